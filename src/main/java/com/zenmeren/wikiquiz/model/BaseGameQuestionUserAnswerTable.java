/*
 * Describes the game_question_user_answer table and reads its rows back as GameQuestionUserAnswer
 * objects. The constructor sets the table's names and sync mode. initColumns builds one
 * DatabaseColumn per field and picks the version, timestamp and status columns. initRelationships
 * links this table to the game question and user tables through those columns. initRelationships
 * reads columnGameQuestionId, columnUserId and the other tables' columnOid fields, so it must run
 * after initColumns has filled them, or null columns are registered. The finder methods query
 * through the inherited database and turn each cursor row into an object with
 * buildObjectFromNativeQueryCursor.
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

/**
 * Abstract, so GameQuestionUserAnswerTable, the class initRelationships names as the foreign key
 * side, is what callers get from getCurrent() and use.
 */
public abstract class BaseGameQuestionUserAnswerTable extends BaseTable {

    /**
     * Used as both the logical name and the display label in the constructor; the SQL name below
     * is the one the finders put into their queries.
     */
    public static final String GAMEQUESTIONUSERANSWER_TABLE_NAME = "GameQuestionUserAnswer";
    public static final String GAMEQUESTIONUSERANSWER_SQL_TABLE_NAME = "game_question_user_answer";

    /**
     * oid is the only property whose SQL column name differs, being stored as id; every other
     * property below uses the same string for property and SQL column.
     */
    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_OID = "oid";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_OID = "id";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_GAME_QUESTION_ID = "game_question_id";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_GAME_QUESTION_ID = "game_question_id";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_USER_ID = "user_id";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_USER_ID = "user_id";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_DATE = "date";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_DATE = "date";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_RESPONSE_TIME = "response_time";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_RESPONSE_TIME = "response_time";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_ANSWER_TYPE_ID = "answer_type_id";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_ANSWER_TYPE_ID = "answer_type_id";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_STATUS = "status";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_STATUS = "status";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_USERALTA = "useralta";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_USERALTA = "useralta";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_USERMOD = "usermod";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_USERMOD = "usermod";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_USERBAJA = "userbaja";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_USERBAJA = "userbaja";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_FECHAALTA = "fechaalta";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_FECHAALTA = "fechaalta";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_FECHAMOD = "fechamod";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_FECHAMOD = "fechamod";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_FECHABAJA = "fechabaja";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_FECHABAJA = "fechabaja";

    public static final String GAMEQUESTIONUSERANSWER_PROPERTY_SIN_VERSION = "sin_version";

    public final static String GAMEQUESTIONUSERANSWER_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * Every column field is null until initColumns runs; the fields are public so callers can pass
     * them, for example columnUserId, to findOneWithColumn or findWithColumn.
     */
    public DatabaseColumn columnOid;

    public DatabaseColumn columnGameQuestionId;

    public DatabaseColumn columnUserId;

    public DatabaseColumn columnDate;

    public DatabaseColumn columnResponseTime;

    public DatabaseColumn columnAnswerTypeId;

    public DatabaseColumn columnStatus;

    public DatabaseColumn columnUseralta;

    public DatabaseColumn columnUsermod;

    public DatabaseColumn columnUserbaja;

    public DatabaseColumn columnFechaalta;

    public DatabaseColumn columnFechamod;

    public DatabaseColumn columnFechabaja;

    public DatabaseColumn columnSinVersion;

    /**
     * This one string serves as both the relationship name and its inverse name in
     * initRelationships; the same holds for the user relationship.
     */
    public final static String GAMEQUESTIONUSERANSWER_GAMEQUESTION_RELATIONSHIP_NAME = "gameQuestion";

    /**
     * Set only by initRelationships, so getGameQuestionRelationship returns null until that method
     * has run.
     */
    protected TableRelationship gameQuestionRelationship;

    public final static String GAMEQUESTIONUSERANSWER_USER_RELATIONSHIP_NAME = "user";

    protected TableRelationship userRelationship;

