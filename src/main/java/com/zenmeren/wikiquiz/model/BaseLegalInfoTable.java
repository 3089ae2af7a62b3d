/*
 * Describes the legal_info SQLite table and loads LegalInfo records from it. The constructor sets
 * the table's names and sync mode, and initColumns builds one DatabaseColumn per property, adds
 * it, and hands the status, creation, modification, deletion and version columns to the inherited
 * fields that name those roles. The find methods either run raw SQL through the inherited database
 * and turn each cursor row into a LegalInfo via buildObjectFromNativeQueryCursor, or delegate to
 * fillArrayObjectsWithCriteria. The column fields stay null until initColumns has run, so anything
 * that reads them, including BaseLegalInfo's accessors and the column-based finders, depends on
 * that call having happened first.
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
 * BaseLegalInfo obtains its table from LegalInfoTable.getCurrent() and casts it to this type, so
 * that instance must extend this class.
 */
public abstract class BaseLegalInfoTable extends BaseTable {

	// ####################################
	// TABLE INFO
	// ####################################
	public static final String LEGALINFO_TABLE_NAME = "LegalInfo";
	/**
	 * Raw SQL here uses sqlTableName, which holds this value, while name holds the logical
	 * LegalInfo.
	 */
	public static final String LEGALINFO_SQL_TABLE_NAME = "legal_info";

	// ####################################
	// PROPERTIES
	// ####################################
	public static final String LEGALINFO_PROPERTY_OID = "oid";
	/**
	 * Property names are the keys on the object side; the matching SQL names follow in the next
	 * group.
	 */
	public static final String LEGALINFO_PROPERTY_TITLE = "title";
	public static final String LEGALINFO_PROPERTY_SUB_TITLE = "sub_title";
	public static final String LEGALINFO_PROPERTY_BODY = "body";
	public static final String LEGALINFO_PROPERTY_STATUS = "status";
	public static final String LEGALINFO_PROPERTY_USERALTA = "useralta";
	public static final String LEGALINFO_PROPERTY_USERMOD = "usermod";
	public static final String LEGALINFO_PROPERTY_USERBAJA = "userbaja";
	public static final String LEGALINFO_PROPERTY_FECHAALTA = "fechaalta";
	public static final String LEGALINFO_PROPERTY_FECHAMOD = "fechamod";
	public static final String LEGALINFO_PROPERTY_FECHABAJA = "fechabaja";
	public static final String LEGALINFO_PROPERTY_SIN_VERSION = "sin_version";

	// ####################################
	// SQL COLUMN NAMES
	// ####################################
	public static final String LEGALINFO_SQL_COLUMN_OID = "id";
	/**
	 * Every SQL name equals its property name except the oid, whose SQL column is id. A finder
	 * called with columnOid therefore filters on id.
	 */
	public static final String LEGALINFO_SQL_COLUMN_TITLE = "title";
	public static final String LEGALINFO_SQL_COLUMN_SUB_TITLE = "sub_title";
	public static final String LEGALINFO_SQL_COLUMN_BODY = "body";
	public static final String LEGALINFO_SQL_COLUMN_STATUS = "status";
	public static final String LEGALINFO_SQL_COLUMN_USERALTA = "useralta";
	public static final String LEGALINFO_SQL_COLUMN_USERMOD = "usermod";
	public static final String LEGALINFO_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String LEGALINFO_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String LEGALINFO_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String LEGALINFO_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String LEGALINFO_SQL_COLUMN_SIN_VERSION = "sin_version";

