/*
 * Maps the world_help_screen SQLite table onto WorldHelpScreen objects through the BaseTable
 * framework, and gives callers several ways to look rows up. The constructor sets the table's
 * names, schema version and read-write sync mode. initColumns builds one DatabaseColumn per field,
 * registers each with addColumn, and hands the audit columns (version, creation, modification,
 * deletion, status) to the base class. The finders follow two paths. Some build SQL, walk a Cursor
 * and turn each row into an object through buildObjectFromNativeQueryCursor; the rest delegate to
 * the base class's fillArrayObjectsWithCriteria. findOneWithColumn and findWithColumn use
 * getStatusColumn(), and statusColumn is assigned only at the end of initColumns.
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
 *
 * Clase Table de WorldHelpScreen.
 * 
 */
public abstract class BaseWorldHelpScreenTable extends BaseTable {

	/**
	 * Each column has a pair of constants: the SQL column name used in queries and the property
	 * name used on the model object. The two strings match for every column except the primary
	 * key.
	 */
	public static final String WORLDHELPSCREEN_TABLE_NAME = "WorldHelpScreen";
	public static final String WORLDHELPSCREEN_SQL_TABLE_NAME = "world_help_screen";
	/**
	 * The primary key is stored in SQL as "id" but exposed as the property "oid", so code that
	 * builds raw SQL must use this constant rather than the property name.
	 */
	public static final String WORLDHELPSCREEN_SQL_COLUMN_OID = "id";
	public static final String WORLDHELPSCREEN_PROPERTY_OID = "oid";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_TITLE = "title";
	public static final String WORLDHELPSCREEN_PROPERTY_TITLE = "title";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_SCREEN_DESCRIPTION = "screen_description";
	public static final String WORLDHELPSCREEN_PROPERTY_SCREEN_DESCRIPTION = "screen_description";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_TEXT_COLOR = "text_color";
	public static final String WORLDHELPSCREEN_PROPERTY_TEXT_COLOR = "text_color";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_BACKGROUND_TYPE = "background_type";
	public static final String WORLDHELPSCREEN_PROPERTY_BACKGROUND_TYPE = "background_type";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_SORT_ORDER = "sort_order";
	public static final String WORLDHELPSCREEN_PROPERTY_SORT_ORDER = "sort_order";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_MULTIMEDIA = "multimedia";
	public static final String WORLDHELPSCREEN_PROPERTY_MULTIMEDIA = "multimedia";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_TYPE = "type";
	public static final String WORLDHELPSCREEN_PROPERTY_TYPE = "type";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_MULTIMEDIA_BACKGROUND = "multimedia_background";
	public static final String WORLDHELPSCREEN_PROPERTY_MULTIMEDIA_BACKGROUND = "multimedia_background";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_BACKGROUND_COLOR = "background_color";
	public static final String WORLDHELPSCREEN_PROPERTY_BACKGROUND_COLOR = "background_color";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_RESIZE = "resize";
	public static final String WORLDHELPSCREEN_PROPERTY_RESIZE = "resize";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_STATUS = "status";
	public static final String WORLDHELPSCREEN_PROPERTY_STATUS = "status";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_USERALTA = "useralta";
	public static final String WORLDHELPSCREEN_PROPERTY_USERALTA = "useralta";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_USERMOD = "usermod";
	public static final String WORLDHELPSCREEN_PROPERTY_USERMOD = "usermod";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String WORLDHELPSCREEN_PROPERTY_USERBAJA = "userbaja";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String WORLDHELPSCREEN_PROPERTY_FECHAALTA = "fechaalta";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String WORLDHELPSCREEN_PROPERTY_FECHAMOD = "fechamod";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String WORLDHELPSCREEN_PROPERTY_FECHABAJA = "fechabaja";
	public static final String WORLDHELPSCREEN_SQL_COLUMN_SIN_VERSION = "sin_version";
	public static final String WORLDHELPSCREEN_PROPERTY_SIN_VERSION = "sin_version";
	
