/*
 * Describes the local "user" table to the com.zenmeren.mdf mapping layer and reads User rows from
 * it. The constructor names the table, initColumns builds one DatabaseColumn per stored property
 * and marks the audit columns, and initRelationships links this table to the other tables through
 * their key columns. initRelationships reads this table's column fields and other tables' columns
 * through the shared database object, so it needs initColumns to have run on every table involved.
 * The find methods either build SQL directly or go through Criteria, and turn each cursor row into
 * a User with buildObjectFromNativeQueryCursor.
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
 * Abstract schema and query base for User rows, extending the library's BaseTable. Column and
 * relationship objects live in public and protected instance fields that stay null until
 * initColumns and initRelationships assign them. The find methods are typed to User, so callers
 * get User objects back without casting.
 */
public abstract class BaseUserTable extends BaseTable {

    /**
     * The logical name "User" becomes the table's name and the lowercase "user" its SQL name; the
     * SQL name is the one formatted into the FROM clause of the hand-built queries below.
     */
    public static final String USER_TABLE_NAME = "User";
    public static final String USER_SQL_TABLE_NAME = "user";

    /**
     * Relationship names that initRelationships passes to setName; each TableRelationship
     * registered here gets exactly one of these twelve constants.
     */
    public static final String USER_WORLD_RELATIONSHIP_NAME = "world";
    
    public static final String USER_LEVEL_RELATIONSHIP_NAME = "level";
    
    public static final String USER_CHATROOM_PARENT_RELATIONSHIP_NAME = "chatroom_parent";
    
    public static final String USER_MAKES_COMMENT_RELATIONSHIP_NAME = "makes_comment";
    
    public static final String USER_WILDCARDS_RELATIONSHIP_NAME = "wildcards";
    
    public static final String USER_TOKENS_RELATIONSHIP_NAME = "tokens";
    
    public static final String USER_GAMES_RELATIONSHIP_NAME = "games";
    
    public static final String USER_OPPONENT_GAMES_RELATIONSHIP_NAME = "opponent_games";
    
    public static final String USER_GAMEQUESTIONUSERANSWERS_RELATIONSHIP_NAME = "gameQuestionUserAnswers";
    
    public static final String USER_USERGAMES_RELATIONSHIP_NAME = "userGames";
    
    public static final String USER_USERACHIEVEMENTS_RELATIONSHIP_NAME = "userAchievements";
    
    public static final String USER_USERPOINTS_RELATIONSHIP_NAME = "userPoints";

    /**
     * Each column has a pair of constants, an SQL column name and a property name. They are
     * identical for every column except the key, which is stored in SQL as "id" but exposed as the
     * property "oid", so code must not use one for the other on that column.
     */
    public static final String USER_SQL_COLUMN_OID = "id";
    public static final String USER_PROPERTY_OID = "oid";
    /**
     * Each public DatabaseColumn field is null until initColumns runs; after that it is the same
     * object that was handed to addColumn, which is why initRelationships and the find methods can
     * pass these fields around as column handles.
     */
    public DatabaseColumn columnOid;
    public static final String USER_SQL_COLUMN_WORLD_ID = "world_id";
    public static final String USER_PROPERTY_WORLD_ID = "world_id";
    public DatabaseColumn columnWorldId;
    public static final String USER_SQL_COLUMN_USERNAME = "username";
    public static final String USER_PROPERTY_USERNAME = "username";
    public DatabaseColumn columnUsername;
    public static final String USER_SQL_COLUMN_FACEBOOK_ID = "facebook_id";
    public static final String USER_PROPERTY_FACEBOOK_ID = "facebook_id";
    public DatabaseColumn columnFacebookId;
    public static final String USER_SQL_COLUMN_GOOGLE_ID = "google_id";
    public static final String USER_PROPERTY_GOOGLE_ID = "google_id";
    public DatabaseColumn columnGoogleId;
    public static final String USER_SQL_COLUMN_LINKEDIN_ID = "linkedin_id";
    public static final String USER_PROPERTY_LINKEDIN_ID = "linkedin_id";
    public DatabaseColumn columnLinkedinId;
    public static final String USER_SQL_COLUMN_PASSWORD = "password";
    public static final String USER_PROPERTY_PASSWORD = "password";
    public DatabaseColumn columnPassword;
    public static final String USER_SQL_COLUMN_FACEBOOK_PASSWORD = "facebook_password";
    public static final String USER_PROPERTY_FACEBOOK_PASSWORD = "facebook_password";
    public DatabaseColumn columnFacebookPassword;
    public static final String USER_SQL_COLUMN_GOOGLE_PASSWORD = "google_password";
    public static final String USER_PROPERTY_GOOGLE_PASSWORD = "google_password";
    public DatabaseColumn columnGooglePassword;
    public static final String USER_SQL_COLUMN_LINKEDIN_PASSWORD = "linkedin_password";
    public static final String USER_PROPERTY_LINKEDIN_PASSWORD = "linkedin_password";
    public DatabaseColumn columnLinkedinPassword;
    public static final String USER_SQL_COLUMN_NAME = "name";
    public static final String USER_PROPERTY_NAME = "name";
    public DatabaseColumn columnName;
    public static final String USER_SQL_COLUMN_LAST_NAME = "last_name";
    public static final String USER_PROPERTY_LAST_NAME = "last_name";
    public DatabaseColumn columnLastName;
    public static final String USER_SQL_COLUMN_EMAIL = "email";
    public static final String USER_PROPERTY_EMAIL = "email";
    public DatabaseColumn columnEmail;
    public static final String USER_SQL_COLUMN_PHONE = "phone";
    public static final String USER_PROPERTY_PHONE = "phone";
    public DatabaseColumn columnPhone;
    public static final String USER_SQL_COLUMN_ROLE = "role";
    public static final String USER_PROPERTY_ROLE = "role";
    public DatabaseColumn columnRole;
    public static final String USER_SQL_COLUMN_ICON = "icon";
    public static final String USER_PROPERTY_ICON = "icon";
    public DatabaseColumn columnIcon;
    public static final String USER_SQL_COLUMN_ICONLOCALPATH = "iconLocalPath";
    public static final String USER_PROPERTY_ICONLOCALPATH = "iconLocalPath";
    public DatabaseColumn columnIconLocalPath;
    public static final String USER_SQL_COLUMN_BIRTHDATE = "birthdate";
    public static final String USER_PROPERTY_BIRTHDATE = "birthdate";
    public DatabaseColumn columnBirthdate;
    public static final String USER_SQL_COLUMN_LEVEL_ID = "level_id";
    public static final String USER_PROPERTY_LEVEL_ID = "level_id";
    public DatabaseColumn columnLevelId;
    public static final String USER_SQL_COLUMN_POINTS = "points";
    public static final String USER_PROPERTY_POINTS = "points";
    public DatabaseColumn columnPoints;
    public static final String USER_SQL_COLUMN_RANK = "rank";
    public static final String USER_PROPERTY_RANK = "rank";
    public DatabaseColumn columnRank;
    public static final String USER_SQL_COLUMN_USER_WORLD_ID = "user_world_id";
    public static final String USER_PROPERTY_USER_WORLD_ID = "user_world_id";
    public DatabaseColumn columnUserWorldId;
    public static final String USER_SQL_COLUMN_TOTAL_TIME = "total_time";
    public static final String USER_PROPERTY_TOTAL_TIME = "total_time";
    public DatabaseColumn columnTotalTime;
    public static final String USER_SQL_COLUMN_NUM_GAMES = "num_games";
    public static final String USER_PROPERTY_NUM_GAMES = "num_games";
    public DatabaseColumn columnNumGames;
    public static final String USER_SQL_COLUMN_NUM_CORRECT_ANSWERS = "num_correct_answers";
    public static final String USER_PROPERTY_NUM_CORRECT_ANSWERS = "num_correct_answers";
    public DatabaseColumn columnNumCorrectAnswers;
    public static final String USER_SQL_COLUMN_NUM_INVALID_ANSWERS = "num_invalid_answers";
    public static final String USER_PROPERTY_NUM_INVALID_ANSWERS = "num_invalid_answers";
    public DatabaseColumn columnNumInvalidAnswers;
    public static final String USER_SQL_COLUMN_NUM_CHALLENGES_WON = "num_challenges_won";
    public static final String USER_PROPERTY_NUM_CHALLENGES_WON = "num_challenges_won";
    public DatabaseColumn columnNumChallengesWon;
    public static final String USER_SQL_COLUMN_NUM_CHALLENGES_EVEN = "num_challenges_even";
    public static final String USER_PROPERTY_NUM_CHALLENGES_EVEN = "num_challenges_even";
    public DatabaseColumn columnNumChallengesEven;
    public static final String USER_SQL_COLUMN_NUM_CHALLENGES_LOST = "num_challenges_lost";
    public static final String USER_PROPERTY_NUM_CHALLENGES_LOST = "num_challenges_lost";
    public DatabaseColumn columnNumChallengesLost;
    public static final String USER_SQL_COLUMN_TOTAL_QUESTION_POINTS = "total_question_points";
    public static final String USER_PROPERTY_TOTAL_QUESTION_POINTS = "total_question_points";
    public DatabaseColumn columnTotalQuestionPoints;
    public static final String USER_SQL_COLUMN_TOTAL_QUESTIONS_ADDED = "total_questions_added";
    public static final String USER_PROPERTY_TOTAL_QUESTIONS_ADDED = "total_questions_added";
    public DatabaseColumn columnTotalQuestionsAdded;
    public static final String USER_SQL_COLUMN_TOTAL_QUESTION_REVIEWS = "total_question_reviews";
    public static final String USER_PROPERTY_TOTAL_QUESTION_REVIEWS = "total_question_reviews";
    public DatabaseColumn columnTotalQuestionReviews;
    public static final String USER_SQL_COLUMN_FORCE_PASSWORD_CHANGE = "force_password_change";
    public static final String USER_PROPERTY_FORCE_PASSWORD_CHANGE = "force_password_change";
    public DatabaseColumn columnForcePasswordChange;
    public static final String USER_SQL_COLUMN_EMAIL_NOTIFICATIONS = "email_notifications";
    public static final String USER_PROPERTY_EMAIL_NOTIFICATIONS = "email_notifications";
    public DatabaseColumn columnEmailNotifications;
    public static final String USER_SQL_COLUMN_LOGIN_USERNAME = "login_username";
    public static final String USER_PROPERTY_LOGIN_USERNAME = "login_username";
    public DatabaseColumn columnLoginUsername;
    public static final String USER_SQL_COLUMN_WORLD_COMPLETED = "world_completed";
    public static final String USER_PROPERTY_WORLD_COMPLETED = "world_completed";
    public DatabaseColumn columnWorldCompleted;
    public static final String USER_SQL_COLUMN_COMPLETED_PERCENTAGE = "completed_percentage";
    public static final String USER_PROPERTY_COMPLETED_PERCENTAGE = "completed_percentage";
    public DatabaseColumn columnCompletedPercentage;
    public static final String USER_SQL_COLUMN_LANGUAGE = "language";
    public static final String USER_PROPERTY_LANGUAGE = "language";
    public DatabaseColumn columnLanguage;
    public static final String USER_SQL_COLUMN_ACCEPTED_VERSION_PRIVACY_POLICY = "accepted_version_privacy_policy";
    public static final String USER_PROPERTY_ACCEPTED_VERSION_PRIVACY_POLICY = "accepted_version_privacy_policy";
    public DatabaseColumn columnAcceptedVersionPrivacyPolicy;
    public static final String USER_SQL_COLUMN_ACCEPTED_VERSION_USE_POLICY = "accepted_version_use_policy";
    public static final String USER_PROPERTY_ACCEPTED_VERSION_USE_POLICY = "accepted_version_use_policy";
    public DatabaseColumn columnAcceptedVersionUsePolicy;
    public static final String USER_SQL_COLUMN_IS_VALID_EMAIL = "is_valid_email";
    public static final String USER_PROPERTY_IS_VALID_EMAIL = "is_valid_email";
    public DatabaseColumn columnIsValidEmail;
    public static final String USER_SQL_COLUMN_STATUS = "status";
    public static final String USER_PROPERTY_STATUS = "status";
    public DatabaseColumn columnStatus;
    public static final String USER_SQL_COLUMN_USERALTA = "useralta";
    public static final String USER_PROPERTY_USERALTA = "useralta";
    public DatabaseColumn columnUseralta;
    public static final String USER_SQL_COLUMN_USERMOD = "usermod";
    public static final String USER_PROPERTY_USERMOD = "usermod";
    public DatabaseColumn columnUsermod;
    public static final String USER_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String USER_PROPERTY_USERBAJA = "userbaja";
    public DatabaseColumn columnUserbaja;
    public static final String USER_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String USER_PROPERTY_FECHAALTA = "fechaalta";
    public DatabaseColumn columnFechaalta;
    public static final String USER_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String USER_PROPERTY_FECHAMOD = "fechamod";
    public DatabaseColumn columnFechamod;
    public static final String USER_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String USER_PROPERTY_FECHABAJA = "fechabaja";
    public DatabaseColumn columnFechabaja;
    public static final String USER_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String USER_PROPERTY_SIN_VERSION = "sin_version";
    public DatabaseColumn columnSinVersion;
    
