/*
 * Maps the quiz table to SQLite and reads rows from it as Quiz objects. Paired constants give each
 * column's SQL name and its object property name. The constructor sets the table's identity and
 * schema version, and initColumns builds one DatabaseColumn per pair, registers it with addColumn,
 * and then assigns the version, creation, modification, deletion and status roles. The query
 * methods either format SQL, walk a cursor and turn each row into a Quiz through
 * buildObjectFromNativeQueryCursor, or delegate to the inherited fillArrayObjectsWithCriteria.
 * They rely on initColumns having filled the column fields.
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
 * Abstract, so callers instantiate a subclass. createNewObject fixes the row type to Quiz, and
 * every finder below returns that type.
 */
public abstract class BaseQuizTable extends BaseTable {

	/**
	 * The logical table name, which the constructor also uses as the label. The SQL name below is
	 * the one substituted into the queries that findOneWithColumn and findWithColumn format.
	 */
	public static final String 		QUIZ_TABLE_NAME                     = "Quiz";

	public static final String 		QUIZ_SQL_TABLE_NAME                 = "quiz";
	

	/**
	 * Each column has an SQL-name constant followed by a property-name constant. The key is the
	 * only pair whose two strings differ ("id" in SQL, "oid" as the property); every other pair
	 * uses the same text for both.
	 */
	public static final String QUIZ_SQL_COLUMN_OID = "id";
	
	public static final String QUIZ_PROPERTY_OID = "oid";
	
	public static final String QUIZ_SQL_COLUMN_COLOR = "color";
	
	public static final String QUIZ_PROPERTY_COLOR = "color";
	
	public static final String QUIZ_SQL_COLUMN_ICON = "icon";
	
	public static final String QUIZ_PROPERTY_ICON = "icon";
	
	public static final String QUIZ_SQL_COLUMN_ICONLOCALPATH = "iconLocalPath";
	
	public static final String QUIZ_PROPERTY_ICONLOCALPATH = "iconLocalPath";
	
	public static final String QUIZ_SQL_COLUMN_NAME = "name";
	
	public static final String QUIZ_PROPERTY_NAME = "name";
	
	public static final String QUIZ_SQL_COLUMN_TOKEN = "token";
	
	public static final String QUIZ_PROPERTY_TOKEN = "token";
	
	public static final String QUIZ_SQL_COLUMN_USERNAME = "username";
	
	public static final String QUIZ_PROPERTY_USERNAME = "username";
	
	public static final String QUIZ_SQL_COLUMN_PASSWORD = "password";
	
	public static final String QUIZ_PROPERTY_PASSWORD = "password";
	
	public static final String QUIZ_SQL_COLUMN_ACCESSTOKEN = "accessToken";
	
	public static final String QUIZ_PROPERTY_ACCESSTOKEN = "accessToken";
	
	public static final String QUIZ_SQL_COLUMN_STATUS = "status";
	
	public static final String QUIZ_PROPERTY_STATUS = "status";
	
	public static final String QUIZ_SQL_COLUMN_USERALTA = "useralta";
	
	public static final String QUIZ_PROPERTY_USERALTA = "useralta";
	
	public static final String QUIZ_SQL_COLUMN_USERMOD = "usermod";
	
	public static final String QUIZ_PROPERTY_USERMOD = "usermod";
	
	public static final String QUIZ_SQL_COLUMN_USERBAJA = "userbaja";
	
	public static final String QUIZ_PROPERTY_USERBAJA = "userbaja";
	
	public static final String QUIZ_SQL_COLUMN_FECHAALTA = "fechaalta";
	
	public static final String QUIZ_PROPERTY_FECHAALTA = "fechaalta";
	
	public static final String QUIZ_SQL_COLUMN_FECHAMOD = "fechamod";
	
	public static final String QUIZ_PROPERTY_FECHAMOD = "fechamod";
	
	public static final String QUIZ_SQL_COLUMN_FECHABAJA = "fechabaja";
	
	public static final String QUIZ_PROPERTY_FECHABAJA = "fechabaja";
	
