/*
 * Describes the SQLite "question" table to the mdf framework and loads Question objects from it.
 * Each property-name constant is paired with its SQL column-name constant. initColumns turns those
 * pairs into DatabaseColumn descriptors and registers them. initRelationships then links this
 * table by its primary key to two child tables through their question id columns. It reads
 * columnOid and the question id columns of those child tables, so it relies on initColumns having
 * already run on this table and on them. The finder methods run either SQL that filters out rows
 * whose status is 'D', or Criteria queries through the base class, and turn each cursor row into a
 * Question.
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
 * Abstract base for the question table; the primary-key side of both relationships is taken from
 * QuestionTable.getCurrent() rather than from this instance.
 */
public abstract class BaseQuestionTable extends BaseTable {
    /**
     * Logical table name, used both as the framework name and as the label; the SQL table name on
     * the next line is the lowercase form used in generated SQL.
     */
    public static final String QUESTION_TABLE_NAME = "Question";
    public static final String QUESTION_SQL_TABLE_NAME = "question";
    /**
     * Each PROPERTY constant names the field on the Question object and the SQL_COLUMN constant
     * after it names the database column; they are identical for every column except the key,
     * whose property "oid" is stored in the column "id".
     */
    public static final String QUESTION_PROPERTY_OID = "oid";
    public static final String QUESTION_SQL_COLUMN_OID = "id";
    public static final String QUESTION_PROPERTY_TITLE = "title";
    public static final String QUESTION_SQL_COLUMN_TITLE = "title";
    public static final String QUESTION_PROPERTY_CORRECT_ANSWER = "correct_answer";
    public static final String QUESTION_SQL_COLUMN_CORRECT_ANSWER = "correct_answer";
    public static final String QUESTION_PROPERTY_ANSWER2 = "answer2";
    public static final String QUESTION_SQL_COLUMN_ANSWER2 = "answer2";
    public static final String QUESTION_PROPERTY_ANSWER3 = "answer3";
    public static final String QUESTION_SQL_COLUMN_ANSWER3 = "answer3";
    public static final String QUESTION_PROPERTY_ANSWER4 = "answer4";
    public static final String QUESTION_SQL_COLUMN_ANSWER4 = "answer4";
    public static final String QUESTION_PROPERTY_QTYPE = "qtype";
    public static final String QUESTION_SQL_COLUMN_QTYPE = "qtype";
    public static final String QUESTION_PROPERTY_MULTIMEDIA = "multimedia";
    public static final String QUESTION_SQL_COLUMN_MULTIMEDIA = "multimedia";
    public static final String QUESTION_PROPERTY_REVIEW_CALIFICATION = "review_calification";
    public static final String QUESTION_SQL_COLUMN_REVIEW_CALIFICATION = "review_calification";
    public static final String QUESTION_PROPERTY_TOTAL_REVIEWS = "total_reviews";
    public static final String QUESTION_SQL_COLUMN_TOTAL_REVIEWS = "total_reviews";
    public static final String QUESTION_PROPERTY_IMAGE_ASPECT_1 = "image_aspect_1";
    public static final String QUESTION_SQL_COLUMN_IMAGE_ASPECT_1 = "image_aspect_1";
    public static final String QUESTION_PROPERTY_IMAGE_ASPECT_2 = "image_aspect_2";
    public static final String QUESTION_SQL_COLUMN_IMAGE_ASPECT_2 = "image_aspect_2";
    public static final String QUESTION_PROPERTY_IMAGE_ASPECT_3 = "image_aspect_3";
    public static final String QUESTION_SQL_COLUMN_IMAGE_ASPECT_3 = "image_aspect_3";
    public static final String QUESTION_PROPERTY_IMAGE_ASPECT_4 = "image_aspect_4";
    public static final String QUESTION_SQL_COLUMN_IMAGE_ASPECT_4 = "image_aspect_4";
    public static final String QUESTION_PROPERTY_STATUS = "status";
    public static final String QUESTION_SQL_COLUMN_STATUS = "status";
    public static final String QUESTION_PROPERTY_USERALTA = "useralta";
    public static final String QUESTION_SQL_COLUMN_USERALTA = "useralta";
    public static final String QUESTION_PROPERTY_USERMOD = "usermod";
    public static final String QUESTION_SQL_COLUMN_USERMOD = "usermod";
    public static final String QUESTION_PROPERTY_USERBAJA = "userbaja";
    public static final String QUESTION_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String QUESTION_PROPERTY_FECHAALTA = "fechaalta";
    public static final String QUESTION_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String QUESTION_PROPERTY_FECHAMOD = "fechamod";
    public static final String QUESTION_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String QUESTION_PROPERTY_FECHABAJA = "fechabaja";
    public static final String QUESTION_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String QUESTION_PROPERTY_SIN_VERSION = "sin_version";
    public static final String QUESTION_SQL_COLUMN_SIN_VERSION = "sin_version";
    /**
     * Names under which the two one-to-many relationships are registered; each child side refers
     * back to this table under the inverse name "question".
     */
    public static final String QUESTION_QUESTIONQUESTIONCATEGORIES_RELATIONSHIP_NAME = "questionQuestionCategories";
    public static final String QUESTION_GAMEQUESTIONS_RELATIONSHIP_NAME = "gameQuestions";

