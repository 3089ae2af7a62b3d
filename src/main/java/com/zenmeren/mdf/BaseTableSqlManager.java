/*
 * Builds and runs the SQL for one table described by a BaseTable: table DDL, row inserts, updates,
 * soft and hard deletes, primary-key lookups, LIKE searches and counts. Command strings are built
 * from the table's column lists on first use and cached in fields. The four row-level writes also
 * keep compiled statements that are reused across calls until clearPreparedStatements closes them.
 * Each write binds an object's values by position, so each binder must follow the placeholder
 * order of its matching create...Command builder. Execution failures of row and criteria writes
 * come back as QueryResult errors, while primary-key lookups rethrow cursor failures as
 * RuntimeException.
 */
package com.zenmeren.mdf;

import android.database.Cursor;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.criteria.SqlWithArgs;
import com.zenmeren.mdf.database.ISQLiteStatement;

import java.util.ArrayList;

/**
 * Gestiona el acceso a la base de datos.
 */

public class BaseTableSqlManager {

    /**
     * Source of the table name, the column lists, the special status and date columns, value
     * conversion and the database that every command runs on.
     */
    protected BaseTable table;

    /**
     * Lazily built DDL and maintenance strings; once set they are reused as is, so they keep the
     * table name and columns read on first use.
     */
    protected String createTableCommand;
    protected String dropTableCommand;
    protected String dropTableIfExistsCommand;
    protected String truncateTableCommand;
    protected String lastChangeCommand;


    /**
     * Compiled statements shared by successive calls, which is why the methods that bind and
     * execute them are synchronized: one call's bindings must not be overwritten by another before
     * execute runs.
     */
    protected ISQLiteStatement insertObjectPreparedStatement;
    protected ISQLiteStatement updateObjectPreparedStatement;
    protected ISQLiteStatement softDeleteObjectPreparedStatement;
    protected ISQLiteStatement hardDeleteObjectPreparedStatement;
    /**
     * Cached SQL for findOneByPk and existsOneByPk; it filters out rows whose status is the
     * literal D when the table has a status column.
     */
    protected String findByPKCommand;


    public BaseTableSqlManager(BaseTable table) {
        this.table = table;
    }


    /**
     * Each call runs CREATE TABLE with no IF NOT EXISTS, so the result reports an error if the
     * table is already there.
     */
    public QueryResult createTable() {
        if (createTableCommand == null) {
            createTableCommand = createCreateTableCommand();
        }
        return table.getDatabase().executeUpdate(createTableCommand);
    }


    /**
     * Not cached because it depends on the column given; only the column name and SQLite type are
     * emitted, without size, NOT NULL or key clauses.
     */
    public QueryResult alertTableAddingColumn(DatabaseColumn newColumn) {
        return table.getDatabase().executeUpdate(String.format("ALTER TABLE %s ADD COLUMN %s %s", table.getSqlTableName(), newColumn.getSqlName(), newColumn.getSqliteType().sqliteName));
    }


    public QueryResult dropTable() {
        if (dropTableCommand == null) {
            dropTableCommand = createDropTableCommand();
        }
        return table.getDatabase().executeUpdate(dropTableCommand);
    }


    public QueryResult dropTableIfExists() {
        if (dropTableIfExistsCommand == null) {
            dropTableIfExistsCommand = createDropTableIfExistsCommand();
        }
        return table.getDatabase().executeUpdate(dropTableIfExistsCommand);
    }


    public QueryResult truncate() {
        if (truncateTableCommand == null) {
            truncateTableCommand = createTruncateTableCommand();
        }
        return table.getDatabase().executeUpdate(truncateTableCommand);
    }


