/*
 * Describes one database table and carries out its reads, writes, deletes and sync bookkeeping on
 * top of an Android Cursor API. Subclasses declare their columns in initColumns, which the
 * constructor runs. addColumn and addRelationship then index those columns by property, SQL and
 * sync name, and link each foreign-key column to its relationship. Cursor rows become
 * BaseTableObject instances through typed column reads, and fillArrayObjectsWithCriteria merges
 * joined rows into object graphs without duplicates. Inserts, updates, deletes and DDL go to a
 * BaseTableSqlManager, with deletes optionally routed through the database cascade manager and
 * mirrored on an attached virtual table. Sync state covers the current and saved sync mode,
 * per-table last-sync timestamps kept in the application cache, and negative ids handed out by
 * getNewId.
 */
package com.zenmeren.mdf;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.DateUtils;
import com.zenmeren.commons.utils.WebserviceUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.criteria.Join;
import com.zenmeren.mdf.criteria.SqlWithArgs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Subclasses supply row building, object creation and the two init hooks; the tableSqlManager
 * field is created with each instance and works from this table's column lists.
 */
public abstract class BaseTable {

    /**
     * Sentinel meaning lastId has not yet been loaded from the database; while lastId still holds
     * it, getNewId queries the lowest negative key before handing out an id.
     */
    public static final int INIT_LAST_ID = Integer.MIN_VALUE;

    protected String name;
    protected String sqlTableName;
    protected String label;

    /**
     * Relationships keyed by name; addRelationship fills this map and foreignRelationshipsHash
     * together.
     */
    protected HashMap<String, TableRelationship> relationshipsHash = new HashMap<String, TableRelationship>();
    /**
     * Maps each foreign-key column to its relationship, so key values can be bound to the
     * referenced table in cursor reads, prepareValueForSql and prepareXmlValue.
     */
    protected HashMap<DatabaseColumn, TableRelationship> foreignRelationshipsHash = new HashMap<DatabaseColumn, TableRelationship>();
    /**
     * Columns in declaration order; cursor reads and getColumnsFilesToSync walk this list.
     */
    protected ArrayList<DatabaseColumn> columns = new ArrayList<DatabaseColumn>();
    protected ArrayList<SortColumn> sortColumns = new ArrayList<SortColumn>();
    protected HashMap<String, DatabaseColumn> propertyColumnNamesHash = new HashMap<String, DatabaseColumn>();
    protected HashMap<String, DatabaseColumn> sqlColumnNamesHash = new HashMap<String, DatabaseColumn>();
    protected HashMap<String, DatabaseColumn> syncColumnNamesHash = new HashMap<String, DatabaseColumn>();
    /**
     * Primary key columns in the order they were added; the first one is the key used by getNewId,
     * by the fetch-join lookups and by cursorHasPrimaryKeyAndAlias.
     */
    protected ArrayList<DatabaseColumn> primaryKeysColumns = new ArrayList<DatabaseColumn>();
    protected DatabaseColumn modifiedAtColumn;
    protected DatabaseColumn createdAtColumn;
    protected DatabaseColumn deletedAtColumn;
    protected DatabaseColumn versionColumn;
    protected DatabaseColumn statusColumn;

    protected boolean hasNotSyncColumns;

    /**
     * Current sync mode; makeNotSyncable sets it to TableSyncModeNone and keeps the previous value
     * in originalSyncMode so that makeSyncableChangingTimestamps can restore it.
     */
    protected TableSyncMode syncMode;
    protected TableSyncMode originalSyncMode;

    protected String insertSql;
    protected String updateSql;
    protected String deleteSql;
    /**
     * Null means the database-wide cascade setting applies; see isEnabledCascade.
     */
    private Boolean enabledCascade;

    protected BaseDatabase database;

    /**
     * Built lazily by getColumnsFilesToSync and never rebuilt, so columns added after its first
     * call are not included.
     */
    protected ArrayList<DatabaseColumn> columnsFileToSync = null;

    /**
     * Last id handed out by getNewId; ids count down from the lowest negative key found in the
     * table.
     */
    protected long lastId = INIT_LAST_ID;

    private BaseTableXMLSerializerHelper baseTableXMLSerializer;

    private ArrayList<TableRelationship> primaryKeyRelationships;
    /**
     * Holds a reference back to this table; insert, update, delete, count and DDL calls are
     * delegated to it.
     */
    protected BaseTableSqlManager tableSqlManager = new BaseTableSqlManager(this);

    /**
     * Map keyed by id; getNewId removes the entry for the id it is about to return.
     */
    private HashMap<Long, Long> idsHash = new HashMap<Long, Long>();

    /**
     * Values written to the status column; the value-list and column queries here exclude rows
     * whose status equals STATUS_VALUE_DELETED.
     */
    public static final String STATUS_VALUE_CREATED = "A";
    public static final String STATUS_VALUE_MODIFIED = "M";
    public static final String STATUS_VALUE_DELETED = "D";

    public static final String SOURCE_OBJECT_RELATIONSHIP_NAME = "sourceObject";
    public static final String VIRTUAL_OBJECT_RELATIONSHIP_NAME = "virtualObject";


    private Long databaseSchemaVersion;
    protected TableRelationship virtualObjectRelationship;

    public BaseDatabase getDatabase() {
        return database;
    }

