/*
 * Describes the SQLite table user_token for the mdf mapping framework and offers typed queries
 * that return UserToken objects. The constructor sets the table's names, schema version and sync
 * mode. initColumns creates and registers one DatabaseColumn per field and hands the status,
 * version and date columns to the base class. initRelationships reads columnUserId, so it has to
 * run after initColumns. It links user_id to the User table's oid. The find methods either build
 * SQL that skips rows whose status is 'D' or pass a Criteria to the base class, then turn each
 * cursor row into a UserToken.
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
 * Keeps every column descriptor in a public field so callers can pass the exact DatabaseColumn to
 * findWithColumn or use it when building a Criteria.
 */
public abstract class BaseUserTokenTable extends BaseTable {
	
	/**
	 * Table name
	 */
	public final static String USERTOKEN_TABLE_NAME = "UserToken";
	
	/**
	 * Relationship with the table User
	 */
	public final static String USERTOKEN_TOKEN_RELATIONSHIP_NAME = "token";
	
	
	/* PROPERTY CONSTANTS */
	/**
	 * PROPERTY_OID
	 */
	public final static String USERTOKEN_PROPERTY_OID = "oid";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_OID = "id";
	/**
	 * PROPERTY_NAME
	 */
	public final static String USERTOKEN_PROPERTY_NAME = "name";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_NAME = "name";
	/**
	 * PROPERTY_ACCESS_TOKEN
	 */
	public final static String USERTOKEN_PROPERTY_ACCESS_TOKEN = "access_token";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_ACCESS_TOKEN = "access_token";
	/**
	 * PROPERTY_BASE_COLOR
	 */
	public final static String USERTOKEN_PROPERTY_BASE_COLOR = "base_color";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_BASE_COLOR = "base_color";
	/**
	 * PROPERTY_TOKEN_KEY
	 */
	public final static String USERTOKEN_PROPERTY_TOKEN_KEY = "token_key";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_TOKEN_KEY = "token_key";
	/**
	 * PROPERTY_LOGO
	 */
	public final static String USERTOKEN_PROPERTY_LOGO = "logo";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_LOGO = "logo";
	/**
	 * PROPERTY_LOGOLOCALPATH
	 */
	public final static String USERTOKEN_PROPERTY_LOGOLOCALPATH = "logoLocalPath";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_LOGOLOCALPATH = "logoLocalPath";
	/**
	 * PROPERTY_USER_ID
	 */
	public final static String USERTOKEN_PROPERTY_USER_ID = "user_id";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_USER_ID = "user_id";
	/**
	 * PROPERTY_STATUS
	 */
	public final static String USERTOKEN_PROPERTY_STATUS = "status";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_STATUS = "status";
	/**
	 * PROPERTY_USERALTA
	 */
	public final static String USERTOKEN_PROPERTY_USERALTA = "useralta";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_USERALTA = "useralta";
	/**
	 * PROPERTY_USERMOD
	 */
	public final static String USERTOKEN_PROPERTY_USERMOD = "usermod";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_USERMOD = "usermod";
	/**
	 * PROPERTY_USERBAJA
	 */
	public final static String USERTOKEN_PROPERTY_USERBAJA = "userbaja";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_USERBAJA = "userbaja";
	/**
	 * PROPERTY_FECHAALTA
	 */
	public final static String USERTOKEN_PROPERTY_FECHAALTA = "fechaalta";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_FECHAALTA = "fechaalta";
	/**
	 * PROPERTY_FECHAMOD
	 */
	public final static String USERTOKEN_PROPERTY_FECHAMOD = "fechamod";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_FECHAMOD = "fechamod";
	/**
	 * PROPERTY_FECHABAJA
	 */
	public final static String USERTOKEN_PROPERTY_FECHABAJA = "fechabaja";
	/**
	 * SQL column
	 */
	public final static String USERTOKEN_SQL_COLUMN_FECHABAJA = "fechabaja";
	/**
	 * The version column's constants follow the same pattern as the other columns: the property
	 * name and the SQL name are the same string.
	 */
	public final static String USERTOKEN_PROPERTY_SIN_VERSION = "sin_version";
	public final static String USERTOKEN_SQL_COLUMN_SIN_VERSION = "sin_version";
	/**
	 * The physical SQL name differs from the logical name "UserToken", which the constructor uses
	 * for both name and label; the find methods build their SQL from sqlTableName, so they always
	 * query user_token.
	 */
	public final static String USERTOKEN_SQL_TABLE_NAME = "user_token";
	/**
	 * Every column field stays null until initColumns runs, and tokenRelationship stays null until
	 * initRelationships runs.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnName;
	public DatabaseColumn columnAccessToken;
	public DatabaseColumn columnBaseColor;
	public DatabaseColumn columnTokenKey;
	public DatabaseColumn columnLogo;
	public DatabaseColumn columnLogoLocalPath;
	public DatabaseColumn columnUserId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	protected TableRelationship tokenRelationship;
	
	


	public BaseUserTokenTable() {
		super();
		// Schema version 6 is handed to the base class together with the column definitions below,
		// so changing a column here goes with changing this number.
		setDatabaseSchemaVersion(6);
		name = USERTOKEN_TABLE_NAME;
		sqlTableName = USERTOKEN_SQL_TABLE_NAME;
		label = "UserToken";
		// Marks the table as read-write for the framework's sync, unlike a download-only table.
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	
	
	
	
	/**
	 * Creates a new object UserToken ensuring object is correctly instantiated and all attributes initialized
	 * 
	 * @return new instance for a UserToken object
	 */
	public UserToken createNewObject() {
		// Both cursor builders start from this fresh instance, so a subclass that overrides it
		// changes the type of every object the find methods return.
		return new UserToken();
	}


