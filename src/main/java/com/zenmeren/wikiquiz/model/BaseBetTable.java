/*
 * Describes the SQLite table behind Bet objects to the mdf framework and offers typed finders over
 * it. The constructor sets names and read-write sync mode, initColumns builds the thirteen column
 * descriptors and hands five of them to base-class role fields, and initRelationships then links
 * world_id to the world table's key. Because initRelationships reads columnWorldId, initColumns
 * must run before it. Every finder turns rows into Bet objects through
 * buildObjectFromNativeQueryCursor, which needs the primary key in the row. Column and native-SQL
 * lookups call executeSelect directly, while criteria lookups go through
 * fillArrayObjectsWithCriteria.
 */
package com.zenmeren.wikiquiz.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.CascadeType;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * The public column descriptors below stay null until initColumns runs, and finders and the
 * relationship use them by reference.
 */
public abstract class BaseBetTable extends BaseTable {

    /**
     * The logical name serves as both name and label, while the SQL table name is the lowercase
     * form.
     */
    public static final String BET_TABLE_NAME = "Bet";
    public static final String BET_SQL_TABLE_NAME = "bet";

    public static final String BET_PROPERTY_OID = "oid";
    public static final String BET_PROPERTY_WORLD_ID = "world_id";
    public static final String BET_PROPERTY_SORT_ORDER = "sort_order";
    public static final String BET_PROPERTY_STARS = "stars";
    public static final String BET_PROPERTY_POINTS = "points";
    public static final String BET_PROPERTY_STATUS = "status";
    public static final String BET_PROPERTY_USERALTA = "useralta";
    public static final String BET_PROPERTY_USERMOD = "usermod";
    public static final String BET_PROPERTY_USERBAJA = "userbaja";
    public static final String BET_PROPERTY_FECHAALTA = "fechaalta";
    public static final String BET_PROPERTY_FECHAMOD = "fechamod";
    public static final String BET_PROPERTY_FECHABAJA = "fechabaja";
    public static final String BET_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * The key column is named id in SQL but oid as a property, and every other column uses the
     * same name in both.
     */
    public static final String BET_SQL_COLUMN_OID = "id";
    public static final String BET_SQL_COLUMN_WORLD_ID = "world_id";
    public static final String BET_SQL_COLUMN_SORT_ORDER = "sort_order";
    public static final String BET_SQL_COLUMN_STARS = "stars";
    public static final String BET_SQL_COLUMN_POINTS = "points";
    public static final String BET_SQL_COLUMN_STATUS = "status";
    public static final String BET_SQL_COLUMN_USERALTA = "useralta";
    public static final String BET_SQL_COLUMN_USERMOD = "usermod";
    public static final String BET_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String BET_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String BET_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String BET_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String BET_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * Holds the same text that initRelationships passes as a literal for both the name and the
     * inverse name.
     */
    public static final String BET_BET_RELATIONSHIP_NAME = "bet";

    public DatabaseColumn columnOid;
    public DatabaseColumn columnWorldId;
    public DatabaseColumn columnSortOrder;
    public DatabaseColumn columnStars;
    public DatabaseColumn columnPoints;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Set only by initRelationships, so getBetRelationship returns null before that call.
     */
    protected TableRelationship betRelationship;

