/*
 * Defines the shared_doc_link table for the MDF base classes and the queries that turn its rows
 * into SharedDocLink objects. The constructor sets names, schema version and sync mode.
 * initColumns builds the fourteen column descriptors, registers each with addColumn and assigns
 * the version, creation, modification, deletion and status roles. The object class keys its values
 * by these same column fields. Finders either format SQL themselves or pass a Criteria to
 * inherited helpers. Rows become objects through buildObjectFromNativeQueryCursor, which yields
 * null when the cursor lacks the primary key, and the column-based finders skip rows whose status
 * is 'D'.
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

public abstract class BaseSharedDocLinkTable extends BaseTable {

	//-------------
	// DEFINICIÓN DE LA TABLA EN BASE DE DATOS
	//-------------
	public static final String SHAREDDOCLINK_TABLE_NAME = "SharedDocLink";
	/**
	 * The SQL name, not the name above, is what the finders put into their SELECT statements.
	 */
	public static final String SHAREDDOCLINK_SQL_TABLE_NAME = "shared_doc_link";

	/**
	 * Each column has a property name for the object side and an SQL name for the table; they
	 * match for every column except the key, whose property oid maps to the SQL column id.
	 */
	public static final String SHAREDDOCLINK_PROPERTY_OID = "oid";
	public static final String SHAREDDOCLINK_SQL_COLUMN_OID = "id";
	/**
	 * Column fields stay null until initColumns runs, and BaseSharedDocLink accessors use them as
	 * map keys.
	 */
	public DatabaseColumn columnOid;
	public static final String SHAREDDOCLINK_PROPERTY_SHARE_URL = "share_url";
	public static final String SHAREDDOCLINK_SQL_COLUMN_SHARE_URL = "share_url";
	public DatabaseColumn columnShareUrl;
	public static final String SHAREDDOCLINK_PROPERTY_SHARE_LINK_NAME = "share_link_name";
	public static final String SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_NAME = "share_link_name";
	public DatabaseColumn columnShareLinkName;
	public static final String SHAREDDOCLINK_PROPERTY_SHARE_LINK_EXPIRATION_DATE = "share_link_expiration_date";
	public static final String SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_EXPIRATION_DATE = "share_link_expiration_date";
	public DatabaseColumn columnShareLinkExpirationDate;
	public static final String SHAREDDOCLINK_PROPERTY_SHARE_LINK_VIEWS = "share_link_views";
	public static final String SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_VIEWS = "share_link_views";
	public DatabaseColumn columnShareLinkViews;
	public static final String SHAREDDOCLINK_PROPERTY_SHARE_LINK_TIME = "share_link_time";
	public static final String SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_TIME = "share_link_time";
	public DatabaseColumn columnShareLinkTime;
	public static final String SHAREDDOCLINK_PROPERTY_STATUS = "status";
	public static final String SHAREDDOCLINK_SQL_COLUMN_STATUS = "status";
	public DatabaseColumn columnStatus;
	public static final String SHAREDDOCLINK_PROPERTY_USERALTA = "useralta";
	public static final String SHAREDDOCLINK_SQL_COLUMN_USERALTA = "useralta";
	public DatabaseColumn columnUseralta;
	public static final String SHAREDDOCLINK_PROPERTY_USERMOD = "usermod";
	public static final String SHAREDDOCLINK_SQL_COLUMN_USERMOD = "usermod";
	public DatabaseColumn columnUsermod;
	public static final String SHAREDDOCLINK_PROPERTY_USERBAJA = "userbaja";
	public static final String SHAREDDOCLINK_SQL_COLUMN_USERBAJA = "userbaja";
	public DatabaseColumn columnUserbaja;
	public static final String SHAREDDOCLINK_PROPERTY_FECHAALTA = "fechaalta";
	public static final String SHAREDDOCLINK_SQL_COLUMN_FECHAALTA = "fechaalta";
	public DatabaseColumn columnFechaalta;
	public static final String SHAREDDOCLINK_PROPERTY_FECHAMOD = "fechamod";
	public static final String SHAREDDOCLINK_SQL_COLUMN_FECHAMOD = "fechamod";
	public DatabaseColumn columnFechamod;
	public static final String SHAREDDOCLINK_PROPERTY_FECHABAJA = "fechabaja";
	public static final String SHAREDDOCLINK_SQL_COLUMN_FECHABAJA = "fechabaja";
	public DatabaseColumn columnFechabaja;
	public static final String SHAREDDOCLINK_PROPERTY_SIN_VERSION = "sin_version";
	public static final String SHAREDDOCLINK_SQL_COLUMN_SIN_VERSION = "sin_version";
	public DatabaseColumn columnSinVersion;

	/**
	 * Only sets table metadata; the column descriptors are built separately in initColumns.
	 */
	public BaseSharedDocLinkTable() {
		setDatabaseSchemaVersion(22L);
		name = SHAREDDOCLINK_TABLE_NAME;
		sqlTableName = SHAREDDOCLINK_SQL_TABLE_NAME;
		label = "SharedDocLink";
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * The new object binds itself to SharedDocLinkTable.getCurrent() in its own constructor, not
	 * necessarily to this instance.
	 */
	public SharedDocLink createNewObject() {
		return new SharedDocLink();
	}
	
	/**
	 * Declares no relationships for this table.
	 */
	public void initRelationships() {	
	}

	/**
	 * The role assignments at the end read the column fields, so they must follow the code that
	 * creates them.
	 */
	public void initColumns() {
		// PK int
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(SHAREDDOCLINK_SQL_COLUMN_OID);
		columnOid.setPropertyName(SHAREDDOCLINK_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		// The key is the only column marked primary, non-nullable and autoincrementing; every
		// other column here is nullable.
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
		// Varchar
		columnShareUrl = new DatabaseColumn();
		columnShareUrl.setSqlName(SHAREDDOCLINK_SQL_COLUMN_SHARE_URL);
		columnShareUrl.setPropertyName(SHAREDDOCLINK_PROPERTY_SHARE_URL);
		columnShareUrl.setLabel("Share_url");
		columnShareUrl.setDbType(DatabaseColumnType.Varchar);
		columnShareUrl.setDbTypeString("VARCHAR");
		columnShareUrl.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnShareUrl.setPk(false);
		columnShareUrl.setAutoincrement(false);
		columnShareUrl.setNullable(true);
		columnShareUrl.setAutoincrement(false);
		addColumn(columnShareUrl);
		// Varchar
		columnShareLinkName = new DatabaseColumn();
		columnShareLinkName.setSqlName(SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_NAME);
		columnShareLinkName.setPropertyName(SHAREDDOCLINK_PROPERTY_SHARE_LINK_NAME);
		columnShareLinkName.setLabel("Share_link_name");
		columnShareLinkName.setDbType(DatabaseColumnType.Varchar);
		columnShareLinkName.setDbTypeString("VARCHAR");
		columnShareLinkName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnShareLinkName.setPk(false);
		columnShareLinkName.setAutoincrement(false);
		columnShareLinkName.setNullable(true);
		columnShareLinkName.setAutoincrement(false);
		addColumn(columnShareLinkName);
		// Date
		columnShareLinkExpirationDate = new DatabaseColumn();
		columnShareLinkExpirationDate.setSqlName(SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_EXPIRATION_DATE);
		columnShareLinkExpirationDate.setPropertyName(SHAREDDOCLINK_PROPERTY_SHARE_LINK_EXPIRATION_DATE);
		columnShareLinkExpirationDate.setLabel("Share_link_expiration_date");
		// Declared DATETIME but stored with SQLite type Integer, while the object accessor exposes
		// it as a Date.
		columnShareLinkExpirationDate.setDbType(DatabaseColumnType.DateTime);
		columnShareLinkExpirationDate.setDbTypeString("DATETIME");
		columnShareLinkExpirationDate.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnShareLinkExpirationDate.setPk(false);
		columnShareLinkExpirationDate.setAutoincrement(false);
		columnShareLinkExpirationDate.setNullable(true);
		columnShareLinkExpirationDate.setAutoincrement(false);
		addColumn(columnShareLinkExpirationDate);
		// Integer
		columnShareLinkViews = new DatabaseColumn();
		columnShareLinkViews.setSqlName(SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_VIEWS);
		columnShareLinkViews.setPropertyName(SHAREDDOCLINK_PROPERTY_SHARE_LINK_VIEWS);
		columnShareLinkViews.setLabel("Share_link_views");
		columnShareLinkViews.setDbType(DatabaseColumnType.Integer);
		columnShareLinkViews.setDbTypeString("INTEGER");
		columnShareLinkViews.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnShareLinkViews.setPk(false);
		columnShareLinkViews.setAutoincrement(false);
		columnShareLinkViews.setNullable(true);
		columnShareLinkViews.setAutoincrement(false);
		addColumn(columnShareLinkViews);
		// Integer
		columnShareLinkTime = new DatabaseColumn();
		columnShareLinkTime.setSqlName(SHAREDDOCLINK_SQL_COLUMN_SHARE_LINK_TIME);
		columnShareLinkTime.setPropertyName(SHAREDDOCLINK_PROPERTY_SHARE_LINK_TIME);
		columnShareLinkTime.setLabel("Share_link_time");
		columnShareLinkTime.setDbType(DatabaseColumnType.Integer);
		columnShareLinkTime.setDbTypeString("INTEGER");
		columnShareLinkTime.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnShareLinkTime.setPk(false);
		columnShareLinkTime.setAutoincrement(false);
		columnShareLinkTime.setNullable(true);
		columnShareLinkTime.setAutoincrement(false);
		addColumn(columnShareLinkTime);
		// Status
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(SHAREDDOCLINK_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(SHAREDDOCLINK_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
		// Useralta
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(SHAREDDOCLINK_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(SHAREDDOCLINK_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// The user columns reuse the PKInteger type without being primary keys, and the object
		// reads them as Long.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);
		// Usermod
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(SHAREDDOCLINK_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(SHAREDDOCLINK_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);
		// Userbaja
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(SHAREDDOCLINK_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(SHAREDDOCLINK_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);
		// Fechaalta
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(SHAREDDOCLINK_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(SHAREDDOCLINK_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// The audit date columns are plain Integer, matching the Integer accessors on the object.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);
		// Fechamod
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(SHAREDDOCLINK_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(SHAREDDOCLINK_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);
		// Fechabaja
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(SHAREDDOCLINK_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(SHAREDDOCLINK_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);
		// SinVersion
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(SHAREDDOCLINK_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(SHAREDDOCLINK_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
		// These assignments hand the version and audit columns to the inherited role fields, so
		// inherited code reading those fields sees these column objects. Run before the columns
		// exist, they would store null.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	}

    /**
     * Returns null, not an exception, when cursorHasPrimaryKeyAndAlias rejects the cursor.
     * Otherwise it fills a fresh object from the cursor's current row, so the caller must already
     * have moved the cursor onto a row.
     */
    public SharedDocLink buildObjectFromNativeQueryCursor(Cursor cursor) {
        if (cursorHasPrimaryKeyAndAlias(cursor) == false) {
            return null;
        }
        SharedDocLink obj = createNewObject();
        fillObjectWithNativeQueryCursor(obj, cursor);
        return obj;
    }

    /**
     * Same as the method above, but checks and reads the columns under the given alias.
     */
    public SharedDocLink buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        if (cursorHasPrimaryKeyAndAlias(cursor, alias) == false) {
            return null;
        }
        SharedDocLink obj = createNewObject();
        fillObjectWithNativeQueryCursor(obj, cursor, alias);
        return obj;
    }		
	
	/**
	 * Returns the first matching row in the order given by getOrderByPart(), or null when none
	 * match. Example: findOneWithColumn(columnOid, 5L) runs SELECT * FROM shared_doc_link WHERE id
	 * = ? AND <status column> != 'D' followed by the order-by part, with "5" bound to the
	 * placeholder. The value is bound through toString(), so a null value throws
	 * NullPointerException before executeSelect is called.
	 */
	public SharedDocLink findOneWithColumn(DatabaseColumn column, Object value) {
		Cursor cursor = null;
		try {    
			// "D" marks deleted rows
			cursor = database.executeSelect(
					String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
							column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});

			// Only the first row is read; further matches are ignored.
			if (cursor.moveToNext()) { 
				return buildObjectFromNativeQueryCursor(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Unlike findOneWithColumn, the cursor is opened outside the try block. An exception from the
	 * query itself propagates, while an exception thrown while reading rows makes the method
	 * return null instead of a partial list. When nothing matches, the result is an empty list, so
	 * callers must tell null apart from empty.
	 */
	public ArrayList<SharedDocLink> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<SharedDocLink> res = new ArrayList<SharedDocLink>();
        Cursor cursor = database.executeSelect(
    			String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
						column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});
        try {
	        while(cursor.moveToNext()){  
	        	// obj is null when the row lacks the primary key, so the list can hold null
	        	// entries.
	        	SharedDocLink obj = buildObjectFromNativeQueryCursor(cursor);
	        	res.add(obj);
	    	}
        } catch (Exception e) {
        	return null;
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }  
        return res;
	}
	
	/**
	 * Runs the caller's SQL as written, with no bound arguments and no 'D' status filter. Rows are
	 * mapped as in findWithColumn, with the same null result on a read error and the same empty
	 * list when nothing is found.
	 */
	public ArrayList<SharedDocLink> findWithNativeSql(String sql) {
        ArrayList<SharedDocLink> res = new ArrayList<SharedDocLink>();
        Cursor cursor = database.executeSelect(sql);
        try {
	        while(cursor.moveToNext()){  
	        	SharedDocLink obj = buildObjectFromNativeQueryCursor(cursor);
	        	res.add(obj);
	    	}
        } catch (Exception e) {
        	return null;
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }  
        return res;
	}

	public ArrayList<SharedDocLink> findWithCriteria(Criteria criteria) {
		ArrayList<SharedDocLink> res = new ArrayList<SharedDocLink>();
		// The inherited helper fills res; this wrapper only fixes the element type.
		fillArrayObjectsWithCriteria(criteria, res);
		return res;
	}

	public MDFCriteriaLazyArrayList<SharedDocLink> findWithCriteriaLazy(Criteria criteria) {
		// Hands the criteria and this table to MDFCriteriaLazyArrayList instead of filling a list
		// here.
		MDFCriteriaLazyArrayList<SharedDocLink> res = new MDFCriteriaLazyArrayList<SharedDocLink>(criteria, this);
		return res;
	}

	public ArrayList<SharedDocLink> findAll() {
		ArrayList<SharedDocLink> res = new ArrayList<SharedDocLink>();
		// A Criteria built only from this table, with no conditions added here.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, res);
		return res;
	}

	public SharedDocLink findOneWithCriteria(Criteria criteria) {
		ArrayList<SharedDocLink> res = new ArrayList<SharedDocLink>();
		// Loads every match through the helper and then keeps only the first, so a broad criteria
		// still reads all matching rows; returns null when none match.
		fillArrayObjectsWithCriteria(criteria, res);
		if (res.size() > 0) {
			return res.get(0);
		} else {
			return null;
		}
	}

	
}
