/*
 * Describes the UserPoint table to the persistence layer and reads UserPoint rows back out of
 * SQLite. Each property name is paired with a SQL column name. initColumns builds the
 * DatabaseColumn fields and registers them. initRelationships then links this table's user_id to
 * the user table's oid, so it relies on initColumns having run on both tables first. The finder
 * methods run SQL or Criteria through the shared database and turn each cursor row into a
 * UserPoint through createNewObject and the inherited cursor-filling helpers.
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

public abstract class BaseUserPointTable extends BaseTable {
	
	/* ----- PROPERTY NAMES ----- */
	public static final String USERPOINT_TABLE_NAME = "UserPoint";
	/**
	 * Name under which the many-to-one link to the user table is registered, and the name given to
	 * it in initRelationships.
	 */
	public static final String USERPOINT_USER_RELATIONSHIP_NAME = "user";

	/**
	 * Keys by which objects refer to their values; the SQL column names below match them except
	 * for oid, which is stored in the column id.
	 */
	public static final String USERPOINT_PROPERTY_OID = "oid";
	public static final String USERPOINT_PROPERTY_USER_ID = "user_id";
	public static final String USERPOINT_PROPERTY_DATETIME = "datetime";
	public static final String USERPOINT_PROPERTY_POINTS = "points";
	public static final String USERPOINT_PROPERTY_REASON = "reason";
	public static final String USERPOINT_PROPERTY_STATUS = "status";
	public static final String USERPOINT_PROPERTY_USERALTA = "useralta";
	public static final String USERPOINT_PROPERTY_USERMOD = "usermod";
	public static final String USERPOINT_PROPERTY_USERBAJA = "userbaja";
	public static final String USERPOINT_PROPERTY_FECHAALTA = "fechaalta";
	public static final String USERPOINT_PROPERTY_FECHAMOD = "fechamod";
	public static final String USERPOINT_PROPERTY_FECHABAJA = "fechabaja";
	public static final String USERPOINT_PROPERTY_SIN_VERSION = "sin_version";

	/* ----- SQLITE TABLE NAME ----- */
	public static final String USERPOINT_SQL_TABLE_NAME = "user_point";

	/* ---- SQLITE COLUMN NAMES ----- */
	public static final String USERPOINT_SQL_COLUMN_OID = "id";
	public static final String USERPOINT_SQL_COLUMN_USER_ID = "user_id";
	public static final String USERPOINT_SQL_COLUMN_DATETIME = "datetime";
	public static final String USERPOINT_SQL_COLUMN_POINTS = "points";
	public static final String USERPOINT_SQL_COLUMN_REASON = "reason";
	public static final String USERPOINT_SQL_COLUMN_STATUS = "status";
	public static final String USERPOINT_SQL_COLUMN_USERALTA = "useralta";
	public static final String USERPOINT_SQL_COLUMN_USERMOD = "usermod";
	public static final String USERPOINT_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String USERPOINT_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String USERPOINT_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String USERPOINT_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String USERPOINT_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	/* ----- OTHER PROPERTIES ----- */
	public DatabaseColumn columnOid;
	/**
	 * Stays null until initColumns runs; the relationship setup and every finder depend on these
	 * instances.
	 */
	public DatabaseColumn columnUserId;
	public DatabaseColumn columnDatetime;
	public DatabaseColumn columnPoints;
	public DatabaseColumn columnReason;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/* ----- RELATIONSHIPS ----- */
	protected TableRelationship userRelationship;


	/**
	 * Sets only identity and sync settings; columns and relationships are built later by
	 * initColumns and initRelationships.
	 */
	public BaseUserPointTable() {
		super();
		name = USERPOINT_TABLE_NAME;
		this.sqlTableName = USERPOINT_SQL_TABLE_NAME;
		label = "UserPoint";
        syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Factory used by both buildObject methods, so every object these finders return is a
	 * UserPoint.
	 */
	public UserPoint createNewObject() {
		return new UserPoint();
	}
	
	/**
	 * Declares this table as the foreign-key side and the user table as the primary-key side of a
	 * many-to-one link, with no cascading action. The database field must be a
	 * BaseWikiQuizDatabase or the cast below throws ClassCastException.
	 */
	public void initRelationships() {
		userRelationship = new TableRelationship();
		userRelationship.setForeignKeyTable(UserPointTable.getCurrent());
		userRelationship.setPrimaryKeyTable(UserTable.getCurrent());
		userRelationship.setName(USERPOINT_USER_RELATIONSHIP_NAME);
		userRelationship.setInverseName("user");
		userRelationship.setType(TableRelationshipType.ManyToOne);
		userRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
	
		// Pairs the user table's oid with this table's user_id column; if initColumns has not yet
		// run on either table, null is added instead of a column.
		userRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).userTable.columnOid);
		userRelationship.addForeignKeyColumn(columnUserId);
		
		this.addRelationship(userRelationship);
	}
	
	public TableRelationship getUserRelationship() {
		return userRelationship;
	}
	
	/**
	 * Registers the 13 columns in a fixed order and then assigns several of them to the special
	 * roles that the base table keeps.
	 */
	public void initColumns() {
		// The only primary key: non-null and auto-incremented, so new rows get their id from
		// SQLite.
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(USERPOINT_SQL_COLUMN_OID);
		columnOid.setPropertyName(USERPOINT_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");	
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);
	
		// Typed as PKInteger like a key, but it is not a primary key and may be null, which leaves
		// a point row without a user.
		columnUserId = new DatabaseColumn();
		columnUserId.setSqlName(USERPOINT_SQL_COLUMN_USER_ID);
		columnUserId.setPropertyName(USERPOINT_PROPERTY_USER_ID);
		columnUserId.setLabel("User_id");
		columnUserId.setDbType(DatabaseColumnType.PKInteger);
		columnUserId.setDbTypeString("PKINT");	
		columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserId.setPk(false);
		columnUserId.setAutoincrement(false);
		columnUserId.setNullable(true);
		columnUserId.setAutoincrement(false);
		this.addColumn(columnUserId);
	
		// Declared as a Date but stored in SQLite as an integer.
		columnDatetime = new DatabaseColumn();
		columnDatetime.setSqlName(USERPOINT_SQL_COLUMN_DATETIME);
		columnDatetime.setPropertyName(USERPOINT_PROPERTY_DATETIME);
		columnDatetime.setLabel("Datetime");
		columnDatetime.setDbType(DatabaseColumnType.Date);
		columnDatetime.setDbTypeString("DATE");	
		columnDatetime.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnDatetime.setPk(false);
		columnDatetime.setAutoincrement(false);
		columnDatetime.setNullable(true);
		columnDatetime.setAutoincrement(false);
		this.addColumn(columnDatetime);
	
		// Nullable integer, so a row may hold no point value at all.
		columnPoints = new DatabaseColumn();
		columnPoints.setSqlName(USERPOINT_SQL_COLUMN_POINTS);
		columnPoints.setPropertyName(USERPOINT_PROPERTY_POINTS);
		columnPoints.setLabel("Points");
		columnPoints.setDbType(DatabaseColumnType.Integer);
		columnPoints.setDbTypeString("INTEGER");	
		columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoints.setPk(false);
		columnPoints.setAutoincrement(false);
		columnPoints.setNullable(true);
		columnPoints.setAutoincrement(false);
		this.addColumn(columnPoints);
	
		columnReason = new DatabaseColumn();
		columnReason.setSqlName(USERPOINT_SQL_COLUMN_REASON);
		columnReason.setPropertyName(USERPOINT_PROPERTY_REASON);
		columnReason.setLabel("Reason");
		columnReason.setDbType(DatabaseColumnType.Varchar);
		columnReason.setDbTypeString("VARCHAR");	
		columnReason.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnReason.setPk(false);
		columnReason.setAutoincrement(false);
		columnReason.setNullable(true);
		columnReason.setAutoincrement(false);
		this.addColumn(columnReason);
	
		// Row status as a single character; both column-based finders skip rows whose status is
		// 'D'.
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(USERPOINT_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(USERPOINT_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");	
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);
	
		// User audit columns share the PKInteger type and differ only in their tag strings
		// USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(USERPOINT_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(USERPOINT_PROPERTY_USERALTA);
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
		columnUsermod.setSqlName(USERPOINT_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(USERPOINT_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(USERPOINT_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(USERPOINT_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");	
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);
	
		// Date audit columns are plain integers; their tag strings distinguish creation,
		// modification and deletion.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(USERPOINT_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(USERPOINT_PROPERTY_FECHAALTA);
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
		columnFechamod.setSqlName(USERPOINT_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(USERPOINT_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(USERPOINT_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(USERPOINT_PROPERTY_FECHABAJA);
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
		columnSinVersion.setSqlName(USERPOINT_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(USERPOINT_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versi\u00f3n registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");	
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);
	
		// Hands these columns to the base table's roles; the finders below take their status
		// filter from getStatusColumn().
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	}
	
	/**
	 * Returns null instead of an object when cursorHasPrimaryKeyAndAlias rejects the cursor, so
	 * callers must allow null results.
	 */
	public UserPoint buildObjectFromNativeQueryCursor(Cursor c) {
		if (!cursorHasPrimaryKeyAndAlias(c)) {
			return null;
		}
		UserPoint obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, c);
		return obj;
	}
	
	/**
	 * Same as the method above, but reads the row's columns under the given alias, as in a join
	 * that names this table.
	 */
	public UserPoint buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias) {
		if (!cursorHasPrimaryKeyAndAlias(c, alias)) {
			return null;
		}
		UserPoint obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, c, alias);
		return obj;
	}

 	
	/**
	 * With the column user_id and the value 7 this runs "SELECT * FROM user_point WHERE user_id =
	 * ? AND status != 'D'", plus the order part, with the parameter "7". A null value throws at
	 * toString. Rows whose status is NULL are also skipped, because in SQL NULL != 'D' is not
	 * true.
	 */
	public UserPoint findOneWithColumn(DatabaseColumn column, Object value) {
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart());
		String[] params = new String[1];
		params[0] = value.toString();
		
		Cursor c = this.database.executeSelect(sql, params);
		try {
			// Only the first row is used; an empty result gives null, and the cursor is closed in
			// finally either way.
			if (!c.moveToNext())
				return null;
			else {
				return buildObjectFromNativeQueryCursor(c);
			}
		}
		finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Runs the same filtered query as findOneWithColumn but collects every row. An empty result
	 * gives an empty list. Any exception while reading rows gives null rather than a partial list.
	 */
	public ArrayList<UserPoint> findWithColumn(DatabaseColumn column, Object value) {
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart());
		String[] params = new String[1];
		params[0] = value.toString();
		
		ArrayList<UserPoint> objects = new ArrayList<>();
		Cursor c = this.database.executeSelect(sql, params);
		try {
			while (c.moveToNext())
				objects.add(buildObjectFromNativeQueryCursor(c));
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		return objects;
	}

	/**
	 * Runs caller-supplied SQL as is, with no parameters and no status filter; errors while
	 * reading rows give null, as in findWithColumn.
	 */
	public ArrayList<UserPoint> findWithNativeSql(String sql) {
		ArrayList<UserPoint> objects = new ArrayList<>();
		Cursor c = this.database.executeSelect(sql);
		try {
			while (c.moveToNext())
				objects.add(buildObjectFromNativeQueryCursor(c));
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	
		return objects;		
	}
	
	/**
	 * The inherited fillArrayObjectsWithCriteria fills the list from the criteria's conditions.
	 */
	public ArrayList<UserPoint> findWithCriteria(Criteria criteria) {
		ArrayList<UserPoint> objects = new ArrayList<>();
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	/**
	 * Returns a list tied to the criteria and this table instead of filling a list now.
	 */
	public MDFCriteriaLazyArrayList<UserPoint> findWithCriteriaLazy(Criteria criteria) {
		return new MDFCriteriaLazyArrayList<>(criteria, this);
	}

	/**
	 * Builds a Criteria for this table with no conditions added, so any filtering comes from
	 * Criteria's defaults.
	 */
	public ArrayList<UserPoint> findAll() {
		Criteria criteria = new Criteria(this);
	
		ArrayList<UserPoint> objects = new ArrayList<>();
		fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}


	/**
	 * Loads every matching row and keeps only the first, so a criteria without a limit still reads
	 * the full result; an empty result gives null.
	 */
	public UserPoint findOneWithCriteria(Criteria criteria) {
		ArrayList<UserPoint> objects = new ArrayList<>();
		fillArrayObjectsWithCriteria(criteria, objects);
	
		if (objects.size() > 0) {
			return objects.get(0);
		}
		else {
			return null;
		}
	}
}
