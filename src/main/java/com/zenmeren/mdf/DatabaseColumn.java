/*
 * Holds the metadata of one table column: its SQL and property names, logical type and SQLite
 * storage type, sync flags, owning table and an optional paired local-file column. Sync code reads
 * getSyncName, which falls back to the SQL name, and getDbTypeString. Query building reads
 * criteria aliases, built from a table alias and the SQL name and cached per table alias.
 * isColumnFile marks File, Audio and Image columns, and localFileColumn links such a column to the
 * column holding its local file name.
 */
package com.zenmeren.mdf;

import java.util.HashMap;

public class DatabaseColumn {
	protected String sqlName;
	protected String propertyName;
	protected DatabaseColumnType dbType;
	protected String label;
	protected Integer size;
	protected boolean pk;
	protected boolean autoincrement;
	protected boolean nullable;
	/**
	 * Columns take part in sync unless this is set false; the XML row serializer skips columns
	 * with this off.
	 */
	protected boolean sync = true;
	protected boolean autoSyncDownloadFile = true;
	protected boolean autoSyncUploadFile = true;
	protected BaseTable table;
	protected SqliteDatabaseColumnType sqliteType;
	protected String dbTypeString;
	/**
	 * Optional override; while null, sync uses the SQL name.
	 */
	protected String syncName;
	protected boolean androidIdColumn = false;
	/**
	 * For file columns, the column holding the local file name; account serialization reads and
	 * writes it.
	 */
	protected DatabaseColumn localFileColumn;
	private Long databaseSchemaVersion;
	/**
	 * Caches the column alias per table alias, so each alias is formatted only once.
	 */
	private HashMap<String, String> aliasHash = new HashMap<String, String>();

	private String autoSyncFileWhereSync;

	public BaseTable getTable() {
		return table;
	}

	public void setTable(BaseTable table) {
		this.table = table;
	}

	public String getSqlName() {
		return sqlName;
	}

	public void setSqlName(String sqlName) {
		this.sqlName = sqlName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public DatabaseColumnType getDbType() {
		return dbType;
	}

	public void setDbType(DatabaseColumnType dbType) {
		this.dbType = dbType;
	}

	public SqliteDatabaseColumnType getSqliteType() {
		return sqliteType;
	}

	public void setSqliteType(SqliteDatabaseColumnType sqliteType) {
		this.sqliteType = sqliteType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public boolean isPk() {
		return pk;
	}

	public void setPk(boolean pk) {
		this.pk = pk;
	}

	public boolean isAutoincrement() {
		return autoincrement;
	}

	public void setAutoincrement(boolean autoincrement) {
		this.autoincrement = autoincrement;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	public boolean isSync() {
		return sync;
	}

	/*
	 * Cuando no queremos que una columna haga push y pull en el sync
	 */
	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public boolean isAutoSyncDownloadFile() {
		return autoSyncDownloadFile;
	}

	public void setAutoSyncDownloadFile(boolean autoSyncDownloadFile) {
		this.autoSyncDownloadFile = autoSyncDownloadFile;
	}

	public boolean isAutoSyncUploadFile() {
		return autoSyncUploadFile;
	}

	public void setAutoSyncUploadFile(boolean autoSyncUploadFile) {
		this.autoSyncUploadFile = autoSyncUploadFile;
	}

	public DatabaseColumn getLocalFileColumn() {
		return localFileColumn;
	}

	public void setLocalFileColumn(DatabaseColumn localFileColumn) {
		this.localFileColumn = localFileColumn;
	}

	/**
	 * For table "notes" and column "title" this gives "notes.title"; the owning table must be set.
	 */
	public String getSqlColumnNameWithTableName() {
		return table.getSqlTableName() + "." + getSqlName();
	}
	
	public boolean isAndroidIdColumn() {
		return androidIdColumn;
	}

	public void setAndroidIdColumn(boolean androidIdColumn) {
		this.androidIdColumn = androidIdColumn;
	}

	public String getAutoSyncFileWhereSync() {
		return autoSyncFileWhereSync;
	}

	public void setAutoSyncFileWhereSync(String autoSyncFileWhereSync) {
		this.autoSyncFileWhereSync = autoSyncFileWhereSync;
	}

	public String getSyncName() {
		// With syncName unset and sqlName "created_at", sync uses "created_at".
		return syncName == null ? sqlName : syncName;
	}

	public void setSyncName(String syncName) {
		this.syncName = syncName;
	}

	@Override
	public String toString() {
		// Returns the property name, which is null until set.
		return this.propertyName;
	}

	/**
	 * 
	 * @return devuele si es una columna de tipo file, image o audio
	 */
	public boolean isColumnFile() {
		// getDbType must be set, otherwise the equals call throws NullPointerException.
		return getDbType().equals(DatabaseColumnType.File)
				|| getDbType().equals(DatabaseColumnType.Audio)
				|| getDbType().equals(DatabaseColumnType.Image);
	}

	/**
	 * For table alias "t0" and SQL name "title" this gives "t0_title" and caches it. Later calls
	 * return the cached text even if the SQL name changes afterwards.
	 */
	public String getCriteriaAliasWithTableCriteriaAlias(String pTableAlias) {
		String columnAlias = aliasHash.get(pTableAlias);
		if (columnAlias == null) {
			columnAlias = String.format("%s_%s", pTableAlias, getSqlName());
			aliasHash.put(pTableAlias, columnAlias);
		}
		return columnAlias;
	}

	/**
	 * Uses the owning table's default alias, so the table must be set before calling.
	 */
	public String getDefaultCriteriaAlias() {
		return getCriteriaAliasWithTableCriteriaAlias(table
				.getDefaultCriteriaAlias());
	}

	public String getDbTypeString() {
		return dbTypeString;
	}

	public void setDbTypeString(String dbTypeString) {
		this.dbTypeString = dbTypeString;
	}

	public Long getDatabaseSchemaVersion() {
		return databaseSchemaVersion;
	}

	/**
	 * Takes a primitive value, so the stored Long cannot be set back to null; the getter returns
	 * null until this is called.
	 */
	public void setDatabaseSchemaVersion(long databaseSchemaVersion) {
		this.databaseSchemaVersion = databaseSchemaVersion;
	}
}
