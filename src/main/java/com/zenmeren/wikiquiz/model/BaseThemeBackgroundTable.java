/*
 * Describes the SQLite table behind ThemeBackground objects and turns its rows into those objects.
 * The constructor sets the table metadata. initColumns builds each DatabaseColumn and assigns the
 * audit roles, and initRelationships links the oid column to foreign-key columns on the theme and
 * theme-background-image tables, so columns must exist before relationships are built. Finders
 * either format SQL and walk a Cursor, building one object per row through
 * buildObjectFromNativeQueryCursor, or pass a Criteria to the base class's
 * fillArrayObjectsWithCriteria. The column-based finders skip rows whose status column equals 'D'.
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
 * Abstract base in which createNewObject fixes the row type to ThemeBackground, and the
 * relationship setup uses ThemeBackgroundTable.getCurrent() as the primary-key side.
 */
public abstract class BaseThemeBackgroundTable extends BaseTable {

	/**
	 * Changing this constant alone does not rename the table, because the constructor assigns its
	 * own literal to name and label.
	 */
	public static final String THEMEBACKGROUND_TABLE_NAME = "ThemeBackground";

	/**
	 * Keep in step with the sqlTableName literal in the constructor, since the finders put
	 * sqlTableName, not this constant, into their SQL.
	 */
	public static final String THEMEBACKGROUND_SQL_TABLE_NAME = "theme_backgorund";
	/**
	 * Each PROPERTY constant is the object-side key and each SQL_COLUMN constant the column name;
	 * they pair with the setPropertyName and setSqlName literals in initColumns, and only oid
	 * differs, with property "oid" on column "id".
	 */
	public static final String THEMEBACKGROUND_PROPERTY_OID = "oid";
	public static final String THEMEBACKGROUND_SQL_COLUMN_OID = "id";
	public static final String THEMEBACKGROUND_PROPERTY_IS_IMAGE_BACKGROUND = "is_image_background";
	public static final String THEMEBACKGROUND_SQL_COLUMN_IS_IMAGE_BACKGROUND = "is_image_background";
	public static final String THEMEBACKGROUND_PROPERTY_VIDEO = "video";
	public static final String THEMEBACKGROUND_SQL_COLUMN_VIDEO = "video";
	public static final String THEMEBACKGROUND_PROPERTY_STATUS = "status";
	public static final String THEMEBACKGROUND_SQL_COLUMN_STATUS = "status";
	public static final String THEMEBACKGROUND_PROPERTY_USERALTA = "useralta";
	public static final String THEMEBACKGROUND_SQL_COLUMN_USERALTA = "useralta";
	public static final String THEMEBACKGROUND_PROPERTY_USERMOD = "usermod";
	public static final String THEMEBACKGROUND_SQL_COLUMN_USERMOD = "usermod";
	public static final String THEMEBACKGROUND_PROPERTY_USERBAJA = "userbaja";
	public static final String THEMEBACKGROUND_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String THEMEBACKGROUND_PROPERTY_FECHAALTA = "fechaalta";
	public static final String THEMEBACKGROUND_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String THEMEBACKGROUND_PROPERTY_FECHAMOD = "fechamod";
	public static final String THEMEBACKGROUND_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String THEMEBACKGROUND_PROPERTY_FECHABAJA = "fechabaja";
	public static final String THEMEBACKGROUND_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String THEMEBACKGROUND_PROPERTY_SIN_VERSION = "sin_version";
	public static final String THEMEBACKGROUND_SQL_COLUMN_SIN_VERSION = "sin_version";

	/**
	 * Same strings as the setName literals in initRelationships, so a rename has to change both
	 * places.
	 */
	public static final String THEMEBACKGROUND_THEMES_RELATIONSHIP_NAME = "themes";
	public static final String THEMEBACKGROUND_BACKGROUNDIMAGES_RELATIONSHIP_NAME = "backgroundImages";

	/**
	 * Null until initColumns runs; public so other tables can build relationships on them, just as
	 * initRelationships here reads themeTable.columnBackgroundId.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnIsImageBackground;
	public DatabaseColumn columnVideo;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Set by initRelationships and returned by the getters below, which give null before that
	 * method has run.
	 */
	protected TableRelationship themesRelationship;
	protected TableRelationship backgroundImagesRelationship;