    /**
     * Returns the largest of the three MAX values, using 0 as the floor, so a table with no dates
     * at all gives 0 rather than null. Example: created 100, modified null, deleted 250 gives 250.
     */
    public Long getLastChange() {

        if (lastChangeCommand == null) {
            lastChangeCommand = createLastChangeCommand();
        }

        Cursor cursor = table.getDatabase().executeSelect(lastChangeCommand);
        try {
            // A SELECT of only aggregates with no GROUP BY yields one row in SQLite, so the null
            // at the end is reached only if the cursor has no row.
            if (cursor.moveToNext()) {

                Long lastCreate =  (cursor.isNull(0) ? null : cursor.getLong(0));
                Long lastModify =  (cursor.isNull(1) ? null : cursor.getLong(1));
                Long lastDelete =  (cursor.isNull(2) ? null : cursor.getLong(2));

                Long maxDate = 0L;
                if (lastCreate != null) maxDate = Math.max(lastCreate, maxDate);
                if (lastModify != null) maxDate = Math.max(lastModify, maxDate);
                if (lastDelete != null) maxDate = Math.max(lastDelete, maxDate);

                return maxDate;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The cursor is closed on every path, including the return inside the try.
            if (cursor != null) cursor.close();
        }
        return null;
    }








    /**
     *  Commands Creators
     */

    protected String createDropTableCommand() {
        return String.format("DROP TABLE %s", table.getSqlTableName());
    }


    protected String createDropTableIfExistsCommand() {
        return String.format("DROP TABLE IF EXISTS %s", table.getSqlTableName());
    }


    protected String createTruncateTableCommand() {
        // SQLite has no TRUNCATE, so an unfiltered DELETE empties the table while keeping its
        // definition.
        return String.format("DELETE FROM %s", table.getSqlTableName());
    }


    protected String createLastChangeCommand() {
        // The three result columns are read by position (0, 1, 2) in getLastChange, so their order
        // here must stay created, modified, deleted.
        return String.format("SELECT MAX(%s) as max_fecha_alta, MAX(%s) as max_fecha_mod, MAX(%s) as max_fecha_baja FROM %s",
                                    table.getCreatedAtColumn().getSqlName(),
                                    table.getModifiedAtColumn().getSqlName(),
                                    table.getDeletedAtColumn().getSqlName(),
                                    table.getSqlTableName());
    }



    /**
     * The pk columns are counted first because PRIMARY KEY is emitted inline only when there is
     * exactly one. With a composite key, a table-level PRIMARY KEY clause is appended instead, and an
     * AUTOINCREMENT column then lacks the inline PRIMARY KEY that SQLite requires before it.
     */
    protected String createCreateTableCommand() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("CREATE TABLE %s (", table.getSqlTableName()));


        // Calculamos si la pk es compuesta o no (por el autoincrement)
        int pkCount =0;
        for (int i = 0; i < table.getColumns().size(); i++) {
            DatabaseColumn column = table.getColumns().get(i);
            if (column.isPk()) pkCount ++;
        }


        for (int i = 0; i < table.getColumns().size(); i++) {
            DatabaseColumn column = table.getColumns().get(i);

            // Each column becomes a tab-indented line of name and SQLite type, followed by an
            // optional size and constraints. Example: a sole pk autoincrement column a and a
            // non-null column b of size 50 give "a <type> PRIMARY KEY AUTOINCREMENT, b <type> (50)
            // NOT NULL".
            sb.append(String.format("\n\t%s %s", column.getSqlName(), column.getSqliteType().sqliteName));
            if (column.getSize() != null)
                sb.append(String.format(" (%d)", column.getSize()));

            if (column.isPk() && pkCount == 1)      sb.append(" PRIMARY KEY");
            if (column.isAutoincrement())           sb.append(" AUTOINCREMENT");
            if (!column.isNullable())               sb.append(" NOT NULL");

            if (i < table.getColumns().size() -1) sb.append(", ");
        }