	public static final String QUIZ_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	public static final String QUIZ_PROPERTY_SIN_VERSION = "sin_version";
	

	
	/**
	 * Column descriptors are null after construction and are assigned only in initColumns. Reading
	 * them before it runs, for example as the column argument of findOneWithColumn, gives null.
	 */
	public DatabaseColumn columnOid;
	
	public DatabaseColumn columnColor;
	
	public DatabaseColumn columnIcon;
	
	public DatabaseColumn columnIconLocalPath;
	
	public DatabaseColumn columnName;
	
	public DatabaseColumn columnToken;
	
	public DatabaseColumn columnUsername;
	
	public DatabaseColumn columnPassword;
	
	public DatabaseColumn columnAccessToken;
	
	public DatabaseColumn columnStatus;
	
	public DatabaseColumn columnUseralta;
	
	public DatabaseColumn columnUsermod;
	
	public DatabaseColumn columnUserbaja;
	
	public DatabaseColumn columnFechaalta;
	
	public DatabaseColumn columnFechamod;
	
	public DatabaseColumn columnFechabaja;
	
	public DatabaseColumn columnSinVersion;
	



	/**
	 * Sets the table's identity, label, schema version and sync mode. No columns are created here;
	 * initColumns supplies them.
	 */
	public BaseQuizTable() {
		super();
		// This is the table-level schema version. columnAccessToken is given its own value
		// separately in initColumns.
		this.setDatabaseSchemaVersion(3L);
		this.name = QUIZ_TABLE_NAME;
		this.sqlTableName = QUIZ_SQL_TABLE_NAME;
		this.label = "Quiz";
		this.syncMode = TableSyncMode.TableSyncModeNone;
		
	}
	
	@Override
	public Quiz createNewObject(){
		return new Quiz();
	}
	
