/*
 * Describes the SQLite "game" table for a mapping framework and turns its rows into Game objects.
 * The constructor sets only names and sync mode. initColumns creates the column objects.
 * initRelationships then wires five relationships from those column fields and from columns of
 * other tables reached through the database object, so it needs initColumns to have run first.
 * Lookups either format SQL directly, skipping rows whose status is 'D', or hand a Criteria to the
 * base class. The builders create each Game through createNewObject and fill it from the current
 * cursor row.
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
 * Abstract base for the game table. initRelationships names the game table through
 * GameTable.getCurrent() rather than this, so the relationships point at that shared instance.
 */
public abstract class BaseGameTable extends BaseTable {

    //***************************************************************************************
    // Constants
    //***************************************************************************************

    public static final String GAME_SQL_COLUMN_OID = "id";
    /**
     * Only the key pair differs: SQL column "id" maps to property "oid". Every other pair below
     * uses the same string for both the SQL name and the property name.
     */
    public static final String GAME_PROPERTY_OID = "oid";

    /**
     * user_id and opponent_id are the two foreign keys used by the user and opponent relationships
     * in initRelationships. Both point at the same user table.
     */
    public static final String GAME_SQL_COLUMN_USER_ID = "user_id";
    public static final String GAME_PROPERTY_USER_ID = "user_id";

    public static final String GAME_SQL_COLUMN_OPPONENT_ID = "opponent_id";
    public static final String GAME_PROPERTY_OPPONENT_ID = "opponent_id";

    public static final String GAME_SQL_COLUMN_GAME_RESULT = "game_result";
    public static final String GAME_PROPERTY_GAME_RESULT = "game_result";

    /**
     * creator_id has no relationship in initRelationships, so this class does not link it to the
     * user table.
     */
    public static final String GAME_SQL_COLUMN_CREATOR_ID = "creator_id";
    public static final String GAME_PROPERTY_CREATOR_ID = "creator_id";

    public static final String GAME_SQL_COLUMN_USER_POINTS = "user_points";
    public static final String GAME_PROPERTY_USER_POINTS = "user_points";

    public static final String GAME_SQL_COLUMN_OPPONENT_POINTS = "opponent_points";
    public static final String GAME_PROPERTY_OPPONENT_POINTS = "opponent_points";

    public static final String GAME_SQL_COLUMN_START_DATE = "start_date";
    public static final String GAME_PROPERTY_START_DATE = "start_date";

    public static final String GAME_SQL_COLUMN_END_DATE = "end_date";
    public static final String GAME_PROPERTY_END_DATE = "end_date";

    public static final String GAME_SQL_COLUMN_NUM_QUESTIONS = "num_questions";
    public static final String GAME_PROPERTY_NUM_QUESTIONS = "num_questions";

    public static final String GAME_SQL_COLUMN_BET_STARS = "bet_stars";
    public static final String GAME_PROPERTY_BET_STARS = "bet_stars";

    public static final String GAME_SQL_COLUMN_BET_POINTS = "bet_points";
    public static final String GAME_PROPERTY_BET_POINTS = "bet_points";

    public static final String GAME_SQL_COLUMN_BET_POINTS_RESULT = "bet_points_result";
    public static final String GAME_PROPERTY_BET_POINTS_RESULT = "bet_points_result";

    /**
     * is_accepted and checked_resume are the only boolean columns. initColumns gives them SQLite
     * type Bool.
     */
    public static final String GAME_SQL_COLUMN_IS_ACCEPTED = "is_accepted";
    public static final String GAME_PROPERTY_IS_ACCEPTED = "is_accepted";

    public static final String GAME_SQL_COLUMN_CHECKED_RESUME = "checked_resume";
    public static final String GAME_PROPERTY_CHECKED_RESUME = "checked_resume";

    /**
     * The finders compare this column with the literal 'D' to leave rows out of their results.
     */
    public static final String GAME_SQL_COLUMN_STATUS = "status";
    public static final String GAME_PROPERTY_STATUS = "status";

    /**
     * The six columns from useralta through fechabaja, plus sin_version, are the audit and version
     * columns. initColumns also assigns them to the base class's created, modified, deleted,
     * version and status fields.
     */
    public static final String GAME_SQL_COLUMN_USERALTA = "useralta";
    public static final String GAME_PROPERTY_USERALTA = "useralta";

    public static final String GAME_SQL_COLUMN_USERMOD = "usermod";
    public static final String GAME_PROPERTY_USERMOD = "usermod";

    public static final String GAME_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String GAME_PROPERTY_USERBAJA = "userbaja";

    public static final String GAME_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String GAME_PROPERTY_FECHAALTA = "fechaalta";

