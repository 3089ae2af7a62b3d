/*
 * Maps the ranking_info SQLite table onto RankingInfo objects by naming its columns, registering
 * their metadata with BaseTable, and offering finder methods that turn cursor rows into objects.
 * initColumns fills the column fields and hands the status, version and date columns to BaseTable;
 * the column-based finders rely on the status column to skip rows whose status is 'D'. Each finder
 * runs a query through the shared database field and passes each row to
 * buildObjectFromNativeQueryCursor, which uses createNewObject and the inherited fill logic. The
 * criteria finders delegate row loading to BaseTable's fillArrayObjectsWithCriteria.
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

abstract public class BaseRankingInfoTable extends BaseTable {

    /**
     * Logical table name assigned to BaseTable's name field in the constructor; the SQL table name
     * that queries use is kept separately below.
     */
    public static final String RANKINGINFO_TABLE_NAME = "RankingInfo";

    /**
     * Physical SQLite table name interpolated into the SELECT statements of findOneWithColumn and
     * findWithColumn through sqlTableName.
     */
    public static final String RANKINGINFO_SQL_TABLE_NAME = "ranking_info";
    /**
     * The primary key is stored as "id" in SQL but exposed as the "oid" property, the only pair
     * whose SQL and property strings differ.
     */
    public static final String RANKINGINFO_SQL_COLUMN_OID = "id";
    public static final String RANKINGINFO_SQL_COLUMN_NAME = "name";
    public static final String RANKINGINFO_SQL_COLUMN_QUESTION_CATEGORY_ID = "question_category_id";
    public static final String RANKINGINFO_SQL_COLUMN_TOTAL_POINTS = "total_points";
    public static final String RANKINGINFO_SQL_COLUMN_POSITION = "position";
    public static final String RANKINGINFO_SQL_COLUMN_RANKING_GROUP_ID = "ranking_group_id";
    public static final String RANKINGINFO_SQL_COLUMN_RANKING_GROUP_NAME = "ranking_group_name";
    public static final String RANKINGINFO_SQL_COLUMN_STATUS = "status";
    public static final String RANKINGINFO_SQL_COLUMN_USERALTA = "useralta";
    public static final String RANKINGINFO_SQL_COLUMN_USERMOD = "usermod";
    public static final String RANKINGINFO_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String RANKINGINFO_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String RANKINGINFO_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String RANKINGINFO_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String RANKINGINFO_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * Property names used on the object side; apart from OID each one has the same text as its SQL
     * column constant.
     */
    public static final String RANKINGINFO_PROPERTY_OID = "oid";
    public static final String RANKINGINFO_PROPERTY_NAME = "name";
    public static final String RANKINGINFO_PROPERTY_QUESTION_CATEGORY_ID = "question_category_id";
    public static final String RANKINGINFO_PROPERTY_TOTAL_POINTS = "total_points";
    public static final String RANKINGINFO_PROPERTY_POSITION = "position";
    public static final String RANKINGINFO_PROPERTY_RANKING_GROUP_ID = "ranking_group_id";
    public static final String RANKINGINFO_PROPERTY_RANKING_GROUP_NAME = "ranking_group_name";
    public static final String RANKINGINFO_PROPERTY_STATUS = "status";
    public static final String RANKINGINFO_PROPERTY_USERALTA = "useralta";
    public static final String RANKINGINFO_PROPERTY_USERMOD = "usermod";
    public static final String RANKINGINFO_PROPERTY_USERBAJA = "userbaja";
    public static final String RANKINGINFO_PROPERTY_FECHAALTA = "fechaalta";
    public static final String RANKINGINFO_PROPERTY_FECHAMOD = "fechamod";
    public static final String RANKINGINFO_PROPERTY_FECHABAJA = "fechabaja";
    public static final String RANKINGINFO_PROPERTY_SIN_VERSION = "sin_version";


    /**
     * Column descriptors stay null until initColumns assigns them, so any code reading these
     * fields must run after column initialisation.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnName;
    public DatabaseColumn columnQuestionCategoryId;
    public DatabaseColumn columnTotalPoints;
    public DatabaseColumn columnPosition;
    public DatabaseColumn columnRankingGroupId;
    public DatabaseColumn columnRankingGroupName;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;


    /**
     * Sets only table-level identity and sync mode; columns are built separately in initColumns,
     * not in this constructor.
     */
    public BaseRankingInfoTable()
    {
        super();
        name = RANKINGINFO_TABLE_NAME;
        sqlTableName = RANKINGINFO_SQL_TABLE_NAME;
        label = "RankingInfo";
        // Read-write sync mode marks the table as one that is both read and written under the
        // BaseTable sync machinery.
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns null instead of an object when cursorHasPrimaryKeyAndAlias rejects the current row,
     * so callers that collect results may receive null entries.
     */
    @Override
    public RankingInfo buildObjectFromNativeQueryCursor(Cursor cursor) {

        RankingInfo o = null;
        if (cursorHasPrimaryKeyAndAlias(cursor)) {
            o = createNewObject();
            fillObjectWithNativeQueryCursor(o, cursor);
        }
        return o;
    }

    /**
     * Same as the single-argument builder, but both the row check and the field copy are scoped to
     * the given alias, for cursors joining several tables.
     */
    @Override
    public RankingInfo buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {

        RankingInfo o = null;
        if (cursorHasPrimaryKeyAndAlias(cursor,alias)) {
            o = createNewObject();
            fillObjectWithNativeQueryCursor(o, cursor,alias);
        }
        return o;
    }


    /**
     * Returns the first non-deleted row whose column c equals valor, or null when no row matches;
     * valor must not be null because its toString() is bound as the parameter.
     */
    public RankingInfo findOneWithColumn(DatabaseColumn c, Object valor)
    {

        // For columnName and "Weekly" this yields SELECT * FROM ranking_info WHERE name = ? AND
        // status != 'D' followed by whatever getOrderByPart returns, so that ordering decides
        // which matching row comes first.
        String sql = String.format( "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
                c.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart() );
        Cursor cursor = database.executeSelect(sql, new String[] {valor.toString()});

        // The finally block closes the cursor on every exit, including the early null return when
        // the cursor has no rows.
        try {
            if (! cursor.moveToNext()) {
                return null;
            }
            // Can still return null after a row was found, when the row fails the primary-key
            // check inside buildObjectFromNativeQueryCursor.
            return buildObjectFromNativeQueryCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Collects every non-deleted row whose column c equals valor, in the order set by
     * getOrderByPart; an empty list means no match.
     */
    public ArrayList<RankingInfo> findWithColumn(DatabaseColumn c, Object valor)
    {
        ArrayList<RankingInfo> list = new ArrayList<RankingInfo>();

        // Same statement as findOneWithColumn, so rows marked with status 'D' are excluded here
        // too.
        String sql = String.format( "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
                c.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart() );
        Cursor cursor = database.executeSelect(sql,new String[] {valor.toString()});
        try {
            while (cursor.moveToNext()) {
                RankingInfo o = buildObjectFromNativeQueryCursor(cursor);
                list.add(o);
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Runs the caller's SQL unchanged with no bound parameters and no status filter, so rows with
     * status 'D' come back unless the statement itself excludes them.
     */
    public ArrayList<RankingInfo> findWithNativeSql (String sql)
    {
        ArrayList<RankingInfo> list = new ArrayList<RankingInfo>();


        Cursor cursor = database.executeSelect(sql);
        try {
            // Every row passes through the single-argument builder, so the statement should select
            // the table's own columns without an alias for the primary-key check to accept rows.
            while (cursor.moveToNext()) {
                    RankingInfo o = buildObjectFromNativeQueryCursor(cursor);
                    list.add(o);
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Loads every matching row at once by letting BaseTable fill a fresh list from the criteria.
     */
    public ArrayList<RankingInfo> findWithCriteria(Criteria criteria)
    {
        ArrayList<RankingInfo> list = new ArrayList<RankingInfo>();
        fillArrayObjectsWithCriteria(criteria, list);
        return list;
    }

    /**
     * Builds no list here; the returned lazy list keeps the criteria and this table and is
     * responsible for loading rows itself.
     */
    public MDFCriteriaLazyArrayList<RankingInfo> findWithCriteriaLazy(Criteria criteria)
    {
        return new MDFCriteriaLazyArrayList<RankingInfo>(criteria, this);
    }




    /**
     * A Criteria built only from this table carries no added conditions, so the result is whatever
     * fillArrayObjectsWithCriteria loads for an unrestricted query.
     */
    public ArrayList<RankingInfo> findAll()
    {
        ArrayList<RankingInfo> list = new ArrayList<RankingInfo>();
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, list);
        return list;
    }

    /**
     * Loads the full result set and keeps only its first element; for criteria matching many rows
     * all of them are still read before the rest are dropped.
     */
    public RankingInfo findOneWithCriteria(Criteria criteria)
    {
        ArrayList<RankingInfo> list = new ArrayList<RankingInfo>();
        fillArrayObjectsWithCriteria(criteria, list);

        // An empty result gives null instead of an exception from get(0).
        if (list.size() > 0) {
            return  list.get(0);
        }
        return null;
    }


    /**
     * Factory used by both cursor builders, so every object they return is a RankingInfo.
     */
    @Override
    public RankingInfo createNewObject()
    {
        return new RankingInfo();
    }



    /**
     * Registers the fifteen columns in a fixed order through addColumn, then assigns the audit and
     * status roles; the status role set at the end is what getStatusColumn-based filtering in the
     * finders works against.
     */
    @Override
    public void initColumns()
    {
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(RANKINGINFO_SQL_COLUMN_OID);
        columnOid.setPropertyName(RANKINGINFO_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        columnName = new DatabaseColumn();
        columnName.setSqlName(RANKINGINFO_SQL_COLUMN_NAME);
        columnName.setPropertyName(RANKINGINFO_PROPERTY_NAME);
        columnName.setLabel("Name");
        columnName.setDbType(DatabaseColumnType.Varchar);
        columnName.setDbTypeString("VARCHAR");
        columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnName.setPk(false);
        columnName.setAutoincrement(false);
        columnName.setNullable(true);
        columnName.setAutoincrement(false);
        addColumn(columnName);

        columnQuestionCategoryId = new DatabaseColumn();
        columnQuestionCategoryId.setSqlName(RANKINGINFO_SQL_COLUMN_QUESTION_CATEGORY_ID);
        columnQuestionCategoryId.setPropertyName(RANKINGINFO_PROPERTY_QUESTION_CATEGORY_ID);
        columnQuestionCategoryId.setLabel("Question_category_id");
        // Typed as PKInteger like the primary key, yet setPk(false) keeps it an ordinary nullable
        // integer column on this table.
        columnQuestionCategoryId.setDbType(DatabaseColumnType.PKInteger);
        columnQuestionCategoryId.setDbTypeString("PKINT");
        columnQuestionCategoryId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionCategoryId.setPk(false);
        columnQuestionCategoryId.setAutoincrement(false);
        columnQuestionCategoryId.setNullable(true);
        columnQuestionCategoryId.setAutoincrement(false);
        addColumn(columnQuestionCategoryId);

        columnTotalPoints = new DatabaseColumn();
        columnTotalPoints.setSqlName(RANKINGINFO_SQL_COLUMN_TOTAL_POINTS);
        columnTotalPoints.setPropertyName(RANKINGINFO_PROPERTY_TOTAL_POINTS);
        columnTotalPoints.setLabel("Total_points");
        // The LONG type string maps to SQLite INTEGER storage, as it does for position and
        // ranking_group_id.
        columnTotalPoints.setDbType(DatabaseColumnType.Long);
        columnTotalPoints.setDbTypeString("LONG");
        columnTotalPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnTotalPoints.setPk(false);
        columnTotalPoints.setAutoincrement(false);
        columnTotalPoints.setNullable(true);
        columnTotalPoints.setAutoincrement(false);
        addColumn(columnTotalPoints);

        columnPosition = new DatabaseColumn();
        columnPosition.setSqlName(RANKINGINFO_SQL_COLUMN_POSITION);
        columnPosition.setPropertyName(RANKINGINFO_PROPERTY_POSITION);
        columnPosition.setLabel("Position");
        columnPosition.setDbType(DatabaseColumnType.Long);
        columnPosition.setDbTypeString("LONG");
        columnPosition.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPosition.setPk(false);
        columnPosition.setAutoincrement(false);
        columnPosition.setNullable(true);
        columnPosition.setAutoincrement(false);
        addColumn(columnPosition);

        columnRankingGroupId = new DatabaseColumn();
        columnRankingGroupId.setSqlName(RANKINGINFO_SQL_COLUMN_RANKING_GROUP_ID);
        columnRankingGroupId.setPropertyName(RANKINGINFO_PROPERTY_RANKING_GROUP_ID);
        columnRankingGroupId.setLabel("Ranking_group_id");
        columnRankingGroupId.setDbType(DatabaseColumnType.Long);
        columnRankingGroupId.setDbTypeString("LONG");
        columnRankingGroupId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnRankingGroupId.setPk(false);
        columnRankingGroupId.setAutoincrement(false);
        columnRankingGroupId.setNullable(true);
        columnRankingGroupId.setAutoincrement(false);
        addColumn(columnRankingGroupId);

        columnRankingGroupName = new DatabaseColumn();
        columnRankingGroupName.setSqlName(RANKINGINFO_SQL_COLUMN_RANKING_GROUP_NAME);
        columnRankingGroupName.setPropertyName(RANKINGINFO_PROPERTY_RANKING_GROUP_NAME);
        columnRankingGroupName.setLabel("Ranking_group_name");
        columnRankingGroupName.setDbType(DatabaseColumnType.Varchar);
        columnRankingGroupName.setDbTypeString("VARCHAR");
        columnRankingGroupName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnRankingGroupName.setPk(false);
        columnRankingGroupName.setAutoincrement(false);
        columnRankingGroupName.setNullable(true);
        columnRankingGroupName.setAutoincrement(false);
        addColumn(columnRankingGroupName);

        // Single-character status column; the finders compare it with 'D' and treat matching rows
        // as deleted.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(RANKINGINFO_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(RANKINGINFO_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        // The type string is "STATUS" rather than a plain SQL type, which sets it apart from the
        // other Char and Varchar columns.
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The three user columns share the PKInteger type and INTEGER storage but carry distinct
        // type strings for creation, modification and deletion.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(RANKINGINFO_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(RANKINGINFO_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(RANKINGINFO_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(RANKINGINFO_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        addColumn(columnUsermod);

        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(RANKINGINFO_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(RANKINGINFO_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // The date columns are stored as SQLite integers, so values are held as numbers rather
        // than formatted text.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(RANKINGINFO_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(RANKINGINFO_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(RANKINGINFO_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(RANKINGINFO_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);

        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(RANKINGINFO_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(RANKINGINFO_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        // Integer record version column; it is the one assigned to versionColumn below.
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(RANKINGINFO_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(RANKINGINFO_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);


        // These assignments tie the generic version, creation, modification, deletion and status
        // roles of BaseTable to this table's columns and must come after the columns are created,
        // otherwise the roles would point at null fields.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;

    }




    /**
     * The body is empty, so this table declares no relationships to other tables.
     */
    @Override
    public void initRelationships()
    {
    }




}
