/*
 * Describes the SQLite table world_avatar for the ORM and reads its rows back as WorldAvatar
 * objects. Each column has a property name and an SQL name, and initColumns builds a
 * DatabaseColumn descriptor for each one. initRelationships then links columnWorldId to the world
 * table's columnOid as a many-to-one relationship, so it needs both tables' columns built first.
 * The raw-SQL column finders skip rows whose status column holds 'D'. The criteria finders hand
 * the query to the inherited fillArrayObjectsWithCriteria.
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
 * Abstract, so it is only used through a subclass; the relationship code below refers to
 * WorldAvatarTable.getCurrent().
 */
public abstract class BaseWorldAvatarTable extends BaseTable {
	/**
	 * Logical name used for name and label; the physical SQLite table is world_avatar.
	 */
	public static final String WORLDAVATAR_TABLE_NAME = "WorldAvatar";
	public static final String WORLDAVATAR_SQL_TABLE_NAME = "world_avatar";

	/**
	 * Property names pair with SQL column names. Only oid differs: it is stored in the SQL column
	 * "id", so SQL must use the SQL_COLUMN constant, not the property name.
	 */
	public static final String WORLDAVATAR_PROPERTY_OID = "oid";
	public static final String WORLDAVATAR_SQL_COLUMN_OID = "id";
	public static final String WORLDAVATAR_PROPERTY_ICON = "icon";
	public static final String WORLDAVATAR_SQL_COLUMN_ICON = "icon";
	public static final String WORLDAVATAR_PROPERTY_SORT = "sort";
	public static final String WORLDAVATAR_SQL_COLUMN_SORT = "sort";
	public static final String WORLDAVATAR_PROPERTY_WORLD_ID = "world_id";
	public static final String WORLDAVATAR_SQL_COLUMN_WORLD_ID = "world_id";
	public static final String WORLDAVATAR_PROPERTY_STATUS = "status";
	public static final String WORLDAVATAR_SQL_COLUMN_STATUS = "status";
	public static final String WORLDAVATAR_PROPERTY_USERALTA = "useralta";
	public static final String WORLDAVATAR_SQL_COLUMN_USERALTA = "useralta";
	public static final String WORLDAVATAR_PROPERTY_USERMOD = "usermod";
	public static final String WORLDAVATAR_SQL_COLUMN_USERMOD = "usermod";
	public static final String WORLDAVATAR_PROPERTY_USERBAJA = "userbaja";
	public static final String WORLDAVATAR_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String WORLDAVATAR_PROPERTY_FECHAALTA = "fechaalta";
	public static final String WORLDAVATAR_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String WORLDAVATAR_PROPERTY_FECHAMOD = "fechamod";
	public static final String WORLDAVATAR_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String WORLDAVATAR_PROPERTY_FECHABAJA = "fechabaja";
	public static final String WORLDAVATAR_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String WORLDAVATAR_PROPERTY_SIN_VERSION = "sin_version";
	public static final String WORLDAVATAR_SQL_COLUMN_SIN_VERSION = "sin_version";


	/**
	 * Name under which avatarRelationship is registered with addRelationship.
	 */
	public static final String WORLDAVATAR_AVATAR_RELATIONSHIP_NAME = "avatar";


	/**
	 * These stay null until initColumns runs; initRelationships and the finders dereference them.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnIcon;
	public DatabaseColumn columnSort;
	public DatabaseColumn columnWorldId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;



	/**
	 * Null until initRelationships runs, and getAvatarRelationship returns it unchanged.
	 */
	protected TableRelationship avatarRelationship;



	public BaseWorldAvatarTable () {
		super();

		// Schema version 5 is recorded on the table through the inherited setter.
		this.setDatabaseSchemaVersion(5L);
		this.name = WORLDAVATAR_TABLE_NAME;
		this.sqlTableName = WORLDAVATAR_SQL_TABLE_NAME;
		this.label = WORLDAVATAR_TABLE_NAME;
		// Read-write sync mode, unlike a read-only table.
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;



	}



	/**
	 * Factory used by both cursor builders, so every built row is a WorldAvatar.
	 */
	public WorldAvatar createNewObject(){
		return new WorldAvatar();
	}



