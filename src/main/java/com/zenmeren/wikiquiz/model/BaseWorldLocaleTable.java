/*
 * Describes the world_locale table for the mdf layer: its SQL and property names, the
 * DatabaseColumn objects built in initColumns, and a many-to-one relationship from world_id to the
 * World table's oid built in initRelationships. initRelationships reads columnWorldId, so
 * initColumns must have run first, on this table and on the database's worldTable. Query helpers
 * run SQL or Criteria through the database, and each returned cursor row becomes a WorldLocale
 * through createNewObject and the inherited fill methods. The column-based finders skip rows whose
 * status column equals 'D', while the Criteria finders leave filtering to Criteria and the
 * inherited fill method.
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

public abstract class BaseWorldLocaleTable extends BaseTable {
	// Constants for table name...
	public static final String WORLDLOCALE_TABLE_NAME = "WorldLocale";

	public static final String WORLDLOCALE_SQL_TABLE_NAME = "world_locale";

	// Constants for column names...
	public static final String WORLDLOCALE_PROPERTY_OID = "oid";
	/**
	 * The oid property maps to the SQL column id; in every other pair the property and SQL names
	 * are the same.
	 */
	public static final String WORLDLOCALE_SQL_COLUMN_OID = "id";
	public static final String WORLDLOCALE_PROPERTY_KEY_NAME = "key_name";
	public static final String WORLDLOCALE_SQL_COLUMN_KEY_NAME = "key_name";
	public static final String WORLDLOCALE_PROPERTY_WORLD_ID = "world_id";
	public static final String WORLDLOCALE_SQL_COLUMN_WORLD_ID = "world_id";
	public static final String WORLDLOCALE_PROPERTY_STATUS = "status";
	public static final String WORLDLOCALE_SQL_COLUMN_STATUS = "status";
	public static final String WORLDLOCALE_PROPERTY_USERALTA = "useralta";
	public static final String WORLDLOCALE_SQL_COLUMN_USERALTA = "useralta";
	public static final String WORLDLOCALE_PROPERTY_USERMOD = "usermod";
	public static final String WORLDLOCALE_SQL_COLUMN_USERMOD = "usermod";
	public static final String WORLDLOCALE_PROPERTY_USERBAJA = "userbaja";
	public static final String WORLDLOCALE_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String WORLDLOCALE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String WORLDLOCALE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String WORLDLOCALE_PROPERTY_FECHAMOD = "fechamod";
	public static final String WORLDLOCALE_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String WORLDLOCALE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String WORLDLOCALE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String WORLDLOCALE_PROPERTY_SIN_VERSION = "sin_version";
	public static final String WORLDLOCALE_SQL_COLUMN_SIN_VERSION = "sin_version";

	// Constants for the relationship names
	public static final String WORLDLOCALE_LOCALE_RELATIONSHIP_NAME = "locale";	

	// Columns...
	public DatabaseColumn columnOid;

	public DatabaseColumn columnKeyName;

	public DatabaseColumn columnWorldId;

	public DatabaseColumn columnStatus;

	public DatabaseColumn columnUseralta;

	public DatabaseColumn columnUsermod;

	public DatabaseColumn columnUserbaja;

	public DatabaseColumn columnFechaalta;

	public DatabaseColumn columnFechamod;

	public DatabaseColumn columnFechabaja;

	public DatabaseColumn columnSinVersion;

	// Relationships
	protected TableRelationship localeRelationship;
	
	public BaseWorldLocaleTable() {
		super();
		
		// Sets the schema version, names, label and read-write sync mode; columns and
		// relationships are not created here but in initColumns and initRelationships.
		this.setDatabaseSchemaVersion(5L);
		this.name = WORLDLOCALE_TABLE_NAME;
		this.sqlTableName = WORLDLOCALE_SQL_TABLE_NAME;
		this.label = "WorldLocale";
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public WorldLocale createNewObject() {
		return new WorldLocale();
	}
	
	@Override
	public void initRelationships() {
		// A new relationship object is built on each call and registered through addRelationship,
		// so each call adds another one.
		this.localeRelationship = new TableRelationship();
		
		this.localeRelationship.setForeignKeyTable(WorldLocaleTable.getCurrent());
		this.localeRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
		this.localeRelationship.setName("locale");
		this.localeRelationship.setInverseName("locale");
		this.localeRelationship.setType(TableRelationshipType.ManyToOne);
		// No cascade is set, so deleting a World does not change the WorldLocale rows that point
		// to it through this relationship.
		this.localeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
						
		// Pairs the World table's oid column with this table's world_id; the cast assumes the
		// owning database is a BaseWikiQuizDatabase, and its worldTable must already have
		// columnOid set or a null column is added.
		this.localeRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).worldTable.columnOid);
		this.localeRelationship.addForeignKeyColumn(this.columnWorldId);

		this.addRelationship(this.localeRelationship);	
	}
	
	public TableRelationship getLocaleRelationship() {
		return this.localeRelationship;
	}

	@Override
	public void initColumns() {
		// oid is the only primary key column, non-nullable and autoincrementing; every later
		// column is declared non-key and nullable, following the same sequence of setters.
		this.columnOid = new DatabaseColumn();
		this.columnOid.setSqlName(WORLDLOCALE_SQL_COLUMN_OID);
		this.columnOid.setPropertyName(WORLDLOCALE_PROPERTY_OID);
		this.columnOid.setLabel("Oid");
		this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnOid.setPk(true);
		this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
		this.addColumn(this.columnOid);
		
		this.columnKeyName = new DatabaseColumn();
		this.columnKeyName.setSqlName(WORLDLOCALE_SQL_COLUMN_KEY_NAME);
		this.columnKeyName.setPropertyName(WORLDLOCALE_PROPERTY_KEY_NAME);
		this.columnKeyName.setLabel("Key_name");
		this.columnKeyName.setDbType(DatabaseColumnType.Varchar);
		this.columnKeyName.setDbTypeString("VARCHAR");
		this.columnKeyName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnKeyName.setPk(false);
		this.columnKeyName.setAutoincrement(false);
		this.columnKeyName.setNullable(true);
		this.columnKeyName.setAutoincrement(false);
		this.addColumn(this.columnKeyName);
		
		this.columnWorldId = new DatabaseColumn();
		this.columnWorldId.setSqlName(WORLDLOCALE_SQL_COLUMN_WORLD_ID);
		this.columnWorldId.setPropertyName(WORLDLOCALE_PROPERTY_WORLD_ID);
		this.columnWorldId.setLabel("World_id");
		// world_id is declared with the PKInteger type even though it is not a key of this table,
		// so it stores the integer oid of a World row.
		this.columnWorldId.setDbType(DatabaseColumnType.PKInteger);
		this.columnWorldId.setDbTypeString("PKINT");
		this.columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnWorldId.setPk(false);
		this.columnWorldId.setAutoincrement(false);
		this.columnWorldId.setNullable(true);
		this.columnWorldId.setAutoincrement(false);
		this.addColumn(this.columnWorldId);
		
		this.columnStatus = new DatabaseColumn();
		this.columnStatus.setSqlName(WORLDLOCALE_SQL_COLUMN_STATUS);
		this.columnStatus.setPropertyName(WORLDLOCALE_PROPERTY_STATUS);
		this.columnStatus.setLabel("Estado registro");
		this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
		this.addColumn(this.columnStatus);
		
		this.columnUseralta = new DatabaseColumn();
		this.columnUseralta.setSqlName(WORLDLOCALE_SQL_COLUMN_USERALTA);
		this.columnUseralta.setPropertyName(WORLDLOCALE_PROPERTY_USERALTA);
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
		this.columnUsermod.setSqlName(WORLDLOCALE_SQL_COLUMN_USERMOD);
		this.columnUsermod.setPropertyName(WORLDLOCALE_PROPERTY_USERMOD);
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
		this.columnUserbaja.setSqlName(WORLDLOCALE_SQL_COLUMN_USERBAJA);
		this.columnUserbaja.setPropertyName(WORLDLOCALE_PROPERTY_USERBAJA);
		this.columnUserbaja.setLabel("Usuario baja");
		this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		this.columnUserbaja.setDbTypeString("USER_BAJA");
		this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUserbaja.setPk(false);
		this.columnUserbaja.setAutoincrement(false);
		this.columnUserbaja.setNullable(true);
		this.columnUserbaja.setAutoincrement(false);
		this.addColumn(this.columnUserbaja);
		
		this.columnFechaalta = new DatabaseColumn();
		this.columnFechaalta.setSqlName(WORLDLOCALE_SQL_COLUMN_FECHAALTA);
		this.columnFechaalta.setPropertyName(WORLDLOCALE_PROPERTY_FECHAALTA);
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
		this.columnFechamod.setSqlName(WORLDLOCALE_SQL_COLUMN_FECHAMOD);
		this.columnFechamod.setPropertyName(WORLDLOCALE_PROPERTY_FECHAMOD);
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
		this.columnFechabaja.setSqlName(WORLDLOCALE_SQL_COLUMN_FECHABAJA);
		this.columnFechabaja.setPropertyName(WORLDLOCALE_PROPERTY_FECHABAJA);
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
		this.columnSinVersion.setSqlName(WORLDLOCALE_SQL_COLUMN_SIN_VERSION);
		this.columnSinVersion.setPropertyName(WORLDLOCALE_PROPERTY_SIN_VERSION);
		this.columnSinVersion.setLabel("Versión registro");
		this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
		this.addColumn(this.columnSinVersion);
		
		// Gives these columns their inherited roles on BaseTable; statusColumn is what the column
		// finders read through getStatusColumn to exclude rows marked 'D'.
		this.versionColumn = this.columnSinVersion;
		this.createdAtColumn = this.columnFechaalta;
		this.modifiedAtColumn = this.columnFechamod;
		this.deletedAtColumn = this.columnFechabaja;
		this.statusColumn = this.columnStatus;
	}
	
	/** This method builds an object for the current row in the cursor if there is a value for the primary key */
	public WorldLocale buildObjectFromNativeQueryCursor(Cursor cursor) {
		// A row without a primary key value yields null rather than an object, and the list
		// finders below add that null to their results as it is.
		if(!this.cursorHasPrimaryKeyAndAlias(cursor)) return null;
		
		WorldLocale toRet = this.createNewObject();
		
		this.fillObjectWithNativeQueryCursor(toRet, cursor);
				
		return toRet;
	}

	/** 
	 * This method builds an object for the current row in the cursor if there is a value for the primary key
	 * using an alias for all the columns in the cursor.
	 */
	public WorldLocale buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		// Same as above, but every column is looked up under the given alias prefix, for queries
		// that join several tables.
		if(!this.cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;
		
		WorldLocale toRet = this.createNewObject();

		fillObjectWithNativeQueryCursor(toRet, cursor, alias);
		
		return toRet;
	}
	
 	/** This method returns the first row satisfying a condition for a custom column. */
 	public WorldLocale findOneWithColumn(DatabaseColumn column, Object value) {
 		WorldLocale toRet = null;
 		
 		// Table and column names are formatted straight into the SQL, while the value is bound as
 		// the string from toString, so a null value throws NullPointerException before any query
 		// runs. Under SQL comparison rules a NULL status makes the != test unknown, so rows with a
 		// null status are excluded along with those marked 'D'.
 		Cursor cursor = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart()),
 				new String[] {value.toString()});
 		
 		try {
 		    // Only the first row is read, so the order set by getOrderByPart decides which match
 		    // is returned; exceptions while building the object propagate after the cursor is
 		    // closed.
 		    if (cursor.moveToNext()) {
 		    	toRet = this.buildObjectFromNativeQueryCursor(cursor);
 		    }
 		} finally {
 		    if (cursor != null) {
 		        cursor.close();
 		    }
 		}
 				
 		return toRet;
 	}
 	
	/** This method returns the row satisfying a condition for a custom column. */
	public ArrayList<WorldLocale> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<WorldLocale> toRet = new ArrayList<WorldLocale>();
		
 		// Same query as findOneWithColumn, with the same null-value and null-status behaviour, but
 		// all matching rows are read.
 		Cursor cursor = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart()),
 				new String[] {value.toString()});
 		
 		try {
 			while (cursor.moveToNext()) {
 				WorldLocale object = this.buildObjectFromNativeQueryCursor(cursor);
 				toRet.add(object);
 			}
 		} catch(Exception e) {
 			toRet = null;
 		} finally {
 		    if (cursor != null) {
 		        cursor.close();
 		    }
 		}
		
		return toRet;
	}

	/** This method executes a sql code and returns a ArrayList of WorldLocale objects matching the sql code. */
	public ArrayList<WorldLocale> findWithNativeSql(String sql) {
		ArrayList<WorldLocale> toRet = new ArrayList<WorldLocale>();
		
		// The SQL runs exactly as given, with no bound arguments and no status filter, so a string
		// that builds in outside input must escape it itself.
		Cursor cursor = this.database.executeSelect(sql);
		
		try {
			while (cursor.moveToNext()) {
				WorldLocale object = this.buildObjectFromNativeQueryCursor(cursor);
				toRet.add(object);
			}
		} catch(Exception e) {
			toRet = null;
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		
		return toRet;
	}
	
    /** This method executes a criteria and returns a ArrayList of WorldLocale objects matching the criteria. */
    public ArrayList<WorldLocale> findWithCriteria(Criteria criteria) {
    	ArrayList<WorldLocale> toRet = new ArrayList<WorldLocale>();
		
		// The inherited fill method runs the criteria and adds each row to the list passed in, so
		// the empty list created above is the one returned.
		this.fillArrayObjectsWithCriteria(criteria, toRet);
		
		return toRet;
    }
    
    /** This method executes a criteria and returns a CriteriaArrayList of WorldLocale objects matching the criteria. */
    public MDFCriteriaLazyArrayList<WorldLocale> findWithCriteriaLazy(Criteria criteria) {
    	// Returns at once, passing the criteria and this table to MDFCriteriaLazyArrayList instead
    	// of filling a list here.
    	return new MDFCriteriaLazyArrayList<WorldLocale>(criteria, this);
    }
    
    /** This method returns all the objects in this table. */
    public ArrayList<WorldLocale> findAll() {
    	ArrayList<WorldLocale> toRet = new ArrayList<WorldLocale>();
    	    	
		// A Criteria built from this table alone, with no conditions added here.
		this.fillArrayObjectsWithCriteria(new Criteria(this), toRet);
		
		return toRet;
    }
    
    /** This method executes a criteria and returns only one WorldLocale object matching the criteria. */
    public WorldLocale findOneWithCriteria(Criteria criteria) {
    	ArrayList<WorldLocale> array = new ArrayList<WorldLocale>();
    	
		// All matching rows are loaded and only the first is kept, so a criteria matching many
		// rows still reads them all; returns null when none match.
		this.fillArrayObjectsWithCriteria(criteria, array);
		
		if(array.size() > 0) {
			return array.get(0);
		} else {
			return null;
		}
    }    
}
