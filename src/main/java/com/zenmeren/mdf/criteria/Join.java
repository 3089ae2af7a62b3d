package com.zenmeren.mdf.criteria;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;

public class Join {

	// Tipo de join.
	private JoinType type;

	private TableRelationship relationship;

	// Tabla origen del join desde donde se crea, es necesaria para saber
	// cual va ser la tabla destino.
	private BaseTable sourceTable;

	// Indica si tenemos que traernos los datos de este join.
	private boolean fetch = false;

	private String onClause;

	private String targetTableAlias;

	private String sourceTableAlias;

	private Boolean useObjectCache;

	/**
	 * Takes explicit aliases so the same table can be joined more than once.
	 */
	public Join(JoinType type, BaseTable sourceTable,
			TableRelationship relationship, String targetTableAlias,
			String sourceTableAlias) {
		this.type = type;
		this.relationship = relationship;
		this.sourceTable = sourceTable;
		this.targetTableAlias = targetTableAlias;
		this.sourceTableAlias = sourceTableAlias;
		// One-to-many joins skip the object cache.
		if (TableRelationshipType.OneToMany.equals(relationship.getType())) {
			useObjectCache = false;
		} else {
			useObjectCache = true;
		}
	}

	/**
	 * Crea un join usando como alias los nombres SQL de las tablas origen y
	 * destino.
	 * 
	 * @param type Tipo de join
	 * @param sourceTable  Tabla origen del join
	 * @param relationship Relación existente
	 * @param fetch Indica si se traen los datos de este join
	 */
	public Join(JoinType type, BaseTable sourceTable,
			TableRelationship relationship, boolean fetch) {
		this.type = type;
		this.relationship = relationship;
		this.sourceTable = sourceTable;
		this.sourceTableAlias = sourceTable.getSqlTableName();
		// Must run after relationship and sourceTable are set, because getTargetTable reads both.
		this.targetTableAlias = getTargetTable().getSqlTableName();
		this.fetch = fetch;
		if (TableRelationshipType.OneToMany.equals(relationship.getType())) {
			useObjectCache = false;
		} else {
			useObjectCache = true;
		}
	}

	/**
	 * Defaults to not fetching the joined table's data.
	 */
	public Join(JoinType type, BaseTable sourceTable,
			TableRelationship relationship) {
		this(type, sourceTable, relationship, false);
	}

	public JoinType getType() {
		return type;
	}

	public void setType(JoinType type) {
		this.type = type;
	}

	public BaseTable getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(BaseTable sourceTable) {
		this.sourceTable = sourceTable;
	}

	public TableRelationship getRelationship() {
		return relationship;
	}

	public void setRelationship(TableRelationship relationship) {
		this.relationship = relationship;
	}

	public boolean isFetch() {
		return fetch;
	}

	public void setFetch(boolean fetch) {
		this.fetch = fetch;
	}

	/**
	 * Obtener datos de la tabla objetivo.
	 * 
	 * @return BaseTable
	 */
	public BaseTable getTargetTable() {
		// Compares by reference: if the source is the primary key side the target is the foreign
		// key side, otherwise the primary key table, including when the source matches neither
		// side.
		return sourceTable == relationship.getPrimaryKeyTable() ? relationship
				.getForeignKeyTable() : relationship.getPrimaryKeyTable();
	}

	public String getSourceTableAlias() {
		return sourceTableAlias;
	}

	public void setSourceTableAlias(String sourceTableAlias) {
		this.sourceTableAlias = sourceTableAlias;
	}

	public String getTargetTableAlias() {
		return targetTableAlias;
	}

	public void setTargetTableAlias(String targetTableAlias) {
		this.targetTableAlias = targetTableAlias;
	}

	public Boolean getUseObjectCache() {
		return useObjectCache;
	}

	public void setUseObjectCache(Boolean useObjectCache) {
		this.useObjectCache = useObjectCache;
	}

	public String getOnClause() {
		return onClause;
	}

	public void setOnClause(String onClause) {
		this.onClause = onClause;
	}
}