    /**
     * One field per relationship. Each is set only in initRelationships, so the getters further
     * down return null if they are called before that method has run.
     */
    protected TableRelationship worldRelationship;
    protected TableRelationship levelRelationship;
    protected TableRelationship chatroom_parentRelationship;    
    protected TableRelationship makes_commentRelationship;    
    protected TableRelationship wildcardsRelationship;    
    protected TableRelationship tokensRelationship;    
    protected TableRelationship gamesRelationship;    
    protected TableRelationship opponent_gamesRelationship;    
    protected TableRelationship gameQuestionUserAnswersRelationship;    
    protected TableRelationship userGamesRelationship;    
    protected TableRelationship userAchievementsRelationship;    
    protected TableRelationship userPointsRelationship;    
    /**
     * Sets only the table-level identity: logical name, SQL name, display label and
     * TableSyncModeReadWrite as the sync mode. Columns and relationships are not built here;
     * initColumns and initRelationships fill them in later.
     */
    public BaseUserTable()
    {        
        this.name = USER_TABLE_NAME;
        this.sqlTableName = USER_SQL_TABLE_NAME;
        this.label = "User";
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }
    
    /**
     * Overrides the factory with the narrower return type User, which Java allows because User
     * must be a subtype of the base method's return type. Both cursor builders below get their
     * fresh object from here.
     */
    @Override
    public User createNewObject()
    {
        return new User();
    }
    
