package com.zenmeren.mdf;

import java.util.ArrayList;

/**
 * Relationship between two tables: the primary key columns of primaryKeyTable are referenced, pair
 * by pair, by the foreign key columns of foreignKeyTable. It is declared by one of the two tables
 * under its name; inverseName names the relationship that the other table declares for the same
 * link.
 */
public class TableRelationship {

	protected String name;
	protected String inverseName;
	protected TableRelationshipType type;
	protected CascadeType cascadeType;
	protected BaseTable primaryKeyTable;
	protected BaseTable foreignKeyTable;
	/**
	 * Paired by index: the i-th foreign key column references the i-th primary key column, so both
	 * lists must have the same order and length.
	 */
	protected ArrayList<DatabaseColumn> primaryKeyColumns = new ArrayList<DatabaseColumn>();
	protected ArrayList<DatabaseColumn> foreignKeyColumns = new ArrayList<DatabaseColumn>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInverseName() {
		return inverseName;
	}

	public void setInverseName(String inverseName) {
		this.inverseName = inverseName;
	}

	public TableRelationshipType getType() {
		return type;
	}

	public void setType(TableRelationshipType type) {
		this.type = type;
	}

	public CascadeType getCascadeType() {
		return cascadeType;
	}

	public void setCascadeType(CascadeType cascadeType) {
		this.cascadeType = cascadeType;
	}

	public BaseTable getPrimaryKeyTable() {
		return primaryKeyTable;
	}

	public void setPrimaryKeyTable(BaseTable primaryKeyTable) {
		this.primaryKeyTable = primaryKeyTable;
	}

	public BaseTable getForeignKeyTable() {
		return foreignKeyTable;
	}

	public void setForeignKeyTable(BaseTable foreignKeyTable) {
		this.foreignKeyTable = foreignKeyTable;
	}

	public ArrayList<DatabaseColumn> getPrimaryKeyColumns() {
		return primaryKeyColumns;
	}

	public ArrayList<DatabaseColumn> getForeignKeyColumns() {
		return foreignKeyColumns;
	}

	public void addPrimaryKeyColumn(DatabaseColumn column) {
		this.primaryKeyColumns.add(column);
	}

	public void addForeignKeyColumn(DatabaseColumn column) {
		this.foreignKeyColumns.add(column);
	}

	/**
	 * Busca la relación inversa: la declarada en la otra tabla con el nombre inverseName y que une
	 * las mismas tablas. Devuelve null si no existe.
	 */
	public TableRelationship getInverse() {
		if (inverseName == null) {
			return null;
		}
		// The foreign key table is searched first, then the primary key table.
		BaseTable[] tables = new BaseTable[] { foreignKeyTable, primaryKeyTable };
		for (BaseTable table : tables) {
			if (table == null) {
				continue;
			}
			TableRelationship relationship = table.getRelationshipByName(inverseName);
			// The match must be a different object joining the same two table instances in the
			// same roles, so a relationship with the same name between other tables is ignored.
			if (relationship != null && relationship != this
					&& relationship.primaryKeyTable == primaryKeyTable
					&& relationship.foreignKeyTable == foreignKeyTable) {
				return relationship;
			}
		}
		return null;
	}
}
