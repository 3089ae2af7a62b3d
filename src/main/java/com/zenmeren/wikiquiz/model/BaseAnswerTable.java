/*
 * Maps Answer records to the SQLite table "answer". The constructor sets the table names and
 * read-write sync mode. initColumns builds fourteen DatabaseColumn descriptors, each pairing a
 * model property with its SQL column, registers them, and then assigns the version, date and
 * status roles. The finders either run SQL through database.executeSelect and turn each cursor row
 * into an Answer with buildObjectFromNativeQueryCursor, or pass Criteria to the inherited
 * fillArrayObjectsWithCriteria. The column fields stay null until initColumns has run, so every
 * finder that reads them depends on that call.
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
 * Abstract table descriptor whose object type is Answer; createNewObject and the build methods
 * narrow the inherited return types to Answer.
 */
public abstract class BaseAnswerTable extends BaseTable {

    // ##### COLUMN PROPERTY NAMES #####

    public static final String ANSWER_PROPERTY_OID = "oid";
    /** Model property name */
    public static final String ANSWER_PROPERTY_QUESTION_ID = "question_id";
    /** Model property name */
    public static final String ANSWER_PROPERTY_RESPONSE_TIME = "response_time";
    /** Model property name */
    public static final String ANSWER_PROPERTY_ANSWER_TYPE = "answer_type";
    /** Model property name */
    public static final String ANSWER_PROPERTY_POINTS = "points";
    /** Model property name */
    public static final String ANSWER_PROPERTY_ASSESSMENT_POINTS = "assessment_points";
    /** Model property name */
    public static final String ANSWER_PROPERTY_STATUS = "status";
    /** Model property name */
    public static final String ANSWER_PROPERTY_USERALTA = "useralta";
    /** Model property name */
    public static final String ANSWER_PROPERTY_USERMOD = "usermod";
    /** Model property name */
    public static final String ANSWER_PROPERTY_USERBAJA = "userbaja";
    /** Model property name */
    public static final String ANSWER_PROPERTY_FECHAALTA = "fechaalta";
    /** Model property name */
    public static final String ANSWER_PROPERTY_FECHAMOD = "fechamod";
    /** Model property name */
    public static final String ANSWER_PROPERTY_FECHABAJA = "fechabaja";
    /** Model property name */
    public static final String ANSWER_PROPERTY_SIN_VERSION = "sin_version";

    // ##### COLUMN SQL NAMES #####

    public static final String ANSWER_SQL_COLUMN_OID = "id";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_QUESTION_ID = "question_id";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_RESPONSE_TIME = "response_time";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_ANSWER_TYPE = "answer_type";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_POINTS = "points";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_ASSESSMENT_POINTS = "assessment_points";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_STATUS = "status";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_USERALTA = "useralta";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_USERMOD = "usermod";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_USERBAJA = "userbaja";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_FECHAALTA = "fechaalta";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_FECHAMOD = "fechamod";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_FECHABAJA = "fechabaja";
    /** SQL column name */
    public static final String ANSWER_SQL_COLUMN_SIN_VERSION = "sin_version";

    // ##### TABLE NAMES #####

    /** Model table name */
    public static final String ANSWER_TABLE_NAME = "Answer";
    /** SQL table name */
    public static final String ANSWER_SQL_TABLE_NAME = "answer";

    // ##### TABLE COLUMNS #####