    /**
     * Sets only names and sync mode here; no columns or relationships exist yet, since those are
     * built by initColumns and initRelationships.
     */
    public BaseGameQuestionUserAnswerTable() {
        super();
        name = BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_TABLE_NAME;
        sqlTableName = BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_TABLE_NAME;
        label = BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_TABLE_NAME;
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Factory used by both build methods, so each object they return is a fresh
     * GameQuestionUserAnswer before the cursor values are copied in.
     */
    @Override
    public GameQuestionUserAnswer createNewObject() {
        return new GameQuestionUserAnswer();
    }

    /**
     * Builds two many-to-one links with no cascade action; each pairs another table's columnOid,
     * as primary key, with this table's id column, as foreign key, and then registers the link
     * with addRelationship.
     */
    @Override
    public void initRelationships() {
        gameQuestionRelationship = new TableRelationship();
        gameQuestionRelationship.setForeignKeyTable(GameQuestionUserAnswerTable.getCurrent());
        gameQuestionRelationship.setPrimaryKeyTable(GameQuestionTable.getCurrent());
        gameQuestionRelationship.setName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_GAMEQUESTION_RELATIONSHIP_NAME);
        gameQuestionRelationship.setInverseName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_GAMEQUESTION_RELATIONSHIP_NAME);
        gameQuestionRelationship.setType(TableRelationshipType.ManyToOne);
        gameQuestionRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Casts database to BaseWikiQuizDatabase, so this throws ClassCastException if the table
        // is attached to any other database type; gameQuestionTable.columnOid must already be set
        // by that table's initColumns.
        gameQuestionRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).gameQuestionTable.columnOid);
        gameQuestionRelationship.addForeignKeyColumn(this.columnGameQuestionId);
        this.addRelationship(gameQuestionRelationship);

        // Same shape as the game question link, pairing userTable.columnOid with
        // this.columnUserId; the relationship is kept in userRelationship for getUserRelationship.
        userRelationship = new TableRelationship();
        userRelationship.setForeignKeyTable(GameQuestionUserAnswerTable.getCurrent());
        userRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        userRelationship.setName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_USER_RELATIONSHIP_NAME);
        userRelationship.setInverseName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_USER_RELATIONSHIP_NAME);
        userRelationship.setType(TableRelationshipType.ManyToOne);
        userRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        userRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).userTable.columnOid);
        userRelationship.addForeignKeyColumn(this.columnUserId);
        this.addRelationship(userRelationship);
    }

    public TableRelationship getGameQuestionRelationship() {
        return gameQuestionRelationship;
    }

    public TableRelationship getUserRelationship() {
        return userRelationship;
    }

    /**
     * Creates the fourteen columns in a fixed order and adds each with addColumn, then names five
     * of them for the version, created, modified, deleted and status roles.
     */
    @Override
    public void initColumns() {
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_OID);
        columnOid.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // Only column marked as primary key, the only one not nullable and the only one with
        // autoincrement on; the database assigns its value, so new objects need not set it.
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        this.addColumn(columnOid);

        // Declared PKInteger like the oid it refers to, while setPk(false) keeps it out of the
        // primary key; it is nullable, so an answer row may exist without a game question.
        columnGameQuestionId = new DatabaseColumn();
        columnGameQuestionId.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_GAME_QUESTION_ID);
        columnGameQuestionId.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_GAME_QUESTION_ID);
        columnGameQuestionId.setLabel("Game_question_id");
        columnGameQuestionId.setDbType(DatabaseColumnType.PKInteger);
        columnGameQuestionId.setDbTypeString("PKINT");
        columnGameQuestionId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnGameQuestionId.setPk(false);
        columnGameQuestionId.setAutoincrement(false);
        columnGameQuestionId.setNullable(true);
        columnGameQuestionId.setAutoincrement(false);
        this.addColumn(columnGameQuestionId);

        columnUserId = new DatabaseColumn();
        columnUserId.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_USER_ID);
        columnUserId.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_USER_ID);
        columnUserId.setLabel("User_id");
        columnUserId.setDbType(DatabaseColumnType.PKInteger);
        columnUserId.setDbTypeString("PKINT");
        columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserId.setPk(false);
        columnUserId.setAutoincrement(false);
        columnUserId.setNullable(true);
        columnUserId.setAutoincrement(false);
        this.addColumn(columnUserId);

        // Declared DATETIME but stored with SQLite Integer storage, so the date is kept as a
        // number in the table rather than as text.
        columnDate = new DatabaseColumn();
        columnDate.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_DATE);
        columnDate.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_DATE);
        columnDate.setLabel("Date");
        columnDate.setDbType(DatabaseColumnType.DateTime);
        columnDate.setDbTypeString("DATETIME");
        columnDate.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnDate.setPk(false);
        columnDate.setAutoincrement(false);
        columnDate.setNullable(true);
        columnDate.setAutoincrement(false);
        this.addColumn(columnDate);

        // A plain nullable integer; nothing here fixes the unit of the stored value.
        columnResponseTime = new DatabaseColumn();
        columnResponseTime.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_RESPONSE_TIME);
        columnResponseTime.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_RESPONSE_TIME);
        columnResponseTime.setLabel("Response_time");
        columnResponseTime.setDbType(DatabaseColumnType.Integer);
        columnResponseTime.setDbTypeString("INTEGER");
        columnResponseTime.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnResponseTime.setPk(false);
        columnResponseTime.setAutoincrement(false);
        columnResponseTime.setNullable(true);
        columnResponseTime.setAutoincrement(false);
        this.addColumn(columnResponseTime);

        columnAnswerTypeId = new DatabaseColumn();
        columnAnswerTypeId.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_ANSWER_TYPE_ID);
        columnAnswerTypeId.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_ANSWER_TYPE_ID);
        columnAnswerTypeId.setLabel("Answer_type_id");
        columnAnswerTypeId.setDbType(DatabaseColumnType.Integer);
        columnAnswerTypeId.setDbTypeString("INTEGER");
        columnAnswerTypeId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnAnswerTypeId.setPk(false);
        columnAnswerTypeId.setAutoincrement(false);
        columnAnswerTypeId.setNullable(true);
        columnAnswerTypeId.setAutoincrement(false);
        this.addColumn(columnAnswerTypeId);

        // Stored as a single Char; findOneWithColumn and findWithColumn compare this column,
        // through getStatusColumn, against the literal D.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        this.addColumn(columnStatus);

        // useralta, usermod and userbaja share the PKInteger type of other id columns but each
        // carries its own type string, USER_ALTA, USER_MOD or USER_BAJA.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_USERALTA);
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
        columnUsermod.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificaci\u00f3n");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        this.addColumn(columnUsermod);

        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        this.addColumn(columnUserbaja);

        // The three fecha columns are plain Integer columns; their roles come only from the
        // assignments at the end of this method.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificaci\u00f3n");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        this.addColumn(columnFechamod);

        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(BaseGameQuestionUserAnswerTable.GAMEQUESTIONUSERANSWER_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versi\u00f3n registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        this.addColumn(columnSinVersion);

        // These role fields must be assigned after the columns exist; with them set,
        // getStatusColumn in the finders returns columnStatus instead of null.
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        this.statusColumn = columnStatus;
    }

    /**
     * Returns null instead of an object when cursorHasPrimaryKeyAndAlias rejects the cursor;
     * otherwise fills a new object from the cursor's current row without moving the cursor.
     */
    @Override
    public GameQuestionUserAnswer buildObjectFromNativeQueryCursor(Cursor resultCursor) {
        if (!this.cursorHasPrimaryKeyAndAlias(resultCursor))
            return null;

        GameQuestionUserAnswer object = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(object, resultCursor);
        return object;
    }

    /**
     * Same as the plain build, but both the check and the fill use the given alias, for cursors
     * where this table's columns come under a prefix, such as in a join.
     */
    @Override
    public GameQuestionUserAnswer buildObjectFromNativeQueryCursorAndAlias(Cursor resultCursor, String alias) {
        if (!this.cursorHasPrimaryKeyAndAlias(resultCursor, alias))
            return null;

        GameQuestionUserAnswer object = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(object, resultCursor, alias);
        return object;
    }

    /**
     * With columnUserId and value 7 this runs SELECT * FROM game_question_user_answer WHERE
     * user_id = ? AND status != 'D' followed by getOrderByPart(), binding "7". value must be
     * non-null because toString() is called on it. Rows with a NULL status also fail the != test
     * in SQL and are left out.
     */
    public GameQuestionUserAnswer findOneWithColumn(DatabaseColumn column, Object value) {
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName,
                column.getSqlName(),
                this.getStatusColumn().getSqlName(), "D",
                this.getOrderByPart()), new String[]{value.toString()});
        try {
            // Reads only the first row, so with an order-by part the result is the first in that
            // order; a null from the build step is passed straight through.
            if (cursor.moveToNext()) {
                return this.buildObjectFromNativeQueryCursor(cursor);
            }
            return null;
        } finally {
            // The finally block closes the cursor on both return paths and if building throws; an
            // exception here is not caught and reaches the caller.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs the same filtered query as findOneWithColumn but collects every row. Any exception
     * while reading makes it return null instead of a list, so callers must treat null and an
     * empty list differently.
     */
    public ArrayList<GameQuestionUserAnswer> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<GameQuestionUserAnswer> arrayOfGameQuestionUserAnswer = new ArrayList<GameQuestionUserAnswer>();
        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName,
                column.getSqlName(),
                this.getStatusColumn().getSqlName(), "D",
                this.getOrderByPart()), new String[]{value.toString()});
        GameQuestionUserAnswer object;
        try {
            while (cursor.moveToNext()) {
                // A row the build step rejects is added as a null entry, so the list can hold
                // nulls and its size still equals the number of rows read.
                object = this.buildObjectFromNativeQueryCursor(cursor);
                arrayOfGameQuestionUserAnswer.add(object);
            }
        } catch (Exception e) {
            return null;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return arrayOfGameQuestionUserAnswer;
    }

    /**
     * The caller's SQL runs exactly as given, with no status filter or ordering added. Each row
     * goes through buildObjectFromNativeQueryCursor, so rows it rejects become null entries, and
     * any exception while reading returns null.
     */
    public ArrayList<GameQuestionUserAnswer> findWithNativeSql(String nativeSql) {
        ArrayList<GameQuestionUserAnswer> arrayOfGameQuestionUserAnswer = new ArrayList<GameQuestionUserAnswer>();
        Cursor cursor = database.executeSelect(nativeSql);
        GameQuestionUserAnswer object;
        try {
            while (cursor.moveToNext()) {
                object = this.buildObjectFromNativeQueryCursor(cursor);
                arrayOfGameQuestionUserAnswer.add(object);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return arrayOfGameQuestionUserAnswer;
    }

    /**
     * Delegates to the inherited fillArrayObjectsWithCriteria with a new list; no exception is
     * caught here, unlike findWithColumn.
     */
    public ArrayList<GameQuestionUserAnswer> findWithCriteria(Criteria criteria) {
        ArrayList<GameQuestionUserAnswer> returnArray = new ArrayList<GameQuestionUserAnswer>();
        this.fillArrayObjectsWithCriteria(criteria, returnArray);

        return returnArray;
    }

    /**
     * Returns an MDFCriteriaLazyArrayList built from the criteria and this table instead of
     * filling a list in this method.
     */
    public MDFCriteriaLazyArrayList<GameQuestionUserAnswer> findWithCriteriaLazy(Criteria criteria) {
        return new MDFCriteriaLazyArrayList<GameQuestionUserAnswer>(criteria, this);
    }

    /**
     * Uses a Criteria built from this table with no conditions added, so whatever rows it yields
     * come only from that Criteria and fillArrayObjectsWithCriteria.
     */
    public ArrayList<GameQuestionUserAnswer> findAll() {
        ArrayList<GameQuestionUserAnswer> returnArray = new ArrayList<GameQuestionUserAnswer>();
        Criteria criteria = new Criteria(this);
        this.fillArrayObjectsWithCriteria(criteria, returnArray);

        return returnArray;
    }

    /**
     * Fills a list with every match and then returns element zero, or null when there is none; a
     * criteria that matches many rows still builds all of them first.
     */
    public GameQuestionUserAnswer findOneWithCriteria(Criteria criteria) {
        ArrayList<GameQuestionUserAnswer> arrayObjects = new ArrayList<GameQuestionUserAnswer>();
        this.fillArrayObjectsWithCriteria(criteria, arrayObjects);
        if (arrayObjects.size() > 0) {
            return arrayObjects.get(0);
        }

        return null;
    }

}