    /**
     * Relationship descriptors, null until initRelationships runs; the getters below return these
     * fields as they are.
     */
    protected TableRelationship questionQuestionCategoriesRelationship;
    protected TableRelationship gameQuestionsRelationship;

    /**
     * Column descriptors, public so that other tables and the finders can refer to them; each
     * stays null until initColumns creates it.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnTitle;
    public DatabaseColumn columnCorrectAnswer;
    public DatabaseColumn columnAnswer2;
    public DatabaseColumn columnAnswer3;
    public DatabaseColumn columnAnswer4;
    public DatabaseColumn columnQtype;
    public DatabaseColumn columnMultimedia;
    public DatabaseColumn columnReviewCalification;
    public DatabaseColumn columnTotalReviews;
    public DatabaseColumn columnImageAspect1;
    public DatabaseColumn columnImageAspect2;
    public DatabaseColumn columnImageAspect3;
    public DatabaseColumn columnImageAspect4;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Sets only the table metadata: name, SQL name, read-write sync mode and label. Columns and
     * relationships are built later by initColumns and initRelationships.
     */
    public BaseQuestionTable() {
        name = QUESTION_TABLE_NAME;
        sqlTableName = QUESTION_SQL_TABLE_NAME;
        syncMode = TableSyncMode.TableSyncModeReadWrite;
        label = QUESTION_TABLE_NAME;
    }

    /**
     * Factory for empty Question objects; both build methods below call it before filling the
     * object from a cursor row.
     */
    public Question createNewObject() { return new Question(); }

