/*
 * Describes the SQLite-backed ranking table for the mdf persistence layer. The constructor names
 * the table and sets its sync mode. initColumns registers sixteen column definitions and points
 * five inherited bookkeeping slots at the version, date and status columns. The find methods turn
 * query results into Ranking objects. Every lookup path ends in createNewObject plus a
 * cursor-filling or criteria-filling helper inherited from BaseTable, so a change to how a Ranking
 * is built is made in one place.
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

public abstract class BaseRankingTable extends BaseTable {
    /**
     * Property names are the keys used on the object side. Each matches its SQL column name below
     * except the key, which is "oid" here but "id" in SQL.
     */
    public static final String RANKING_PROPERTY_OID = "oid";
    public static final String RANKING_PROPERTY_TITLE = "title";
    public static final String RANKING_PROPERTY_SUBTITLE = "subtitle";
    public static final String RANKING_PROPERTY_POSITION = "position";
    public static final String RANKING_PROPERTY_POINTS = "points";
    public static final String RANKING_PROPERTY_POINTS_UNIT = "points_unit";
    public static final String RANKING_PROPERTY_ICON = "icon";
    public static final String RANKING_PROPERTY_ICON_SELECTED = "icon_selected";
    public static final String RANKING_PROPERTY_STATUS = "status";
    public static final String RANKING_PROPERTY_USERALTA = "useralta";
    public static final String RANKING_PROPERTY_USERMOD = "usermod";
    public static final String RANKING_PROPERTY_USERBAJA = "userbaja";
    public static final String RANKING_PROPERTY_FECHAALTA = "fechaalta";
    public static final String RANKING_PROPERTY_FECHAMOD = "fechamod";
    public static final String RANKING_PROPERTY_FECHABAJA = "fechabaja";
    public static final String RANKING_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * RANKING_SQL_COLUMN_OID is the only SQL name that differs from its property name, so
     * hand-written SQL passed to findWithNativeSql must say id, not oid.
     */
    public static final String RANKING_SQL_COLUMN_OID = "id";
    public static final String RANKING_SQL_COLUMN_TITLE = "title";
    public static final String RANKING_SQL_COLUMN_SUBTITLE = "subtitle";
    public static final String RANKING_SQL_COLUMN_POSITION = "position";
    public static final String RANKING_SQL_COLUMN_POINTS = "points";
    public static final String RANKING_SQL_COLUMN_POINTS_UNIT = "points_unit";
    public static final String RANKING_SQL_COLUMN_ICON = "icon";
    public static final String RANKING_SQL_COLUMN_ICON_SELECTED = "icon_selected";
    public static final String RANKING_SQL_COLUMN_STATUS = "status";
    public static final String RANKING_SQL_COLUMN_USERALTA = "useralta";
    public static final String RANKING_SQL_COLUMN_USERMOD = "usermod";
    public static final String RANKING_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String RANKING_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String RANKING_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String RANKING_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String RANKING_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * The logical table name is capitalised while the SQL table name is lower case. The
     * constructor stores both, and findOneWithColumn and findWithColumn put sqlTableName into
     * their FROM clauses.
     */
    public static final String RANKING_TABLE_NAME = "Ranking";
    public static final String RANKING_SQL_TABLE_NAME = "ranking";

    /*** CONSTRUCTORS ***/

    public BaseRankingTable() {
        // The four fields assigned after super() are inherited from BaseTable, so these
        // assignments replace whatever the base constructor left in them.
        super();
        name = RANKING_TABLE_NAME;
        sqlTableName = RANKING_SQL_TABLE_NAME;
        label = "Ranking";
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /*** PROPERTY (COLUMN) INITALIZATION ***/

    public DatabaseColumn columnOid;
    /**
     * These handles stay null until initColumns assigns them. Callers pass one of them to
     * findOneWithColumn or findWithColumn to choose the column in the WHERE clause.
     */
    public DatabaseColumn columnTitle;
    public DatabaseColumn columnSubtitle;
    public DatabaseColumn columnPosition;
    public DatabaseColumn columnPoints;
    public DatabaseColumn columnPointsUnit;
    public DatabaseColumn columnIcon;
    public DatabaseColumn columnIconSelected;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    @Override
    public void initColumns() {
        // Each column follows the same steps: create it, set its SQL and property names, label,
        // abstract type, type string, SQLite type, key flags and null flags, then register it with
        // addColumn.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(RANKING_SQL_COLUMN_OID);
        columnOid.setPropertyName(RANKING_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // The key is the only column marked primary key, non-nullable and autoincrement. Every
        // other column here is nullable and not a key.
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        columnTitle = new DatabaseColumn();
        columnTitle.setSqlName(RANKING_SQL_COLUMN_TITLE);
        columnTitle.setPropertyName(RANKING_PROPERTY_TITLE);
        columnTitle.setLabel("Title");
        columnTitle.setDbType(DatabaseColumnType.Varchar);
        columnTitle.setDbTypeString("VARCHAR");
        columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnTitle.setPk(false);
        columnTitle.setAutoincrement(false);
        columnTitle.setNullable(true);
        columnTitle.setAutoincrement(false);
        addColumn(columnTitle);

        columnSubtitle = new DatabaseColumn();
        columnSubtitle.setSqlName(RANKING_SQL_COLUMN_SUBTITLE);
        columnSubtitle.setPropertyName(RANKING_PROPERTY_SUBTITLE);
        columnSubtitle.setLabel("Subtitle");
        columnSubtitle.setDbType(DatabaseColumnType.Varchar);
        columnSubtitle.setDbTypeString("VARCHAR");
        columnSubtitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnSubtitle.setPk(false);
        columnSubtitle.setAutoincrement(false);
        columnSubtitle.setNullable(true);
        columnSubtitle.setAutoincrement(false);
        addColumn(columnSubtitle);

        columnPosition = new DatabaseColumn();
        columnPosition.setSqlName(RANKING_SQL_COLUMN_POSITION);
        columnPosition.setPropertyName(RANKING_PROPERTY_POSITION);
        columnPosition.setLabel("Position");
        columnPosition.setDbType(DatabaseColumnType.Integer);
        columnPosition.setDbTypeString("INTEGER");
        columnPosition.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPosition.setPk(false);
        columnPosition.setAutoincrement(false);
        columnPosition.setNullable(true);
        columnPosition.setAutoincrement(false);
        addColumn(columnPosition);

        columnPoints = new DatabaseColumn();
        columnPoints.setSqlName(RANKING_SQL_COLUMN_POINTS);
        columnPoints.setPropertyName(RANKING_PROPERTY_POINTS);
        columnPoints.setLabel("Points");
        // Points is stored as FLOAT, unlike the integer position column, so fractional point
        // values fit this column.
        columnPoints.setDbType(DatabaseColumnType.Float);
        columnPoints.setDbTypeString("FLOAT");
        columnPoints.setSqliteType(SqliteDatabaseColumnType.Float);
        columnPoints.setPk(false);
        columnPoints.setAutoincrement(false);
        columnPoints.setNullable(true);
        columnPoints.setAutoincrement(false);
        addColumn(columnPoints);

        columnPointsUnit = new DatabaseColumn();
        columnPointsUnit.setSqlName(RANKING_SQL_COLUMN_POINTS_UNIT);
        columnPointsUnit.setPropertyName(RANKING_PROPERTY_POINTS_UNIT);
        columnPointsUnit.setLabel("Points_unit");
        columnPointsUnit.setDbType(DatabaseColumnType.Varchar);
        columnPointsUnit.setDbTypeString("VARCHAR");
        columnPointsUnit.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnPointsUnit.setPk(false);
        columnPointsUnit.setAutoincrement(false);
        columnPointsUnit.setNullable(true);
        columnPointsUnit.setAutoincrement(false);
        addColumn(columnPointsUnit);

        columnIcon = new DatabaseColumn();
        columnIcon.setSqlName(RANKING_SQL_COLUMN_ICON);
        columnIcon.setPropertyName(RANKING_PROPERTY_ICON);
        columnIcon.setLabel("Icon");
        columnIcon.setDbType(DatabaseColumnType.Varchar);
        columnIcon.setDbTypeString("VARCHAR");
        columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnIcon.setPk(false);
        columnIcon.setAutoincrement(false);
        columnIcon.setNullable(true);
        columnIcon.setAutoincrement(false);
        addColumn(columnIcon);

        columnIconSelected = new DatabaseColumn();
        columnIconSelected.setSqlName(RANKING_SQL_COLUMN_ICON_SELECTED);
        columnIconSelected.setPropertyName(RANKING_PROPERTY_ICON_SELECTED);
        columnIconSelected.setLabel("Icon_selected");
        columnIconSelected.setDbType(DatabaseColumnType.Varchar);
        columnIconSelected.setDbTypeString("VARCHAR");
        columnIconSelected.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnIconSelected.setPk(false);
        columnIconSelected.setAutoincrement(false);
        columnIconSelected.setNullable(true);
        columnIconSelected.setAutoincrement(false);
        addColumn(columnIconSelected);

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(RANKING_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(RANKING_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        // The status column is a Char whose type string is STATUS. findOneWithColumn and
        // findWithColumn skip rows whose status equals 'D'.
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(RANKING_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(RANKING_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // The three user columns reuse the PKInteger type, but setPk(false) keeps them out of the
        // primary key.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(RANKING_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(RANKING_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificaci\u00f3n");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        addColumn(columnUsermod);

        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(RANKING_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(RANKING_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(RANKING_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(RANKING_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        // The three date columns are stored as SQLite integers. Only their type strings
        // (CREATION_DATE, MODIFICATION_DATE, DELETION_DATE) tell them apart.
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(RANKING_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(RANKING_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificaci\u00f3n");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);

        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(RANKING_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(RANKING_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(RANKING_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(RANKING_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versi\u00f3n registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // These assignments fill inherited BaseTable slots with the columns just built, so they
        // must stay after the column construction above. Moved earlier, they would store null
        // references.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    /*** RELATIONSHIP INITALIZATION ***/

    @Override
    public void initRelationships() {
    }

    /*** OBJECT CREATION ***/

    @Override
    public Ranking createNewObject() {
        // Both cursor builders in this class get their fresh instance here, so an override of
        // createNewObject changes what they return.
        return new Ranking();
    }

    /*** BUILDING OBJECTS FROM NATIVE QUERY CURSORS ***/

    @Override
    public Ranking buildObjectFromNativeQueryCursor(Cursor cursor) {
        // Returns null, not an empty Ranking, when cursorHasPrimaryKeyAndAlias is false. The list
        // finders below add that null as an element.
        if (!cursorHasPrimaryKeyAndAlias(cursor)) return null;

        Ranking ranking = createNewObject();
        fillObjectWithNativeQueryCursor(ranking, cursor);

        return ranking;
    }

    /**
     * Same as the method above, but the check and the fill both read columns through aliasName.
     */
    @Override
    public Ranking buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String aliasName) {
        if (!cursorHasPrimaryKeyAndAlias(cursor, aliasName)) return null;

        Ranking ranking = createNewObject();
        fillObjectWithNativeQueryCursor(ranking, cursor, aliasName);

        return ranking;
    }

    /*** FIND OBJECTS ***/

    public Ranking findOneWithColumn(DatabaseColumn column, Object value) {
        // The lookup value is bound through the ? placeholder, while the table, column and status
        // names are formatted into the text. getOrderByPart supplies the trailing part, which
        // decides which row comes first. For example, with columnTitle and "Weekly" the query
        // matches title = 'Weekly' and status != 'D'.
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        // value.toString() means a null value throws NullPointerException before any query runs.
        // Numbers are passed in text form, so 42L is bound as "42".
        Cursor cursor = database.executeSelect(query, new String[] {value.toString()});

        Ranking ranking = null;

        try {
            // Only the first row is read and later matches are ignored. There is no catch here, so
            // a failure while building propagates to the caller after finally closes the cursor.
            if (cursor.moveToNext()) {
                ranking = buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return ranking;
    }

    public ArrayList<Ranking> findWithColumn(DatabaseColumn column, Object value) {
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        Cursor cursor = database.executeSelect(query, new String[] {value.toString()});

        ArrayList<Ranking> result = new ArrayList<Ranking>();

        try {
            // Each row is built on its own, and a null from buildObjectFromNativeQueryCursor is
            // added as a null element.
            while (cursor.moveToNext()) {
                result.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch(Exception e) {
            // Any exception discards partial results and returns null. Callers must therefore tell
            // null (a failure) from an empty list (no matching rows). With five rows and a failure
            // on the third, the caller gets null, not two rankings.
            result = null;
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    public ArrayList<Ranking> findWithNativeSql(String query) {
        // The query runs exactly as given, with no status filter or ordering added, and each row
        // goes through buildObjectFromNativeQueryCursor.
        Cursor cursor = database.executeSelect(query);

        ArrayList<Ranking> result = new ArrayList<Ranking>();

        try {
            while (cursor.moveToNext()) {
                result.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch(Exception e) {
            // Failure handling mirrors findWithColumn: null on any exception, and an empty list
            // when the query matches nothing.
            result = null;
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    public ArrayList<Ranking> findWithCriteria(Criteria criteria) {
        ArrayList<Ranking> result = new ArrayList<Ranking>();
        // fillArrayObjectsWithCriteria appends into the list passed in. Unlike the cursor-based
        // finders, no exception is caught here.
        fillArrayObjectsWithCriteria(criteria, result);
        return result;
    }

    public MDFCriteriaLazyArrayList<Ranking> findWithCriteriaLazy(Criteria criteria) {
        // Returns at once with a list that holds the criteria and this table; this method runs no
        // query itself.
        return new MDFCriteriaLazyArrayList<Ranking>(criteria, this);
    }

    public ArrayList<Ranking> findAll() {
        ArrayList<Ranking> result = new ArrayList<Ranking>();
        // This method adds no conditions of its own to a Criteria built from this table alone.
        // What findAll returns is decided by Criteria and fillArrayObjectsWithCriteria.
        fillArrayObjectsWithCriteria(new Criteria(this), result);
        return result;
    }

    public Ranking findOneWithCriteria(Criteria criteria) {
        ArrayList<Ranking> result = new ArrayList<Ranking>();
        fillArrayObjectsWithCriteria(criteria, result);
        // All matching rows are loaded and only the first is kept; an empty result yields null.
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }

    }
}
