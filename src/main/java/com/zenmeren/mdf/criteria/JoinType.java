package com.zenmeren.mdf.criteria;

/**
 * SQL join kinds a Join can produce.
 */
public enum JoinType {

	/**
	 * Emparejando lo solicitado
	 */
	INNER_JOIN,
	
	/**
	 * Emparejando lo solicitado y poniendo los resultados que no
	 * se emparejan juntante a nulls
	 */
	LEFT_JOIN	
};