    /**
     * Builds every column in a fixed pattern: SQL and property names from the constants, a display
     * label, the mapping-layer type with its type string, the SQLite storage type, key,
     * nullability and autoincrement flags, and finally addColumn. Some columns also carry a
     * database schema version. The last block marks which columns play the version, creation,
     * modification, deletion and status roles.
     */
    @Override
    public void initColumns()
    {

        // The key column is the only one marked primary key and non-nullable, and the only one
        // with autoincrement set to true; every relationship on the one-to-many side uses it as
        // its primary-key column.
        this.columnOid = new DatabaseColumn();
        this.columnOid.setSqlName(USER_SQL_COLUMN_OID);
        this.columnOid.setPropertyName(USER_PROPERTY_OID);
        this.columnOid.setLabel("Oid");
        this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOid.setPk(true);
        this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
        this.addColumn(this.columnOid);


        // Typed PKInteger like the key, but setPk(false) and nullable: it holds another table's
        // key. initRelationships uses it as the foreign-key column of worldRelationship, pointing
        // at WorldTable's columnOid.
        this.columnWorldId = new DatabaseColumn();
        this.columnWorldId.setSqlName(USER_SQL_COLUMN_WORLD_ID);
        this.columnWorldId.setPropertyName(USER_PROPERTY_WORLD_ID);
        this.columnWorldId.setLabel("World_id");
        this.columnWorldId.setDbType(DatabaseColumnType.PKInteger);
		this.columnWorldId.setDbTypeString("PKINT");
		this.columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnWorldId.setPk(false);
		this.columnWorldId.setAutoincrement(false);
		this.columnWorldId.setNullable(true);
		this.columnWorldId.setAutoincrement(false);
        this.addColumn(this.columnWorldId);


        // A nullable varchar like most text columns here. These text columns do not call
        // setDatabaseSchemaVersion; only some later columns carry a schema version.
        this.columnUsername = new DatabaseColumn();
        this.columnUsername.setSqlName(USER_SQL_COLUMN_USERNAME);
        this.columnUsername.setPropertyName(USER_PROPERTY_USERNAME);
        this.columnUsername.setLabel("Username");
        this.columnUsername.setDbType(DatabaseColumnType.Varchar);
		this.columnUsername.setDbTypeString("VARCHAR");
		this.columnUsername.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnUsername.setPk(false);
		this.columnUsername.setAutoincrement(false);
		this.columnUsername.setNullable(true);
		this.columnUsername.setAutoincrement(false);
        this.addColumn(this.columnUsername);


        this.columnFacebookId = new DatabaseColumn();
        this.columnFacebookId.setSqlName(USER_SQL_COLUMN_FACEBOOK_ID);
        this.columnFacebookId.setPropertyName(USER_PROPERTY_FACEBOOK_ID);
        this.columnFacebookId.setLabel("Facebook_id");
        this.columnFacebookId.setDbType(DatabaseColumnType.Varchar);
		this.columnFacebookId.setDbTypeString("VARCHAR");
		this.columnFacebookId.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnFacebookId.setPk(false);
		this.columnFacebookId.setAutoincrement(false);
		this.columnFacebookId.setNullable(true);
		this.columnFacebookId.setAutoincrement(false);
        this.addColumn(this.columnFacebookId);


        this.columnGoogleId = new DatabaseColumn();
        this.columnGoogleId.setSqlName(USER_SQL_COLUMN_GOOGLE_ID);
        this.columnGoogleId.setPropertyName(USER_PROPERTY_GOOGLE_ID);
        this.columnGoogleId.setLabel("Google_id");
        this.columnGoogleId.setDbType(DatabaseColumnType.Varchar);
		this.columnGoogleId.setDbTypeString("VARCHAR");
		this.columnGoogleId.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnGoogleId.setPk(false);
		this.columnGoogleId.setAutoincrement(false);
		this.columnGoogleId.setNullable(true);
		this.columnGoogleId.setAutoincrement(false);
        this.addColumn(this.columnGoogleId);


        // Unlike its two neighbouring id columns, this one calls setDatabaseSchemaVersion with 6.
        // columnLinkedinPassword below carries the same value, so the two are tagged alike.
        this.columnLinkedinId = new DatabaseColumn();
        this.columnLinkedinId.setDatabaseSchemaVersion(6L);
        this.columnLinkedinId.setSqlName(USER_SQL_COLUMN_LINKEDIN_ID);
        this.columnLinkedinId.setPropertyName(USER_PROPERTY_LINKEDIN_ID);
        this.columnLinkedinId.setLabel("Linkedin_id");
        this.columnLinkedinId.setDbType(DatabaseColumnType.Varchar);
		this.columnLinkedinId.setDbTypeString("VARCHAR");
		this.columnLinkedinId.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnLinkedinId.setPk(false);
		this.columnLinkedinId.setAutoincrement(false);
		this.columnLinkedinId.setNullable(true);
		this.columnLinkedinId.setAutoincrement(false);
        this.addColumn(this.columnLinkedinId);


        // Another nullable varchar with no schema version set, built with the same pattern as the
        // id columns above.
        this.columnPassword = new DatabaseColumn();
        this.columnPassword.setSqlName(USER_SQL_COLUMN_PASSWORD);
        this.columnPassword.setPropertyName(USER_PROPERTY_PASSWORD);
        this.columnPassword.setLabel("Password");
        this.columnPassword.setDbType(DatabaseColumnType.Varchar);
		this.columnPassword.setDbTypeString("VARCHAR");
		this.columnPassword.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnPassword.setPk(false);
		this.columnPassword.setAutoincrement(false);
		this.columnPassword.setNullable(true);
		this.columnPassword.setAutoincrement(false);
        this.addColumn(this.columnPassword);


        this.columnFacebookPassword = new DatabaseColumn();
        this.columnFacebookPassword.setSqlName(USER_SQL_COLUMN_FACEBOOK_PASSWORD);
        this.columnFacebookPassword.setPropertyName(USER_PROPERTY_FACEBOOK_PASSWORD);
        this.columnFacebookPassword.setLabel("Facebook_password");
        this.columnFacebookPassword.setDbType(DatabaseColumnType.Varchar);
		this.columnFacebookPassword.setDbTypeString("VARCHAR");
		this.columnFacebookPassword.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnFacebookPassword.setPk(false);
		this.columnFacebookPassword.setAutoincrement(false);
		this.columnFacebookPassword.setNullable(true);
		this.columnFacebookPassword.setAutoincrement(false);
        this.addColumn(this.columnFacebookPassword);


        this.columnGooglePassword = new DatabaseColumn();
        this.columnGooglePassword.setSqlName(USER_SQL_COLUMN_GOOGLE_PASSWORD);
        this.columnGooglePassword.setPropertyName(USER_PROPERTY_GOOGLE_PASSWORD);
        this.columnGooglePassword.setLabel("Google_password");
        this.columnGooglePassword.setDbType(DatabaseColumnType.Varchar);
		this.columnGooglePassword.setDbTypeString("VARCHAR");
		this.columnGooglePassword.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnGooglePassword.setPk(false);
		this.columnGooglePassword.setAutoincrement(false);
		this.columnGooglePassword.setNullable(true);
		this.columnGooglePassword.setAutoincrement(false);
        this.addColumn(this.columnGooglePassword);


        // Tagged with schema version 6, matching columnLinkedinId; the two other password-named
        // columns before it set no schema version.
        this.columnLinkedinPassword = new DatabaseColumn();
        this.columnLinkedinPassword.setDatabaseSchemaVersion(6L);
        this.columnLinkedinPassword.setSqlName(USER_SQL_COLUMN_LINKEDIN_PASSWORD);
        this.columnLinkedinPassword.setPropertyName(USER_PROPERTY_LINKEDIN_PASSWORD);
        this.columnLinkedinPassword.setLabel("Linkedin_password");
        this.columnLinkedinPassword.setDbType(DatabaseColumnType.Varchar);
		this.columnLinkedinPassword.setDbTypeString("VARCHAR");
		this.columnLinkedinPassword.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnLinkedinPassword.setPk(false);
		this.columnLinkedinPassword.setAutoincrement(false);
		this.columnLinkedinPassword.setNullable(true);
		this.columnLinkedinPassword.setAutoincrement(false);
        this.addColumn(this.columnLinkedinPassword);


        this.columnName = new DatabaseColumn();
        this.columnName.setSqlName(USER_SQL_COLUMN_NAME);
        this.columnName.setPropertyName(USER_PROPERTY_NAME);
        this.columnName.setLabel("Name");
        this.columnName.setDbType(DatabaseColumnType.Varchar);
		this.columnName.setDbTypeString("VARCHAR");
		this.columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnName.setPk(false);
		this.columnName.setAutoincrement(false);
		this.columnName.setNullable(true);
		this.columnName.setAutoincrement(false);
        this.addColumn(this.columnName);


        this.columnLastName = new DatabaseColumn();
        this.columnLastName.setSqlName(USER_SQL_COLUMN_LAST_NAME);
        this.columnLastName.setPropertyName(USER_PROPERTY_LAST_NAME);
        this.columnLastName.setLabel("Last_name");
        this.columnLastName.setDbType(DatabaseColumnType.Varchar);
		this.columnLastName.setDbTypeString("VARCHAR");
		this.columnLastName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnLastName.setPk(false);
		this.columnLastName.setAutoincrement(false);
		this.columnLastName.setNullable(true);
		this.columnLastName.setAutoincrement(false);
        this.addColumn(this.columnLastName);


        this.columnEmail = new DatabaseColumn();
        this.columnEmail.setSqlName(USER_SQL_COLUMN_EMAIL);
        this.columnEmail.setPropertyName(USER_PROPERTY_EMAIL);
        this.columnEmail.setLabel("Email");
        this.columnEmail.setDbType(DatabaseColumnType.Varchar);
		this.columnEmail.setDbTypeString("VARCHAR");
		this.columnEmail.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnEmail.setPk(false);
		this.columnEmail.setAutoincrement(false);
		this.columnEmail.setNullable(true);
		this.columnEmail.setAutoincrement(false);
        this.addColumn(this.columnEmail);


        // The phone column carries schema version 12, later than the version-6 columns above.
        this.columnPhone = new DatabaseColumn();
        this.columnPhone.setDatabaseSchemaVersion(12L);
        this.columnPhone.setSqlName(USER_SQL_COLUMN_PHONE);
        this.columnPhone.setPropertyName(USER_PROPERTY_PHONE);
        this.columnPhone.setLabel("Phone");
        this.columnPhone.setDbType(DatabaseColumnType.Varchar);
		this.columnPhone.setDbTypeString("VARCHAR");
		this.columnPhone.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnPhone.setPk(false);
		this.columnPhone.setAutoincrement(false);
		this.columnPhone.setNullable(true);
		this.columnPhone.setAutoincrement(false);
        this.addColumn(this.columnPhone);


        // An integer column stored as SQLite Integer and tagged with schema version 3, the same
        // value later given to columnForcePasswordChange and columnEmailNotifications.
        this.columnRole = new DatabaseColumn();
        this.columnRole.setDatabaseSchemaVersion(3L);
        this.columnRole.setSqlName(USER_SQL_COLUMN_ROLE);
        this.columnRole.setPropertyName(USER_PROPERTY_ROLE);
        this.columnRole.setLabel("Role");
        this.columnRole.setDbType(DatabaseColumnType.Integer);
		this.columnRole.setDbTypeString("INTEGER");
		this.columnRole.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnRole.setPk(false);
		this.columnRole.setAutoincrement(false);
		this.columnRole.setNullable(true);
		this.columnRole.setAutoincrement(false);
        this.addColumn(this.columnRole);


        // The mapping-layer type is Image with type string "IMAGE", while SQLite stores it as
        // Varchar, so the database holds text for this column rather than binary data.
        this.columnIcon = new DatabaseColumn();
        this.columnIcon.setSqlName(USER_SQL_COLUMN_ICON);
        this.columnIcon.setPropertyName(USER_PROPERTY_ICON);
        this.columnIcon.setLabel("Icon");
        this.columnIcon.setDbType(DatabaseColumnType.Image);
		this.columnIcon.setDbTypeString("IMAGE");
		this.columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnIcon.setPk(false);
		this.columnIcon.setAutoincrement(false);
		this.columnIcon.setNullable(true);
		this.columnIcon.setAutoincrement(false);
        this.addColumn(this.columnIcon);
        // Both auto-sync file flags are set on the icon column only after addColumn has been
        // called with it; no other column here sets them.
        this.columnIcon.setAutoSyncDownloadFile(true);
		this.columnIcon.setAutoSyncUploadFile(true);


        // A LocalFile column with no label and no type string, the only column built here that
        // calls setSync(false). It is added right after the icon column it serves.
        this.columnIconLocalPath = new DatabaseColumn();
        this.columnIconLocalPath.setSqlName(USER_SQL_COLUMN_ICONLOCALPATH);
        this.columnIconLocalPath.setPropertyName(USER_PROPERTY_ICONLOCALPATH);
        this.columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
		this.columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnIconLocalPath.setPk(false);
		this.columnIconLocalPath.setAutoincrement(false);
		this.columnIconLocalPath.setNullable(true);
		this.columnIconLocalPath.setSync(false);
		// Links the icon column to this local-path column. columnIcon was built in the block
		// above, so it is not null at this point.
		this.columnIcon.setLocalFileColumn(this.columnIconLocalPath);
        this.addColumn(this.columnIconLocalPath);


        // A Long in the mapping layer stored as SQLite Integer, tagged with schema version 19.
        // columnUserWorldId and columnTotalTime use the same Long-to-Integer pairing.
        this.columnBirthdate = new DatabaseColumn();
        this.columnBirthdate.setDatabaseSchemaVersion(19L);
        this.columnBirthdate.setSqlName(USER_SQL_COLUMN_BIRTHDATE);
        this.columnBirthdate.setPropertyName(USER_PROPERTY_BIRTHDATE);
        this.columnBirthdate.setLabel("Birthdate");
        this.columnBirthdate.setDbType(DatabaseColumnType.Long);
		this.columnBirthdate.setDbTypeString("LONG");
		this.columnBirthdate.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnBirthdate.setPk(false);
		this.columnBirthdate.setAutoincrement(false);
		this.columnBirthdate.setNullable(true);
		this.columnBirthdate.setAutoincrement(false);
        this.addColumn(this.columnBirthdate);


        // Typed PKInteger without being a key, like world_id. initRelationships uses it as the
        // foreign key of levelRelationship, pointing at LevelTable's columnOid.
        this.columnLevelId = new DatabaseColumn();
        this.columnLevelId.setSqlName(USER_SQL_COLUMN_LEVEL_ID);
        this.columnLevelId.setPropertyName(USER_PROPERTY_LEVEL_ID);
        this.columnLevelId.setLabel("Level_id");
        this.columnLevelId.setDbType(DatabaseColumnType.PKInteger);
		this.columnLevelId.setDbTypeString("PKINT");
		this.columnLevelId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnLevelId.setPk(false);
		this.columnLevelId.setAutoincrement(false);
		this.columnLevelId.setNullable(true);
		this.columnLevelId.setAutoincrement(false);
        this.addColumn(this.columnLevelId);


        // Points and rank are plain nullable integers with no schema version; they take part in no
        // relationship.
        this.columnPoints = new DatabaseColumn();
        this.columnPoints.setSqlName(USER_SQL_COLUMN_POINTS);
        this.columnPoints.setPropertyName(USER_PROPERTY_POINTS);
        this.columnPoints.setLabel("Points");
        this.columnPoints.setDbType(DatabaseColumnType.Integer);
		this.columnPoints.setDbTypeString("INTEGER");
		this.columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnPoints.setPk(false);
		this.columnPoints.setAutoincrement(false);
		this.columnPoints.setNullable(true);
		this.columnPoints.setAutoincrement(false);
        this.addColumn(this.columnPoints);


        this.columnRank = new DatabaseColumn();
        this.columnRank.setSqlName(USER_SQL_COLUMN_RANK);
        this.columnRank.setPropertyName(USER_PROPERTY_RANK);
        this.columnRank.setLabel("Rank");
        this.columnRank.setDbType(DatabaseColumnType.Integer);
		this.columnRank.setDbTypeString("INTEGER");
		this.columnRank.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnRank.setPk(false);
		this.columnRank.setAutoincrement(false);
		this.columnRank.setNullable(true);
		this.columnRank.setAutoincrement(false);
        this.addColumn(this.columnRank);


        // A Long stored as SQLite Integer. Unlike columnWorldId it is not typed PKInteger, and
        // initRelationships uses it in no relationship, so nothing in this class links it to
        // WorldTable.
        this.columnUserWorldId = new DatabaseColumn();
        this.columnUserWorldId.setSqlName(USER_SQL_COLUMN_USER_WORLD_ID);
        this.columnUserWorldId.setPropertyName(USER_PROPERTY_USER_WORLD_ID);
        this.columnUserWorldId.setLabel("User_world_id");
        this.columnUserWorldId.setDbType(DatabaseColumnType.Long);
		this.columnUserWorldId.setDbTypeString("LONG");
		this.columnUserWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserWorldId.setPk(false);
		this.columnUserWorldId.setAutoincrement(false);
		this.columnUserWorldId.setNullable(true);
		this.columnUserWorldId.setAutoincrement(false);
        this.addColumn(this.columnUserWorldId);


        // A Long column with no schema version, stored as SQLite Integer.
        this.columnTotalTime = new DatabaseColumn();
        this.columnTotalTime.setSqlName(USER_SQL_COLUMN_TOTAL_TIME);
        this.columnTotalTime.setPropertyName(USER_PROPERTY_TOTAL_TIME);
        this.columnTotalTime.setLabel("Total_time");
        this.columnTotalTime.setDbType(DatabaseColumnType.Long);
		this.columnTotalTime.setDbTypeString("LONG");
		this.columnTotalTime.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnTotalTime.setPk(false);
		this.columnTotalTime.setAutoincrement(false);
		this.columnTotalTime.setNullable(true);
		this.columnTotalTime.setAutoincrement(false);
        this.addColumn(this.columnTotalTime);


        // The counter columns that follow (games, correct answers, invalid answers) share one
        // shape: nullable INTEGER with no schema version.
        this.columnNumGames = new DatabaseColumn();
        this.columnNumGames.setSqlName(USER_SQL_COLUMN_NUM_GAMES);
        this.columnNumGames.setPropertyName(USER_PROPERTY_NUM_GAMES);
        this.columnNumGames.setLabel("Num_games");
        this.columnNumGames.setDbType(DatabaseColumnType.Integer);
		this.columnNumGames.setDbTypeString("INTEGER");
		this.columnNumGames.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnNumGames.setPk(false);
		this.columnNumGames.setAutoincrement(false);
		this.columnNumGames.setNullable(true);
		this.columnNumGames.setAutoincrement(false);
        this.addColumn(this.columnNumGames);


        this.columnNumCorrectAnswers = new DatabaseColumn();
        this.columnNumCorrectAnswers.setSqlName(USER_SQL_COLUMN_NUM_CORRECT_ANSWERS);
        this.columnNumCorrectAnswers.setPropertyName(USER_PROPERTY_NUM_CORRECT_ANSWERS);
        this.columnNumCorrectAnswers.setLabel("Num_correct_answers");
        this.columnNumCorrectAnswers.setDbType(DatabaseColumnType.Integer);
		this.columnNumCorrectAnswers.setDbTypeString("INTEGER");
		this.columnNumCorrectAnswers.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnNumCorrectAnswers.setPk(false);
		this.columnNumCorrectAnswers.setAutoincrement(false);
		this.columnNumCorrectAnswers.setNullable(true);
		this.columnNumCorrectAnswers.setAutoincrement(false);
        this.addColumn(this.columnNumCorrectAnswers);


        this.columnNumInvalidAnswers = new DatabaseColumn();
        this.columnNumInvalidAnswers.setSqlName(USER_SQL_COLUMN_NUM_INVALID_ANSWERS);
        this.columnNumInvalidAnswers.setPropertyName(USER_PROPERTY_NUM_INVALID_ANSWERS);
        this.columnNumInvalidAnswers.setLabel("Num_invalid_answers");
        this.columnNumInvalidAnswers.setDbType(DatabaseColumnType.Integer);
		this.columnNumInvalidAnswers.setDbTypeString("INTEGER");
		this.columnNumInvalidAnswers.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnNumInvalidAnswers.setPk(false);
		this.columnNumInvalidAnswers.setAutoincrement(false);
		this.columnNumInvalidAnswers.setNullable(true);
		this.columnNumInvalidAnswers.setAutoincrement(false);
        this.addColumn(this.columnNumInvalidAnswers);


        // The won, even and lost counters use the same nullable INTEGER pattern; nothing in this
        // class ties them together or checks their values.
        this.columnNumChallengesWon = new DatabaseColumn();
        this.columnNumChallengesWon.setSqlName(USER_SQL_COLUMN_NUM_CHALLENGES_WON);
        this.columnNumChallengesWon.setPropertyName(USER_PROPERTY_NUM_CHALLENGES_WON);
        this.columnNumChallengesWon.setLabel("Num_challenges_won");
        this.columnNumChallengesWon.setDbType(DatabaseColumnType.Integer);
		this.columnNumChallengesWon.setDbTypeString("INTEGER");
		this.columnNumChallengesWon.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnNumChallengesWon.setPk(false);
		this.columnNumChallengesWon.setAutoincrement(false);
		this.columnNumChallengesWon.setNullable(true);
		this.columnNumChallengesWon.setAutoincrement(false);
        this.addColumn(this.columnNumChallengesWon);


        this.columnNumChallengesEven = new DatabaseColumn();
        this.columnNumChallengesEven.setSqlName(USER_SQL_COLUMN_NUM_CHALLENGES_EVEN);
        this.columnNumChallengesEven.setPropertyName(USER_PROPERTY_NUM_CHALLENGES_EVEN);
        this.columnNumChallengesEven.setLabel("Num_challenges_even");
        this.columnNumChallengesEven.setDbType(DatabaseColumnType.Integer);
		this.columnNumChallengesEven.setDbTypeString("INTEGER");
		this.columnNumChallengesEven.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnNumChallengesEven.setPk(false);
		this.columnNumChallengesEven.setAutoincrement(false);
		this.columnNumChallengesEven.setNullable(true);
		this.columnNumChallengesEven.setAutoincrement(false);
        this.addColumn(this.columnNumChallengesEven);


        this.columnNumChallengesLost = new DatabaseColumn();
        this.columnNumChallengesLost.setSqlName(USER_SQL_COLUMN_NUM_CHALLENGES_LOST);
        this.columnNumChallengesLost.setPropertyName(USER_PROPERTY_NUM_CHALLENGES_LOST);
        this.columnNumChallengesLost.setLabel("Num_challenges_lost");
        this.columnNumChallengesLost.setDbType(DatabaseColumnType.Integer);
		this.columnNumChallengesLost.setDbTypeString("INTEGER");
		this.columnNumChallengesLost.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnNumChallengesLost.setPk(false);
		this.columnNumChallengesLost.setAutoincrement(false);
		this.columnNumChallengesLost.setNullable(true);
		this.columnNumChallengesLost.setAutoincrement(false);
        this.addColumn(this.columnNumChallengesLost);


        // Three more nullable integer totals with no schema version, closing the statistics group
        // before the tagged boolean columns.
        this.columnTotalQuestionPoints = new DatabaseColumn();
        this.columnTotalQuestionPoints.setSqlName(USER_SQL_COLUMN_TOTAL_QUESTION_POINTS);
        this.columnTotalQuestionPoints.setPropertyName(USER_PROPERTY_TOTAL_QUESTION_POINTS);
        this.columnTotalQuestionPoints.setLabel("Total_question_points");
        this.columnTotalQuestionPoints.setDbType(DatabaseColumnType.Integer);
		this.columnTotalQuestionPoints.setDbTypeString("INTEGER");
		this.columnTotalQuestionPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnTotalQuestionPoints.setPk(false);
		this.columnTotalQuestionPoints.setAutoincrement(false);
		this.columnTotalQuestionPoints.setNullable(true);
		this.columnTotalQuestionPoints.setAutoincrement(false);
        this.addColumn(this.columnTotalQuestionPoints);


        this.columnTotalQuestionsAdded = new DatabaseColumn();
        this.columnTotalQuestionsAdded.setSqlName(USER_SQL_COLUMN_TOTAL_QUESTIONS_ADDED);
        this.columnTotalQuestionsAdded.setPropertyName(USER_PROPERTY_TOTAL_QUESTIONS_ADDED);
        this.columnTotalQuestionsAdded.setLabel("Total_questions_added");
        this.columnTotalQuestionsAdded.setDbType(DatabaseColumnType.Integer);
		this.columnTotalQuestionsAdded.setDbTypeString("INTEGER");
		this.columnTotalQuestionsAdded.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnTotalQuestionsAdded.setPk(false);
		this.columnTotalQuestionsAdded.setAutoincrement(false);
		this.columnTotalQuestionsAdded.setNullable(true);
		this.columnTotalQuestionsAdded.setAutoincrement(false);
        this.addColumn(this.columnTotalQuestionsAdded);


        this.columnTotalQuestionReviews = new DatabaseColumn();
        this.columnTotalQuestionReviews.setSqlName(USER_SQL_COLUMN_TOTAL_QUESTION_REVIEWS);
        this.columnTotalQuestionReviews.setPropertyName(USER_PROPERTY_TOTAL_QUESTION_REVIEWS);
        this.columnTotalQuestionReviews.setLabel("Total_question_reviews");
        this.columnTotalQuestionReviews.setDbType(DatabaseColumnType.Integer);
		this.columnTotalQuestionReviews.setDbTypeString("INTEGER");
		this.columnTotalQuestionReviews.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnTotalQuestionReviews.setPk(false);
		this.columnTotalQuestionReviews.setAutoincrement(false);
		this.columnTotalQuestionReviews.setNullable(true);
		this.columnTotalQuestionReviews.setAutoincrement(false);
        this.addColumn(this.columnTotalQuestionReviews);


        // A Boolean column stored as SQLite Bool and tagged with schema version 3;
        // columnEmailNotifications below uses the same type and version.
        this.columnForcePasswordChange = new DatabaseColumn();
        this.columnForcePasswordChange.setDatabaseSchemaVersion(3L);
        this.columnForcePasswordChange.setSqlName(USER_SQL_COLUMN_FORCE_PASSWORD_CHANGE);
        this.columnForcePasswordChange.setPropertyName(USER_PROPERTY_FORCE_PASSWORD_CHANGE);
        this.columnForcePasswordChange.setLabel("Force_password_change");
        this.columnForcePasswordChange.setDbType(DatabaseColumnType.Boolean);
		this.columnForcePasswordChange.setDbTypeString("BOOLEAN");
		this.columnForcePasswordChange.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnForcePasswordChange.setPk(false);
		this.columnForcePasswordChange.setAutoincrement(false);
		this.columnForcePasswordChange.setNullable(true);
		this.columnForcePasswordChange.setAutoincrement(false);
        this.addColumn(this.columnForcePasswordChange);


        this.columnEmailNotifications = new DatabaseColumn();
        this.columnEmailNotifications.setDatabaseSchemaVersion(3L);
        this.columnEmailNotifications.setSqlName(USER_SQL_COLUMN_EMAIL_NOTIFICATIONS);
        this.columnEmailNotifications.setPropertyName(USER_PROPERTY_EMAIL_NOTIFICATIONS);
        this.columnEmailNotifications.setLabel("Email_notifications");
        this.columnEmailNotifications.setDbType(DatabaseColumnType.Boolean);
		this.columnEmailNotifications.setDbTypeString("BOOLEAN");
		this.columnEmailNotifications.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnEmailNotifications.setPk(false);
		this.columnEmailNotifications.setAutoincrement(false);
		this.columnEmailNotifications.setNullable(true);
		this.columnEmailNotifications.setAutoincrement(false);
        this.addColumn(this.columnEmailNotifications);


        // A varchar tagged with schema version 13, kept separate from columnUsername, which has no
        // schema version.
        this.columnLoginUsername = new DatabaseColumn();
        this.columnLoginUsername.setDatabaseSchemaVersion(13L);
        this.columnLoginUsername.setSqlName(USER_SQL_COLUMN_LOGIN_USERNAME);
        this.columnLoginUsername.setPropertyName(USER_PROPERTY_LOGIN_USERNAME);
        this.columnLoginUsername.setLabel("Login_username");
        this.columnLoginUsername.setDbType(DatabaseColumnType.Varchar);
		this.columnLoginUsername.setDbTypeString("VARCHAR");
		this.columnLoginUsername.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnLoginUsername.setPk(false);
		this.columnLoginUsername.setAutoincrement(false);
		this.columnLoginUsername.setNullable(true);
		this.columnLoginUsername.setAutoincrement(false);
        this.addColumn(this.columnLoginUsername);


        // First of three columns tagged with schema version 14; completed_percentage and language
        // below carry the same value.
        this.columnWorldCompleted = new DatabaseColumn();
        this.columnWorldCompleted.setDatabaseSchemaVersion(14L);
        this.columnWorldCompleted.setSqlName(USER_SQL_COLUMN_WORLD_COMPLETED);
        this.columnWorldCompleted.setPropertyName(USER_PROPERTY_WORLD_COMPLETED);
        this.columnWorldCompleted.setLabel("World_completed");
        this.columnWorldCompleted.setDbType(DatabaseColumnType.Boolean);
		this.columnWorldCompleted.setDbTypeString("BOOLEAN");
		this.columnWorldCompleted.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnWorldCompleted.setPk(false);
		this.columnWorldCompleted.setAutoincrement(false);
		this.columnWorldCompleted.setNullable(true);
		this.columnWorldCompleted.setAutoincrement(false);
        this.addColumn(this.columnWorldCompleted);


        // The only Float column in the table, stored as SQLite Float and tagged with schema
        // version 14.
        this.columnCompletedPercentage = new DatabaseColumn();
        this.columnCompletedPercentage.setDatabaseSchemaVersion(14L);
        this.columnCompletedPercentage.setSqlName(USER_SQL_COLUMN_COMPLETED_PERCENTAGE);
        this.columnCompletedPercentage.setPropertyName(USER_PROPERTY_COMPLETED_PERCENTAGE);
        this.columnCompletedPercentage.setLabel("Completed_percentage");
        this.columnCompletedPercentage.setDbType(DatabaseColumnType.Float);
		this.columnCompletedPercentage.setDbTypeString("FLOAT");
		this.columnCompletedPercentage.setSqliteType(SqliteDatabaseColumnType.Float);
        this.columnCompletedPercentage.setPk(false);
		this.columnCompletedPercentage.setAutoincrement(false);
		this.columnCompletedPercentage.setNullable(true);
		this.columnCompletedPercentage.setAutoincrement(false);
        this.addColumn(this.columnCompletedPercentage);


        this.columnLanguage = new DatabaseColumn();
        this.columnLanguage.setDatabaseSchemaVersion(14L);
        this.columnLanguage.setSqlName(USER_SQL_COLUMN_LANGUAGE);
        this.columnLanguage.setPropertyName(USER_PROPERTY_LANGUAGE);
        this.columnLanguage.setLabel("Language");
        this.columnLanguage.setDbType(DatabaseColumnType.Varchar);
		this.columnLanguage.setDbTypeString("VARCHAR");
		this.columnLanguage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnLanguage.setPk(false);
		this.columnLanguage.setAutoincrement(false);
		this.columnLanguage.setNullable(true);
		this.columnLanguage.setAutoincrement(false);
        this.addColumn(this.columnLanguage);


        // An integer tagged with schema version 16.
        this.columnAcceptedVersionPrivacyPolicy = new DatabaseColumn();
        this.columnAcceptedVersionPrivacyPolicy.setDatabaseSchemaVersion(16L);
        this.columnAcceptedVersionPrivacyPolicy.setSqlName(USER_SQL_COLUMN_ACCEPTED_VERSION_PRIVACY_POLICY);
        this.columnAcceptedVersionPrivacyPolicy.setPropertyName(USER_PROPERTY_ACCEPTED_VERSION_PRIVACY_POLICY);
        this.columnAcceptedVersionPrivacyPolicy.setLabel("Accepted_version_privacy_policy");
        this.columnAcceptedVersionPrivacyPolicy.setDbType(DatabaseColumnType.Integer);
		this.columnAcceptedVersionPrivacyPolicy.setDbTypeString("INTEGER");
		this.columnAcceptedVersionPrivacyPolicy.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnAcceptedVersionPrivacyPolicy.setPk(false);
		this.columnAcceptedVersionPrivacyPolicy.setAutoincrement(false);
		this.columnAcceptedVersionPrivacyPolicy.setNullable(true);
		this.columnAcceptedVersionPrivacyPolicy.setAutoincrement(false);
        this.addColumn(this.columnAcceptedVersionPrivacyPolicy);


        // An integer tagged with schema version 22, the highest schema version set on any column
        // here.
        this.columnAcceptedVersionUsePolicy = new DatabaseColumn();
        this.columnAcceptedVersionUsePolicy.setDatabaseSchemaVersion(22L);
        this.columnAcceptedVersionUsePolicy.setSqlName(USER_SQL_COLUMN_ACCEPTED_VERSION_USE_POLICY);
        this.columnAcceptedVersionUsePolicy.setPropertyName(USER_PROPERTY_ACCEPTED_VERSION_USE_POLICY);
        this.columnAcceptedVersionUsePolicy.setLabel("Accepted_version_use_policy");
        this.columnAcceptedVersionUsePolicy.setDbType(DatabaseColumnType.Integer);
		this.columnAcceptedVersionUsePolicy.setDbTypeString("INTEGER");
		this.columnAcceptedVersionUsePolicy.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnAcceptedVersionUsePolicy.setPk(false);
		this.columnAcceptedVersionUsePolicy.setAutoincrement(false);
		this.columnAcceptedVersionUsePolicy.setNullable(true);
		this.columnAcceptedVersionUsePolicy.setAutoincrement(false);
        this.addColumn(this.columnAcceptedVersionUsePolicy);


        // A boolean stored as SQLite Bool, tagged with schema version 18.
        this.columnIsValidEmail = new DatabaseColumn();
        this.columnIsValidEmail.setDatabaseSchemaVersion(18L);
        this.columnIsValidEmail.setSqlName(USER_SQL_COLUMN_IS_VALID_EMAIL);
        this.columnIsValidEmail.setPropertyName(USER_PROPERTY_IS_VALID_EMAIL);
        this.columnIsValidEmail.setLabel("Is_valid_email");
        this.columnIsValidEmail.setDbType(DatabaseColumnType.Boolean);
		this.columnIsValidEmail.setDbTypeString("BOOLEAN");
		this.columnIsValidEmail.setSqliteType(SqliteDatabaseColumnType.Bool);
        this.columnIsValidEmail.setPk(false);
		this.columnIsValidEmail.setAutoincrement(false);
		this.columnIsValidEmail.setNullable(true);
		this.columnIsValidEmail.setAutoincrement(false);
        this.addColumn(this.columnIsValidEmail);


        // Typed Char with the type string "STATUS" and assigned to statusColumn at the end of this
        // method. findOneWithColumn and findWithColumn filter on the status column and skip rows
        // whose value is 'D'.
        this.columnStatus = new DatabaseColumn();
        this.columnStatus.setSqlName(USER_SQL_COLUMN_STATUS);
        this.columnStatus.setPropertyName(USER_PROPERTY_STATUS);
        this.columnStatus.setLabel("Estado registro");
        this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
        this.addColumn(this.columnStatus);


        // The useralta, usermod and userbaja columns are typed PKInteger with their own type
        // strings (USER_ALTA, USER_MOD, USER_BAJA) and stored as SQLite Integer; none of them is
        // assigned a role at the end of this method or used in a relationship.
        this.columnUseralta = new DatabaseColumn();
        this.columnUseralta.setSqlName(USER_SQL_COLUMN_USERALTA);
        this.columnUseralta.setPropertyName(USER_PROPERTY_USERALTA);
        this.columnUseralta.setLabel("Usuario alta");
        this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		this.columnUseralta.setDbTypeString("USER_ALTA");
		this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
		this.columnUseralta.setAutoincrement(false);
		this.columnUseralta.setNullable(true);
		this.columnUseralta.setAutoincrement(false);
        this.addColumn(this.columnUseralta);


        this.columnUsermod = new DatabaseColumn();
        this.columnUsermod.setSqlName(USER_SQL_COLUMN_USERMOD);
        this.columnUsermod.setPropertyName(USER_PROPERTY_USERMOD);
        this.columnUsermod.setLabel("Usuario modificación");
        this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		this.columnUsermod.setDbTypeString("USER_MOD");
		this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUsermod.setPk(false);
		this.columnUsermod.setAutoincrement(false);
		this.columnUsermod.setNullable(true);
		this.columnUsermod.setAutoincrement(false);
        this.addColumn(this.columnUsermod);


        this.columnUserbaja = new DatabaseColumn();
        this.columnUserbaja.setSqlName(USER_SQL_COLUMN_USERBAJA);
        this.columnUserbaja.setPropertyName(USER_PROPERTY_USERBAJA);
        this.columnUserbaja.setLabel("Usuario baja");
        this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		this.columnUserbaja.setDbTypeString("USER_BAJA");
		this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
		this.columnUserbaja.setAutoincrement(false);
		this.columnUserbaja.setNullable(true);
		this.columnUserbaja.setAutoincrement(false);
        this.addColumn(this.columnUserbaja);


        // The fechaalta, fechamod and fechabaja columns are integers whose type strings read
        // CREATION_DATE, MODIFICATION_DATE and DELETION_DATE; the block at the end of this method
        // assigns them the created, modified and deleted roles.
        this.columnFechaalta = new DatabaseColumn();
        this.columnFechaalta.setSqlName(USER_SQL_COLUMN_FECHAALTA);
        this.columnFechaalta.setPropertyName(USER_PROPERTY_FECHAALTA);
        this.columnFechaalta.setLabel("Fecha alta");
        this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
		this.columnFechaalta.setDbTypeString("CREATION_DATE");
		this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
		this.columnFechaalta.setAutoincrement(false);
		this.columnFechaalta.setNullable(true);
		this.columnFechaalta.setAutoincrement(false);
        this.addColumn(this.columnFechaalta);


        this.columnFechamod = new DatabaseColumn();
        this.columnFechamod.setSqlName(USER_SQL_COLUMN_FECHAMOD);
        this.columnFechamod.setPropertyName(USER_PROPERTY_FECHAMOD);
        this.columnFechamod.setLabel("Fecha modificación");
        this.columnFechamod.setDbType(DatabaseColumnType.Integer);
		this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
		this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechamod.setPk(false);
		this.columnFechamod.setAutoincrement(false);
		this.columnFechamod.setNullable(true);
		this.columnFechamod.setAutoincrement(false);
        this.addColumn(this.columnFechamod);


        this.columnFechabaja = new DatabaseColumn();
        this.columnFechabaja.setSqlName(USER_SQL_COLUMN_FECHABAJA);
        this.columnFechabaja.setPropertyName(USER_PROPERTY_FECHABAJA);
        this.columnFechabaja.setLabel("Fecha baja");
        this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
		this.columnFechabaja.setDbTypeString("DELETION_DATE");
		this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
		this.columnFechabaja.setAutoincrement(false);
		this.columnFechabaja.setNullable(true);
		this.columnFechabaja.setAutoincrement(false);
        this.addColumn(this.columnFechabaja);


        // An integer with the type string "VERSION"; the block below makes it the table's version
        // column.
        this.columnSinVersion = new DatabaseColumn();
        this.columnSinVersion.setSqlName(USER_SQL_COLUMN_SIN_VERSION);
        this.columnSinVersion.setPropertyName(USER_PROPERTY_SIN_VERSION);
        this.columnSinVersion.setLabel("Versión registro");
        this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
        this.addColumn(this.columnSinVersion);


        // Assigns the audit roles from columns built above, so this block must stay after them;
        // moved earlier, each role field would receive a null column reference.
        this.versionColumn = this.columnSinVersion;
        this.createdAtColumn = this.columnFechaalta;
        this.modifiedAtColumn = this.columnFechamod;
        this.deletedAtColumn = this.columnFechabaja;
        this.statusColumn = this.columnStatus;
    }

