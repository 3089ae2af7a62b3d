/*
 * Describes the SQLite table for DocumentationShareTimes records to the mdf framework through
 * BaseTable. The constructor fixes the names, schema version and sync mode. initColumns builds
 * thirteen DatabaseColumn descriptors and fills the base table's version, date and status slots.
 * initRelationships links world_id to the World table's oid as many-to-one, and it reads
 * columnWorldId, so initColumns must run first or a null column is registered. Each query helper
 * either runs a raw select and maps every cursor row through buildObjectFromNativeQueryCursor,
 * createNewObject and fillObjectWithNativeQueryCursor, or hands a Criteria to
 * fillArrayObjectsWithCriteria.
 */
package com.zenmeren.wikiquiz.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.CascadeType;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 *
 * Table class with metadata for DocumentationShareTimes objects.
 */
public abstract class BaseDocumentationShareTimesTable extends BaseTable {


	 //property names
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_OID = "oid";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_DAYS = "days";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_SIZE = "size";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_TITLE = "title";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_WORLD_ID = "world_id";

     /**
      * These eight names form a second group whose columns initColumns also assigns to base-table
      * slots, so changing them affects the framework's version, date and status handling as well
      * as the mapping.
      */
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_STATUS = "status";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_USERALTA = "useralta";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_USERMOD = "usermod";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_USERBAJA = "userbaja";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_FECHAALTA = "fechaalta";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_FECHAMOD = "fechamod";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_FECHABAJA = "fechabaja";
     public static final String DOCUMENTATIONSHARETIMES_PROPERTY_SIN_VERSION = "sin_version";

     // SQL columns
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_OID = "id";
     /**
      * Only the key differs between property and SQL name: the property oid is stored in column
      * id, while every other column below uses one identical string for both, for example days and
      * days.
      */
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_DAYS = "days";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_SIZE = "size";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_TITLE = "title";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_WORLD_ID = "world_id";

     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_STATUS = "status";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_USERALTA = "useralta";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_USERMOD = "usermod";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_USERBAJA = "userbaja";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_FECHAALTA = "fechaalta";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_FECHAMOD = "fechamod";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_FECHABAJA = "fechabaja";
     public static final String DOCUMENTATIONSHARETIMES_SQL_COLUMN_SIN_VERSION = "sin_version";

    
     // table name
     public static final String DOCUMENTATIONSHARETIMES_TABLE_NAME = "DocumentationShareTimes";
     /**
      * The logical name serves as both name and label, while this snake_case name becomes
      * sqlTableName, which findOneWithColumn and findWithColumn insert directly into their SELECT
      * text.
      */
     public static final String DOCUMENTATIONSHARETIMES_SQL_TABLE_NAME = "documentation_share_times";
     
      //relationship names     
     public static final String DOCUMENTATIONSHARETIMES_SHARE_TIME_RELATIONSHIP_NAME = "share_time";
     

     
	/* Model object metadata */    
    public DatabaseColumn columnOid;
    /**
     * Every column field stays null until initColumns assigns it, so any use before that call,
     * including initRelationships, sees null.
     */
    public DatabaseColumn columnDays;
    public DatabaseColumn columnSize;
    public DatabaseColumn columnTitle;
    public DatabaseColumn columnWorldId;

    /**
     * These five are the fields that initColumns finally hands to versionColumn, createdAtColumn,
     * modifiedAtColumn, deletedAtColumn and statusColumn.
     */
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

     //relationships    
     protected TableRelationship share_timeRelationship;
     
    /**
     * Constructor
     */
    public BaseDocumentationShareTimesTable(){
        // The base constructor runs first, and the fields set here then override whatever it left
        // in name, sqlTableName, label and syncMode.
        super();
        setDatabaseSchemaVersion(22);
        this.name = DOCUMENTATIONSHARETIMES_TABLE_NAME;
        this.sqlTableName = DOCUMENTATIONSHARETIMES_SQL_TABLE_NAME;
        this.label = DOCUMENTATIONSHARETIMES_TABLE_NAME;
        // The table is declared TableSyncModeReadWrite, which the base table's sync logic reads.
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }
    