	public void initRelationships() {

		// This table is the foreign-key side and the world table is the primary-key side. So each
		// avatar row points to at most one world through world_id.
		avatarRelationship = new TableRelationship();
		avatarRelationship.setForeignKeyTable(WorldAvatarTable.getCurrent());
		avatarRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
		avatarRelationship.setName(WORLDAVATAR_AVATAR_RELATIONSHIP_NAME);
		// The inverse name is the same string as the forward name, "avatar".
		avatarRelationship.setInverseName("avatar");
		avatarRelationship.setType(TableRelationshipType.ManyToOne);
		// No cascade, so deleting a world does not delete or change its avatar rows through this
		// relationship.
		avatarRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// Casts the shared database to BaseWikiQuizDatabase to reach worldTable. That table's
		// columnOid must already exist, or a null column is registered as the primary-key column.
		avatarRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).worldTable.columnOid);
		avatarRelationship.addForeignKeyColumn(this.columnWorldId);
		this.addRelationship(avatarRelationship);



	}



	public TableRelationship getAvatarRelationship(){
		return avatarRelationship;
	}



	public void initColumns() {

		// The primary key is non-null and autoincrementing, so new rows can leave it unset and
		// SQLite assigns the id.
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(WORLDAVATAR_SQL_COLUMN_OID);
		columnOid.setPropertyName(WORLDAVATAR_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);
		columnIcon = new DatabaseColumn();
		columnIcon.setSqlName(WORLDAVATAR_SQL_COLUMN_ICON);
		columnIcon.setPropertyName(WORLDAVATAR_PROPERTY_ICON);
		columnIcon.setLabel("Icon");
		columnIcon.setDbType(DatabaseColumnType.Varchar);
		columnIcon.setDbTypeString("VARCHAR");
		columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIcon.setPk(false);
		columnIcon.setAutoincrement(false);
		columnIcon.setNullable(true);
		columnIcon.setAutoincrement(false);
		this.addColumn(columnIcon);
		columnSort = new DatabaseColumn();
		columnSort.setSqlName(WORLDAVATAR_SQL_COLUMN_SORT);
		columnSort.setPropertyName(WORLDAVATAR_PROPERTY_SORT);
		columnSort.setLabel("Sort");
		columnSort.setDbType(DatabaseColumnType.Integer);
		columnSort.setDbTypeString("INTEGER");
		columnSort.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSort.setPk(false);
		columnSort.setAutoincrement(false);
		columnSort.setNullable(true);
		columnSort.setAutoincrement(false);
		this.addColumn(columnSort);
		// Typed PKInteger like a key but not a primary key. It is the nullable foreign-key column
		// paired with world.oid in initRelationships.
		columnWorldId = new DatabaseColumn();
		columnWorldId.setSqlName(WORLDAVATAR_SQL_COLUMN_WORLD_ID);
		columnWorldId.setPropertyName(WORLDAVATAR_PROPERTY_WORLD_ID);
		columnWorldId.setLabel("World_id");
		columnWorldId.setDbType(DatabaseColumnType.PKInteger);
		columnWorldId.setDbTypeString("PKINT");
		columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnWorldId.setPk(false);
		columnWorldId.setAutoincrement(false);
		columnWorldId.setNullable(true);
		columnWorldId.setAutoincrement(false);
		this.addColumn(columnWorldId);
		// The status column is a single character. The finders below exclude rows whose value is
		// 'D'.
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(WORLDAVATAR_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(WORLDAVATAR_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);
		// The three user audit columns hold integer user ids, typed PKInteger with their own type
		// strings.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(WORLDAVATAR_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(WORLDAVATAR_PROPERTY_USERALTA);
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
		columnUsermod.setSqlName(WORLDAVATAR_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(WORLDAVATAR_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(WORLDAVATAR_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(WORLDAVATAR_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);
		// The three date audit columns are stored as SQLite integers. Their type strings
		// (CREATION_DATE, MODIFICATION_DATE, DELETION_DATE) tell them apart from plain integer
		// columns.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(WORLDAVATAR_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(WORLDAVATAR_PROPERTY_FECHAALTA);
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
		columnFechamod.setSqlName(WORLDAVATAR_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(WORLDAVATAR_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(WORLDAVATAR_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(WORLDAVATAR_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);
		// Holds the row version; it is registered as versionColumn below.
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(WORLDAVATAR_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(WORLDAVATAR_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);

		// Registers the bookkeeping columns with the base table. getStatusColumn(), used by the
		// finders, returns columnStatus only after this runs.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;

	}



	/**
	 * Returns null, without creating an object, when cursorHasPrimaryKeyAndAlias rejects the
	 * cursor. Otherwise a fresh WorldAvatar is filled from the current row.
	 */
	public WorldAvatar buildObjectFromNativeQueryCursor(Cursor cursor) {

		if(!cursorHasPrimaryKeyAndAlias(cursor)) return null;

		WorldAvatar object = createNewObject();

		fillObjectWithNativeQueryCursor(object, cursor);

		return object;
	}



	/**
	 * Same as the unaliased builder, but it checks and reads columns under the given alias, for
	 * queries that join several tables.
	 */
	public WorldAvatar buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {

		if(!cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;

		WorldAvatar object = createNewObject();

		fillObjectWithNativeQueryCursor(object, cursor, alias);

		return object;
	}



	/**
	 * Builds, for example, "SELECT * FROM world_avatar WHERE world_id = ? AND status != 'D'
	 * <order>" with argument "3" for value 3. In SQL, NULL != 'D' is not true, so rows with a NULL
	 * status are excluded as well. A null value throws on toString. Only the first row is read,
	 * because the loop returns on its first pass. With no rows it returns null. Exceptions are not
	 * caught here.
	 */
	public WorldAvatar findOneWithColumn(DatabaseColumn column, Object value) {
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		Cursor cursor = this.database.executeSelect(sqlQuery, new String[]{value.toString()});

		// The finally block closes the cursor on every path, including the early return inside the
		// loop.
		try{
			while (cursor.moveToNext()) {
				return buildObjectFromNativeQueryCursor(cursor);
			}
			return null;

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}



	/**
	 * Uses the same query as findOneWithColumn but collects every row in order-by order. Any
	 * exception returns null rather than a partial list, so callers must tell null apart from an
	 * empty list. An element can be null when a row fails the primary-key check.
	 */
	public ArrayList<WorldAvatar> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<WorldAvatar> resultList = new ArrayList<WorldAvatar>();
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		Cursor cursor = this.database.executeSelect(sqlQuery, new String[]{value.toString()});

		try{
			while (cursor.moveToNext()) {
				resultList.add(buildObjectFromNativeQueryCursor(cursor));
			}

		} catch (Exception e) {
			return null;

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return resultList;
	}



	/**
	 * Runs the caller's SQL exactly as given, with no bound arguments and no status filter. Each
	 * row must still carry this table's primary key to become an object. The result is null on any
	 * exception.
	 */
	public ArrayList<WorldAvatar> findWithNativeSql(String sql) {
		ArrayList<WorldAvatar> resultList = new ArrayList<WorldAvatar>();
		Cursor cursor = this.database.executeSelect(sql);

		try{
			while (cursor.moveToNext()) {
				resultList.add(buildObjectFromNativeQueryCursor(cursor));
			}

		} catch (Exception e) {
			return null;

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return resultList;
	}



	/**
	 * The criteria are passed straight to the inherited filler. No exception handling is added, so
	 * failures propagate to the caller.
	 */
	public ArrayList<WorldAvatar> findWithCriteria(Criteria crt){
		ArrayList<WorldAvatar> listResults = new ArrayList<WorldAvatar>();
		fillArrayObjectsWithCriteria(crt, listResults);

		return listResults;
	}



	/**
	 * Builds no list here. The criteria and this table go to MDFCriteriaLazyArrayList, which
	 * produces the WorldAvatar rows.
	 */
	public MDFCriteriaLazyArrayList<WorldAvatar> findWithCriteriaLazy(Criteria crt){
		MDFCriteriaLazyArrayList<WorldAvatar> lazyList = new MDFCriteriaLazyArrayList<WorldAvatar>(crt, this);
		return lazyList;
	}



	/**
	 * A Criteria with no conditions added, so it selects whatever the inherited filler returns for
	 * an unrestricted query on this table.
	 */
	public ArrayList<WorldAvatar> findAll(){
		ArrayList<WorldAvatar> listResults = new ArrayList<WorldAvatar>();
		Criteria crtAll = new Criteria(this);
		fillArrayObjectsWithCriteria(crtAll, listResults);

		return listResults;
	}



	/**
	 * Fills the full result list and then keeps only element 0. For a selective query, narrow the
	 * criteria so the other rows are not built. Returns null when nothing matches.
	 */
	public WorldAvatar findOneWithCriteria(Criteria crt){
		ArrayList<WorldAvatar> listResults = new ArrayList<WorldAvatar>();
		fillArrayObjectsWithCriteria(crt, listResults);

		if(listResults.size() > 0) return listResults.get(0);
		else return null;
	}
}
