package com.zenmeren.mdf;

/**
 * Default ordering of a table: a column and its direction.
 */
public class SortColumn {
	private DatabaseColumn column;
	/**
	 * True for ascending, false for descending.
	 */
	private boolean asc;

	public SortColumn(DatabaseColumn column, boolean asc) {
		this.column = column;
		this.asc = asc;
	}

	public DatabaseColumn getColumn() {
		return column;
	}

	public boolean isAsc() {
		return asc;
	}
}