        // Composite key: the key columns are listed in getPrimaryKeysColumns order inside a
        // table-level clause placed after the last column definition.
        if (pkCount > 1) {
            sb.append(", PRIMARY KEY (");
            for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
                sb.append(table.getPrimaryKeysColumns().get(i).getSqlName());
                if (i < table.getPrimaryKeysColumns().size() -1) sb.append(", ");
            }
            sb.append(")");
        }

        sb.append(")");
        return sb.toString();
    }
















    /**
     * Placeholder i+1 belongs to column i of getColumns(), the same mapping bindRawInsertValues
     * uses. Example: columns a, b, c give INSERT INTO t (a, b, c) VALUES (?, ?, ?).
     */
    protected String createInsertCommand() {
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("INSERT INTO %s ", table.getSqlTableName()));

        sb.append("(");
        {
            for (int i = 0; i < table.getColumns().size(); i++) {
                sb.append(table.getColumns().get(i).getSqlName());
                if (i < table.getColumns().size() -1) sb.append(", ");
            }
        }
        sb.append(")");

        sb.append(" VALUES (");
        {
            for (int i = 0; i < table.getColumns().size(); i++) {
                sb.append("?");
                if (i < table.getColumns().size() -1) sb.append(", ");
            }
        }
        sb.append(")");
        return sb.toString();
    }


    // IMPORTANTE: Queda a expensas de que el orden en table.getColumns() sea el ideal
    protected String createUpdateCommand() {
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("UPDATE %s ", table.getSqlTableName()));

        sb.append("SET ");
        for (int i = 0; i < table.getColumns().size(); i++) {
            sb.append(String.format("%s = ?", table.getColumns().get(i).getSqlName()));
            if (i < table.getColumns().size() -1) sb.append(", ");
        }

        sb.append(" WHERE ");
        for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
            sb.append(String.format("%s = ?", table.getPrimaryKeysColumns().get(i).getSqlName()));
            if (i < table.getPrimaryKeysColumns().size() -1) sb.append(" AND ");
        }
        return sb.toString();
    }



    protected String createSoftDeleteObjectCommand() {
        StringBuilder sb = new StringBuilder();

        // The status value D is written as a literal, so the statement's only parameters are the
        // deletion date at position 1 and the key columns from position 2 onward, matching
        // bindSoftDeleteValues.
        sb.append(String.format("UPDATE %s SET %s = '%s', %s = ?", table.getSqlTableName(), table.getStatusColumn().getSqlName(), "D", table.getDeletedAtColumn().getSqlName()));
        sb.append(" WHERE ");
        {
            for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
                sb.append(String.format("%s = ?", table.getPrimaryKeysColumns().get(i).getSqlName()));
                if (i < table.getPrimaryKeysColumns().size() -1) sb.append(" AND ");
            }
        }
        return sb.toString();
    }



    /**
     * Placeholders 1..k are the key columns in getPrimaryKeysColumns order, which
     * bindHardDeleteValues follows.
     */
    protected String createHardDeleteObjectCommand() {
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("DELETE FROM %s ", table.getSqlTableName()));
        sb.append(" WHERE ");
        {
            for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
                sb.append(String.format("%s = ?", table.getPrimaryKeysColumns().get(i).getSqlName()));
                if (i < table.getPrimaryKeysColumns().size() -1) sb.append(" AND ");
            }
        }
        return sb.toString();
    }




    protected String createFindByPkCommand() {
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("SELECT * FROM %s ", table.getSqlTableName()));

        sb.append(" WHERE ");
        {
            // Each key predicate is followed by AND, and the status filter or the always-true 1 =
            // 1 after the loop completes the last AND. Example: key id with a status column gives
            // WHERE id = ? AND <status> != 'D'.
            for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
                sb.append(String.format("%s = ?", table.getPrimaryKeysColumns().get(i).getSqlName()));
                sb.append(" AND ");
            }

            if (table.getStatusColumn() != null) {
                sb.append(String.format("%s != '%s'", table.getStatusColumn().getSqlName(), "D"));
            } else {
                sb.append(" 1 = 1 ");
            }
        }
        return sb.toString();
    }


    /**
     * Same shape as createFindByPkCommand but always ends with 1 = 1, so soft-deleted rows still
     * match.
     */
    protected String createRawFindByPkCommand() {
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("SELECT * FROM %s ", table.getSqlTableName()));

        sb.append(" WHERE ");
        {
            for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
                sb.append(String.format("%s = ?", table.getPrimaryKeysColumns().get(i).getSqlName()));
                sb.append(" AND ");
            }

            sb.append(" 1 = 1 ");
        }
        return sb.toString();
    }








    /**
     *  Inserts
     */

    public synchronized QueryResult insertObject(BaseTableObject object, Long createdDate) {

        if (insertObjectPreparedStatement == null)
            insertObjectPreparedStatement = table.getDatabase().compileStatement(createInsertCommand());

        // Binding happens before the try, so an exception from binding, such as an unexpected
        // value type, is thrown to the caller instead of becoming an error result.
        bindInsertValues(insertObjectPreparedStatement, object, createdDate);

        try {
            insertObjectPreparedStatement.execute();
            return QueryResult.createSuccessResult();
        } catch (Exception e) {
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;
        }
    }


    /**
     * Shares the compiled insert statement with insertObject but binds only the object's own
     * values, leaving the status and creation-date columns as the object holds them.
     */
    public synchronized QueryResult rawInsertObject(BaseTableObject object) {

        if (insertObjectPreparedStatement == null)
            insertObjectPreparedStatement = table.getDatabase().compileStatement(createInsertCommand());

        bindRawInsertValues(insertObjectPreparedStatement, object);

        try {
            insertObjectPreparedStatement.execute();
            return QueryResult.createSuccessResult();
        } catch (Exception e) {
            // The object is logged only on failure.
            LogUtils.d(object.toString());
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;
        }
    }




    /**
     *  Soft Deletes
     */


    public synchronized QueryResult softDeleteObject(BaseTableObject object, Long deleteDate) {

        if (softDeleteObjectPreparedStatement == null)
            softDeleteObjectPreparedStatement = table.getDatabase().compileStatement(createSoftDeleteObjectCommand());

        bindSoftDeleteValues(softDeleteObjectPreparedStatement, object, deleteDate);

        try {
            softDeleteObjectPreparedStatement.execute();
            return QueryResult.createSuccessResult();
        } catch (Exception e) {
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;
        }
    }


    /**
     *  Hard Deletes
     */


    public synchronized QueryResult hardDeleteObject(BaseTableObject object) {

        if (hardDeleteObjectPreparedStatement == null)
            hardDeleteObjectPreparedStatement = table.getDatabase().compileStatement(createHardDeleteObjectCommand());

        bindHardDeleteValues(hardDeleteObjectPreparedStatement, object);

        try {
            hardDeleteObjectPreparedStatement.execute();
            return QueryResult.createSuccessResult();
        } catch (Exception e) {
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;
        }
    }







    /**
     *  Update
     */


    public synchronized QueryResult updateObject(BaseTableObject object, Long modifiedDate) {

        if (updateObjectPreparedStatement == null)
            updateObjectPreparedStatement = table.getDatabase().compileStatement(createUpdateCommand());

        bindUpdateValues(updateObjectPreparedStatement, object, modifiedDate);

        try {
            updateObjectPreparedStatement.execute();
            return QueryResult.createSuccessResult();
        } catch (Exception e) {
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;
        }
    }


    /**
     * Same statement as updateObject, but the object's own modification date and status are
     * written unchanged.
     */
    public synchronized QueryResult rawUpdateObject(BaseTableObject object) {

        if (updateObjectPreparedStatement == null)
            updateObjectPreparedStatement = table.getDatabase().compileStatement(createUpdateCommand());

        bindRawUpdateValues(updateObjectPreparedStatement, object);

        try {
            updateObjectPreparedStatement.execute();
            return QueryResult.createSuccessResult();
        } catch (Exception e) {
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;
        }
    }




    /**
     *  Find
     */


    public BaseTableObject findOneByPk(Object primaryKey) {
        if (findByPKCommand == null) {
            findByPKCommand = createFindByPkCommand();
        }

        DatabaseColumn pkColumn = table.getPrimaryKeysColumns().get(0);
        Object preparedValue = table.prepareValueForSql(pkColumn, primaryKey);

        Cursor cursor = table.getDatabase().executeSelect(findByPKCommand, new Object[] {preparedValue});
        try {
            // Only the first matching row is turned into an object.
            if (cursor.moveToNext()) {
                return table.buildObjectFromNativeQueryCursor(cursor);
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }


    /**
     * Runs the same status-filtered query as findOneByPk, so a soft-deleted row counts as absent.
     */
    public boolean existsOneByPk(Object primaryKey) {
        if (findByPKCommand == null) {
            findByPKCommand = createFindByPkCommand();
        }

        DatabaseColumn pkColumn = table.getPrimaryKeysColumns().get(0);
        Object preparedValue = table.prepareValueForSql(pkColumn, primaryKey);

        Cursor cursor = table.getDatabase().executeSelect(findByPKCommand, new Object[] {preparedValue});
        try {
            if (cursor.moveToNext()) {
                return true;
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }


    public boolean rawExistsOneByPk(Object primaryKey) {
        // Built on each call rather than cached, and it has no status filter, so soft-deleted rows
        // are reported as existing.
        String rawFindByPKCommand = createRawFindByPkCommand();

        DatabaseColumn pkColumn = table.getPrimaryKeysColumns().get(0);
        Object preparedValue = table.prepareValueForSql(pkColumn, primaryKey);

        Cursor cursor = table.getDatabase().executeSelect(rawFindByPKCommand, new Object[] {preparedValue});
        try {
            if (cursor.moveToNext()) {
                return true;
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }









    /**
     *  Binders
     */



    private void bindInsertValues(ISQLiteStatement stmt, BaseTableObject object, long createdDate) {

        // Raw binding must run first because it clears all bindings; the status and creation date
        // are then written over the positions those columns hold in getColumns(), found with
        // indexOf. A column missing from the list returns -1 and is skipped.
        bindRawInsertValues(stmt, object);

        int index;
        if ((index = table.getColumns().indexOf(table.getStatusColumn())) != -1) {
            // Position is index + 1 because SQLite parameters are numbered from 1 while list
            // indexes start at 0.
            stmt.bindString(index + 1, "A");
        }

        if ((index = table.getColumns().indexOf(table.getCreatedAtColumn())) != -1) {
            stmt.bindLong(index + 1, createdDate);
        }
    }



    protected void bindRawInsertValues(ISQLiteStatement stmt, BaseTableObject object) {

        // Clearing first resets parameters left over from the previous object, since
        // bindStatementValue skips null values and an unbound SQLite parameter is read as NULL.
        stmt.clearBindings();

        for (int i = 0; i < table.getColumns().size(); i++) {
            DatabaseColumn column = table.getColumns().get(i);
            bindStatementValue(stmt, i + 1, object, column);
        }
    }




    private void bindUpdateValues(ISQLiteStatement stmt, BaseTableObject object, Long modificationDate) {

        // Raw binding runs first for the same reason as in bindInsertValues. Then the modification
        // date and the literal M are written over their columns' SET positions, found with
        // indexOf.
        bindRawUpdateValues(stmt, object);

        int index;
        if ((index = table.getColumns().indexOf(table.getModifiedAtColumn())) != -1) {
            stmt.bindLong(index + 1, modificationDate);
        }
        if ((index = table.getColumns().indexOf(table.getStatusColumn())) != -1) {
            stmt.bindString(index + 1, "M");
        }
    }



    protected void bindRawUpdateValues(ISQLiteStatement stmt, BaseTableObject object) {
        stmt.clearBindings();

        for (int i = 0; i < table.getColumns().size(); i++) {
            DatabaseColumn column = table.getColumns().get(i);
            bindStatementValue(stmt, i + 1, object, column);
        }

        // Key values go after all SET values, at n+1..n+k. Example: 3 columns and one key column
        // put the key at position 4.
        for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
            DatabaseColumn column = table.getPrimaryKeysColumns().get(i);
            bindStatementValue(stmt, table.getColumns().size() + i + 1, object, column);
        }
    }



    protected void bindSoftDeleteValues(ISQLiteStatement stmt, BaseTableObject object, Long deleteDate) {

        // Position 1 is the deletion date from the SET clause; key columns follow from 2, so the
        // i-th key column goes to i + 2.
        stmt.bindLong(1, deleteDate);

        for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
            DatabaseColumn column = table.getPrimaryKeysColumns().get(i);
            bindStatementValue(stmt, i + 2, object, column);
        }
    }


    protected void bindHardDeleteValues(ISQLiteStatement stmt, BaseTableObject object) {
        for (int i = 0; i < table.getPrimaryKeysColumns().size(); i++) {
            DatabaseColumn column = table.getPrimaryKeysColumns().get(i);
            bindStatementValue(stmt, i + 1, object, column);
        }
    }



    /**
     * Reads the object's value for the column, converts it with prepareValueForSql and binds it by
     * Java type. Integer is widened to long and Float to double. A null value leaves the position
     * unbound, and any other prepared type, such as a Boolean, throws.
     */
    protected void bindStatementValue(ISQLiteStatement stmt, int index, BaseTableObject object, DatabaseColumn column) {
        Object value = object.valuesByColumn.get(column);
        if (value == null) {
            return;
        }
        Object preparedValue = table.prepareValueForSql(column, value);

        if (preparedValue instanceof Integer) {
            stmt.bindLong(index, (int)preparedValue);

        } else if (preparedValue instanceof Long) {
            stmt.bindLong(index, (long)preparedValue);

        } else if (preparedValue instanceof Double) {
            stmt.bindDouble(index, (double)preparedValue);

        } else if (preparedValue instanceof Float) {
            stmt.bindDouble(index, (float)preparedValue);

        } else if (preparedValue instanceof String) {
            stmt.bindString(index, (String)preparedValue);

        } else {
            throw new RuntimeException("Valor inesperado " + preparedValue + " original "  + value);
        }
    }






    /**
     *  Cursors
     */

    public Cursor getCursorFindWithLikeColumnCaseSensitive(DatabaseColumn column, String criteriaValue) {
        String sql;

        ArrayList<Object> arguments = new ArrayList<>();
        arguments.add(criteriaValue);


        sql = String.format("SELECT * FROM %s WHERE %s LIKE ? AND %s != '%s'", table.getSqlTableName(), column.getSqlName(), table.getStatusColumn().getSqlName(), "D");

        SqlWithArgs sqlWithArgs = new SqlWithArgs(sql, arguments);
        return table.getDatabase().executeSelect(sqlWithArgs);
    }

    public Cursor getCursorFindWithLikeColumnCaseInsensitive(DatabaseColumn column, String criteriaValue) {
        String sql;

        ArrayList<Object> arguments = new ArrayList<>();
        // The value is upper-cased here and the column with UPPER in SQL, so the match ignores
        // case on both sides. Example: "ana%" becomes "ANA%" and matches a stored "Ana Ruiz".
        arguments.add(criteriaValue.toUpperCase());

        sql = String.format("SELECT * FROM %s WHERE UPPER(%s) LIKE ? AND %s != '%s'", table.getSqlTableName(), column.getSqlName(), table.getStatusColumn().getSqlName(), "D");

        SqlWithArgs sqlWithArgs = new SqlWithArgs(sql, arguments);
        return table.getDatabase().executeSelect(sqlWithArgs);
    }



    /**
     *  Conteos
     */
    
    public int countAll() {
        // Counts by reading every row the criteria's select returns into a cursor; any exception
        // while reading the count leaves the result at 0.
        Criteria criteria = new Criteria(table);
        SqlWithArgs sql = criteria.buildSelect();
        Cursor cursor = table.getDatabase().executeSelect(sql);

        int count = 0;
        try {
            count = cursor.getCount();
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }


    /**
     *  Soft Delete
     */
    
    public synchronized QueryResult softDeleteWithCriteria(Criteria criteria, Long deletedAt) {
        SqlWithArgs sqlWithArgs = criteria.buildSoftDelete(deletedAt);
        try {
            QueryResult result = table.getDatabase().executeUpdate(sqlWithArgs);
            return result;

        } catch (Exception e) {
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;

        }
    }




    /**
     *  Hard Delete
     */

    public synchronized QueryResult hardDeleteWithCriteria(Criteria criteria) {
        SqlWithArgs sqlWithArgs = criteria.buildHardDelete();
        try {
            QueryResult result = table.getDatabase().executeUpdate(sqlWithArgs);
            return result;

        } catch (Exception e) {
            QueryResult result = QueryResult.createErrorResultWithMessage(e.getMessage());
            return result;

        }
    }



    /**
     * Closes and forgets each compiled statement, so the next insert, update or delete recompiles
     * from freshly built SQL. It must run while no write method is using these statements.
     */
    public void clearPreparedStatements() {
        if (insertObjectPreparedStatement != null) {
            insertObjectPreparedStatement.close();
            insertObjectPreparedStatement = null;
        }
        if (updateObjectPreparedStatement != null) {
            updateObjectPreparedStatement.close();
            updateObjectPreparedStatement = null;
        }
        if (softDeleteObjectPreparedStatement != null) {
            softDeleteObjectPreparedStatement.close();
            softDeleteObjectPreparedStatement = null;
        }
        if (hardDeleteObjectPreparedStatement != null) {
            hardDeleteObjectPreparedStatement.close();
            hardDeleteObjectPreparedStatement = null;
        }
    }
}
