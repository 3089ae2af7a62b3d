/*
 * Describes the SQLite table review_questions_resume that stores ReviewQuestionsResume objects,
 * and gives typed finders over it. The constant pairs map each object property name to its SQL
 * column name. initColumns turns those pairs into DatabaseColumn descriptors, registers them with
 * addColumn, and hands the audit columns to the base-class roles for version, creation,
 * modification, deletion and status. The finders take one of two routes. Raw SQL goes through
 * database.executeSelect, and each cursor row becomes an object through
 * buildObjectFromNativeQueryCursor. Criteria queries go through fillArrayObjectsWithCriteria. The
 * column fields stay null until initColumns has run, so it must run before they are read.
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

//region table description
public abstract class BaseReviewQuestionsResumeTable extends BaseTable {

    // NOMBRE DEL OBJETO DE LA TABLA
    public static final String REVIEWQUESTIONSRESUME_TABLE_NAME                    = "ReviewQuestionsResume";

    // NOMBRE DE LA TABLA EN SQL
    public static final String REVIEWQUESTIONSRESUME_SQL_TABLE_NAME                = "review_questions_resume";

    //NOMBRES DE PROPIEDADES DE LA CLASE Y SUS NOMBRES EN TABLA SQL
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_OID                                              = "oid";
    /**
     * The object property oid is stored in the SQL column "id". This is the only pair here whose
     * property name and column name differ, so code that builds raw SQL must use the SQL constant,
     * not the property constant.
     */
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_OID                                              = "id";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_COLOR_CATEGORY                                              = "color_category";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_COLOR_CATEGORY                                              = "color_category";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_ICON_CATEGORY                                              = "icon_category";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_ICON_CATEGORY                                              = "icon_category";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_ICON_CATEGORYLOCALPATH                                              = "icon_categoryLocalPath";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_ICON_CATEGORYLOCALPATH                                              = "icon_categoryLocalPath";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_POINTS                                              = "points";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_POINTS                                              = "points";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_TOTAL_QUESTIONS                                              = "total_questions";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_TOTAL_QUESTIONS                                              = "total_questions";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_CORRECT_QUESTIONS                                              = "correct_questions";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_CORRECT_QUESTIONS                                              = "correct_questions";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_INCORRECT_QUESTIONS                                              = "incorrect_questions";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_INCORRECT_QUESTIONS                                              = "incorrect_questions";

    /**
     * Bookkeeping columns follow: status, the users and dates for creation, change and deletion,
     * and a row version. initColumns assigns several of them to base-class roles.
     */
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_STATUS                                              = "status";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_STATUS                                              = "status";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_USERALTA                                              = "useralta";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_USERALTA                                              = "useralta";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_USERMOD                                              = "usermod";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_USERMOD                                              = "usermod";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_USERBAJA                                              = "userbaja";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_USERBAJA                                              = "userbaja";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_FECHAALTA                                              = "fechaalta";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_FECHAALTA                                              = "fechaalta";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_FECHAMOD                                              = "fechamod";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_FECHAMOD                                              = "fechamod";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_FECHABAJA                                              = "fechabaja";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_FECHABAJA                                              = "fechabaja";
    public static final String REVIEWQUESTIONSRESUME_PROPERTY_SIN_VERSION                                              = "sin_version";
    public static final String REVIEWQUESTIONSRESUME_SQL_COLUMN_SIN_VERSION                                              = "sin_version";


	/**
	 * Each field holds the descriptor that initColumns creates for one column. All of them are
	 * null before initColumns runs, and callers pass them to findOneWithColumn and findWithColumn
	 * to choose the column to filter on.
	 */
	public DatabaseColumn columnOid;
	
	public DatabaseColumn columnColorCategory;
	
	public DatabaseColumn columnIconCategory;
	
	public DatabaseColumn columnIconCategoryLocalPath;
	
	public DatabaseColumn columnPoints;
	
	public DatabaseColumn columnTotalQuestions;
	
	public DatabaseColumn columnCorrectQuestions;
	
	public DatabaseColumn columnIncorrectQuestions;
	
	public DatabaseColumn columnStatus;

	public DatabaseColumn columnUseralta;

	public DatabaseColumn columnUsermod;

	public DatabaseColumn columnUserbaja;

	public DatabaseColumn columnFechaalta;

	public DatabaseColumn columnFechamod;

	public DatabaseColumn columnFechabaja;

	public DatabaseColumn columnSinVersion;


    /**
     * Sets only the table identity (object name, SQL table name, label) and the read-write sync
     * mode. No columns exist yet, because they are built separately in initColumns.
     */
    public BaseReviewQuestionsResumeTable() {
        name = REVIEWQUESTIONSRESUME_TABLE_NAME;
        sqlTableName = REVIEWQUESTIONSRESUME_SQL_TABLE_NAME;
        label = "ReviewQuestionsResume";
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * The covariant return type lets the builders below fill a ReviewQuestionsResume without a
     * cast. Each call yields a new instance, so every cursor row gets its own object.
     */
    @Override
    public ReviewQuestionsResume createNewObject() {
        return new ReviewQuestionsResume();
    }
    //endregion

    //region 1.- INIT COLUMNS FUNCTION

    /**
     * Column declaration. All columns need to be added 
     */
    @Override
    public void initColumns() {

		// oid is the only primary key and the only autoincrementing column. It is also the only
		// column marked not nullable, since every column after it calls setNullable(true).
		columnOid = new DatabaseColumn();
        columnOid.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_OID);
        columnOid.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);
		
		// The color is tagged with the COLOR type but is stored in SQLite as Varchar text.
		columnColorCategory = new DatabaseColumn();
		columnColorCategory.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_COLOR_CATEGORY);
		columnColorCategory.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_COLOR_CATEGORY);
		columnColorCategory.setLabel("Color_category");
		columnColorCategory.setDbType(DatabaseColumnType.Color);
		columnColorCategory.setDbTypeString("COLOR");
		columnColorCategory.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnColorCategory.setPk(false);
		columnColorCategory.setAutoincrement(false);
		columnColorCategory.setNullable(true);

		columnColorCategory.setAutoincrement(false);
		addColumn(columnColorCategory);
		
		// The icon is tagged IMAGE and stored as Varchar. Its local file path lives in a separate
		// column, which is created next and linked back to it.
		columnIconCategory = new DatabaseColumn();
		columnIconCategory.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_ICON_CATEGORY);
		columnIconCategory.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_ICON_CATEGORY);
		columnIconCategory.setLabel("Icon_category");
		columnIconCategory.setDbType(DatabaseColumnType.Image);
		columnIconCategory.setDbTypeString("IMAGE");
		columnIconCategory.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconCategory.setPk(false);
		columnIconCategory.setAutoincrement(false);
		columnIconCategory.setNullable(true);

		columnIconCategory.setAutoincrement(false);
		addColumn(columnIconCategory);

        		
		// Both auto-sync file flags are set on columnIconCategory after addColumn, on the same
		// object that was registered.
		columnIconCategory.setAutoSyncDownloadFile(true);
        		
		columnIconCategory.setAutoSyncUploadFile(true);
		
		// This column gets no label and no type string, and setSync(false) marks it as excluded
		// from sync.
		columnIconCategoryLocalPath = new DatabaseColumn();
		columnIconCategoryLocalPath.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_ICON_CATEGORYLOCALPATH);
		columnIconCategoryLocalPath.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_ICON_CATEGORYLOCALPATH);
		columnIconCategoryLocalPath.setDbType(DatabaseColumnType.LocalFile);
		columnIconCategoryLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconCategoryLocalPath.setPk(false);
		columnIconCategoryLocalPath.setAutoincrement(false);
		columnIconCategoryLocalPath.setNullable(true);
		columnIconCategoryLocalPath.setSync(false);
		    // Links the local-path column to the icon column, so the framework can pair the image
		    // value with its file on the device.
		    columnIconCategory.setLocalFileColumn(columnIconCategoryLocalPath);
		addColumn(columnIconCategoryLocalPath);

		// Points and the three question counts are nullable integers. Nothing in this table
		// enforces that correct plus incorrect equals total.
		columnPoints = new DatabaseColumn();
		columnPoints.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_POINTS);
		columnPoints.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_POINTS);
		columnPoints.setLabel("Points");
		columnPoints.setDbType(DatabaseColumnType.Integer);
		columnPoints.setDbTypeString("INTEGER");
		columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoints.setPk(false);
		columnPoints.setAutoincrement(false);
		columnPoints.setNullable(true);

		columnPoints.setAutoincrement(false);
		addColumn(columnPoints);

		columnTotalQuestions = new DatabaseColumn();
		columnTotalQuestions.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_TOTAL_QUESTIONS);
		columnTotalQuestions.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_TOTAL_QUESTIONS);
		columnTotalQuestions.setLabel("Total_questions");
		columnTotalQuestions.setDbType(DatabaseColumnType.Integer);
		columnTotalQuestions.setDbTypeString("INTEGER");
		columnTotalQuestions.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnTotalQuestions.setPk(false);
		columnTotalQuestions.setAutoincrement(false);
		columnTotalQuestions.setNullable(true);

		columnTotalQuestions.setAutoincrement(false);
		addColumn(columnTotalQuestions);

		columnCorrectQuestions = new DatabaseColumn();
		columnCorrectQuestions.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_CORRECT_QUESTIONS);
		columnCorrectQuestions.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_CORRECT_QUESTIONS);
		columnCorrectQuestions.setLabel("Correct_questions");
		columnCorrectQuestions.setDbType(DatabaseColumnType.Integer);
		columnCorrectQuestions.setDbTypeString("INTEGER");
		columnCorrectQuestions.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnCorrectQuestions.setPk(false);
		columnCorrectQuestions.setAutoincrement(false);
		columnCorrectQuestions.setNullable(true);

		columnCorrectQuestions.setAutoincrement(false);
		addColumn(columnCorrectQuestions);

		columnIncorrectQuestions = new DatabaseColumn();
		columnIncorrectQuestions.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_INCORRECT_QUESTIONS);
		columnIncorrectQuestions.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_INCORRECT_QUESTIONS);
		columnIncorrectQuestions.setLabel("Incorrect_questions");
		columnIncorrectQuestions.setDbType(DatabaseColumnType.Integer);
		columnIncorrectQuestions.setDbTypeString("INTEGER");
		columnIncorrectQuestions.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnIncorrectQuestions.setPk(false);
		columnIncorrectQuestions.setAutoincrement(false);
		columnIncorrectQuestions.setNullable(true);

		columnIncorrectQuestions.setAutoincrement(false);
		addColumn(columnIncorrectQuestions);

        // Status is a single Char. The native finders below skip rows whose status is 'D'.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);

        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The user columns carry the PKInteger type tag with setPk(false). They hold integer user
        // references and are not keys of this table.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_USERALTA);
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
        columnUsermod.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);

        columnUsermod.setAutoincrement(false);
        addColumn(columnUsermod);

        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);

        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // The three dates are stored as SQLite Integer and are told apart only by their type
        // strings: CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);

        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);

        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);

        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        // sin_version is the row version counter, tagged VERSION.
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(REVIEWQUESTIONSRESUME_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(REVIEWQUESTIONSRESUME_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);

        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // These assignments tell the base class which registered columns play the version,
        // created, modified, deleted and status roles.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
	   }
    //endregion

    //region 2.- INIT RELATIONSHIPS FUNCTION
    @Override
    public void initRelationships() {
               
    }
    
    //endregion

    //region 3.- FILL OBJECT WITH NATIVE CURSOR FUNCTION - OVERRIDE
    @Override
    public ReviewQuestionsResume buildObjectFromNativeQueryCursor(Cursor cursor) {
        // 1. COMPROBAR QUE HAY PRIMARY KEY (id) y si no hay, no se puede construir el objeto
        if(!cursorHasPrimaryKeyAndAlias(cursor)) return null;
        // 2. SI HAY PK, construir entero con la pk del objeto
        ReviewQuestionsResume object = createNewObject();
        // 3. proceder a rellenar la clase con el cursor
        fillObjectWithNativeQueryCursor(object, cursor);
        // The object returned is filled from the cursor's current row.
        // buildObjectFromNativeQueryCursor returns null when the cursor lacks the primary key, so
        // callers must handle null.
        return object;
    }
    //endregion

    //region 4.- FILL OBJECT WITH NATIVE CURSOR AND ALIAS FUNCTION - OVERRIDE

    /**
     * To throw queries without Criteria, they need to use a cursor to get the values and this function allows
     * to fill the object with the values. <br />
     * If this is going to be used with a query with joins maybe you need to change the way the values
     * are loaded depending on the code.    <br />
     * @see Criteria     */
    @Override
    public ReviewQuestionsResume buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        // 1. COMPROBAR QUE HAY PRIMARY KEY Y CAMPO ALIAS (id) y si no hay, no se puede construir el objeto
        if(!cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;
        // 2. SI HAY PK Y ALIAS, construir entero con la pk del objeto
        ReviewQuestionsResume object = createNewObject();
        // 3. proceder a rellenar la clase con el cursor
        fillObjectWithNativeQueryCursor(object, cursor, alias);
        // As above, but the values are read through the given alias, which allows rows from joined
        // queries. The result is null when the primary key under that alias is missing.
        return object;
    }

    /**
     * Builds a query like "SELECT * FROM review_questions_resume WHERE points = ? AND <status
     * column> != 'D' <order by>". The value is bound as the single argument through
     * object.toString(). For example, passing columnPoints and 10 binds "10". A null value throws
     * NullPointerException before any query runs.
     */
    public ReviewQuestionsResume findOneWithColumn(DatabaseColumn column, Object object) {

        // "D" marks logically deleted rows
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{object.toString()});

        // Reads only the first row in the order given by getOrderByPart. Any later rows are
        // ignored.
        try {
            if (cursor.moveToNext()) return buildObjectFromNativeQueryCursor(cursor);
        } finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    /**
     * Uses the same filtered query as findOneWithColumn but collects every row. A null value
     * throws before the query, just as it does there.
     */
    public ArrayList<ReviewQuestionsResume> findWithColumn(DatabaseColumn column, Object object) {

        ArrayList<ReviewQuestionsResume> data = new ArrayList<>();

        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{object.toString()});

        // A row without a primary key still adds an element, because
        // buildObjectFromNativeQueryCursor returns null for it. The list can therefore contain
        // null entries.
        try {
            while (cursor.moveToNext()) {
                data.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception ex) {
            // On any exception while reading, the method returns null instead of a partial list.
            // Callers can tell a failure (null) apart from no matches (an empty list).
            data = null;
        } finally {
            if (cursor != null) cursor.close();
        }

        return data;
    }

    /**
     * Runs the caller's SQL unchanged, with no bound arguments and no automatic status filter.
     * Rows marked 'D' come back unless the SQL excludes them.
     */
    public ArrayList<ReviewQuestionsResume> findWithNativeSql(String sql) {

        ArrayList<ReviewQuestionsResume> data = new ArrayList<>();

        // The query needs to return the primary key column, or each row turns into a null element.
        // The cursor is closed in finally whether reading succeeds or fails.
        Cursor cursor = database.executeSelect(sql);

        try {
            while (cursor.moveToNext()) data.add(buildObjectFromNativeQueryCursor(cursor));
        } catch (Exception ex) {
            data = null;
        } finally {
            if (cursor != null) cursor.close();
        }

        return data;
    }

    /**
     * Delegates to fillArrayObjectsWithCriteria, which fills the list passed in. Any filtering or
     * ordering comes from the criteria and that method, not from the status filter used by the
     * native finders.
     */
    public ArrayList<ReviewQuestionsResume> findWithCriteria(Criteria criteria) {
        ArrayList<ReviewQuestionsResume> data = new ArrayList<>();

        fillArrayObjectsWithCriteria(criteria, data);
        return data;
    }

    /**
     * Returns a list built from the criteria and this table, without reading rows in this method.
     * When rows are loaded is up to MDFCriteriaLazyArrayList.
     */
    public MDFCriteriaLazyArrayList<ReviewQuestionsResume> findWithCriteriaLazy(Criteria criteria) {
        return new MDFCriteriaLazyArrayList<>(criteria, this);
    }

    /**
     * new Criteria(this) adds no conditions of its own, so the result is whatever
     * fillArrayObjectsWithCriteria loads for this table with an empty criteria.
     */
    public ArrayList<ReviewQuestionsResume> findAll() {
        ArrayList<ReviewQuestionsResume> list = new ArrayList<>();
        fillArrayObjectsWithCriteria(new Criteria(this), list);
        return list;
    }

    /**
     * Loads every matching row into a list and then keeps only the first. Which row counts as
     * first depends on the ordering in the criteria.
     */
    public ReviewQuestionsResume findOneWithCriteria(Criteria criteria) {
        ArrayList<ReviewQuestionsResume> list = new ArrayList<>();
        fillArrayObjectsWithCriteria(criteria, list);
        // Returns null when nothing matches, never an empty placeholder object.
        if (list.size() > 0) return list.get(0);
        else return null;
    }
    //endregion

}
