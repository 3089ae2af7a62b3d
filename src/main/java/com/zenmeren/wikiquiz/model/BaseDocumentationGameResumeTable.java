/*
 * Describes the SQLite table documentation_game_resume for the mdf base-table framework and reads
 * its rows back as DocumentationGameResume objects. The constructor sets the table's names, schema
 * version and sync mode. initColumns builds one DatabaseColumn per column, registers each one with
 * addColumn, and then marks which columns hold the version, the creation, modification and
 * deletion dates, and the status. The finders run SQL through this.database or through the base
 * class's criteria support. buildObjectFromNativeQueryCursor turns each cursor row into a fresh
 * object from createNewObject.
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
 * Abstract, so a subclass is what gets created; createNewObject ties the rows of this table to
 * DocumentationGameResume.
 */
public abstract class BaseDocumentationGameResumeTable extends BaseTable {

    /** Nombre de la tabla (sin sufijo 'Table') */
    public static final String DOCUMENTATIONGAMERESUME_TABLE_NAME = "DocumentationGameResume";
    /** Nombre de la tabla en la base de datos SQL */
    public static final String DOCUMENTATIONGAMERESUME_SQL_TABLE_NAME = "documentation_game_resume";

    /**
     * Each column has a pair of constants: the SQL column name and the property name that objects
     * use. In every pair these are the same string except for the primary key, which is "id" in
     * SQL and "oid" as a property.
     */
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_OID = "id";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_OID = "oid";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_QUALIFICATION = "qualification";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_QUALIFICATION = "qualification";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_TRIES = "tries";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_TRIES = "tries";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_TOTAL_POINTS = "total_points";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_TOTAL_POINTS = "total_points";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_CORRECT_ANSWERS = "correct_answers";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_CORRECT_ANSWERS = "correct_answers";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_INCORRECT_ANSWERS = "incorrect_answers";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_INCORRECT_ANSWERS = "incorrect_answers";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_END_DATE = "end_date";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_END_DATE = "end_date";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_STATUS = "status";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_STATUS = "status";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_USERALTA = "useralta";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_USERALTA = "useralta";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_USERMOD = "usermod";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_USERMOD = "usermod";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_USERBAJA = "userbaja";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_FECHAALTA = "fechaalta";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_FECHAMOD = "fechamod";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_FECHABAJA = "fechabaja";
    public static final String DOCUMENTATIONGAMERESUME_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String DOCUMENTATIONGAMERESUME_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * These stay null until initColumns runs. They are public so that callers can pass them as the
     * column argument of findWithColumn and findOneWithColumn.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnQualification;
    public DatabaseColumn columnTries;
    public DatabaseColumn columnTotalPoints;
    public DatabaseColumn columnCorrectAnswers;
    public DatabaseColumn columnIncorrectAnswers;
    public DatabaseColumn columnEndDate;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * super() runs first so that the settings below overwrite anything the base constructor set.
     * sqlTableName is the name the finders insert after FROM.
     */
    public BaseDocumentationGameResumeTable() {
        super();

        this.setDatabaseSchemaVersion(12L);

        this.name = DOCUMENTATIONGAMERESUME_TABLE_NAME;
        this.sqlTableName = DOCUMENTATIONGAMERESUME_SQL_TABLE_NAME;
        this.label = "DocumentationGameResume";
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns a new, empty object on each call; the buildObject methods fill it from a cursor.
     */
    public DocumentationGameResume createNewObject() {
        return new DocumentationGameResume();
    }

    /**
     * Builds the 15 columns in a fixed order and adds each one with addColumn. Every column sets
     * its SQL name, property name, label, framework type, type string, SQLite storage type, and
     * its primary key, autoincrement and nullable flags.
     */
    public void initColumns() {
        // The only primary key column: not nullable and autoincrementing. Every other column below
        // is nullable and has no primary key flag.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_OID);
        columnOid.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        this.addColumn(columnOid);

        // The only floating point column, stored with the SQLite Double type.
        columnQualification = new DatabaseColumn();
        columnQualification.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_QUALIFICATION);
        columnQualification.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_QUALIFICATION);
        columnQualification.setLabel("Qualification");
        columnQualification.setDbType(DatabaseColumnType.Double);
        columnQualification.setDbTypeString("DOUBLE");
        columnQualification.setSqliteType(SqliteDatabaseColumnType.Double);
        columnQualification.setPk(false);
        columnQualification.setAutoincrement(false);
        columnQualification.setNullable(true);
        columnQualification.setAutoincrement(false);
        this.addColumn(columnQualification);