    /**
     * Only names and sync mode are set here; columns and relationships are left to initColumns and
     * initRelationships.
     */
    public BaseBetTable() {

        this.name = BET_TABLE_NAME;
        this.sqlTableName = BET_SQL_TABLE_NAME;
        this.label = BET_TABLE_NAME;
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public Bet createNewObject() {

        return new Bet();
    }

    @Override
    public void initRelationships() {

        // Many bets point to one world: the bet table holds the foreign key and the world table
        // holds the primary key.
        this.betRelationship = new TableRelationship();
        this.betRelationship.setForeignKeyTable(BetTable.getCurrent());
        this.betRelationship.setPrimaryKeyTable(WorldTable.getCurrent());

        this.betRelationship.setName("bet");
        this.betRelationship.setInverseName("bet");

        this.betRelationship.setType(TableRelationshipType.ManyToOne);
        this.betRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);

        // Casts the owning database to BaseWikiQuizDatabase to reach worldTable, so any other
        // database type throws ClassCastException. columnWorldId must already be built by
        // initColumns, or a null column is added as the foreign key.
        this.betRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).worldTable.columnOid);
        this.betRelationship.addForeignKeyColumn(this.columnWorldId);

        // Registered only after both key columns are attached.
        this.addRelationship(this.betRelationship);

    }

    public TableRelationship getBetRelationship() {

        return this.betRelationship;
    }

    @Override
    public void initColumns() {

        // The primary key is an integer that is non-null and flagged as autoincrement.
        this.columnOid = new DatabaseColumn();
        this.columnOid.setSqlName(BET_SQL_COLUMN_OID);
        this.columnOid.setPropertyName(BET_PROPERTY_OID);
        this.columnOid.setLabel("Oid");
        this.columnOid.setDbType(DatabaseColumnType.PKInteger);
        this.columnOid.setDbTypeString("PKINT");
        this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOid.setPk(true);
        this.columnOid.setNullable(false);
        this.columnOid.setAutoincrement(true);
        this.addColumn(this.columnOid);
        // world_id uses the same PKInteger type as the key it references, but it is nullable and
        // not a key, so a bet may have no world.
        this.columnWorldId = new DatabaseColumn();
        this.columnWorldId.setSqlName(BET_SQL_COLUMN_WORLD_ID);
        this.columnWorldId.setPropertyName(BET_PROPERTY_WORLD_ID);
        this.columnWorldId.setLabel("World_id");
        this.columnWorldId.setDbType(DatabaseColumnType.PKInteger);
        this.columnWorldId.setDbTypeString("PKINT");
        this.columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnWorldId.setPk(false);
        this.columnWorldId.setAutoincrement(false);
        this.columnWorldId.setNullable(true);
        this.columnWorldId.setAutoincrement(false);
        this.addColumn(this.columnWorldId);
        // Declared LONG but stored in an SQLite INTEGER column, which holds 64-bit values.
        this.columnSortOrder = new DatabaseColumn();
        this.columnSortOrder.setSqlName(BET_SQL_COLUMN_SORT_ORDER);
        this.columnSortOrder.setPropertyName(BET_PROPERTY_SORT_ORDER);
        this.columnSortOrder.setLabel("Sort_order");
        this.columnSortOrder.setDbType(DatabaseColumnType.Long);
        this.columnSortOrder.setDbTypeString("LONG");
        this.columnSortOrder.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSortOrder.setPk(false);
        this.columnSortOrder.setAutoincrement(false);
        this.columnSortOrder.setNullable(true);
        this.columnSortOrder.setAutoincrement(false);
        this.addColumn(this.columnSortOrder);
        this.columnStars = new DatabaseColumn();
        this.columnStars.setSqlName(BET_SQL_COLUMN_STARS);
        this.columnStars.setPropertyName(BET_PROPERTY_STARS);
        this.columnStars.setLabel("Stars");
        this.columnStars.setDbType(DatabaseColumnType.Integer);
        this.columnStars.setDbTypeString("INTEGER");
        this.columnStars.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnStars.setPk(false);
        this.columnStars.setAutoincrement(false);
        this.columnStars.setNullable(true);
        this.columnStars.setAutoincrement(false);
        this.addColumn(this.columnStars);
        this.columnPoints = new DatabaseColumn();
        this.columnPoints.setSqlName(BET_SQL_COLUMN_POINTS);
        this.columnPoints.setPropertyName(BET_PROPERTY_POINTS);
        this.columnPoints.setLabel("Points");
        this.columnPoints.setDbType(DatabaseColumnType.Integer);
        this.columnPoints.setDbTypeString("INTEGER");
        this.columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnPoints.setPk(false);
        this.columnPoints.setAutoincrement(false);
        this.columnPoints.setNullable(true);
        this.columnPoints.setAutoincrement(false);
        this.addColumn(this.columnPoints);
        // statusColumn is pointed at this column at the end of initColumns.
        this.columnStatus = new DatabaseColumn();
        this.columnStatus.setSqlName(BET_SQL_COLUMN_STATUS);
        this.columnStatus.setPropertyName(BET_PROPERTY_STATUS);
        this.columnStatus.setLabel("Estado registro");
        this.columnStatus.setDbType(DatabaseColumnType.Char);
        this.columnStatus.setDbTypeString("STATUS");
        this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
        this.columnStatus.setAutoincrement(false);
        this.columnStatus.setNullable(true);
        this.columnStatus.setAutoincrement(false);
        this.addColumn(this.columnStatus);
        // The three user columns reuse the PKInteger type, carry their own dbTypeString tags and
        // are nullable.
        this.columnUseralta = new DatabaseColumn();
        this.columnUseralta.setSqlName(BET_SQL_COLUMN_USERALTA);
        this.columnUseralta.setPropertyName(BET_PROPERTY_USERALTA);
        this.columnUseralta.setLabel("Usuario alta");
        this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        this.columnUseralta.setDbTypeString("USER_ALTA");
        this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
        this.columnUseralta.setAutoincrement(false);
        this.columnUseralta.setNullable(true);
        this.columnUseralta.setAutoincrement(false);
        this.addColumn(this.columnUseralta);
        this.columnUsermod = new DatabaseColumn();
        this.columnUsermod.setSqlName(BET_SQL_COLUMN_USERMOD);
        this.columnUsermod.setPropertyName(BET_PROPERTY_USERMOD);
        this.columnUsermod.setLabel("Usuario modificación");
        this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        this.columnUsermod.setDbTypeString("USER_MOD");
        this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUsermod.setPk(false);
        this.columnUsermod.setAutoincrement(false);
        this.columnUsermod.setNullable(true);
        this.columnUsermod.setAutoincrement(false);
        this.addColumn(this.columnUsermod);
        this.columnUserbaja = new DatabaseColumn();
        this.columnUserbaja.setSqlName(BET_SQL_COLUMN_USERBAJA);
        this.columnUserbaja.setPropertyName(BET_PROPERTY_USERBAJA);
        this.columnUserbaja.setLabel("Usuario baja");
        this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        this.columnUserbaja.setDbTypeString("USER_BAJA");
        this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
        this.columnUserbaja.setAutoincrement(false);
        this.columnUserbaja.setNullable(true);
        this.columnUserbaja.setAutoincrement(false);
        this.addColumn(this.columnUserbaja);
        // The three date columns are plain SQLite integers, told apart by the CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE tags.
        this.columnFechaalta = new DatabaseColumn();
        this.columnFechaalta.setSqlName(BET_SQL_COLUMN_FECHAALTA);
        this.columnFechaalta.setPropertyName(BET_PROPERTY_FECHAALTA);
        this.columnFechaalta.setLabel("Fecha alta");
        this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
        this.columnFechaalta.setDbTypeString("CREATION_DATE");
        this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
        this.columnFechaalta.setAutoincrement(false);
        this.columnFechaalta.setNullable(true);
        this.columnFechaalta.setAutoincrement(false);
        this.addColumn(this.columnFechaalta);
        this.columnFechamod = new DatabaseColumn();
        this.columnFechamod.setSqlName(BET_SQL_COLUMN_FECHAMOD);
        this.columnFechamod.setPropertyName(BET_PROPERTY_FECHAMOD);
        this.columnFechamod.setLabel("Fecha modificación");
        this.columnFechamod.setDbType(DatabaseColumnType.Integer);
        this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
        this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechamod.setPk(false);
        this.columnFechamod.setAutoincrement(false);
        this.columnFechamod.setNullable(true);
        this.columnFechamod.setAutoincrement(false);
        this.addColumn(this.columnFechamod);
        this.columnFechabaja = new DatabaseColumn();
        this.columnFechabaja.setSqlName(BET_SQL_COLUMN_FECHABAJA);
        this.columnFechabaja.setPropertyName(BET_PROPERTY_FECHABAJA);
        this.columnFechabaja.setLabel("Fecha baja");
        this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
        this.columnFechabaja.setDbTypeString("DELETION_DATE");
        this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
        this.columnFechabaja.setAutoincrement(false);
        this.columnFechabaja.setNullable(true);
        this.columnFechabaja.setAutoincrement(false);
        this.addColumn(this.columnFechabaja);
        this.columnSinVersion = new DatabaseColumn();
        this.columnSinVersion.setSqlName(BET_SQL_COLUMN_SIN_VERSION);
        this.columnSinVersion.setPropertyName(BET_PROPERTY_SIN_VERSION);
        this.columnSinVersion.setLabel("Versión registro");
        this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
        this.columnSinVersion.setDbTypeString("VERSION");
        this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
        this.columnSinVersion.setAutoincrement(false);
        this.columnSinVersion.setNullable(true);
        this.columnSinVersion.setAutoincrement(false);
        this.addColumn(this.columnSinVersion);
        // This runs after every addColumn call, so each role field points to a registered column.
        // A column meant to fill one of these roles has to be assigned here as well.
        this.versionColumn = this.columnSinVersion;
        this.createdAtColumn = this.columnFechaalta;
        this.modifiedAtColumn = this.columnFechamod;
        this.deletedAtColumn = this.columnFechabaja;
        this.statusColumn = this.columnStatus;
    }

    /**
     * Returns a new Bet object and fills it using the cursor if it has the primary key
     *
     * @param cursor Database native result cursor
     * @return New filled Bet object if the cursor has the primary key column, null otherwise
     */
    @Override
    public Bet buildObjectFromNativeQueryCursor(Cursor cursor) {

        // A row without the primary key gives null rather than an empty Bet, so callers that
        // collect rows may get null entries.
        if (!this.cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }

        Bet newObject = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(newObject, cursor);

        return newObject;
    }

    /**
     * Returns a new Bet object and fills it using the cursor if it has the primary key
     *
     * @param cursor     Database native result cursor
     * @param columnName The column alias
     * @return New filled Bet object if the cursor has the primary key column, null otherwise
     */
    @Override
    public Bet buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String columnName) {

        // Same as the method above, except that both the key check and the fill receive
        // columnName.
        if (!this.cursorHasPrimaryKeyAndAlias(cursor, columnName)) {
            return null;
        }

        Bet newObject = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(newObject, cursor, columnName);

        return newObject;
    }

    public Bet findOneWithColumn(DatabaseColumn column, Object value) {

        // The value is bound as a parameter, while the table, column and status names are
        // formatted into the SQL text. Rows whose status is 'D' are skipped, and so are rows with
        // a NULL status, because NULL != 'D' is not true in SQL. getOrderByPart's text is
        // appended, so the first row after that ordering wins. value must be non-null because
        // toString is called on it. For example, (columnWorldId, 3L) binds "3" against world_id.
        Cursor cursor = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s"
                , this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[]{value.toString()});
        try {
            // There is no catch here, so an exception from the cursor or the builder propagates
            // after the finally closes the cursor.
            if (cursor.moveToNext()) {
                return this.buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public ArrayList<Bet> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<Bet> results = new ArrayList<>();

        // Uses the same filter and ordering as findOneWithColumn, but it collects every row.
        Cursor cursor = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s"
                , this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                results.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }

    public ArrayList<Bet> findWithNativeSql(String sql) {
        ArrayList<Bet> results = new ArrayList<>();

        // The SQL runs exactly as given with no arguments, and the query must select the primary
        // key or its entries come back null.
        Cursor cursor = this.database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                results.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }

    /*** Base methods ***/

    public ArrayList<Bet> findWithCriteria(Criteria criteria) {
        // Matching rows are loaded eagerly into a new list, which is empty rather than null when
        // nothing matches.
        ArrayList<Bet> list = new ArrayList<>();

        this.fillArrayObjectsWithCriteria(criteria, list);

        return list;
    }

    public MDFCriteriaLazyArrayList<Bet> findWithCriteriaLazy(Criteria criteria) {
        // Returns at once with the criteria and this table, and all fetching is left to
        // MDFCriteriaLazyArrayList.
        return new MDFCriteriaLazyArrayList<>(criteria, this);
    }

    public ArrayList<Bet> findAll() {
        ArrayList<Bet> list = new ArrayList<>();

        // The Criteria is built from this table alone, with no conditions added here.
        this.fillArrayObjectsWithCriteria(new Criteria(this), list);

        return list;
    }

    public Bet findOneWithCriteria(Criteria criteria) {
        ArrayList<Bet> list = new ArrayList<>();

        // The whole match list is loaded and only its first element is kept, so no row limit is
        // applied here.
        this.fillArrayObjectsWithCriteria(criteria, list);
        if (list.size() > 0)
            return list.get(0);

        return null;
    }
}