	// ####################################
	// DATABASE COLUMN OBJECTS
	// ####################################
	public DatabaseColumn columnOid;
	/**
	 * Each field is assigned exactly once in initColumns, and BaseLegalInfo uses these objects as
	 * its map keys.
	 */
	public DatabaseColumn columnTitle;
	public DatabaseColumn columnSubTitle;
	public DatabaseColumn columnBody;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	// ####################################
	// CONSTRUCTOR
	// ####################################
	public BaseLegalInfoTable() {
		// The l suffix makes this a long literal. Columns are not created here, only the table
		// identity and sync mode.
		setDatabaseSchemaVersion(7l);
		name = LEGALINFO_TABLE_NAME;
		sqlTableName = LEGALINFO_SQL_TABLE_NAME;
		label = "LegalInfo";
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	// ####################################
	// initRelationships
	// ####################################
	@Override
	public void initRelationships() {
	}

	// ####################################
	// initColumns
	// ####################################
	@Override
	public void initColumns() {

		// ####################################
		// 					OID
		// ####################################
		columnOid = new DatabaseColumn();
		// The oid is the only column marked as primary key, as autoincrement and as not nullable;
		// every other column below accepts null.
		columnOid.setSqlName(LEGALINFO_SQL_COLUMN_OID);
		columnOid.setPropertyName(LEGALINFO_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);

		// ####################################
		// 					TITLE
		// ####################################
		columnTitle = new DatabaseColumn();
		columnTitle.setSqlName(LEGALINFO_SQL_COLUMN_TITLE);
		columnTitle.setPropertyName(LEGALINFO_PROPERTY_TITLE);
		columnTitle.setLabel("Title");
		columnTitle.setDbType(DatabaseColumnType.Varchar);
		columnTitle.setDbTypeString("VARCHAR");
		columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTitle.setPk(false);
		columnTitle.setAutoincrement(false);
		columnTitle.setNullable(true);
		columnTitle.setAutoincrement(false);
		addColumn(columnTitle);

		// ####################################
		// 					SUB_TITLE
		// ####################################
		columnSubTitle = new DatabaseColumn();
		columnSubTitle.setSqlName(LEGALINFO_SQL_COLUMN_SUB_TITLE);
		columnSubTitle.setPropertyName(LEGALINFO_PROPERTY_SUB_TITLE);
		columnSubTitle.setLabel("Sub_title");
		columnSubTitle.setDbType(DatabaseColumnType.Varchar);
		columnSubTitle.setDbTypeString("VARCHAR");
		columnSubTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnSubTitle.setPk(false);
		columnSubTitle.setAutoincrement(false);
		columnSubTitle.setNullable(true);
		columnSubTitle.setAutoincrement(false);
		addColumn(columnSubTitle);

		// ####################################
		// 					BODY
		// ####################################
		columnBody = new DatabaseColumn();
		columnBody.setSqlName(LEGALINFO_SQL_COLUMN_BODY);
		columnBody.setPropertyName(LEGALINFO_PROPERTY_BODY);
		columnBody.setLabel("Body");
		columnBody.setDbType(DatabaseColumnType.Varchar);
		columnBody.setDbTypeString("VARCHAR");
		columnBody.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnBody.setPk(false);
		columnBody.setAutoincrement(false);
		columnBody.setNullable(true);
		columnBody.setAutoincrement(false);
		addColumn(columnBody);

		// ####################################
		// 					STATUS
		// ####################################
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(LEGALINFO_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(LEGALINFO_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// The type string for this column is STATUS rather than a plain SQL type, unlike the
		// title, sub title and body columns.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
		// Registering the column here gives the base table its status column; the column-based
		// finders read it back through getStatusColumn() to build their filter on D.
		statusColumn = columnStatus;

		// ####################################
		// 					USERALTA
		// ####################################
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(LEGALINFO_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(LEGALINFO_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		// The three user columns use the PKInteger db type without being primary keys; their type
		// strings USER_ALTA, USER_MOD and USER_BAJA set them apart from each other.
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);

		// ####################################
		// 					USERMOD
		// ####################################
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(LEGALINFO_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(LEGALINFO_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);

		// ####################################
		// 					USERBAJA
		// ####################################
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(LEGALINFO_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(LEGALINFO_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);

		// ####################################
		// 					FECHAALTA
		// ####################################
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(LEGALINFO_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(LEGALINFO_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);
		// The creation, modification and deletion columns are stored as SQLite integers and read
		// as Integer by BaseLegalInfo.
		createdAtColumn = columnFechaalta;

		// ####################################
		// 					FECHAMOD
		// ####################################
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(LEGALINFO_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(LEGALINFO_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);
		// This registration is what the base table uses as the modification column.
		modifiedAtColumn = columnFechamod;

		// ####################################
		// 					FECHABAJA
		// ####################################
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(LEGALINFO_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(LEGALINFO_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);
		// This registration is what the base table uses as the deletion column.
		deletedAtColumn = columnFechabaja;

		// ####################################
		// 					SINVERSION
		// ####################################
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(LEGALINFO_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(LEGALINFO_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
		// This registration is what the base table uses as the record version column.
		versionColumn = columnSinVersion;
	}

	// ####################################
	// createNewObject
	// ####################################
	@Override
	public LegalInfo createNewObject() {
		// The covariant return type lets the builders and finders below work with LegalInfo
		// without casting.
		return new LegalInfo();
	}

	// ####################################
	// buildObjectFromNativeQueryCursor
	// ####################################
	@Override
	public LegalInfo buildObjectFromNativeQueryCursor(Cursor cursor) {
		// When the check fails this returns null instead of an object. findWithColumn and
		// findWithNativeSql add whatever comes back, so such a row shows up in their lists as a
		// null element.
		if (!cursorHasPrimaryKeyAndAlias(cursor))
			return null;

		LegalInfo obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, cursor);
		return obj;
	}

	// ####################################
	// buildObjectFromNativeQueryCursorAndAlias
	// ####################################
	@Override
	public LegalInfo buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		// This does the same as the method above, but both the check and the fill use the given
		// alias.
		if (!cursorHasPrimaryKeyAndAlias(cursor, alias))
			return null;

		LegalInfo obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, cursor, alias);
		return obj;
	}

	// ####################################
	// findOneWithColumn
	// ####################################
	public LegalInfo findOneWithColumn(DatabaseColumn column, Object value) {
		// Only the value is bound as a parameter; the table name, column name, status name,
		// literal D and order-by part are formatted straight into the text. For columnOid and the
		// value 5, the query reads SELECT * FROM legal_info WHERE id = ? AND followed by the
		// status column != 'D' and the order-by part, with "5" bound. In SQL a NULL status does
		// not satisfy != 'D', so rows without a status are left out too.
		String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
										sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
		// The value is bound as its toString() text, so a null value throws NullPointerException
		// here, before any cursor exists.
		Cursor cursor = database.executeSelect(query, new String[] { value.toString() });
		LegalInfo obj = null;
		// Here any exception from building the object propagates to the caller, while the finally
		// block still closes the cursor.
		try {
			// Only the first row is read, which is the first one in the order given by
			// getOrderByPart(); a row that fails the key check yields null just like no match.
			if (cursor.moveToNext()) {
				obj = buildObjectFromNativeQueryCursor(cursor);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return obj;
	}

	// ####################################
	// findWithColumn
	// ####################################
	public ArrayList<LegalInfo> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<LegalInfo> array = new ArrayList<LegalInfo>();
		// This uses the same query and binding as findOneWithColumn but collects every row.
		String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
										sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
		Cursor cursor = database.executeSelect(query, new String[] { value.toString() });
		try {
			while (cursor.moveToNext()) {
				array.add(buildObjectFromNativeQueryCursor(cursor));
			}
		} catch (Exception ex) {
			// Any failure while reading discards the rows gathered so far, so callers must treat
			// null as an error and an empty list as no match. The finally block still closes the
			// cursor after this return.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return array;
	}

	// ####################################
	// findWithNativeSql
	// ####################################
	public ArrayList<LegalInfo> findWithNativeSql(String sql) {
		ArrayList<LegalInfo> array = new ArrayList<LegalInfo>();
		// The SQL runs exactly as given: it gets no bound parameters and no D status filter is
		// added.
		Cursor cursor = database.executeSelect(sql);
		try {
			while (cursor.moveToNext()) {
				array.add(buildObjectFromNativeQueryCursor(cursor));
			}
		} catch (Exception ex) {
			// As in findWithColumn, a failure gives null rather than a partial list.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return array;
	}

	// ####################################
	// findWithCriteria
	// ####################################
	public ArrayList<LegalInfo> findWithCriteria(Criteria criteria) {
		ArrayList<LegalInfo> array = new ArrayList<LegalInfo>();
		// The list is created here and filled in place by the inherited helper, so the caller
		// always receives a list object from this method.
		fillArrayObjectsWithCriteria(criteria, array);
		return array;
	}

	// ####################################
	// findWithCriteriaLazy
	// ####################################
	public MDFCriteriaLazyArrayList<LegalInfo> findWithCriteriaLazy(Criteria criteria) {
		// This returns at once with a list bound to the criteria and this table; when rows are
		// fetched is left to MDFCriteriaLazyArrayList.
		MDFCriteriaLazyArrayList<LegalInfo> array = new MDFCriteriaLazyArrayList<LegalInfo>(criteria, this);
		return array;
	}

	// ####################################
	// findAll
	// ####################################
	public ArrayList<LegalInfo> findAll() {
		ArrayList<LegalInfo> array = new ArrayList<LegalInfo>();
		// The Criteria is built with this table and no conditions added here, so what findAll
		// returns is whatever an unconstrained criteria yields in fillArrayObjectsWithCriteria.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, array);
		return array;
	}

	// ####################################
	// findOneWithCriteria
	// ####################################
	public LegalInfo findOneWithCriteria(Criteria criteria) {
		ArrayList<LegalInfo> array = new ArrayList<LegalInfo>();
		fillArrayObjectsWithCriteria(criteria, array);
		// Every match is loaded before the first is taken. With no match the result is null; with
		// several, the rest are dropped.
		if (array.size() > 0) {
			return array.get(0);
		}
		return null;
	}

}
