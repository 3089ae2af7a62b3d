package com.zenmeren.mdf;

/**
 * Cardinality of a relationship, seen from the table that declares it.
 */
public enum TableRelationshipType {
	/**
	 * MDFCascadeManager doesn't read this; cascades follow the key tables instead.
	 */
	OneToOne, OneToMany, ManyToOne
}