	/**
	 * Builds the single many-to-one link from this table to User; it reads columnUserId and the
	 * database's userTable.columnOid, so both tables must have run initColumns first, or null
	 * columns get added to the link.
	 */
	public void initRelationships()
	{
		tokenRelationship = new TableRelationship();
		// This table holds the foreign key and User holds the primary key; both come from the
		// getCurrent() accessors and not from this instance.
		tokenRelationship.setForeignKeyTable(UserTokenTable.getCurrent());
		tokenRelationship.setPrimaryKeyTable(UserTable.getCurrent());
		tokenRelationship.setName(USERTOKEN_TOKEN_RELATIONSHIP_NAME);
		// The inverse name is the same string "token", so looking the link up from either side
		// uses the same key.
		tokenRelationship.setInverseName(USERTOKEN_TOKEN_RELATIONSHIP_NAME);
		tokenRelationship.setType(TableRelationshipType.ManyToOne);
		// No cascade action is configured for this link.
		tokenRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// The cast assumes the owning database is a BaseWikiQuizDatabase; any other database type
		// throws ClassCastException here.
		tokenRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).userTable.columnOid);
		// The key columns pair up by position, so user_id matches User's id column; adding a
		// second key pair would need the same order on both sides.
		tokenRelationship.addForeignKeyColumn(columnUserId);
		this.addRelationship(tokenRelationship);
	}



	/**
	 * Returns null if initRelationships has not run yet.
	 */
	public TableRelationship getTokenRelationship()
	{
		return tokenRelationship;
	}


	/**
	 * Registers the columns in a fixed order through addColumn, then assigns the base class's role
	 * columns; the role assignments at the end depend on the fields having been created above.
	 */
	public void initColumns()
	{
		// define and add columns
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(USERTOKEN_SQL_COLUMN_OID);
		columnOid.setPropertyName(USERTOKEN_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// oid is the only non-nullable column: an autoincrementing integer primary key, so new
		// rows get their id from SQLite.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);

		columnName = new DatabaseColumn();
		columnName.setSqlName(USERTOKEN_SQL_COLUMN_NAME);
		columnName.setPropertyName(USERTOKEN_PROPERTY_NAME);
		columnName.setLabel("Name");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		this.addColumn(columnName);

		columnAccessToken = new DatabaseColumn();
		columnAccessToken.setSqlName(USERTOKEN_SQL_COLUMN_ACCESS_TOKEN);
		columnAccessToken.setPropertyName(USERTOKEN_PROPERTY_ACCESS_TOKEN);
		columnAccessToken.setLabel("Access_token");
		columnAccessToken.setDbType(DatabaseColumnType.Varchar);
		columnAccessToken.setDbTypeString("VARCHAR");
		columnAccessToken.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnAccessToken.setPk(false);
		columnAccessToken.setAutoincrement(false);
		columnAccessToken.setNullable(true);
		columnAccessToken.setAutoincrement(false);
		this.addColumn(columnAccessToken);

		columnBaseColor = new DatabaseColumn();
		columnBaseColor.setSqlName(USERTOKEN_SQL_COLUMN_BASE_COLOR);
		columnBaseColor.setPropertyName(USERTOKEN_PROPERTY_BASE_COLOR);
		columnBaseColor.setLabel("Base_color");
		// The framework type is Color, but the value is stored as SQLite varchar text.
		columnBaseColor.setDbType(DatabaseColumnType.Color);
		columnBaseColor.setDbTypeString("COLOR");
		columnBaseColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnBaseColor.setPk(false);
		columnBaseColor.setAutoincrement(false);
		columnBaseColor.setNullable(true);
		columnBaseColor.setAutoincrement(false);
		this.addColumn(columnBaseColor);

		columnTokenKey = new DatabaseColumn();
		columnTokenKey.setSqlName(USERTOKEN_SQL_COLUMN_TOKEN_KEY);
		columnTokenKey.setPropertyName(USERTOKEN_PROPERTY_TOKEN_KEY);
		columnTokenKey.setLabel("Token_key");
		columnTokenKey.setDbType(DatabaseColumnType.Varchar);
		columnTokenKey.setDbTypeString("VARCHAR");
		columnTokenKey.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTokenKey.setPk(false);
		columnTokenKey.setAutoincrement(false);
		columnTokenKey.setNullable(true);
		columnTokenKey.setAutoincrement(false);
		this.addColumn(columnTokenKey);

		columnLogo = new DatabaseColumn();
		columnLogo.setSqlName(USERTOKEN_SQL_COLUMN_LOGO);
		columnLogo.setPropertyName(USERTOKEN_PROPERTY_LOGO);
		columnLogo.setLabel("Logo");
		// The logo is typed Image for the framework, but its stored value is varchar text.
		columnLogo.setDbType(DatabaseColumnType.Image);
		columnLogo.setDbTypeString("IMAGE");
		columnLogo.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnLogo.setPk(false);
		columnLogo.setAutoincrement(false);
		columnLogo.setNullable(true);
		columnLogo.setAutoincrement(false);
		this.addColumn(columnLogo);
		// The auto-sync download and upload flags on logo are set after addColumn, on the same
		// object that was already registered.
		columnLogo.setAutoSyncDownloadFile(true);
		columnLogo.setAutoSyncUploadFile(true);

		// logoLocalPath has no label or type string; setSync(false) keeps it out of sync, so the
		// path stays on the device.
		columnLogoLocalPath = new DatabaseColumn();
		columnLogoLocalPath.setSqlName(USERTOKEN_SQL_COLUMN_LOGOLOCALPATH);
		columnLogoLocalPath.setPropertyName(USERTOKEN_PROPERTY_LOGOLOCALPATH);
		columnLogoLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnLogoLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnLogoLocalPath.setPk(false);
		columnLogoLocalPath.setAutoincrement(false);
		columnLogoLocalPath.setNullable(true);
		columnLogoLocalPath.setSync(false);
		// Ties logo to its local-path column, so the image column and the path that holds its file
		// are known as a pair.
		columnLogo.setLocalFileColumn(columnLogoLocalPath);
		this.addColumn(columnLogoLocalPath);

		columnUserId = new DatabaseColumn();
		columnUserId.setSqlName(USERTOKEN_SQL_COLUMN_USER_ID);
		columnUserId.setPropertyName(USERTOKEN_PROPERTY_USER_ID);
		columnUserId.setLabel("User_id");
		// user_id uses the same PKInteger and Integer types as User's oid, which it references,
		// while setPk(false) keeps it from being part of this table's key.
		columnUserId.setDbType(DatabaseColumnType.PKInteger);
		columnUserId.setDbTypeString("PKINT");
		columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserId.setPk(false);
		columnUserId.setAutoincrement(false);
		columnUserId.setNullable(true);
		columnUserId.setAutoincrement(false);
		this.addColumn(columnUserId);

		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(USERTOKEN_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(USERTOKEN_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		// status is stored as a single char; the find methods drop rows where it equals 'D'.
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);

		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(USERTOKEN_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(USERTOKEN_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// The three user columns share the PKInteger type and differ only in their type strings
		// USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);

		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(USERTOKEN_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(USERTOKEN_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(USERTOKEN_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(USERTOKEN_PROPERTY_USERBAJA);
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
		columnFechaalta.setSqlName(USERTOKEN_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(USERTOKEN_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// The three fecha columns are plain SQLite integers; their type strings CREATION_DATE,
		// MODIFICATION_DATE and DELETION_DATE tell them apart.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);

		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(USERTOKEN_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(USERTOKEN_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(USERTOKEN_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(USERTOKEN_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);

		// sin_version becomes the table's versionColumn below.
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(USERTOKEN_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(USERTOKEN_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);

		// Hands the base class its role columns: fechaalta as created-at, fechamod as modified-at,
		// fechabaja as deleted-at, plus the status and version columns.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	}


	
	/**
	 * Returns null without building anything when cursorHasPrimaryKeyAndAlias(cursor) is false;
	 * otherwise it fills a new UserToken from the current row. The cursor is neither advanced nor
	 * closed here.
	 */
	@Override
	public UserToken buildObjectFromNativeQueryCursor(Cursor cursor) {
		if(!cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		UserToken obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj,cursor);
		return obj;
	}
	
	/**
	 * Does the same for a join query, passing joinTableAlias to both the check and the fill so
	 * only the aliased columns of this table are read.
	 */
	public UserToken buildObjectFromNativeQueryCursorAndAlias(Cursor cursor,String joinTableAlias) {
		if(!cursorHasPrimaryKeyAndAlias(cursor,joinTableAlias)) {
			return null;
		}
		UserToken obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj,cursor,joinTableAlias);
		return obj;
	}

	/**
	 * Reads at most the first matching row. For columnUserId and value 7 it runs "SELECT * FROM
	 * user_token WHERE user_id = ? AND status != 'D'" plus the order-by part, with "7" bound. It
	 * returns null if nothing matches or the check fails.
	 */
	public UserToken findOneWithColumn(DatabaseColumn column,Object value) {
		UserToken object = null;
			Cursor cursor = null;
			try	{
				// The value is bound as a parameter through toString(), so a null value throws
				// NullPointerException. Rows whose status is NULL never match, because NULL != 'D'
				// is not true in SQL.
				cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,column.getSqlName(),getStatusColumn().getSqlName(),"D", getOrderByPart()), new String[]{value.toString()});
				if(cursor.moveToNext()) {
					object = buildObjectFromNativeQueryCursor(cursor);
				}

			} finally {
				if(cursor !=null) {
					cursor.close();
				}
			}
		return object;
	}
	
	/**
	 * Returns every matching non-'D' row, and an empty list when none match. An exception while
	 * reading the rows returns null instead of a partial list. An exception in executeSelect
	 * itself propagates, because that call sits outside the try.
	 */
	public ArrayList<UserToken> findWithColumn(DatabaseColumn column,Object value) {
		ArrayList<UserToken> results = new ArrayList<UserToken>();
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,column.getSqlName(),getStatusColumn().getSqlName(),"D", getOrderByPart()), new String[]{value.toString()});
		try	{
			while(cursor.moveToNext()) {
				// An element can be null when a row fails the primary-key check, because the
				// result of the builder is added unchecked.
				results.add(buildObjectFromNativeQueryCursor(cursor));
			}
		}catch(Exception ex){
			return null;
		}finally {
			if(cursor !=null) {
				cursor.close();
			}
		}

		return results;
	}
	
	/**
	 * Runs the caller's SQL exactly as given, with no parameters and no status filter, so deleted
	 * rows come back unless the SQL excludes them. An exception while reading the rows returns
	 * null.
	 */
	public ArrayList<UserToken> findWithNativeSql(String sql) {
		ArrayList<UserToken> results = new ArrayList<UserToken>();
		Cursor cursor = database.executeSelect(sql);
		try	{
			while(cursor.moveToNext()) {
				results.add(buildObjectFromNativeQueryCursor(cursor));
			}
		}catch(Exception ex){
			return null;
		}finally {
			if(cursor !=null) {
				cursor.close();
			}
		}

		return results;
	}


	/**
	 * Fills the list through the base class's fillArrayObjectsWithCriteria, which is also used by
	 * findAll and findOneWithCriteria.
	 */
	public ArrayList<UserToken> findWithCriteria(Criteria criteria) {
		ArrayList<UserToken> results = new ArrayList<UserToken>();
		fillArrayObjectsWithCriteria(criteria,results);
		return results;
	}
	
	/**
	 * Builds no list here; it hands the criteria and this table to MDFCriteriaLazyArrayList.
	 */
	public MDFCriteriaLazyArrayList<UserToken> findWithCriteriaLazy(Criteria criteria) {
		MDFCriteriaLazyArrayList<UserToken> results = new MDFCriteriaLazyArrayList<UserToken>(criteria,this);
		return results;
	}

	/**
	 * Uses a Criteria built from this table alone, with no conditions added here.
	 */
	public ArrayList<UserToken> findAll() {
		ArrayList<UserToken> results = new ArrayList<UserToken>();
		fillArrayObjectsWithCriteria(new Criteria(this),results);
		return results;
	}
	
	/**
	 * Loads every row matching the criteria into a list and keeps only the first, so a broad
	 * criteria still reads all matching rows. It returns null when the list is empty.
	 */
	public UserToken findOneWithCriteria(Criteria criteria) {
		UserToken result = null;
		ArrayList<UserToken> results = new ArrayList<UserToken>();
		fillArrayObjectsWithCriteria(criteria,results);
		if(results.size()>0) {
			result = results.get(0);
		}

		return result;
	}



	
}
