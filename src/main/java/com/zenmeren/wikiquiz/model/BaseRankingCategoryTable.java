/*
 * Describes the ranking_category SQLite table for the mapping layer: its names, sync mode and one
 * DatabaseColumn per property, and it also acts as the finder that turns query rows into
 * RankingCategory objects. The constructor sets only the table-level names, while initColumns
 * creates the columns, registers them with addColumn and assigns the version, date and status
 * roles. The column fields stay null until initColumns has run, and BaseRankingCategory uses them
 * as keys for its values. Finders either run SQL directly through the inherited database, skipping
 * rows whose status is 'D', or delegate to fillArrayObjectsWithCriteria. Each row is turned into
 * an object by createNewObject and fillObjectWithNativeQueryCursor.
 */
package com.zenmeren.wikiquiz.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BaseRankingCategoryTable extends BaseTable {

    /**
     * The logical name used by the mapping layer differs from the SQL table name that queries are
     * built with.
     */
    public static final String RANKINGCATEGORY_TABLE_NAME = "RankingCategory";
    public static final String RANKINGCATEGORY_SQL_TABLE_NAME = "ranking_category";

    /**
     * Only the key differs between property and SQL name: property oid is stored in SQL column id,
     * while every other pair below is identical.
     */
    public static final String RANKINGCATEGORY_PROPERTY_OID = "oid";
    public static final String RANKINGCATEGORY_SQL_COLUMN_OID = "id";
    public static final String RANKINGCATEGORY_PROPERTY_NAME = "name";
    public static final String RANKINGCATEGORY_SQL_COLUMN_NAME = "name";
    public static final String RANKINGCATEGORY_PROPERTY_STATUS = "status";
    public static final String RANKINGCATEGORY_SQL_COLUMN_STATUS = "status";
    public static final String RANKINGCATEGORY_PROPERTY_USERALTA = "useralta";
    public static final String RANKINGCATEGORY_SQL_COLUMN_USERALTA = "useralta";
    public static final String RANKINGCATEGORY_PROPERTY_USERMOD = "usermod";
    public static final String RANKINGCATEGORY_SQL_COLUMN_USERMOD = "usermod";
    public static final String RANKINGCATEGORY_PROPERTY_USERBAJA = "userbaja";
    public static final String RANKINGCATEGORY_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String RANKINGCATEGORY_PROPERTY_FECHAALTA = "fechaalta";
    public static final String RANKINGCATEGORY_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String RANKINGCATEGORY_PROPERTY_FECHAMOD = "fechamod";
    public static final String RANKINGCATEGORY_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String RANKINGCATEGORY_PROPERTY_FECHABAJA = "fechabaja";
    public static final String RANKINGCATEGORY_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String RANKINGCATEGORY_PROPERTY_SIN_VERSION = "sin_version";
    public static final String RANKINGCATEGORY_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * Public so BaseRankingCategory can use them as value keys; they are null until initColumns
     * assigns them.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnName;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Sets only table-level metadata; the columns are created later in initColumns, and read-write
     * sync mode marks this table for both reading and writing.
     */
    public BaseRankingCategoryTable() {
        super();
        name = RANKINGCATEGORY_TABLE_NAME;
        sqlTableName = RANKINGCATEGORY_SQL_TABLE_NAME;
        label = "RankingCategory";
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public RankingCategory createNewObject() {
        return new RankingCategory();
    }

    @Override
    public void initColumns() {
        // The key column is an autoincrement integer primary key and is the only column marked
        // non-null; every other column below is nullable.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(RANKINGCATEGORY_SQL_COLUMN_OID);
        columnOid.setPropertyName(RANKINGCATEGORY_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        this.addColumn(columnOid);
        columnName = new DatabaseColumn();
        columnName.setSqlName(RANKINGCATEGORY_SQL_COLUMN_NAME);
        columnName.setPropertyName(RANKINGCATEGORY_PROPERTY_NAME);
        columnName.setLabel("Name");
        columnName.setDbType(DatabaseColumnType.Varchar);
        columnName.setDbTypeString("VARCHAR");
        columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnName.setPk(false);
        columnName.setAutoincrement(false);
        columnName.setNullable(true);
        columnName.setAutoincrement(false);
        this.addColumn(columnName);
        // The status column is stored as a SQLite char and is assigned to statusColumn at the end
        // of this method.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(RANKINGCATEGORY_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(RANKINGCATEGORY_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        this.addColumn(columnStatus);
        // The three user columns use the PKInteger type with setPk(false), so none of them is part
        // of the primary key; they are read back as Long.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(RANKINGCATEGORY_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(RANKINGCATEGORY_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        this.addColumn(columnUseralta);
        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(RANKINGCATEGORY_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(RANKINGCATEGORY_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        this.addColumn(columnUsermod);
        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(RANKINGCATEGORY_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(RANKINGCATEGORY_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        this.addColumn(columnUserbaja);
        // The three date columns are plain SQLite integers, tagged CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE through their type strings.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(RANKINGCATEGORY_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(RANKINGCATEGORY_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        this.addColumn(columnFechaalta);
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(RANKINGCATEGORY_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(RANKINGCATEGORY_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        this.addColumn(columnFechamod);
        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(RANKINGCATEGORY_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(RANKINGCATEGORY_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        this.addColumn(columnFechabaja);
        // The version column is an integer with no key or autoincrement flag; it is registered
        // last and then given the version role below.
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(RANKINGCATEGORY_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(RANKINGCATEGORY_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        this.addColumn(columnSinVersion);
        // These role fields must point at columns already registered above, so any renamed or
        // replaced column has to be changed in both places.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    /**
     * No relationships are declared for this table.
     */
    @Override
    public void initRelationships() {
    }

    @Override
    public RankingCategory buildObjectFromNativeQueryCursor(Cursor cursor) {
        if (!cursorHasPrimaryKeyAndAlias(cursor))
            return null;

        RankingCategory resultObject = createNewObject();
        fillObjectWithNativeQueryCursor(resultObject, cursor);
        return resultObject;
    }

    @Override
    public RankingCategory buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias))
            return null;

        RankingCategory resultObject = createNewObject();
        fillObjectWithNativeQueryCursor(resultObject, cursor, alias);
        return resultObject;
    }

    /**
     * Builds, for example with column name and a status column named status, SELECT * FROM
     * ranking_category WHERE name = ? AND status != 'D' followed by the order-by part. The value
     * is bound as its toString(), so a null value throws NullPointerException. The loop stops
     * after the first row, so the result is the first match in that order, or null when there is
     * none. Exceptions are not caught here, but the finally block still closes the cursor.
     */
    public RankingCategory findOneWithColumn(DatabaseColumn column, Object value) {
        RankingCategory result = null;
        Cursor cursor = null;
        try {
            String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
            cursor = database.executeSelect(query, new String[]{value.toString()});
            while (cursor.moveToNext()) {
                result = buildObjectFromNativeQueryCursor(cursor);
                break;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Uses the same query as findOneWithColumn but collects every row. An empty result gives an
     * empty list, while any exception thrown while reading rows makes the method return null
     * instead. executeSelect runs before the try, so an exception there propagates directly.
     */
    public ArrayList<RankingCategory> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<RankingCategory> result = new ArrayList<RankingCategory>();
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        Cursor cursor = database.executeSelect(query, new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                RankingCategory obj = buildObjectFromNativeQueryCursor(cursor);
                // A row that fails the key check adds a null entry rather than being skipped.
                result.add(obj);
            }
        } catch (Exception exc) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs the given SQL exactly as written, with no bound arguments and no status filter, so rows
     * with status 'D' are returned unless the SQL excludes them. Each row goes through
     * buildObjectFromNativeQueryCursor, and any exception while reading rows returns null instead
     * of a partial list.
     */
    public ArrayList<RankingCategory> findWithNativeSql(String nativeSql) {
        ArrayList<RankingCategory> result = new ArrayList<RankingCategory>();
        String query = nativeSql;
        Cursor cursor = database.executeSelect(query);
        try {
            while (cursor.moveToNext()) {
                RankingCategory obj = buildObjectFromNativeQueryCursor(cursor);
                result.add(obj);
            }
        } catch (Exception exc) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Filtering, ordering and row building are left to the inherited fillArrayObjectsWithCriteria;
     * this method always returns a list, never null.
     */
    public ArrayList<RankingCategory> findWithCriteria(Criteria criteria) {
        ArrayList<RankingCategory> resultArray = new ArrayList<RankingCategory>();
        fillArrayObjectsWithCriteria(criteria, resultArray);
        return resultArray;
    }

    /**
     * Runs no query here: the returned list keeps the criteria and this table and loads its rows
     * itself.
     */
    public MDFCriteriaLazyArrayList<RankingCategory> findWithCriteriaLazy(Criteria criteria) {
        MDFCriteriaLazyArrayList<RankingCategory> resultArray = new MDFCriteriaLazyArrayList<RankingCategory>(criteria, this);
        return resultArray;
    }

    /**
     * A Criteria built only from this table carries no filter, so the query covers the whole
     * table.
     */
    public ArrayList<RankingCategory> findAll() {
        ArrayList<RankingCategory> resultArray = new ArrayList<RankingCategory>();
        Criteria criteriaWithoutFilter = new Criteria(this);
        fillArrayObjectsWithCriteria(criteriaWithoutFilter, resultArray);
        return resultArray;
    }

    /**
     * Loads every match into a list and keeps only the first, so the criteria's ordering decides
     * which row is returned; returns null when nothing matches.
     */
    public RankingCategory findOneWithCriteria(Criteria criteria) {
        RankingCategory resultObj = null;
        ArrayList<RankingCategory> resultArray = new ArrayList<RankingCategory>();
        fillArrayObjectsWithCriteria(criteria, resultArray);
        if (resultArray.size() > 0) {
            resultObj = resultArray.get(0);
        }
        return resultObj;
    }
}
