/*
 * Defines the Achievement table's schema and the typed queries that return Achievement objects.
 * The constructor sets the table names and read-write sync mode. initColumns builds each
 * DatabaseColumn, registers it, and hands the version, date and status columns to inherited
 * fields. initRelationships then links this table to the user-achievement table through columnOid,
 * so it needs initColumns to have run first. The find methods either build SQL that skips rows
 * whose status is 'D' or delegate to Criteria, and each row becomes an Achievement through
 * createNewObject and the cursor fill helpers.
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

public abstract class BaseAchievementTable extends BaseTable {
	/**
	 * Constants come in pairs: the PROPERTY value is passed to setPropertyName and the SQL value
	 * to setSqlName. Only oid differs between the two, mapping to the SQL column id.
	 */
	public static final String ACHIEVEMENT_TABLE_NAME = "Achievement";
	public static final String ACHIEVEMENT_SQL_TABLE_NAME = "achievement";
	public static final String ACHIEVEMENT_PROPERTY_OID = "oid";
	public static final String ACHIEVEMENT_SQL_COLUMN_OID = "id";
	public static final String ACHIEVEMENT_PROPERTY_NAME = "name";
	public static final String ACHIEVEMENT_SQL_COLUMN_NAME = "name";
	public static final String ACHIEVEMENT_PROPERTY_ICON = "icon";
	public static final String ACHIEVEMENT_SQL_COLUMN_ICON = "icon";
	public static final String ACHIEVEMENT_PROPERTY_ICONLOCALPATH = "iconLocalPath";
	public static final String ACHIEVEMENT_SQL_COLUMN_ICONLOCALPATH = "iconLocalPath";
	public static final String ACHIEVEMENT_PROPERTY_TEXT = "text";
	public static final String ACHIEVEMENT_SQL_COLUMN_TEXT = "text";
	public static final String ACHIEVEMENT_PROPERTY_LEVEL = "level";
	public static final String ACHIEVEMENT_SQL_COLUMN_LEVEL = "level";
	public static final String ACHIEVEMENT_PROPERTY_USER_ACHIEVEMENT = "user_achievement";
	public static final String ACHIEVEMENT_SQL_COLUMN_USER_ACHIEVEMENT = "user_achievement";
	public static final String ACHIEVEMENT_PROPERTY_FECHAALTA = "fechaalta";
	public static final String ACHIEVEMENT_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String ACHIEVEMENT_PROPERTY_FECHABAJA = "fechabaja";
	public static final String ACHIEVEMENT_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String ACHIEVEMENT_PROPERTY_FECHAMOD = "fechamod";
	public static final String ACHIEVEMENT_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String ACHIEVEMENT_PROPERTY_USERALTA = "useralta";
	public static final String ACHIEVEMENT_SQL_COLUMN_USERALTA = "useralta";
	public static final String ACHIEVEMENT_PROPERTY_USERBAJA = "userbaja";
	public static final String ACHIEVEMENT_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String ACHIEVEMENT_PROPERTY_USERMOD = "usermod";
	public static final String ACHIEVEMENT_SQL_COLUMN_USERMOD = "usermod";
	public static final String ACHIEVEMENT_PROPERTY_SIN_VERSION = "sin_version";
	public static final String ACHIEVEMENT_SQL_COLUMN_SIN_VERSION = "sin_version";
	public static final String ACHIEVEMENT_PROPERTY_STATUS = "status";
	public static final String ACHIEVEMENT_SQL_COLUMN_STATUS = "status";
	/**
	 * Name under which the one-to-many link to user achievements is registered in
	 * initRelationships.
	 */
	public static final String ACHIEVEMENT_USERACHIEVEMENTS_RELATIONSHIP_NAME = "userAchievements";	
	/**
	 * These column handles stay null until initColumns assigns them, and initRelationships reads
	 * columnOid from here.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnName;
	public DatabaseColumn columnIcon;
	public DatabaseColumn columnIconLocalPath;
	public DatabaseColumn columnText;
	public DatabaseColumn columnLevel;
	public DatabaseColumn columnUserAchievement;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnSinVersion;
	public DatabaseColumn columnStatus;	
	/**
	 * Assigned in initRelationships, so getUserAchievementsRelationship returns null before that
	 * runs.
	 */
	protected TableRelationship userAchievementsRelationship;
	
	/**
	 * Only names, label and sync mode are set here; columns and relationships are not built in the
	 * constructor but in initColumns and initRelationships.
	 */
	public BaseAchievementTable() {
		 name = ACHIEVEMENT_TABLE_NAME;
		 sqlTableName = ACHIEVEMENT_SQL_TABLE_NAME;
		 label = ACHIEVEMENT_TABLE_NAME;
		 syncMode = TableSyncMode.TableSyncModeReadWrite;
	} 

	@Override
	public Achievement createNewObject() {
		return new Achievement();
	}
	
	@Override
	public void initRelationships() {
		// Achievement is the primary-key side and UserAchievement the foreign-key side: one
		// achievement row to many user-achievement rows, joined where columnAchievementId equals
		// columnOid, with the inverse side named achievement and no cascade action set.
		userAchievementsRelationship = new TableRelationship();
		userAchievementsRelationship.setForeignKeyTable(UserAchievementTable.getCurrent());
		userAchievementsRelationship.setPrimaryKeyTable(AchievementTable.getCurrent());
		userAchievementsRelationship.setName(ACHIEVEMENT_USERACHIEVEMENTS_RELATIONSHIP_NAME);
		userAchievementsRelationship.setInverseName("achievement");
		userAchievementsRelationship.setType(TableRelationshipType.OneToMany);
		userAchievementsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		userAchievementsRelationship.addPrimaryKeyColumn(columnOid);
		// Requires database to be a BaseWikiQuizDatabase, or the cast throws ClassCastException,
		// and requires its userAchievementTable columns to be built already; columnOid must
		// likewise have been set by initColumns, or null is passed as the primary key column.
		userAchievementsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).userAchievementTable.columnAchievementId);
		addRelationship(userAchievementsRelationship);
}	
	
	public TableRelationship getUserAchievementsRelationship() {
		return userAchievementsRelationship;
	}
	
	@Override
	public void initColumns() {
		// The only column flagged as primary key, non-nullable and autoincrement; every other
		// column below is nullable and not a key.
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(ACHIEVEMENT_SQL_COLUMN_OID);
		columnOid.setPropertyName(ACHIEVEMENT_PROPERTY_OID);		
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);		
		columnOid.setDbTypeString("PKINT");		
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);
		
		columnName = new DatabaseColumn();
		columnName.setSqlName(ACHIEVEMENT_SQL_COLUMN_NAME);
		columnName.setPropertyName(ACHIEVEMENT_PROPERTY_NAME);		
		columnName.setLabel("Name");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		this.addColumn(columnName);
		
		columnIcon = new DatabaseColumn();
		columnIcon.setSqlName(ACHIEVEMENT_SQL_COLUMN_ICON);
		columnIcon.setPropertyName(ACHIEVEMENT_PROPERTY_ICON);		
		columnIcon.setLabel("Icon");
		// Stored as varchar in SQLite although its framework type is Image, and flagged just below
		// for automatic file download and upload.
		columnIcon.setDbType(DatabaseColumnType.Image);
		columnIcon.setDbTypeString("IMAGE");
		columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIcon.setPk(false);
		columnIcon.setAutoincrement(false);
		columnIcon.setNullable(true);
		columnIcon.setAutoincrement(false);
		this.addColumn(columnIcon);
		
		// These flags are set after addColumn, on the same instance that was registered.
		columnIcon.setAutoSyncDownloadFile(true);
		columnIcon.setAutoSyncUploadFile(true);
		
		// Local path of the icon file; kept on the device only, not synced
		columnIconLocalPath = new DatabaseColumn();
		columnIconLocalPath.setSqlName(ACHIEVEMENT_SQL_COLUMN_ICONLOCALPATH);
		columnIconLocalPath.setPropertyName(ACHIEVEMENT_PROPERTY_ICONLOCALPATH);		
		columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconLocalPath.setPk(false);
		columnIconLocalPath.setAutoincrement(false);
		columnIconLocalPath.setNullable(true);
		columnIconLocalPath.setSync(false);
		// Links this column to columnIcon as its local file column; unlike the other columns it
		// gets no label and no dbTypeString.
		columnIcon.setLocalFileColumn(columnIconLocalPath);
		this.addColumn(columnIconLocalPath);
		
		columnText = new DatabaseColumn();
		columnText.setSqlName(ACHIEVEMENT_SQL_COLUMN_TEXT);
		columnText.setPropertyName(ACHIEVEMENT_PROPERTY_TEXT);		
		columnText.setLabel("Text");
		columnText.setDbType(DatabaseColumnType.Varchar);
		columnText.setDbTypeString("VARCHAR");
		columnText.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnText.setPk(false);
		columnText.setAutoincrement(false);
		columnText.setNullable(true);
		columnText.setAutoincrement(false);
		this.addColumn(columnText);
		
		columnLevel = new DatabaseColumn();
		columnLevel.setSqlName(ACHIEVEMENT_SQL_COLUMN_LEVEL);
		columnLevel.setPropertyName(ACHIEVEMENT_PROPERTY_LEVEL);		
		columnLevel.setLabel("Level");
		columnLevel.setDbType(DatabaseColumnType.Integer);
		columnLevel.setDbTypeString("INTEGER");
		columnLevel.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnLevel.setPk(false);
		columnLevel.setAutoincrement(false);
		columnLevel.setNullable(true);
		columnLevel.setAutoincrement(false);
		this.addColumn(columnLevel);
		
		columnUserAchievement = new DatabaseColumn();
		columnUserAchievement.setSqlName(ACHIEVEMENT_SQL_COLUMN_USER_ACHIEVEMENT);
		columnUserAchievement.setPropertyName(ACHIEVEMENT_PROPERTY_USER_ACHIEVEMENT);		
		columnUserAchievement.setLabel("User_achievement");
		columnUserAchievement.setDbType(DatabaseColumnType.Boolean);
		columnUserAchievement.setDbTypeString("BOOLEAN");
		columnUserAchievement.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnUserAchievement.setPk(false);
		columnUserAchievement.setAutoincrement(false);
		columnUserAchievement.setNullable(true);
		columnUserAchievement.setAutoincrement(false);
		this.addColumn(columnUserAchievement);
		
		// The bookkeeping columns from here on carry type strings such as STATUS, USER_ALTA or
		// CREATION_DATE instead of a SQL type name, and are wired to their roles at the end of
		// this method.
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(ACHIEVEMENT_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(ACHIEVEMENT_PROPERTY_STATUS);		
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
		columnUseralta.setSqlName(ACHIEVEMENT_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(ACHIEVEMENT_PROPERTY_USERALTA);		
		columnUseralta.setLabel("Usuario alta");
		// Uses the PKInteger type like columnOid but with setPk(false), so it is not a key of this
		// table; the other two user columns follow the same pattern.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);
		
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(ACHIEVEMENT_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(ACHIEVEMENT_PROPERTY_USERMOD);		
		columnUsermod.setLabel("Usuario modificaci\u00f3n");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);
		
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(ACHIEVEMENT_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(ACHIEVEMENT_PROPERTY_USERBAJA);		
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);
		
		// The three date columns are plain integers in SQLite, both in framework type and SQLite
		// type.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(ACHIEVEMENT_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(ACHIEVEMENT_PROPERTY_FECHAALTA);		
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
		columnFechamod.setSqlName(ACHIEVEMENT_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(ACHIEVEMENT_PROPERTY_FECHAMOD);		
		columnFechamod.setLabel("Fecha modificaci\u00f3n");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);
		
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(ACHIEVEMENT_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(ACHIEVEMENT_PROPERTY_FECHABAJA);		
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
		columnSinVersion.setSqlName(ACHIEVEMENT_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(ACHIEVEMENT_PROPERTY_SIN_VERSION);		
		columnSinVersion.setLabel("Versi\u00f3n registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);
		
		// Fills the inherited version, created, modified, deleted and status fields with the
		// columns built above, so these assignments must stay after those columns are created.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	}
	
	@Override
	public Achievement buildObjectFromNativeQueryCursor(Cursor cursor) {
		// Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor, so callers that
		// collect rows can receive null elements.
		if (!cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		Achievement achievement = this.createNewObject();
		fillObjectWithNativeQueryCursor(achievement,cursor);
		return achievement;
	}
	
	@Override
	public Achievement buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		// Same as above but checks and reads the columns through the given alias.
		if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			return null;
		}
		Achievement achievement = this.createNewObject();
		fillObjectWithNativeQueryCursor(achievement,cursor, alias);
		return achievement;
	}
	
	/**
	 * Returns the first row whose column equals value and whose status is not D, or null when none
	 * matches; value must be non-null because toString is called on it, and it is bound as a
	 * string parameter.
	 */
	public Achievement findOneWithColumn(DatabaseColumn column, Object value) {
		// Example: columnName with value "Gold" gives SELECT * FROM achievement WHERE name = ? AND
		// status != 'D' followed by getOrderByPart(), with ? bound to Gold; table and column names
		// are formatted in, and only the value is a parameter.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s"
									, sqlTableName
									, column.getSqlName()
									, getStatusColumn().getSqlName()
									, "D"
									, getOrderByPart()
									);
		Cursor mCursor = database.executeSelect(sql, new String[]{value.toString()});
		try {
			// An empty result yields null; otherwise only the first row in the query's order is
			// built, even if several match.
			if (!mCursor.moveToNext()) {
				return null;
			}
			else {
				return buildObjectFromNativeQueryCursor(mCursor);
			}
		}
		finally {
			// Closes the cursor on every path, including the early null return.
			if (mCursor!=null) {
				mCursor.close();
			}
		}
	}
		
	
	/**
	 * Same query as findOneWithColumn but builds every matching row; no match gives an empty list,
	 * while an exception during reading gives null, so callers must tell the two apart.
	 */
	public ArrayList<Achievement> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<Achievement> resultList = new ArrayList<Achievement>();
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s"
				, sqlTableName
				, column.getSqlName()
				, getStatusColumn().getSqlName()
				, "D"
				, getOrderByPart()
				);
		Cursor mCursor = database.executeSelect(sql, new String[]{value.toString()});
		try {
			while (mCursor.moveToNext()) {
				resultList.add(buildObjectFromNativeQueryCursor(mCursor));
			}
		} catch (Exception e) {
			return null;
		}
		finally {
			if (mCursor!=null) {
				mCursor.close();
			}
		}
		return resultList;
	}
	
	/**
	 * Runs caller-supplied SQL with no parameters and no status filter, so rows with status D come
	 * back unless the query excludes them; a row the cursor check rejects becomes a null element.
	 */
	public ArrayList<Achievement> findWithNativeSql(String sql) {
		ArrayList<Achievement> resultList = new ArrayList<Achievement>();
		Cursor mCursor = database.executeSelect(sql);
		try {
			while (mCursor.moveToNext()) {
				resultList.add(buildObjectFromNativeQueryCursor(mCursor));
			}
		} catch (Exception e) {
			return null;
		}
		finally {
			if (mCursor!=null) {
				mCursor.close();
			}
		}
		return resultList;		
	}		
	
	/**
	 * Both this and findAll fill the list through the inherited fillArrayObjectsWithCriteria.
	 */
	public ArrayList<Achievement> findWithCriteria(Criteria criteria) {
		ArrayList<Achievement> resultList = new ArrayList<Achievement>();
		fillArrayObjectsWithCriteria(criteria, resultList);
		return resultList;
	}
	
	/**
	 * Hands the criteria and this table to MDFCriteriaLazyArrayList instead of filling a list
	 * here.
	 */
	public MDFCriteriaLazyArrayList<Achievement> findWithCriteriaLazy(Criteria criteria) {
		return new MDFCriteriaLazyArrayList<Achievement>(criteria, this);
	}
	
	public ArrayList<Achievement> findAll() {
		ArrayList<Achievement> resultList = new ArrayList<Achievement>();
		// A Criteria built only from this table, with no conditions added here.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, resultList);
		return resultList;
	}	
	
	/**
	 * Loads every match and returns element zero, or null when there is none; with three matches
	 * the first in the criteria's order is returned and the other two are discarded.
	 */
	public Achievement findOneWithCriteria(Criteria criteria) {
		ArrayList<Achievement> resultList = new ArrayList<Achievement>();
		fillArrayObjectsWithCriteria(criteria, resultList);
		if (resultList.size()>0) {
			return resultList.get(0);
		}
		return null;
	}  	
}
