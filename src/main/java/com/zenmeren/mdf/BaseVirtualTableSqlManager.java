/*
 * Manages full-text search tables. It builds a CREATE VIRTUAL TABLE ... USING fts3 statement from
 * the table's columns, and it refuses timestamped insert, soft delete and last-change requests
 * with a RuntimeException. Values are bound by reading each virtual column's source column, and
 * Text and Varchar values are passed through the database's search sanitizer first.
 */
package com.zenmeren.mdf;

import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.database.ISQLiteStatement;

public class BaseVirtualTableSqlManager extends BaseTableSqlManager {

	public BaseVirtualTableSqlManager(BaseVirtualTable table) {
		super(table);
	}

	@Override
	protected String createCreateTableCommand() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("CREATE VIRTUAL TABLE %s USING fts3 (",
				table.getSqlTableName()));
		// Each column adds a new line holding its SQL name and SQLite type name.
		for (int i = 0; i < table.getColumns().size(); i++) {

			DatabaseColumn column = table.getColumns().get(i);
			sb.append(String.format("\n\t%s %s", column.getSqlName(),
					column.getSqliteType().sqliteName));
			// A comma follows every column except the last, so a single column gives "(\n\tname
			// type)".
			if (i < table.getColumns().size() - 1) {
				sb.append(", ");
			}
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public synchronized QueryResult insertObject(BaseTableObject pObject,
			Long pTimestamp) {
		throw new RuntimeException("Not implemented");
	}

	@Override
	public synchronized QueryResult softDeleteObject(BaseTableObject pObject,
			Long pTimestamp) {
		throw new RuntimeException("Not implemented");
	}

	@Override
	public synchronized QueryResult softDeleteWithCriteria(Criteria pCriteria,
			Long pTimestamp) {
		throw new RuntimeException("Not implemented");
	}

	@Override
	public Long getLastChange() {
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Every column is cast to DatabaseVirtualColumn, so this table must hold only virtual columns;
	 * values are looked up under the source column.
	 */
	@Override
	protected void bindStatementValue(ISQLiteStatement stmt, int index,
			BaseTableObject valueHolder, DatabaseColumn column) {

		if (!column.getSqliteType().equals(SqliteDatabaseColumnType.Text)
				&& !column.getSqliteType().equals(
						SqliteDatabaseColumnType.Varchar)) {
			// Non-text columns reuse the parent binding, but with the source column so the
			// object's stored value is found.
			super.bindStatementValue(stmt, index, valueHolder,
					((DatabaseVirtualColumn) column).getSourceColumn());
		} else {
			String source = (String) valueHolder.valuesByColumn.get(
					((DatabaseVirtualColumn) column).getSourceColumn());
			// A null text value leaves this parameter unbound.
			if (source == null) {
				return;
			}

			stmt.bindString(index, table.getDatabase()
					.sanitizeStringForSearch(source));
		}

	}
}
