/*
 * A column whose bound values are read from its source column rather than from itself.
 */
package com.zenmeren.mdf;

public class DatabaseVirtualColumn extends DatabaseColumn {
	private DatabaseColumn sourceColumn;
	
	public DatabaseColumn getSourceColumn() {
		return sourceColumn;
	}

	public void setSourceColumn(DatabaseColumn sourceColumn) {
		this.sourceColumn = sourceColumn;
	}
	

	
}