    /**
     * Builds the two one-to-many links from a question to its category rows and to its game rows.
     * Each link pairs this table's key column (columnOid, SQL "id") with the child table's
     * columnQuestionId. The child columns are reached by casting database to BaseWikiQuizDatabase,
     * which throws ClassCastException if the database is of another type. The cascade type is set
     * to no action for both links.
     */
    public void initRelationships(){
        questionQuestionCategoriesRelationship = new TableRelationship();
        questionQuestionCategoriesRelationship.setForeignKeyTable(QuestionQuestionCategoryTable.getCurrent());
        questionQuestionCategoriesRelationship.setPrimaryKeyTable(QuestionTable.getCurrent());
        questionQuestionCategoriesRelationship.setName(QUESTION_QUESTIONQUESTIONCATEGORIES_RELATIONSHIP_NAME);
        questionQuestionCategoriesRelationship.setInverseName("question");
        questionQuestionCategoriesRelationship.setType(TableRelationshipType.OneToMany);
        questionQuestionCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The primary-key column added here and the foreign-key column added on the next line form
        // the single column pair that joins a question row to its child rows.
        questionQuestionCategoriesRelationship.addPrimaryKeyColumn(columnOid);
        questionQuestionCategoriesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).questionQuestionCategoryTable.columnQuestionId);
        addRelationship(questionQuestionCategoriesRelationship);

        // Built in the same way as the category link, but pointing at the game question table and
        // registered under the gameQuestions name.
        gameQuestionsRelationship = new TableRelationship();
        gameQuestionsRelationship.setForeignKeyTable(GameQuestionTable.getCurrent());
        gameQuestionsRelationship.setPrimaryKeyTable(QuestionTable.getCurrent());
        gameQuestionsRelationship.setName(QUESTION_GAMEQUESTIONS_RELATIONSHIP_NAME);
        gameQuestionsRelationship.setInverseName("question");
        gameQuestionsRelationship.setType(TableRelationshipType.OneToMany);
        gameQuestionsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        gameQuestionsRelationship.addPrimaryKeyColumn(columnOid);
        gameQuestionsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).gameQuestionTable.columnQuestionId);
        addRelationship(gameQuestionsRelationship);

    }

    /**
     * Returns null if initRelationships has not yet run.
     */
    public TableRelationship getQuestionQuestionCategoriesRelationship(){
        return questionQuestionCategoriesRelationship;
    }

    public TableRelationship getGameQuestionsRelationship(){
        return gameQuestionsRelationship;
    }

    /**
     * Creates one descriptor per column, in the order of the constants, and registers each one
     * with addColumn. The last block then hands the audit and status columns to the base-class
     * role fields. Every column except the key is nullable and none but the key is
     * autoincremented.
     */
    public void initColumns() {

        // The key column: SQL name "id", property "oid", an integer primary key that is not
        // nullable and is autoincremented by SQLite.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(QUESTION_SQL_COLUMN_OID);
        columnOid.setPropertyName(QUESTION_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");

        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);

        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        // Question text, stored as VARCHAR; title and the four answer columns carry no schema
        // version tag, unlike the columns from qtype onward.
        columnTitle = new DatabaseColumn();
        columnTitle.setSqlName(QUESTION_SQL_COLUMN_TITLE);
        columnTitle.setPropertyName(QUESTION_PROPERTY_TITLE);
        columnTitle.setLabel("Title");
        columnTitle.setDbType(DatabaseColumnType.Varchar);
        columnTitle.setDbTypeString("VARCHAR");

        columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnTitle.setPk(false);
        columnTitle.setAutoincrement(false);
        columnTitle.setNullable(true);
        columnTitle.setAutoincrement(false);
        addColumn(columnTitle);

        // The correct answer has a column of its own, while answer2 to answer4 hold the other
        // three choices.
        columnCorrectAnswer = new DatabaseColumn();
        columnCorrectAnswer.setSqlName(QUESTION_SQL_COLUMN_CORRECT_ANSWER);
        columnCorrectAnswer.setPropertyName(QUESTION_PROPERTY_CORRECT_ANSWER);
        columnCorrectAnswer.setLabel("Correct_answer");
        columnCorrectAnswer.setDbType(DatabaseColumnType.Varchar);
        columnCorrectAnswer.setDbTypeString("VARCHAR");

        columnCorrectAnswer.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnCorrectAnswer.setPk(false);
        columnCorrectAnswer.setAutoincrement(false);
        columnCorrectAnswer.setNullable(true);
        columnCorrectAnswer.setAutoincrement(false);
        addColumn(columnCorrectAnswer);

        columnAnswer2 = new DatabaseColumn();
        columnAnswer2.setSqlName(QUESTION_SQL_COLUMN_ANSWER2);
        columnAnswer2.setPropertyName(QUESTION_PROPERTY_ANSWER2);
        columnAnswer2.setLabel("Answer2");
        columnAnswer2.setDbType(DatabaseColumnType.Varchar);
        columnAnswer2.setDbTypeString("VARCHAR");

        columnAnswer2.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnAnswer2.setPk(false);
        columnAnswer2.setAutoincrement(false);
        columnAnswer2.setNullable(true);
        columnAnswer2.setAutoincrement(false);
        addColumn(columnAnswer2);

        columnAnswer3 = new DatabaseColumn();
        columnAnswer3.setSqlName(QUESTION_SQL_COLUMN_ANSWER3);
        columnAnswer3.setPropertyName(QUESTION_PROPERTY_ANSWER3);
        columnAnswer3.setLabel("Answer3");
        columnAnswer3.setDbType(DatabaseColumnType.Varchar);
        columnAnswer3.setDbTypeString("VARCHAR");

        columnAnswer3.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnAnswer3.setPk(false);
        columnAnswer3.setAutoincrement(false);
        columnAnswer3.setNullable(true);
        columnAnswer3.setAutoincrement(false);
        addColumn(columnAnswer3);

        columnAnswer4 = new DatabaseColumn();
        columnAnswer4.setSqlName(QUESTION_SQL_COLUMN_ANSWER4);
        columnAnswer4.setPropertyName(QUESTION_PROPERTY_ANSWER4);
        columnAnswer4.setLabel("Answer4");
        columnAnswer4.setDbType(DatabaseColumnType.Varchar);
        columnAnswer4.setDbTypeString("VARCHAR");

        columnAnswer4.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnAnswer4.setPk(false);
        columnAnswer4.setAutoincrement(false);
        columnAnswer4.setNullable(true);
        columnAnswer4.setAutoincrement(false);
        addColumn(columnAnswer4);

        // Tagged with schema version 3. The same tag is given to multimedia and
        // review_calification, 5 is given to the four image aspect columns and 22 to
        // total_reviews.
        columnQtype = new DatabaseColumn();
        columnQtype.setDatabaseSchemaVersion(3);
        columnQtype.setSqlName(QUESTION_SQL_COLUMN_QTYPE);
        columnQtype.setPropertyName(QUESTION_PROPERTY_QTYPE);
        columnQtype.setLabel("Qtype");
        columnQtype.setDbType(DatabaseColumnType.Integer);
        columnQtype.setDbTypeString("INTEGER");

        columnQtype.setSqliteType(SqliteDatabaseColumnType.Integer);

        columnQtype.setPk(false);
        columnQtype.setAutoincrement(false);
        columnQtype.setNullable(true);
        columnQtype.setAutoincrement(false);
        addColumn(columnQtype);

        columnMultimedia = new DatabaseColumn();
        columnMultimedia.setDatabaseSchemaVersion(3);
        columnMultimedia.setSqlName(QUESTION_SQL_COLUMN_MULTIMEDIA);
        columnMultimedia.setPropertyName(QUESTION_PROPERTY_MULTIMEDIA);
        columnMultimedia.setLabel("Multimedia");
        columnMultimedia.setDbType(DatabaseColumnType.Varchar);
        columnMultimedia.setDbTypeString("VARCHAR");

        columnMultimedia.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnMultimedia.setPk(false);
        columnMultimedia.setAutoincrement(false);
        columnMultimedia.setNullable(true);
        columnMultimedia.setAutoincrement(false);
        addColumn(columnMultimedia);

        // The only floating-point column, mapped to DOUBLE in both the declared type and the
        // SQLite type.
        columnReviewCalification = new DatabaseColumn();
        columnReviewCalification.setDatabaseSchemaVersion(3);
        columnReviewCalification.setSqlName(QUESTION_SQL_COLUMN_REVIEW_CALIFICATION);
        columnReviewCalification.setPropertyName(QUESTION_PROPERTY_REVIEW_CALIFICATION);
        columnReviewCalification.setLabel("Review_calification");
        columnReviewCalification.setDbType(DatabaseColumnType.Double);
        columnReviewCalification.setDbTypeString("DOUBLE");

        columnReviewCalification.setSqliteType(SqliteDatabaseColumnType.Double);

        columnReviewCalification.setPk(false);
        columnReviewCalification.setAutoincrement(false);
        columnReviewCalification.setNullable(true);
        columnReviewCalification.setAutoincrement(false);
        addColumn(columnReviewCalification);

        // Integer count stored next to review_calification; this column carries the highest
        // version tag of any column in the table, 22.
        columnTotalReviews = new DatabaseColumn();
        columnTotalReviews.setDatabaseSchemaVersion(22);
        columnTotalReviews.setSqlName(QUESTION_SQL_COLUMN_TOTAL_REVIEWS);
        columnTotalReviews.setPropertyName(QUESTION_PROPERTY_TOTAL_REVIEWS);
        columnTotalReviews.setLabel("Total_reviews");
        columnTotalReviews.setDbType(DatabaseColumnType.Integer);
        columnTotalReviews.setDbTypeString("INTEGER");

        columnTotalReviews.setSqliteType(SqliteDatabaseColumnType.Integer);

        columnTotalReviews.setPk(false);
        columnTotalReviews.setAutoincrement(false);
        columnTotalReviews.setNullable(true);
        columnTotalReviews.setAutoincrement(false);
        addColumn(columnTotalReviews);

        // The four image aspect columns are VARCHAR and are built alike, one for each answer slot
        // numbered 1 to 4.
        columnImageAspect1 = new DatabaseColumn();
        columnImageAspect1.setDatabaseSchemaVersion(5);
        columnImageAspect1.setSqlName(QUESTION_SQL_COLUMN_IMAGE_ASPECT_1);
        columnImageAspect1.setPropertyName(QUESTION_PROPERTY_IMAGE_ASPECT_1);
        columnImageAspect1.setLabel("Image_aspect_1");
        columnImageAspect1.setDbType(DatabaseColumnType.Varchar);
        columnImageAspect1.setDbTypeString("VARCHAR");

        columnImageAspect1.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnImageAspect1.setPk(false);
        columnImageAspect1.setAutoincrement(false);
        columnImageAspect1.setNullable(true);
        columnImageAspect1.setAutoincrement(false);
        addColumn(columnImageAspect1);

        columnImageAspect2 = new DatabaseColumn();
        columnImageAspect2.setDatabaseSchemaVersion(5);
        columnImageAspect2.setSqlName(QUESTION_SQL_COLUMN_IMAGE_ASPECT_2);
        columnImageAspect2.setPropertyName(QUESTION_PROPERTY_IMAGE_ASPECT_2);
        columnImageAspect2.setLabel("Image_aspect_2");
        columnImageAspect2.setDbType(DatabaseColumnType.Varchar);
        columnImageAspect2.setDbTypeString("VARCHAR");

        columnImageAspect2.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnImageAspect2.setPk(false);
        columnImageAspect2.setAutoincrement(false);
        columnImageAspect2.setNullable(true);
        columnImageAspect2.setAutoincrement(false);
        addColumn(columnImageAspect2);

        columnImageAspect3 = new DatabaseColumn();
        columnImageAspect3.setDatabaseSchemaVersion(5);
        columnImageAspect3.setSqlName(QUESTION_SQL_COLUMN_IMAGE_ASPECT_3);
        columnImageAspect3.setPropertyName(QUESTION_PROPERTY_IMAGE_ASPECT_3);
        columnImageAspect3.setLabel("Image_aspect_3");
        columnImageAspect3.setDbType(DatabaseColumnType.Varchar);
        columnImageAspect3.setDbTypeString("VARCHAR");

        columnImageAspect3.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnImageAspect3.setPk(false);
        columnImageAspect3.setAutoincrement(false);
        columnImageAspect3.setNullable(true);
        columnImageAspect3.setAutoincrement(false);
        addColumn(columnImageAspect3);

        columnImageAspect4 = new DatabaseColumn();
        columnImageAspect4.setDatabaseSchemaVersion(5);
        columnImageAspect4.setSqlName(QUESTION_SQL_COLUMN_IMAGE_ASPECT_4);
        columnImageAspect4.setPropertyName(QUESTION_PROPERTY_IMAGE_ASPECT_4);
        columnImageAspect4.setLabel("Image_aspect_4");
        columnImageAspect4.setDbType(DatabaseColumnType.Varchar);
        columnImageAspect4.setDbTypeString("VARCHAR");

        columnImageAspect4.setSqliteType(SqliteDatabaseColumnType.Varchar);

        columnImageAspect4.setPk(false);
        columnImageAspect4.setAutoincrement(false);
        columnImageAspect4.setNullable(true);
        columnImageAspect4.setAutoincrement(false);
        addColumn(columnImageAspect4);

        // Record status column. Its dbTypeString is the role marker "STATUS", not an SQL type, and
        // it is stored as SQLite CHAR. findOneWithColumn and findWithColumn exclude rows whose
        // value here is 'D'.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(QUESTION_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(QUESTION_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");

        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);

        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The three user audit columns are declared as PKInteger but with setPk(false), so they
        // are plain nullable integers in SQLite; their dbTypeString values USER_ALTA, USER_MOD and
        // USER_BAJA mark their role.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(QUESTION_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(QUESTION_PROPERTY_USERALTA);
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
        columnUsermod.setSqlName(QUESTION_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(QUESTION_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(QUESTION_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(QUESTION_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");

        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);

        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // The three date audit columns are stored as SQLite integers, not as text dates, and are
        // marked by CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(QUESTION_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(QUESTION_PROPERTY_FECHAALTA);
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
        columnFechamod.setSqlName(QUESTION_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(QUESTION_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(QUESTION_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(QUESTION_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");

        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);

        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        // Record version column, an integer marked by dbTypeString "VERSION".
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(QUESTION_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(QUESTION_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");

        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);

        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);
        // Hands the version, created, modified, deleted and status columns to the base-class role
        // fields; this must come after those columns are created, or the fields would be set to
        // null.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;

    }


    /**
     * Returns null when cursorHasPrimaryKeyAndAlias rejects the current row; otherwise it creates
     * a new Question and fills it from the current row. The cursor is not moved or closed here, so
     * the caller must position it first and still owns it.
     */
    public Question buildObjectFromNativeQueryCursor(Cursor cursor) {

        if (!cursorHasPrimaryKeyAndAlias(cursor)){
            return null;
        }

        Question object = createNewObject();

        fillObjectWithNativeQueryCursor(object, cursor);

        return object;
    }

    /**
     * Same as the method above, but both the check and the fill use the given alias, for queries
     * that read this table under a prefix.
     */
    public Question buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {

        if (!cursorHasPrimaryKeyAndAlias(cursor, alias)){
            return null;
        }

        Question object = createNewObject();

        fillObjectWithNativeQueryCursor(object, cursor, alias);

        return object;
    }

    /**
     * Returns the first non-deleted row whose column equals value, or null. For column columnTitle
     * and value "Q1" the SQL is "SELECT * FROM question WHERE title = ? AND status != 'D' "
     * followed by getOrderByPart(), with "Q1" bound to the placeholder. Only the value is bound;
     * the table and column names are formatted into the SQL. A null value throws
     * NullPointerException at value.toString().
     */
    public Question findOneWithColumn(DatabaseColumn column, Object value) {

        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                sqlTableName,column.getSqlName(),getStatusColumn().getSqlName(),"D", getOrderByPart()), new String[]{value.toString()});

        // There is no catch here, unlike findWithColumn, so an exception while reading the row
        // reaches the caller; the finally block still closes the cursor.
        try {

            // Only the first row is read, so the order part decides which match is returned when
            // several rows match. Returning inside try still runs the finally block.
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
     * Builds the same filtered SQL as findOneWithColumn but collects every matching row. No match
     * gives an empty list, and a row rejected by the key check adds a null entry.
     */
    public ArrayList<Question> findWithColumn(DatabaseColumn column, Object value) {


        ArrayList<Question> result = new ArrayList<>();

        Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                sqlTableName,column.getSqlName(),
                getStatusColumn().getSqlName(),
                "D",
                getOrderByPart()), new String[]{value.toString()});

        try {

            // Rows are added in cursor order, which follows getOrderByPart().
            while (cursor.moveToNext()) {
                result.add(buildObjectFromNativeQueryCursor(cursor));
            }

        } catch (Exception ex) {

            // Any exception while reading rows discards the rows read so far and returns null
            // rather than a partial list, so callers must tell null (failure) from empty (no
            // rows). The finally block still closes the cursor.
            return null;

        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Runs the given SQL exactly as written, with no bound arguments and no status filter, so rows
     * marked 'D' are returned unless the SQL excludes them. Each row is built with
     * buildObjectFromNativeQueryCursor, so the SQL must select this table's columns.
     */
    public ArrayList<Question> findWithNativeSql(String sql) {

        ArrayList<Question> result = new ArrayList<>();

        Cursor cursor = database.executeSelect(sql);

        try {

            while (cursor.moveToNext()) {
                result.add(buildObjectFromNativeQueryCursor(cursor));
            }

        } catch (Exception ex) {

            // As in findWithColumn, an exception yields null instead of the rows read so far.
            return null;

        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Delegates the query and the row mapping to the base-class fillArrayObjectsWithCriteria,
     * which fills the new list in place.
     */
    public ArrayList<Question> findWithCriteria(Criteria criteria) {

        ArrayList<Question> result = new ArrayList<>();

        fillArrayObjectsWithCriteria(criteria, result);

        return result;
    }

    /**
     * Returns a list bound to the criteria and to this table instead of running the query here.
     */
    public MDFCriteriaLazyArrayList<Question> findWithCriteriaLazy(Criteria criteria) {

        return new MDFCriteriaLazyArrayList<Question>(criteria, this);

    }

    /**
     * Uses a fresh Criteria for this table with no conditions added, filled through the same
     * base-class path as findWithCriteria.
     */
    public ArrayList<Question> findAll() {

        ArrayList<Question> result = new ArrayList<>();

        fillArrayObjectsWithCriteria(new Criteria(this), result);

        return result;
    }

    /**
     * Loads every row matching the criteria and returns the first one, or null if there are none;
     * with many matches all of them are still built, so the criteria should be narrow.
     */
    public Question findOneWithCriteria(Criteria criteria) {

        ArrayList<Question> results = new ArrayList<>();

        fillArrayObjectsWithCriteria(criteria, results);

        if (results.size() > 0) {
            return results.get(0);
        }

        return null;
    }

}
