/*
 * Describes the SQLite "help" table as a set of column descriptors and provides finders that turn
 * query rows into Help objects. The constructor sets table-level metadata. initColumns then builds
 * nineteen DatabaseColumn objects, registers each with addColumn, and hands five of them to the
 * base table as its version, created, modified, deleted and status columns. The column-based
 * finders need that status column in place, because their SQL filters on it. They bind one value,
 * read rows from a Cursor, map each row through buildObjectFromNativeQueryCursor and close the
 * cursor. The criteria-based finders delegate row loading to fillArrayObjectsWithCriteria.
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

public abstract class BaseHelpTable extends BaseTable {
	
	/**
	 * HELP_TABLE_NAME is stored in name, while HELP_SQL_TABLE_NAME becomes sqlTableName, which is
	 * the value the column finders put into their FROM clause.
	 */
	public static final String HELP_TABLE_NAME = "Help";
	public static final String HELP_SQL_TABLE_NAME = "help";
	/**
	 * The SQL column "id" maps to the property "oid"; this is the only pair below where the SQL
	 * name and property name differ, so row-to-object mapping for the key must use both constants.
	 */
	public static final String HELP_SQL_COLUMN_OID = "id";
	public static final String HELP_SQL_COLUMN_COLOR = "color";
	public static final String HELP_SQL_COLUMN_TITLE = "title";
	public static final String HELP_SQL_COLUMN_DESCRIPTION = "description";
	public static final String HELP_SQL_COLUMN_TEXT_COLOR = "text_color";
	public static final String HELP_SQL_COLUMN_MEDIA = "media";
	public static final String HELP_SQL_COLUMN_MEDIA_TYPE = "media_type";
	public static final String HELP_SQL_COLUMN_MEDIA_MODE = "media_mode";
	public static final String HELP_SQL_COLUMN_BACKGROUND = "background";
	public static final String HELP_SQL_COLUMN_BACKGROUND_TYPE = "background_type";
	public static final String HELP_SQL_COLUMN_BACKGROUND_MODE = "background_mode";
	public static final String HELP_SQL_COLUMN_STATUS = "status";
	public static final String HELP_SQL_COLUMN_USERALTA = "useralta";
	public static final String HELP_SQL_COLUMN_USERMOD = "usermod";
	public static final String HELP_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String HELP_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String HELP_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String HELP_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String HELP_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	public static final String HELP_PROPERTY_OID = "oid";
	public static final String HELP_PROPERTY_COLOR = "color";
	public static final String HELP_PROPERTY_TITLE = "title";
	public static final String HELP_PROPERTY_DESCRIPTION = "description";
	public static final String HELP_PROPERTY_TEXT_COLOR = "text_color";
	public static final String HELP_PROPERTY_MEDIA = "media";
	public static final String HELP_PROPERTY_MEDIA_TYPE = "media_type";
	public static final String HELP_PROPERTY_MEDIA_MODE = "media_mode";
	public static final String HELP_PROPERTY_BACKGROUND = "background";
	public static final String HELP_PROPERTY_BACKGROUND_TYPE = "background_type";
	public static final String HELP_PROPERTY_BACKGROUND_MODE = "background_mode";
	public static final String HELP_PROPERTY_STATUS = "status";
	public static final String HELP_PROPERTY_USERALTA = "useralta";
	public static final String HELP_PROPERTY_USERMOD = "usermod";
	public static final String HELP_PROPERTY_USERBAJA = "userbaja";
	public static final String HELP_PROPERTY_FECHAALTA = "fechaalta";
	public static final String HELP_PROPERTY_FECHAMOD = "fechamod";
	public static final String HELP_PROPERTY_FECHABAJA = "fechabaja";
	public static final String HELP_PROPERTY_SIN_VERSION = "sin_version";
	
	
	/**
	 * Every column field stays null until initColumns runs, so code that reads these fields or the
	 * role columns must run after it.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnColor;
	public DatabaseColumn columnTitle;
	public DatabaseColumn columnDescription;
	public DatabaseColumn columnTextColor;
	public DatabaseColumn columnMedia;
	public DatabaseColumn columnMediaType;
	public DatabaseColumn columnMediaMode;
	public DatabaseColumn columnBackground;
	public DatabaseColumn columnBackgroundType;
	public DatabaseColumn columnBackgroundMode;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	

	/**
	 * Only table-level metadata is set here; none of the column fields is assigned in this
	 * constructor.
	 */
	public BaseHelpTable() {
		super();
		// The schema version is fixed at 15 for this table definition.
		this.setDatabaseSchemaVersion(15L);
		this.name = HELP_TABLE_NAME;
		this.sqlTableName = HELP_SQL_TABLE_NAME;
		this.label = "Help";
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
		
	}		
	
	/**
	 * Both build methods call this factory, so every Help returned by the finders starts out as a
	 * fresh instance.
	 */
	@Override
	public Help createNewObject() {
		return new Help();
	}
	

	/**
	 * Each block gives one column its SQL name, property name, display label, logical type, type
	 * string, SQLite storage type and flags, then registers it with addColumn; columns are added
	 * in the order written here.
	 */
	public void initColumns() {
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(HELP_SQL_COLUMN_OID);
		columnOid.setPropertyName(HELP_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// oid is the only column marked as primary key, autoincrement and non-nullable; every
		// other column below is nullable and not a key.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);

		columnColor = new DatabaseColumn();
		columnColor.setSqlName(HELP_SQL_COLUMN_COLOR);
		columnColor.setPropertyName(HELP_PROPERTY_COLOR);
		columnColor.setLabel("Color");
		// Colors have their own logical type, COLOR, but are stored in SQLite as Varchar.
		columnColor.setDbType(DatabaseColumnType.Color);
		columnColor.setDbTypeString("COLOR");
		columnColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnColor.setPk(false);
		columnColor.setAutoincrement(false);
		columnColor.setNullable(true);
		columnColor.setAutoincrement(false);
		this.addColumn(columnColor);

		columnTitle = new DatabaseColumn();
		columnTitle.setSqlName(HELP_SQL_COLUMN_TITLE);
		columnTitle.setPropertyName(HELP_PROPERTY_TITLE);
		columnTitle.setLabel("Title");
		columnTitle.setDbType(DatabaseColumnType.Varchar);
		columnTitle.setDbTypeString("VARCHAR");
		columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTitle.setPk(false);
		columnTitle.setAutoincrement(false);
		columnTitle.setNullable(true);
		columnTitle.setAutoincrement(false);
		this.addColumn(columnTitle);

		columnDescription = new DatabaseColumn();
		columnDescription.setSqlName(HELP_SQL_COLUMN_DESCRIPTION);
		columnDescription.setPropertyName(HELP_PROPERTY_DESCRIPTION);
		columnDescription.setLabel("Description");
		// description is the one Text column, while title, media and background are Varchar.
		columnDescription.setDbType(DatabaseColumnType.Text);
		columnDescription.setDbTypeString("TEXT");
		columnDescription.setSqliteType(SqliteDatabaseColumnType.Text);
		columnDescription.setPk(false);
		columnDescription.setAutoincrement(false);
		columnDescription.setNullable(true);
		columnDescription.setAutoincrement(false);
		this.addColumn(columnDescription);

		columnTextColor = new DatabaseColumn();
		columnTextColor.setSqlName(HELP_SQL_COLUMN_TEXT_COLOR);
		columnTextColor.setPropertyName(HELP_PROPERTY_TEXT_COLOR);
		columnTextColor.setLabel("Text_color");
		columnTextColor.setDbType(DatabaseColumnType.Color);
		columnTextColor.setDbTypeString("COLOR");
		columnTextColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTextColor.setPk(false);
		columnTextColor.setAutoincrement(false);
		columnTextColor.setNullable(true);
		columnTextColor.setAutoincrement(false);
		this.addColumn(columnTextColor);

		columnMedia = new DatabaseColumn();
		columnMedia.setSqlName(HELP_SQL_COLUMN_MEDIA);
		columnMedia.setPropertyName(HELP_PROPERTY_MEDIA);
		columnMedia.setLabel("Media");
		columnMedia.setDbType(DatabaseColumnType.Varchar);
		columnMedia.setDbTypeString("VARCHAR");
		columnMedia.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnMedia.setPk(false);
		columnMedia.setAutoincrement(false);
		columnMedia.setNullable(true);
		columnMedia.setAutoincrement(false);
		this.addColumn(columnMedia);

		columnMediaType = new DatabaseColumn();
		columnMediaType.setSqlName(HELP_SQL_COLUMN_MEDIA_TYPE);
		columnMediaType.setPropertyName(HELP_PROPERTY_MEDIA_TYPE);
		columnMediaType.setLabel("Media_type");
		// media_type, media_mode, background_type and background_mode are plain nullable integers
		// with no constraints declared here.
		columnMediaType.setDbType(DatabaseColumnType.Integer);
		columnMediaType.setDbTypeString("INTEGER");
		columnMediaType.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnMediaType.setPk(false);
		columnMediaType.setAutoincrement(false);
		columnMediaType.setNullable(true);
		columnMediaType.setAutoincrement(false);
		this.addColumn(columnMediaType);

		columnMediaMode = new DatabaseColumn();
		columnMediaMode.setSqlName(HELP_SQL_COLUMN_MEDIA_MODE);
		columnMediaMode.setPropertyName(HELP_PROPERTY_MEDIA_MODE);
		columnMediaMode.setLabel("Media_mode");
		columnMediaMode.setDbType(DatabaseColumnType.Integer);
		columnMediaMode.setDbTypeString("INTEGER");
		columnMediaMode.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnMediaMode.setPk(false);
		columnMediaMode.setAutoincrement(false);
		columnMediaMode.setNullable(true);
		columnMediaMode.setAutoincrement(false);
		this.addColumn(columnMediaMode);

		columnBackground = new DatabaseColumn();
		columnBackground.setSqlName(HELP_SQL_COLUMN_BACKGROUND);
		columnBackground.setPropertyName(HELP_PROPERTY_BACKGROUND);
		columnBackground.setLabel("Background");
		columnBackground.setDbType(DatabaseColumnType.Varchar);
		columnBackground.setDbTypeString("VARCHAR");
		columnBackground.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnBackground.setPk(false);
		columnBackground.setAutoincrement(false);
		columnBackground.setNullable(true);
		columnBackground.setAutoincrement(false);
		this.addColumn(columnBackground);

		columnBackgroundType = new DatabaseColumn();
		columnBackgroundType.setSqlName(HELP_SQL_COLUMN_BACKGROUND_TYPE);
		columnBackgroundType.setPropertyName(HELP_PROPERTY_BACKGROUND_TYPE);
		columnBackgroundType.setLabel("Background_type");
		columnBackgroundType.setDbType(DatabaseColumnType.Integer);
		columnBackgroundType.setDbTypeString("INTEGER");
		columnBackgroundType.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnBackgroundType.setPk(false);
		columnBackgroundType.setAutoincrement(false);
		columnBackgroundType.setNullable(true);
		columnBackgroundType.setAutoincrement(false);
		this.addColumn(columnBackgroundType);

		columnBackgroundMode = new DatabaseColumn();
		columnBackgroundMode.setSqlName(HELP_SQL_COLUMN_BACKGROUND_MODE);
		columnBackgroundMode.setPropertyName(HELP_PROPERTY_BACKGROUND_MODE);
		columnBackgroundMode.setLabel("Background_mode");
		columnBackgroundMode.setDbType(DatabaseColumnType.Integer);
		columnBackgroundMode.setDbTypeString("INTEGER");
		columnBackgroundMode.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnBackgroundMode.setPk(false);
		columnBackgroundMode.setAutoincrement(false);
		columnBackgroundMode.setNullable(true);
		columnBackgroundMode.setAutoincrement(false);
		this.addColumn(columnBackgroundMode);

		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(HELP_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(HELP_PROPERTY_STATUS);
		// The status column is stored as a Char; the column finders below exclude rows whose
		// status equals the literal D.
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);

		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(HELP_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(HELP_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// useralta, usermod and userbaja share the PKInteger logical type with oid, but
		// setPk(false) keeps them from being keys.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);

		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(HELP_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(HELP_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(HELP_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(HELP_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);

		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(HELP_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(HELP_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// fechaalta, fechamod and fechabaja hold their values as SQLite integers and are told
		// apart only by their type strings: CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);

		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(HELP_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(HELP_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(HELP_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(HELP_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);

		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(HELP_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(HELP_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);

		// These role assignments read the fields created above, so they must stay after those
		// assignments; moving them earlier would hand null columns to the base table.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn= columnStatus;
	}
	
	/**
	 * The help table declares no relationships, so this stays empty.
	 */
	public void initRelationships() {
	}
	
	/**
	 * Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor; otherwise it creates a
	 * Help and fills it from the cursor's current row.
	 */
	public Help buildObjectFromNativeQueryCursor(Cursor cursor) {
		if (!this.cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		Help item = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(item, cursor);
		return item;
	}
	
	/**
	 * Does the same as the method above, except that both the key check and the fill receive the
	 * given alias.
	 */
	public Help buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		if (!this.cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			return null;
		}
		Help item = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(item, cursor, alias);
		return item;
	}		
	
	/*
	 * Metodos para buscar objetos 
	 */
	
	public Help findOneWithColumn(DatabaseColumn column, Object value) {
		Help result = null;
		// The column's SQL name is placed directly into the text, while the value is bound to the
		// placeholder; for example, with columnTitle the query reads SELECT * FROM help WHERE
		// title = ? AND status != 'D', followed by whatever getOrderByPart returns.
		String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		// value.toString() is called directly, so a null value throws NullPointerException before
		// any query runs, and every value is bound as a string.
		Cursor cursor = database.executeSelect(query, new String[] {value.toString()});
		try {
			// The break means at most the first row is mapped. An empty result leaves result null,
			// and so does a first row that fails the key check.
			while (cursor.moveToNext()) {
				result = this.buildObjectFromNativeQueryCursor(cursor);
				break;
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}	
		}
		return result;
	}

	/**
	 * Runs the same filtered query as findOneWithColumn but maps every returned row into the list.
	 */
	public ArrayList<Help> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<Help> result = new ArrayList<Help>();
		String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		Cursor cursor = database.executeSelect(query, new String[] {value.toString()});
		try {
			while (cursor.moveToNext()) {
				// A row that fails the key check makes buildObjectFromNativeQueryCursor return
				// null, and that null is added to the list as is.
				result.add(this.buildObjectFromNativeQueryCursor(cursor));
			}
		}
		catch (Exception e) {
			// Any exception while reading replaces the whole list with null, so null signals a
			// failure, while an empty list means no rows matched.
			result = null;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}	
		}			
		
		return result;
	}
	
	/**
	 * The SQL string runs exactly as given, with no status filter, no ordering and no bound
	 * arguments added, so the caller's query must select the columns the build method expects.
	 */
	public ArrayList<Help> findWithNativeSql(String sql) {
		ArrayList<Help> result = new ArrayList<Help>();
		Cursor cursor = database.executeSelect(sql);
		try {
			while (cursor.moveToNext()) {
				result.add(this.buildObjectFromNativeQueryCursor(cursor));
			}
		}
		catch (Exception e) {
			// As in findWithColumn, an exception yields null rather than a partial list.
			result = null;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}	
		}			
		
		return result;
	}

	
	/**
	 * Row loading and mapping are left to fillArrayObjectsWithCriteria, which fills the list
	 * passed to it.
	 */
	public ArrayList<Help> findWithCriteria(Criteria criteria) {
		ArrayList<Help> result = new ArrayList<Help>();
		this.fillArrayObjectsWithCriteria(criteria, result);
	    return result;
	}
	
	public MDFCriteriaLazyArrayList<Help> findWithCriteriaLazy(Criteria criteria) {
		// No query runs in this method; the returned list only receives the criteria and this
		// table.
		MDFCriteriaLazyArrayList<Help> result = new MDFCriteriaLazyArrayList<Help>(criteria, this);
	    return result;
	}		
	
	public ArrayList<Help> findAll() {
		ArrayList<Help> result = new ArrayList<Help>();
		// The Criteria is built from this table alone, with no conditions added here.
		Criteria criteria = new Criteria(this);
		this.fillArrayObjectsWithCriteria(criteria, result);
	    return result;
	}
	
	
	/**
	 * Loads every matching row into a temporary list and returns only the first one, or null when
	 * nothing matched.
	 */
	public Help findOneWithCriteria(Criteria criteria) {
		ArrayList<Help> array = new ArrayList<Help>();
		Help result = null;
		this.fillArrayObjectsWithCriteria(criteria, array);
		if (array.size() > 0) {
			result = array.get(0);
		}
	    return result;
	}	
	
}