    public static final String GAME_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String GAME_PROPERTY_FECHAMOD = "fechamod";

    public static final String GAME_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String GAME_PROPERTY_FECHABAJA = "fechabaja";

    public static final String GAME_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String GAME_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * The lowercase name is the SQL table name and the capitalized one is the table name. The
     * constructor repeats both as literals instead of using these constants, so a rename must
     * change both places.
     */
    public static final String GAME_SQL_TABLE_NAME = "game";
    public static final String GAME_TABLE_NAME = "Game";

    /**
     * These names match the ones passed to setName in initRelationships. The three child
     * relationships all use "game" as their inverse name.
     */
    public static final String GAME_GAMEQUESTIONS_RELATIONSHIP_NAME = "gameQuestions";

    public static final String GAME_GAMEQUESTIONCATEGORIES_RELATIONSHIP_NAME = "gameQuestionCategories";

    public static final String GAME_USERGAMES_RELATIONSHIP_NAME = "userGames";

    /**
     * user and opponent are the two many-to-one relationships, and both resolve to the user table.
     */
    public static final String GAME_USER_RELATIONSHIP_NAME = "user";

    public static final String GAME_OPPONENT_RELATIONSHIP_NAME = "opponent";


    //***************************************************************************************
    // Table columns
    //***************************************************************************************

    /**
    * El oid identificador de la partida
    */
    public DatabaseColumn columnOid;

    /**
    * FK de usuario
    */
    public DatabaseColumn columnUserId;

    /**
    * FK del oponente
    */
    public DatabaseColumn columnOpponentId;

    /**
    *  Resultado partida
    */
    public DatabaseColumn columnGameResult;

    /**
    * creador de la partida
    */
    public DatabaseColumn columnCreatorId;

    /**
    * Puntos conseguidos por el usuario
    */
    public DatabaseColumn columnUserPoints;

    /**
    * Puntos conseguidos por el oponente
    */
    public DatabaseColumn columnOpponentPoints;

    /**
    * Fecha inicio partida
    */
    public DatabaseColumn columnStartDate;

    /**
    * Fecha fin partida
    */
    public DatabaseColumn columnEndDate;

    /**
    * Número de preguntas de la partida
    */
    public DatabaseColumn columnNumQuestions;

    /**
    * estrellas apostadas
    */
    public DatabaseColumn columnBetStars;

    /**
    * puntos apostados
    */
    public DatabaseColumn columnBetPoints;

    /**
    * puntos ganados por el ganador de la apuesta
    */
    public DatabaseColumn columnBetPointsResult;

    /**
    * indica si se ha aceptado la batalla o no
    */
    public DatabaseColumn columnIsAccepted;

    /**
    * indica si se ha revisado el resumen de la partida
    */
    public DatabaseColumn columnCheckedResume;

    /**
    * Estado en el que queda el registro
    */
    public DatabaseColumn columnStatus;

    /**
    * Usuario que realizó el alta
    */
    public DatabaseColumn columnUseralta;

    /**
    * Usuario de la última modificación
    */
    public DatabaseColumn columnUsermod;

    /**
    * Usuario que realizó la baja
    */
    public DatabaseColumn columnUserbaja;

    /**
    * Fecha del alta
    */
    public DatabaseColumn columnFechaalta;

    /**
    * Fecha de la modificación
    */
    public DatabaseColumn columnFechamod;

    /**
    * Fecha de la baja
    */
    public DatabaseColumn columnFechabaja;

    /**
    * Versión para control de sincronización
    */
    public DatabaseColumn columnSinVersion;


    //***************************************************************************************
    // Table relationships
    //***************************************************************************************

    //---------- Relationship: gameQuestions ----------

    protected TableRelationship gameQuestionsRelationship;

    /**
     * Holds null until initRelationships has run. The same holds for every relationship getter
     * below.
     */
    public TableRelationship getGameQuestionsRelationship() {
        return gameQuestionsRelationship;
    }

    //---------- Relationship: gameQuestionCategories ----------

    protected TableRelationship gameQuestionCategoriesRelationship;

    public TableRelationship getGameQuestionCategoriesRelationship() {
        return gameQuestionCategoriesRelationship;
    }

    //---------- Relationship: userGames ----------

    protected TableRelationship userGamesRelationship;

    public TableRelationship getUserGamesRelationship() {
        return userGamesRelationship;
    }

    //---------- Relationship: user ----------

    protected TableRelationship userRelationship;

    public TableRelationship getUserRelationship() {
        return userRelationship;
    }

    //---------- Relationship: opponent ----------

    protected TableRelationship opponentRelationship;