    public void setDatabase(BaseDatabase database) {
        this.database = database;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSqlTableName() {
        return sqlTableName;
    }

    public void setSqlTableName(String sqlTableName) {
        this.sqlTableName = sqlTableName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public HashMap<String, TableRelationship> getRelationshipsHash() {
        return relationshipsHash;
    }

    public void setRelationshipsHash(HashMap<String, TableRelationship> relationshipsHash) {
        this.relationshipsHash = relationshipsHash;
    }

    public ArrayList<DatabaseColumn> getColumns() {
        return columns;
    }

    public void setColumns(ArrayList<DatabaseColumn> columns) {
        this.columns = columns;
    }

    public ArrayList<SortColumn> getSortColumns() {
        return sortColumns;
    }

    public void setSortColumns(ArrayList<SortColumn> sortColumns) {
        this.sortColumns = sortColumns;
    }

    public HashMap<String, DatabaseColumn> getPropertyColumnNamesHash() {
        return propertyColumnNamesHash;
    }

    public void setPropertyColumnNamesHash(HashMap<String, DatabaseColumn> propertyColumnNamesHash) {
        this.propertyColumnNamesHash = propertyColumnNamesHash;
    }

    public HashMap<String, DatabaseColumn> getSqlColumnNamesHash() {
        return sqlColumnNamesHash;
    }

    public void setSqlColumnNamesHash(HashMap<String, DatabaseColumn> sqlColumnNamesHash) {
        this.sqlColumnNamesHash = sqlColumnNamesHash;
    }

    public ArrayList<DatabaseColumn> getPrimaryKeysColumns() {
        return primaryKeysColumns;
    }

    public void setPrimaryKeysColumns(ArrayList<DatabaseColumn> primaryKeysColumns) {
        this.primaryKeysColumns = primaryKeysColumns;
    }

    public DatabaseColumn getModifiedAtColumn() {
        return modifiedAtColumn;
    }

    public void setModifiedAtColumn(DatabaseColumn modifiedAtColumn) {
        this.modifiedAtColumn = modifiedAtColumn;
    }

    public DatabaseColumn getCreatedAtColumn() {
        return createdAtColumn;
    }

    public void setCreatedAtColumn(DatabaseColumn createdAtColumn) {
        this.createdAtColumn = createdAtColumn;
    }

    public DatabaseColumn getDeletedAtColumn() {
        return deletedAtColumn;
    }

    public void setDeletedAtColumn(DatabaseColumn deletedAtColumn) {
        this.deletedAtColumn = deletedAtColumn;
    }

    public DatabaseColumn getVersionColumn() {
        return versionColumn;
    }

    public void setVersionColumn(DatabaseColumn versionColumn) {
        this.versionColumn = versionColumn;
    }

    public DatabaseColumn getStatusColumn() {
        return statusColumn;
    }

    public void setStatusColumn(DatabaseColumn statusColumn) {
        this.statusColumn = statusColumn;
    }

    public String getInsertSql() {
        return insertSql;
    }

    public void setInsertSql(String insertSql) {
        this.insertSql = insertSql;
    }

    public String getUpdateSql() {
        return updateSql;
    }

    public void setUpdateSql(String updateSql) {
        this.updateSql = updateSql;
    }

    public String getDeleteSql() {
        return deleteSql;
    }

    public void setDeleteSql(String deleteSql) {
        this.deleteSql = deleteSql;
    }

    public TableSyncMode getSyncMode() {
        return syncMode;
    }

    public void setSyncMode(TableSyncMode syncMode) {
        this.syncMode = syncMode;
    }

    public boolean isHasNotSyncColumns() {
        return hasNotSyncColumns;
    }

    public void setHasNotSyncColumns(boolean hasNotSyncColumns) {
        this.hasNotSyncColumns = hasNotSyncColumns;
    }

    /**
     * Runs the subclass initColumns while the object is still being built, so subclass field
     * initializers and constructor bodies have not run yet; initRelationships is not invoked here.
     */
    protected BaseTable() {
        this.initColumns();
    }

    /**
     * Uses the SQL table name as the alias, the same value getDefaultCriteriaAlias returns.
     */
    public BaseTableObject buildObjectFromNativeQueryCursor(Cursor cursor) {
        return buildObjectFromNativeQueryCursorAndAlias(cursor, this.getSqlTableName());
    }

    public BaseTableObject buildObjectFromNativeQueryCursor(Cursor cursor, String objectAlias) {
        return buildObjectFromNativeQueryCursorAndAlias(cursor, objectAlias);
    }

    public abstract BaseTableObject buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String objectAlias);

    public abstract BaseTableObject createNewObject();

    public abstract void initColumns();

    public abstract void initRelationships();

    /**
     * Registers the column in the list and in the three name maps, and points the column back at
     * this table. A second column with the same property, SQL or sync name replaces the earlier
     * one in that map, while both stay in the columns list. Primary key columns are appended in
     * call order, so the first pk added becomes the key used elsewhere.
     */
    public void addColumn(DatabaseColumn column) {
        this.columns.add(column);
        this.propertyColumnNamesHash.put(column.getPropertyName(), column);
        this.sqlColumnNamesHash.put(column.getSqlName(), column);
        this.syncColumnNamesHash.put(column.getSyncName(), column);
        column.setTable(this);

        if (column.isPk()) {
            this.primaryKeysColumns.add(column);
        }
    }

    /**
     * Stores the relationship by name and maps each of its foreign-key columns to it; a column
     * shared by two relationships keeps only the last one registered.
     */
    public void addRelationship(TableRelationship relationship) {
        this.relationshipsHash.put(relationship.getName(), relationship);
        for (DatabaseColumn formColumn : relationship.getForeignKeyColumns()) {
            this.foreignRelationshipsHash.put(formColumn, relationship);
        }
    }

    protected void fillObjectWithNativeQueryCursor(BaseTableObject baseTableObject, Cursor cursor) {
        fillObjectWithNativeQueryCursor(baseTableObject, cursor, null);
    }

    /**
     * Copies each column of the current cursor row into the object's valuesByColumn, converting it
     * by the column's database type, then marks the object linked. With an alias, the cursor
     * column is looked up under the alias-qualified criteria name; otherwise it is looked up under
     * the plain SQL name. getColumnIndex returns -1 when the name is absent. A column type not
     * handled in the switch raises a RuntimeException.
     */
    protected void fillObjectWithNativeQueryCursor(BaseTableObject baseTableObject, Cursor cursor, String objectAlias) {

        for (DatabaseColumn column : this.columns) {

            String sqlName = objectAlias != null ? column.getCriteriaAliasWithTableCriteriaAlias(objectAlias) : column.getSqlName();
            int columnIndex = cursor.getColumnIndex(sqlName);

            // SQL NULL is stored as a Java null for every type, before any type-specific read.
            if (cursor.isNull(columnIndex)) {
                baseTableObject.valuesByColumn.put(column, null);
                continue;
            }

            switch (column.getDbType()) {
                case Blob:
                case Char:
                case Text:
                case Html:
                case Dictionary:
                case Audio:
                case Email:
                case File:
                case Image:
                case LocalFile:
                case Location:
                case Phone:
                case Url:
                case Varchar:
                case Color:
                case Password:
                    baseTableObject.valuesByColumn.put(column, cursor.getString(columnIndex));
                    break;
                case Float:
                    baseTableObject.valuesByColumn.put(column, cursor.getFloat(columnIndex));
                    break;
                case Real:
                case Double:
                    baseTableObject.valuesByColumn.put(column, cursor.getDouble(columnIndex));
                    break;
                case Boolean:
                    // Only a stored 1 reads as true; 0, 2 or any other integer reads as false.
                    baseTableObject.valuesByColumn.put(column, cursor.getInt(columnIndex) == 1);
                    break;
                case Time:
                case Integer:
                    baseTableObject.valuesByColumn.put(column, cursor.getInt(columnIndex));
                    break;
                case Long:
                    baseTableObject.valuesByColumn.put(column, cursor.getLong(columnIndex));
                    break;
                case PKInteger:
                    // Integer keys are wrapped in MDFTableKey bound to this table, or a foreign key to
                    // the table it references. Callers comparing keys get that wrapper, not a raw Long.
                    BaseTable keyTable = column.isPk() ? null : this.getTargetTableForForeignKeyColumn(column);
                    baseTableObject.valuesByColumn.put(column, new MDFTableKey(cursor.getLong(columnIndex), keyTable != null ? keyTable : this));
                    break;
                case Date:
                case DateTime:
                    // Date columns hold epoch milliseconds as integers; for example, a stored
                    // 86400000 becomes a Date one day after the epoch.
                    Long ts = cursor.getLong(columnIndex);
                    if (ts != null) {
                        baseTableObject.valuesByColumn.put(column, new Date(ts));
                    } else {
                        baseTableObject.valuesByColumn.put(column, null);
                    }
                    break;
                default:
                    throw new RuntimeException("Tipo inesperado" + column.getDbType());
            }
        }
        baseTableObject.setLinked(true);
    }

    /**
     * Builds the serializer helper on first use and reuses it for every later row.
     */
    public void createNodeInSerializerWithCursor(SimpleXMLSerializer serializer, Cursor cursor) {
        if (baseTableXMLSerializer == null) {
            baseTableXMLSerializer = new BaseTableXMLSerializerHelper(this);
        }

        baseTableXMLSerializer.createNodeInSerializerWithCursor(serializer, cursor);
    }

    /**
     * Returns a fresh negative id for the first primary key column. On first use it loads the
     * smallest negative key already in the table, or 0 if the query yields null, and each call
     * then decrements that value. Example: with keys -3 and -7 stored, successive calls return -8,
     * -9, -10; with no negative keys they return -1, -2. The counter is held in this object and is
     * not written back.
     */
    public long getNewId() {
        if (lastId == INIT_LAST_ID) {

            String sql = String.format("SELECT MIN(%s) FROM %s WHERE %s < 0",
                    getPrimaryKeysColumns().get(0).getSqlName(), sqlTableName, getPrimaryKeysColumns().get(0).getSqlName());
            Long scalar = database.executeScalarAndGetLong(sql);
            if (scalar != null) {
                lastId = scalar;
            } else {
                lastId = 0;
            }
        }

        if (idsHash.containsKey(lastId - 1)) {
            idsHash.remove(lastId - 1);
        }
        return --lastId;
    }

    /**
     * Inserta el objeto en la tabla
     *
     * @param baseTableObject
     * @return
     */
    public QueryResult insertObject(BaseTableObject baseTableObject, Long timestamp) {
        return tableSqlManager.insertObject(baseTableObject, timestamp);
    }

    public QueryResult rawInsertObject(BaseTableObject baseTableObject) {
        return tableSqlManager.rawInsertObject(baseTableObject);
    }

    /**
     * Borra definitivamente el objeto de BD
     * @param baseTableObject
     * @return
     */
    public QueryResult hardDeleteObject(BaseTableObject baseTableObject) {
        return tableSqlManager.hardDeleteObject(baseTableObject);
    }

    /**
     * Elimina el objeto marcandolo como borrado
     * @param baseTableObject
     * @param timestamp
     * @return
     */
    public QueryResult softDeleteObject(BaseTableObject baseTableObject, Long timestamp) {
        return tableSqlManager.softDeleteObject(baseTableObject, timestamp);
    }

    /**
     * Actualiza el objeto con la timestamp dada
     *
     * @param baseTableObject
     * @param timestamp
     * @return
     */
    public QueryResult updateObject(BaseTableObject baseTableObject, Long timestamp) {
        return tableSqlManager.updateObject(baseTableObject, timestamp);
    }

    /**
     * Actualiza raw
     *
     * @param baseTableObject
     * @return
     */
    public QueryResult rawUpdateObject(BaseTableObject baseTableObject) {
        return tableSqlManager.rawUpdateObject(baseTableObject);
    }

    public QueryResult softDeleteWithCriteria(Criteria criteria) {
        return softDeleteWithCriteria(criteria, getCurrentTimestamp());
    }

    /**
     * Borra todos los atributos que cumplen el criteria (soft delete)
     *
     * @param criteria
     * @param timestamp
     * @return
     */
    public QueryResult softDeleteWithCriteria(Criteria criteria, Long timestamp) {
        // With cascade enabled, the cascade manager performs the whole delete, and neither the
        // virtual-table step nor tableSqlManager below runs.
        if (isEnabledCascade()) {
            return getDatabase().getCascadeManager().softDeleteWithCascadeAndCriteria(this, criteria, timestamp);
        }
        //Obtain ids on virtual table
        //TODO: En lugar de hacer un Cursor con el Criteria de origen, deberíamos intentar hacer un JOIN de
        //tabla virtual con tabla soft delete
        if(getVirtualTable() != null) {
            // The virtual table is cleared for the same criteria before the rows here are marked
            // deleted.
            getVirtualTable().deleteWithOriginalCriteria(criteria);
        }
        return tableSqlManager.softDeleteWithCriteria(criteria, timestamp);
    }

    public QueryResult softDeleteWithColumn(DatabaseColumn databaseColumn, Long fkValue) {
        return softDeleteWithColumn(databaseColumn, fkValue, getCurrentTimestamp());
    }

    /**
     * Borra los objetos cuya columna vale el valor dado (soft delete)
     *
     * @param databaseColumn
     * @param timestamp
     * @return
     */
    public QueryResult softDeleteWithColumn(DatabaseColumn databaseColumn, Long fkValue, Long timestamp) {
        // Builds an equality criteria on the column and reuses softDeleteWithCriteria, so cascade
        // and virtual-table handling apply here too.
        Criteria criteria = new Criteria(this);
        criteria.addWhereEquals(databaseColumn, fkValue);

        return softDeleteWithCriteria(criteria, timestamp);
    }

    public QueryResult softDeleteWithColumnIn(DatabaseColumn databaseColumn, ArrayList<Long> fkValues, Long timestamp) {
        // Buscar todos los ids con IN la lista de fks
        Criteria criteria = new Criteria(this);
        criteria.addWhereInListLong(databaseColumn, fkValues);

        return softDeleteWithCriteria(criteria, timestamp);
    }

    /**
     * Borra todos los atributos que cumplen el criteria (hard delete)
     *
     * @param criteria
     * @return
     */
    public QueryResult hardDeleteWithCriteria(Criteria criteria) {
        if (isEnabledCascade()) {
            return getDatabase().getCascadeManager().hardDeleteWithCascadeAndCriteria(this, criteria);
        }

        //Obtain ids on virtual table
        //TODO: En lugar de hacer un Cursor con el Criteria de origen, deberíamos intentar hacer un JOIN de
        //tabla virtual con tabla soft delete
        if(getVirtualTable() != null) {
            // Runs before the hard delete, while the rows selected by the criteria still exist in
            // this table.
            getVirtualTable().deleteWithOriginalCriteria(criteria);
        }
        return tableSqlManager.hardDeleteWithCriteria(criteria);
    }

    /**
     * Borra los objetos cuya columna vale el valor dado (hard delete)
     *
     * @param databaseColumn
     * @return
     */
    public QueryResult hardDeleteWithColumn(DatabaseColumn databaseColumn, Long fkValue) {
        // Goes through hardDeleteWithCriteria, so cascade and virtual-table handling apply.
        Criteria criteria = new Criteria(this);
        criteria.addWhereEquals(databaseColumn, fkValue);

        return hardDeleteWithCriteria(criteria);
    }

    public QueryResult hardDeleteWithColumnIn(DatabaseColumn databaseColumn, ArrayList<Long> fkValues) {
        // Buscar todos los ids con IN la lista de fks
        Criteria criteria = new Criteria(this);
        criteria.addWhereInListLong(databaseColumn, fkValues);

        return hardDeleteWithCriteria(criteria);
    }

    // //////////////////////////////////////////////////////
    //
    // Aggregates
    //
    // ///////////////////////////////////////////////////////

    public ArrayList<Integer> findAllValuesOfColumnAsIntegerList(DatabaseColumn databaseColumn) {
        // Returns the column's non-null values, read as ints, from rows whose status is not
        // deleted. Any exception while reading yields null rather than a partial list, and the
        // cursor is closed either way.
        ArrayList<Integer> result = new ArrayList<Integer>();

        // Rows with a NULL status also drop out, since NULL != 'D' is not true in SQL.
        String sql = String.format("SELECT %s FROM %s WHERE %s != '%s'", databaseColumn.getSqlName(), this.sqlTableName,
                getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);

        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public ArrayList<Integer> findAllValuesOfColumnWithCriteriaAsIntegerList(
            DatabaseColumn databaseColumn, Criteria criteria) {
        ArrayList<Integer> result = new ArrayList<Integer>();

        // Replaces the caller's select columns with just this one, so the criteria stays changed
        // after the call.
        criteria.clearSelectColumns();
        criteria.addSelect(databaseColumn);

        SqlWithArgs sqlWithArgs = criteria.buildSelect();

        Cursor cursor = database.executeSelect(sqlWithArgs);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same filtering as the integer variant, but values are read with getLong, so values beyond
     * the int range are kept whole.
     */
    public ArrayList<Long> findAllValuesOfColumnAsLongList(DatabaseColumn databaseColumn) {
        ArrayList<Long> result = new ArrayList<Long>();

        String sql = String.format("SELECT %s FROM %s WHERE %s != '%s'", databaseColumn.getSqlName(), this.sqlTableName,
                getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);

        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result.add(cursor.getLong(0));
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Like the integer criteria variant, this rewrites the criteria's select list before running
     * it and returns null on any exception.
     */
    public ArrayList<Long> findAllValuesOfColumnWithCriteriaAsLongList(
            DatabaseColumn databaseColumn, Criteria criteria) {
        ArrayList<Long> result = new ArrayList<Long>();

        criteria.clearSelectColumns();
        criteria.addSelect(databaseColumn);

        SqlWithArgs sqlWithArgs = criteria.buildSelect();

        Cursor cursor = database.executeSelect(sqlWithArgs);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result.add(cursor.getLong(0));
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * String variant of the status-filtered read; NULL values are skipped, while empty strings are
     * kept.
     */
    public ArrayList<String> findAllValuesOfColumnAsStringList(DatabaseColumn databaseColumn) {
        ArrayList<String> result = new ArrayList<String>();

        String sql = String.format("SELECT %s FROM %s WHERE %s != '%s'", databaseColumn.getSqlName(), this.sqlTableName,
                getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);

        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * String variant of the criteria read; it also rewrites the caller's select list to this
     * single column.
     */
    public ArrayList<String> findAllValuesOfColumnWithCriteriaAsStringList(
            DatabaseColumn databaseColumn, Criteria criteria) {
        ArrayList<String> result = new ArrayList<String>();

        criteria.clearSelectColumns();
        criteria.addSelect(databaseColumn);

        SqlWithArgs sqlWithArgs = criteria.buildSelect();

        Cursor cursor = database.executeSelect(sqlWithArgs);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // //////////////////////////////////////////////////////
    //
    // Cursors
    //
    // ///////////////////////////////////////////////////////

    public Cursor getCursorWithCriteria(Criteria criteria) {
        // Returns an open cursor; closing it is left to the caller.
        return database.executeSelect(criteria.buildSelectForCursor());
    }

    public Cursor getCursorFindWithLikeColumn(DatabaseColumn column, String text) {
        // Case-sensitive variant of the LIKE search; the case-insensitive one follows.
        return tableSqlManager.getCursorFindWithLikeColumnCaseSensitive(column, text);
    }

    public Cursor getCursorFindWithLikeColumnCaseInsensitive(DatabaseColumn column, String text) {
        return tableSqlManager.getCursorFindWithLikeColumnCaseInsensitive(column, text);
    }

    // //////////////////////////////////////////////////////
    //
    // Database action (delete, create, etc)
    //
    // ///////////////////////////////////////////////////////

    public int countAll() {
        return tableSqlManager.countAll();
    }

    public QueryResult createTable() {
        return tableSqlManager.createTable();
    }

    /**
     * The returned result is the main table's; the virtual table's drop result is not reported.
     */
    public QueryResult dropTable() {
        QueryResult result = tableSqlManager.dropTable();
        if(getVirtualTable() != null) {
            getVirtualTable().dropTable();
        }
        return result;
    }

    /**
     * As with dropTable, only the main table's result is returned.
     */
    public QueryResult dropTableIfExists() {
        QueryResult result = tableSqlManager.dropTableIfExists();
        if(getVirtualTable() != null) {
            getVirtualTable().dropTableIfExists();
        }
        return result;
    }

    // //////////////////////////////////////////////////////
    //
    // Repository methods
    //
    // ///////////////////////////////////////////////////////

    public QueryResult truncate() {
        // The virtual table is truncated too, but only the main table's result is returned.
        QueryResult result = tableSqlManager.truncate();
        if(getVirtualTable() != null) {
            getVirtualTable().truncate();
        }
        return result;
    }

    public QueryResult alertTableAddingColumn(DatabaseColumn column) {
        return tableSqlManager.alertTableAddingColumn(column);
    }

    /**
     * A Long key is wrapped in an MDFTableKey bound to this table, and its getValue is what the
     * lookup uses; any other type is passed through unchanged.
     */
    public BaseTableObject findOneByPk(Object value) {
        if (value instanceof Long) {
            MDFTableKey key = new MDFTableKey((Long) value, this);
            return tableSqlManager.findOneByPk(key.getValue());
        }
        return tableSqlManager.findOneByPk(value);
    }

    /**
     * Same key handling as findOneByPk.
     */
    public boolean existsOneByPk(Object value) {
        if (value instanceof Long) {
            MDFTableKey key = new MDFTableKey((Long) value, this);
            return tableSqlManager.existsOneByPk(key.getValue());
        }
        return tableSqlManager.existsOneByPk(value);
    }

    /**
     * Same key handling as findOneByPk, using the raw existence check.
     */
    public boolean rawExistsOneByPk(Object value) {
        if (value instanceof Long) {
            MDFTableKey key = new MDFTableKey((Long) value, this);
            return tableSqlManager.rawExistsOneByPk(key.getValue());
        }
        return tableSqlManager.rawExistsOneByPk(value);
    }

    /**
     * Find the non deleted objects whose column equals var
     *
     * @param databaseColumn
     * @param var
     * @return
     */
    public ArrayList<BaseTableObject> findObjectsWithColumn(DatabaseColumn databaseColumn, Object var) {
        // Builds objects for rows whose column equals var, skipping rows whose status is deleted.
        // var is bound as its toString text, and any failure while reading returns null.
        ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();

        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s'", this.sqlTableName,
                databaseColumn.getSqlName(), getStatusColumn().getSqlName(), STATUS_VALUE_DELETED);

        Cursor cursor = database.executeSelect(sql, new String[]{var.toString()});
        try {
            while (cursor.moveToNext()) {
                result.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns a list that runs the criteria itself; no query is made here.
     */
    public MDFCriteriaLazyArrayList<BaseTableObject> findObjectsWithCriteriaLazy(Criteria criteria) {
        return new MDFCriteriaLazyArrayList<BaseTableObject>(criteria, this);
    }

    /**
     * Find the objects selected by the criteria
     *
     * @param criteria
     * @return
     */
    public ArrayList<BaseTableObject> findObjectsWithCriteria(Criteria criteria) {
        ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();
        fillArrayObjectsWithCriteria(criteria, result);
        return result;
    }

    public void fillArrayObjectsWithCriteria(Criteria criteria, ArrayList result) {
        SqlWithArgs sqlWithArgs = criteria.buildSelect();
        Cursor cursor = database.executeSelect(sqlWithArgs);

        // Calcultamos los joins con fetch para iniciar las relaciones
        ArrayList<Join> fetchJoins = new ArrayList<Join>();

        for (Join join : criteria.getJoins()) {
            if (join.isFetch())
                fetchJoins.add(join);
        }

        // Objeto de trabajo para el acceso al objeto por alias de tabla
        HashMap<String, BaseTableObject> objectsByAlias = new HashMap<String, BaseTableObject>();

        // Per-alias lists of built objects, kept across rows so that a target already built under
        // another parent is reused instead of being built again.
        HashMap<String, ArrayList> cacheArrayObjectsByAlias = new HashMap<String, ArrayList>();

        // Inicializamos la caché de objetos si esta activada esta opcion en el Criteria
        if (criteria.isUseObjectCache()) {

            cacheArrayObjectsByAlias.put(criteria.getSourceTableAlias(), new ArrayList());
            for (Join joinWithFetch : fetchJoins) {
                // La caché de cada tabla (del alias) se cargará con los elementos de cada
                //  una de ellas
                cacheArrayObjectsByAlias.put(joinWithFetch.getTargetTableAlias(), new ArrayList());
            }
        }

        try {
            // Set to the cache list of the alias last looked up, and used again when a newly built
            // target is added to the cache.
            ArrayList cache = null;
            while (cursor.moveToNext()) {

                // Read under the source alias, so the source table's first pk column must be
                // selected under its alias-qualified name.
                Object pkValue = getIdFromCursorWithAlias(cursor, criteria.getSourceTableAlias());
                BaseTableObject mainObject = searchObjectWithIdForTableInArray(pkValue,
                        criteria.getSourceTable(), result);

                if (criteria.isUseObjectCache() && mainObject == null) {
                    cache = cacheArrayObjectsByAlias.get(criteria.getSourceTableAlias());
                    mainObject = searchObjectWithIdForTableInArray(pkValue, criteria.getSourceTable(), cache);
                }

                if (mainObject == null) {
                    mainObject = buildObjectFromNativeQueryCursorAndAlias(cursor, criteria.getSourceTableAlias());
                    result.add(mainObject);
                }

                objectsByAlias.put(criteria.getSourceTableAlias(), mainObject);

                // Recorremos todas las relaciones del fetch y anyadimos el obj
                for (Join join : fetchJoins) {

                    TableRelationship joinRelationship = join.getRelationship();
                    TableRelationship relationshipInverse = joinRelationship.getInverse();

                    pkValue = join.getTargetTable().getIdFromCursorWithAlias(cursor,
                            join.getTargetTableAlias());

                    // Si es un "null" el valor es que no hay ningun dato con esas
                    // condiciones y no se inicializa la relación
                    if (pkValue == null) {
                        continue;
                    }

                    // The criteria-level cache setting applies unless the join sets its own flag:
                    // null inherits it, false turns it off for this join, and true still needs the
                    // criteria setting on.
                    boolean isCacheAllowed = criteria.isUseObjectCache()
                            && (join.getUseObjectCache() == null || join.getUseObjectCache());

                    // One-to-many: the target is added to the source's relationship list once per
                    // distinct key and gets the source set through the inverse relationship.
                    if (joinRelationship.getType().equals(TableRelationshipType.OneToMany)) {
                        BaseTableObject mainObjectFromJoin = objectsByAlias.get(join.getSourceTableAlias());

                        ArrayList fetchList = mainObjectFromJoin.getValueAsArray(join.getRelationship());

                        if (fetchList == null) {
                            fetchList = new ArrayList();
                            mainObjectFromJoin.setValue(join.getRelationship(), fetchList);
                        }

                        // Looks first in the source object's own list, so a row that repeats an
                        // already fetched child adds nothing new.
                        BaseTableObject targetObject = searchObjectWithIdForTableInArray(pkValue,
                                join.getTargetTable(), fetchList);

                        if (isCacheAllowed && targetObject == null) {
                            cache = cacheArrayObjectsByAlias.get(join.getTargetTableAlias());
                            targetObject = searchObjectWithIdForTableInArray(pkValue, join.getTargetTable(), cache);
                        }

                        if (targetObject == null) {
                            targetObject = join.getTargetTable().buildObjectFromNativeQueryCursorAndAlias(cursor,
                                    join.getTargetTableAlias());

                            if (isCacheAllowed && targetObject != null) {
                                cache.add(targetObject);
                            }

                            if (targetObject != null) {
                                fetchList.add(targetObject);
                                targetObject.setValue(relationshipInverse, mainObjectFromJoin);
                            }
                        }
                        if (targetObject != null) {
                            // Recorded even when the target was found in the list, so later joins
                            // from this alias use this row's object.
                            objectsByAlias.put(join.getTargetTableAlias(), targetObject);
                        }

                    } else if (joinRelationship.getType().equals(TableRelationshipType.ManyToOne)) {

                        BaseTableObject mainObjectFromJoin = objectsByAlias.get(join.getSourceTableAlias());

                        // A target already set on the source object is reused, so a repeated row
                        // does not rebuild it. The source is appended to the target's inverse
                        // list only if it is not already there.
                        BaseTableObject targetObject = mainObjectFromJoin.getValue(joinRelationship);

                        if (isCacheAllowed && targetObject == null) {
                            cache = cacheArrayObjectsByAlias.get(join.getTargetTableAlias());
                            targetObject = searchObjectWithIdForTableInArray(pkValue, join.getTargetTable(), cache);
                        }

                        if (targetObject == null) {
                            targetObject = join.getTargetTable().buildObjectFromNativeQueryCursorAndAlias(cursor,
                                    join.getTargetTableAlias());

                            if (isCacheAllowed && targetObject != null) {
                                cache.add(targetObject);
                            }
                        }

                        if (targetObject != null) {
                            mainObjectFromJoin.setValue(joinRelationship, targetObject);

                            ArrayList fetchList = targetObject.getValueAsArray(relationshipInverse);

                            if (fetchList == null) {
                                fetchList = new ArrayList();
                                targetObject.setValue(relationshipInverse, fetchList);
                            }

                            if (!fetchList.contains(mainObjectFromJoin)) {
                                fetchList.add(mainObjectFromJoin);
                            }
                            objectsByAlias.put(join.getTargetTableAlias(), targetObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The caller's list is emptied before the wrapped exception is rethrown, so no partial
            // graph is left in it.
            result.clear();
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Long getLastChange() {
        return tableSqlManager.getLastChange();
    }

    /**
     * Linear scan comparing pkValue with equals against each object's value for the first primary
     * key column; pkValue is the receiver of equals and must not be null.
     */
    private BaseTableObject searchObjectWithIdForTableInArray(Object pkValue, BaseTable table,
                                                              ArrayList<BaseTableObject> array) {
        DatabaseColumn pkColumn = table.getPrimaryKeysColumns().get(0);
        for (BaseTableObject obj : array) {
            if (pkValue.equals(obj.getValue(pkColumn))) {
                return obj;
            }
        }
        return null;
    }

    private Object getIdFromCursor(Cursor cursor) {
        DatabaseColumn column = getPrimaryKeysColumns().get(0);
        int idx = cursor.getColumnIndex(column.getDefaultCriteriaAlias());

        if (column.getDbType().equals(DatabaseColumnType.PKInteger)) {
            return cursor.getInt(idx);
        } else {
            return cursor.getString(idx);
        }

    }

    /**
     * Reads the first primary key column under the alias-qualified name: a Long for PKInteger
     * keys, a String for any other type.
     */
    private Object getIdFromCursorWithAlias(Cursor cursor, String alias) {
        DatabaseColumn column = getPrimaryKeysColumns().get(0);
        int idx = cursor.getColumnIndex(column.getCriteriaAliasWithTableCriteriaAlias(alias));

        if (column.getDbType().equals(DatabaseColumnType.PKInteger)) {
            return cursor.getLong(idx);
        } else {
            return cursor.getString(idx);
        }
    }

    /**
     * Builds objects from each row of the raw query, using the table name as alias; an exception
     * prints its stack trace and returns null.
     */
    public ArrayList<BaseTableObject> findObjectsWithNativeQuery(String sql) {
        ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();
        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                result.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same as the version above, but with bound arguments.
     */
    public ArrayList<BaseTableObject> findObjectsWithNativeQuery(String sql, Object[] args) {
        ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();
        Cursor cursor = database.executeSelect(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Dado un Criteria devuelve el número de filas que el criteria selecciona
     *
     * @param criteria
     * @return 0 si error
     */
    public int countWithCriteria(Criteria criteria) {

        // Executes the criteria's full select and counts the cursor's rows; an error also gives 0,
        // the same value as an empty result.
        SqlWithArgs sqlWithArgs = criteria.buildSelect();
        Cursor cursor = database.executeSelect(sqlWithArgs);
        try {
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    // //////////////////////////////////////////////////////
    //
    // Kernel methods
    //
    // ///////////////////////////////////////////////////////

    public ArrayList<BaseTableObject> findAllObjects() {
        ArrayList<BaseTableObject> result = new ArrayList<BaseTableObject>();

        // Runs a fresh Criteria for this table with no conditions added; an exception returns
        // null.
        Criteria criteria = new Criteria(this);
        SqlWithArgs sqlWithArgs = criteria.buildSelect();

        Cursor cursor = database.executeSelect(sqlWithArgs);

        try {
            while (cursor.moveToNext()) {
                result.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public BaseTableObject findOneObjectWithCriteria(Criteria criteria) {
        // Only the first row is turned into an object; further rows are ignored, and any exception
        // leaves the result null.
        SqlWithArgs sqlWithArgs = criteria.buildSelect();
        Cursor cursor = database.executeSelect(sqlWithArgs);

        BaseTableObject result = null;
        try {
            if (cursor.moveToNext()) {

                result = buildObjectFromNativeQueryCursor(cursor, criteria.getSourceTableAlias());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    // //////////////////////////////////////////////////////
    //
    // Value cast
    //
    // ///////////////////////////////////////////////////////

    public Object prepareValueForSql(DatabaseColumn column, Object value) {

        // Converts a Java value into what is bound in SQL for this column's type. Examples: true
        // becomes 1, a Date becomes its epoch milliseconds, and a Long 5 on a pk column becomes
        // the value of MDFTableKey(5, owning table). Integer and Long columns accept only Integer
        // or Long and throw ClassCastException otherwise; null passes through for every type.
        if (value == null) {
            return null;
        }

        switch (column.getDbType()) {
            case Integer:
                if (value instanceof Long || value instanceof Integer) {
                    return value;
                } else {
                    throw new ClassCastException();
                }

            case Long:
                if (value instanceof Long || value instanceof Integer) {
                    return value;
                } else {
                    throw new ClassCastException();
                }
            case PKInteger:

                if (value instanceof MDFTableKey) {
                    return ((MDFTableKey) value).getValue();
                } else if (value instanceof Long) {
                    if (column.isPk()) {
                        MDFTableKey key = new MDFTableKey((Long) value, column.getTable());
                        return key.getValue();
                    } else {
                        // A foreign-key Long is bound to the referenced table when a relationship
                        // is registered for the column; without one, it is sent unchanged.
                        BaseTable targetTable = this.getTargetTableForForeignKeyColumn(column);
                        if (targetTable != null) {
                            MDFTableKey mdfTableKey = new MDFTableKey((Long) value,
                                    targetTable);
                            return mdfTableKey.getValue();
                        } else {
                            return value;
                        }
                    }
                }
                // A PKInteger value that is neither a key nor a Long reaches the final return
                // unchanged.
                break;
            case Boolean:
                // Non-Boolean values, such as an Integer already 0 or 1, pass through as they are.
                return (value instanceof Boolean) ? ((Boolean) value ? 1 : 0) : value;
            case Date:
            case DateTime:
                return ((Date) value).getTime();
            default:
                return value;
        }
        return value;
    }

    /**
     * Finds the relationship registered for the column by addRelationship and returns its primary
     * key table, or null when the column is not a registered foreign key.
     */
    private BaseTable getTargetTableForForeignKeyColumn(DatabaseColumn column) {
        TableRelationship relationship = foreignRelationshipsHash.get(column);
        if (relationship != null) {
            return relationship.getPrimaryKeyTable();
        }
        return null;
    }

    /**
     * Parses a text value read from XML into the Java type used for the column. Dates are parsed
     * from millisecond timestamps, and Boolean is true only for the exact text "true", so "1" or
     * "TRUE" give false. Integer, Time and Long use parseInt or parseLong and throw
     * NumberFormatException on bad text. Unlike prepareValueForSql, PKInteger yields an
     * MDFTableKey object rather than its raw value.
     */
    public Object prepareXmlValue(DatabaseColumn column, String strValue) {

        if (strValue == null) {
            return null;
        }

        if (column.getDbType().equals(DatabaseColumnType.DateTime)) {
            return DateUtils.createDateFromTimestamp(Long.parseLong(strValue));
        } else if (column.getDbType().equals(DatabaseColumnType.Date)) {
            return DateUtils.createDateFromTimestamp(Long.parseLong(strValue));
        } else if (column.getDbType().equals(DatabaseColumnType.Boolean)) {
            return "true".equals(strValue);
        } else if (column.getDbType().equals(DatabaseColumnType.Time)) {
            // Time values are ints, matching how fillObjectWithNativeQueryCursor reads them.
            return Integer.parseInt(strValue);
        } else if (column.getDbType().equals(DatabaseColumnType.Integer)) {
            return Integer.parseInt(strValue);
        } else if (column.getDbType().equals(DatabaseColumnType.Long)) {
            return Long.parseLong(strValue);
        } else if (column.getDbType().equals(DatabaseColumnType.PKInteger)) {
            long longValue = Long.parseLong(strValue);
            // A foreign key is bound to the referenced table, as in prepareValueForSql.
            BaseTable keyTable = column.isPk() ? null : this.getTargetTableForForeignKeyColumn(column);
            return new MDFTableKey(longValue, keyTable != null ? keyTable : this);
        } else if (column.getDbType().equals(DatabaseColumnType.Float)) {
            return WebserviceUtils.parseFloat(strValue);
        } else if (column.getDbType().equals(DatabaseColumnType.Double)) {
            return WebserviceUtils.parseDouble(strValue);
        } else {
            return strValue;
        }
    }

    public DatabaseColumn getColumnBySqlName(String sqlName) {
        return this.sqlColumnNamesHash.get(sqlName);
    }

    public DatabaseColumn getColumnBySyncName(String syncName) {
        return this.syncColumnNamesHash.get(syncName);
    }

    public TableRelationship getRelationshipByName(String relationshipName) {
        return this.relationshipsHash.get(relationshipName);
    }

    /**
     * Uploaded for write or read-write modes and downloaded for read or read-write modes;
     * TableSyncModeNone matches neither.
     */
    public boolean shouldBeUploadedInSync() {
        return this.getSyncMode().equals(TableSyncMode.TableSyncModeWrite)
                || this.getSyncMode().equals(TableSyncMode.TableSyncModeReadWrite);
    }

    public boolean shouldBeDownloadedInSync() {
        return this.getSyncMode().equals(TableSyncMode.TableSyncModeRead)
                || this.getSyncMode().equals(TableSyncMode.TableSyncModeReadWrite);
    }

    /**
     * Built on the first call from columns that are both file columns and synced; later calls
     * return the stored list.
     */
    public ArrayList<DatabaseColumn> getColumnsFilesToSync() {
        if (columnsFileToSync == null) {
            columnsFileToSync = new ArrayList<DatabaseColumn>();
            for (DatabaseColumn column : this.getColumns()) {
                if (column.isColumnFile() && column.isSync()) {
                    columnsFileToSync.add(column);
                }
            }
        }
        return columnsFileToSync;
    }

    protected boolean cursorHasPrimaryKeyAndAlias(Cursor cursor) {
        return cursorHasPrimaryKeyAndAlias(cursor, null);
    }

    /**
     * Returns on the first primary key column, so only that column's NULL state decides; a table
     * without pk columns gives false.
     */
    protected boolean cursorHasPrimaryKeyAndAlias(Cursor cursor, String alias) {

        // Check the first primary key column
        for (DatabaseColumn pkColumn : getPrimaryKeysColumns()) {
            int idx = cursor.getColumnIndex(alias != null ? pkColumn.getCriteriaAliasWithTableCriteriaAlias(alias)
                    : pkColumn.getSqlName());
            return !cursor.isNull(idx);
        }

        return false;
    }


    /**
     * Stores, on the first call, the relationships whose primary key table is this table;
     * relationships added later are not picked up.
     */
    public ArrayList<TableRelationship> getPrimaryKeyRelationships() {
        if (primaryKeyRelationships == null) {
            primaryKeyRelationships = new ArrayList<TableRelationship>();
            for (TableRelationship relationship : relationshipsHash.values()) {
                if (relationship.getPrimaryKeyTable() == this) {
                    primaryKeyRelationships.add(relationship);
                }
            }
        }
        return primaryKeyRelationships;
    }

    public String getDefaultCriteriaAlias() {
        return getSqlTableName();
    }

    /**
     * Only clears statements held by tableSqlManager; the virtual table is not touched.
     */
    public void closeOpenedStatements() {
        if (tableSqlManager != null) {
            tableSqlManager.clearPreparedStatements();
        }
    }

    /**
     * A per-table setting, when present, overrides the database's.
     */
    public boolean isEnabledCascade() {
        if (this.enabledCascade != null)
            return enabledCascade;
        else
            return getDatabase().isEnabledCascade();
    }

    protected long getCurrentTimestamp() {
        return getDatabase().getCurrentTimestamp();
    }

    public void makeNotSyncable() {
        // Does nothing if the mode is already none, so a second call keeps the mode saved by the
        // first one.
        if(syncMode != TableSyncMode.TableSyncModeNone) {
            originalSyncMode = syncMode;
            syncMode = TableSyncMode.TableSyncModeNone;
        }
    }

    /**
     * Restores the mode saved by makeNotSyncable. Rows stamped at or before the last sync are
     * moved just past it, so changes made while the table was not syncable get picked up by the
     * next upload. Example: with a last sync of 1000, timestamps of 1000 or lower become 1001. If
     * makeNotSyncable was never called, originalSyncMode is null and nothing changes.
     */
    public void makeSyncableChangingTimestamps() {
        if(originalSyncMode != null && originalSyncMode != syncMode) {
            syncMode = originalSyncMode;
            Long lastSyncTimestamp = getDatabase().getLastSync();
            if(lastSyncTimestamp != null) {
                updateTimestampWithDateLaterThanSync(lastSyncTimestamp);
            }
        }
    }

    /**
     * Needs the created, modified and deleted columns to be set; rows whose timestamp is NULL are
     * left unchanged, because NULL <= n is not true.
     */
    public void updateTimestampWithDateLaterThanSync(Long lastSyncTimestamp) {
        // Los timestamps anteriores o iguales al último sync pasan a ser justo posteriores a él
        String sql = String.format("UPDATE %s SET %s = %d WHERE %s <= %d", getSqlTableName(), getCreatedAtColumn().getSqlName(), lastSyncTimestamp + 1,
                getCreatedAtColumn().getSqlName(), lastSyncTimestamp);
        database.executeUpdate(sql);
        sql = String.format("UPDATE %s SET %s = %d WHERE %s <= %d", getSqlTableName(), getModifiedAtColumn().getSqlName(), lastSyncTimestamp + 1,
                getModifiedAtColumn().getSqlName(), lastSyncTimestamp);
        database.executeUpdate(sql);
        sql = String.format("UPDATE %s SET %s = %d WHERE %s <= %d", getSqlTableName(), getDeletedAtColumn().getSqlName(), lastSyncTimestamp + 1,
                getDeletedAtColumn().getSqlName(), lastSyncTimestamp);
        database.executeUpdate(sql);
    }



    // //////////////////////////////////////////////////////
    //
    // Actualización del last sync para la tabla
    //
    // ///////////////////////////////////////////////////////

    public void setLastSync(Long timestamp) {
        // Stored in the application cache under the key from _createLastSyncKey, not in this
        // table's database.
        BaseApplicationCache.getCurrent().saveLong(_createLastSyncKey(), timestamp);
    }

    public void setLastSync(SharedPreferences.Editor editor, Long timestamp) {
        // Uses the caller's SharedPreferences editor rather than one obtained by the cache.
        BaseApplicationCache.getCurrent().saveLong(editor, _createLastSyncKey(), timestamp);
    }

    public void clearLastSync() {
        BaseApplicationCache.getCurrent().removeKey(_createLastSyncKey());
    }

    public void clearLastSync(SharedPreferences.Editor editor) {
        BaseApplicationCache.getCurrent().removeKey(editor, _createLastSyncKey());
    }

    public Long getLastSync() {
        // Returns whatever the cache's getLong gives for the key, including after clearLastSync
        // has removed it.
        return BaseApplicationCache.getCurrent().getLong(_createLastSyncKey());
    }

    private String _createLastSyncKey() {
        // Single-user apps key by table name only, as in LAST_SYNC_orders; otherwise the user id
        // is appended, as in LAST_SYNC_orders_42, so each user keeps its own timestamp.
        if (database.isSingleUserApp()) {
            return String.format("LAST_SYNC_%s", this.getSqlTableName());
        } else {
            return String.format("LAST_SYNC_%s_%s", this.getSqlTableName(), database.getUserId());
        }
    }

    public boolean isVirtualTable() {
        return isVirtualTable;
    }

    public void setVirtualTable(boolean virtualTable) {
        isVirtualTable = virtualTable;
    }

    /**
     * When set, drops, truncates and criteria deletes on this table are repeated on it.
     */
    public BaseVirtualTable getVirtualTable() {
        return virtualTable;
    }

    public void setVirtualTable(BaseVirtualTable virtualTable) {
        this.virtualTable = virtualTable;
    }

    public HashMap<Long, Long> getIdsHash() {
        return idsHash;
    }

    public void setIdsHash(HashMap<Long, Long> idsHash) {
        this.idsHash = idsHash;
    }

    private boolean isVirtualTable;
    private BaseVirtualTable virtualTable;

    public Long getDatabaseSchemaVersion() {
        return databaseSchemaVersion;
    }

    public void setDatabaseSchemaVersion(long databaseSchemaVersion) {
        this.databaseSchemaVersion = databaseSchemaVersion;
    }

    /**
     * Builds an ORDER BY clause from sortColumns with a leading space, or an empty string when
     * there are none. Example: name ascending then date descending gives " ORDER BY name ASC, date
     * DESC".
     */
    public String getOrderByPart() {
        if(sortColumns.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(" ORDER BY ");
        for(int i = 0; i < sortColumns.size(); i++) {
            SortColumn sortColumn = sortColumns.get(i);
            sb.append(String.format("%s %s", sortColumn.getColumn().getSqlName(), sortColumn.isAsc() ? "ASC" : "DESC"));
            if(i < sortColumns.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public TableRelationship getVirtualObjectRelationship() {
        return virtualObjectRelationship;
    }
}