        /**
     * Table object initializer
     */
    @Override
    public DocumentationShareTimes createNewObject() {
    	// Returns an empty instance with no fields set; both cursor build methods call it and then
    	// fill the fields from the row, so a subclass override changes the type every query
    	// returns.
    	DocumentationShareTimes objResult = new DocumentationShareTimes();
    	
        return objResult;
    }
    
   
    
       
    /**
     * Describes one link in which many rows of this table point to one World row through world_id,
     * and registers it under the name share_time.
     */
    @Override
    public void initRelationships() {
     	//init relationship
    	share_timeRelationship = new TableRelationship();
        // This table is the foreign-key side, reached through
        // DocumentationShareTimesTable.getCurrent() rather than this, and WorldTable.getCurrent()
        // supplies the primary-key side.
        share_timeRelationship.setForeignKeyTable(DocumentationShareTimesTable.getCurrent());
        share_timeRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        share_timeRelationship.setName(DOCUMENTATIONSHARETIMES_SHARE_TIME_RELATIONSHIP_NAME);
        // The inverse name repeats the forward name share_time.
        share_timeRelationship.setInverseName("share_time");

        // ManyToOne matches one World row per share-time row, and CascadeTypeNoAction is set
        // instead of a cascading type.
        share_timeRelationship.setType(TableRelationshipType.ManyToOne);
        share_timeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        
         // The cast requires database to be a BaseWikiQuizDatabase, otherwise a ClassCastException
         // is thrown, and worldTable must already have run initColumns or a null columnOid is
         // added.
         share_timeRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).worldTable.columnOid );

        // Pairs world_id on this side with the World oid added just above, so the key columns are
        // listed in matching order.
        share_timeRelationship.addForeignKeyColumn(columnWorldId);
        
         // The relationship is registered only after its tables, type and key columns are all set.
         addRelationship(share_timeRelationship);
    }

    /**
     * Returns null until initRelationships has run.
     */
    public TableRelationship getShareTimeRelationship() { return this.share_timeRelationship; }
            
    
    /**
     * Each column follows the same sequence: SQL and property names, label, framework type, type
     * string, SQLite type, flags, then addColumn.
     */
    @Override
    public void initColumns() {
       //init table and  columns    	
    	columnOid = new DatabaseColumn();
        columnOid.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_OID);
        columnOid.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // oid is the only column marked as primary key, non-nullable and autoincrement, and its
        // PKInteger type is stored as a SQLite Integer.
        columnOid.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);    
       		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		
        addColumn (columnOid);    
       columnDays = new DatabaseColumn();
        columnDays.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_DAYS);
        columnDays.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_DAYS);
        columnDays.setLabel("Days");
        // days is a plain nullable integer.
        columnDays.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);    
       		columnDays.setDbTypeString("INTEGER");
		columnDays.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
		columnDays.setPk(false);
		columnDays.setAutoincrement(false);
		columnDays.setNullable(true);
		columnDays.setAutoincrement(false);
		
        addColumn (columnDays);    
       columnSize = new DatabaseColumn();
        columnSize.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_SIZE);
        columnSize.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_SIZE);
        columnSize.setLabel("Size");
        // size is declared VARCHAR, so it is stored and compared as text rather than as a number.
        columnSize.setDbType(com.zenmeren.mdf.DatabaseColumnType.Varchar);    
       		columnSize.setDbTypeString("VARCHAR");
		columnSize.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Varchar);
		columnSize.setPk(false);
		columnSize.setAutoincrement(false);
		columnSize.setNullable(true);
		columnSize.setAutoincrement(false);
		
        addColumn (columnSize);    
       columnTitle = new DatabaseColumn();
        columnTitle.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_TITLE);
        columnTitle.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_TITLE);
        columnTitle.setLabel("Title");
        columnTitle.setDbType(com.zenmeren.mdf.DatabaseColumnType.Varchar);    
       		columnTitle.setDbTypeString("VARCHAR");
		columnTitle.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Varchar);
		columnTitle.setPk(false);
		columnTitle.setAutoincrement(false);
		columnTitle.setNullable(true);
		columnTitle.setAutoincrement(false);
		
        addColumn (columnTitle);    
       columnWorldId = new DatabaseColumn();
        columnWorldId.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_WORLD_ID);
        columnWorldId.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_WORLD_ID);
        columnWorldId.setLabel("World_id");
        // world_id shares the PKInteger and PKINT typing of the key it references, but it is
        // nullable and is neither a key nor autoincrement.
        columnWorldId.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);    
       		columnWorldId.setDbTypeString("PKINT");
		columnWorldId.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
		columnWorldId.setPk(false);
		columnWorldId.setAutoincrement(false);
		columnWorldId.setNullable(true);
		columnWorldId.setAutoincrement(false);
		
        addColumn (columnWorldId);    

  
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(com.zenmeren.mdf.DatabaseColumnType.Char);
        // From this column on, the type string is a marker such as STATUS rather than a SQL type
        // name, and status is stored as SQLite Char.
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);
        // The user columns reuse PKInteger with integer storage, each with its own type string.
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificaci\u00f3n");
        columnUsermod.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);

        addColumn(columnUsermod);

        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        // The date columns are stored as SQLite Integer, not as text.
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificaci\u00f3n");
        columnFechamod.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);

        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(DOCUMENTATIONSHARETIMES_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(DOCUMENTATIONSHARETIMES_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versi\u00f3n registro");
        columnSinVersion.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // These assignments must follow the addColumn calls; findOneWithColumn and findWithColumn
        // filter on getStatusColumn(), so the status column has to exist before either query is
        // built.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    /* TABLE METHODS */
    
    @Override
    public DocumentationShareTimes buildObjectFromNativeQueryCursor(Cursor cursor)    {
        // When cursorHasPrimaryKeyAndAlias rejects the row, null is returned instead of an empty
        // object, and the list helpers below add that null as an element.
        if (!cursorHasPrimaryKeyAndAlias(cursor)) return null;

    	DocumentationShareTimes objResult = createNewObject();
        fillObjectWithNativeQueryCursor(objResult, cursor);
        return objResult;
    }
    
    @Override
    public DocumentationShareTimes buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias)    {
        // The same flow as the method above, except that alias is passed to both the check and the
        // fill.
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;

    	DocumentationShareTimes objResult = createNewObject();
        fillObjectWithNativeQueryCursor(objResult, cursor, alias);
        return objResult;
    }


	public DocumentationShareTimes findOneWithColumn(DatabaseColumn col, Object value)	{
    	// With col set to columnTitle and value set to "Intro", this builds SELECT * FROM
    	// documentation_share_times WHERE title = ? AND status != 'D' followed by the order-by
    	// part, and binds "Intro" to the placeholder; in SQL, a NULL status also fails the !=
    	// test, so those rows are left out, and a null value throws NullPointerException at
    	// toString() before the query runs.
    	Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
    			sqlTableName, col.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String [] {value.toString()});
    	try {
	    	// Only the first row in the order-by sequence is mapped, and any further rows are
	    	// ignored.
	    	if (cursor.moveToNext())
	    		return buildObjectFromNativeQueryCursor(cursor);
	    	else
	    		return null; 
	    } finally {
	    	// The finally block closes the cursor on both return paths.
	    	if (cursor != null) cursor.close();
	    }
	}
	
	public ArrayList<DocumentationShareTimes> findWithColumn(DatabaseColumn col, Object value) {
    	ArrayList<DocumentationShareTimes> objResult = new ArrayList<DocumentationShareTimes>();
    	// Builds the same filtered query as findOneWithColumn but collects every row; an exception
    	// thrown by executeSelect here is outside the try block and propagates.
    	Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", 
    			sqlTableName, col.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String [] {value.toString()});
    	try {
    		// An exception while stepping the cursor or building an object returns null instead of
    		// the partial list, so null means failure and an empty list means no match.
    		while (cursor.moveToNext())
    			objResult.add(buildObjectFromNativeQueryCursor(cursor));
    	}
    	catch(Exception e) { return null; }
    	finally {
    		if (cursor != null) cursor.close();
    	}

        return objResult;
	}

	/**
	 * The SQL runs exactly as given, without the status filter or order-by part, so its result
	 * columns must include what fillObjectWithNativeQueryCursor reads; failures return null as in
	 * findWithColumn.
	 */
	public ArrayList<DocumentationShareTimes> findWithNativeSql(String sql) {
    	ArrayList<DocumentationShareTimes> objResult = new ArrayList<DocumentationShareTimes>();
    	Cursor cursor = database.executeSelect(sql);
    	try {
    		while (cursor.moveToNext())
    			objResult.add(buildObjectFromNativeQueryCursor(cursor));
    	}
    	catch(Exception e) { return null; }
    	finally {
    		if (cursor != null) cursor.close();
    	}

        return objResult;
	}

	
	public ArrayList<DocumentationShareTimes> findWithCriteria(Criteria criteria) {
	    ArrayList<DocumentationShareTimes> objResult = new ArrayList<DocumentationShareTimes>();
		// fillArrayObjectsWithCriteria adds its results to the list passed in, so the list is
		// created empty first.
		fillArrayObjectsWithCriteria(criteria, objResult);       
	    return objResult;
	}

	public MDFCriteriaLazyArrayList<DocumentationShareTimes> findWithCriteriaLazy(Criteria criteria) {
	    // Returns at once, keeping only the criteria and this table, and leaves all loading to
	    // MDFCriteriaLazyArrayList.
	    return new MDFCriteriaLazyArrayList<DocumentationShareTimes>(criteria, this);
	}
	
	public ArrayList<DocumentationShareTimes> findAll() {
	    ArrayList<DocumentationShareTimes> objResult = new ArrayList<DocumentationShareTimes>();
		// A Criteria built with only this table and no conditions added is what makes this call
		// return all rows.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, objResult);       
	    return objResult;
	}
	
	public DocumentationShareTimes findOneWithCriteria(Criteria criteria) {
		ArrayList<DocumentationShareTimes> objResult = new ArrayList<DocumentationShareTimes>();
		fillArrayObjectsWithCriteria(criteria, objResult);
		// Every match is loaded before the first one is taken, so for a single-row lookup a
		// restrictive criteria keeps this cheap; an empty result gives null.
		if (objResult.size() > 0)
			return objResult.get(0);
		else
			return null;

	}

    
}