	@Override
	public void initColumns() {
		// The primary key is a non-nullable autoincrementing integer. Its SQL name "id" differs
		// from its property name "oid", so SQL strings must use the SQL constant.
		this.columnOid = new DatabaseColumn();
		
		this.columnOid.setSqlName(QUIZ_SQL_COLUMN_OID);
		this.columnOid.setPropertyName(QUIZ_PROPERTY_OID);
		this.columnOid.setLabel("Oid");
		this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnOid.setPk(true);
		this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
		
		this.addColumn(this.columnOid);
		
		this.columnColor = new DatabaseColumn();
		
		this.columnColor.setSqlName(QUIZ_SQL_COLUMN_COLOR);
		this.columnColor.setPropertyName(QUIZ_PROPERTY_COLOR);
		this.columnColor.setLabel("Color");
		this.columnColor.setDbType(DatabaseColumnType.Color);
		this.columnColor.setDbTypeString("COLOR");
		this.columnColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnColor.setPk(false);
		this.columnColor.setAutoincrement(false);
		this.columnColor.setNullable(true);
		this.columnColor.setAutoincrement(false);
		
		this.addColumn(this.columnColor);
		
		this.columnIcon = new DatabaseColumn();
		
		this.columnIcon.setSqlName(QUIZ_SQL_COLUMN_ICON);
		this.columnIcon.setPropertyName(QUIZ_PROPERTY_ICON);
		this.columnIcon.setLabel("Icon");
		this.columnIcon.setDbType(DatabaseColumnType.Image);
		this.columnIcon.setDbTypeString("IMAGE");
		this.columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnIcon.setPk(false);
		this.columnIcon.setAutoincrement(false);
		this.columnIcon.setNullable(true);
		this.columnIcon.setAutoincrement(false);
		
		this.addColumn(this.columnIcon);
		
		// Marks the icon column for automatic file download and upload. These flags are set on the
		// same column object that was just registered.
		this.columnIcon.setAutoSyncDownloadFile(true);
		this.columnIcon.setAutoSyncUploadFile(true);
		
		// A companion column that records the icon's local file path. It has no label or type
		// string, and setSync(false) excludes it from sync, unlike the icon column it serves.
		this.columnIconLocalPath = new DatabaseColumn();
		
		this.columnIconLocalPath.setSqlName(QUIZ_SQL_COLUMN_ICONLOCALPATH);
		this.columnIconLocalPath.setPropertyName(QUIZ_PROPERTY_ICONLOCALPATH);
		
		this.columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
		
		this.columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnIconLocalPath.setPk(false);
		this.columnIconLocalPath.setAutoincrement(false);
		this.columnIconLocalPath.setNullable(true);
		this.columnIconLocalPath.setSync(false);
		
		// Links the icon column to its local-path column. The link is set on the object before
		// that column is registered with addColumn.
		this.columnIcon.setLocalFileColumn(this.columnIconLocalPath);
		
		this.addColumn(this.columnIconLocalPath);
		
		this.columnName = new DatabaseColumn();
		
		this.columnName.setSqlName(QUIZ_SQL_COLUMN_NAME);
		this.columnName.setPropertyName(QUIZ_PROPERTY_NAME);
		this.columnName.setLabel("Name");
		this.columnName.setDbType(DatabaseColumnType.Varchar);
		this.columnName.setDbTypeString("VARCHAR");
		this.columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnName.setPk(false);
		this.columnName.setAutoincrement(false);
		this.columnName.setNullable(true);
		this.columnName.setAutoincrement(false);
		
		this.addColumn(this.columnName);
		
		this.columnToken = new DatabaseColumn();
		
		this.columnToken.setSqlName(QUIZ_SQL_COLUMN_TOKEN);
		this.columnToken.setPropertyName(QUIZ_PROPERTY_TOKEN);
		this.columnToken.setLabel("Token");
		this.columnToken.setDbType(DatabaseColumnType.Varchar);
		this.columnToken.setDbTypeString("VARCHAR");
		this.columnToken.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnToken.setPk(false);
		this.columnToken.setAutoincrement(false);
		this.columnToken.setNullable(true);
		this.columnToken.setAutoincrement(false);
		
		this.addColumn(this.columnToken);
		
		this.columnUsername = new DatabaseColumn();
		
		this.columnUsername.setSqlName(QUIZ_SQL_COLUMN_USERNAME);
		this.columnUsername.setPropertyName(QUIZ_PROPERTY_USERNAME);
		this.columnUsername.setLabel("Username");
		this.columnUsername.setDbType(DatabaseColumnType.Varchar);
		this.columnUsername.setDbTypeString("VARCHAR");
		this.columnUsername.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnUsername.setPk(false);
		this.columnUsername.setAutoincrement(false);
		this.columnUsername.setNullable(true);
		this.columnUsername.setAutoincrement(false);
		
		this.addColumn(this.columnUsername);
		
		this.columnPassword = new DatabaseColumn();
		
		this.columnPassword.setSqlName(QUIZ_SQL_COLUMN_PASSWORD);
		this.columnPassword.setPropertyName(QUIZ_PROPERTY_PASSWORD);
		this.columnPassword.setLabel("Password");
		this.columnPassword.setDbType(DatabaseColumnType.Varchar);
		this.columnPassword.setDbTypeString("VARCHAR");
		this.columnPassword.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnPassword.setPk(false);
		this.columnPassword.setAutoincrement(false);
		this.columnPassword.setNullable(true);
		this.columnPassword.setAutoincrement(false);
		
		this.addColumn(this.columnPassword);
		
		this.columnAccessToken = new DatabaseColumn();
		
		// Only this column receives its own schema version, separate from the value 3 that the
		// constructor sets for the table.
		this.columnAccessToken.setDatabaseSchemaVersion(8L);
		
		this.columnAccessToken.setSqlName(QUIZ_SQL_COLUMN_ACCESSTOKEN);
		this.columnAccessToken.setPropertyName(QUIZ_PROPERTY_ACCESSTOKEN);
		this.columnAccessToken.setLabel("AccessToken");
		this.columnAccessToken.setDbType(DatabaseColumnType.Varchar);
		this.columnAccessToken.setDbTypeString("VARCHAR");
		this.columnAccessToken.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnAccessToken.setPk(false);
		this.columnAccessToken.setAutoincrement(false);
		this.columnAccessToken.setNullable(true);
		this.columnAccessToken.setAutoincrement(false);
		
		this.addColumn(this.columnAccessToken);
		
		// A Char column, which is assigned to statusColumn at the end of initColumns. The column
		// lookups below exclude rows whose value here is 'D'.
		this.columnStatus = new DatabaseColumn();
		
		this.columnStatus.setSqlName(QUIZ_SQL_COLUMN_STATUS);
		this.columnStatus.setPropertyName(QUIZ_PROPERTY_STATUS);
		this.columnStatus.setLabel("Estado registro");
		this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
		
		this.addColumn(this.columnStatus);
		
		// These three user columns use the PKInteger type and the Integer SQLite type like the
		// key, but setPk(false) keeps them out of the primary key.
		this.columnUseralta = new DatabaseColumn();
		
		this.columnUseralta.setSqlName(QUIZ_SQL_COLUMN_USERALTA);
		this.columnUseralta.setPropertyName(QUIZ_PROPERTY_USERALTA);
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
		
		this.columnUsermod.setSqlName(QUIZ_SQL_COLUMN_USERMOD);
		this.columnUsermod.setPropertyName(QUIZ_PROPERTY_USERMOD);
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
		
		this.columnUserbaja.setSqlName(QUIZ_SQL_COLUMN_USERBAJA);
		this.columnUserbaja.setPropertyName(QUIZ_PROPERTY_USERBAJA);
		this.columnUserbaja.setLabel("Usuario baja");
		this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		this.columnUserbaja.setDbTypeString("USER_BAJA");
		this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUserbaja.setPk(false);
		this.columnUserbaja.setAutoincrement(false);
		this.columnUserbaja.setNullable(true);
		this.columnUserbaja.setAutoincrement(false);
		
		this.addColumn(this.columnUserbaja);
		
		// The three date columns are SQLite integers. Their type strings CREATION_DATE,
		// MODIFICATION_DATE and DELETION_DATE set them apart from the plain Integer version
		// column.
		this.columnFechaalta = new DatabaseColumn();
		
		this.columnFechaalta.setSqlName(QUIZ_SQL_COLUMN_FECHAALTA);
		this.columnFechaalta.setPropertyName(QUIZ_PROPERTY_FECHAALTA);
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
		
		this.columnFechamod.setSqlName(QUIZ_SQL_COLUMN_FECHAMOD);
		this.columnFechamod.setPropertyName(QUIZ_PROPERTY_FECHAMOD);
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
		
		this.columnFechabaja.setSqlName(QUIZ_SQL_COLUMN_FECHABAJA);
		this.columnFechabaja.setPropertyName(QUIZ_PROPERTY_FECHABAJA);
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
		
		this.columnSinVersion.setSqlName(QUIZ_SQL_COLUMN_SIN_VERSION);
		this.columnSinVersion.setPropertyName(QUIZ_PROPERTY_SIN_VERSION);
		this.columnSinVersion.setLabel("Versión registro");
		this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
		
		this.addColumn(this.columnSinVersion);
		
		// Binds the inherited role fields to columns built above. Each column must already be
		// created when its role is assigned, so these assignments stay after all the addColumn
		// calls.
		this.versionColumn = this.columnSinVersion;
		
		this.createdAtColumn = this.columnFechaalta;
		
		this.modifiedAtColumn = this.columnFechamod;
		
		this.deletedAtColumn = this.columnFechabaja;
		
		this.statusColumn = this.columnStatus;
		
	}
	
