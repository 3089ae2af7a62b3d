/*
 * Defines the schema and data access for the link table that joins questions to question
 * categories. The constructor sets the table names and a read-write sync mode. initColumns builds
 * the DatabaseColumn objects, and initRelationships wires two many-to-one relationships from those
 * columns to the question and question-category tables. initRelationships reads columns created by
 * initColumns, both on this table and on the other two tables, so those columns must exist first
 * or null columns get registered. The finders run SQL or a Criteria and turn each cursor row into
 * a QuestionQuestionCategory through createNewObject and the cursor-fill helpers.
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

public abstract class BaseQuestionQuestionCategoryTable extends BaseTable
{
    /**
     * Logical table name, also used as the label; queries use the SQL name below in their FROM
     * clause.
     */
    public static final String    QUESTIONQUESTIONCATEGORY_TABLE_NAME                            = "QuestionQuestionCategory";
    public static final String    QUESTIONQUESTIONCATEGORY_SQL_TABLE_NAME                        = "question_question_category";
	/**
	 * SQL column names. They match the property names below except the key, which is stored as
	 * "id" but exposed as the property "oid".
	 */
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_OID	=	"id";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_QUESTION_ID	=	"question_id";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_QUESTION_CATEGORY_ID	=	"question_category_id";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_STATUS	=	"status";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_USERALTA	=	"useralta";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_USERMOD	=	"usermod";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_USERBAJA	=	"userbaja";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_FECHAALTA	=	"fechaalta";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_FECHAMOD	=	"fechamod";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_FECHABAJA	=	"fechabaja";
	public static final String	  QUESTIONQUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION	=	"sin_version";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_OID	=	"oid";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_QUESTION_ID	=	"question_id";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_QUESTION_CATEGORY_ID	=	"question_category_id";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_STATUS	=	"status";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_USERALTA	=	"useralta";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_USERMOD	=	"usermod";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_USERBAJA	=	"userbaja";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_FECHAALTA	=	"fechaalta";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_FECHAMOD	=	"fechamod";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_FECHABAJA	=	"fechabaja";
	public static final String	  QUESTIONQUESTIONCATEGORY_PROPERTY_SIN_VERSION	=	"sin_version";
	
	/**
	 * These stay null until initColumns runs; the relationships and the inherited version, date
	 * and status hooks point at these same instances.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnQuestionId;
	public DatabaseColumn columnQuestionCategoryId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Built in initRelationships; the getters below return null before that call.
	 */
	protected TableRelationship questionRelationship;
	protected TableRelationship questionCategoryRelationship;

	
	/**
	 * Relationship names; initRelationships sets each inverse name to the same string.
	 */
	public static final String QUESTIONQUESTIONCATEGORY_QUESTION_RELATIONSHIP_NAME	=	"question";
	public static final String QUESTIONQUESTIONCATEGORY_QUESTIONCATEGORY_RELATIONSHIP_NAME	=	"questionCategory";

    /**
     * Only names and sync mode are set here; columns and relationships are built later by
     * initColumns and initRelationships.
     */
    public BaseQuestionQuestionCategoryTable() {
        this.name	=	QUESTIONQUESTIONCATEGORY_TABLE_NAME;
        this.sqlTableName	=	QUESTIONQUESTIONCATEGORY_SQL_TABLE_NAME;
        this.label = "QuestionQuestionCategory";

        this.syncMode	=	TableSyncMode.TableSyncModeReadWrite;
    }
    
    @Override
    public QuestionQuestionCategory createNewObject() {
        return new QuestionQuestionCategory();
    }
    
	@Override
	public void initRelationships() {
        // Each link row points at one question (ManyToOne), and NoAction cascade means changes to
        // the question are not propagated to these rows.
        questionRelationship = new TableRelationship();
        questionRelationship.setForeignKeyTable(QuestionQuestionCategoryTable.getCurrent());
        questionRelationship.setPrimaryKeyTable(QuestionTable.getCurrent());
        questionRelationship.setName(QUESTIONQUESTIONCATEGORY_QUESTION_RELATIONSHIP_NAME);
        questionRelationship.setInverseName("question");
        questionRelationship.setType(TableRelationshipType.ManyToOne);
        questionRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // database is cast to BaseWikiQuizDatabase to reach the question table's key column;
        // another database type would throw ClassCastException, and an uninitialised questionTable
        // column would add null.
        questionRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).questionTable.columnOid);
        questionRelationship.addForeignKeyColumn(this.columnQuestionId);
        addRelationship(questionRelationship);		
        // Same wiring as above for the category side: this table's question_category_id refers to
        // the question-category table's key.
        questionCategoryRelationship = new TableRelationship();
        questionCategoryRelationship.setForeignKeyTable(QuestionQuestionCategoryTable.getCurrent());
        questionCategoryRelationship.setPrimaryKeyTable(QuestionCategoryTable.getCurrent());
        questionCategoryRelationship.setName(QUESTIONQUESTIONCATEGORY_QUESTIONCATEGORY_RELATIONSHIP_NAME);
        questionCategoryRelationship.setInverseName("questionCategory");
        questionCategoryRelationship.setType(TableRelationshipType.ManyToOne);
        questionCategoryRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        questionCategoryRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).questionCategoryTable.columnOid);
        questionCategoryRelationship.addForeignKeyColumn(this.columnQuestionCategoryId);
        addRelationship(questionCategoryRelationship);		
	}
	
	public TableRelationship getQuestionRelationship()
	{
		return questionRelationship;
	}

	
	public TableRelationship getQuestionCategoryRelationship()
	{
		return questionCategoryRelationship;
	}

	
	@Override
	public void initColumns() {
        // The key column is the only primary key here: autoincrementing and not nullable, so new
        // rows get their id from SQLite.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_OID);
        columnOid.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid); 
        // The foreign key columns share the key's PKInteger type but have setPk(false) and are
        // nullable, so a link row may lack either side.
        columnQuestionId = new DatabaseColumn();
        columnQuestionId.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_QUESTION_ID);
        columnQuestionId.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_QUESTION_ID);
        columnQuestionId.setLabel("Question_id");
        columnQuestionId.setDbType(DatabaseColumnType.PKInteger);
        columnQuestionId.setDbTypeString("PKINT");
        columnQuestionId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionId.setPk(false);
        columnQuestionId.setAutoincrement(false);
        columnQuestionId.setNullable(true);
        columnQuestionId.setAutoincrement(false);
        addColumn(columnQuestionId); 
        columnQuestionCategoryId = new DatabaseColumn();
        columnQuestionCategoryId.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_QUESTION_CATEGORY_ID);
        columnQuestionCategoryId.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_QUESTION_CATEGORY_ID);
        columnQuestionCategoryId.setLabel("Question_category_id");
        columnQuestionCategoryId.setDbType(DatabaseColumnType.PKInteger);
        columnQuestionCategoryId.setDbTypeString("PKINT");
        columnQuestionCategoryId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionCategoryId.setPk(false);
        columnQuestionCategoryId.setAutoincrement(false);
        columnQuestionCategoryId.setNullable(true);
        columnQuestionCategoryId.setAutoincrement(false);
        addColumn(columnQuestionCategoryId); 
        // The status column is a single Char; the column finders below skip rows whose status is
        // "D".
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus); 
        // The user audit columns hold ids as integers and are all nullable.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta); 
        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificaci\u00f3n");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        addColumn(columnUsermod); 
        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja); 
        // The three date columns are plain SQLite integers, typed Integer rather than PKInteger.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta); 
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificaci\u00f3n");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod); 
        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja); 
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(QUESTIONQUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(QUESTIONQUESTIONCATEGORY_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versi\u00f3n registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        // Once all columns are added, the inherited version, created, modified, deleted and status
        // fields are pointed at the audit columns. The finders below read the status column's SQL
        // name through getStatusColumn().
        addColumn(columnSinVersion);         this.versionColumn	=	columnSinVersion;
        this.createdAtColumn	=	columnFechaalta;
        this.modifiedAtColumn	=	columnFechamod;
        this.deletedAtColumn	=	columnFechabaja;
        this.statusColumn	=	columnStatus;
	}
	
	@Override
	public QuestionQuestionCategory buildObjectFromNativeQueryCursor(Cursor cursor) {
        // Returns null instead of an object when the row has no usable primary key; callers that
        // add results to a list will add that null as well.
        if(cursorHasPrimaryKeyAndAlias(cursor)) {
            QuestionQuestionCategory object = createNewObject();
            fillObjectWithNativeQueryCursor(object, cursor);
            return object;
        } else {
            return null;
        }
    }

    @Override
    public QuestionQuestionCategory buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String attributeAlias) {
        // Same as above, but attributeAlias is passed to both the key check and the fill, so the
        // row's columns are read under that alias.
        if(cursorHasPrimaryKeyAndAlias(cursor, attributeAlias)) {
            QuestionQuestionCategory object = createNewObject();
            fillObjectWithNativeQueryCursor(object, cursor, attributeAlias);
            return object;
        } else {
            return null;
        }
    }

    public QuestionQuestionCategory findOneWithColumn(DatabaseColumn column, Object value) {
        // Table, column and status names go into the SQL text through String.format; only the
        // value is bound as a parameter, via toString(), so a null value throws. For example,
        // question_id with 7 gives "SELECT * FROM question_question_category WHERE question_id = ?
        // AND status != 'D' " plus the order-by part, with args {"7"}. Under SQL rules, rows whose
        // status is NULL also fail != and are skipped.
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[] { value.toString() });
        try {
            // Only the first row is read; returns null when there are no rows or that row has no
            // key.
            if (cursor.moveToNext()) {
                return buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            // The finally block closes the cursor even when the try returns the built object.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public ArrayList<QuestionQuestionCategory> findWithColumn(DatabaseColumn column, Object value)  {
        ArrayList<QuestionQuestionCategory> objects = new ArrayList<QuestionQuestionCategory>();
        // Same query as findOneWithColumn, but every matching row is collected.
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", this.getOrderByPart()), new String[] { value.toString() });
        try {
            while (cursor.moveToNext()) {
                QuestionQuestionCategory object = buildObjectFromNativeQueryCursor(cursor);
                objects.add(object);
            }
        } catch(Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return objects;
    }

    /**
     * The SQL runs exactly as given, with no bound parameters. Rows without a key become null
     * entries, and any exception gives null.
     */
    public ArrayList<QuestionQuestionCategory> findWithNativeSql(String sql) {
        ArrayList<QuestionQuestionCategory> objects = new ArrayList<QuestionQuestionCategory>();
        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                QuestionQuestionCategory object = buildObjectFromNativeQueryCursor(cursor);
                objects.add(object);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return objects;
    }

    public ArrayList<QuestionQuestionCategory> findWithCriteria(Criteria criteria)  {
        ArrayList<QuestionQuestionCategory> objects = new ArrayList<QuestionQuestionCategory>();
        // fillArrayObjectsWithCriteria fills the list passed in; the result is an empty list when
        // nothing matches.
        this.fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    public MDFCriteriaLazyArrayList<QuestionQuestionCategory> findWithCriteriaLazy(Criteria criteria) {
        // Nothing is queried here; the lazy list keeps the criteria and this table and loads rows
        // itself.
        return new MDFCriteriaLazyArrayList<QuestionQuestionCategory>(criteria, this);
    }

    public ArrayList<QuestionQuestionCategory> findAll()  {
        ArrayList<QuestionQuestionCategory> objects = new ArrayList<QuestionQuestionCategory>();
        // A Criteria for this table with no added conditions.
        Criteria criteria = new Criteria(this);
        this.fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    public QuestionQuestionCategory findOneWithCriteria(Criteria criteria)  {
        ArrayList<QuestionQuestionCategory> objects = new ArrayList<QuestionQuestionCategory>();
        this.fillArrayObjectsWithCriteria(criteria, objects);
        // All matching rows are still loaded; only the first is returned, and null when none
        // match.
        if(objects.size() > 0 ) {
            return objects.get(0);
        }
        return null;
    }

}
