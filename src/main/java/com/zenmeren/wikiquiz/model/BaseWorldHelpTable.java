/*
 * Maps the WorldHelp records onto the SQLite table world_help and loads them back as WorldHelp
 * objects. The constructor fixes the table's names, schema version and sync mode, and initColumns
 * builds one DatabaseColumn per field and registers it with the base table. initColumns also fills
 * the base table's version, created, modified, deleted and status slots. The find methods each run
 * a query, build a WorldHelp from every row whose cursor carries a primary key, and close the
 * cursor before returning. The column-based finders skip rows whose status is 'D', and the
 * criteria-based ones hand the query to BaseTable's fillArrayObjectsWithCriteria.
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

/**
 * Abstract base for the WorldHelp table; createNewObject fixes the row type to WorldHelp, so every
 * builder and finder below returns WorldHelp instances.
 */
public abstract class BaseWorldHelpTable extends BaseTable {
    /**
     * Column descriptors stay null until initColumns runs, so code that reads them, such as a
     * caller passing columnTitle to findWithColumn, needs initColumns to have run first.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnSortOrder;
    public DatabaseColumn columnTitle;
    public DatabaseColumn columnDescription;
    public DatabaseColumn columnTextColor;
    public DatabaseColumn columnBackgroundType;
    public DatabaseColumn columnMultimedia;
    public DatabaseColumn columnType;
    public DatabaseColumn columnMultimediaBackground;
    public DatabaseColumn columnBackgroundColor;
    public DatabaseColumn columnResize;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Property names are the keys on the object side, and the matching WORLDHELP_SQL_COLUMN_*
     * constants are the names used in SQL.
     */
    public static final String WORLDHELP_TABLE_NAME = "WorldHelp";
    public static final String WORLDHELP_SQL_TABLE_NAME = "world_help";
    /**
     * The property is named oid, but its SQL column is id, as set by WORLDHELP_SQL_COLUMN_OID
     * below.
     */
    public static final String WORLDHELP_PROPERTY_OID = "oid";
    public static final String WORLDHELP_PROPERTY_SORT_ORDER = "sort_order";
    public static final String WORLDHELP_PROPERTY_TITLE = "title";
    public static final String WORLDHELP_PROPERTY_DESCRIPTION = "description";
    public static final String WORLDHELP_PROPERTY_TEXT_COLOR = "text_color";
    public static final String WORLDHELP_PROPERTY_BACKGROUND_TYPE = "background_type";
    public static final String WORLDHELP_PROPERTY_MULTIMEDIA = "multimedia";
    public static final String WORLDHELP_PROPERTY_TYPE = "type";
    public static final String WORLDHELP_PROPERTY_MULTIMEDIA_BACKGROUND = "multimedia_background";
    public static final String WORLDHELP_PROPERTY_BACKGROUND_COLOR = "background_color";
    public static final String WORLDHELP_PROPERTY_RESIZE = "resize";
    public static final String WORLDHELP_PROPERTY_STATUS = "status";
    public static final String WORLDHELP_PROPERTY_USERALTA = "useralta";
    public static final String WORLDHELP_PROPERTY_USERMOD = "usermod";
    public static final String WORLDHELP_PROPERTY_USERBAJA = "userbaja";
    public static final String WORLDHELP_PROPERTY_FECHAALTA = "fechaalta";
    public static final String WORLDHELP_PROPERTY_FECHAMOD = "fechamod";
    public static final String WORLDHELP_PROPERTY_FECHABAJA = "fechabaja";
    public static final String WORLDHELP_PROPERTY_SIN_VERSION = "sin_version";
    /**
     * Of all the SQL names, only this one differs from its property name, so raw SQL written for
     * findWithNativeSql must select the key as id, not oid.
     */
    public static final String WORLDHELP_SQL_COLUMN_OID = "id";
    public static final String WORLDHELP_SQL_COLUMN_SORT_ORDER = "sort_order";
    public static final String WORLDHELP_SQL_COLUMN_TITLE = "title";
    public static final String WORLDHELP_SQL_COLUMN_DESCRIPTION = "description";
    public static final String WORLDHELP_SQL_COLUMN_TEXT_COLOR = "text_color";
    public static final String WORLDHELP_SQL_COLUMN_BACKGROUND_TYPE = "background_type";
    public static final String WORLDHELP_SQL_COLUMN_MULTIMEDIA = "multimedia";
    public static final String WORLDHELP_SQL_COLUMN_TYPE = "type";
    public static final String WORLDHELP_SQL_COLUMN_MULTIMEDIA_BACKGROUND = "multimedia_background";
    public static final String WORLDHELP_SQL_COLUMN_BACKGROUND_COLOR = "background_color";
    public static final String WORLDHELP_SQL_COLUMN_RESIZE = "resize";
    public static final String WORLDHELP_SQL_COLUMN_STATUS = "status";
    public static final String WORLDHELP_SQL_COLUMN_USERALTA = "useralta";
    public static final String WORLDHELP_SQL_COLUMN_USERMOD = "usermod";
    public static final String WORLDHELP_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String WORLDHELP_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String WORLDHELP_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String WORLDHELP_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String WORLDHELP_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * Sets the table's identity before any column exists; initColumns and initRelationships are
     * separate methods, so the object has no columns until initColumns runs.
     */
    public BaseWorldHelpTable() {
        super();
        // Schema version 16 is recorded on this table through setDatabaseSchemaVersion.
        setDatabaseSchemaVersion(16L);
        name = WORLDHELP_TABLE_NAME;
        sqlTableName = WORLDHELP_SQL_TABLE_NAME;
        label = "WorldHelp";
        // ReadWrite sync mode is set here for this table.
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Factory that every build method below uses, so the loaders always produce a fresh WorldHelp
     * per row.
     */
    public WorldHelp createNewObject() {
        return new WorldHelp();
    }

    /**
     * Builds and registers the 19 column descriptors in declaration order, each with its SQL name,
     * property name, label, abstract type, type string and SQLite storage type; after that it
     * points the base table's bookkeeping slots at five of them.
     */
    public void initColumns() {
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(WORLDHELP_SQL_COLUMN_OID);
        columnOid.setPropertyName(WORLDHELP_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // The id is the only column marked as primary key, non-nullable and autoincrementing;
        // every other column here is declared nullable.
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        columnSortOrder = new DatabaseColumn();
        columnSortOrder.setSqlName(WORLDHELP_SQL_COLUMN_SORT_ORDER);
        columnSortOrder.setPropertyName(WORLDHELP_PROPERTY_SORT_ORDER);
        columnSortOrder.setLabel("Sort_order");
        columnSortOrder.setDbType(DatabaseColumnType.Integer);
        columnSortOrder.setDbTypeString("INTEGER");
        columnSortOrder.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSortOrder.setPk(false);
        columnSortOrder.setAutoincrement(false);
        // setAutoincrement(false) is called twice for this and each later column; the second call
        // sets the same value again.
        columnSortOrder.setNullable(true);
        columnSortOrder.setAutoincrement(false);
        addColumn(columnSortOrder);

        columnTitle = new DatabaseColumn();
        columnTitle.setSqlName(WORLDHELP_SQL_COLUMN_TITLE);
        columnTitle.setPropertyName(WORLDHELP_PROPERTY_TITLE);
        columnTitle.setLabel("Title");
        columnTitle.setDbType(DatabaseColumnType.Varchar);
        columnTitle.setDbTypeString("VARCHAR");
        columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnTitle.setPk(false);
        columnTitle.setAutoincrement(false);
        columnTitle.setNullable(true);
        columnTitle.setAutoincrement(false);
        addColumn(columnTitle);

        columnDescription = new DatabaseColumn();
        columnDescription.setSqlName(WORLDHELP_SQL_COLUMN_DESCRIPTION);
        columnDescription.setPropertyName(WORLDHELP_PROPERTY_DESCRIPTION);
        columnDescription.setLabel("Description");
        columnDescription.setDbType(DatabaseColumnType.Text);
        columnDescription.setDbTypeString("TEXT");
        columnDescription.setSqliteType(SqliteDatabaseColumnType.Text);
        columnDescription.setPk(false);
        columnDescription.setAutoincrement(false);
        columnDescription.setNullable(true);
        columnDescription.setAutoincrement(false);
        addColumn(columnDescription);

        columnTextColor = new DatabaseColumn();
        columnTextColor.setSqlName(WORLDHELP_SQL_COLUMN_TEXT_COLOR);
        columnTextColor.setPropertyName(WORLDHELP_PROPERTY_TEXT_COLOR);
        columnTextColor.setLabel("Text_color");
        // Color columns keep the abstract type Color with type string COLOR, but SQLite stores
        // them as Varchar.
        columnTextColor.setDbType(DatabaseColumnType.Color);
        columnTextColor.setDbTypeString("COLOR");
        columnTextColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnTextColor.setPk(false);
        columnTextColor.setAutoincrement(false);
        columnTextColor.setNullable(true);
        columnTextColor.setAutoincrement(false);
        addColumn(columnTextColor);

        columnBackgroundType = new DatabaseColumn();
        columnBackgroundType.setSqlName(WORLDHELP_SQL_COLUMN_BACKGROUND_TYPE);
        columnBackgroundType.setPropertyName(WORLDHELP_PROPERTY_BACKGROUND_TYPE);
        columnBackgroundType.setLabel("Background_type");
        columnBackgroundType.setDbType(DatabaseColumnType.Integer);
        columnBackgroundType.setDbTypeString("INTEGER");
        columnBackgroundType.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnBackgroundType.setPk(false);
        columnBackgroundType.setAutoincrement(false);
        columnBackgroundType.setNullable(true);
        columnBackgroundType.setAutoincrement(false);
        addColumn(columnBackgroundType);

        columnMultimedia = new DatabaseColumn();
        columnMultimedia.setSqlName(WORLDHELP_SQL_COLUMN_MULTIMEDIA);
        columnMultimedia.setPropertyName(WORLDHELP_PROPERTY_MULTIMEDIA);
        columnMultimedia.setLabel("Multimedia");
        columnMultimedia.setDbType(DatabaseColumnType.Varchar);
        columnMultimedia.setDbTypeString("VARCHAR");
        columnMultimedia.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnMultimedia.setPk(false);
        columnMultimedia.setAutoincrement(false);
        columnMultimedia.setNullable(true);
        columnMultimedia.setAutoincrement(false);
        addColumn(columnMultimedia);

        columnType = new DatabaseColumn();
        columnType.setSqlName(WORLDHELP_SQL_COLUMN_TYPE);
        columnType.setPropertyName(WORLDHELP_PROPERTY_TYPE);
        columnType.setLabel("Type");
        columnType.setDbType(DatabaseColumnType.Integer);
        columnType.setDbTypeString("INTEGER");
        columnType.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnType.setPk(false);
        columnType.setAutoincrement(false);
        columnType.setNullable(true);
        columnType.setAutoincrement(false);
        addColumn(columnType);

        columnMultimediaBackground = new DatabaseColumn();
        columnMultimediaBackground.setSqlName(WORLDHELP_SQL_COLUMN_MULTIMEDIA_BACKGROUND);
        columnMultimediaBackground.setPropertyName(WORLDHELP_PROPERTY_MULTIMEDIA_BACKGROUND);
        columnMultimediaBackground.setLabel("Multimedia_background");
        columnMultimediaBackground.setDbType(DatabaseColumnType.Varchar);
        columnMultimediaBackground.setDbTypeString("VARCHAR");
        columnMultimediaBackground.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnMultimediaBackground.setPk(false);
        columnMultimediaBackground.setAutoincrement(false);
        columnMultimediaBackground.setNullable(true);
        columnMultimediaBackground.setAutoincrement(false);
        addColumn(columnMultimediaBackground);

        columnBackgroundColor = new DatabaseColumn();
        columnBackgroundColor.setSqlName(WORLDHELP_SQL_COLUMN_BACKGROUND_COLOR);
        columnBackgroundColor.setPropertyName(WORLDHELP_PROPERTY_BACKGROUND_COLOR);
        columnBackgroundColor.setLabel("Background_color");
        columnBackgroundColor.setDbType(DatabaseColumnType.Color);
        columnBackgroundColor.setDbTypeString("COLOR");
        columnBackgroundColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnBackgroundColor.setPk(false);
        columnBackgroundColor.setAutoincrement(false);
        columnBackgroundColor.setNullable(true);
        columnBackgroundColor.setAutoincrement(false);
        addColumn(columnBackgroundColor);

        columnResize = new DatabaseColumn();
        columnResize.setSqlName(WORLDHELP_SQL_COLUMN_RESIZE);
        columnResize.setPropertyName(WORLDHELP_PROPERTY_RESIZE);
        columnResize.setLabel("Resize");
        // The Boolean flag uses the SQLite Bool storage type rather than Integer.
        columnResize.setDbType(DatabaseColumnType.Boolean);
        columnResize.setDbTypeString("BOOLEAN");
        columnResize.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnResize.setPk(false);
        columnResize.setAutoincrement(false);
        columnResize.setNullable(true);
        columnResize.setAutoincrement(false);
        addColumn(columnResize);

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(WORLDHELP_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(WORLDHELP_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        // Status is a Char column whose type string is STATUS; the finders below compare it
        // against 'D' to leave those rows out.
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(WORLDHELP_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(WORLDHELP_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // The three audit user columns use the abstract type PKInteger and an Integer storage
        // type, but setPk(false) keeps them out of the primary key.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(WORLDHELP_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(WORLDHELP_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(WORLDHELP_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(WORLDHELP_PROPERTY_USERBAJA);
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
        columnFechaalta.setSqlName(WORLDHELP_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(WORLDHELP_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        // The three audit date columns are stored as Integer and differ only in their type
        // strings: CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(WORLDHELP_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(WORLDHELP_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(WORLDHELP_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(WORLDHELP_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(WORLDHELP_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(WORLDHELP_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // These assignments hand the base table its version, created, modified, deleted and status
        // columns, so they must run after the columns above exist.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    /**
     * WorldHelp declares no relationships, so this override is empty.
     */
    public void initRelationships() {
    }

    /**
     * Returns null instead of an object when cursorHasPrimaryKeyAndAlias rejects the cursor, so
     * callers that add the result to a list can end up with null entries.
     */
    public WorldHelp buildObjectFromNativeQueryCursor(Cursor fromCursor) {
        if (!cursorHasPrimaryKeyAndAlias(fromCursor)) {
            return null;
        }

        WorldHelp obj = createNewObject();
        fillObjectWithNativeQueryCursor(obj, fromCursor);
        return obj;
    }

    /**
     * Same as the method above, but both the check and the fill use the given alias, which lets
     * one row of a join yield this table's columns under that prefix.
     */
    public WorldHelp buildObjectFromNativeQueryCursorAndAlias(Cursor fromCursor, String withAlias) {
        if (!cursorHasPrimaryKeyAndAlias(fromCursor, withAlias)) {
            return null;
        }

        WorldHelp obj = createNewObject();
        fillObjectWithNativeQueryCursor(obj, fromCursor, withAlias);
        return obj;
    }

    /**
     * Returns the first row whose column equals value and whose status is not 'D', or null when no
     * row matches. Exceptions are not caught here, so they reach the caller, although finally
     * still closes the cursor.
     */
    public WorldHelp findOneWithColumn(DatabaseColumn column, Object value) {
        WorldHelp newObj = null;

        // For example, if getStatusColumn returns the status column set in initColumns, a call
        // with columnTitle and value "Intro" produces "SELECT * FROM world_help WHERE title = ?
        // AND status != 'D' " plus getOrderByPart(), with "Intro" bound to the placeholder. Only
        // the value is bound as a parameter; the table and column names are inserted as text.
        // Because SQL comparisons with NULL are never true, rows with a NULL status do not match
        // either.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        String selArgs[] = new String[1];
        // The value is bound as text through toString, so an Integer 5 is passed as "5", and a
        // null value throws here before any query runs.
        selArgs[0] = value.toString();

        Cursor c = this.database.executeSelect(sql, selArgs);
        try {
            // Only the first row is read, so with several matches the result depends on the order
            // set by getOrderByPart.
            if (c.moveToNext()) {
                newObj = buildObjectFromNativeQueryCursor(c);
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return newObj;
    }

    /**
     * Builds the same filtered SQL as findOneWithColumn but collects every matching row in cursor
     * order. It returns an empty list when nothing matches and null when any exception occurs
     * while reading rows.
     */
    public ArrayList<WorldHelp> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<WorldHelp> ret = new ArrayList<>();

        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        String selArgs[] = new String[1];
        selArgs[0] = value.toString();

        Cursor c = this.database.executeSelect(sql, selArgs);
        try {
            // Each row goes through buildObjectFromNativeQueryCursor, so a row that fails its
            // primary-key check adds a null element instead of being skipped.
            while (c.moveToNext()) {
                WorldHelp newObj = buildObjectFromNativeQueryCursor(c);
                ret.add(newObj);
            }
        }
        catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early return from the catch block.
            if (c != null) {
                c.close();
            }
        }

        return ret;
    }

    /**
     * Runs caller-supplied SQL as it stands, with no bound arguments and no status filter. The
     * selected columns must include what cursorHasPrimaryKeyAndAlias checks for, or each row turns
     * into a null element.
     */
    public ArrayList<WorldHelp> findWithNativeSql(String sql) {
        ArrayList<WorldHelp> ret = new ArrayList<>();

        Cursor c = this.database.executeSelect(sql);
        try {
            while (c.moveToNext()) {
                WorldHelp newObj = buildObjectFromNativeQueryCursor(c);
                ret.add(newObj);
            }
        }
        catch (Exception e) {
            // Returns null rather than a partial list when reading or building any row fails.
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return ret;
    }

    /**
     * Fills a new list through BaseTable's fillArrayObjectsWithCriteria. No catch block is present
     * here, so exceptions from that call reach the caller instead of producing null.
     */
    public ArrayList<WorldHelp> findWithCriteria(Criteria criteria) {
        ArrayList<WorldHelp> ret = new ArrayList<>();
        fillArrayObjectsWithCriteria(criteria, ret);

        return ret;
    }

    /**
     * Wraps the criteria together with this table in an MDFCriteriaLazyArrayList and returns it
     * without loading any rows in this method.
     */
    public MDFCriteriaLazyArrayList<WorldHelp> findWithCriteriaLazy(Criteria criteria) {
        MDFCriteriaLazyArrayList<WorldHelp> ret = new MDFCriteriaLazyArrayList<>(criteria, this);

        return ret;
    }

    /**
     * Uses a Criteria built from this table with no conditions added, so which rows come back, and
     * whether status 'D' rows are among them, depends only on fillArrayObjectsWithCriteria.
     */
    public ArrayList<WorldHelp> findAll() {
        ArrayList<WorldHelp> ret = new ArrayList<>();
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, ret);

        return ret;

    }

    /**
     * Loads every row that matches the criteria and keeps only the first, so a broad criteria
     * still reads all of its rows. The result depends on the criteria's ordering and is null when
     * nothing matches.
     */
    public WorldHelp findOneWithCriteria(Criteria criteria) {
        ArrayList<WorldHelp> ret = new ArrayList<>();
        fillArrayObjectsWithCriteria(criteria, ret);

        WorldHelp wh = null;
        // The size check turns an empty result into null instead of letting ret.get(0) throw
        // IndexOutOfBoundsException.
        if (ret.size() > 0)
            wh = ret.get(0);

        return wh;
    }
}