	/**
	 * The quiz table declares no relationships.
	 */
	@Override
	public void initRelationships() {
		
	}
	
	/**
	 * Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor. Otherwise it creates a new
	 * Quiz and fills it from the cursor's current row. The loops below add that null to their
	 * lists unchecked.
	 */
	@Override
	public Quiz buildObjectFromNativeQueryCursor(Cursor cursor) {
			
		if (!this.cursorHasPrimaryKeyAndAlias(cursor)){
			return null;
		}
		
		Quiz object= this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor);
		
		return object;
		
	}
	
	/**
	 * Works like buildObjectFromNativeQueryCursor, but checks for the key and reads the columns
	 * under the given table alias.
	 */
	@Override
	public Quiz buildObjectFromNativeQueryCursorAndAlias(Cursor cursor,String tableAlias){
			
		if (!this.cursorHasPrimaryKeyAndAlias(cursor,tableAlias)){
			return null;
		}
		
		Quiz object= this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor,tableAlias);
		
		return object;
		
	}
	
	/**
	 * For columnName the query is "SELECT * FROM quiz WHERE name = ? AND status != 'D'" followed
	 * by getOrderByPart(). The value is bound as value.toString(), so it must be non-null. Returns
	 * the first row, or null when none match. Exceptions propagate, and the finally block closes
	 * the cursor either way.
	 */
	public Quiz findOneWithColumn(DatabaseColumn column, Object value){
		String q = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D", this.getOrderByPart());
		android.database.Cursor cursor = this.database.executeSelect(q,new String[]{value.toString()});
		try {
			if (!cursor.moveToNext()){
				return null;
			}
			
			return this.buildObjectFromNativeQueryCursor(cursor);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Uses the same query as findOneWithColumn but collects every matching row. Any exception
	 * while iterating returns null rather than a partial list. A null result therefore means
	 * failure, while an empty list means no match.
	 */
	public ArrayList<Quiz> findWithColumn(DatabaseColumn column, Object value) {
		
		ArrayList<Quiz> list=new ArrayList<Quiz>();
		String q = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D", this.getOrderByPart());
		android.database.Cursor cursor = this.database.executeSelect(q,new String[]{value.toString()});
		
		try {
			
			while(cursor.moveToNext()){
				list.add(this.buildObjectFromNativeQueryCursor(cursor));
			}
		} catch (Exception ex){
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return list;
		
	}
	
	/**
	 * Runs the caller's SQL as given, with no status filter and no bound arguments. Like
	 * findWithColumn, it returns null on any exception while reading rows, and a row without the
	 * key adds a null element.
	 */
	public ArrayList<Quiz> findWithNativeSql(String sql) {
		
		ArrayList<Quiz> list=new ArrayList<Quiz>();
		Cursor cursor = this.database.executeSelect(sql);
		try {
			
			while(cursor.moveToNext()){
				list.add(buildObjectFromNativeQueryCursor(cursor));
			}
		} catch (Exception ex){
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return list;
		
			
		
	}
	
	/**
	 * Fills a new list through the inherited fillArrayObjectsWithCriteria. The list is created
	 * here, so this method itself never returns null.
	 */
	public ArrayList<Quiz> findWithCriteria(Criteria criteria) {
		
		ArrayList<Quiz> list=new ArrayList<Quiz>();

		this.fillArrayObjectsWithCriteria(criteria, list);
			
		return list;
		
	}
	
	/**
	 * Only builds a lazy list bound to this criteria and table; this method runs no query itself.
	 */
	public MDFCriteriaLazyArrayList<Quiz> findWithCriteriaLazy(Criteria criteria){
		return new MDFCriteriaLazyArrayList<Quiz>(criteria, this);
	}
	
	/**
	 * Uses a Criteria built from this table with no conditions added, so which rows come back
	 * depends on the base class's default query.
	 */
	public ArrayList<Quiz> findAll() {
		
		ArrayList<Quiz> list=new ArrayList<Quiz>();
		Criteria criteria = new Criteria(this);

		this.fillArrayObjectsWithCriteria(criteria, list);
			
		return list;
		
	}
	
	/**
	 * Loads every match and keeps only the first, or returns null when the list is empty. Which
	 * row comes first depends on the order the criteria produces.
	 */
	public Quiz findOneWithCriteria(Criteria criteria) {
		ArrayList<Quiz> list=new ArrayList<Quiz>();

		this.fillArrayObjectsWithCriteria(criteria, list);
		
		if (list.size()>0){
			return list.get(0);
		}
		
		return null;
			
		
	}
	
	

}