    /**
     * Returns null without building anything when cursorHasPrimaryKeyAndAlias rejects the cursor;
     * otherwise makes a User through createNewObject and lets the inherited fill method copy the
     * current row into it. Callers that loop over rows get null for each rejected row.
     */
    @Override
    public User buildObjectFromNativeQueryCursor(Cursor cursor)
    {
        if (!this.cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }

        User object = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(object, cursor);
        return object;
    }

    /**
     * Same as the variant without a prefix, except that both the key check and the fill use
     * aliasPrefix, so a joined query whose user columns are prefixed can be read into a User.
     */
    @Override
    public User buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String aliasPrefix)
    {
        if (!this.cursorHasPrimaryKeyAndAlias(cursor, aliasPrefix)) {
            return null;
        }

        User object = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(object, cursor, aliasPrefix);
        return object;
    }

    /**
     * Returns the first non-deleted row whose column equals value, or null when no row matches. It
     * has no catch, so exceptions from the query or from building the object reach the caller; the
     * cursor is still closed in the finally block.
     */
    public User findOneWithColumn(DatabaseColumn column, Object value)
    {
        // Only the value is bound through the ? placeholder. The table name, column name, status
        // column name, the 'D' literal and the order-by text are formatted straight into the SQL.
        // For columnEmail this gives "SELECT * FROM user WHERE email = ? AND status != 'D' "
        // followed by whatever getOrderByPart returns.
        String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        // value.toString() is bound as a string argument, so a null value throws
        // NullPointerException here, before any query runs. Numbers are passed in their text form,
        // for example 42 becomes "42".
        Cursor cursor = this.database.executeSelect(sqlQuery, new String[] {value.toString()});
        try {
            // The loop body returns on its first pass, so at most one row is read. If
            // buildObjectFromNativeQueryCursor rejects that row, null is returned even though a
            // row matched.
            while (cursor.moveToNext()) {
                return this.buildObjectFromNativeQueryCursor(cursor);
            }
            return null;
        }
        finally {
            // Runs on every exit, including the early return inside the loop, so the cursor is
            // closed whether one row, no row or an exception comes back.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the same SQL shape and status filter as findOneWithColumn but collects every matching
     * row in cursor order. An empty match gives an empty list, not null.
     */
    public ArrayList<User> findWithColumn(DatabaseColumn column, Object value)
    {
        ArrayList<User> arrayObjects = new ArrayList<User>();
        String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
        // executeSelect is called before the try block, so an exception it throws escapes to the
        // caller instead of being turned into a null result by the catch below.
        Cursor cursor = this.database.executeSelect(sqlQuery, new String[] {value.toString()});
        try {
            while (cursor.moveToNext()) {
                // Each row goes through buildObjectFromNativeQueryCursor, so a row it rejects adds
                // a null element rather than being skipped.
                arrayObjects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
            return arrayObjects;
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs the caller's SQL as given, with no bound arguments and no status filter added. The
     * result must contain the table's key columns for cursorHasPrimaryKeyAndAlias to accept a row.
     * It returns an empty list for no rows and null if reading fails, while an exception from
     * executeSelect propagates.
     */
    public ArrayList<User> findWithNativeSql(String sql)
    {
        ArrayList<User> arrayObjects = new ArrayList<User>();
        Cursor cursor = this.database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                arrayObjects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
            return arrayObjects;
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Delegates to the inherited fillArrayObjectsWithCriteria and always returns the list it
     * filled, never null. Any status filtering is left to the Criteria and the inherited method,
     * not added here.
     */
    public ArrayList<User> findWithCriteria(Criteria criteria)
    {
        ArrayList<User> arrayObjects = new ArrayList<User>();
        this.fillArrayObjectsWithCriteria(criteria, arrayObjects);
        return arrayObjects;

    }

    /**
     * Builds an MDFCriteriaLazyArrayList from the criteria and this table and returns it without
     * calling fillArrayObjectsWithCriteria here, unlike the eager findWithCriteria.
     */
    public MDFCriteriaLazyArrayList<User> findWithCriteriaLazy(Criteria criteria)
    {
        return new MDFCriteriaLazyArrayList<User>(criteria, this);
    }

    /**
     * Uses a Criteria created for this table with no conditions added, so which rows come back is
     * decided entirely by that Criteria's defaults and the inherited fill method.
     */
    public ArrayList<User> findAll()
    {
        ArrayList<User> arrayObjects = new ArrayList<User>();
        Criteria criteria = new Criteria(this);
        this.fillArrayObjectsWithCriteria(criteria, arrayObjects);
        return arrayObjects;

    }

    /**
     * Fills the full list of matches and then returns the first element, or null when the list is
     * empty. Every matching row is still built, so a criteria without a limit can do much more
     * work than the single result needs.
     */
    public User findOneWithCriteria(Criteria criteria)
    {
        ArrayList<User> arrayObjects = new ArrayList<User>();
        this.fillArrayObjectsWithCriteria(criteria, arrayObjects);
        if (arrayObjects.size() > 0) {
            return arrayObjects.get(0);
        }
        return null;

    }

    /**
     * Like the other relationship getters below, this only returns the field; it is null until
     * initRelationships has assigned it.
     */
    public TableRelationship getMakesCommentRelationship()
    {
        return this.makes_commentRelationship;
    }

    public TableRelationship getWildcardsRelationship()
    {
        return this.wildcardsRelationship;
    }

    public TableRelationship getTokensRelationship()
    {
        return this.tokensRelationship;
    }

    public TableRelationship getGamesRelationship()
    {
        return this.gamesRelationship;
    }

    public TableRelationship getOpponentGamesRelationship()
    {
        return this.opponent_gamesRelationship;
    }

    public TableRelationship getGameQuestionUserAnswersRelationship()
    {
        return this.gameQuestionUserAnswersRelationship;
    }

    public TableRelationship getUserGamesRelationship()
    {
        return this.userGamesRelationship;
    }

    public TableRelationship getUserAchievementsRelationship()
    {
        return this.userAchievementsRelationship;
    }

    public TableRelationship getUserPointsRelationship()
    {
        return this.userPointsRelationship;
    }

    /**
     * The world, level and chatroom-parent getters return the three relationships in which this
     * table holds the foreign key.
     */
    public TableRelationship getWorldRelationship()
    {
        return this.worldRelationship;
    }

    public TableRelationship getLevelRelationship()
    {
        return this.levelRelationship;
    }
    
    public TableRelationship getChatroomParentRelationship()
    {
        return this.chatroom_parentRelationship;
    }

    /**
     * Registers twelve relationships, all with CascadeTypeNoAction: nine OneToMany ones where this
     * table's oid is the primary key and another table holds a user-id column, then three
     * ManyToOne ones where this table holds the foreign key. It reads columns of other tables
     * through database, so those tables must already have run initColumns; otherwise null column
     * references are added.
     */
    @Override
    public void initRelationships()
    {

        // The comment relationship pairs this table's columnOid with CommentTable's columnUserId,
        // so each Comment row points back to one User. Its inverse name is "comment_made".
        this.makes_commentRelationship = new TableRelationship();
        this.makes_commentRelationship.setForeignKeyTable(CommentTable.getCurrent());
        this.makes_commentRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.makes_commentRelationship.setName(USER_MAKES_COMMENT_RELATIONSHIP_NAME);
        this.makes_commentRelationship.setInverseName("comment_made");
        this.makes_commentRelationship.setType(TableRelationshipType.OneToMany);
        this.makes_commentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.makes_commentRelationship.addPrimaryKeyColumn(this.columnOid);
        // The cast to BaseWikiQuizDatabase throws ClassCastException if database is some other
        // type. Each relationship below repeats this cast to reach another table's column fields.
        this.makes_commentRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).commentTable.columnUserId);
        this.addRelationship(this.makes_commentRelationship);

        // Wildcard rows refer to their user through WildcardTable's columnUserId; the inverse name
        // is "wildcard".
        this.wildcardsRelationship = new TableRelationship();
        this.wildcardsRelationship.setForeignKeyTable(WildcardTable.getCurrent());
        this.wildcardsRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.wildcardsRelationship.setName(USER_WILDCARDS_RELATIONSHIP_NAME);
        this.wildcardsRelationship.setInverseName("wildcard");
        this.wildcardsRelationship.setType(TableRelationshipType.OneToMany);
        this.wildcardsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.wildcardsRelationship.addPrimaryKeyColumn(this.columnOid);
        this.wildcardsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).wildcardTable.columnUserId);
        this.addRelationship(this.wildcardsRelationship);

        // UserTokenTable's columnUserId is the foreign key; the inverse name is "token".
        this.tokensRelationship = new TableRelationship();
        this.tokensRelationship.setForeignKeyTable(UserTokenTable.getCurrent());
        this.tokensRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.tokensRelationship.setName(USER_TOKENS_RELATIONSHIP_NAME);
        this.tokensRelationship.setInverseName("token");
        this.tokensRelationship.setType(TableRelationshipType.OneToMany);
        this.tokensRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.tokensRelationship.addPrimaryKeyColumn(this.columnOid);
        this.tokensRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).userTokenTable.columnUserId);
        this.addRelationship(this.tokensRelationship);

        // The first of two relationships to GameTable; it goes through columnUserId and its
        // inverse is named "user".
        this.gamesRelationship = new TableRelationship();
        this.gamesRelationship.setForeignKeyTable(GameTable.getCurrent());
        this.gamesRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.gamesRelationship.setName(USER_GAMES_RELATIONSHIP_NAME);
        this.gamesRelationship.setInverseName("user");
        this.gamesRelationship.setType(TableRelationshipType.OneToMany);
        this.gamesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.gamesRelationship.addPrimaryKeyColumn(this.columnOid);
        this.gamesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).gameTable.columnUserId);
        this.addRelationship(this.gamesRelationship);

        // Also targets GameTable but through columnOpponentId with the inverse name "opponent", so
        // a game links to one user as player and possibly another as opponent, and the two links
        // stay distinct by name and column.
        this.opponent_gamesRelationship = new TableRelationship();
        this.opponent_gamesRelationship.setForeignKeyTable(GameTable.getCurrent());
        this.opponent_gamesRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.opponent_gamesRelationship.setName(USER_OPPONENT_GAMES_RELATIONSHIP_NAME);
        this.opponent_gamesRelationship.setInverseName("opponent");
        this.opponent_gamesRelationship.setType(TableRelationshipType.OneToMany);
        this.opponent_gamesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.opponent_gamesRelationship.addPrimaryKeyColumn(this.columnOid);
        this.opponent_gamesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).gameTable.columnOpponentId);
        this.addRelationship(this.opponent_gamesRelationship);

        // GameQuestionUserAnswerTable's columnUserId is the foreign key. Its inverse name "user"
        // repeats the one used for games, but on a different foreign table.
        this.gameQuestionUserAnswersRelationship = new TableRelationship();
        this.gameQuestionUserAnswersRelationship.setForeignKeyTable(GameQuestionUserAnswerTable.getCurrent());
        this.gameQuestionUserAnswersRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.gameQuestionUserAnswersRelationship.setName(USER_GAMEQUESTIONUSERANSWERS_RELATIONSHIP_NAME);
        this.gameQuestionUserAnswersRelationship.setInverseName("user");
        this.gameQuestionUserAnswersRelationship.setType(TableRelationshipType.OneToMany);
        this.gameQuestionUserAnswersRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.gameQuestionUserAnswersRelationship.addPrimaryKeyColumn(this.columnOid);
        this.gameQuestionUserAnswersRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).gameQuestionUserAnswerTable.columnUserId);
        this.addRelationship(this.gameQuestionUserAnswersRelationship);

        // GameUserTable's columnUserId is the foreign key, with the inverse name "user".
        this.userGamesRelationship = new TableRelationship();
        this.userGamesRelationship.setForeignKeyTable(GameUserTable.getCurrent());
        this.userGamesRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.userGamesRelationship.setName(USER_USERGAMES_RELATIONSHIP_NAME);
        this.userGamesRelationship.setInverseName("user");
        this.userGamesRelationship.setType(TableRelationshipType.OneToMany);
        this.userGamesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.userGamesRelationship.addPrimaryKeyColumn(this.columnOid);
        this.userGamesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).gameUserTable.columnUserId);
        this.addRelationship(this.userGamesRelationship);

        // UserAchievementTable's columnUserId is the foreign key, with the inverse name "user".
        this.userAchievementsRelationship = new TableRelationship();
        this.userAchievementsRelationship.setForeignKeyTable(UserAchievementTable.getCurrent());
        this.userAchievementsRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.userAchievementsRelationship.setName(USER_USERACHIEVEMENTS_RELATIONSHIP_NAME);
        this.userAchievementsRelationship.setInverseName("user");
        this.userAchievementsRelationship.setType(TableRelationshipType.OneToMany);
        this.userAchievementsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.userAchievementsRelationship.addPrimaryKeyColumn(this.columnOid);
        this.userAchievementsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).userAchievementTable.columnUserId);
        this.addRelationship(this.userAchievementsRelationship);

        // The last OneToMany relationship; UserPointTable's columnUserId is the foreign key and
        // the inverse is named "user".
        this.userPointsRelationship = new TableRelationship();
        this.userPointsRelationship.setForeignKeyTable(UserPointTable.getCurrent());
        this.userPointsRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        this.userPointsRelationship.setName(USER_USERPOINTS_RELATIONSHIP_NAME);
        this.userPointsRelationship.setInverseName("user");
        this.userPointsRelationship.setType(TableRelationshipType.OneToMany);
        this.userPointsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.userPointsRelationship.addPrimaryKeyColumn(this.columnOid);
        this.userPointsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).userPointTable.columnUserId);
        this.addRelationship(this.userPointsRelationship);

        // Reverses the roles above: this table is the foreign-key side and WorldTable the
        // primary-key side. columnWorldId is paired with WorldTable's columnOid, making the
        // relationship ManyToOne.
        this.worldRelationship = new TableRelationship();
        this.worldRelationship.setForeignKeyTable(UserTable.getCurrent());
        this.worldRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        this.worldRelationship.setName(USER_WORLD_RELATIONSHIP_NAME);
        this.worldRelationship.setInverseName("world");
        this.worldRelationship.setType(TableRelationshipType.ManyToOne);
        this.worldRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.worldRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).worldTable.columnOid);
        this.worldRelationship.addForeignKeyColumn(this.columnWorldId);
        this.addRelationship(this.worldRelationship);

        // ManyToOne towards LevelTable, pairing columnLevelId with LevelTable's columnOid.
        this.levelRelationship = new TableRelationship();
        this.levelRelationship.setForeignKeyTable(UserTable.getCurrent());
        this.levelRelationship.setPrimaryKeyTable(LevelTable.getCurrent());
        this.levelRelationship.setName(USER_LEVEL_RELATIONSHIP_NAME);
        this.levelRelationship.setInverseName("level");
        this.levelRelationship.setType(TableRelationshipType.ManyToOne);
        this.levelRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.levelRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).levelTable.columnOid);
        this.levelRelationship.addForeignKeyColumn(this.columnLevelId);
        this.addRelationship(this.levelRelationship);

        // ManyToOne towards ChatRoomTable, with the same name and inverse name "chatroom_parent".
        this.chatroom_parentRelationship = new TableRelationship();
        this.chatroom_parentRelationship.setForeignKeyTable(UserTable.getCurrent());
        this.chatroom_parentRelationship.setPrimaryKeyTable(ChatRoomTable.getCurrent());
        this.chatroom_parentRelationship.setName(USER_CHATROOM_PARENT_RELATIONSHIP_NAME);
        this.chatroom_parentRelationship.setInverseName("chatroom_parent");
        this.chatroom_parentRelationship.setType(TableRelationshipType.ManyToOne);
        this.chatroom_parentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        this.chatroom_parentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).chatRoomTable.columnOid);
        // The foreign-key column here is this table's own columnOid, not a separate id column, so
        // the link pairs a user's oid directly with ChatRoomTable's columnOid.
        this.chatroom_parentRelationship.addForeignKeyColumn(this.columnOid);
        this.addRelationship(this.chatroom_parentRelationship);
    }

}
