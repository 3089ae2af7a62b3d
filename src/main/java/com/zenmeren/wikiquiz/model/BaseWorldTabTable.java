/*
 * Describes the world_tab SQLite table for WorldTab objects: its column descriptors, their SQL and
 * property names, a many-to-one link from world_id to the world table, and query helpers that turn
 * cursor rows into WorldTab instances. The constructor sets table identity, initColumns builds and
 * registers every column and the audit slots, and initRelationships then wires the link using
 * columns that initColumns must already have created on this table and on the world table. Lookups
 * by column value skip rows whose status is 'D'. Criteria lookups go through the inherited
 * fillArrayObjectsWithCriteria, and each row becomes a WorldTab through createNewObject plus the
 * inherited cursor-filling routine.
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

public abstract class BaseWorldTabTable extends BaseTable
{
    //<editor-fold desc="table attributes">

        public static final String WORLDTAB_TABLE_NAME = "WorldTab";
        /**
         * SQL name used when statements are formatted; the logical table name above is 'WorldTab'.
         */
        public static final String WORLDTAB_SQL_TABLE_NAME = "world_tab";
    //</editor-fold>

    //<editor-fold desc="columns name">
        public static final String WORLDTAB_SQL_COLUMN_OID = "id";
        /**
         * SQL column names; the property names for the same columns are declared further down.
         */
        public static final String WORLDTAB_SQL_COLUMN_NAME = "name";
        public static final String WORLDTAB_SQL_COLUMN_TYPE = "type";
        public static final String WORLDTAB_SQL_COLUMN_VISIBLE = "visible";
        public static final String WORLDTAB_SQL_COLUMN_VISIBLE_IN_MENU = "visible_in_menu";
        public static final String WORLDTAB_SQL_COLUMN_SHOWS_SUB_TITLE = "shows_sub_title";
        public static final String WORLDTAB_SQL_COLUMN_SORT = "sort";
        public static final String WORLDTAB_SQL_COLUMN_VISIBLE_IN_APP = "visible_in_app";
        public static final String WORLDTAB_SQL_COLUMN_WORLD_ID = "world_id";
        public static final String WORLDTAB_SQL_COLUMN_FOLDER_TAB_ID = "folder_tab_id";
        public static final String WORLDTAB_SQL_COLUMN_WORLD_TAB_ID = "world_tab_id";
        public static final String WORLDTAB_SQL_COLUMN_STATUS = "status";
        public static final String WORLDTAB_SQL_COLUMN_USERALTA = "useralta";
        public static final String WORLDTAB_SQL_COLUMN_USERMOD = "usermod";
        public static final String WORLDTAB_SQL_COLUMN_USERBAJA = "userbaja";
        public static final String WORLDTAB_SQL_COLUMN_FECHAALTA = "fechaalta";
        public static final String WORLDTAB_SQL_COLUMN_FECHAMOD = "fechamod";
        public static final String WORLDTAB_SQL_COLUMN_FECHABAJA = "fechabaja";
        public static final String WORLDTAB_SQL_COLUMN_SIN_VERSION = "sin_version";
    //</editor-fold>

    //<editor-fold desc="columns objects">
        public DatabaseColumn columnOid;
        /**
         * Column descriptors stay null until initColumns creates and registers them;
         * initRelationships reads columnWorldId, so it depends on that order.
         */
        public DatabaseColumn columnName;
        public DatabaseColumn columnType;
        public DatabaseColumn columnVisible;
        public DatabaseColumn columnVisibleInMenu;
        public DatabaseColumn columnShowsSubTitle;
        public DatabaseColumn columnSort;
        public DatabaseColumn columnVisibleInApp;
        public DatabaseColumn columnWorldId;
        public DatabaseColumn columnFolderTabId;
        public DatabaseColumn columnWorldTabId;
        public DatabaseColumn columnStatus;
        public DatabaseColumn columnUseralta;
        public DatabaseColumn columnUsermod;
        public DatabaseColumn columnUserbaja;
        public DatabaseColumn columnFechaalta;
        public DatabaseColumn columnFechamod;
        public DatabaseColumn columnFechabaja;
        public DatabaseColumn columnSinVersion;
    //</editor-fold>

    //<editor-fold desc="columns name2">
        public static final String WORLDTAB_PROPERTY_OID = "oid";
        /**
         * Each property name below equals its SQL column name; only the key differs, with property
         * 'oid' mapped to column 'id'.
         */
        public static final String WORLDTAB_PROPERTY_NAME = "name";
        public static final String WORLDTAB_PROPERTY_TYPE = "type";
        public static final String WORLDTAB_PROPERTY_VISIBLE = "visible";
        public static final String WORLDTAB_PROPERTY_VISIBLE_IN_MENU = "visible_in_menu";
        public static final String WORLDTAB_PROPERTY_SHOWS_SUB_TITLE = "shows_sub_title";
        public static final String WORLDTAB_PROPERTY_SORT = "sort";
        public static final String WORLDTAB_PROPERTY_VISIBLE_IN_APP = "visible_in_app";
        public static final String WORLDTAB_PROPERTY_WORLD_ID = "world_id";
        public static final String WORLDTAB_PROPERTY_FOLDER_TAB_ID = "folder_tab_id";
        public static final String WORLDTAB_PROPERTY_WORLD_TAB_ID = "world_tab_id";
        public static final String WORLDTAB_PROPERTY_STATUS = "status";
        public static final String WORLDTAB_PROPERTY_USERALTA = "useralta";
        public static final String WORLDTAB_PROPERTY_USERMOD = "usermod";
        public static final String WORLDTAB_PROPERTY_USERBAJA = "userbaja";
        public static final String WORLDTAB_PROPERTY_FECHAALTA = "fechaalta";
        public static final String WORLDTAB_PROPERTY_FECHAMOD = "fechamod";
        public static final String WORLDTAB_PROPERTY_FECHABAJA = "fechabaja";
        public static final String WORLDTAB_PROPERTY_SIN_VERSION = "sin_version";
    //</editor-fold>

    //<editor-fold desc="relationship names">
        public static final String WORLDTAB_TAB_RELATIONSHIP_NAME = "tab";
    //</editor-fold>

    //<editor-fold desc="relationships objects">
        protected TableRelationship tabRelationship;
    //</editor-fold>

    //<editor-fold desc="annotationTable">

    public BaseWorldTabTable()
    {
        super();
        // Table-level schema version 3; several columns in initColumns carry their own higher
        // versions, namely 4, 11 and 22.
        this.setDatabaseSchemaVersion(3L);
        this.name = BaseWorldTabTable.WORLDTAB_TABLE_NAME;
        this.sqlTableName = BaseWorldTabTable.WORLDTAB_SQL_TABLE_NAME;
        this.label = "WorldTab";
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }
    //</editor-fold>

    //<editor-fold desc="construction">

    @Override
    public WorldTab createNewObject()
    {
        // Factory used by both cursor builders below; each call yields a new WorldTab that the
        // inherited fill routine then populates.
        return new WorldTab();
    }

    /**
     * Builds the 'tab' relationship: many WorldTab rows point to one World row through world_id,
     * with cascade type NoAction. It reads columnWorldId and the world table's columnOid, so
     * initColumns must have run on both tables first or null columns are registered. It also casts
     * the database to BaseWikiQuizDatabase, which throws ClassCastException for any other database
     * type.
     */
    @Override
    public void initRelationships()
    {
        this.tabRelationship = new TableRelationship();
        // The WorldTab side holds the foreign key; WorldTable.getCurrent() supplies the referenced
        // table instance.
        this.tabRelationship.setForeignKeyTable(WorldTabTable.getCurrent());
        this.tabRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        this.tabRelationship.setName(BaseWorldTabTable.WORLDTAB_TAB_RELATIONSHIP_NAME);
        this.tabRelationship.setInverseName(BaseWorldTabTable.WORLDTAB_TAB_RELATIONSHIP_NAME);
        this.tabRelationship.setType(TableRelationshipType.ManyToOne);
        this.tabRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Key pairing: the world table's columnOid on the primary side is matched against this
        // table's columnWorldId on the foreign side.
        this.tabRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).worldTable.columnOid);
        this.tabRelationship.addForeignKeyColumn(this.columnWorldId);
        this.addRelationship(this.tabRelationship);
    }

    //</editor-fold>

    //<editor-fold desc="relationships getters">


    public TableRelationship getTabRelationship()
    {
        // Returns null until initRelationships has run.
        return this.tabRelationship;
    }
    //</editor-fold>

    //<editor-fold desc="initColumns">

    @Override
    public void initColumns()
    {
        // Creates every column in a fixed order and registers each with addColumn, then points the
        // inherited version, created-at, modified-at, deleted-at and status slots at the matching
        // audit columns. Each column sets its SQL name, property name, label, abstract type, type
        // string and SQLite storage type.
        this.columnOid = new DatabaseColumn();
        this.columnOid.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_OID);
        this.columnOid.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_OID);
        this.columnOid.setLabel("Oid");
        this.columnOid.setDbType(DatabaseColumnType.PKInteger);
        this.columnOid.setDbTypeString("PKINT");
        this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        // The only primary key, the only non-nullable column and the only autoincrement column;
        // every other column below sets these to false, true and false.
        this.columnOid.setPk(true);
        this.columnOid.setNullable(false);
        this.columnOid.setAutoincrement(true);
        this.addColumn(this.columnOid);
        this.columnName = new DatabaseColumn();
        this.columnName.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_NAME);
        this.columnName.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_NAME);
        this.columnName.setLabel("Name");
        this.columnName.setDbType(DatabaseColumnType.Varchar);
        this.columnName.setDbTypeString("VARCHAR");
        this.columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnName.setPk(false);
        this.columnName.setAutoincrement(false);
        this.columnName.setNullable(true);
        this.columnName.setAutoincrement(false);
        this.addColumn(this.columnName);
        this.columnType = new DatabaseColumn();
        // Tagged with schema version 22, later than the table's 3; folder_tab_id and world_tab_id
        // carry the same tag.
        this.columnType.setDatabaseSchemaVersion(22L);
        this.columnType.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_TYPE);
        this.columnType.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_TYPE);
        this.columnType.setLabel("Type");
        this.columnType.setDbType(DatabaseColumnType.Integer);
        this.columnType.setDbTypeString("INTEGER");
        this.columnType.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnType.setPk(false);
        this.columnType.setAutoincrement(false);
        this.columnType.setNullable(true);
        this.columnType.setAutoincrement(false);
        this.addColumn(this.columnType);
        this.columnVisible = new DatabaseColumn();
        this.columnVisible.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_VISIBLE);
        this.columnVisible.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_VISIBLE);
        this.columnVisible.setLabel("Visible");
        this.columnVisible.setDbType(DatabaseColumnType.Boolean);
        this.columnVisible.setDbTypeString("BOOLEAN");
        this.columnVisible.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnVisible.setPk(false);
        this.columnVisible.setAutoincrement(false);
        this.columnVisible.setNullable(true);
        this.columnVisible.setAutoincrement(false);
        this.addColumn(this.columnVisible);
        this.columnVisibleInMenu = new DatabaseColumn();
        // visible_in_menu and shows_sub_title both carry schema version 4.
        this.columnVisibleInMenu.setDatabaseSchemaVersion(4L);
        this.columnVisibleInMenu.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_VISIBLE_IN_MENU);
        this.columnVisibleInMenu.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_VISIBLE_IN_MENU);
        this.columnVisibleInMenu.setLabel("Visible_in_menu");
        this.columnVisibleInMenu.setDbType(DatabaseColumnType.Boolean);
        this.columnVisibleInMenu.setDbTypeString("BOOLEAN");
        this.columnVisibleInMenu.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnVisibleInMenu.setPk(false);
        this.columnVisibleInMenu.setAutoincrement(false);
        this.columnVisibleInMenu.setNullable(true);
        this.columnVisibleInMenu.setAutoincrement(false);
        this.addColumn(this.columnVisibleInMenu);
        this.columnShowsSubTitle = new DatabaseColumn();
        this.columnShowsSubTitle.setDatabaseSchemaVersion(4L);
        this.columnShowsSubTitle.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_SHOWS_SUB_TITLE);
        this.columnShowsSubTitle.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_SHOWS_SUB_TITLE);
        this.columnShowsSubTitle.setLabel("Shows_sub_title");
        this.columnShowsSubTitle.setDbType(DatabaseColumnType.Boolean);
        this.columnShowsSubTitle.setDbTypeString("BOOLEAN");
        this.columnShowsSubTitle.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnShowsSubTitle.setPk(false);
        this.columnShowsSubTitle.setAutoincrement(false);
        this.columnShowsSubTitle.setNullable(true);
        this.columnShowsSubTitle.setAutoincrement(false);
        this.addColumn(this.columnShowsSubTitle);
        this.columnSort = new DatabaseColumn();
        this.columnSort.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_SORT);
        this.columnSort.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_SORT);
        this.columnSort.setLabel("Sort");
        this.columnSort.setDbType(DatabaseColumnType.Integer);
        this.columnSort.setDbTypeString("INTEGER");
        this.columnSort.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSort.setPk(false);
        this.columnSort.setAutoincrement(false);
        this.columnSort.setNullable(true);
        this.columnSort.setAutoincrement(false);
        this.addColumn(this.columnSort);
        this.columnVisibleInApp = new DatabaseColumn();
        // Carries schema version 11.
        this.columnVisibleInApp.setDatabaseSchemaVersion(11L);
        this.columnVisibleInApp.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_VISIBLE_IN_APP);
        this.columnVisibleInApp.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_VISIBLE_IN_APP);
        this.columnVisibleInApp.setLabel("Visible_in_app");
        this.columnVisibleInApp.setDbType(DatabaseColumnType.Boolean);
        this.columnVisibleInApp.setDbTypeString("BOOLEAN");
        this.columnVisibleInApp.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnVisibleInApp.setPk(false);
        this.columnVisibleInApp.setAutoincrement(false);
        this.columnVisibleInApp.setNullable(true);
        this.columnVisibleInApp.setAutoincrement(false);
        this.addColumn(this.columnVisibleInApp);
        this.columnWorldId = new DatabaseColumn();
        this.columnWorldId.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_WORLD_ID);
        this.columnWorldId.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_WORLD_ID);
        this.columnWorldId.setLabel("World_id");
        // Typed PKINT like the key but not a primary key: this is the foreign key column that
        // initRelationships pairs with the world table's oid.
        this.columnWorldId.setDbType(DatabaseColumnType.PKInteger);
        this.columnWorldId.setDbTypeString("PKINT");
        this.columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnWorldId.setPk(false);
        this.columnWorldId.setAutoincrement(false);
        this.columnWorldId.setNullable(true);
        this.columnWorldId.setAutoincrement(false);
        this.addColumn(this.columnWorldId);
        this.columnFolderTabId = new DatabaseColumn();
        this.columnFolderTabId.setDatabaseSchemaVersion(22L);
        this.columnFolderTabId.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_FOLDER_TAB_ID);
        this.columnFolderTabId.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_FOLDER_TAB_ID);
        this.columnFolderTabId.setLabel("Folder_tab_id");
        // Abstract type LONG with SQLite type Integer; world_tab_id below is declared the same
        // way.
        this.columnFolderTabId.setDbType(DatabaseColumnType.Long);
        this.columnFolderTabId.setDbTypeString("LONG");
        this.columnFolderTabId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFolderTabId.setPk(false);
        this.columnFolderTabId.setAutoincrement(false);
        this.columnFolderTabId.setNullable(true);
        this.columnFolderTabId.setAutoincrement(false);
        this.addColumn(this.columnFolderTabId);
        this.columnWorldTabId = new DatabaseColumn();
        this.columnWorldTabId.setDatabaseSchemaVersion(22L);
        this.columnWorldTabId.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_WORLD_TAB_ID);
        this.columnWorldTabId.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_WORLD_TAB_ID);
        this.columnWorldTabId.setLabel("World_tab_id");
        this.columnWorldTabId.setDbType(DatabaseColumnType.Long);
        this.columnWorldTabId.setDbTypeString("LONG");
        this.columnWorldTabId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnWorldTabId.setPk(false);
        this.columnWorldTabId.setAutoincrement(false);
        this.columnWorldTabId.setNullable(true);
        this.columnWorldTabId.setAutoincrement(false);
        this.addColumn(this.columnWorldTabId);
        this.columnStatus = new DatabaseColumn();
        // Assigned to statusColumn at the end of this method; findOneWithColumn and findWithColumn
        // exclude rows whose value here is 'D'.
        this.columnStatus.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_STATUS);
        this.columnStatus.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_STATUS);
        this.columnStatus.setLabel("Estado registro");
        this.columnStatus.setDbType(DatabaseColumnType.Char);
        this.columnStatus.setDbTypeString("STATUS");
        this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
        this.columnStatus.setAutoincrement(false);
        this.columnStatus.setNullable(true);
        this.columnStatus.setAutoincrement(false);
        this.addColumn(this.columnStatus);
        this.columnUseralta = new DatabaseColumn();
        this.columnUseralta.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_USERALTA);
        this.columnUseralta.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_USERALTA);
        this.columnUseralta.setLabel("Usuario alta");
        // The three user audit columns share PKINT typing but each has its own type string:
        // USER_ALTA, USER_MOD and USER_BAJA.
        this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        this.columnUseralta.setDbTypeString("USER_ALTA");
        this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
        this.columnUseralta.setAutoincrement(false);
        this.columnUseralta.setNullable(true);
        this.columnUseralta.setAutoincrement(false);
        this.addColumn(this.columnUseralta);
        this.columnUsermod = new DatabaseColumn();
        this.columnUsermod.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_USERMOD);
        this.columnUsermod.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_USERMOD);
        this.columnUsermod.setLabel("Usuario modificaci\u00f3n");
        this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        this.columnUsermod.setDbTypeString("USER_MOD");
        this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUsermod.setPk(false);
        this.columnUsermod.setAutoincrement(false);
        this.columnUsermod.setNullable(true);
        this.columnUsermod.setAutoincrement(false);
        this.addColumn(this.columnUsermod);
        this.columnUserbaja = new DatabaseColumn();
        this.columnUserbaja.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_USERBAJA);
        this.columnUserbaja.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_USERBAJA);
        this.columnUserbaja.setLabel("Usuario baja");
        this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        this.columnUserbaja.setDbTypeString("USER_BAJA");
        this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
        this.columnUserbaja.setAutoincrement(false);
        this.columnUserbaja.setNullable(true);
        this.columnUserbaja.setAutoincrement(false);
        this.addColumn(this.columnUserbaja);
        this.columnFechaalta = new DatabaseColumn();
        this.columnFechaalta.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_FECHAALTA);
        this.columnFechaalta.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_FECHAALTA);
        this.columnFechaalta.setLabel("Fecha alta");
        // The three date audit columns are stored as SQLite integers and told apart only by their
        // type strings: CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
        this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
        this.columnFechaalta.setDbTypeString("CREATION_DATE");
        this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
        this.columnFechaalta.setAutoincrement(false);
        this.columnFechaalta.setNullable(true);
        this.columnFechaalta.setAutoincrement(false);
        this.addColumn(this.columnFechaalta);
        this.columnFechamod = new DatabaseColumn();
        this.columnFechamod.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_FECHAMOD);
        this.columnFechamod.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_FECHAMOD);
        this.columnFechamod.setLabel("Fecha modificaci\u00f3n");
        this.columnFechamod.setDbType(DatabaseColumnType.Integer);
        this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
        this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechamod.setPk(false);
        this.columnFechamod.setAutoincrement(false);
        this.columnFechamod.setNullable(true);
        this.columnFechamod.setAutoincrement(false);
        this.addColumn(this.columnFechamod);
        this.columnFechabaja = new DatabaseColumn();
        this.columnFechabaja.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_FECHABAJA);
        this.columnFechabaja.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_FECHABAJA);
        this.columnFechabaja.setLabel("Fecha baja");
        this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
        this.columnFechabaja.setDbTypeString("DELETION_DATE");
        this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
        this.columnFechabaja.setAutoincrement(false);
        this.columnFechabaja.setNullable(true);
        this.columnFechabaja.setAutoincrement(false);
        this.addColumn(this.columnFechabaja);
        // This column becomes the table's versionColumn once all columns exist.
        this.columnSinVersion = new DatabaseColumn();
        this.columnSinVersion.setSqlName(BaseWorldTabTable.WORLDTAB_SQL_COLUMN_SIN_VERSION);
        this.columnSinVersion.setPropertyName(BaseWorldTabTable.WORLDTAB_PROPERTY_SIN_VERSION);
        this.columnSinVersion.setLabel("Versi\u00f3n registro");
        this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
        this.columnSinVersion.setDbTypeString("VERSION");
        this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
        this.columnSinVersion.setAutoincrement(false);
        this.columnSinVersion.setNullable(true);
        this.columnSinVersion.setAutoincrement(false);
        this.addColumn(this.columnSinVersion);
        // Points the inherited bookkeeping slots at the audit columns; placed after creation so
        // none of them is assigned a null descriptor.
        this.versionColumn = this.columnSinVersion;
        this.createdAtColumn = this.columnFechaalta;
        this.modifiedAtColumn = this.columnFechamod;
        this.deletedAtColumn = this.columnFechabaja;
        this.statusColumn = this.columnStatus;
    }

    //</editor-fold>

    @Override
    public WorldTab buildObjectFromNativeQueryCursor(Cursor nativeQueryCursor)
    {
        // Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor; otherwise reads the
        // cursor's current row into a new WorldTab.
        if (!this.cursorHasPrimaryKeyAndAlias(nativeQueryCursor))
        {
            return null;
        }
        WorldTab retObject = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(retObject, nativeQueryCursor);
        return retObject;
    }

    /**
     * Same as the builder above, but the primary-key check and the column reads use the given
     * alias.
     */
    @Override
    public WorldTab buildObjectFromNativeQueryCursorAndAlias(Cursor nativeQueryCursor, String alias)
    {
        if (!this.cursorHasPrimaryKeyAndAlias(nativeQueryCursor, alias))
        {
            return null;
        }
        WorldTab retObject = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(retObject, nativeQueryCursor, alias);
        return retObject;
    }

    /**
     * Returns the first non-deleted row whose column equals value, or null when none matches or
     * that row fails the primary-key check. Column name and order clause are formatted into the
     * SQL text, while value is bound as a string parameter; a null value throws
     * NullPointerException at toString. Exceptions from the query propagate, but the cursor is
     * still closed.
     */
    public WorldTab findOneWithColumn(DatabaseColumn column, Object value)
    {
		// Example: columnWorldId and value 7 give SELECT * FROM world_tab WHERE world_id = ? AND
		// status != 'D' followed by the order clause, with args ['7']. Under SQL comparison rules
		// a NULL status makes the test unknown, so such rows are left out too.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        String[] whereArgs = new String[]{value.toString()};
        WorldTab retObject = null;
		Cursor data = this.database.executeSelect(sql, whereArgs);
        try
        {
            // The body breaks after one row, so only the first row in the order clause's sequence
            // is built.
            while (data.moveToNext())
            {
                retObject = this.buildObjectFromNativeQueryCursor(data);
                break;
            }
        }
        finally
        {
            if (data != null)
            {
                data.close();
            }
        }
        return retObject;
    }

    /**
     * Like findOneWithColumn but collects every matching row; an empty result gives an empty list,
     * while any exception during iteration returns null instead of a partial list. Entries can be
     * null when a row fails the primary-key check.
     */
    public ArrayList<WorldTab> findWithColumn(DatabaseColumn column, Object value)
    {
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        String[] whereArgs = new String[]{value.toString()};
        ArrayList<WorldTab> retArray = new ArrayList<WorldTab>();
		Cursor data = this.database.executeSelect(sql, whereArgs);
        try
        {
            while (data.moveToNext())
            {
                retArray.add(this.buildObjectFromNativeQueryCursor(data));
            }
        }
        catch(Exception ex)
        {
            // Returning here still runs the finally block, so the cursor is closed.
            return null;
        }
        finally
        {
            if (data != null)
            {
                data.close();
            }
        }
        return retArray;
    }
	
	/**
	 * Runs caller-supplied SQL verbatim with no bound arguments and no status filter, building a
	 * WorldTab from each row; like findWithColumn it returns null on any exception and an empty
	 * list when no rows come back.
	 */
	public ArrayList<WorldTab> findWithNativeSql(String sql)
	{
		ArrayList<WorldTab> retArray = new ArrayList<WorldTab>();
		Cursor data = this.database.executeSelect(sql);
		try
		{
			while (data.moveToNext())
            {
                retArray.add(this.buildObjectFromNativeQueryCursor(data));
            }
		}
        catch(Exception ex)
        {
            return null;
        }
		finally
		{
			if (data != null)
			{
				data.close();
			}
		}
		return retArray;
	}

    /**
     * Fills a new list with the rows that the inherited fillArrayObjectsWithCriteria produces for
     * criteria.
     */
    public ArrayList<WorldTab> findWithCriteria(Criteria criteria)
    {
        ArrayList<WorldTab> retArray = new ArrayList<WorldTab>();
        this.fillArrayObjectsWithCriteria(criteria, retArray);
        return retArray;
    }

    /**
     * Returns an MDFCriteriaLazyArrayList bound to criteria and this table; this method itself
     * issues no query.
     */
    public MDFCriteriaLazyArrayList<WorldTab> findWithCriteriaLazy(Criteria criteria)
    {
        MDFCriteriaLazyArrayList<WorldTab> retArray = new MDFCriteriaLazyArrayList<WorldTab>(criteria, this);
        return retArray;
    }

    /**
     * Uses a Criteria built from this table with no constraints added here.
     */
    public ArrayList<WorldTab> findAll()
    {
        ArrayList<WorldTab> retArray = new ArrayList<WorldTab>();
        this.fillArrayObjectsWithCriteria(new Criteria(this), retArray);
        return retArray;
    }
    
    /**
     * Loads every row matching criteria and returns the first, or null for an empty result; all
     * matches are built even though only one is returned.
     */
    public WorldTab findOneWithCriteria(Criteria criteria)
    {
        ArrayList<WorldTab> values = new ArrayList<WorldTab>();
        this.fillArrayObjectsWithCriteria(criteria, values);
        if (values.size() > 0)
        {
            return values.get(0);
        }
        return null;
    }
}