	/**
	 * Passes schema version 4 to setDatabaseSchemaVersion and sets the sync mode to read-write;
	 * name and label share one literal.
	 */
	public BaseThemeBackgroundTable() {
		setDatabaseSchemaVersion(4L);
		name = "ThemeBackground";
		sqlTableName = "theme_backgorund";
		label = "ThemeBackground";
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Factory used by both build methods, so each row object starts as a fresh ThemeBackground.
	 */
	@Override
	public ThemeBackground createNewObject() {
		return new ThemeBackground();
	}

	/**
	 * Builds two one-to-many relationships from this table's oid, each with inverse name
	 * "background" and no cascade action. It casts database to BaseWikiQuizDatabase to reach the
	 * other tables' column fields, and it uses columnOid, so initColumns must have run first.
	 */
	@Override
	public void initRelationships() {
		// Table ThemeBackground relationships
		themesRelationship = new TableRelationship();
		themesRelationship.setForeignKeyTable(ThemeTable.getCurrent());
		themesRelationship.setPrimaryKeyTable(ThemeBackgroundTable.getCurrent());
		themesRelationship.setName("themes");
		themesRelationship.setInverseName("background");
		themesRelationship.setType(TableRelationshipType.OneToMany);
		themesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		themesRelationship.addPrimaryKeyColumn(columnOid);
		// Pairing the theme table's columnBackgroundId with columnOid lets one background be
		// referenced by many themes.
		themesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).themeTable.columnBackgroundId);
		addRelationship(themesRelationship);
		// Same shape for images: each ThemeBackgroundImage row points back through
		// columnThemeBackgroundId.
		backgroundImagesRelationship = new TableRelationship();
		backgroundImagesRelationship.setForeignKeyTable(ThemeBackgroundImageTable.getCurrent());
		backgroundImagesRelationship.setPrimaryKeyTable(ThemeBackgroundTable.getCurrent());
		backgroundImagesRelationship.setName("backgroundImages");
		backgroundImagesRelationship.setInverseName("background");
		backgroundImagesRelationship.setType(TableRelationshipType.OneToMany);
		backgroundImagesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		backgroundImagesRelationship.addPrimaryKeyColumn(columnOid);
		backgroundImagesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).themeBackgroundImageTable.columnThemeBackgroundId);
		addRelationship(backgroundImagesRelationship);
	}

	/**
	 * Only oid is a primary key, non-nullable and autoincrementing; every other column is
	 * nullable, and none of them is a key.
	 */
	@Override
	public void initColumns() {
		// Table ThemeBackground columns definition
		columnOid = new DatabaseColumn();
		columnOid.setSqlName("id");
		columnOid.setPropertyName("oid");
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
		columnIsImageBackground = new DatabaseColumn();
		columnIsImageBackground.setSqlName("is_image_background");
		columnIsImageBackground.setPropertyName("is_image_background");
		columnIsImageBackground.setLabel("Is_image_background");
		columnIsImageBackground.setDbType(DatabaseColumnType.Boolean);
		columnIsImageBackground.setDbTypeString("BOOLEAN");
		columnIsImageBackground.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnIsImageBackground.setPk(false);
		columnIsImageBackground.setAutoincrement(false);
		columnIsImageBackground.setNullable(true);
		columnIsImageBackground.setAutoincrement(false);
		addColumn(columnIsImageBackground);
		columnVideo = new DatabaseColumn();
		columnVideo.setSqlName("video");
		columnVideo.setPropertyName("video");
		columnVideo.setLabel("Video");
		columnVideo.setDbType(DatabaseColumnType.Varchar);
		columnVideo.setDbTypeString("VARCHAR");
		columnVideo.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnVideo.setPk(false);
		columnVideo.setAutoincrement(false);
		columnVideo.setNullable(true);
		columnVideo.setAutoincrement(false);
		addColumn(columnVideo);
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName("status");
		columnStatus.setPropertyName("status");
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName("useralta");
		columnUseralta.setPropertyName("useralta");
		columnUseralta.setLabel("Usuario alta");
		// The three user audit columns share the PKInteger type and differ only in their type
		// strings USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName("usermod");
		columnUsermod.setPropertyName("usermod");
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
		columnUserbaja.setSqlName("userbaja");
		columnUserbaja.setPropertyName("userbaja");
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);
		// The three date columns and the version column are stored as SQLite integers, told apart
		// by their type strings.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName("fechaalta");
		columnFechaalta.setPropertyName("fechaalta");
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
		columnFechamod.setSqlName("fechamod");
		columnFechamod.setPropertyName("fechamod");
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
		columnFechabaja.setSqlName("fechabaja");
		columnFechabaja.setPropertyName("fechabaja");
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
		columnSinVersion.setSqlName("sin_version");
		columnSinVersion.setPropertyName("sin_version");
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);

		// Gives the base-class role fields deletedAtColumn, statusColumn, versionColumn,
		// createdAtColumn and modifiedAtColumn the columns defined above, so these roles exist
		// only after this method.
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
	}
	/**
	 * Returns null without creating an object when cursorHasPrimaryKeyAndAlias(cursor) reports
	 * false; otherwise fills a new ThemeBackground from the cursor's current row.
	 */
	@Override
	public ThemeBackground buildObjectFromNativeQueryCursor(Cursor cursor) {
		if (!cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		ThemeBackground object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor);
		return object;
	}

	/**
	 * Same check-then-fill as above, but both steps use the given alias.
	 */
	@Override
	public ThemeBackground buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			return null;
		}
		ThemeBackground object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor, alias);
		return object;
	}

	public TableRelationship getThemesRelationship() {
		return themesRelationship;
	}
	public TableRelationship getBackgroundImagesRelationship() {
		return backgroundImagesRelationship;
	}
	/**
	 * Returns the first row, in getOrderByPart() order, whose column equals value and whose status
	 * is not 'D', or null when none match. The value is bound as a string, so a null value throws
	 * NullPointerException at value.toString(). Example: columnVideo with "intro" runs SELECT *
	 * FROM theme_backgorund WHERE video = ? AND status != 'D' followed by the order part, with
	 * "intro" bound to the placeholder.
	 */
	public ThemeBackground findOneWithColumn(DatabaseColumn column, Object value) {
		ThemeBackground object = null;
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
				sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), 
				new String[] { value.toString() });
		try {
			while (cursor.moveToNext()) {
				object = buildObjectFromNativeQueryCursor(cursor);
				// Stops after the first row, so later matches are never built.
				break;
			}
		} finally {
			// Closes the cursor whether the loop finished or threw; there is no catch here, so an
			// exception reaches the caller.
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return object;
	}

	/**
	 * Same query as findOneWithColumn, but builds every matching row. An exception while reading
	 * rows makes it return null instead of a partial list, and no match gives an empty list.
	 */
	public ArrayList<ThemeBackground> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<ThemeBackground> array = new ArrayList<ThemeBackground>();
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
				sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), 
				new String[] { value.toString() });
		try {
			while (cursor.moveToNext()) {
				ThemeBackground object = buildObjectFromNativeQueryCursor(cursor);
				// A row for which buildObjectFromNativeQueryCursor returns null is still added, as
				// a null element.
				array.add(object);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return array;
	}

	/**
	 * Runs the caller's SQL exactly as given, with no status filter and no bound parameters. Each
	 * row is mapped the same way, so rows that fail cursorHasPrimaryKeyAndAlias become null
	 * elements, and an exception while reading gives null.
	 */
	public ArrayList<ThemeBackground> findWithNativeSql(String sql) {
		ArrayList<ThemeBackground> array = new ArrayList<ThemeBackground>();
		Cursor cursor = database.executeSelect(sql);
		try {
			while (cursor.moveToNext()) {
				ThemeBackground object = buildObjectFromNativeQueryCursor(cursor);
				array.add(object);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return array;
	}

	/**
	 * Loads all matches at once through the base class into a new list.
	 */
	public ArrayList<ThemeBackground> findWithCriteria(Criteria criteria) {
		ArrayList<ThemeBackground> array = new ArrayList<ThemeBackground>();
		fillArrayObjectsWithCriteria(criteria, array);
		return array;
	}

	/**
	 * Returns at once with the criteria and this table wrapped; loading is left to
	 * MDFCriteriaLazyArrayList.
	 */
	public MDFCriteriaLazyArrayList<ThemeBackground> findWithCriteriaLazy(Criteria criteria) {
		MDFCriteriaLazyArrayList<ThemeBackground> array = new MDFCriteriaLazyArrayList<ThemeBackground>(criteria, this);
		return array;
	}

	/**
	 * Builds every match and keeps only index 0, so a large result is fully loaded before the rest
	 * is dropped; no match gives null.
	 */
	public ThemeBackground findOneWithCriteria(Criteria criteria) {
		ThemeBackground result = null;
		ArrayList<ThemeBackground> array = new ArrayList<ThemeBackground>();
		fillArrayObjectsWithCriteria(criteria, array);
		if (array.size() > 0) {
			result = array.get(0);
		}
		return result;
	}

	public ArrayList<ThemeBackground> findAll() {
		ArrayList<ThemeBackground> array = new ArrayList<ThemeBackground>();	
		// A bare Criteria(this) adds no conditions, so the result depends only on how
		// fillArrayObjectsWithCriteria handles an empty criteria.
		fillArrayObjectsWithCriteria(new Criteria(this), array);
		return array;
	}
}
