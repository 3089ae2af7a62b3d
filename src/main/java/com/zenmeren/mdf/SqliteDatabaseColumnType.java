package com.zenmeren.mdf;

/**
 * SQLite storage type of a column; sqliteName is the type written in CREATE TABLE and ALTER TABLE.
 */
public enum SqliteDatabaseColumnType {
	/**
	 * SQL uses sqliteName, not the constant name; for example, Bool is written as BOOLEAN.
	 */
	Integer("INTEGER"), Float("FLOAT"), Double("DOUBLE"), Varchar("VARCHAR"), Char("CHAR"), Text("TEXT"), Bool("BOOLEAN");

	public final String sqliteName;

	SqliteDatabaseColumnType(String sqliteName) {
		this.sqliteName = sqliteName;
	}
}