    /**
     * Returns the second many-to-one relationship to the user table, keyed by opponent_id instead
     * of user_id.
     */
    public TableRelationship getOpponentRelationship() {
        return opponentRelationship;
    }


    //***************************************************************************************
    // Constructor
    //***************************************************************************************

    public BaseGameTable() {

        // initialize table attributes
        this.name = "Game";
        // Queries in this class use sqlTableName in their FROM clause. "game" must therefore match
        // the real SQLite table, while name and label carry "Game".
        this.sqlTableName = "game";
        this.label = "Game";
        // Read-write sync mode. No column or relationship is set up here, so every column and
        // relationship field stays null until the init methods run.
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }


    //***************************************************************************************
    // Create New Object
    //***************************************************************************************

    @Override
    public Game createNewObject() {
        // Both builders get their empty object from this method, so overriding it changes what
        // buildObjectFromNativeQueryCursor and its alias variant return.
        return new Game();
    }


    //***************************************************************************************
    // Init relationships
    //***************************************************************************************

    @Override
    public void initRelationships() {

        //---------- Relationship: gameQuestions ----------

        this.gameQuestionsRelationship = new TableRelationship();
        // For each one-to-many relationship, the child table is the foreign-key side and the game
        // table is the primary-key side. The key pair is this table's id column and the child's
        // game_id column.
        this.gameQuestionsRelationship.setForeignKeyTable(GameQuestionTable.getCurrent());
        this.gameQuestionsRelationship.setPrimaryKeyTable(GameTable.getCurrent());
        this.gameQuestionsRelationship.setName("gameQuestions");
        // The inverse name is how the relationship is named from the child side. All three child
        // relationships here use "game".
        this.gameQuestionsRelationship.setInverseName("game");
        this.gameQuestionsRelationship.setType(TableRelationshipType.OneToMany);
        this.gameQuestionsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // columnOid is set by initColumns. If that has not run yet, this adds a null field as the
        // key column.
        this.gameQuestionsRelationship.addPrimaryKeyColumn(this.columnOid);
        // The cast gives access to the child table's column objects. It throws ClassCastException
        // if this.database is not a BaseWikiQuizDatabase, and the child table's columnGameId must
        // already have been created by that table's own initColumns.
        this.gameQuestionsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)this.database).gameQuestionTable.columnGameId);
        this.addRelationship(this.gameQuestionsRelationship);

        //---------- Relationship: gameQuestionCategories ----------

        this.gameQuestionCategoriesRelationship = new TableRelationship();
        this.gameQuestionCategoriesRelationship.setForeignKeyTable(GameQuestionCategoryTable.getCurrent());
        this.gameQuestionCategoriesRelationship.setPrimaryKeyTable(GameTable.getCurrent());
        this.gameQuestionCategoriesRelationship.setName("gameQuestionCategories");
        this.gameQuestionCategoriesRelationship.setInverseName("game");
        this.gameQuestionCategoriesRelationship.setType(TableRelationshipType.OneToMany);
        this.gameQuestionCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.gameQuestionCategoriesRelationship.addPrimaryKeyColumn(this.columnOid);
        this.gameQuestionCategoriesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)this.database).gameQuestionCategoryTable.columnGameId);
        // Same pattern as gameQuestions: game id to gameQuestionCategoryTable.columnGameId, with
        // cascade type set to no-action.
        this.addRelationship(this.gameQuestionCategoriesRelationship);

        //---------- Relationship: userGames ----------

        this.userGamesRelationship = new TableRelationship();
        // Third one-to-many relationship, joining game_user rows to this game through their
        // columnGameId.
        this.userGamesRelationship.setForeignKeyTable(GameUserTable.getCurrent());
        this.userGamesRelationship.setPrimaryKeyTable(GameTable.getCurrent());
        this.userGamesRelationship.setName("userGames");
        this.userGamesRelationship.setInverseName("game");
        this.userGamesRelationship.setType(TableRelationshipType.OneToMany);
        this.userGamesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.userGamesRelationship.addPrimaryKeyColumn(this.columnOid);
        this.userGamesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)this.database).gameUserTable.columnGameId);
        this.addRelationship(this.userGamesRelationship);

        //---------- Relationship: user ----------

        this.userRelationship = new TableRelationship();
        // The sides flip here. The game table is now the foreign-key side and the user table is
        // the primary-key side, so many games can point to one user through user_id.
        this.userRelationship.setForeignKeyTable(GameTable.getCurrent());
        this.userRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.userRelationship.setName("user");
        // For the two many-to-one relationships the inverse name equals the name ("user",
        // "opponent"), unlike the children, which all use "game".
        this.userRelationship.setInverseName("user");
        this.userRelationship.setType(TableRelationshipType.ManyToOne);
        this.userRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The key on the user side is the user table's columnOid, reached through the database
        // object. The user table's columns must therefore exist before this runs.
        this.userRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).userTable.columnOid);
        this.userRelationship.addForeignKeyColumn(this.columnUserId);
        this.addRelationship(this.userRelationship);

        //---------- Relationship: opponent ----------

        this.opponentRelationship = new TableRelationship();
        // A second many-to-one relationship to the same user table. The name and the foreign-key
        // column are the only differences from the user relationship above.
        this.opponentRelationship.setForeignKeyTable(GameTable.getCurrent());
        this.opponentRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.opponentRelationship.setName("opponent");
        this.opponentRelationship.setInverseName("opponent");
        this.opponentRelationship.setType(TableRelationshipType.ManyToOne);
        this.opponentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.opponentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).userTable.columnOid);
        // opponent_id is nullable, as is user_id, so a game row may carry neither key, either one,
        // or both.
        this.opponentRelationship.addForeignKeyColumn(this.columnOpponentId);
        this.addRelationship(this.opponentRelationship);
    }


    //***************************************************************************************
    // Init columns
    //***************************************************************************************

    @Override
    public void initColumns() {

        //---------- Column: Oid ----------

        this.columnOid = new DatabaseColumn();
        // The SQL name "id" differs from the property "oid". Queries use the SQL name, while
        // objects use the property name.
        this.columnOid.setSqlName("id");
        this.columnOid.setPropertyName("oid");
        this.columnOid.setLabel("Oid");
        // This is the table's only non-nullable column, its only primary key and its only
        // autoincrement column. Every other column below sets pk false, nullable true and
        // autoincrement false.
        this.columnOid.setDbType(DatabaseColumnType.PKInteger);
        this.columnOid.setDbTypeString("PKINT");
        this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOid.setPk(true);
        this.columnOid.setNullable(false);
        this.columnOid.setAutoincrement(true);
        this.addColumn(this.columnOid);

        //---------- Column: UserId ----------

        this.columnUserId = new DatabaseColumn();
        this.columnUserId.setSqlName("user_id");
        this.columnUserId.setPropertyName("user_id");
        this.columnUserId.setLabel("User_id");
        // user_id has the same PKInteger/PKINT type as the id column but pk false. The pk flag,
        // not the db type, marks the real key.
        this.columnUserId.setDbType(DatabaseColumnType.PKInteger);
        this.columnUserId.setDbTypeString("PKINT");
        this.columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserId.setPk(false);
        this.columnUserId.setAutoincrement(false);
        // Nullable, so a game can be stored before any user is attached.
        this.columnUserId.setNullable(true);
        this.columnUserId.setAutoincrement(false);
        this.addColumn(this.columnUserId);

        //---------- Column: OpponentId ----------

        this.columnOpponentId = new DatabaseColumn();
        this.columnOpponentId.setSqlName("opponent_id");
        this.columnOpponentId.setPropertyName("opponent_id");
        this.columnOpponentId.setLabel("Opponent_id");
        this.columnOpponentId.setDbType(DatabaseColumnType.PKInteger);
        this.columnOpponentId.setDbTypeString("PKINT");
        this.columnOpponentId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOpponentId.setPk(false);
        this.columnOpponentId.setAutoincrement(false);
        this.columnOpponentId.setNullable(true);
        this.columnOpponentId.setAutoincrement(false);
        this.addColumn(this.columnOpponentId);

        //---------- Column: GameResult ----------

        this.columnGameResult = new DatabaseColumn();
        this.columnGameResult.setSqlName("game_result");
        this.columnGameResult.setPropertyName("game_result");
        this.columnGameResult.setLabel("Game_result");
        this.columnGameResult.setDbType(DatabaseColumnType.Integer);
        this.columnGameResult.setDbTypeString("INTEGER");
        this.columnGameResult.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnGameResult.setPk(false);
        this.columnGameResult.setAutoincrement(false);
        this.columnGameResult.setNullable(true);
        this.columnGameResult.setAutoincrement(false);
        this.addColumn(this.columnGameResult);

        //---------- Column: CreatorId ----------

        this.columnCreatorId = new DatabaseColumn();
        this.columnCreatorId.setSqlName("creator_id");
        this.columnCreatorId.setPropertyName("creator_id");
        this.columnCreatorId.setLabel("Creator_id");
        // creator_id is LONG, while user_id and opponent_id are PKINT. All three are stored as
        // SQLite Integer.
        this.columnCreatorId.setDbType(DatabaseColumnType.Long);
        this.columnCreatorId.setDbTypeString("LONG");
        this.columnCreatorId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnCreatorId.setPk(false);
        this.columnCreatorId.setAutoincrement(false);
        this.columnCreatorId.setNullable(true);
        this.columnCreatorId.setAutoincrement(false);
        this.addColumn(this.columnCreatorId);

        //---------- Column: UserPoints ----------

        this.columnUserPoints = new DatabaseColumn();
        this.columnUserPoints.setSqlName("user_points");
        this.columnUserPoints.setPropertyName("user_points");
        this.columnUserPoints.setLabel("User_points");
        this.columnUserPoints.setDbType(DatabaseColumnType.Integer);
        this.columnUserPoints.setDbTypeString("INTEGER");
        this.columnUserPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserPoints.setPk(false);
        this.columnUserPoints.setAutoincrement(false);
        this.columnUserPoints.setNullable(true);
        this.columnUserPoints.setAutoincrement(false);
        this.addColumn(this.columnUserPoints);

        //---------- Column: OpponentPoints ----------

        this.columnOpponentPoints = new DatabaseColumn();
        this.columnOpponentPoints.setSqlName("opponent_points");
        this.columnOpponentPoints.setPropertyName("opponent_points");
        this.columnOpponentPoints.setLabel("Opponent_points");
        this.columnOpponentPoints.setDbType(DatabaseColumnType.Integer);
        this.columnOpponentPoints.setDbTypeString("INTEGER");
        this.columnOpponentPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOpponentPoints.setPk(false);
        this.columnOpponentPoints.setAutoincrement(false);
        this.columnOpponentPoints.setNullable(true);
        this.columnOpponentPoints.setAutoincrement(false);
        this.addColumn(this.columnOpponentPoints);

        //---------- Column: StartDate ----------

        this.columnStartDate = new DatabaseColumn();
        this.columnStartDate.setSqlName("start_date");
        this.columnStartDate.setPropertyName("start_date");
        this.columnStartDate.setLabel("Start_date");
        // The logical type is DATETIME while the SQLite storage type is Integer. end_date below
        // uses the same pair, unlike the audit dates, which are typed Integer.
        this.columnStartDate.setDbType(DatabaseColumnType.DateTime);
        this.columnStartDate.setDbTypeString("DATETIME");
        this.columnStartDate.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnStartDate.setPk(false);
        this.columnStartDate.setAutoincrement(false);
        this.columnStartDate.setNullable(true);
        this.columnStartDate.setAutoincrement(false);
        this.addColumn(this.columnStartDate);

        //---------- Column: EndDate ----------

        this.columnEndDate = new DatabaseColumn();
        this.columnEndDate.setSqlName("end_date");
        this.columnEndDate.setPropertyName("end_date");
        this.columnEndDate.setLabel("End_date");
        this.columnEndDate.setDbType(DatabaseColumnType.DateTime);
        this.columnEndDate.setDbTypeString("DATETIME");
        this.columnEndDate.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnEndDate.setPk(false);
        this.columnEndDate.setAutoincrement(false);
        this.columnEndDate.setNullable(true);
        this.columnEndDate.setAutoincrement(false);
        this.addColumn(this.columnEndDate);

        //---------- Column: NumQuestions ----------

        this.columnNumQuestions = new DatabaseColumn();
        this.columnNumQuestions.setSqlName("num_questions");
        this.columnNumQuestions.setPropertyName("num_questions");
        this.columnNumQuestions.setLabel("Num_questions");
        this.columnNumQuestions.setDbType(DatabaseColumnType.Integer);
        this.columnNumQuestions.setDbTypeString("INTEGER");
        this.columnNumQuestions.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnNumQuestions.setPk(false);
        this.columnNumQuestions.setAutoincrement(false);
        this.columnNumQuestions.setNullable(true);
        this.columnNumQuestions.setAutoincrement(false);
        this.addColumn(this.columnNumQuestions);

        //---------- Column: BetStars ----------

        this.columnBetStars = new DatabaseColumn();
        this.columnBetStars.setSqlName("bet_stars");
        this.columnBetStars.setPropertyName("bet_stars");
        this.columnBetStars.setLabel("Bet_stars");
        this.columnBetStars.setDbType(DatabaseColumnType.Integer);
        this.columnBetStars.setDbTypeString("INTEGER");
        this.columnBetStars.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnBetStars.setPk(false);
        this.columnBetStars.setAutoincrement(false);
        this.columnBetStars.setNullable(true);
        this.columnBetStars.setAutoincrement(false);
        this.addColumn(this.columnBetStars);

        //---------- Column: BetPoints ----------

        this.columnBetPoints = new DatabaseColumn();
        this.columnBetPoints.setSqlName("bet_points");
        this.columnBetPoints.setPropertyName("bet_points");
        this.columnBetPoints.setLabel("Bet_points");
        this.columnBetPoints.setDbType(DatabaseColumnType.Integer);
        this.columnBetPoints.setDbTypeString("INTEGER");
        this.columnBetPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnBetPoints.setPk(false);
        this.columnBetPoints.setAutoincrement(false);
        this.columnBetPoints.setNullable(true);
        this.columnBetPoints.setAutoincrement(false);
        this.addColumn(this.columnBetPoints);

        //---------- Column: BetPointsResult ----------

        this.columnBetPointsResult = new DatabaseColumn();
        this.columnBetPointsResult.setSqlName("bet_points_result");
        this.columnBetPointsResult.setPropertyName("bet_points_result");
        this.columnBetPointsResult.setLabel("Bet_points_result");
        this.columnBetPointsResult.setDbType(DatabaseColumnType.Integer);
        this.columnBetPointsResult.setDbTypeString("INTEGER");
        this.columnBetPointsResult.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnBetPointsResult.setPk(false);
        this.columnBetPointsResult.setAutoincrement(false);
        this.columnBetPointsResult.setNullable(true);
        this.columnBetPointsResult.setAutoincrement(false);
        this.addColumn(this.columnBetPointsResult);

        //---------- Column: IsAccepted ----------

        this.columnIsAccepted = new DatabaseColumn();
        this.columnIsAccepted.setSqlName("is_accepted");
        this.columnIsAccepted.setPropertyName("is_accepted");
        this.columnIsAccepted.setLabel("Is_accepted");
        // The logical type BOOLEAN pairs with SQLite type Bool. checked_resume below is set up the
        // same way.
        this.columnIsAccepted.setDbType(DatabaseColumnType.Boolean);
        this.columnIsAccepted.setDbTypeString("BOOLEAN");
        this.columnIsAccepted.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnIsAccepted.setPk(false);
        this.columnIsAccepted.setAutoincrement(false);
        this.columnIsAccepted.setNullable(true);
        this.columnIsAccepted.setAutoincrement(false);
        this.addColumn(this.columnIsAccepted);

        //---------- Column: CheckedResume ----------

        this.columnCheckedResume = new DatabaseColumn();
        this.columnCheckedResume.setSqlName("checked_resume");
        this.columnCheckedResume.setPropertyName("checked_resume");
        this.columnCheckedResume.setLabel("Checked_resume");
        this.columnCheckedResume.setDbType(DatabaseColumnType.Boolean);
        this.columnCheckedResume.setDbTypeString("BOOLEAN");
        this.columnCheckedResume.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnCheckedResume.setPk(false);
        this.columnCheckedResume.setAutoincrement(false);
        this.columnCheckedResume.setNullable(true);
        this.columnCheckedResume.setAutoincrement(false);
        this.addColumn(this.columnCheckedResume);

        //---------- Column: Status ----------

        this.columnStatus = new DatabaseColumn();
        // The logical type is Char and the type string is "STATUS". This is the column the finders
        // filter on with status != 'D'.
        this.columnStatus.setSqlName("status");
        this.columnStatus.setPropertyName("status");
        this.columnStatus.setLabel("Estado registro");
        this.columnStatus.setDbType(DatabaseColumnType.Char);
        this.columnStatus.setDbTypeString("STATUS");
        this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
        this.columnStatus.setAutoincrement(false);
        this.columnStatus.setNullable(true);
        this.columnStatus.setAutoincrement(false);
        this.addColumn(this.columnStatus);

        //---------- Column: Useralta ----------

        this.columnUseralta = new DatabaseColumn();
        // Audit user columns are typed PKInteger with their own type strings (USER_ALTA, USER_MOD,
        // USER_BAJA). No relationship here links them to the user table.
        this.columnUseralta.setSqlName("useralta");
        this.columnUseralta.setPropertyName("useralta");
        this.columnUseralta.setLabel("Usuario alta");
        this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        this.columnUseralta.setDbTypeString("USER_ALTA");
        this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
        this.columnUseralta.setAutoincrement(false);
        this.columnUseralta.setNullable(true);
        this.columnUseralta.setAutoincrement(false);
        this.addColumn(this.columnUseralta);

        //---------- Column: Usermod ----------

        this.columnUsermod = new DatabaseColumn();
        this.columnUsermod.setSqlName("usermod");
        this.columnUsermod.setPropertyName("usermod");
        this.columnUsermod.setLabel("Usuario modificación");
        this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        this.columnUsermod.setDbTypeString("USER_MOD");
        this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUsermod.setPk(false);
        this.columnUsermod.setAutoincrement(false);
        this.columnUsermod.setNullable(true);
        this.columnUsermod.setAutoincrement(false);
        this.addColumn(this.columnUsermod);

        //---------- Column: Userbaja ----------

        this.columnUserbaja = new DatabaseColumn();
        this.columnUserbaja.setSqlName("userbaja");
        this.columnUserbaja.setPropertyName("userbaja");
        this.columnUserbaja.setLabel("Usuario baja");
        this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        this.columnUserbaja.setDbTypeString("USER_BAJA");
        this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
        this.columnUserbaja.setAutoincrement(false);
        this.columnUserbaja.setNullable(true);
        this.columnUserbaja.setAutoincrement(false);
        this.addColumn(this.columnUserbaja);

        //---------- Column: Fechaalta ----------

        this.columnFechaalta = new DatabaseColumn();
        this.columnFechaalta.setSqlName("fechaalta");
        this.columnFechaalta.setPropertyName("fechaalta");
        this.columnFechaalta.setLabel("Fecha alta");
        this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
        // The audit dates are typed Integer rather than DateTime, and are told apart only by their
        // type strings: CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
        this.columnFechaalta.setDbTypeString("CREATION_DATE");
        this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
        this.columnFechaalta.setAutoincrement(false);
        this.columnFechaalta.setNullable(true);
        this.columnFechaalta.setAutoincrement(false);
        this.addColumn(this.columnFechaalta);

        //---------- Column: Fechamod ----------

        this.columnFechamod = new DatabaseColumn();
        this.columnFechamod.setSqlName("fechamod");
        this.columnFechamod.setPropertyName("fechamod");
        this.columnFechamod.setLabel("Fecha modificación");
        this.columnFechamod.setDbType(DatabaseColumnType.Integer);
        this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
        this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechamod.setPk(false);
        this.columnFechamod.setAutoincrement(false);
        this.columnFechamod.setNullable(true);
        this.columnFechamod.setAutoincrement(false);
        this.addColumn(this.columnFechamod);

        //---------- Column: Fechabaja ----------

        this.columnFechabaja = new DatabaseColumn();
        this.columnFechabaja.setSqlName("fechabaja");
        this.columnFechabaja.setPropertyName("fechabaja");
        this.columnFechabaja.setLabel("Fecha baja");
        this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
        this.columnFechabaja.setDbTypeString("DELETION_DATE");
        this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
        this.columnFechabaja.setAutoincrement(false);
        this.columnFechabaja.setNullable(true);
        this.columnFechabaja.setAutoincrement(false);
        this.addColumn(this.columnFechabaja);

        //---------- Column: SinVersion ----------

        this.columnSinVersion = new DatabaseColumn();
        // The type string VERSION marks the sync version column. After the last addColumn it is
        // also stored as the base class's versionColumn.
        this.columnSinVersion.setSqlName("sin_version");
        this.columnSinVersion.setPropertyName("sin_version");
        this.columnSinVersion.setLabel("Versión registro");
        this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
        this.columnSinVersion.setDbTypeString("VERSION");
        this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
        this.columnSinVersion.setAutoincrement(false);
        this.columnSinVersion.setNullable(true);
        this.columnSinVersion.setAutoincrement(false);
        // After this last addColumn, the same DatabaseColumn objects are assigned to the base
        // class's version, created-at, modified-at, deleted-at and status fields, so each serves
        // both as a normal column and in that role.
        this.addColumn(this.columnSinVersion);

        //---------- Column: Version ----------

        this.versionColumn = this.columnSinVersion;

        //---------- Column: CreatedAt ----------

        this.createdAtColumn = this.columnFechaalta;

        //---------- Column: ModifiedAt ----------

        this.modifiedAtColumn = this.columnFechamod;

        //---------- Column: DeletedAt ----------

        this.deletedAtColumn = this.columnFechabaja;

        //---------- Column: Status ----------

        this.statusColumn = this.columnStatus;
    }


    //***************************************************************************************
    // Object builders
    //***************************************************************************************

    @Override
    public Game buildObjectFromNativeQueryCursor(Cursor cursor) {

        // Returns null without creating an object when the base class check on the cursor fails.
        // findOneWithColumn returns that null, and the list finders add it as an element.
        if (!this.cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }

        // build object from cursor
        Game object = this.createNewObject();
        // The Game comes from createNewObject and is filled from the cursor's current row. This
        // method never moves the cursor, so callers position it first, as the finders do with
        // moveToNext.
        this.fillObjectWithNativeQueryCursor(object, cursor);

        // return built object
        return object;
    }

    /**
     * Same steps as the builder above, but both the key check and the fill receive the alias, so
     * the game columns are looked up under that alias in the cursor.
     */
    @Override
    public Game buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {

        if (!this.cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            return null;
        }

        // build object from cursor
        Game object = this.createNewObject();
        // Passing the alias to the fill as well as the check keeps both reading the same set of
        // columns.
        this.fillObjectWithNativeQueryCursor(object, cursor, alias);

        // return built object
        return object;
    }


    //***************************************************************************************
    // Find methods
    //***************************************************************************************

    public Game findOneWithColumn(DatabaseColumn column, Object value) {
        // Example: for columnUserId and value 42 the text is SELECT * FROM game WHERE user_id = ?
        // AND status != 'D' followed by getOrderByPart(), with argument "42". Rows with a NULL
        // status are left out too, since a comparison with NULL is never true in SQL.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        // Only the value is bound as an argument. Table, column and status names are put into the
        // text. A null value throws NullPointerException from toString before any query runs.
        Cursor cursor = this.database.executeSelect(sql, new String[]{value.toString()});

        try {

            // Only the first row, in the order set by getOrderByPart(), is built. Any further
            // matches are ignored.
            if (cursor.moveToNext()) {
                // Returning here still runs the finally block, so the cursor is closed on every
                // path, including when the builder throws. Here the exception is not caught and
                // reaches the caller.
                return this.buildObjectFromNativeQueryCursor(cursor);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // null means no non-deleted row has this value.
        return null;
    }

    public ArrayList<Game> findWithColumn(DatabaseColumn column, Object value) {

        // The empty list is what callers get when nothing matches. Failures return null instead,
        // so the two cases stay distinct.
        ArrayList<Game> objects = new ArrayList<Game>();

        // Same SQL as findOneWithColumn, with the same binding of value.toString(), 'D' filter and
        // NULL-status exclusion.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        // executeSelect is outside the try, so an error while running the query itself reaches the
        // caller. Only errors during iteration are caught below.
        Cursor cursor = this.database.executeSelect(sql, new String[]{value.toString()});

        try {
            while (cursor.moveToNext()) {
                // Each row goes through the builder. A row failing the cursor check adds a null
                // element rather than being skipped, so the list size equals the row count.
                objects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }

        } catch (Exception e) {
            // Any exception while reading rows discards the rows built so far and returns null.
            // The finally block still closes the cursor.
            return null;

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return objects;
    }

    public ArrayList<Game> findWithNativeSql(String sql) {

        ArrayList<Game> objects = new ArrayList<Game>();
        // The caller's SQL runs unchanged, with no arguments and no status filter, so deleted rows
        // come back if the query selects them.
        Cursor cursor = this.database.executeSelect(sql);

        try {
            while (cursor.moveToNext()) {
                // Rows are built with the same builder as findWithColumn, so a row failing the
                // cursor check adds a null element.
                objects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }

        } catch (Exception e) {
            // As in findWithColumn, a failure while iterating gives null instead of a partial
            // list, and the cursor is still closed.
            return null;

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return objects;
    }

    public ArrayList<Game> findWithCriteria(Criteria criteria) {

        ArrayList<Game> objects = new ArrayList<Game>();
        // The base class fills the list for the given criteria. This method adds no status
        // condition of its own, and no matches gives an empty list, not null.
        this.fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    public MDFCriteriaLazyArrayList<Game> findWithCriteriaLazy (Criteria criteria) {

        // No query runs in this method. The criteria and this table are handed to the lazy list,
        // which is returned as is.
        return new MDFCriteriaLazyArrayList<Game>(criteria, this);
    }

    public ArrayList<Game> findAll() {

        ArrayList<Game> objects = new ArrayList<Game>();
        // A Criteria built from this table with no conditions added. The result is whatever
        // fillArrayObjectsWithCriteria loads for an unrestricted criteria on this table.
        Criteria criteria = new Criteria(this);
        this.fillArrayObjectsWithCriteria(criteria, objects);

        return objects;
    }

    public Game findOneWithCriteria(Criteria criteria) {

        ArrayList<Game> objects = new ArrayList<Game>();
        // Every matching row is built before the first is kept, so a broad criteria builds many
        // objects only to return one.
        this.fillArrayObjectsWithCriteria(criteria, objects);

        if (objects.size() > 0) {
            // Index 0 is the first object in the order fillArrayObjectsWithCriteria added them.
            return objects.get(0);

        } else {
            // null when the criteria matched no row.
            return null;
        }
    }
}
