/*
 * Describes the document_question_category table to the mapping framework and offers typed lookups
 * that return DocumentQuestionCategory objects. The constructor sets the names and the read-write
 * sync mode. initColumns builds each DatabaseColumn and assigns the base-class audit roles.
 * initRelationships then links two foreign-key columns to the oid columns of the document and
 * question-category tables, so the columns must exist before the relationships are built. Lookups
 * either run SQL through database.executeSelect and turn each cursor row into an object, or pass a
 * Criteria to the inherited fill method; the column-based lookups skip rows whose status is 'D'.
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

public abstract class BaseDocumentQuestionCategoryTable extends BaseTable { 
      
    public static final String DOCUMENTQUESTIONCATEGORY_TABLE_NAME = "DocumentQuestionCategory";   
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_TABLE_NAME = "document_question_category";  
 
    /**
     * Each PROPERTY constant is the object-side name and each SQL_COLUMN constant is the SQL
     * column name; the two match for every column except oid.
     */
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_DOCUMENT_ID = "document_id";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_DOCUMENT_ID = "document_id";  
    public DatabaseColumn columnDocumentId;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_QUESTION_CATEGORY_ID = "question_category_id";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_QUESTION_CATEGORY_ID = "question_category_id";  
    public DatabaseColumn columnQuestionCategoryId;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_STATUS = "status";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_STATUS = "status";  
    public DatabaseColumn columnStatus;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_OID = "oid";  
    /**
     * The oid property lives in the SQL column named id, so hand-written SQL must use this
     * constant, not the property name.
     */
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_OID = "id";  
    public DatabaseColumn columnOid;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_USERALTA = "useralta";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_USERALTA = "useralta";  
    public DatabaseColumn columnUseralta;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_USERMOD = "usermod";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_USERMOD = "usermod";  
    public DatabaseColumn columnUsermod;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_USERBAJA = "userbaja";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_USERBAJA = "userbaja";  
    public DatabaseColumn columnUserbaja;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_FECHAALTA = "fechaalta";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_FECHAALTA = "fechaalta";  
    public DatabaseColumn columnFechaalta;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_FECHAMOD = "fechamod";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_FECHAMOD = "fechamod";  
    public DatabaseColumn columnFechamod;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_FECHABAJA = "fechabaja";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_FECHABAJA = "fechabaja";  
    public DatabaseColumn columnFechabaja;
 
    public static final String DOCUMENTQUESTIONCATEGORY_PROPERTY_SIN_VERSION = "sin_version";  
    public static final String DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION = "sin_version";  
    public DatabaseColumn columnSinVersion;
 
    /**
     * setName and setInverseName in initRelationships pass the same strings as literals rather
     * than these constants, so changing a constant alone does not rename the relationship.
     */
    public static final String DOCUMENTQUESTIONCATEGORY_DOCUMENT_RELATIONSHIP_NAME = "document";  
 
    public static final String DOCUMENTQUESTIONCATEGORY_QUESTIONCATEGORY_RELATIONSHIP_NAME = "questionCategory";  
 
	protected TableRelationship documentRelationship;
	protected TableRelationship questionCategoryRelationship;
 
      
    public BaseDocumentQuestionCategoryTable() {
        this.setDatabaseSchemaVersion(9L);
        this.name = DOCUMENTQUESTIONCATEGORY_TABLE_NAME;
        this.sqlTableName = DOCUMENTQUESTIONCATEGORY_SQL_TABLE_NAME;
        this.label = DOCUMENTQUESTIONCATEGORY_TABLE_NAME;
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
        }  
      
    /**
     * The cursor builders below get each new object from this factory.
     */
    public DocumentQuestionCategory createNewObject() {
        return new DocumentQuestionCategory();
        }
      
    /**
     * This must run after initColumns on this table and on the document and question-category
     * tables. It reads columnDocumentId, columnQuestionCategoryId and their columnOid fields,
     * which stay null until initColumns assigns them. It also casts database to
     * BaseWikiQuizDatabase, so database must already be set to that type.
     */
    public void initRelationships() {
 
		documentRelationship = new TableRelationship();
        // The foreign-key side is the instance returned by
        // DocumentQuestionCategoryTable.getCurrent(), not this, so the relationship is tied to
        // that shared table object.
        documentRelationship.setForeignKeyTable(DocumentQuestionCategoryTable.getCurrent());
        documentRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
        documentRelationship.setName("document");
        documentRelationship.setInverseName("document");
 
		// Many-to-one: many link rows may carry the same document_id, and each points at one
		// document row. CascadeTypeNoAction is set, so no cascade is configured from the document
		// side.
		documentRelationship.setType(TableRelationshipType.ManyToOne);
        documentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The document oid goes on the primary-key side and this table's document_id on the
        // foreign-key side; each list gets one column, so they pair up one to one.
        documentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).documentTable.columnOid);
		documentRelationship.addForeignKeyColumn(this.columnDocumentId);
		this.addRelationship(documentRelationship);
 
 
		// Built the same way as the document relationship, with question_category_id pointing at
		// the question-category oid.
		questionCategoryRelationship = new TableRelationship();
        questionCategoryRelationship.setForeignKeyTable(DocumentQuestionCategoryTable.getCurrent());
        questionCategoryRelationship.setPrimaryKeyTable(QuestionCategoryTable.getCurrent());
        questionCategoryRelationship.setName("questionCategory");
        questionCategoryRelationship.setInverseName("questionCategory");
 
		questionCategoryRelationship.setType(TableRelationshipType.ManyToOne);
        questionCategoryRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        questionCategoryRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).questionCategoryTable.columnOid);
		questionCategoryRelationship.addForeignKeyColumn(this.columnQuestionCategoryId);
		this.addRelationship(questionCategoryRelationship);
        }  
 
	 
    public TableRelationship getDocumentRelationship() {                      
         return this.documentRelationship; 
        }
 
    public TableRelationship getQuestionCategoryRelationship() {                      
         return this.questionCategoryRelationship; 
        }
    
    /**
     * Builds each column, registers it with addColumn, and then hands five of the new columns to
     * the base class as its version, created, modified, deleted and status columns.
     */
    public void initColumns() { 
 
        this.columnOid = new DatabaseColumn();
        this.columnOid.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_OID); 
        this.columnOid.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_OID); 
        this.columnOid.setLabel("Oid");
        // Marked as the autoincrementing, non-null primary key, stored as a SQLite integer.
        this.columnOid.setDbType(DatabaseColumnType.PKInteger);
        this.columnOid.setDbTypeString("PKINT");
        this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOid.setPk(true);
        this.columnOid.setNullable(false);
        this.columnOid.setAutoincrement(true);
        this.addColumn(columnOid);
 
        this.columnDocumentId = new DatabaseColumn();
        this.columnDocumentId.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_DOCUMENT_ID); 
        this.columnDocumentId.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_DOCUMENT_ID); 
        this.columnDocumentId.setLabel("Document_id");
        // The foreign-key columns reuse the PKInteger type and PKINT type string of the keys they
        // point at. They are not primary keys or autoincrement, and they allow null, so a link row
        // may lack either side.
        this.columnDocumentId.setDbType(DatabaseColumnType.PKInteger);
        this.columnDocumentId.setDbTypeString("PKINT");
        this.columnDocumentId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnDocumentId.setPk(false);
        this.columnDocumentId.setAutoincrement(false);
        this.columnDocumentId.setNullable(true);
        this.columnDocumentId.setAutoincrement(false);
        this.addColumn(columnDocumentId);
 
        this.columnQuestionCategoryId = new DatabaseColumn();
        this.columnQuestionCategoryId.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_QUESTION_CATEGORY_ID); 
        this.columnQuestionCategoryId.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_QUESTION_CATEGORY_ID); 
        this.columnQuestionCategoryId.setLabel("Question_category_id");
        this.columnQuestionCategoryId.setDbType(DatabaseColumnType.PKInteger);
        this.columnQuestionCategoryId.setDbTypeString("PKINT");
        this.columnQuestionCategoryId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnQuestionCategoryId.setPk(false);
        this.columnQuestionCategoryId.setAutoincrement(false);
        this.columnQuestionCategoryId.setNullable(true);
        this.columnQuestionCategoryId.setAutoincrement(false);
        this.addColumn(columnQuestionCategoryId);
 
        this.columnStatus = new DatabaseColumn();
        this.columnStatus.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_STATUS); 
        this.columnStatus.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_STATUS); 
        this.columnStatus.setLabel("Estado registro");
        // Status is a char column; findOneWithColumn and findWithColumn treat the value 'D' as a
        // row to skip.
        this.columnStatus.setDbType(DatabaseColumnType.Char);
        this.columnStatus.setDbTypeString("STATUS");
        this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
        this.columnStatus.setAutoincrement(false);
        this.columnStatus.setNullable(true);
        this.columnStatus.setAutoincrement(false);
        this.addColumn(columnStatus);
 
        this.columnUseralta = new DatabaseColumn();
        this.columnUseralta.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_USERALTA); 
        this.columnUseralta.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_USERALTA); 
        this.columnUseralta.setLabel("Usuario alta");
        // The three user columns share the PKInteger type and are told apart only by their type
        // strings USER_ALTA, USER_MOD and USER_BAJA.
        this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        this.columnUseralta.setDbTypeString("USER_ALTA");
        this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
        this.columnUseralta.setAutoincrement(false);
        this.columnUseralta.setNullable(true);
        this.columnUseralta.setAutoincrement(false);
        this.addColumn(columnUseralta);
 
        this.columnUsermod = new DatabaseColumn();
        this.columnUsermod.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_USERMOD); 
        this.columnUsermod.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_USERMOD); 
        this.columnUsermod.setLabel("Usuario modificación");
        this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        this.columnUsermod.setDbTypeString("USER_MOD");
        this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUsermod.setPk(false);
        this.columnUsermod.setAutoincrement(false);
        this.columnUsermod.setNullable(true);
        this.columnUsermod.setAutoincrement(false);
        this.addColumn(columnUsermod);
 
        this.columnUserbaja = new DatabaseColumn();
        this.columnUserbaja.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_USERBAJA); 
        this.columnUserbaja.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_USERBAJA); 
        this.columnUserbaja.setLabel("Usuario baja");
        this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        this.columnUserbaja.setDbTypeString("USER_BAJA");
        this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
        this.columnUserbaja.setAutoincrement(false);
        this.columnUserbaja.setNullable(true);
        this.columnUserbaja.setAutoincrement(false);
        this.addColumn(columnUserbaja);
 
        this.columnFechaalta = new DatabaseColumn();
        this.columnFechaalta.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_FECHAALTA); 
        this.columnFechaalta.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_FECHAALTA); 
        this.columnFechaalta.setLabel("Fecha alta");
        // The three date columns are SQLite integers, tagged by the type strings CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE.
        this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
        this.columnFechaalta.setDbTypeString("CREATION_DATE");
        this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
        this.columnFechaalta.setAutoincrement(false);
        this.columnFechaalta.setNullable(true);
        this.columnFechaalta.setAutoincrement(false);
        this.addColumn(columnFechaalta);
 
        this.columnFechamod = new DatabaseColumn();
        this.columnFechamod.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_FECHAMOD); 
        this.columnFechamod.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_FECHAMOD); 
        this.columnFechamod.setLabel("Fecha modificación");
        this.columnFechamod.setDbType(DatabaseColumnType.Integer);
        this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
        this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechamod.setPk(false);
        this.columnFechamod.setAutoincrement(false);
        this.columnFechamod.setNullable(true);
        this.columnFechamod.setAutoincrement(false);
        this.addColumn(columnFechamod);
 
        this.columnFechabaja = new DatabaseColumn();
        this.columnFechabaja.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_FECHABAJA); 
        this.columnFechabaja.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_FECHABAJA); 
        this.columnFechabaja.setLabel("Fecha baja");
        this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
        this.columnFechabaja.setDbTypeString("DELETION_DATE");
        this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
        this.columnFechabaja.setAutoincrement(false);
        this.columnFechabaja.setNullable(true);
        this.columnFechabaja.setAutoincrement(false);
        this.addColumn(columnFechabaja);
 
        this.columnSinVersion = new DatabaseColumn();
        this.columnSinVersion.setSqlName(DOCUMENTQUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION); 
        this.columnSinVersion.setPropertyName(DOCUMENTQUESTIONCATEGORY_PROPERTY_SIN_VERSION); 
        this.columnSinVersion.setLabel("Versión registro");
        this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
        this.columnSinVersion.setDbTypeString("VERSION");
        this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
        this.columnSinVersion.setAutoincrement(false);
        this.columnSinVersion.setNullable(true);
        this.columnSinVersion.setAutoincrement(false);
        this.addColumn(columnSinVersion);
 
        // These roles point at the fields built just above, so the assignments must stay after the
        // columns are created, or the base class would receive null.
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja; 
        this.statusColumn = columnStatus; 
                                                       
        }
 
    
    /**
     * Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor, so callers that add
     * results to a list can end up holding null entries.
     */
    public DocumentQuestionCategory buildObjectFromNativeQueryCursor(final Cursor cursor) {
         if (!cursorHasPrimaryKeyAndAlias(cursor))
            return null; 
        DocumentQuestionCategory obj = this.createNewObject();
            this.fillObjectWithNativeQueryCursor(obj,cursor); 
        return obj; 
        }
    
    /**
     * Same as the method above, but both the check and the fill read the columns under the given
     * alias.
     */
    public DocumentQuestionCategory buildObjectFromNativeQueryCursorAndAlias(final Cursor cursor, final String alias) {
         if (!cursorHasPrimaryKeyAndAlias(cursor,alias))
            return null; 
        DocumentQuestionCategory obj = this.createNewObject();
            this.fillObjectWithNativeQueryCursor(obj,cursor,alias);
        return obj; 
        }
    
	public DocumentQuestionCategory findOneWithColumn(final DatabaseColumn column, final Object value) {        
        // For columnDocumentId this builds "SELECT * FROM document_question_category WHERE
        // document_id = ? AND status != 'D'" followed by getOrderByPart(). The value is bound as a
        // parameter. Under SQL rules a row with a NULL status also fails the != test, so it is
        // skipped too.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",getOrderByPart());
        // value.toString() is called unconditionally, so value must not be null.
        Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
        try {
            // Returns from inside the loop on the first row, so only the first match in the
            // order-by order is built, and the finally block still closes the cursor. With no rows
            // the method falls through to null. No catch is present, so read errors propagate to
            // the caller.
            while (cursor.moveToNext()) {               
                return this.buildObjectFromNativeQueryCursor(cursor);
                }
            } finally {
            if (cursor != null)
                cursor.close();
            }
        return null;
        }
    
	public ArrayList<DocumentQuestionCategory> findWithColumn(final DatabaseColumn column, final Object value) {
        ArrayList<DocumentQuestionCategory> list = new ArrayList<DocumentQuestionCategory>();
        // Same query as findOneWithColumn, but every matching row is built and kept.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",getOrderByPart());
        Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {               
                list.add(this.buildObjectFromNativeQueryCursor(cursor));
                }
        } catch (Exception e) {
            // Any exception while reading makes the result null rather than an empty or partial
            // list, so callers must tell null (failure) apart from empty (no match).
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            }
        return list;
        }

    /**
     * Runs the caller's SQL unchanged, with no status filter and no parameters. Each row goes
     * through buildObjectFromNativeQueryCursor, so a row that fails its primary-key check comes
     * back as a null entry.
     */
    public ArrayList<DocumentQuestionCategory> findWithNativeSql(final String sql) {
        ArrayList<DocumentQuestionCategory> list = new ArrayList<DocumentQuestionCategory>();
        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {               
                list.add(this.buildObjectFromNativeQueryCursor(cursor));
                }
            } catch (Exception e) {
            // As in findWithColumn, a failure returns null instead of a list.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            }
        return list;
        }
    
    public ArrayList<DocumentQuestionCategory> findWithCriteria(Criteria criteria) {  
        ArrayList<DocumentQuestionCategory> list = new ArrayList<DocumentQuestionCategory>();
        this.fillArrayObjectsWithCriteria(criteria,list);
        return list;      
        }
    
    /**
     * Wraps the criteria and this table in an MDFCriteriaLazyArrayList; no rows are read in this
     * method.
     */
    public MDFCriteriaLazyArrayList<DocumentQuestionCategory> findWithCriteriaLazy(Criteria criteria) {  
        return new MDFCriteriaLazyArrayList<DocumentQuestionCategory>(criteria, this);                   
        }
    
    public ArrayList<DocumentQuestionCategory> findAll() {  
        ArrayList<DocumentQuestionCategory> list = new ArrayList<DocumentQuestionCategory>();
        // The criteria is built from this table with no added conditions, so which rows come back
        // depends only on the inherited fill method.
        this.fillArrayObjectsWithCriteria(new Criteria(this),list);
        return list;      
        }
    
    /**
     * Fills the whole result list and then keeps only its first element; an empty result gives
     * null.
     */
    public DocumentQuestionCategory findOneWithCriteria(Criteria criteria) {        
        ArrayList<DocumentQuestionCategory> list = new ArrayList<DocumentQuestionCategory>();
        this.fillArrayObjectsWithCriteria(criteria,list);
        if (list.size() > 0)
            return list.get(0);
        return null;
        }
        
    }