        // tries, total_points, correct_answers and incorrect_answers all use the framework's Long
        // type, stored as SQLite Integer.
        columnTries = new DatabaseColumn();
        columnTries.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_TRIES);
        columnTries.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_TRIES);
        columnTries.setLabel("Tries");
        columnTries.setDbType(DatabaseColumnType.Long);
        columnTries.setDbTypeString("LONG");
        columnTries.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnTries.setPk(false);
        columnTries.setAutoincrement(false);
        columnTries.setNullable(true);
        columnTries.setAutoincrement(false);
        this.addColumn(columnTries);

        columnTotalPoints = new DatabaseColumn();
        columnTotalPoints.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_TOTAL_POINTS);
        columnTotalPoints.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_TOTAL_POINTS);
        columnTotalPoints.setLabel("Total_points");
        columnTotalPoints.setDbType(DatabaseColumnType.Long);
        columnTotalPoints.setDbTypeString("LONG");
        columnTotalPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnTotalPoints.setPk(false);
        columnTotalPoints.setAutoincrement(false);
        columnTotalPoints.setNullable(true);
        columnTotalPoints.setAutoincrement(false);
        this.addColumn(columnTotalPoints);

        columnCorrectAnswers = new DatabaseColumn();
        columnCorrectAnswers.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_CORRECT_ANSWERS);
        columnCorrectAnswers.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_CORRECT_ANSWERS);
        columnCorrectAnswers.setLabel("Correct_answers");
        columnCorrectAnswers.setDbType(DatabaseColumnType.Long);
        columnCorrectAnswers.setDbTypeString("LONG");
        columnCorrectAnswers.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnCorrectAnswers.setPk(false);
        columnCorrectAnswers.setAutoincrement(false);
        columnCorrectAnswers.setNullable(true);
        columnCorrectAnswers.setAutoincrement(false);
        this.addColumn(columnCorrectAnswers);

        columnIncorrectAnswers = new DatabaseColumn();
        columnIncorrectAnswers.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_INCORRECT_ANSWERS);
        columnIncorrectAnswers.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_INCORRECT_ANSWERS);
        columnIncorrectAnswers.setLabel("Incorrect_answers");
        columnIncorrectAnswers.setDbType(DatabaseColumnType.Long);
        columnIncorrectAnswers.setDbTypeString("LONG");
        columnIncorrectAnswers.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnIncorrectAnswers.setPk(false);
        columnIncorrectAnswers.setAutoincrement(false);
        columnIncorrectAnswers.setNullable(true);
        columnIncorrectAnswers.setAutoincrement(false);
        this.addColumn(columnIncorrectAnswers);

        // A DateTime in the framework, stored in an SQLite Integer column.
        columnEndDate = new DatabaseColumn();
        columnEndDate.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_END_DATE);
        columnEndDate.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_END_DATE);
        columnEndDate.setLabel("End_date");
        columnEndDate.setDbType(DatabaseColumnType.DateTime);
        columnEndDate.setDbTypeString("DATETIME");
        columnEndDate.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnEndDate.setPk(false);
        columnEndDate.setAutoincrement(false);
        columnEndDate.setNullable(true);
        columnEndDate.setAutoincrement(false);
        this.addColumn(columnEndDate);

        // Char column with the type string "STATUS". findWithColumn and findOneWithColumn skip
        // rows where this column equals 'D'.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        this.addColumn(columnStatus);

        // useralta, usermod and userbaja use the PKInteger type but have no primary key flag. They
        // are told apart only by their type strings USER_ALTA, USER_MOD and USER_BAJA.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        this.addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        this.addColumn(columnUserbaja);

        // fechaalta, fechamod and fechabaja are plain Integer columns. Their type strings
        // CREATION_DATE, MODIFICATION_DATE and DELETION_DATE match the roles given to them at the
        // end of this method.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        this.addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        this.addColumn(columnFechabaja);

        // Column with the type string VERSION, which is assigned to versionColumn below.
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(DOCUMENTATIONGAMERESUME_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(DOCUMENTATIONGAMERESUME_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        this.addColumn(columnSinVersion);
        // These role assignments must come after the columns are built. Placed earlier, they would
        // store null, because the fields are only set above.
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        this.statusColumn = columnStatus;
    }

    /**
     * Returns null instead of an object when cursorHasPrimaryKeyAndAlias rejects the current row.
     * findWithColumn and findWithNativeSql add that result without checking, so their lists can
     * hold null entries.
     */
    public DocumentationGameResume buildObjectFromNativeQueryCursor(Cursor cursor) {
        if (!cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }

        DocumentationGameResume obj = this.createNewObject();
        fillObjectWithNativeQueryCursor(obj, cursor);
        return obj;
    }

    /**
     * Same as buildObjectFromNativeQueryCursor, but the key check and the column reads go through
     * tableAlias, for queries that select this table under an alias.
     */
    public DocumentationGameResume buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String tableAlias) {
        if (!cursorHasPrimaryKeyAndAlias(cursor, tableAlias)) {
            return null;
        }

        DocumentationGameResume obj = this.createNewObject();
        fillObjectWithNativeQueryCursor(obj, cursor, tableAlias);
        return obj;
    }

    /**
     * Left empty, so this table declares no relationships to other tables.
     */
    public void initRelationships() {

    }

    /**
     * The SQL takes the form SELECT * FROM documentation_game_resume WHERE <column> = ? AND
     * <status column> != 'D' followed by the order-by part. The value is bound as text through
     * value.toString(), so value must not be null. For example, columnTries with 3L binds "3". The
     * first row is returned at once, and the finally block still closes the cursor. With no
     * matching rows the result is null.
     */
    public DocumentationGameResume findOneWithColumn(DatabaseColumn column, Object value) {
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        String[] args = new String[1];
        DocumentationGameResume obj = null;

        args[0] = value.toString();
        Cursor cursor = this.database.executeSelect(query, args);
        try {
            while (cursor.moveToNext()) {
                obj = this.buildObjectFromNativeQueryCursor(cursor);
                return obj;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return obj;
    }

    /**
     * Runs the same filtered query as findOneWithColumn but collects every row. It returns an
     * empty list when nothing matches, and null rather than a partial list if anything throws
     * while the rows are read.
     */
    public ArrayList<DocumentationGameResume> findWithColumn(DatabaseColumn column, Object value) {
        String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        ArrayList<DocumentationGameResume> objects = new ArrayList<DocumentationGameResume>();
        String[] args = new String[1];
        args[0] = value.toString();
        Cursor cursor = this.database.executeSelect(query, args);
        try {
            while (cursor.moveToNext()) {
                objects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return objects;
    }

    /**
     * Runs the caller's SQL unchanged, with no bound arguments, and builds an object from each
     * row. Rows that fail the primary-key check become null entries. It returns null if anything
     * throws while the rows are read.
     */
    public ArrayList<DocumentationGameResume> findWithNativeSql(String query) {
        ArrayList<DocumentationGameResume> objects = new ArrayList<DocumentationGameResume>();
        Cursor cursor = this.database.executeSelect(query);
        try {
            while (cursor.moveToNext()) {
                objects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return objects;
    }

    /**
     * Loads every match at once into a new list through the base class's
     * fillArrayObjectsWithCriteria.
     */
    public ArrayList<DocumentationGameResume> findWithCriteria(Criteria criteria) {
        ArrayList<DocumentationGameResume> objects = new ArrayList<DocumentationGameResume>();
        this.fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    /**
     * Runs no query here; the returned list holds the criteria and this table, and fetches the
     * rows later.
     */
    public MDFCriteriaLazyArrayList<DocumentationGameResume> findWithCriteriaLazy(Criteria criteria) {
        MDFCriteriaLazyArrayList<DocumentationGameResume> arrayList = new MDFCriteriaLazyArrayList<DocumentationGameResume>(criteria, this);
        return arrayList;
    }

    /**
     * A Criteria built only from this table, with no conditions added, passed through the same
     * fill path as findWithCriteria.
     */
    public ArrayList<DocumentationGameResume> findAll() {
        ArrayList<DocumentationGameResume> objects = new ArrayList<DocumentationGameResume>();
        Criteria criteria = new Criteria(this);
        this.fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    /**
     * Loads the full list of matches and then returns only the first element, or null when the
     * list is empty.
     */
    public DocumentationGameResume findOneWithCriteria(Criteria criteria) {
        ArrayList<DocumentationGameResume> list = new ArrayList<DocumentationGameResume>();
        this.fillArrayObjectsWithCriteria(criteria, list);
        if (list.size() > 0)
            return list.get(0);
        else
            return null;
    }

}