    public DatabaseColumn columnOid;
    /**
     * Each column field is null until initColumns assigns it; callers pass these fields to
     * findWithColumn or findOneWithColumn to choose the column to match.
     */
    public DatabaseColumn columnQuestionId;
    public DatabaseColumn columnResponseTime;
    public DatabaseColumn columnAnswerType;
    public DatabaseColumn columnPoints;
    public DatabaseColumn columnAssessmentPoints;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Sets only table-level metadata; the columns are not created here but in initColumns.
     */
    public BaseAnswerTable() {
        name = ANSWER_TABLE_NAME;
        sqlTableName = ANSWER_SQL_TABLE_NAME;
        label = "Answer";
        // Read-write sync mode, as opposed to a read-only mode, is what the base table receives
        // for this table.
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Creates the empty Answer that both build methods fill from a cursor row.
     */
    @Override
    public Answer createNewObject() {
        return new Answer();
    }

    @Override
    public void initColumns() {
        // The oid column is the only one whose property name ("oid") differs from its SQL name
        // ("id"); all other columns use the same text for both.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(ANSWER_SQL_COLUMN_OID);
        columnOid.setPropertyName(ANSWER_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        // Only this column is marked as primary key, non-nullable and autoincrementing; every
        // other column below is nullable with no key flag.
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        columnQuestionId = new DatabaseColumn();
        columnQuestionId.setSqlName(ANSWER_SQL_COLUMN_QUESTION_ID);
        columnQuestionId.setPropertyName(ANSWER_PROPERTY_QUESTION_ID);
        columnQuestionId.setLabel("Question_id");
        // Long values are stored with SQLite INTEGER affinity, which holds 64-bit integers, so no
        // precision is lost.
        columnQuestionId.setDbType(DatabaseColumnType.Long);
        columnQuestionId.setDbTypeString("LONG");
        columnQuestionId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionId.setPk(false);
        columnQuestionId.setAutoincrement(false);
        columnQuestionId.setNullable(true);
        columnQuestionId.setAutoincrement(false);
        addColumn(columnQuestionId);

        columnResponseTime = new DatabaseColumn();
        columnResponseTime.setSqlName(ANSWER_SQL_COLUMN_RESPONSE_TIME);
        columnResponseTime.setPropertyName(ANSWER_PROPERTY_RESPONSE_TIME);
        columnResponseTime.setLabel("Response_time");
        columnResponseTime.setDbType(DatabaseColumnType.Long);
        columnResponseTime.setDbTypeString("LONG");
        columnResponseTime.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnResponseTime.setPk(false);
        columnResponseTime.setAutoincrement(false);
        columnResponseTime.setNullable(true);
        columnResponseTime.setAutoincrement(false);
        addColumn(columnResponseTime);

        columnAnswerType = new DatabaseColumn();
        columnAnswerType.setSqlName(ANSWER_SQL_COLUMN_ANSWER_TYPE);
        columnAnswerType.setPropertyName(ANSWER_PROPERTY_ANSWER_TYPE);
        columnAnswerType.setLabel("Answer_type");
        columnAnswerType.setDbType(DatabaseColumnType.Integer);
        columnAnswerType.setDbTypeString("INTEGER");
        columnAnswerType.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnAnswerType.setPk(false);
        columnAnswerType.setAutoincrement(false);
        columnAnswerType.setNullable(true);
        columnAnswerType.setAutoincrement(false);
        addColumn(columnAnswerType);

        columnPoints = new DatabaseColumn();
        columnPoints.setSqlName(ANSWER_SQL_COLUMN_POINTS);
        columnPoints.setPropertyName(ANSWER_PROPERTY_POINTS);
        columnPoints.setLabel("Points");
        columnPoints.setDbType(DatabaseColumnType.Integer);
        columnPoints.setDbTypeString("INTEGER");
        columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPoints.setPk(false);
        columnPoints.setAutoincrement(false);
        columnPoints.setNullable(true);
        columnPoints.setAutoincrement(false);
        addColumn(columnPoints);

        columnAssessmentPoints = new DatabaseColumn();
        // This is the only column given a database schema version, 22; the other columns carry
        // none.
        columnAssessmentPoints.setDatabaseSchemaVersion(22L);
        columnAssessmentPoints.setSqlName(ANSWER_SQL_COLUMN_ASSESSMENT_POINTS);
        columnAssessmentPoints.setPropertyName(ANSWER_PROPERTY_ASSESSMENT_POINTS);
        columnAssessmentPoints.setLabel("Assessment_points");
        // The sole floating-point column, with Float for both the model type and the SQLite type.
        columnAssessmentPoints.setDbType(DatabaseColumnType.Float);
        columnAssessmentPoints.setDbTypeString("FLOAT");
        columnAssessmentPoints.setSqliteType(SqliteDatabaseColumnType.Float);
        columnAssessmentPoints.setPk(false);
        columnAssessmentPoints.setAutoincrement(false);
        columnAssessmentPoints.setNullable(true);
        columnAssessmentPoints.setAutoincrement(false);
        addColumn(columnAssessmentPoints);

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(ANSWER_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(ANSWER_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        // The type string is "STATUS" even though the db type is Char, so this string marks the
        // column's role rather than its storage type.
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(ANSWER_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(ANSWER_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // The user columns use the PKInteger db type but keep setPk(false), so they are not part
        // of the key.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(ANSWER_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(ANSWER_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(ANSWER_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(ANSWER_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(ANSWER_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(ANSWER_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        // The three date columns store integers; their type strings (CREATION_DATE,
        // MODIFICATION_DATE, DELETION_DATE) name their roles.
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(ANSWER_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(ANSWER_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(ANSWER_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(ANSWER_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(ANSWER_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(ANSWER_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // Gives the base table the columns it uses as version, creation date, modification date,
        // deletion date and status; these role fields are set only in initColumns.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    /**
     * Answer declares no relationships, so nothing needs registering here.
     */
    @Override
    public void initRelationships() {
    }

    /**
     * Returns null, not an Answer, when cursorHasPrimaryKeyAndAlias rejects the cursor, so callers
     * that collect rows may receive null.
     */
    @Override
    public Answer buildObjectFromNativeQueryCursor(Cursor cursor) {
        // The key check runs before createNewObject, so no object is allocated for a rejected row.
        if (!cursorHasPrimaryKeyAndAlias(cursor)) return null;
        Answer object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor);
        return object;
    }

    /**
     * Same as the method above, but for cursors whose columns carry tableAliasPrefix, which is
     * passed to both the check and the fill.
     */
    @Override
    public Answer buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String tableAliasPrefix) {
        if (!cursorHasPrimaryKeyAndAlias(cursor, tableAliasPrefix)) return null;
        Answer object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor, tableAliasPrefix);
        return object;
    }

    /**
     * Finds the object with the given column name and value.
     * Assumes the column is unique, because it ends the search after finding the first object.
     *
     * @param column Column to search
     * @param value Column value
     * @return An object with the given value for the given column, or null
     */
    public Answer findOneWithColumn(DatabaseColumn column, Object value) {
        // For columnQuestionId and value 7, this binds "7" to the single placeholder, and only
        // rows whose status column is not 'D' match; value must not be null because toString is
        // called on it. Column names are formatted into the SQL text, while only the value is
        // bound.
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});
        try {
            // The loop body returns on the first row, so this is effectively an if; which row
            // comes first depends on the order clause added by getOrderByPart.
            while (cursor.moveToNext()) {
                return buildObjectFromNativeQueryCursor(cursor);
            }
            // Reached when the cursor has no rows.
            return null;
        } finally {
            // Runs even after the early return, so the cursor is closed on every path.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Finds objects with the given column name and value.
     *
     * @param column Column to search
     * @param value Column value
     * @return An array list of objects with the given column value
     */
    public ArrayList<Answer> findWithColumn(DatabaseColumn column, Object value) {
        // The list is created before the query, so a query with no matching rows returns it empty
        // rather than null.
        ArrayList<Answer> result = new ArrayList<Answer>();
        // Uses the same filter as findOneWithColumn, including the exclusion of status 'D', but
        // keeps every matching row.
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                // A row rejected by the key check adds a null element instead of being skipped.
                result.add(buildObjectFromNativeQueryCursor(cursor));
            }
            return result;
        } catch (Exception e) {
            // Any exception while reading rows makes the method return null instead of the partly
            // filled list, so callers must handle both null and an empty list.
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Returns an array of objects from the database with the given native sql.
     * This query should return all columns of the table.
     *
     * <b>Example:</b> SELECT * FROM TABLA ORDER BY id
     *
     * @param sql The sql statement to execute
     * @return An array list of Answer objects
     */
    public ArrayList<Answer> findWithNativeSql(String sql) {
        // Unlike the column finders, the statement runs exactly as given, so rows with status 'D'
        // are returned unless the SQL itself excludes them.
        ArrayList<Answer> result = new ArrayList<Answer>();
        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                // Each row goes through buildObjectFromNativeQueryCursor, which expects the
                // table's primary key column in the cursor; without it the row becomes a null
                // element.
                result.add(buildObjectFromNativeQueryCursor(cursor));
            }
            return result;
        } catch (Exception e) {
            // On exception, null is returned and the cursor is still closed by the finally block.
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Finds all the objects that fulfills the given criteria.
     *
     * @param criteria The criteria conditions
     * @return An ArrayList of objects
     */
    public ArrayList<Answer> findWithCriteria(Criteria criteria) {
        // fillArrayObjectsWithCriteria fills the list in place, so the result is the same list
        // object, empty when nothing matches.
        ArrayList<Answer> list = new ArrayList<Answer>();
        fillArrayObjectsWithCriteria(criteria, list);
        return list;
    }

    /**
     * Returns a lazy array list implementation that will read all the objects that fulfills the given criteria.
     *
     * @param criteria The criteria
     * @return A MDFCriteriaLazyArrayList ready to use
     */
    public MDFCriteriaLazyArrayList<Answer> findWithCriteriaLazy(Criteria criteria) {
        // The method itself reads no rows; it hands the criteria and this table to the lazy list.
        return new MDFCriteriaLazyArrayList<Answer>(criteria, this);
    }

    /**
     * Finds all the elements of the table.
     *
     * @return An ArrayList of objects, empty if there are no objects
     */
    public ArrayList<Answer> findAll() {
        // A Criteria built from this table with no conditions added, so the inherited fill loads
        // every row it accepts.
        ArrayList<Answer> list = new ArrayList<Answer>();
        fillArrayObjectsWithCriteria(new Criteria(this), list);
        return list;
    }

    /**
     * Finds the first object from the table with the given criteria.
     *
     * @param criteria The criteria to execute
     * @return An object of the table, or null if it doesn't find anything
     */
    public Answer findOneWithCriteria(Criteria criteria) {
        // Loads every matching row and keeps only the first: with three matches, the list holds
        // three Answers and index 0 is returned.
        ArrayList<Answer> list = new ArrayList<Answer>();
        fillArrayObjectsWithCriteria(criteria, list);
        // An empty result gives null rather than an exception.
        if (list.size() > 0) return list.get(0);
        return null;
    }
}
