/*
 * Defines the schema and lookups for the wildcard SQL table, whose rows map to Wildcard objects.
 * The constructor names the table. initColumns builds twelve column descriptors and records which
 * ones hold version, creation, modification, deletion and status data. initRelationships then
 * links the user_id column to the user table's oid, so it needs initColumns to have run first. The
 * finders take one of three routes: parameterised SQL that skips rows whose status column is 'D',
 * caller SQL run as is, or a Criteria handed to the inherited fillArrayObjectsWithCriteria. Each
 * cursor row is turned into a Wildcard through buildObjectFromNativeQueryCursor.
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

public abstract class BaseWildcardTable extends BaseTable {


    /**
     * Column descriptors stay null until initColumns assigns them; initRelationships and the
     * finders read them only after that.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnUserId;
    public DatabaseColumn columnWildcardKeyname;
    public DatabaseColumn columnAvailable;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;





    /**
     * Many-to-one link from this table's user_id to the user table's oid. It is built in
     * initRelationships and is null before that runs.
     */
    protected TableRelationship wildcardRelationship;

    /**
     * Matches both the name and the inverse name given to wildcardRelationship in
     * initRelationships.
     */
    public static final String WILDCARD_WILDCARD_RELATIONSHIP_NAME = "wildcard";



    /**
     * Property names used on the object side. They match the SQL names below except for the key,
     * whose property "oid" maps to the SQL column "id".
     */
    public static final String WILDCARD_PROPERTY_OID = "oid";
    public static final String WILDCARD_PROPERTY_USER_ID = "user_id";
    public static final String WILDCARD_PROPERTY_WILDCARD_KEYNAME = "wildcard_keyname";
    public static final String WILDCARD_PROPERTY_AVAILABLE = "available";
    public static final String WILDCARD_PROPERTY_STATUS = "status";
    public static final String WILDCARD_PROPERTY_USERALTA = "useralta";
    public static final String WILDCARD_PROPERTY_USERMOD = "usermod";
    public static final String WILDCARD_PROPERTY_USERBAJA = "userbaja";
    public static final String WILDCARD_PROPERTY_FECHAALTA = "fechaalta";
    public static final String WILDCARD_PROPERTY_FECHAMOD = "fechamod";
    public static final String WILDCARD_PROPERTY_FECHABAJA = "fechabaja";
    public static final String WILDCARD_PROPERTY_SIN_VERSION = "sin_version";



    /**
     * Column names as written in SQL. findOneWithColumn and findWithColumn put these into the
     * query text through getSqlName rather than binding them.
     */
    public static final String WILDCARD_SQL_COLUMN_OID = "id";
    public static final String WILDCARD_SQL_COLUMN_USER_ID = "user_id";
    public static final String WILDCARD_SQL_COLUMN_WILDCARD_KEYNAME = "wildcard_keyname";
    public static final String WILDCARD_SQL_COLUMN_AVAILABLE = "available";
    public static final String WILDCARD_SQL_COLUMN_STATUS = "status";
    public static final String WILDCARD_SQL_COLUMN_USERALTA = "useralta";
    public static final String WILDCARD_SQL_COLUMN_USERMOD = "usermod";
    public static final String WILDCARD_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String WILDCARD_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String WILDCARD_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String WILDCARD_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String WILDCARD_SQL_COLUMN_SIN_VERSION = "sin_version";



    /**
     * WILDCARD_TABLE_NAME becomes the logical name, while WILDCARD_SQL_TABLE_NAME is the name that
     * appears in FROM clauses.
     */
    public static final String WILDCARD_TABLE_NAME = "Wildcard";
    public static final String WILDCARD_SQL_TABLE_NAME = "wildcard";



    /**
     * Only sets identity, label and sync mode; columns and relationships are added later by
     * initColumns and initRelationships.
     */
    public BaseWildcardTable() {
        name                    = WILDCARD_TABLE_NAME;
        sqlTableName            = WILDCARD_SQL_TABLE_NAME;
        label                   = "Wildcard";
        syncMode                = TableSyncMode.TableSyncModeReadWrite;
    }



    /**
     * Factory used by both cursor builders, so each row read starts from a fresh, empty Wildcard
     * before it is filled.
     */
    @Override
    public Wildcard createNewObject() {
        return new Wildcard();
    }



    
    /**
     * Reads this.columnUserId and the user table's columnOid, so the columns of both tables must
     * already be initialised; otherwise null columns go into the key lists. The database field is
     * cast to BaseWikiQuizDatabase to reach userTable.
     */
    @Override
    public void initRelationships() {
        
        
        wildcardRelationship = new TableRelationship();
        wildcardRelationship.setForeignKeyTable(WildcardTable.getCurrent());
        wildcardRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        wildcardRelationship.setName("wildcard");
        wildcardRelationship.setInverseName("wildcard");
        // Many Wildcard rows may share one user id, and the cascade type for this link is set to
        // no action.
        wildcardRelationship.setType(TableRelationshipType.ManyToOne);
        wildcardRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        
        // Primary and foreign key columns are added in matching order, which pairs user oid with
        // wildcard user_id.
        wildcardRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).userTable.columnOid);
        wildcardRelationship.addForeignKeyColumn(this.columnUserId);
                 
        addRelationship(wildcardRelationship);
        
        
    }
    
    public TableRelationship getWildcardRelationship() {
    return wildcardRelationship;
}




    /**
     * Builds the columns in the order they are registered with addColumn. Only the key column is
     * primary, non-nullable and autoincrementing; every other column is nullable.
     */
    @Override
    public void initColumns() {


        columnOid = new DatabaseColumn();
        columnOid.setSqlName(WILDCARD_SQL_COLUMN_OID);
        columnOid.setPropertyName(WILDCARD_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // The key is typed PKInteger, stored as a SQLite integer, and flagged for autoincrement.
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        this.addColumn(columnOid);
        columnUserId = new DatabaseColumn();
        columnUserId.setSqlName(WILDCARD_SQL_COLUMN_USER_ID);
        columnUserId.setPropertyName(WILDCARD_PROPERTY_USER_ID);
        columnUserId.setLabel("User_id");
        // user_id shares the PKInteger type with the key because wildcardRelationship matches it
        // against the user table's oid. It is nullable, so a row may carry no user.
        columnUserId.setDbType(DatabaseColumnType.PKInteger);
        columnUserId.setDbTypeString("PKINT");
        columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserId.setPk(false);
        columnUserId.setAutoincrement(false);
        columnUserId.setNullable(true);
        columnUserId.setAutoincrement(false);
        this.addColumn(columnUserId);
        columnWildcardKeyname = new DatabaseColumn();
        columnWildcardKeyname.setSqlName(WILDCARD_SQL_COLUMN_WILDCARD_KEYNAME);
        columnWildcardKeyname.setPropertyName(WILDCARD_PROPERTY_WILDCARD_KEYNAME);
        columnWildcardKeyname.setLabel("Wildcard_keyname");
        columnWildcardKeyname.setDbType(DatabaseColumnType.Varchar);
        columnWildcardKeyname.setDbTypeString("VARCHAR");
        columnWildcardKeyname.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnWildcardKeyname.setPk(false);
        columnWildcardKeyname.setAutoincrement(false);
        columnWildcardKeyname.setNullable(true);
        columnWildcardKeyname.setAutoincrement(false);
        this.addColumn(columnWildcardKeyname);
        columnAvailable = new DatabaseColumn();
        columnAvailable.setSqlName(WILDCARD_SQL_COLUMN_AVAILABLE);
        columnAvailable.setPropertyName(WILDCARD_PROPERTY_AVAILABLE);
        columnAvailable.setLabel("Available");
        columnAvailable.setDbType(DatabaseColumnType.Integer);
        columnAvailable.setDbTypeString("INTEGER");
        columnAvailable.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnAvailable.setPk(false);
        columnAvailable.setAutoincrement(false);
        columnAvailable.setNullable(true);
        columnAvailable.setAutoincrement(false);
        this.addColumn(columnAvailable);
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(WILDCARD_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(WILDCARD_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        // A Char column with type string "STATUS". findOneWithColumn and findWithColumn exclude
        // rows where the status column equals 'D'.
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        this.addColumn(columnStatus);
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(WILDCARD_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(WILDCARD_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // The three user audit columns reuse PKInteger and differ only by the type strings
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
        columnUsermod.setSqlName(WILDCARD_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(WILDCARD_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(WILDCARD_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(WILDCARD_PROPERTY_USERBAJA);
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
        columnFechaalta.setSqlName(WILDCARD_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(WILDCARD_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        // The three date columns are plain integers, told apart by the type strings CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE.
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        this.addColumn(columnFechaalta);
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(WILDCARD_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(WILDCARD_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(WILDCARD_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(WILDCARD_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(WILDCARD_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(WILDCARD_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        this.addColumn(columnSinVersion);

        
    
        // These inherited fields record which columns hold the version, creation, modification,
        // deletion and status values. They are assigned only after every column has been built and
        // added.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    
    }



    
    /**
     * Returns null without creating an object when cursorHasPrimaryKeyAndAlias rejects the current
     * row; otherwise it fills a new Wildcard from that row.
     */
    @Override
    public Wildcard buildObjectFromNativeQueryCursor(Cursor cursor) {
        
        
        if (!this.cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }
        Wildcard currentEntity = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(currentEntity, cursor);
        
        return currentEntity;
    }


    
    
    /**
     * Same as the single-argument form, except that both the check and the fill use
     * tableAnotherAlias, for result sets where this table's columns carry another alias.
     */
    @Override
    public Wildcard buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String tableAnotherAlias) {
        
        if (!this.cursorHasPrimaryKeyAndAlias(cursor, tableAnotherAlias)) {
            return null;
        }
        Wildcard currentEntity = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(currentEntity, cursor, tableAnotherAlias);
        
        return currentEntity;
    }



    
    
    
    
    /**
     * Example with columnWildcardKeyname and "bonus": the query becomes SELECT * FROM wildcard
     * WHERE wildcard_keyname = ? AND <status column> != 'D', followed by getOrderByPart(), with
     * "bonus" bound to the placeholder. Only the first row is read, so with several matches the
     * result depends on that ordering. With no match the method returns null. object.toString() is
     * called directly, so a null object throws.
     */
    public Wildcard findOneWithColumn(DatabaseColumn column, Object object){
        
        Wildcard element = null;
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        
        Cursor cursor = this.database.executeSelect(query, new String[]{object.toString()});
        try {
            
            // A single moveToNext reads at most one row. The finally block closes the cursor
            // whether or not building the object succeeds.
            if (cursor.moveToNext()) {
                element = this.buildObjectFromNativeQueryCursor(cursor);
            }
            
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return element;
        
    }
    
    
    /**
     * Runs the same filtered, ordered query as findOneWithColumn but collects every row. An empty
     * result gives an empty list, while any exception inside the loop returns null instead, so
     * callers must handle both.
     */
    public ArrayList<Wildcard> findWithColumn(DatabaseColumn column, Object object){
        
        ArrayList<Wildcard> array = new ArrayList<Wildcard>();
        
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        
        Cursor cursor = this.database.executeSelect(query, new String[]{object.toString()});
        try {
            
            
            while (cursor.moveToNext()) {
                
                // A row rejected by cursorHasPrimaryKeyAndAlias yields null here, and that null is
                // still added to the list.
                Wildcard element = this.buildObjectFromNativeQueryCursor(cursor);
                array.add(element);
                
            }
            
        } catch (Exception ex) {
            
            return null;
            
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return array;
        
    }
    
    
    
    /**
     * Executes sql unchanged, with no bound arguments and no status filter, so the caller decides
     * which rows come back, including 'D' rows. Each row is built as in findWithColumn, and any
     * exception returns null.
     */
    public ArrayList<Wildcard> findWithNativeSql(String sql) {
        
		ArrayList<Wildcard> array = new ArrayList<Wildcard>();
        
        Cursor cursor = this.database.executeSelect(sql);
        
        try {
            
             while (cursor.moveToNext()) {
                 
                 Wildcard element = this.buildObjectFromNativeQueryCursor(cursor);
                 array.add(element);
                 
            }
            
        } catch (Exception ex) {
            
            return null;
            
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return array;
        
    }

    
    /**
     * Querying and filling are left to the inherited fillArrayObjectsWithCriteria; this method
     * only supplies the typed list that gets filled.
     */
    public ArrayList<Wildcard> findWithCriteria(Criteria criteria) {
        
        ArrayList<Wildcard> array = new ArrayList<Wildcard>();
        
        this.fillArrayObjectsWithCriteria(criteria, array);
        
        return array;
        
    }
    
    
    /**
     * No query runs here; the returned list keeps the criteria and this table for later use.
     */
    public MDFCriteriaLazyArrayList<Wildcard> findWithCriteriaLazy(Criteria criteria) {
        
        MDFCriteriaLazyArrayList<Wildcard> array = new MDFCriteriaLazyArrayList<Wildcard>(criteria, this);
        
        return array;
        
    }
    
    
    
    /**
     * A Criteria built from this table alone, with no conditions added, is passed to
     * fillArrayObjectsWithCriteria.
     */
    public ArrayList<Wildcard> findAll() {
        
        ArrayList<Wildcard> array = new ArrayList<Wildcard>();
        
        Criteria criteria = new Criteria(this);
        
        this.fillArrayObjectsWithCriteria(criteria, array);
        
        return array;
        
    }
    
    
    /**
     * Loads every match into a list and returns the first one, or null when nothing matches. Any
     * limit on the rows fetched has to come from the criteria.
     */
    public Wildcard findOneWithCriteria(Criteria criteria){
        
        ArrayList<Wildcard> array = new ArrayList<Wildcard>();
        
        this.fillArrayObjectsWithCriteria(criteria, array);
        
        if (array.size() > 0){
            return array.get(0);
        }
        
        return null;
        
    }
    


}