	/**
	 * These column descriptors stay null until initColumns runs. Any code that reads them, or
	 * passes them to findWithColumn or findOneWithColumn, depends on that call having happened
	 * first.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnTitle;
	public DatabaseColumn columnScreenDescription;
	public DatabaseColumn columnTextColor;
	public DatabaseColumn columnBackgroundType;
	public DatabaseColumn columnSortOrder;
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
	 * Fixes the table's identity for the framework. The logical name also serves as the display
	 * label, the schema version is recorded as 18 through the base setter, and the table is marked
	 * for read-write sync.
	 */
	public BaseWorldHelpScreenTable() {
		setDatabaseSchemaVersion(18L);
		this.name = WORLDHELPSCREEN_TABLE_NAME;
		this.sqlTableName = WORLDHELPSCREEN_SQL_TABLE_NAME;
		this.label = WORLDHELPSCREEN_TABLE_NAME;
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public WorldHelpScreen createNewObject() {
		// Creates the empty instance that both cursor-building methods below fill, so it is the
		// single place that decides the concrete object type for this table.
		return new WorldHelpScreen();
	}

	/**
	 * Describes every column to the base class. Each block sets the SQL and property names, a
	 * label, the framework type plus its type string, the SQLite storage type and the key,
	 * nullable and autoincrement flags, then registers the column with addColumn. The calls run in
	 * the same order as the field declarations above.
	 */
	@Override
	public void initColumns() {
		// columnOid
		columnOid = new DatabaseColumn();
		// The primary key is the only column here with setPk(true), setNullable(false) and
		// setAutoincrement(true); every other column is nullable and not part of the key.
		columnOid.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_OID);
		columnOid.setPropertyName(WORLDHELPSCREEN_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);
		// columnTitle
		columnTitle = new DatabaseColumn();
		columnTitle.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_TITLE);
		columnTitle.setPropertyName(WORLDHELPSCREEN_PROPERTY_TITLE);
		columnTitle.setLabel("Title");
		// The title is declared as VARCHAR, while the longer screen description below uses TEXT,
		// even though SQLite stores both as text.
		columnTitle.setDbType(DatabaseColumnType.Varchar);
		columnTitle.setDbTypeString("VARCHAR");
		columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTitle.setPk(false);
		columnTitle.setAutoincrement(false);
		columnTitle.setNullable(true);
		
		columnTitle.setAutoincrement(false);
		this.addColumn(columnTitle);
		// columnScreenDescription
		columnScreenDescription = new DatabaseColumn();
		columnScreenDescription.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_SCREEN_DESCRIPTION);
		columnScreenDescription.setPropertyName(WORLDHELPSCREEN_PROPERTY_SCREEN_DESCRIPTION);
		columnScreenDescription.setLabel("Screen_description");
		columnScreenDescription.setDbType(DatabaseColumnType.Text);
		columnScreenDescription.setDbTypeString("TEXT");
		columnScreenDescription.setSqliteType(SqliteDatabaseColumnType.Text);
		columnScreenDescription.setPk(false);
		columnScreenDescription.setAutoincrement(false);
		columnScreenDescription.setNullable(true);
		
		columnScreenDescription.setAutoincrement(false);
		this.addColumn(columnScreenDescription);
		// columnTextColor
		columnTextColor = new DatabaseColumn();
		columnTextColor.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_TEXT_COLOR);
		columnTextColor.setPropertyName(WORLDHELPSCREEN_PROPERTY_TEXT_COLOR);
		columnTextColor.setLabel("Text_color");
		// Colors have their own framework type, COLOR, but SQLite stores them as Varchar. The
		// value therefore reaches the database as a string, and the same applies to the background
		// color column.
		columnTextColor.setDbType(DatabaseColumnType.Color);
		columnTextColor.setDbTypeString("COLOR");
		columnTextColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTextColor.setPk(false);
		columnTextColor.setAutoincrement(false);
		columnTextColor.setNullable(true);
		
		columnTextColor.setAutoincrement(false);
		this.addColumn(columnTextColor);
		// columnBackgroundType
		columnBackgroundType = new DatabaseColumn();
		columnBackgroundType.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_BACKGROUND_TYPE);
		columnBackgroundType.setPropertyName(WORLDHELPSCREEN_PROPERTY_BACKGROUND_TYPE);
		columnBackgroundType.setLabel("Background_type");
		// The background type, sort order and type are plain INTEGER columns. Nothing in this
		// class gives meaning to their values.
		columnBackgroundType.setDbType(DatabaseColumnType.Integer);
		columnBackgroundType.setDbTypeString("INTEGER");
		columnBackgroundType.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnBackgroundType.setPk(false);
		columnBackgroundType.setAutoincrement(false);
		columnBackgroundType.setNullable(true);
		
		columnBackgroundType.setAutoincrement(false);
		this.addColumn(columnBackgroundType);
		// columnSortOrder
		columnSortOrder = new DatabaseColumn();
		columnSortOrder.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_SORT_ORDER);
		columnSortOrder.setPropertyName(WORLDHELPSCREEN_PROPERTY_SORT_ORDER);
		columnSortOrder.setLabel("Sort_order");
		columnSortOrder.setDbType(DatabaseColumnType.Integer);
		columnSortOrder.setDbTypeString("INTEGER");
		columnSortOrder.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSortOrder.setPk(false);
		columnSortOrder.setAutoincrement(false);
		columnSortOrder.setNullable(true);
		
		columnSortOrder.setAutoincrement(false);
		this.addColumn(columnSortOrder);
		// columnMultimedia
		columnMultimedia = new DatabaseColumn();
		columnMultimedia.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_MULTIMEDIA);
		columnMultimedia.setPropertyName(WORLDHELPSCREEN_PROPERTY_MULTIMEDIA);
		columnMultimedia.setLabel("Multimedia");
		// The multimedia and multimedia_background columns are stored as VARCHAR values.
		columnMultimedia.setDbType(DatabaseColumnType.Varchar);
		columnMultimedia.setDbTypeString("VARCHAR");
		columnMultimedia.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnMultimedia.setPk(false);
		columnMultimedia.setAutoincrement(false);
		columnMultimedia.setNullable(true);
		
		columnMultimedia.setAutoincrement(false);
		this.addColumn(columnMultimedia);
		// columnType
		columnType = new DatabaseColumn();
		columnType.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_TYPE);
		columnType.setPropertyName(WORLDHELPSCREEN_PROPERTY_TYPE);
		columnType.setLabel("Type");
		columnType.setDbType(DatabaseColumnType.Integer);
		columnType.setDbTypeString("INTEGER");
		columnType.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnType.setPk(false);
		columnType.setAutoincrement(false);
		columnType.setNullable(true);
		
		columnType.setAutoincrement(false);
		this.addColumn(columnType);
		// columnMultimediaBackground
		columnMultimediaBackground = new DatabaseColumn();
		columnMultimediaBackground.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_MULTIMEDIA_BACKGROUND);
		columnMultimediaBackground.setPropertyName(WORLDHELPSCREEN_PROPERTY_MULTIMEDIA_BACKGROUND);
		columnMultimediaBackground.setLabel("Multimedia_background");
		columnMultimediaBackground.setDbType(DatabaseColumnType.Varchar);
		columnMultimediaBackground.setDbTypeString("VARCHAR");
		columnMultimediaBackground.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnMultimediaBackground.setPk(false);
		columnMultimediaBackground.setAutoincrement(false);
		columnMultimediaBackground.setNullable(true);
		
		columnMultimediaBackground.setAutoincrement(false);
		this.addColumn(columnMultimediaBackground);
		// columnBackgroundColor
		columnBackgroundColor = new DatabaseColumn();
		columnBackgroundColor.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_BACKGROUND_COLOR);
		columnBackgroundColor.setPropertyName(WORLDHELPSCREEN_PROPERTY_BACKGROUND_COLOR);
		columnBackgroundColor.setLabel("Background_color");
		columnBackgroundColor.setDbType(DatabaseColumnType.Color);
		columnBackgroundColor.setDbTypeString("COLOR");
		columnBackgroundColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnBackgroundColor.setPk(false);
		columnBackgroundColor.setAutoincrement(false);
		columnBackgroundColor.setNullable(true);
		
		columnBackgroundColor.setAutoincrement(false);
		this.addColumn(columnBackgroundColor);
		// columnResize
		columnResize = new DatabaseColumn();
		columnResize.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_RESIZE);
		columnResize.setPropertyName(WORLDHELPSCREEN_PROPERTY_RESIZE);
		columnResize.setLabel("Resize");
		// Resize is the only boolean column and uses the SQLite Bool storage type.
		columnResize.setDbType(DatabaseColumnType.Boolean);
		columnResize.setDbTypeString("BOOLEAN");
		columnResize.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnResize.setPk(false);
		columnResize.setAutoincrement(false);
		columnResize.setNullable(true);
		
		columnResize.setAutoincrement(false);
		this.addColumn(columnResize);
		// columnStatus
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(WORLDHELPSCREEN_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		// The status is a single CHAR whose framework type string is "STATUS". The column-based
		// finders below compare it with 'D' to leave out deleted rows.
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);
		// columnUseralta
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(WORLDHELPSCREEN_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// The creator, modifier and deleter user columns reuse the PKInteger framework type, yet
		// each is set with setPk(false). They hold integer ids and are not part of this table's
		// key.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);
		// columnUsermod
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(WORLDHELPSCREEN_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);
		// columnUserbaja
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(WORLDHELPSCREEN_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);
		// columnFechaalta
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(WORLDHELPSCREEN_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// The creation, modification and deletion dates are stored as SQLite integers. Their type
		// strings (CREATION_DATE, MODIFICATION_DATE, DELETION_DATE) tell them apart from ordinary
		// integer columns.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);
		// columnFechamod
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(WORLDHELPSCREEN_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);
		// columnFechabaja
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(WORLDHELPSCREEN_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);
		// columnSinVersion
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(WORLDHELPSCREEN_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(WORLDHELPSCREEN_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		// The per-record version is an integer column tagged with the VERSION type string. It
		// becomes the base class's versionColumn below.
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);
		// Runs only after every column has been added. It points the base class's version,
		// created, modified, deleted and status slots at the matching columns, and
		// getStatusColumn() in the finders depends on statusColumn being set here.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	}

	/**
	 * This table declares no relationships to other tables, so the method body is empty.
	 */
	@Override
	public void initRelationships() {

	}
	
	@Override
	public WorldHelpScreen buildObjectFromNativeQueryCursor(Cursor cursor) {
		// Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor, before any object is
		// created. Callers that iterate rows can therefore receive null for a row.
		if (!cursorHasPrimaryKeyAndAlias(cursor))
			return null;
		WorldHelpScreen countryhelpscreen = createNewObject();
		fillObjectWithNativeQueryCursor(countryhelpscreen, cursor);
		return countryhelpscreen;
	}
		
	@Override
	public WorldHelpScreen buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String tableAlias) {
		// Works like the single-argument version, but checks the primary key and fills the object
		// using column names prefixed by tableAlias, for queries that join or alias this table.
		if (!cursorHasPrimaryKeyAndAlias(cursor, tableAlias))
			return null;
		WorldHelpScreen countryhelpscreen = createNewObject();
		fillObjectWithNativeQueryCursor(countryhelpscreen, cursor, tableAlias);
		return countryhelpscreen;
	}
	
	public WorldHelpScreen findOneWithColumn(DatabaseColumn column, Object value) {
		// Rows with status "D" (deleted) are excluded
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
		// The value is bound as a parameter through toString(), so a null value throws
		// NullPointerException here, before the query runs.
		Cursor cursor = database.executeSelect(sql, new String[] {value.toString()});
		try {
			// Only the first matching row is read, so the order from getOrderByPart() decides
			// which row wins. When no rows match, the method falls through and returns null.
			if (cursor.moveToNext()) {
				return buildObjectFromNativeQueryCursor(cursor);
			}
		} finally {
			// The cursor is closed in finally even when the method returns from inside the try
			// block.
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	public ArrayList<WorldHelpScreen> findWithColumn(DatabaseColumn column, Object value) {
		// Rows with status "D" (deleted) are excluded
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
		Cursor cursor = database.executeSelect(sql, new String[] {value.toString()});
		try {
			ArrayList<WorldHelpScreen> countryhelpscreenlist = new ArrayList<WorldHelpScreen>();
			while (cursor.moveToNext()) {
				// buildObjectFromNativeQueryCursor can return null, so the list can contain null
				// entries.
				countryhelpscreenlist.add(buildObjectFromNativeQueryCursor(cursor));
			}
			// A query with no matches returns an empty list. Any exception thrown while reading
			// rows is caught, and the method then returns null after the cursor is closed. Callers
			// therefore have to handle both an empty list and null.
			return countryhelpscreenlist;
		} catch (Exception e) {
			
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	public ArrayList<WorldHelpScreen> findWithNativeSql(String sql) {
		// The SQL string runs exactly as given, with no bound parameters and no status filter. The
		// caller must select columns that buildObjectFromNativeQueryCursor can map, or each row
		// turns into null.
		Cursor cursor = database.executeSelect(sql);
		try {
			ArrayList<WorldHelpScreen> countryhelpscreenlist = new ArrayList<WorldHelpScreen>();
			while (cursor.moveToNext()) {
				countryhelpscreenlist.add(buildObjectFromNativeQueryCursor(cursor));
			}
			// Like findWithColumn, this returns an empty list when nothing matches and null when
			// an exception is caught while iterating.
			return countryhelpscreenlist;
		} catch (Exception e) {
			
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	public ArrayList<WorldHelpScreen> findWithCriteria(Criteria criteria) {
		// All query building and row mapping happen in the base class's
		// fillArrayObjectsWithCriteria. This method only supplies a new list, so the result is
		// never null.
		ArrayList<WorldHelpScreen> worldhelpscreenlist = new ArrayList<WorldHelpScreen>();
		fillArrayObjectsWithCriteria(criteria, worldhelpscreenlist);
		return worldhelpscreenlist;
	}

	public MDFCriteriaLazyArrayList<WorldHelpScreen> findWithCriteriaLazy(Criteria criteria) {
		// Passes this table to the lazy list together with the criteria, so the list can build
		// WorldHelpScreen objects from rows when it loads them.
		return new MDFCriteriaLazyArrayList<WorldHelpScreen>(criteria, this);
	}
	
	public ArrayList<WorldHelpScreen> findAll() {
		ArrayList<WorldHelpScreen> worldhelpscreenlist = new ArrayList<WorldHelpScreen>();
		// A Criteria built from this table with no conditions added. The rows it returns are
		// whatever the base class produces for an unconstrained query.
		fillArrayObjectsWithCriteria(new Criteria(this), worldhelpscreenlist);
		return worldhelpscreenlist;
	}
	
	public WorldHelpScreen findOneWithCriteria(Criteria criteria) {
		ArrayList<WorldHelpScreen> countryHelpScreenList = new ArrayList<WorldHelpScreen>();
		// Loads every row the criteria match, even though only one is returned. A restrictive
		// criteria keeps this cheap on large tables.
		fillArrayObjectsWithCriteria(criteria, countryHelpScreenList);
		// Returns the first element, so the criteria's ordering decides which row is chosen. An
		// empty result gives null.
		if (countryHelpScreenList.size() > 0)
			return countryHelpScreenList.get(0);
		return null;
	}
}
