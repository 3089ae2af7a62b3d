/*
 * Describes the world table to an Android SQLite object mapper built on BaseTable, and reads its
 * rows back as World objects. The class holds the table's names and one DatabaseColumn per column.
 * initColumns builds and registers those columns, and initRelationships links this table to eleven
 * related tables. The finders either build SQL text themselves and turn each cursor row into a
 * World through buildObjectFromNativeQueryCursor, or pass a Criteria to inherited BaseTable
 * helpers. The column fields start out null and are filled by initColumns, and initRelationships
 * reads columnOid and columnThemeId, so initColumns has to run first. The class is abstract and is
 * used through a subclass.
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

public abstract class BaseWorldTable extends BaseTable {
    /**
     * Logical table name, assigned to name in the constructor. It differs from the SQL table name
     * below only by its capital letter, so code that compares table names must know which of the
     * two it holds.
     */
    public final static String WORLD_TABLE_NAME = "World";
    /**
     * SQL table name, assigned to sqlTableName in the constructor. findOneWithColumn and
     * findWithColumn put sqlTableName straight into their SELECT text after FROM, so this string
     * must stay a valid SQLite identifier.
     */
    public final static String WORLD_SQL_TABLE_NAME = "world";
    /**
     * The primary key is stored in SQL column id but exposed as property oid. Among the column
     * constants this is the only pair whose SQL and property names differ; every other property
     * constant repeats its SQL name character for character. Code that maps between SQL and
     * property names must not assume they always match.
     */
    public final static String WORLD_SQL_COLUMN_OID = "id";
    /**
     * Holds the key of a theme row. initRelationships uses columnThemeId, built from this name, as
     * the foreign key column of the ManyToOne theme relationship, where ThemeTable's oid is the
     * primary key side.
     */
    public final static String WORLD_SQL_COLUMN_THEME_ID = "theme_id";
    /**
     * w_id and world_token are registered in initColumns with schema version tag 8. They are
     * separate columns from the id primary key, and nothing in this class links their values to
     * oid.
     */
    public final static String WORLD_SQL_COLUMN_W_ID = "w_id";
    public final static String WORLD_SQL_COLUMN_WORLD_TOKEN = "world_token";
    public final static String WORLD_SQL_COLUMN_NAME = "name";
    public final static String WORLD_SQL_COLUMN_SUB_TITLE = "sub_title";
    public final static String WORLD_SQL_COLUMN_NUM_GAME_QUESTIONS = "num_game_questions";
    public final static String WORLD_SQL_COLUMN_QUESTION_POINTS = "question_points";
    public final static String WORLD_SQL_COLUMN_QUESTION_RESPONSE_MAX_TIME = "question_response_max_time";
    public final static String WORLD_SQL_COLUMN_QUESTION_EXTRA_TIME = "question_extra_time";
    public final static String WORLD_SQL_COLUMN_QUESTION_SHOW_ANSWER = "question_show_answer";
    public final static String WORLD_SQL_COLUMN_QUESTION_MAX_CHARACTERS = "question_max_characters";
    public final static String WORLD_SQL_COLUMN_QUESTION_REVIEW_POINTS = "question_review_points";
    public final static String WORLD_SQL_COLUMN_QUESTION_ADDED_POINTS = "question_added_points";
    public final static String WORLD_SQL_COLUMN_MIN_CORRECT_ANSWERS = "min_correct_answers";
    public final static String WORLD_SQL_COLUMN_CAN_ADD_NEW_QUESTION = "can_add_new_question";
    public final static String WORLD_SQL_COLUMN_CAN_RIGHT_QUESTION = "can_right_question";
    public final static String WORLD_SQL_COLUMN_ANSWER_MAX_CHARACTERS = "answer_max_characters";
    public final static String WORLD_SQL_COLUMN_LEGAL_INFO = "legal_info";
    public final static String WORLD_SQL_COLUMN_CAN_PLAY = "can_play";
    public final static String WORLD_SQL_COLUMN_MESSAGE_CANT_PLAY = "message_cant_play";
    public final static String WORLD_SQL_COLUMN_IS_PUBLIC = "is_public";
    public final static String WORLD_SQL_COLUMN_SHOWS_HELP = "shows_help";
    /**
     * shows_links here and show_links further down are two different SQL columns with two
     * different property names. initColumns registers both as nullable booleans, tagging
     * shows_links with schema version 4 and show_links with version 6, so changing one constant
     * leaves the other column unchanged.
     */
    public final static String WORLD_SQL_COLUMN_SHOWS_LINKS = "shows_links";
    public final static String WORLD_SQL_COLUMN_CAN_SELECT_CATEGORY = "can_select_category";
    public final static String WORLD_SQL_COLUMN_ANALYTICS_CODE = "analytics_code";
    public final static String WORLD_SQL_COLUMN_IS_SHOW_LEVEL_LIST = "is_show_level_list";
    public final static String WORLD_SQL_COLUMN_SHOWS_ADS = "shows_ads";
    public final static String WORLD_SQL_COLUMN_CAN_SEARCH_FRIENDS = "can_search_friends";
    public final static String WORLD_SQL_COLUMN_SHOW_ACHIEVEMENTS = "show_achievements";
    /**
     * The three parse_ columns are plain nullable VARCHAR columns in initColumns. Nothing in this
     * class reads or interprets their values; they are mapped into World objects like any other
     * text column.
     */
    public final static String WORLD_SQL_COLUMN_PARSE_APP_ID = "parse_app_id";
    public final static String WORLD_SQL_COLUMN_PARSE_CLIENT_KEY = "parse_client_key";
    public final static String WORLD_SQL_COLUMN_PARSE_SERVER_URL = "parse_server_url";
    public final static String WORLD_SQL_COLUMN_MESSAGE_GAME_EXPIRED = "message_game_expired";
    public final static String WORLD_SQL_COLUMN_MESSAGE_GAME_END = "message_game_end";
    public final static String WORLD_SQL_COLUMN_MESSAGE_TIME = "message_time";
    /**
     * date_game_end and date_game_expired are the only columns in this table built with the
     * framework type DateTime. initColumns pairs them with SQLite storage type Integer.
     */
    public final static String WORLD_SQL_COLUMN_DATE_GAME_END = "date_game_end";
    public final static String WORLD_SQL_COLUMN_DATE_GAME_EXPIRED = "date_game_expired";
    public final static String WORLD_SQL_COLUMN_WORLD_ALLOW_CHALLENGES = "world_allow_challenges";
    public final static String WORLD_SQL_COLUMN_START_TIME = "start_time";
    public final static String WORLD_SQL_COLUMN_END_TIME = "end_time";
    public final static String WORLD_SQL_COLUMN_SHOW_LINKS = "show_links";
    public final static String WORLD_SQL_COLUMN_NUM_CATEGORIES = "num_categories";
    public final static String WORLD_SQL_COLUMN_SHOW_HOT_SPOTS = "show_hot_spots";
    public final static String WORLD_SQL_COLUMN_WORLD_USER_ICON_MODE = "world_user_icon_mode";
    public final static String WORLD_SQL_COLUMN_WORLD_FEEDBACK_DELAY = "world_feedback_delay";
    public final static String WORLD_SQL_COLUMN_MULTIMEDIA_IMAGE_SHOW_TIME = "multimedia_image_show_time";
    public final static String WORLD_SQL_COLUMN_OFFLINE_DOWNLOAD_TEXT = "offline_download_text";
    public final static String WORLD_SQL_COLUMN_OFFLINE_DOWNLOAD_QUESTION = "offline_download_question";
    public final static String WORLD_SQL_COLUMN_OFFLINE_UPDATE_TEXT = "offline_update_text";
    public final static String WORLD_SQL_COLUMN_OFFLINE_UPDATE_QUESTION = "offline_update_question";
    public final static String WORLD_SQL_COLUMN_OFFLINE_DELETE_TEXT = "offline_delete_text";
    public final static String WORLD_SQL_COLUMN_OFFLINE_DELETE_QUESTION = "offline_delete_question";
    public final static String WORLD_SQL_COLUMN_OFFLINE_HEADER_WARNING = "offline_header_warning";
    public final static String WORLD_SQL_COLUMN_OFFLINE_HEADER_DOWNLOADING = "offline_header_downloading";
    public final static String WORLD_SQL_COLUMN_OFFLINE_HEADER_UPDATING = "offline_header_updating";
    public final static String WORLD_SQL_COLUMN_OFFLINE_HEADER_DELETING = "offline_header_deleting";
    public final static String WORLD_SQL_COLUMN_SUPPORT_EMAIL = "support_email";
    public final static String WORLD_SQL_COLUMN_PLAY_IN_GROUPS = "play_in_groups";
    public final static String WORLD_SQL_COLUMN_SHOW_OTHER_GROUP_USERS_IN_RANKING = "show_other_group_users_in_ranking";
    public final static String WORLD_SQL_COLUMN_RANKING_GROUP_ID = "ranking_group_id";
    public final static String WORLD_SQL_COLUMN_MONITOR_DOCUMENTATION = "monitor_documentation";
    public final static String WORLD_SQL_COLUMN_POINTS_DOCUMENTATION = "points_documentation";
    public final static String WORLD_SQL_COLUMN_CAN_RATE_DOCUMENTATION = "can_rate_documentation";
    public final static String WORLD_SQL_COLUMN_CAN_COMMENT_DOCUMENTATION = "can_comment_documentation";
    public final static String WORLD_SQL_COLUMN_CAN_FAVOURITE_DOCUMENTATION = "can_favourite_documentation";
    public final static String WORLD_SQL_COLUMN_CAN_DOWNLOAD_DOCUMENTATION = "can_download_documentation";
    public final static String WORLD_SQL_COLUMN_CAN_SHARE_DOCUMENTS = "can_share_documents";
    public final static String WORLD_SQL_COLUMN_CAN_UPLOAD_DOCUMENTS = "can_upload_documents";
    public final static String WORLD_SQL_COLUMN_DOCUMENTATION_QUESTION_TIME = "documentation_question_time";
    public final static String WORLD_SQL_COLUMN_DOCUMENTATION_GAME_MODE = "documentation_game_mode";
    public final static String WORLD_SQL_COLUMN_LEVEL_COMPLETION = "level_completion";
    public final static String WORLD_SQL_COLUMN_WORLD_COMPLETE_PERCENTAGE = "world_complete_percentage";
    public final static String WORLD_SQL_COLUMN_ADVANCED_DOCUMENTATION_VIEW_MODE = "advanced_documentation_view_mode";
    public final static String WORLD_SQL_COLUMN_CAN_CHANGE_DOCUMENTATION_VIEW_MODE = "can_change_documentation_view_mode";
    public final static String WORLD_SQL_COLUMN_TRANSLATION_VERSION = "translation_version";
    public final static String WORLD_SQL_COLUMN_CUSTOM_ICONS_VERSION = "custom_icons_version";
    public final static String WORLD_SQL_COLUMN_DOCUMENTATION_AUTOPLAY = "documentation_autoplay";
    public final static String WORLD_SQL_COLUMN_LAST_VERSION_PRIVACY_POLICY = "last_version_privacy_policy";
    public final static String WORLD_SQL_COLUMN_LAST_VERSION_USE_POLICY = "last_version_use_policy";
    public final static String WORLD_SQL_COLUMN_PRIVACY_POLICY_ENABLED = "privacy_policy_enabled";
    public final static String WORLD_SQL_COLUMN_USE_POLICY_ENABLED = "use_policy_enabled";
    public final static String WORLD_SQL_COLUMN_THIRD_PARTY_AUTHENTICATION = "third_party_authentication";
    public final static String WORLD_SQL_COLUMN_THIRD_PARTY_AUTHENTICATION_URL = "third_party_authentication_url";
    public final static String WORLD_SQL_COLUMN_WORLD_MODE = "world_mode";
    public final static String WORLD_SQL_COLUMN_ESTIMATED_GAME_DURATION = "estimated_game_duration";
    public final static String WORLD_SQL_COLUMN_SHOW_PLAY_FILTER = "show_play_filter";
    public final static String WORLD_SQL_COLUMN_SHOW_QUESTION_FILTER = "show_question_filter";
    public final static String WORLD_SQL_COLUMN_SHOW_FAVOURITE_FILTER = "show_favourite_filter";
    public final static String WORLD_SQL_COLUMN_SHOW_NEW_FILTER = "show_new_filter";
    public final static String WORLD_SQL_COLUMN_SHOW_ORDER_FILTER = "show_order_filter";
    public final static String WORLD_SQL_COLUMN_SHOW_COMPLETED_FILTER = "show_completed_filter";
    public final static String WORLD_SQL_COLUMN_SHOW_USER_RANKING = "show_user_ranking";
    public final static String WORLD_SQL_COLUMN_SHOW_USER_LEVEL = "show_user_level";
    public final static String WORLD_SQL_COLUMN_HAS_LINKEDIN_LOGIN = "has_linkedin_login";
    public final static String WORLD_SQL_COLUMN_HAS_FACEBOOK_LOGIN = "has_facebook_login";
    public final static String WORLD_SQL_COLUMN_HAS_CREATE_ACCOUNT = "has_create_account";
    public final static String WORLD_SQL_COLUMN_AUTO_REGISTER_VALIDATION = "auto_register_validation";
    public final static String WORLD_SQL_COLUMN_USE_POLICY_TEXT = "use_policy_text";
    public final static String WORLD_SQL_COLUMN_USE_POLICY_TITLE = "use_policy_title";
    public final static String WORLD_SQL_COLUMN_USE_POLICY_CHECKBOX = "use_policy_checkbox";
    public final static String WORLD_SQL_COLUMN_PRIVACY_POLICY_TEXT = "privacy_policy_text";
    public final static String WORLD_SQL_COLUMN_PRIVACY_POLICY_TITLE = "privacy_policy_title";
    public final static String WORLD_SQL_COLUMN_PRIVACY_POLICY_CHECKBOX = "privacy_policy_checkbox";
    public final static String WORLD_SQL_COLUMN_SPLASH_BG_IMAGE = "splash_bg_image";
    public final static String WORLD_SQL_COLUMN_SPLASH_FG_IMAGE = "splash_fg_image";
    public final static String WORLD_SQL_COLUMN_SHOW_DOWNLOAD_FILTER = "show_download_filter";
    public final static String WORLD_SQL_COLUMN_SHOW_LINK_FILTER = "show_link_filter";
    /**
     * From fechaalta through sin_version come the bookkeeping columns. At the end of initColumns,
     * fechaalta, fechamod and fechabaja are handed to createdAtColumn, modifiedAtColumn and
     * deletedAtColumn, status to statusColumn, and sin_version to versionColumn. The useralta,
     * usermod and userbaja columns are registered but not handed to any such field.
     */
    public final static String WORLD_SQL_COLUMN_FECHAALTA = "fechaalta";
    public final static String WORLD_SQL_COLUMN_USERALTA = "useralta";
    public final static String WORLD_SQL_COLUMN_FECHAMOD = "fechamod";
    public final static String WORLD_SQL_COLUMN_USERMOD = "usermod";
    public final static String WORLD_SQL_COLUMN_FECHABAJA = "fechabaja";
    public final static String WORLD_SQL_COLUMN_USERBAJA = "userbaja";
    public final static String WORLD_SQL_COLUMN_STATUS = "status";
    public final static String WORLD_SQL_COLUMN_SIN_VERSION = "sin_version";
    /**
     * Relationship names, each passed to setName on one TableRelationship in initRelationships.
     * The inverse names used there, such as bet, tab and world, are written inline as literals
     * rather than as constants in this class.
     */
    public final static String WORLD_BETS_RELATIONSHIP_NAME = "bets";
    public final static String WORLD_TABS_RELATIONSHIP_NAME = "tabs";
    public final static String WORLD_AVATARS_RELATIONSHIP_NAME = "avatars";
    public final static String WORLD_DIFFICULTIES_RELATIONSHIP_NAME = "difficulties";
    public final static String WORLD_SHARE_TIMES_RELATIONSHIP_NAME = "share_times";
    public final static String WORLD_LOCALES_RELATIONSHIP_NAME = "locales";
    /**
     * These two names use camel case while the other relationship names use lower case with
     * underscores. Both are passed to setName unchanged, so anything that looks a relationship up
     * by name has to use this exact spelling.
     */
    public final static String WORLD_USERWORLDS_RELATIONSHIP_NAME = "userWorlds";
    public final static String WORLD_QUESTIONCATEGORIES_RELATIONSHIP_NAME = "questionCategories";
    public final static String WORLD_LINKS_RELATIONSHIP_NAME = "links";
    public final static String WORLD_PROFILE_CUSTOMIZATION_RELATIONSHIP_NAME = "profile_customization";
    public final static String WORLD_THEME_RELATIONSHIP_NAME = "theme";
    /**
     * Property names given to each column through setPropertyName. Apart from oid, each one is
     * identical to its SQL column constant above, so both lists have to change together if a
     * column is renamed.
     */
    public final static String WORLD_PROPERTY_OID = "oid";
    public final static String WORLD_PROPERTY_THEME_ID = "theme_id";
    public final static String WORLD_PROPERTY_W_ID = "w_id";
    public final static String WORLD_PROPERTY_WORLD_TOKEN = "world_token";
    public final static String WORLD_PROPERTY_NAME = "name";
    public final static String WORLD_PROPERTY_SUB_TITLE = "sub_title";
    public final static String WORLD_PROPERTY_NUM_GAME_QUESTIONS = "num_game_questions";
    public final static String WORLD_PROPERTY_QUESTION_POINTS = "question_points";
    public final static String WORLD_PROPERTY_QUESTION_RESPONSE_MAX_TIME = "question_response_max_time";
    public final static String WORLD_PROPERTY_QUESTION_EXTRA_TIME = "question_extra_time";
    public final static String WORLD_PROPERTY_QUESTION_SHOW_ANSWER = "question_show_answer";
    public final static String WORLD_PROPERTY_QUESTION_MAX_CHARACTERS = "question_max_characters";
    public final static String WORLD_PROPERTY_QUESTION_REVIEW_POINTS = "question_review_points";
    public final static String WORLD_PROPERTY_QUESTION_ADDED_POINTS = "question_added_points";
    public final static String WORLD_PROPERTY_MIN_CORRECT_ANSWERS = "min_correct_answers";
    public final static String WORLD_PROPERTY_CAN_ADD_NEW_QUESTION = "can_add_new_question";
    public final static String WORLD_PROPERTY_CAN_RIGHT_QUESTION = "can_right_question";
    public final static String WORLD_PROPERTY_ANSWER_MAX_CHARACTERS = "answer_max_characters";
    public final static String WORLD_PROPERTY_LEGAL_INFO = "legal_info";
    public final static String WORLD_PROPERTY_CAN_PLAY = "can_play";
    public final static String WORLD_PROPERTY_MESSAGE_CANT_PLAY = "message_cant_play";
    public final static String WORLD_PROPERTY_IS_PUBLIC = "is_public";
    public final static String WORLD_PROPERTY_SHOWS_HELP = "shows_help";
    public final static String WORLD_PROPERTY_SHOWS_LINKS = "shows_links";
    public final static String WORLD_PROPERTY_CAN_SELECT_CATEGORY = "can_select_category";
    public final static String WORLD_PROPERTY_ANALYTICS_CODE = "analytics_code";
    public final static String WORLD_PROPERTY_IS_SHOW_LEVEL_LIST = "is_show_level_list";
    public final static String WORLD_PROPERTY_SHOWS_ADS = "shows_ads";
    public final static String WORLD_PROPERTY_CAN_SEARCH_FRIENDS = "can_search_friends";
    public final static String WORLD_PROPERTY_SHOW_ACHIEVEMENTS = "show_achievements";
    public final static String WORLD_PROPERTY_PARSE_APP_ID = "parse_app_id";
    public final static String WORLD_PROPERTY_PARSE_CLIENT_KEY = "parse_client_key";
    public final static String WORLD_PROPERTY_PARSE_SERVER_URL = "parse_server_url";
    public final static String WORLD_PROPERTY_MESSAGE_GAME_EXPIRED = "message_game_expired";
    public final static String WORLD_PROPERTY_MESSAGE_GAME_END = "message_game_end";
    public final static String WORLD_PROPERTY_MESSAGE_TIME = "message_time";
    public final static String WORLD_PROPERTY_DATE_GAME_END = "date_game_end";
    public final static String WORLD_PROPERTY_DATE_GAME_EXPIRED = "date_game_expired";
    public final static String WORLD_PROPERTY_WORLD_ALLOW_CHALLENGES = "world_allow_challenges";
    public final static String WORLD_PROPERTY_START_TIME = "start_time";
    public final static String WORLD_PROPERTY_END_TIME = "end_time";
    public final static String WORLD_PROPERTY_SHOW_LINKS = "show_links";
    public final static String WORLD_PROPERTY_NUM_CATEGORIES = "num_categories";
    public final static String WORLD_PROPERTY_SHOW_HOT_SPOTS = "show_hot_spots";
    public final static String WORLD_PROPERTY_WORLD_USER_ICON_MODE = "world_user_icon_mode";
    public final static String WORLD_PROPERTY_WORLD_FEEDBACK_DELAY = "world_feedback_delay";
    public final static String WORLD_PROPERTY_MULTIMEDIA_IMAGE_SHOW_TIME = "multimedia_image_show_time";
    public final static String WORLD_PROPERTY_OFFLINE_DOWNLOAD_TEXT = "offline_download_text";
    public final static String WORLD_PROPERTY_OFFLINE_DOWNLOAD_QUESTION = "offline_download_question";
    public final static String WORLD_PROPERTY_OFFLINE_UPDATE_TEXT = "offline_update_text";
    public final static String WORLD_PROPERTY_OFFLINE_UPDATE_QUESTION = "offline_update_question";
    public final static String WORLD_PROPERTY_OFFLINE_DELETE_TEXT = "offline_delete_text";
    public final static String WORLD_PROPERTY_OFFLINE_DELETE_QUESTION = "offline_delete_question";
    public final static String WORLD_PROPERTY_OFFLINE_HEADER_WARNING = "offline_header_warning";
    public final static String WORLD_PROPERTY_OFFLINE_HEADER_DOWNLOADING = "offline_header_downloading";
    public final static String WORLD_PROPERTY_OFFLINE_HEADER_UPDATING = "offline_header_updating";
    public final static String WORLD_PROPERTY_OFFLINE_HEADER_DELETING = "offline_header_deleting";
    public final static String WORLD_PROPERTY_SUPPORT_EMAIL = "support_email";
    public final static String WORLD_PROPERTY_PLAY_IN_GROUPS = "play_in_groups";
    public final static String WORLD_PROPERTY_SHOW_OTHER_GROUP_USERS_IN_RANKING = "show_other_group_users_in_ranking";
    public final static String WORLD_PROPERTY_RANKING_GROUP_ID = "ranking_group_id";
    public final static String WORLD_PROPERTY_MONITOR_DOCUMENTATION = "monitor_documentation";
    public final static String WORLD_PROPERTY_POINTS_DOCUMENTATION = "points_documentation";
    public final static String WORLD_PROPERTY_CAN_RATE_DOCUMENTATION = "can_rate_documentation";
    public final static String WORLD_PROPERTY_CAN_COMMENT_DOCUMENTATION = "can_comment_documentation";
    public final static String WORLD_PROPERTY_CAN_FAVOURITE_DOCUMENTATION = "can_favourite_documentation";
    public final static String WORLD_PROPERTY_CAN_DOWNLOAD_DOCUMENTATION = "can_download_documentation";
    public final static String WORLD_PROPERTY_CAN_SHARE_DOCUMENTS = "can_share_documents";
    public final static String WORLD_PROPERTY_CAN_UPLOAD_DOCUMENTS = "can_upload_documents";
    public final static String WORLD_PROPERTY_DOCUMENTATION_QUESTION_TIME = "documentation_question_time";
    public final static String WORLD_PROPERTY_DOCUMENTATION_GAME_MODE = "documentation_game_mode";
    public final static String WORLD_PROPERTY_LEVEL_COMPLETION = "level_completion";
    public final static String WORLD_PROPERTY_WORLD_COMPLETE_PERCENTAGE = "world_complete_percentage";
    public final static String WORLD_PROPERTY_ADVANCED_DOCUMENTATION_VIEW_MODE = "advanced_documentation_view_mode";
    public final static String WORLD_PROPERTY_CAN_CHANGE_DOCUMENTATION_VIEW_MODE = "can_change_documentation_view_mode";
    public final static String WORLD_PROPERTY_TRANSLATION_VERSION = "translation_version";
    public final static String WORLD_PROPERTY_CUSTOM_ICONS_VERSION = "custom_icons_version";
    public final static String WORLD_PROPERTY_DOCUMENTATION_AUTOPLAY = "documentation_autoplay";
    public final static String WORLD_PROPERTY_LAST_VERSION_PRIVACY_POLICY = "last_version_privacy_policy";
    public final static String WORLD_PROPERTY_LAST_VERSION_USE_POLICY = "last_version_use_policy";
    public final static String WORLD_PROPERTY_PRIVACY_POLICY_ENABLED = "privacy_policy_enabled";
    public final static String WORLD_PROPERTY_USE_POLICY_ENABLED = "use_policy_enabled";
    public final static String WORLD_PROPERTY_THIRD_PARTY_AUTHENTICATION = "third_party_authentication";
    public final static String WORLD_PROPERTY_THIRD_PARTY_AUTHENTICATION_URL = "third_party_authentication_url";
    public final static String WORLD_PROPERTY_WORLD_MODE = "world_mode";
    public final static String WORLD_PROPERTY_ESTIMATED_GAME_DURATION = "estimated_game_duration";
    public final static String WORLD_PROPERTY_SHOW_PLAY_FILTER = "show_play_filter";
    public final static String WORLD_PROPERTY_SHOW_QUESTION_FILTER = "show_question_filter";
    public final static String WORLD_PROPERTY_SHOW_FAVOURITE_FILTER = "show_favourite_filter";
    public final static String WORLD_PROPERTY_SHOW_NEW_FILTER = "show_new_filter";
    public final static String WORLD_PROPERTY_SHOW_ORDER_FILTER = "show_order_filter";
    public final static String WORLD_PROPERTY_SHOW_COMPLETED_FILTER = "show_completed_filter";
    public final static String WORLD_PROPERTY_SHOW_USER_RANKING = "show_user_ranking";
    public final static String WORLD_PROPERTY_SHOW_USER_LEVEL = "show_user_level";
    public final static String WORLD_PROPERTY_HAS_LINKEDIN_LOGIN = "has_linkedin_login";
    public final static String WORLD_PROPERTY_HAS_FACEBOOK_LOGIN = "has_facebook_login";
    public final static String WORLD_PROPERTY_HAS_CREATE_ACCOUNT = "has_create_account";
    public final static String WORLD_PROPERTY_AUTO_REGISTER_VALIDATION = "auto_register_validation";
    public final static String WORLD_PROPERTY_USE_POLICY_TEXT = "use_policy_text";
    public final static String WORLD_PROPERTY_USE_POLICY_TITLE = "use_policy_title";
    public final static String WORLD_PROPERTY_USE_POLICY_CHECKBOX = "use_policy_checkbox";
    public final static String WORLD_PROPERTY_PRIVACY_POLICY_TEXT = "privacy_policy_text";
    public final static String WORLD_PROPERTY_PRIVACY_POLICY_TITLE = "privacy_policy_title";
    public final static String WORLD_PROPERTY_PRIVACY_POLICY_CHECKBOX = "privacy_policy_checkbox";
    public final static String WORLD_PROPERTY_SPLASH_BG_IMAGE = "splash_bg_image";
    public final static String WORLD_PROPERTY_SPLASH_FG_IMAGE = "splash_fg_image";
    public final static String WORLD_PROPERTY_SHOW_DOWNLOAD_FILTER = "show_download_filter";
    public final static String WORLD_PROPERTY_SHOW_LINK_FILTER = "show_link_filter";
    public final static String WORLD_PROPERTY_FECHAALTA = "fechaalta";
    public final static String WORLD_PROPERTY_USERALTA = "useralta";
    public final static String WORLD_PROPERTY_FECHAMOD = "fechamod";
    public final static String WORLD_PROPERTY_USERMOD = "usermod";
    public final static String WORLD_PROPERTY_FECHABAJA = "fechabaja";
    public final static String WORLD_PROPERTY_USERBAJA = "userbaja";
    public final static String WORLD_PROPERTY_STATUS = "status";
    /**
     * Last of the property constants. Like the SQL constants above, it appears only where
     * initColumns builds the matching column; the finders use SQL names taken from the column
     * objects, never these strings.
     */
    public final static String WORLD_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * Public column descriptors, one per SQL column, all null until initColumns assigns them.
     * Callers pass one of these to findOneWithColumn or findWithColumn to pick the WHERE column,
     * and initRelationships reads columnOid and columnThemeId as relationship keys.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnThemeId;
    public DatabaseColumn columnWId;
    public DatabaseColumn columnWorldToken;
    public DatabaseColumn columnName;
    public DatabaseColumn columnSubTitle;
    public DatabaseColumn columnNumGameQuestions;
    public DatabaseColumn columnQuestionPoints;
    public DatabaseColumn columnQuestionResponseMaxTime;
    public DatabaseColumn columnQuestionExtraTime;
    public DatabaseColumn columnQuestionShowAnswer;
    public DatabaseColumn columnQuestionMaxCharacters;
    public DatabaseColumn columnQuestionReviewPoints;
    public DatabaseColumn columnQuestionAddedPoints;
    public DatabaseColumn columnMinCorrectAnswers;
    public DatabaseColumn columnCanAddNewQuestion;
    public DatabaseColumn columnCanRightQuestion;
    public DatabaseColumn columnAnswerMaxCharacters;
    public DatabaseColumn columnLegalInfo;
    public DatabaseColumn columnCanPlay;
    public DatabaseColumn columnMessageCantPlay;
    public DatabaseColumn columnIsPublic;
    public DatabaseColumn columnShowsHelp;
    public DatabaseColumn columnShowsLinks;
    public DatabaseColumn columnCanSelectCategory;
    public DatabaseColumn columnAnalyticsCode;
    public DatabaseColumn columnIsShowLevelList;
    public DatabaseColumn columnShowsAds;
    public DatabaseColumn columnCanSearchFriends;
    public DatabaseColumn columnShowAchievements;
    public DatabaseColumn columnParseAppId;
    public DatabaseColumn columnParseClientKey;
    public DatabaseColumn columnParseServerUrl;
    public DatabaseColumn columnMessageGameExpired;
    public DatabaseColumn columnMessageGameEnd;
    public DatabaseColumn columnMessageTime;
    public DatabaseColumn columnDateGameEnd;
    public DatabaseColumn columnDateGameExpired;
    public DatabaseColumn columnWorldAllowChallenges;
    public DatabaseColumn columnStartTime;
    public DatabaseColumn columnEndTime;
    public DatabaseColumn columnShowLinks;
    public DatabaseColumn columnNumCategories;
    public DatabaseColumn columnShowHotSpots;
    public DatabaseColumn columnWorldUserIconMode;
    public DatabaseColumn columnWorldFeedbackDelay;
    public DatabaseColumn columnMultimediaImageShowTime;
    public DatabaseColumn columnOfflineDownloadText;
    public DatabaseColumn columnOfflineDownloadQuestion;
    public DatabaseColumn columnOfflineUpdateText;
    public DatabaseColumn columnOfflineUpdateQuestion;
    public DatabaseColumn columnOfflineDeleteText;
    public DatabaseColumn columnOfflineDeleteQuestion;
    public DatabaseColumn columnOfflineHeaderWarning;
    public DatabaseColumn columnOfflineHeaderDownloading;
    public DatabaseColumn columnOfflineHeaderUpdating;
    public DatabaseColumn columnOfflineHeaderDeleting;
    public DatabaseColumn columnSupportEmail;
    public DatabaseColumn columnPlayInGroups;
    public DatabaseColumn columnShowOtherGroupUsersInRanking;
    public DatabaseColumn columnRankingGroupId;
    public DatabaseColumn columnMonitorDocumentation;
    public DatabaseColumn columnPointsDocumentation;
    public DatabaseColumn columnCanRateDocumentation;
    public DatabaseColumn columnCanCommentDocumentation;
    public DatabaseColumn columnCanFavouriteDocumentation;
    public DatabaseColumn columnCanDownloadDocumentation;
    public DatabaseColumn columnCanShareDocuments;
    public DatabaseColumn columnCanUploadDocuments;
    public DatabaseColumn columnDocumentationQuestionTime;
    public DatabaseColumn columnDocumentationGameMode;
    public DatabaseColumn columnLevelCompletion;
    public DatabaseColumn columnWorldCompletePercentage;
    public DatabaseColumn columnAdvancedDocumentationViewMode;
    public DatabaseColumn columnCanChangeDocumentationViewMode;
    public DatabaseColumn columnTranslationVersion;
    public DatabaseColumn columnCustomIconsVersion;
    public DatabaseColumn columnDocumentationAutoplay;
    public DatabaseColumn columnLastVersionPrivacyPolicy;
    public DatabaseColumn columnLastVersionUsePolicy;
    public DatabaseColumn columnPrivacyPolicyEnabled;
    public DatabaseColumn columnUsePolicyEnabled;
    public DatabaseColumn columnThirdPartyAuthentication;
    public DatabaseColumn columnThirdPartyAuthenticationUrl;
    public DatabaseColumn columnWorldMode;
    public DatabaseColumn columnEstimatedGameDuration;
    public DatabaseColumn columnShowPlayFilter;
    public DatabaseColumn columnShowQuestionFilter;
    public DatabaseColumn columnShowFavouriteFilter;
    public DatabaseColumn columnShowNewFilter;
    public DatabaseColumn columnShowOrderFilter;
    public DatabaseColumn columnShowCompletedFilter;
    public DatabaseColumn columnShowUserRanking;
    public DatabaseColumn columnShowUserLevel;
    public DatabaseColumn columnHasLinkedinLogin;
    public DatabaseColumn columnHasFacebookLogin;
    public DatabaseColumn columnHasCreateAccount;
    public DatabaseColumn columnAutoRegisterValidation;
    public DatabaseColumn columnUsePolicyText;
    public DatabaseColumn columnUsePolicyTitle;
    public DatabaseColumn columnUsePolicyCheckbox;
    public DatabaseColumn columnPrivacyPolicyText;
    public DatabaseColumn columnPrivacyPolicyTitle;
    public DatabaseColumn columnPrivacyPolicyCheckbox;
    public DatabaseColumn columnSplashBgImage;
    public DatabaseColumn columnSplashFgImage;
    public DatabaseColumn columnShowDownloadFilter;
    public DatabaseColumn columnShowLinkFilter;
    /**
     * The bookkeeping column fields are declared here in an order that differs from their
     * constants. Only the sequence of addColumn calls in initColumns decides registration order,
     * so reordering these declarations changes nothing at run time.
     */
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Sets only identity and sync settings. The columns and relationships are built by initColumns
     * and initRelationships, which this constructor does not call, so until those run every column
     * and relationship field is still null.
     */
    public BaseWorldTable() {
        name = WORLD_TABLE_NAME;
        sqlTableName = WORLD_SQL_TABLE_NAME;
        // Display label for the table. It is the same text as WORLD_TABLE_NAME, but is written
        // inline here rather than taken from that constant.
        label = "World";
        // Records read-write as this table's sync mode through the inherited syncMode field. This
        // class never reads syncMode again; it only sets it once here.
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Relationship handles, assigned only in initRelationships. Java leaves object fields null at
     * construction, so each getter below returns null if it is called before initRelationships has
     * run.
     */
    protected TableRelationship betsRelationship;
    protected TableRelationship tabsRelationship;
    protected TableRelationship avatarsRelationship;
    protected TableRelationship difficultiesRelationship;
    /**
     * The share_times and profile_customization field names keep their underscores, while their
     * getters use camel case: getShareTimesRelationship and getProfileCustomizationRelationship.
     */
    protected TableRelationship share_timesRelationship;
    protected TableRelationship localesRelationship;
    protected TableRelationship userWorldsRelationship;
    protected TableRelationship questionCategoriesRelationship;
    protected TableRelationship linksRelationship;
    protected TableRelationship profile_customizationRelationship;
    protected TableRelationship themeRelationship;

    /**
     * Returns the OneToMany link from a world to rows of BetTable, matched on
     * betTable.columnWorldId against this table's oid; null before initRelationships.
     */
    public TableRelationship getBetsRelationship() {
        return betsRelationship;
    }

    /**
     * Returns the OneToMany link to WorldTabTable rows, joined through
     * worldTabTable.columnWorldId; null before initRelationships.
     */
    public TableRelationship getTabsRelationship() {
        return tabsRelationship;
    }

    /**
     * Returns the OneToMany link to WorldAvatarTable rows, joined through
     * worldAvatarTable.columnWorldId; null before initRelationships.
     */
    public TableRelationship getAvatarsRelationship() {
        return avatarsRelationship;
    }

    /**
     * Returns the OneToMany link to DocumentationDifficultyTable rows, joined through
     * documentationDifficultyTable.columnWorldId; null before initRelationships.
     */
    public TableRelationship getDifficultiesRelationship() {
        return difficultiesRelationship;
    }

    /**
     * Returns the OneToMany link to DocumentationShareTimesTable rows, stored in the
     * share_timesRelationship field and joined through documentationShareTimesTable.columnWorldId.
     */
    public TableRelationship getShareTimesRelationship() {
        return share_timesRelationship;
    }

    /**
     * Returns the OneToMany link to WorldLocaleTable rows, joined through
     * worldLocaleTable.columnWorldId; null before initRelationships.
     */
    public TableRelationship getLocalesRelationship() {
        return localesRelationship;
    }

    /**
     * Returns the OneToMany link to UserTable rows, joined through userTable.columnWorldId, with
     * inverse name world.
     */
    public TableRelationship getUserWorldsRelationship() {
        return userWorldsRelationship;
    }

    /**
     * Returns the OneToMany link to QuestionCategoryTable rows, joined through
     * questionCategoryTable.columnWorldId, with inverse name world.
     */
    public TableRelationship getQuestionCategoriesRelationship() {
        return questionCategoriesRelationship;
    }

    /**
     * Returns the relationship named links. Its foreign key table is LevelTable, joined through
     * levelTable.columnWorldId, so it leads to level rows.
     */
    public TableRelationship getLinksRelationship() {
        return linksRelationship;
    }

    /**
     * Returns the OneToMany link to WorldProfileCustomizationTable. This is the only child link
     * keyed on the child's own oid rather than on a columnWorldId.
     */
    public TableRelationship getProfileCustomizationRelationship() {
        return profile_customizationRelationship;
    }

    /**
     * Returns the ManyToOne link from this table to ThemeTable through columnThemeId. This is the
     * one relationship in which the world is the foreign key side.
     */
    public TableRelationship getThemeRelationship() {
        return themeRelationship;
    }

    /**
     * Factory used by both cursor builders below. Each World they return starts as a new instance
     * from here before its fields are filled, and the return type narrows BaseTable's result to
     * World.
     */
    @Override
    public World createNewObject() {
        return new World();
    }

    @Override
    public void initRelationships() {
        // Every block below follows one pattern: create a TableRelationship, set the foreign key
        // (child) and primary key (parent) tables, set the name, inverse name, type and cascade,
        // add one key column on each side, then register it with addRelationship. For bets, this
        // table's oid is the parent key and betTable.columnWorldId is the child key.
        betsRelationship = new TableRelationship();
        // The table objects come from static getCurrent calls, while the key columns come from the
        // database field below. The two sources are only consistent if getCurrent returns the same
        // table instances that database holds.
        betsRelationship.setForeignKeyTable(BetTable.getCurrent());
        betsRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        betsRelationship.setName(WORLD_BETS_RELATIONSHIP_NAME);
        betsRelationship.setInverseName("bet");
        // Ten of the eleven relationships are OneToMany with this table as the primary key side.
        // Only theme, at the end, is ManyToOne with the roles reversed.
        betsRelationship.setType(TableRelationshipType.OneToMany);
        // Every relationship built here uses CascadeTypeNoAction, so none of them asks for related
        // rows to follow an update or delete of a world.
        betsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Reads columnOid at this moment, so initColumns must already have run. Otherwise the
        // value passed here is null.
        betsRelationship.addPrimaryKeyColumn(columnOid);
        // The cast requires database to be a BaseWikiQuizDatabase and fails with
        // ClassCastException otherwise. betTable.columnWorldId is read now, so the bet table's
        // columns must already be built or the foreign key column handed over is null. The same
        // holds for each other table this method reads from.
        betsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).betTable.columnWorldId);
        addRelationship(betsRelationship);
        // Tabs follow the bet pattern, with WorldTabTable as the child and
        // worldTabTable.columnWorldId as its key. The inverse name is tab.
        tabsRelationship = new TableRelationship();
        tabsRelationship.setForeignKeyTable(WorldTabTable.getCurrent());
        tabsRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        tabsRelationship.setName(WORLD_TABS_RELATIONSHIP_NAME);
        tabsRelationship.setInverseName("tab");
        tabsRelationship.setType(TableRelationshipType.OneToMany);
        tabsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        tabsRelationship.addPrimaryKeyColumn(columnOid);
        tabsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).worldTabTable.columnWorldId);
        addRelationship(tabsRelationship);
        // Avatars follow the same pattern, with WorldAvatarTable as the child and inverse name
        // avatar.
        avatarsRelationship = new TableRelationship();
        avatarsRelationship.setForeignKeyTable(WorldAvatarTable.getCurrent());
        avatarsRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        avatarsRelationship.setName(WORLD_AVATARS_RELATIONSHIP_NAME);
        avatarsRelationship.setInverseName("avatar");
        avatarsRelationship.setType(TableRelationshipType.OneToMany);
        avatarsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        avatarsRelationship.addPrimaryKeyColumn(columnOid);
        avatarsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).worldAvatarTable.columnWorldId);
        addRelationship(avatarsRelationship);
        // Difficulties use DocumentationDifficultyTable as the child, joined on
        // documentationDifficultyTable.columnWorldId, with inverse name difficulty.
        difficultiesRelationship = new TableRelationship();
        difficultiesRelationship.setForeignKeyTable(DocumentationDifficultyTable.getCurrent());
        difficultiesRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        difficultiesRelationship.setName(WORLD_DIFFICULTIES_RELATIONSHIP_NAME);
        difficultiesRelationship.setInverseName("difficulty");
        difficultiesRelationship.setType(TableRelationshipType.OneToMany);
        difficultiesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        difficultiesRelationship.addPrimaryKeyColumn(columnOid);
        difficultiesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).documentationDifficultyTable.columnWorldId);
        addRelationship(difficultiesRelationship);
        // Share times use DocumentationShareTimesTable as the child, joined on its columnWorldId,
        // with inverse name share_time.
        share_timesRelationship = new TableRelationship();
        share_timesRelationship.setForeignKeyTable(DocumentationShareTimesTable.getCurrent());
        share_timesRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        share_timesRelationship.setName(WORLD_SHARE_TIMES_RELATIONSHIP_NAME);
        share_timesRelationship.setInverseName("share_time");
        share_timesRelationship.setType(TableRelationshipType.OneToMany);
        share_timesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        share_timesRelationship.addPrimaryKeyColumn(columnOid);
        share_timesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).documentationShareTimesTable.columnWorldId);
        addRelationship(share_timesRelationship);
        // Locales use WorldLocaleTable as the child, joined on worldLocaleTable.columnWorldId,
        // with inverse name locale.
        localesRelationship = new TableRelationship();
        localesRelationship.setForeignKeyTable(WorldLocaleTable.getCurrent());
        localesRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        localesRelationship.setName(WORLD_LOCALES_RELATIONSHIP_NAME);
        localesRelationship.setInverseName("locale");
        localesRelationship.setType(TableRelationshipType.OneToMany);
        localesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        localesRelationship.addPrimaryKeyColumn(columnOid);
        localesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).worldLocaleTable.columnWorldId);
        addRelationship(localesRelationship);
        // Users point back to a world through userTable.columnWorldId. The inverse name world is
        // also used by questionCategories, links and profile_customization, so inverse names are
        // not unique among this table's relationships.
        userWorldsRelationship = new TableRelationship();
        userWorldsRelationship.setForeignKeyTable(UserTable.getCurrent());
        userWorldsRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        userWorldsRelationship.setName(WORLD_USERWORLDS_RELATIONSHIP_NAME);
        userWorldsRelationship.setInverseName("world");
        userWorldsRelationship.setType(TableRelationshipType.OneToMany);
        userWorldsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        userWorldsRelationship.addPrimaryKeyColumn(columnOid);
        userWorldsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).userTable.columnWorldId);
        addRelationship(userWorldsRelationship);
        // Question categories use QuestionCategoryTable as the child, joined on
        // questionCategoryTable.columnWorldId, with inverse name world.
        questionCategoriesRelationship = new TableRelationship();
        questionCategoriesRelationship.setForeignKeyTable(QuestionCategoryTable.getCurrent());
        questionCategoriesRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        questionCategoriesRelationship.setName(WORLD_QUESTIONCATEGORIES_RELATIONSHIP_NAME);
        questionCategoriesRelationship.setInverseName("world");
        questionCategoriesRelationship.setType(TableRelationshipType.OneToMany);
        questionCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        questionCategoriesRelationship.addPrimaryKeyColumn(columnOid);
        questionCategoriesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).questionCategoryTable.columnWorldId);
        addRelationship(questionCategoriesRelationship);
        // The relationship named links has LevelTable as its child table, joined on
        // levelTable.columnWorldId. Rows reached through it are therefore level rows, whatever the
        // name suggests.
        linksRelationship = new TableRelationship();
        linksRelationship.setForeignKeyTable(LevelTable.getCurrent());
        linksRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        linksRelationship.setName(WORLD_LINKS_RELATIONSHIP_NAME);
        linksRelationship.setInverseName("world");
        linksRelationship.setType(TableRelationshipType.OneToMany);
        linksRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        linksRelationship.addPrimaryKeyColumn(columnOid);
        linksRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).levelTable.columnWorldId);
        addRelationship(linksRelationship);
        // For profile_customization, the child key is worldProfileCustomizationTable.columnOid
        // rather than a world id column. A customization row is tied to the world whose oid equals
        // its own oid; for example, world 12 matches the customization row whose oid is 12.
        profile_customizationRelationship = new TableRelationship();
        profile_customizationRelationship.setForeignKeyTable(WorldProfileCustomizationTable.getCurrent());
        profile_customizationRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
        profile_customizationRelationship.setName(WORLD_PROFILE_CUSTOMIZATION_RELATIONSHIP_NAME);
        profile_customizationRelationship.setInverseName("world");
        profile_customizationRelationship.setType(TableRelationshipType.OneToMany);
        profile_customizationRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        profile_customizationRelationship.addPrimaryKeyColumn(columnOid);
        profile_customizationRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).worldProfileCustomizationTable.columnOid);
        addRelationship(profile_customizationRelationship);
        // The roles are reversed here: this table is the foreign key side and ThemeTable the
        // primary key side, with type ManyToOne. Many worlds can therefore point at one theme
        // through columnThemeId.
        themeRelationship = new TableRelationship();
        themeRelationship.setForeignKeyTable(WorldTable.getCurrent());
        themeRelationship.setPrimaryKeyTable(ThemeTable.getCurrent());
        themeRelationship.setName(WORLD_THEME_RELATIONSHIP_NAME);
        themeRelationship.setInverseName("theme");
        themeRelationship.setType(TableRelationshipType.ManyToOne);
        themeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The theme side's oid is read from themeTable on the database, so that table's columns
        // must be built before this line runs or the primary key column handed over is null.
        themeRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).themeTable.columnOid);
        themeRelationship.addForeignKeyColumn(columnThemeId);
        addRelationship(themeRelationship);
    }

    @Override
    public void initColumns() {
        // Builds one DatabaseColumn per SQL column and registers each with addColumn in exactly
        // this order. Each block sets the SQL and property names from the constants, a label, the
        // framework type and its type string, the SQLite storage type, and the key, autoincrement
        // and nullable flags. Some blocks also add a schema version tag first.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(WORLD_SQL_COLUMN_OID);
        columnOid.setPropertyName(WORLD_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // oid is the only column marked primary key, autoincrement and not nullable. Every later
        // block sets pk false and nullable true, so the mapper accepts null in any column except
        // this one.
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);
        // theme_id reuses the PKInteger type and PKINT string of the key column even though setPk
        // is false. It serves as the foreign key of the theme relationship in initRelationships.
        columnThemeId = new DatabaseColumn();
        columnThemeId.setSqlName(WORLD_SQL_COLUMN_THEME_ID);
        columnThemeId.setPropertyName(WORLD_PROPERTY_THEME_ID);
        columnThemeId.setLabel("Theme_id");
        columnThemeId.setDbType(DatabaseColumnType.PKInteger);
        columnThemeId.setDbTypeString("PKINT");
        columnThemeId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnThemeId.setPk(false);
        columnThemeId.setAutoincrement(false);
        columnThemeId.setNullable(true);
        columnThemeId.setAutoincrement(false);
        addColumn(columnThemeId);
        columnWId = new DatabaseColumn();
        // w_id and world_token are tagged with schema version 8. Columns with no
        // setDatabaseSchemaVersion call, such as oid and name, keep whatever default a new
        // DatabaseColumn starts with.
        columnWId.setDatabaseSchemaVersion(8);
        columnWId.setSqlName(WORLD_SQL_COLUMN_W_ID);
        columnWId.setPropertyName(WORLD_PROPERTY_W_ID);
        columnWId.setLabel("W_id");
        columnWId.setDbType(DatabaseColumnType.Integer);
        columnWId.setDbTypeString("INTEGER");
        columnWId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnWId.setPk(false);
        columnWId.setAutoincrement(false);
        columnWId.setNullable(true);
        columnWId.setAutoincrement(false);
        addColumn(columnWId);
        // world_token is a nullable VARCHAR column tagged with version 8, like w_id just above.
        // Its values are stored and read as text.
        columnWorldToken = new DatabaseColumn();
        columnWorldToken.setDatabaseSchemaVersion(8);
        columnWorldToken.setSqlName(WORLD_SQL_COLUMN_WORLD_TOKEN);
        columnWorldToken.setPropertyName(WORLD_PROPERTY_WORLD_TOKEN);
        columnWorldToken.setLabel("World_token");
        columnWorldToken.setDbType(DatabaseColumnType.Varchar);
        columnWorldToken.setDbTypeString("VARCHAR");
        columnWorldToken.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnWorldToken.setPk(false);
        columnWorldToken.setAutoincrement(false);
        columnWorldToken.setNullable(true);
        columnWorldToken.setAutoincrement(false);
        addColumn(columnWorldToken);
        // name carries no schema version tag. It is an ordinary nullable VARCHAR column mapped to
        // the property name.
        columnName = new DatabaseColumn();
        columnName.setSqlName(WORLD_SQL_COLUMN_NAME);
        columnName.setPropertyName(WORLD_PROPERTY_NAME);
        columnName.setLabel("Name");
        columnName.setDbType(DatabaseColumnType.Varchar);
        columnName.setDbTypeString("VARCHAR");
        columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnName.setPk(false);
        columnName.setAutoincrement(false);
        columnName.setNullable(true);
        columnName.setAutoincrement(false);
        addColumn(columnName);
        columnSubTitle = new DatabaseColumn();
        // sub_title is tagged with version 4, the same as shows_links. The tags in this method
        // range from 2 to 22 and do not rise in code order, because registration order follows the
        // sequence of these blocks rather than the tags.
        columnSubTitle.setDatabaseSchemaVersion(4);
        columnSubTitle.setSqlName(WORLD_SQL_COLUMN_SUB_TITLE);
        columnSubTitle.setPropertyName(WORLD_PROPERTY_SUB_TITLE);
        columnSubTitle.setLabel("Sub_title");
        columnSubTitle.setDbType(DatabaseColumnType.Varchar);
        columnSubTitle.setDbTypeString("VARCHAR");
        columnSubTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnSubTitle.setPk(false);
        columnSubTitle.setAutoincrement(false);
        columnSubTitle.setNullable(true);
        columnSubTitle.setAutoincrement(false);
        addColumn(columnSubTitle);
        // From num_game_questions to answer_max_characters the columns are INTEGER values plus
        // three BOOLEAN flags: question_show_answer, can_add_new_question and can_right_question.
        // Only question_review_points and question_added_points in this run carry a schema version
        // tag.
        columnNumGameQuestions = new DatabaseColumn();
        columnNumGameQuestions.setSqlName(WORLD_SQL_COLUMN_NUM_GAME_QUESTIONS);
        columnNumGameQuestions.setPropertyName(WORLD_PROPERTY_NUM_GAME_QUESTIONS);
        columnNumGameQuestions.setLabel("Num_game_questions");
        columnNumGameQuestions.setDbType(DatabaseColumnType.Integer);
        columnNumGameQuestions.setDbTypeString("INTEGER");
        columnNumGameQuestions.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnNumGameQuestions.setPk(false);
        columnNumGameQuestions.setAutoincrement(false);
        columnNumGameQuestions.setNullable(true);
        columnNumGameQuestions.setAutoincrement(false);
        addColumn(columnNumGameQuestions);
        // question_points is an untagged INTEGER column; this class enforces no range or sign on
        // it or on the other numeric settings.
        columnQuestionPoints = new DatabaseColumn();
        columnQuestionPoints.setSqlName(WORLD_SQL_COLUMN_QUESTION_POINTS);
        columnQuestionPoints.setPropertyName(WORLD_PROPERTY_QUESTION_POINTS);
        columnQuestionPoints.setLabel("Question_points");
        columnQuestionPoints.setDbType(DatabaseColumnType.Integer);
        columnQuestionPoints.setDbTypeString("INTEGER");
        columnQuestionPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionPoints.setPk(false);
        columnQuestionPoints.setAutoincrement(false);
        columnQuestionPoints.setNullable(true);
        columnQuestionPoints.setAutoincrement(false);
        addColumn(columnQuestionPoints);
        // question_response_max_time and question_extra_time are plain INTEGER columns. The class
        // attaches no unit to them, so any meaning of their numbers is left to the code that reads
        // World.
        columnQuestionResponseMaxTime = new DatabaseColumn();
        columnQuestionResponseMaxTime.setSqlName(WORLD_SQL_COLUMN_QUESTION_RESPONSE_MAX_TIME);
        columnQuestionResponseMaxTime.setPropertyName(WORLD_PROPERTY_QUESTION_RESPONSE_MAX_TIME);
        columnQuestionResponseMaxTime.setLabel("Question_response_max_time");
        columnQuestionResponseMaxTime.setDbType(DatabaseColumnType.Integer);
        columnQuestionResponseMaxTime.setDbTypeString("INTEGER");
        columnQuestionResponseMaxTime.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionResponseMaxTime.setPk(false);
        columnQuestionResponseMaxTime.setAutoincrement(false);
        columnQuestionResponseMaxTime.setNullable(true);
        columnQuestionResponseMaxTime.setAutoincrement(false);
        addColumn(columnQuestionResponseMaxTime);
        columnQuestionExtraTime = new DatabaseColumn();
        columnQuestionExtraTime.setSqlName(WORLD_SQL_COLUMN_QUESTION_EXTRA_TIME);
        columnQuestionExtraTime.setPropertyName(WORLD_PROPERTY_QUESTION_EXTRA_TIME);
        columnQuestionExtraTime.setLabel("Question_extra_time");
        columnQuestionExtraTime.setDbType(DatabaseColumnType.Integer);
        columnQuestionExtraTime.setDbTypeString("INTEGER");
        columnQuestionExtraTime.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionExtraTime.setPk(false);
        columnQuestionExtraTime.setAutoincrement(false);
        columnQuestionExtraTime.setNullable(true);
        columnQuestionExtraTime.setAutoincrement(false);
        addColumn(columnQuestionExtraTime);
        columnQuestionShowAnswer = new DatabaseColumn();
        columnQuestionShowAnswer.setSqlName(WORLD_SQL_COLUMN_QUESTION_SHOW_ANSWER);
        columnQuestionShowAnswer.setPropertyName(WORLD_PROPERTY_QUESTION_SHOW_ANSWER);
        columnQuestionShowAnswer.setLabel("Question_show_answer");
        // Boolean columns pair DatabaseColumnType.Boolean and the string BOOLEAN with the SQLite
        // type Bool. Every boolean column in this method uses that same pairing.
        columnQuestionShowAnswer.setDbType(DatabaseColumnType.Boolean);
        columnQuestionShowAnswer.setDbTypeString("BOOLEAN");
        columnQuestionShowAnswer.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnQuestionShowAnswer.setPk(false);
        columnQuestionShowAnswer.setAutoincrement(false);
        columnQuestionShowAnswer.setNullable(true);
        columnQuestionShowAnswer.setAutoincrement(false);
        addColumn(columnQuestionShowAnswer);
        columnQuestionMaxCharacters = new DatabaseColumn();
        columnQuestionMaxCharacters.setSqlName(WORLD_SQL_COLUMN_QUESTION_MAX_CHARACTERS);
        columnQuestionMaxCharacters.setPropertyName(WORLD_PROPERTY_QUESTION_MAX_CHARACTERS);
        columnQuestionMaxCharacters.setLabel("Question_max_characters");
        columnQuestionMaxCharacters.setDbType(DatabaseColumnType.Integer);
        columnQuestionMaxCharacters.setDbTypeString("INTEGER");
        columnQuestionMaxCharacters.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionMaxCharacters.setPk(false);
        columnQuestionMaxCharacters.setAutoincrement(false);
        columnQuestionMaxCharacters.setNullable(true);
        columnQuestionMaxCharacters.setAutoincrement(false);
        addColumn(columnQuestionMaxCharacters);
        columnQuestionReviewPoints = new DatabaseColumn();
        // question_review_points and question_added_points are tagged with version 5, the same tag
        // as parse_server_url further down.
        columnQuestionReviewPoints.setDatabaseSchemaVersion(5);
        columnQuestionReviewPoints.setSqlName(WORLD_SQL_COLUMN_QUESTION_REVIEW_POINTS);
        columnQuestionReviewPoints.setPropertyName(WORLD_PROPERTY_QUESTION_REVIEW_POINTS);
        columnQuestionReviewPoints.setLabel("Question_review_points");
        columnQuestionReviewPoints.setDbType(DatabaseColumnType.Integer);
        columnQuestionReviewPoints.setDbTypeString("INTEGER");
        columnQuestionReviewPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionReviewPoints.setPk(false);
        columnQuestionReviewPoints.setAutoincrement(false);
        columnQuestionReviewPoints.setNullable(true);
        columnQuestionReviewPoints.setAutoincrement(false);
        addColumn(columnQuestionReviewPoints);
        columnQuestionAddedPoints = new DatabaseColumn();
        columnQuestionAddedPoints.setDatabaseSchemaVersion(5);
        columnQuestionAddedPoints.setSqlName(WORLD_SQL_COLUMN_QUESTION_ADDED_POINTS);
        columnQuestionAddedPoints.setPropertyName(WORLD_PROPERTY_QUESTION_ADDED_POINTS);
        columnQuestionAddedPoints.setLabel("Question_added_points");
        columnQuestionAddedPoints.setDbType(DatabaseColumnType.Integer);
        columnQuestionAddedPoints.setDbTypeString("INTEGER");
        columnQuestionAddedPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnQuestionAddedPoints.setPk(false);
        columnQuestionAddedPoints.setAutoincrement(false);
        columnQuestionAddedPoints.setNullable(true);
        columnQuestionAddedPoints.setAutoincrement(false);
        addColumn(columnQuestionAddedPoints);
        // min_correct_answers is an untagged INTEGER column. Like the other settings, it may hold
        // null, since only oid is marked not nullable.
        columnMinCorrectAnswers = new DatabaseColumn();
        columnMinCorrectAnswers.setSqlName(WORLD_SQL_COLUMN_MIN_CORRECT_ANSWERS);
        columnMinCorrectAnswers.setPropertyName(WORLD_PROPERTY_MIN_CORRECT_ANSWERS);
        columnMinCorrectAnswers.setLabel("Min_correct_answers");
        columnMinCorrectAnswers.setDbType(DatabaseColumnType.Integer);
        columnMinCorrectAnswers.setDbTypeString("INTEGER");
        columnMinCorrectAnswers.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnMinCorrectAnswers.setPk(false);
        columnMinCorrectAnswers.setAutoincrement(false);
        columnMinCorrectAnswers.setNullable(true);
        columnMinCorrectAnswers.setAutoincrement(false);
        addColumn(columnMinCorrectAnswers);
        columnCanAddNewQuestion = new DatabaseColumn();
        columnCanAddNewQuestion.setSqlName(WORLD_SQL_COLUMN_CAN_ADD_NEW_QUESTION);
        columnCanAddNewQuestion.setPropertyName(WORLD_PROPERTY_CAN_ADD_NEW_QUESTION);
        columnCanAddNewQuestion.setLabel("Can_add_new_question");
        columnCanAddNewQuestion.setDbType(DatabaseColumnType.Boolean);
        columnCanAddNewQuestion.setDbTypeString("BOOLEAN");
        columnCanAddNewQuestion.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanAddNewQuestion.setPk(false);
        columnCanAddNewQuestion.setAutoincrement(false);
        columnCanAddNewQuestion.setNullable(true);
        columnCanAddNewQuestion.setAutoincrement(false);
        addColumn(columnCanAddNewQuestion);
        columnCanRightQuestion = new DatabaseColumn();
        columnCanRightQuestion.setSqlName(WORLD_SQL_COLUMN_CAN_RIGHT_QUESTION);
        columnCanRightQuestion.setPropertyName(WORLD_PROPERTY_CAN_RIGHT_QUESTION);
        columnCanRightQuestion.setLabel("Can_right_question");
        columnCanRightQuestion.setDbType(DatabaseColumnType.Boolean);
        columnCanRightQuestion.setDbTypeString("BOOLEAN");
        columnCanRightQuestion.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanRightQuestion.setPk(false);
        columnCanRightQuestion.setAutoincrement(false);
        columnCanRightQuestion.setNullable(true);
        columnCanRightQuestion.setAutoincrement(false);
        addColumn(columnCanRightQuestion);
        // answer_max_characters is the counterpart of question_max_characters above. Both are
        // untagged nullable INTEGER columns.
        columnAnswerMaxCharacters = new DatabaseColumn();
        columnAnswerMaxCharacters.setSqlName(WORLD_SQL_COLUMN_ANSWER_MAX_CHARACTERS);
        columnAnswerMaxCharacters.setPropertyName(WORLD_PROPERTY_ANSWER_MAX_CHARACTERS);
        columnAnswerMaxCharacters.setLabel("Answer_max_characters");
        columnAnswerMaxCharacters.setDbType(DatabaseColumnType.Integer);
        columnAnswerMaxCharacters.setDbTypeString("INTEGER");
        columnAnswerMaxCharacters.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnAnswerMaxCharacters.setPk(false);
        columnAnswerMaxCharacters.setAutoincrement(false);
        columnAnswerMaxCharacters.setNullable(true);
        columnAnswerMaxCharacters.setAutoincrement(false);
        addColumn(columnAnswerMaxCharacters);
        // legal_info is a nullable VARCHAR column with no version tag.
        columnLegalInfo = new DatabaseColumn();
        columnLegalInfo.setSqlName(WORLD_SQL_COLUMN_LEGAL_INFO);
        columnLegalInfo.setPropertyName(WORLD_PROPERTY_LEGAL_INFO);
        columnLegalInfo.setLabel("Legal_info");
        columnLegalInfo.setDbType(DatabaseColumnType.Varchar);
        columnLegalInfo.setDbTypeString("VARCHAR");
        columnLegalInfo.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnLegalInfo.setPk(false);
        columnLegalInfo.setAutoincrement(false);
        columnLegalInfo.setNullable(true);
        columnLegalInfo.setAutoincrement(false);
        addColumn(columnLegalInfo);
        // can_play and message_cant_play are separate columns, a boolean and a VARCHAR. Nothing in
        // this class ties the value of one to the other.
        columnCanPlay = new DatabaseColumn();
        columnCanPlay.setSqlName(WORLD_SQL_COLUMN_CAN_PLAY);
        columnCanPlay.setPropertyName(WORLD_PROPERTY_CAN_PLAY);
        columnCanPlay.setLabel("Can_play");
        columnCanPlay.setDbType(DatabaseColumnType.Boolean);
        columnCanPlay.setDbTypeString("BOOLEAN");
        columnCanPlay.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanPlay.setPk(false);
        columnCanPlay.setAutoincrement(false);
        columnCanPlay.setNullable(true);
        columnCanPlay.setAutoincrement(false);
        addColumn(columnCanPlay);
        columnMessageCantPlay = new DatabaseColumn();
        columnMessageCantPlay.setSqlName(WORLD_SQL_COLUMN_MESSAGE_CANT_PLAY);
        columnMessageCantPlay.setPropertyName(WORLD_PROPERTY_MESSAGE_CANT_PLAY);
        columnMessageCantPlay.setLabel("Message_cant_play");
        columnMessageCantPlay.setDbType(DatabaseColumnType.Varchar);
        columnMessageCantPlay.setDbTypeString("VARCHAR");
        columnMessageCantPlay.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnMessageCantPlay.setPk(false);
        columnMessageCantPlay.setAutoincrement(false);
        columnMessageCantPlay.setNullable(true);
        columnMessageCantPlay.setAutoincrement(false);
        addColumn(columnMessageCantPlay);
        // is_public and shows_help are untagged booleans, so any world row may hold true, false or
        // null in them.
        columnIsPublic = new DatabaseColumn();
        columnIsPublic.setSqlName(WORLD_SQL_COLUMN_IS_PUBLIC);
        columnIsPublic.setPropertyName(WORLD_PROPERTY_IS_PUBLIC);
        columnIsPublic.setLabel("Is_public");
        columnIsPublic.setDbType(DatabaseColumnType.Boolean);
        columnIsPublic.setDbTypeString("BOOLEAN");
        columnIsPublic.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnIsPublic.setPk(false);
        columnIsPublic.setAutoincrement(false);
        columnIsPublic.setNullable(true);
        columnIsPublic.setAutoincrement(false);
        addColumn(columnIsPublic);
        columnShowsHelp = new DatabaseColumn();
        columnShowsHelp.setSqlName(WORLD_SQL_COLUMN_SHOWS_HELP);
        columnShowsHelp.setPropertyName(WORLD_PROPERTY_SHOWS_HELP);
        columnShowsHelp.setLabel("Shows_help");
        columnShowsHelp.setDbType(DatabaseColumnType.Boolean);
        columnShowsHelp.setDbTypeString("BOOLEAN");
        columnShowsHelp.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowsHelp.setPk(false);
        columnShowsHelp.setAutoincrement(false);
        columnShowsHelp.setNullable(true);
        columnShowsHelp.setAutoincrement(false);
        addColumn(columnShowsHelp);
        columnShowsLinks = new DatabaseColumn();
        // shows_links is tagged with version 4 and is a different column from show_links, which is
        // tagged with version 6 below. Both are nullable booleans with their own property names.
        columnShowsLinks.setDatabaseSchemaVersion(4);
        columnShowsLinks.setSqlName(WORLD_SQL_COLUMN_SHOWS_LINKS);
        columnShowsLinks.setPropertyName(WORLD_PROPERTY_SHOWS_LINKS);
        columnShowsLinks.setLabel("Shows_links");
        columnShowsLinks.setDbType(DatabaseColumnType.Boolean);
        columnShowsLinks.setDbTypeString("BOOLEAN");
        columnShowsLinks.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowsLinks.setPk(false);
        columnShowsLinks.setAutoincrement(false);
        columnShowsLinks.setNullable(true);
        columnShowsLinks.setAutoincrement(false);
        addColumn(columnShowsLinks);
        columnCanSelectCategory = new DatabaseColumn();
        columnCanSelectCategory.setSqlName(WORLD_SQL_COLUMN_CAN_SELECT_CATEGORY);
        columnCanSelectCategory.setPropertyName(WORLD_PROPERTY_CAN_SELECT_CATEGORY);
        columnCanSelectCategory.setLabel("Can_select_category");
        columnCanSelectCategory.setDbType(DatabaseColumnType.Boolean);
        columnCanSelectCategory.setDbTypeString("BOOLEAN");
        columnCanSelectCategory.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanSelectCategory.setPk(false);
        columnCanSelectCategory.setAutoincrement(false);
        columnCanSelectCategory.setNullable(true);
        columnCanSelectCategory.setAutoincrement(false);
        addColumn(columnCanSelectCategory);
        // analytics_code is an untagged VARCHAR column; this class only maps its text and never
        // parses it.
        columnAnalyticsCode = new DatabaseColumn();
        columnAnalyticsCode.setSqlName(WORLD_SQL_COLUMN_ANALYTICS_CODE);
        columnAnalyticsCode.setPropertyName(WORLD_PROPERTY_ANALYTICS_CODE);
        columnAnalyticsCode.setLabel("Analytics_code");
        columnAnalyticsCode.setDbType(DatabaseColumnType.Varchar);
        columnAnalyticsCode.setDbTypeString("VARCHAR");
        columnAnalyticsCode.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnAnalyticsCode.setPk(false);
        columnAnalyticsCode.setAutoincrement(false);
        columnAnalyticsCode.setNullable(true);
        columnAnalyticsCode.setAutoincrement(false);
        addColumn(columnAnalyticsCode);
        // is_show_level_list through show_achievements are untagged nullable booleans registered
        // one after another.
        columnIsShowLevelList = new DatabaseColumn();
        columnIsShowLevelList.setSqlName(WORLD_SQL_COLUMN_IS_SHOW_LEVEL_LIST);
        columnIsShowLevelList.setPropertyName(WORLD_PROPERTY_IS_SHOW_LEVEL_LIST);
        columnIsShowLevelList.setLabel("Is_show_level_list");
        columnIsShowLevelList.setDbType(DatabaseColumnType.Boolean);
        columnIsShowLevelList.setDbTypeString("BOOLEAN");
        columnIsShowLevelList.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnIsShowLevelList.setPk(false);
        columnIsShowLevelList.setAutoincrement(false);
        columnIsShowLevelList.setNullable(true);
        columnIsShowLevelList.setAutoincrement(false);
        addColumn(columnIsShowLevelList);
        columnShowsAds = new DatabaseColumn();
        columnShowsAds.setSqlName(WORLD_SQL_COLUMN_SHOWS_ADS);
        columnShowsAds.setPropertyName(WORLD_PROPERTY_SHOWS_ADS);
        columnShowsAds.setLabel("Shows_ads");
        columnShowsAds.setDbType(DatabaseColumnType.Boolean);
        columnShowsAds.setDbTypeString("BOOLEAN");
        columnShowsAds.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowsAds.setPk(false);
        columnShowsAds.setAutoincrement(false);
        columnShowsAds.setNullable(true);
        columnShowsAds.setAutoincrement(false);
        addColumn(columnShowsAds);
        columnCanSearchFriends = new DatabaseColumn();
        columnCanSearchFriends.setSqlName(WORLD_SQL_COLUMN_CAN_SEARCH_FRIENDS);
        columnCanSearchFriends.setPropertyName(WORLD_PROPERTY_CAN_SEARCH_FRIENDS);
        columnCanSearchFriends.setLabel("Can_search_friends");
        columnCanSearchFriends.setDbType(DatabaseColumnType.Boolean);
        columnCanSearchFriends.setDbTypeString("BOOLEAN");
        columnCanSearchFriends.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanSearchFriends.setPk(false);
        columnCanSearchFriends.setAutoincrement(false);
        columnCanSearchFriends.setNullable(true);
        columnCanSearchFriends.setAutoincrement(false);
        addColumn(columnCanSearchFriends);
        columnShowAchievements = new DatabaseColumn();
        columnShowAchievements.setSqlName(WORLD_SQL_COLUMN_SHOW_ACHIEVEMENTS);
        columnShowAchievements.setPropertyName(WORLD_PROPERTY_SHOW_ACHIEVEMENTS);
        columnShowAchievements.setLabel("Show_achievements");
        columnShowAchievements.setDbType(DatabaseColumnType.Boolean);
        columnShowAchievements.setDbTypeString("BOOLEAN");
        columnShowAchievements.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowAchievements.setPk(false);
        columnShowAchievements.setAutoincrement(false);
        columnShowAchievements.setNullable(true);
        columnShowAchievements.setAutoincrement(false);
        addColumn(columnShowAchievements);
        // parse_app_id and parse_client_key carry no version tag, while parse_server_url just
        // below is tagged with version 5. All three are nullable VARCHAR columns.
        columnParseAppId = new DatabaseColumn();
        columnParseAppId.setSqlName(WORLD_SQL_COLUMN_PARSE_APP_ID);
        columnParseAppId.setPropertyName(WORLD_PROPERTY_PARSE_APP_ID);
        columnParseAppId.setLabel("Parse_app_id");
        columnParseAppId.setDbType(DatabaseColumnType.Varchar);
        columnParseAppId.setDbTypeString("VARCHAR");
        columnParseAppId.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnParseAppId.setPk(false);
        columnParseAppId.setAutoincrement(false);
        columnParseAppId.setNullable(true);
        columnParseAppId.setAutoincrement(false);
        addColumn(columnParseAppId);
        columnParseClientKey = new DatabaseColumn();
        columnParseClientKey.setSqlName(WORLD_SQL_COLUMN_PARSE_CLIENT_KEY);
        columnParseClientKey.setPropertyName(WORLD_PROPERTY_PARSE_CLIENT_KEY);
        columnParseClientKey.setLabel("Parse_client_key");
        columnParseClientKey.setDbType(DatabaseColumnType.Varchar);
        columnParseClientKey.setDbTypeString("VARCHAR");
        columnParseClientKey.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnParseClientKey.setPk(false);
        columnParseClientKey.setAutoincrement(false);
        columnParseClientKey.setNullable(true);
        columnParseClientKey.setAutoincrement(false);
        addColumn(columnParseClientKey);
        columnParseServerUrl = new DatabaseColumn();
        columnParseServerUrl.setDatabaseSchemaVersion(5);
        columnParseServerUrl.setSqlName(WORLD_SQL_COLUMN_PARSE_SERVER_URL);
        columnParseServerUrl.setPropertyName(WORLD_PROPERTY_PARSE_SERVER_URL);
        columnParseServerUrl.setLabel("Parse_server_url");
        columnParseServerUrl.setDbType(DatabaseColumnType.Varchar);
        columnParseServerUrl.setDbTypeString("VARCHAR");
        columnParseServerUrl.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnParseServerUrl.setPk(false);
        columnParseServerUrl.setAutoincrement(false);
        columnParseServerUrl.setNullable(true);
        columnParseServerUrl.setAutoincrement(false);
        addColumn(columnParseServerUrl);
        columnMessageGameExpired = new DatabaseColumn();
        // message_game_expired, message_game_end, date_game_end and date_game_expired carry tag 2,
        // the lowest tag used in this table.
        columnMessageGameExpired.setDatabaseSchemaVersion(2);
        columnMessageGameExpired.setSqlName(WORLD_SQL_COLUMN_MESSAGE_GAME_EXPIRED);
        columnMessageGameExpired.setPropertyName(WORLD_PROPERTY_MESSAGE_GAME_EXPIRED);
        columnMessageGameExpired.setLabel("Message_game_expired");
        columnMessageGameExpired.setDbType(DatabaseColumnType.Varchar);
        columnMessageGameExpired.setDbTypeString("VARCHAR");
        columnMessageGameExpired.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnMessageGameExpired.setPk(false);
        columnMessageGameExpired.setAutoincrement(false);
        columnMessageGameExpired.setNullable(true);
        columnMessageGameExpired.setAutoincrement(false);
        addColumn(columnMessageGameExpired);
        columnMessageGameEnd = new DatabaseColumn();
        columnMessageGameEnd.setDatabaseSchemaVersion(2);
        columnMessageGameEnd.setSqlName(WORLD_SQL_COLUMN_MESSAGE_GAME_END);
        columnMessageGameEnd.setPropertyName(WORLD_PROPERTY_MESSAGE_GAME_END);
        columnMessageGameEnd.setLabel("Message_game_end");
        columnMessageGameEnd.setDbType(DatabaseColumnType.Varchar);
        columnMessageGameEnd.setDbTypeString("VARCHAR");
        columnMessageGameEnd.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnMessageGameEnd.setPk(false);
        columnMessageGameEnd.setAutoincrement(false);
        columnMessageGameEnd.setNullable(true);
        columnMessageGameEnd.setAutoincrement(false);
        addColumn(columnMessageGameEnd);
        // message_time is tagged with version 3 and stored as VARCHAR, not as a date type, even
        // though it sits among the date columns.
        columnMessageTime = new DatabaseColumn();
        columnMessageTime.setDatabaseSchemaVersion(3);
        columnMessageTime.setSqlName(WORLD_SQL_COLUMN_MESSAGE_TIME);
        columnMessageTime.setPropertyName(WORLD_PROPERTY_MESSAGE_TIME);
        columnMessageTime.setLabel("Message_time");
        columnMessageTime.setDbType(DatabaseColumnType.Varchar);
        columnMessageTime.setDbTypeString("VARCHAR");
        columnMessageTime.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnMessageTime.setPk(false);
        columnMessageTime.setAutoincrement(false);
        columnMessageTime.setNullable(true);
        columnMessageTime.setAutoincrement(false);
        addColumn(columnMessageTime);
        columnDateGameEnd = new DatabaseColumn();
        columnDateGameEnd.setDatabaseSchemaVersion(2);
        columnDateGameEnd.setSqlName(WORLD_SQL_COLUMN_DATE_GAME_END);
        columnDateGameEnd.setPropertyName(WORLD_PROPERTY_DATE_GAME_END);
        columnDateGameEnd.setLabel("Date_game_end");
        // date_game_end uses the framework type DateTime with the string DATETIME but declares
        // SQLite storage type Integer. It is one of only two columns with this pairing; the other
        // is date_game_expired below.
        columnDateGameEnd.setDbType(DatabaseColumnType.DateTime);
        columnDateGameEnd.setDbTypeString("DATETIME");
        columnDateGameEnd.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnDateGameEnd.setPk(false);
        columnDateGameEnd.setAutoincrement(false);
        columnDateGameEnd.setNullable(true);
        columnDateGameEnd.setAutoincrement(false);
        addColumn(columnDateGameEnd);
        columnDateGameExpired = new DatabaseColumn();
        columnDateGameExpired.setDatabaseSchemaVersion(2);
        columnDateGameExpired.setSqlName(WORLD_SQL_COLUMN_DATE_GAME_EXPIRED);
        columnDateGameExpired.setPropertyName(WORLD_PROPERTY_DATE_GAME_EXPIRED);
        columnDateGameExpired.setLabel("Date_game_expired");
        columnDateGameExpired.setDbType(DatabaseColumnType.DateTime);
        columnDateGameExpired.setDbTypeString("DATETIME");
        columnDateGameExpired.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnDateGameExpired.setPk(false);
        columnDateGameExpired.setAutoincrement(false);
        columnDateGameExpired.setNullable(true);
        columnDateGameExpired.setAutoincrement(false);
        addColumn(columnDateGameExpired);
        columnWorldAllowChallenges = new DatabaseColumn();
        // world_allow_challenges, start_time and end_time are tagged with version 3, the same as
        // message_time.
        columnWorldAllowChallenges.setDatabaseSchemaVersion(3);
        columnWorldAllowChallenges.setSqlName(WORLD_SQL_COLUMN_WORLD_ALLOW_CHALLENGES);
        columnWorldAllowChallenges.setPropertyName(WORLD_PROPERTY_WORLD_ALLOW_CHALLENGES);
        columnWorldAllowChallenges.setLabel("World_allow_challenges");
        columnWorldAllowChallenges.setDbType(DatabaseColumnType.Boolean);
        columnWorldAllowChallenges.setDbTypeString("BOOLEAN");
        columnWorldAllowChallenges.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnWorldAllowChallenges.setPk(false);
        columnWorldAllowChallenges.setAutoincrement(false);
        columnWorldAllowChallenges.setNullable(true);
        columnWorldAllowChallenges.setAutoincrement(false);
        addColumn(columnWorldAllowChallenges);
        // start_time and end_time are VARCHAR columns, unlike the DateTime columns above. Any
        // ordering or comparison on them in SQL works on text, so 9:00 sorts after 10:00.
        columnStartTime = new DatabaseColumn();
        columnStartTime.setDatabaseSchemaVersion(3);
        columnStartTime.setSqlName(WORLD_SQL_COLUMN_START_TIME);
        columnStartTime.setPropertyName(WORLD_PROPERTY_START_TIME);
        columnStartTime.setLabel("Start_time");
        columnStartTime.setDbType(DatabaseColumnType.Varchar);
        columnStartTime.setDbTypeString("VARCHAR");
        columnStartTime.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnStartTime.setPk(false);
        columnStartTime.setAutoincrement(false);
        columnStartTime.setNullable(true);
        columnStartTime.setAutoincrement(false);
        addColumn(columnStartTime);
        columnEndTime = new DatabaseColumn();
        columnEndTime.setDatabaseSchemaVersion(3);
        columnEndTime.setSqlName(WORLD_SQL_COLUMN_END_TIME);
        columnEndTime.setPropertyName(WORLD_PROPERTY_END_TIME);
        columnEndTime.setLabel("End_time");
        columnEndTime.setDbType(DatabaseColumnType.Varchar);
        columnEndTime.setDbTypeString("VARCHAR");
        columnEndTime.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnEndTime.setPk(false);
        columnEndTime.setAutoincrement(false);
        columnEndTime.setNullable(true);
        columnEndTime.setAutoincrement(false);
        addColumn(columnEndTime);
        columnShowLinks = new DatabaseColumn();
        // show_links, num_categories, show_hot_spots, world_user_icon_mode, world_feedback_delay
        // and multimedia_image_show_time make up the version 6 group.
        columnShowLinks.setDatabaseSchemaVersion(6);
        columnShowLinks.setSqlName(WORLD_SQL_COLUMN_SHOW_LINKS);
        columnShowLinks.setPropertyName(WORLD_PROPERTY_SHOW_LINKS);
        columnShowLinks.setLabel("Show_links");
        columnShowLinks.setDbType(DatabaseColumnType.Boolean);
        columnShowLinks.setDbTypeString("BOOLEAN");
        columnShowLinks.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowLinks.setPk(false);
        columnShowLinks.setAutoincrement(false);
        columnShowLinks.setNullable(true);
        columnShowLinks.setAutoincrement(false);
        addColumn(columnShowLinks);
        columnNumCategories = new DatabaseColumn();
        columnNumCategories.setDatabaseSchemaVersion(6);
        columnNumCategories.setSqlName(WORLD_SQL_COLUMN_NUM_CATEGORIES);
        columnNumCategories.setPropertyName(WORLD_PROPERTY_NUM_CATEGORIES);
        columnNumCategories.setLabel("Num_categories");
        columnNumCategories.setDbType(DatabaseColumnType.Integer);
        columnNumCategories.setDbTypeString("INTEGER");
        columnNumCategories.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnNumCategories.setPk(false);
        columnNumCategories.setAutoincrement(false);
        columnNumCategories.setNullable(true);
        columnNumCategories.setAutoincrement(false);
        addColumn(columnNumCategories);
        columnShowHotSpots = new DatabaseColumn();
        columnShowHotSpots.setDatabaseSchemaVersion(6);
        columnShowHotSpots.setSqlName(WORLD_SQL_COLUMN_SHOW_HOT_SPOTS);
        columnShowHotSpots.setPropertyName(WORLD_PROPERTY_SHOW_HOT_SPOTS);
        columnShowHotSpots.setLabel("Show_hot_spots");
        columnShowHotSpots.setDbType(DatabaseColumnType.Boolean);
        columnShowHotSpots.setDbTypeString("BOOLEAN");
        columnShowHotSpots.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowHotSpots.setPk(false);
        columnShowHotSpots.setAutoincrement(false);
        columnShowHotSpots.setNullable(true);
        columnShowHotSpots.setAutoincrement(false);
        addColumn(columnShowHotSpots);
        // world_user_icon_mode is an INTEGER column. The class does not define which numbers are
        // valid modes.
        columnWorldUserIconMode = new DatabaseColumn();
        columnWorldUserIconMode.setDatabaseSchemaVersion(6);
        columnWorldUserIconMode.setSqlName(WORLD_SQL_COLUMN_WORLD_USER_ICON_MODE);
        columnWorldUserIconMode.setPropertyName(WORLD_PROPERTY_WORLD_USER_ICON_MODE);
        columnWorldUserIconMode.setLabel("World_user_icon_mode");
        columnWorldUserIconMode.setDbType(DatabaseColumnType.Integer);
        columnWorldUserIconMode.setDbTypeString("INTEGER");
        columnWorldUserIconMode.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnWorldUserIconMode.setPk(false);
        columnWorldUserIconMode.setAutoincrement(false);
        columnWorldUserIconMode.setNullable(true);
        columnWorldUserIconMode.setAutoincrement(false);
        addColumn(columnWorldUserIconMode);
        columnWorldFeedbackDelay = new DatabaseColumn();
        columnWorldFeedbackDelay.setDatabaseSchemaVersion(6);
        columnWorldFeedbackDelay.setSqlName(WORLD_SQL_COLUMN_WORLD_FEEDBACK_DELAY);
        columnWorldFeedbackDelay.setPropertyName(WORLD_PROPERTY_WORLD_FEEDBACK_DELAY);
        columnWorldFeedbackDelay.setLabel("World_feedback_delay");
        columnWorldFeedbackDelay.setDbType(DatabaseColumnType.Integer);
        columnWorldFeedbackDelay.setDbTypeString("INTEGER");
        columnWorldFeedbackDelay.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnWorldFeedbackDelay.setPk(false);
        columnWorldFeedbackDelay.setAutoincrement(false);
        columnWorldFeedbackDelay.setNullable(true);
        columnWorldFeedbackDelay.setAutoincrement(false);
        addColumn(columnWorldFeedbackDelay);
        columnMultimediaImageShowTime = new DatabaseColumn();
        columnMultimediaImageShowTime.setDatabaseSchemaVersion(6);
        columnMultimediaImageShowTime.setSqlName(WORLD_SQL_COLUMN_MULTIMEDIA_IMAGE_SHOW_TIME);
        columnMultimediaImageShowTime.setPropertyName(WORLD_PROPERTY_MULTIMEDIA_IMAGE_SHOW_TIME);
        columnMultimediaImageShowTime.setLabel("Multimedia_image_show_time");
        columnMultimediaImageShowTime.setDbType(DatabaseColumnType.Integer);
        columnMultimediaImageShowTime.setDbTypeString("INTEGER");
        columnMultimediaImageShowTime.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnMultimediaImageShowTime.setPk(false);
        columnMultimediaImageShowTime.setAutoincrement(false);
        columnMultimediaImageShowTime.setNullable(true);
        columnMultimediaImageShowTime.setAutoincrement(false);
        addColumn(columnMultimediaImageShowTime);
        columnOfflineDownloadText = new DatabaseColumn();
        // The ten offline_ columns, from offline_download_text to offline_header_deleting, are all
        // nullable VARCHAR columns tagged with version 11.
        columnOfflineDownloadText.setDatabaseSchemaVersion(11);
        columnOfflineDownloadText.setSqlName(WORLD_SQL_COLUMN_OFFLINE_DOWNLOAD_TEXT);
        columnOfflineDownloadText.setPropertyName(WORLD_PROPERTY_OFFLINE_DOWNLOAD_TEXT);
        columnOfflineDownloadText.setLabel("Offline_download_text");
        columnOfflineDownloadText.setDbType(DatabaseColumnType.Varchar);
        columnOfflineDownloadText.setDbTypeString("VARCHAR");
        columnOfflineDownloadText.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineDownloadText.setPk(false);
        columnOfflineDownloadText.setAutoincrement(false);
        columnOfflineDownloadText.setNullable(true);
        columnOfflineDownloadText.setAutoincrement(false);
        addColumn(columnOfflineDownloadText);
        columnOfflineDownloadQuestion = new DatabaseColumn();
        columnOfflineDownloadQuestion.setDatabaseSchemaVersion(11);
        columnOfflineDownloadQuestion.setSqlName(WORLD_SQL_COLUMN_OFFLINE_DOWNLOAD_QUESTION);
        columnOfflineDownloadQuestion.setPropertyName(WORLD_PROPERTY_OFFLINE_DOWNLOAD_QUESTION);
        columnOfflineDownloadQuestion.setLabel("Offline_download_question");
        columnOfflineDownloadQuestion.setDbType(DatabaseColumnType.Varchar);
        columnOfflineDownloadQuestion.setDbTypeString("VARCHAR");
        columnOfflineDownloadQuestion.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineDownloadQuestion.setPk(false);
        columnOfflineDownloadQuestion.setAutoincrement(false);
        columnOfflineDownloadQuestion.setNullable(true);
        columnOfflineDownloadQuestion.setAutoincrement(false);
        addColumn(columnOfflineDownloadQuestion);
        columnOfflineUpdateText = new DatabaseColumn();
        columnOfflineUpdateText.setDatabaseSchemaVersion(11);
        columnOfflineUpdateText.setSqlName(WORLD_SQL_COLUMN_OFFLINE_UPDATE_TEXT);
        columnOfflineUpdateText.setPropertyName(WORLD_PROPERTY_OFFLINE_UPDATE_TEXT);
        columnOfflineUpdateText.setLabel("Offline_update_text");
        columnOfflineUpdateText.setDbType(DatabaseColumnType.Varchar);
        columnOfflineUpdateText.setDbTypeString("VARCHAR");
        columnOfflineUpdateText.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineUpdateText.setPk(false);
        columnOfflineUpdateText.setAutoincrement(false);
        columnOfflineUpdateText.setNullable(true);
        columnOfflineUpdateText.setAutoincrement(false);
        addColumn(columnOfflineUpdateText);
        columnOfflineUpdateQuestion = new DatabaseColumn();
        columnOfflineUpdateQuestion.setDatabaseSchemaVersion(11);
        columnOfflineUpdateQuestion.setSqlName(WORLD_SQL_COLUMN_OFFLINE_UPDATE_QUESTION);
        columnOfflineUpdateQuestion.setPropertyName(WORLD_PROPERTY_OFFLINE_UPDATE_QUESTION);
        columnOfflineUpdateQuestion.setLabel("Offline_update_question");
        columnOfflineUpdateQuestion.setDbType(DatabaseColumnType.Varchar);
        columnOfflineUpdateQuestion.setDbTypeString("VARCHAR");
        columnOfflineUpdateQuestion.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineUpdateQuestion.setPk(false);
        columnOfflineUpdateQuestion.setAutoincrement(false);
        columnOfflineUpdateQuestion.setNullable(true);
        columnOfflineUpdateQuestion.setAutoincrement(false);
        addColumn(columnOfflineUpdateQuestion);
        columnOfflineDeleteText = new DatabaseColumn();
        columnOfflineDeleteText.setDatabaseSchemaVersion(11);
        columnOfflineDeleteText.setSqlName(WORLD_SQL_COLUMN_OFFLINE_DELETE_TEXT);
        columnOfflineDeleteText.setPropertyName(WORLD_PROPERTY_OFFLINE_DELETE_TEXT);
        columnOfflineDeleteText.setLabel("Offline_delete_text");
        columnOfflineDeleteText.setDbType(DatabaseColumnType.Varchar);
        columnOfflineDeleteText.setDbTypeString("VARCHAR");
        columnOfflineDeleteText.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineDeleteText.setPk(false);
        columnOfflineDeleteText.setAutoincrement(false);
        columnOfflineDeleteText.setNullable(true);
        columnOfflineDeleteText.setAutoincrement(false);
        addColumn(columnOfflineDeleteText);
        columnOfflineDeleteQuestion = new DatabaseColumn();
        columnOfflineDeleteQuestion.setDatabaseSchemaVersion(11);
        columnOfflineDeleteQuestion.setSqlName(WORLD_SQL_COLUMN_OFFLINE_DELETE_QUESTION);
        columnOfflineDeleteQuestion.setPropertyName(WORLD_PROPERTY_OFFLINE_DELETE_QUESTION);
        columnOfflineDeleteQuestion.setLabel("Offline_delete_question");
        columnOfflineDeleteQuestion.setDbType(DatabaseColumnType.Varchar);
        columnOfflineDeleteQuestion.setDbTypeString("VARCHAR");
        columnOfflineDeleteQuestion.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineDeleteQuestion.setPk(false);
        columnOfflineDeleteQuestion.setAutoincrement(false);
        columnOfflineDeleteQuestion.setNullable(true);
        columnOfflineDeleteQuestion.setAutoincrement(false);
        addColumn(columnOfflineDeleteQuestion);
        // The four offline_header_ columns are the second half of the offline group and carry the
        // same version 11 tag as the text and question columns above.
        columnOfflineHeaderWarning = new DatabaseColumn();
        columnOfflineHeaderWarning.setDatabaseSchemaVersion(11);
        columnOfflineHeaderWarning.setSqlName(WORLD_SQL_COLUMN_OFFLINE_HEADER_WARNING);
        columnOfflineHeaderWarning.setPropertyName(WORLD_PROPERTY_OFFLINE_HEADER_WARNING);
        columnOfflineHeaderWarning.setLabel("Offline_header_warning");
        columnOfflineHeaderWarning.setDbType(DatabaseColumnType.Varchar);
        columnOfflineHeaderWarning.setDbTypeString("VARCHAR");
        columnOfflineHeaderWarning.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineHeaderWarning.setPk(false);
        columnOfflineHeaderWarning.setAutoincrement(false);
        columnOfflineHeaderWarning.setNullable(true);
        columnOfflineHeaderWarning.setAutoincrement(false);
        addColumn(columnOfflineHeaderWarning);
        columnOfflineHeaderDownloading = new DatabaseColumn();
        columnOfflineHeaderDownloading.setDatabaseSchemaVersion(11);
        columnOfflineHeaderDownloading.setSqlName(WORLD_SQL_COLUMN_OFFLINE_HEADER_DOWNLOADING);
        columnOfflineHeaderDownloading.setPropertyName(WORLD_PROPERTY_OFFLINE_HEADER_DOWNLOADING);
        columnOfflineHeaderDownloading.setLabel("Offline_header_downloading");
        columnOfflineHeaderDownloading.setDbType(DatabaseColumnType.Varchar);
        columnOfflineHeaderDownloading.setDbTypeString("VARCHAR");
        columnOfflineHeaderDownloading.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineHeaderDownloading.setPk(false);
        columnOfflineHeaderDownloading.setAutoincrement(false);
        columnOfflineHeaderDownloading.setNullable(true);
        columnOfflineHeaderDownloading.setAutoincrement(false);
        addColumn(columnOfflineHeaderDownloading);
        columnOfflineHeaderUpdating = new DatabaseColumn();
        columnOfflineHeaderUpdating.setDatabaseSchemaVersion(11);
        columnOfflineHeaderUpdating.setSqlName(WORLD_SQL_COLUMN_OFFLINE_HEADER_UPDATING);
        columnOfflineHeaderUpdating.setPropertyName(WORLD_PROPERTY_OFFLINE_HEADER_UPDATING);
        columnOfflineHeaderUpdating.setLabel("Offline_header_updating");
        columnOfflineHeaderUpdating.setDbType(DatabaseColumnType.Varchar);
        columnOfflineHeaderUpdating.setDbTypeString("VARCHAR");
        columnOfflineHeaderUpdating.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineHeaderUpdating.setPk(false);
        columnOfflineHeaderUpdating.setAutoincrement(false);
        columnOfflineHeaderUpdating.setNullable(true);
        columnOfflineHeaderUpdating.setAutoincrement(false);
        addColumn(columnOfflineHeaderUpdating);
        columnOfflineHeaderDeleting = new DatabaseColumn();
        columnOfflineHeaderDeleting.setDatabaseSchemaVersion(11);
        columnOfflineHeaderDeleting.setSqlName(WORLD_SQL_COLUMN_OFFLINE_HEADER_DELETING);
        columnOfflineHeaderDeleting.setPropertyName(WORLD_PROPERTY_OFFLINE_HEADER_DELETING);
        columnOfflineHeaderDeleting.setLabel("Offline_header_deleting");
        columnOfflineHeaderDeleting.setDbType(DatabaseColumnType.Varchar);
        columnOfflineHeaderDeleting.setDbTypeString("VARCHAR");
        columnOfflineHeaderDeleting.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineHeaderDeleting.setPk(false);
        columnOfflineHeaderDeleting.setAutoincrement(false);
        columnOfflineHeaderDeleting.setNullable(true);
        columnOfflineHeaderDeleting.setAutoincrement(false);
        addColumn(columnOfflineHeaderDeleting);
        columnSupportEmail = new DatabaseColumn();
        // support_email is a VARCHAR column tagged with version 11. Like other text columns here,
        // it is mapped only as text.
        columnSupportEmail.setDatabaseSchemaVersion(11);
        columnSupportEmail.setSqlName(WORLD_SQL_COLUMN_SUPPORT_EMAIL);
        columnSupportEmail.setPropertyName(WORLD_PROPERTY_SUPPORT_EMAIL);
        columnSupportEmail.setLabel("Support_email");
        columnSupportEmail.setDbType(DatabaseColumnType.Varchar);
        columnSupportEmail.setDbTypeString("VARCHAR");
        columnSupportEmail.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnSupportEmail.setPk(false);
        columnSupportEmail.setAutoincrement(false);
        columnSupportEmail.setNullable(true);
        columnSupportEmail.setAutoincrement(false);
        addColumn(columnSupportEmail);
        // play_in_groups and show_other_group_users_in_ranking are booleans tagged with version
        // 11, registered just before ranking_group_id.
        columnPlayInGroups = new DatabaseColumn();
        columnPlayInGroups.setDatabaseSchemaVersion(11);
        columnPlayInGroups.setSqlName(WORLD_SQL_COLUMN_PLAY_IN_GROUPS);
        columnPlayInGroups.setPropertyName(WORLD_PROPERTY_PLAY_IN_GROUPS);
        columnPlayInGroups.setLabel("Play_in_groups");
        columnPlayInGroups.setDbType(DatabaseColumnType.Boolean);
        columnPlayInGroups.setDbTypeString("BOOLEAN");
        columnPlayInGroups.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnPlayInGroups.setPk(false);
        columnPlayInGroups.setAutoincrement(false);
        columnPlayInGroups.setNullable(true);
        columnPlayInGroups.setAutoincrement(false);
        addColumn(columnPlayInGroups);
        columnShowOtherGroupUsersInRanking = new DatabaseColumn();
        columnShowOtherGroupUsersInRanking.setDatabaseSchemaVersion(11);
        columnShowOtherGroupUsersInRanking.setSqlName(WORLD_SQL_COLUMN_SHOW_OTHER_GROUP_USERS_IN_RANKING);
        columnShowOtherGroupUsersInRanking.setPropertyName(WORLD_PROPERTY_SHOW_OTHER_GROUP_USERS_IN_RANKING);
        columnShowOtherGroupUsersInRanking.setLabel("Show_other_group_users_in_ranking");
        columnShowOtherGroupUsersInRanking.setDbType(DatabaseColumnType.Boolean);
        columnShowOtherGroupUsersInRanking.setDbTypeString("BOOLEAN");
        columnShowOtherGroupUsersInRanking.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowOtherGroupUsersInRanking.setPk(false);
        columnShowOtherGroupUsersInRanking.setAutoincrement(false);
        columnShowOtherGroupUsersInRanking.setNullable(true);
        columnShowOtherGroupUsersInRanking.setAutoincrement(false);
        addColumn(columnShowOtherGroupUsersInRanking);
        // ranking_group_id uses the framework type Long with the string LONG and SQLite storage
        // Integer. The columns built this way are this one, documentation_question_time,
        // translation_version and custom_icons_version.
        columnRankingGroupId = new DatabaseColumn();
        columnRankingGroupId.setDatabaseSchemaVersion(11);
        columnRankingGroupId.setSqlName(WORLD_SQL_COLUMN_RANKING_GROUP_ID);
        columnRankingGroupId.setPropertyName(WORLD_PROPERTY_RANKING_GROUP_ID);
        columnRankingGroupId.setLabel("Ranking_group_id");
        columnRankingGroupId.setDbType(DatabaseColumnType.Long);
        columnRankingGroupId.setDbTypeString("LONG");
        columnRankingGroupId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnRankingGroupId.setPk(false);
        columnRankingGroupId.setAutoincrement(false);
        columnRankingGroupId.setNullable(true);
        columnRankingGroupId.setAutoincrement(false);
        addColumn(columnRankingGroupId);
        // monitor_documentation, points_documentation, can_rate_documentation and
        // can_comment_documentation are booleans tagged with version 11.
        columnMonitorDocumentation = new DatabaseColumn();
        columnMonitorDocumentation.setDatabaseSchemaVersion(11);
        columnMonitorDocumentation.setSqlName(WORLD_SQL_COLUMN_MONITOR_DOCUMENTATION);
        columnMonitorDocumentation.setPropertyName(WORLD_PROPERTY_MONITOR_DOCUMENTATION);
        columnMonitorDocumentation.setLabel("Monitor_documentation");
        columnMonitorDocumentation.setDbType(DatabaseColumnType.Boolean);
        columnMonitorDocumentation.setDbTypeString("BOOLEAN");
        columnMonitorDocumentation.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnMonitorDocumentation.setPk(false);
        columnMonitorDocumentation.setAutoincrement(false);
        columnMonitorDocumentation.setNullable(true);
        columnMonitorDocumentation.setAutoincrement(false);
        addColumn(columnMonitorDocumentation);
        columnPointsDocumentation = new DatabaseColumn();
        columnPointsDocumentation.setDatabaseSchemaVersion(11);
        columnPointsDocumentation.setSqlName(WORLD_SQL_COLUMN_POINTS_DOCUMENTATION);
        columnPointsDocumentation.setPropertyName(WORLD_PROPERTY_POINTS_DOCUMENTATION);
        columnPointsDocumentation.setLabel("Points_documentation");
        columnPointsDocumentation.setDbType(DatabaseColumnType.Boolean);
        columnPointsDocumentation.setDbTypeString("BOOLEAN");
        columnPointsDocumentation.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnPointsDocumentation.setPk(false);
        columnPointsDocumentation.setAutoincrement(false);
        columnPointsDocumentation.setNullable(true);
        columnPointsDocumentation.setAutoincrement(false);
        addColumn(columnPointsDocumentation);
        columnCanRateDocumentation = new DatabaseColumn();
        columnCanRateDocumentation.setDatabaseSchemaVersion(11);
        columnCanRateDocumentation.setSqlName(WORLD_SQL_COLUMN_CAN_RATE_DOCUMENTATION);
        columnCanRateDocumentation.setPropertyName(WORLD_PROPERTY_CAN_RATE_DOCUMENTATION);
        columnCanRateDocumentation.setLabel("Can_rate_documentation");
        columnCanRateDocumentation.setDbType(DatabaseColumnType.Boolean);
        columnCanRateDocumentation.setDbTypeString("BOOLEAN");
        columnCanRateDocumentation.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanRateDocumentation.setPk(false);
        columnCanRateDocumentation.setAutoincrement(false);
        columnCanRateDocumentation.setNullable(true);
        columnCanRateDocumentation.setAutoincrement(false);
        addColumn(columnCanRateDocumentation);
        columnCanCommentDocumentation = new DatabaseColumn();
        columnCanCommentDocumentation.setDatabaseSchemaVersion(11);
        columnCanCommentDocumentation.setSqlName(WORLD_SQL_COLUMN_CAN_COMMENT_DOCUMENTATION);
        columnCanCommentDocumentation.setPropertyName(WORLD_PROPERTY_CAN_COMMENT_DOCUMENTATION);
        columnCanCommentDocumentation.setLabel("Can_comment_documentation");
        columnCanCommentDocumentation.setDbType(DatabaseColumnType.Boolean);
        columnCanCommentDocumentation.setDbTypeString("BOOLEAN");
        columnCanCommentDocumentation.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanCommentDocumentation.setPk(false);
        columnCanCommentDocumentation.setAutoincrement(false);
        columnCanCommentDocumentation.setNullable(true);
        columnCanCommentDocumentation.setAutoincrement(false);
        addColumn(columnCanCommentDocumentation);
        columnCanDownloadDocumentation = new DatabaseColumn();
        // can_download_documentation is tagged with version 22 but registered here among the
        // version 11 columns, ahead of can_favourite_documentation. The constants list favourite
        // first, so the column order differs from the constant order.
        columnCanDownloadDocumentation.setDatabaseSchemaVersion(22);
        columnCanDownloadDocumentation.setSqlName(WORLD_SQL_COLUMN_CAN_DOWNLOAD_DOCUMENTATION);
        columnCanDownloadDocumentation.setPropertyName(WORLD_PROPERTY_CAN_DOWNLOAD_DOCUMENTATION);
        columnCanDownloadDocumentation.setLabel("Can_download_documentation");
        columnCanDownloadDocumentation.setDbType(DatabaseColumnType.Boolean);
        columnCanDownloadDocumentation.setDbTypeString("BOOLEAN");
        columnCanDownloadDocumentation.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanDownloadDocumentation.setPk(false);
        columnCanDownloadDocumentation.setAutoincrement(false);
        columnCanDownloadDocumentation.setNullable(true);
        columnCanDownloadDocumentation.setAutoincrement(false);
        addColumn(columnCanDownloadDocumentation);
        // can_favourite_documentation is tagged with version 11, like its neighbours before the
        // version 22 column above.
        columnCanFavouriteDocumentation = new DatabaseColumn();
        columnCanFavouriteDocumentation.setDatabaseSchemaVersion(11);
        columnCanFavouriteDocumentation.setSqlName(WORLD_SQL_COLUMN_CAN_FAVOURITE_DOCUMENTATION);
        columnCanFavouriteDocumentation.setPropertyName(WORLD_PROPERTY_CAN_FAVOURITE_DOCUMENTATION);
        columnCanFavouriteDocumentation.setLabel("Can_favourite_documentation");
        columnCanFavouriteDocumentation.setDbType(DatabaseColumnType.Boolean);
        columnCanFavouriteDocumentation.setDbTypeString("BOOLEAN");
        columnCanFavouriteDocumentation.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanFavouriteDocumentation.setPk(false);
        columnCanFavouriteDocumentation.setAutoincrement(false);
        columnCanFavouriteDocumentation.setNullable(true);
        columnCanFavouriteDocumentation.setAutoincrement(false);
        addColumn(columnCanFavouriteDocumentation);
        columnCanShareDocuments = new DatabaseColumn();
        // can_share_documents, can_upload_documents, documentation_question_time and
        // documentation_game_mode make up the version 12 group.
        columnCanShareDocuments.setDatabaseSchemaVersion(12);
        columnCanShareDocuments.setSqlName(WORLD_SQL_COLUMN_CAN_SHARE_DOCUMENTS);
        columnCanShareDocuments.setPropertyName(WORLD_PROPERTY_CAN_SHARE_DOCUMENTS);
        columnCanShareDocuments.setLabel("Can_share_documents");
        columnCanShareDocuments.setDbType(DatabaseColumnType.Boolean);
        columnCanShareDocuments.setDbTypeString("BOOLEAN");
        columnCanShareDocuments.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanShareDocuments.setPk(false);
        columnCanShareDocuments.setAutoincrement(false);
        columnCanShareDocuments.setNullable(true);
        columnCanShareDocuments.setAutoincrement(false);
        addColumn(columnCanShareDocuments);
        columnCanUploadDocuments = new DatabaseColumn();
        columnCanUploadDocuments.setDatabaseSchemaVersion(12);
        columnCanUploadDocuments.setSqlName(WORLD_SQL_COLUMN_CAN_UPLOAD_DOCUMENTS);
        columnCanUploadDocuments.setPropertyName(WORLD_PROPERTY_CAN_UPLOAD_DOCUMENTS);
        columnCanUploadDocuments.setLabel("Can_upload_documents");
        columnCanUploadDocuments.setDbType(DatabaseColumnType.Boolean);
        columnCanUploadDocuments.setDbTypeString("BOOLEAN");
        columnCanUploadDocuments.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanUploadDocuments.setPk(false);
        columnCanUploadDocuments.setAutoincrement(false);
        columnCanUploadDocuments.setNullable(true);
        columnCanUploadDocuments.setAutoincrement(false);
        addColumn(columnCanUploadDocuments);
        columnDocumentationQuestionTime = new DatabaseColumn();
        columnDocumentationQuestionTime.setDatabaseSchemaVersion(12);
        columnDocumentationQuestionTime.setSqlName(WORLD_SQL_COLUMN_DOCUMENTATION_QUESTION_TIME);
        columnDocumentationQuestionTime.setPropertyName(WORLD_PROPERTY_DOCUMENTATION_QUESTION_TIME);
        columnDocumentationQuestionTime.setLabel("Documentation_question_time");
        // documentation_question_time is a Long column rather than an Integer one. It still
        // declares SQLite storage type Integer, like the other Long columns.
        columnDocumentationQuestionTime.setDbType(DatabaseColumnType.Long);
        columnDocumentationQuestionTime.setDbTypeString("LONG");
        columnDocumentationQuestionTime.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnDocumentationQuestionTime.setPk(false);
        columnDocumentationQuestionTime.setAutoincrement(false);
        columnDocumentationQuestionTime.setNullable(true);
        columnDocumentationQuestionTime.setAutoincrement(false);
        addColumn(columnDocumentationQuestionTime);
        // documentation_game_mode is a Boolean column even though its name ends in mode;
        // world_mode further down is a VARCHAR column.
        columnDocumentationGameMode = new DatabaseColumn();
        columnDocumentationGameMode.setDatabaseSchemaVersion(12);
        columnDocumentationGameMode.setSqlName(WORLD_SQL_COLUMN_DOCUMENTATION_GAME_MODE);
        columnDocumentationGameMode.setPropertyName(WORLD_PROPERTY_DOCUMENTATION_GAME_MODE);
        columnDocumentationGameMode.setLabel("Documentation_game_mode");
        columnDocumentationGameMode.setDbType(DatabaseColumnType.Boolean);
        columnDocumentationGameMode.setDbTypeString("BOOLEAN");
        columnDocumentationGameMode.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnDocumentationGameMode.setPk(false);
        columnDocumentationGameMode.setAutoincrement(false);
        columnDocumentationGameMode.setNullable(true);
        columnDocumentationGameMode.setAutoincrement(false);
        addColumn(columnDocumentationGameMode);
        columnLevelCompletion = new DatabaseColumn();
        // level_completion, world_complete_percentage, advanced_documentation_view_mode,
        // can_change_documentation_view_mode, translation_version and documentation_autoplay carry
        // tag 14.
        columnLevelCompletion.setDatabaseSchemaVersion(14);
        columnLevelCompletion.setSqlName(WORLD_SQL_COLUMN_LEVEL_COMPLETION);
        columnLevelCompletion.setPropertyName(WORLD_PROPERTY_LEVEL_COMPLETION);
        columnLevelCompletion.setLabel("Level_completion");
        columnLevelCompletion.setDbType(DatabaseColumnType.Boolean);
        columnLevelCompletion.setDbTypeString("BOOLEAN");
        columnLevelCompletion.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnLevelCompletion.setPk(false);
        columnLevelCompletion.setAutoincrement(false);
        columnLevelCompletion.setNullable(true);
        columnLevelCompletion.setAutoincrement(false);
        addColumn(columnLevelCompletion);
        // world_complete_percentage is a plain INTEGER column. This class does not limit it to 0
        // through 100 or to any other range.
        columnWorldCompletePercentage = new DatabaseColumn();
        columnWorldCompletePercentage.setDatabaseSchemaVersion(14);
        columnWorldCompletePercentage.setSqlName(WORLD_SQL_COLUMN_WORLD_COMPLETE_PERCENTAGE);
        columnWorldCompletePercentage.setPropertyName(WORLD_PROPERTY_WORLD_COMPLETE_PERCENTAGE);
        columnWorldCompletePercentage.setLabel("World_complete_percentage");
        columnWorldCompletePercentage.setDbType(DatabaseColumnType.Integer);
        columnWorldCompletePercentage.setDbTypeString("INTEGER");
        columnWorldCompletePercentage.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnWorldCompletePercentage.setPk(false);
        columnWorldCompletePercentage.setAutoincrement(false);
        columnWorldCompletePercentage.setNullable(true);
        columnWorldCompletePercentage.setAutoincrement(false);
        addColumn(columnWorldCompletePercentage);
        columnAdvancedDocumentationViewMode = new DatabaseColumn();
        columnAdvancedDocumentationViewMode.setDatabaseSchemaVersion(14);
        columnAdvancedDocumentationViewMode.setSqlName(WORLD_SQL_COLUMN_ADVANCED_DOCUMENTATION_VIEW_MODE);
        columnAdvancedDocumentationViewMode.setPropertyName(WORLD_PROPERTY_ADVANCED_DOCUMENTATION_VIEW_MODE);
        columnAdvancedDocumentationViewMode.setLabel("Advanced_documentation_view_mode");
        columnAdvancedDocumentationViewMode.setDbType(DatabaseColumnType.Boolean);
        columnAdvancedDocumentationViewMode.setDbTypeString("BOOLEAN");
        columnAdvancedDocumentationViewMode.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnAdvancedDocumentationViewMode.setPk(false);
        columnAdvancedDocumentationViewMode.setAutoincrement(false);
        columnAdvancedDocumentationViewMode.setNullable(true);
        columnAdvancedDocumentationViewMode.setAutoincrement(false);
        addColumn(columnAdvancedDocumentationViewMode);
        columnCanChangeDocumentationViewMode = new DatabaseColumn();
        columnCanChangeDocumentationViewMode.setDatabaseSchemaVersion(14);
        columnCanChangeDocumentationViewMode.setSqlName(WORLD_SQL_COLUMN_CAN_CHANGE_DOCUMENTATION_VIEW_MODE);
        columnCanChangeDocumentationViewMode.setPropertyName(WORLD_PROPERTY_CAN_CHANGE_DOCUMENTATION_VIEW_MODE);
        columnCanChangeDocumentationViewMode.setLabel("Can_change_documentation_view_mode");
        columnCanChangeDocumentationViewMode.setDbType(DatabaseColumnType.Boolean);
        columnCanChangeDocumentationViewMode.setDbTypeString("BOOLEAN");
        columnCanChangeDocumentationViewMode.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnCanChangeDocumentationViewMode.setPk(false);
        columnCanChangeDocumentationViewMode.setAutoincrement(false);
        columnCanChangeDocumentationViewMode.setNullable(true);
        columnCanChangeDocumentationViewMode.setAutoincrement(false);
        addColumn(columnCanChangeDocumentationViewMode);
        // translation_version is a Long column tagged with version 14. Like custom_icons_version,
        // it stores a number, not text.
        columnTranslationVersion = new DatabaseColumn();
        columnTranslationVersion.setDatabaseSchemaVersion(14);
        columnTranslationVersion.setSqlName(WORLD_SQL_COLUMN_TRANSLATION_VERSION);
        columnTranslationVersion.setPropertyName(WORLD_PROPERTY_TRANSLATION_VERSION);
        columnTranslationVersion.setLabel("Translation_version");
        columnTranslationVersion.setDbType(DatabaseColumnType.Long);
        columnTranslationVersion.setDbTypeString("LONG");
        columnTranslationVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnTranslationVersion.setPk(false);
        columnTranslationVersion.setAutoincrement(false);
        columnTranslationVersion.setNullable(true);
        columnTranslationVersion.setAutoincrement(false);
        addColumn(columnTranslationVersion);
        columnCustomIconsVersion = new DatabaseColumn();
        // custom_icons_version is tagged with version 18 but placed between version 14 columns.
        // documentation_autoplay, registered next, returns to tag 14.
        columnCustomIconsVersion.setDatabaseSchemaVersion(18);
        columnCustomIconsVersion.setSqlName(WORLD_SQL_COLUMN_CUSTOM_ICONS_VERSION);
        columnCustomIconsVersion.setPropertyName(WORLD_PROPERTY_CUSTOM_ICONS_VERSION);
        columnCustomIconsVersion.setLabel("Custom_icons_version");
        columnCustomIconsVersion.setDbType(DatabaseColumnType.Long);
        columnCustomIconsVersion.setDbTypeString("LONG");
        columnCustomIconsVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnCustomIconsVersion.setPk(false);
        columnCustomIconsVersion.setAutoincrement(false);
        columnCustomIconsVersion.setNullable(true);
        columnCustomIconsVersion.setAutoincrement(false);
        addColumn(columnCustomIconsVersion);
        columnDocumentationAutoplay = new DatabaseColumn();
        columnDocumentationAutoplay.setDatabaseSchemaVersion(14);
        columnDocumentationAutoplay.setSqlName(WORLD_SQL_COLUMN_DOCUMENTATION_AUTOPLAY);
        columnDocumentationAutoplay.setPropertyName(WORLD_PROPERTY_DOCUMENTATION_AUTOPLAY);
        columnDocumentationAutoplay.setLabel("Documentation_autoplay");
        columnDocumentationAutoplay.setDbType(DatabaseColumnType.Boolean);
        columnDocumentationAutoplay.setDbTypeString("BOOLEAN");
        columnDocumentationAutoplay.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnDocumentationAutoplay.setPk(false);
        columnDocumentationAutoplay.setAutoincrement(false);
        columnDocumentationAutoplay.setNullable(true);
        columnDocumentationAutoplay.setAutoincrement(false);
        addColumn(columnDocumentationAutoplay);
        columnLastVersionPrivacyPolicy = new DatabaseColumn();
        // The privacy policy columns are split across versions: last_version_privacy_policy and
        // privacy_policy_enabled are tagged with 16. The matching use policy columns and the
        // privacy text, title and checkbox columns are tagged with 22.
        columnLastVersionPrivacyPolicy.setDatabaseSchemaVersion(16);
        columnLastVersionPrivacyPolicy.setSqlName(WORLD_SQL_COLUMN_LAST_VERSION_PRIVACY_POLICY);
        columnLastVersionPrivacyPolicy.setPropertyName(WORLD_PROPERTY_LAST_VERSION_PRIVACY_POLICY);
        columnLastVersionPrivacyPolicy.setLabel("Last_version_privacy_policy");
        columnLastVersionPrivacyPolicy.setDbType(DatabaseColumnType.Integer);
        columnLastVersionPrivacyPolicy.setDbTypeString("INTEGER");
        columnLastVersionPrivacyPolicy.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnLastVersionPrivacyPolicy.setPk(false);
        columnLastVersionPrivacyPolicy.setAutoincrement(false);
        columnLastVersionPrivacyPolicy.setNullable(true);
        columnLastVersionPrivacyPolicy.setAutoincrement(false);
        addColumn(columnLastVersionPrivacyPolicy);
        // last_version_use_policy is an INTEGER column tagged with version 22, registered here
        // between the version 16 privacy columns.
        columnLastVersionUsePolicy = new DatabaseColumn();
        columnLastVersionUsePolicy.setDatabaseSchemaVersion(22);
        columnLastVersionUsePolicy.setSqlName(WORLD_SQL_COLUMN_LAST_VERSION_USE_POLICY);
        columnLastVersionUsePolicy.setPropertyName(WORLD_PROPERTY_LAST_VERSION_USE_POLICY);
        columnLastVersionUsePolicy.setLabel("Last_version_use_policy");
        columnLastVersionUsePolicy.setDbType(DatabaseColumnType.Integer);
        columnLastVersionUsePolicy.setDbTypeString("INTEGER");
        columnLastVersionUsePolicy.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnLastVersionUsePolicy.setPk(false);
        columnLastVersionUsePolicy.setAutoincrement(false);
        columnLastVersionUsePolicy.setNullable(true);
        columnLastVersionUsePolicy.setAutoincrement(false);
        addColumn(columnLastVersionUsePolicy);
        columnPrivacyPolicyEnabled = new DatabaseColumn();
        columnPrivacyPolicyEnabled.setDatabaseSchemaVersion(16);
        columnPrivacyPolicyEnabled.setSqlName(WORLD_SQL_COLUMN_PRIVACY_POLICY_ENABLED);
        columnPrivacyPolicyEnabled.setPropertyName(WORLD_PROPERTY_PRIVACY_POLICY_ENABLED);
        columnPrivacyPolicyEnabled.setLabel("Privacy_policy_enabled");
        columnPrivacyPolicyEnabled.setDbType(DatabaseColumnType.Boolean);
        columnPrivacyPolicyEnabled.setDbTypeString("BOOLEAN");
        columnPrivacyPolicyEnabled.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnPrivacyPolicyEnabled.setPk(false);
        columnPrivacyPolicyEnabled.setAutoincrement(false);
        columnPrivacyPolicyEnabled.setNullable(true);
        columnPrivacyPolicyEnabled.setAutoincrement(false);
        addColumn(columnPrivacyPolicyEnabled);
        columnUsePolicyEnabled = new DatabaseColumn();
        columnUsePolicyEnabled.setDatabaseSchemaVersion(22);
        columnUsePolicyEnabled.setSqlName(WORLD_SQL_COLUMN_USE_POLICY_ENABLED);
        columnUsePolicyEnabled.setPropertyName(WORLD_PROPERTY_USE_POLICY_ENABLED);
        columnUsePolicyEnabled.setLabel("Use_policy_enabled");
        columnUsePolicyEnabled.setDbType(DatabaseColumnType.Boolean);
        columnUsePolicyEnabled.setDbTypeString("BOOLEAN");
        columnUsePolicyEnabled.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnUsePolicyEnabled.setPk(false);
        columnUsePolicyEnabled.setAutoincrement(false);
        columnUsePolicyEnabled.setNullable(true);
        columnUsePolicyEnabled.setAutoincrement(false);
        addColumn(columnUsePolicyEnabled);
        columnThirdPartyAuthentication = new DatabaseColumn();
        // third_party_authentication is tagged with version 20 and third_party_authentication_url
        // with version 21. They are the only columns with those two tags.
        columnThirdPartyAuthentication.setDatabaseSchemaVersion(20);
        columnThirdPartyAuthentication.setSqlName(WORLD_SQL_COLUMN_THIRD_PARTY_AUTHENTICATION);
        columnThirdPartyAuthentication.setPropertyName(WORLD_PROPERTY_THIRD_PARTY_AUTHENTICATION);
        columnThirdPartyAuthentication.setLabel("Third_party_authentication");
        columnThirdPartyAuthentication.setDbType(DatabaseColumnType.Boolean);
        columnThirdPartyAuthentication.setDbTypeString("BOOLEAN");
        columnThirdPartyAuthentication.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnThirdPartyAuthentication.setPk(false);
        columnThirdPartyAuthentication.setAutoincrement(false);
        columnThirdPartyAuthentication.setNullable(true);
        columnThirdPartyAuthentication.setAutoincrement(false);
        addColumn(columnThirdPartyAuthentication);
        columnThirdPartyAuthenticationUrl = new DatabaseColumn();
        columnThirdPartyAuthenticationUrl.setDatabaseSchemaVersion(21);
        columnThirdPartyAuthenticationUrl.setSqlName(WORLD_SQL_COLUMN_THIRD_PARTY_AUTHENTICATION_URL);
        columnThirdPartyAuthenticationUrl.setPropertyName(WORLD_PROPERTY_THIRD_PARTY_AUTHENTICATION_URL);
        columnThirdPartyAuthenticationUrl.setLabel("Third_party_authentication_url");
        columnThirdPartyAuthenticationUrl.setDbType(DatabaseColumnType.Varchar);
        columnThirdPartyAuthenticationUrl.setDbTypeString("VARCHAR");
        columnThirdPartyAuthenticationUrl.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnThirdPartyAuthenticationUrl.setPk(false);
        columnThirdPartyAuthenticationUrl.setAutoincrement(false);
        columnThirdPartyAuthenticationUrl.setNullable(true);
        columnThirdPartyAuthenticationUrl.setAutoincrement(false);
        addColumn(columnThirdPartyAuthenticationUrl);
        // world_mode is a VARCHAR column tagged with version 18, together with
        // estimated_game_duration and custom_icons_version.
        columnWorldMode = new DatabaseColumn();
        columnWorldMode.setDatabaseSchemaVersion(18);
        columnWorldMode.setSqlName(WORLD_SQL_COLUMN_WORLD_MODE);
        columnWorldMode.setPropertyName(WORLD_PROPERTY_WORLD_MODE);
        columnWorldMode.setLabel("World_mode");
        columnWorldMode.setDbType(DatabaseColumnType.Varchar);
        columnWorldMode.setDbTypeString("VARCHAR");
        columnWorldMode.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnWorldMode.setPk(false);
        columnWorldMode.setAutoincrement(false);
        columnWorldMode.setNullable(true);
        columnWorldMode.setAutoincrement(false);
        addColumn(columnWorldMode);
        // estimated_game_duration is an INTEGER column with no unit recorded in this class.
        columnEstimatedGameDuration = new DatabaseColumn();
        columnEstimatedGameDuration.setDatabaseSchemaVersion(18);
        columnEstimatedGameDuration.setSqlName(WORLD_SQL_COLUMN_ESTIMATED_GAME_DURATION);
        columnEstimatedGameDuration.setPropertyName(WORLD_PROPERTY_ESTIMATED_GAME_DURATION);
        columnEstimatedGameDuration.setLabel("Estimated_game_duration");
        columnEstimatedGameDuration.setDbType(DatabaseColumnType.Integer);
        columnEstimatedGameDuration.setDbTypeString("INTEGER");
        columnEstimatedGameDuration.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnEstimatedGameDuration.setPk(false);
        columnEstimatedGameDuration.setAutoincrement(false);
        columnEstimatedGameDuration.setNullable(true);
        columnEstimatedGameDuration.setAutoincrement(false);
        addColumn(columnEstimatedGameDuration);
        columnShowPlayFilter = new DatabaseColumn();
        // The six filter flags from show_play_filter to show_completed_filter are booleans tagged
        // with version 19. show_download_filter and show_link_filter come later under version 22.
        columnShowPlayFilter.setDatabaseSchemaVersion(19);
        columnShowPlayFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_PLAY_FILTER);
        columnShowPlayFilter.setPropertyName(WORLD_PROPERTY_SHOW_PLAY_FILTER);
        columnShowPlayFilter.setLabel("Show_play_filter");
        columnShowPlayFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowPlayFilter.setDbTypeString("BOOLEAN");
        columnShowPlayFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowPlayFilter.setPk(false);
        columnShowPlayFilter.setAutoincrement(false);
        columnShowPlayFilter.setNullable(true);
        columnShowPlayFilter.setAutoincrement(false);
        addColumn(columnShowPlayFilter);
        columnShowQuestionFilter = new DatabaseColumn();
        columnShowQuestionFilter.setDatabaseSchemaVersion(19);
        columnShowQuestionFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_QUESTION_FILTER);
        columnShowQuestionFilter.setPropertyName(WORLD_PROPERTY_SHOW_QUESTION_FILTER);
        columnShowQuestionFilter.setLabel("Show_question_filter");
        columnShowQuestionFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowQuestionFilter.setDbTypeString("BOOLEAN");
        columnShowQuestionFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowQuestionFilter.setPk(false);
        columnShowQuestionFilter.setAutoincrement(false);
        columnShowQuestionFilter.setNullable(true);
        columnShowQuestionFilter.setAutoincrement(false);
        addColumn(columnShowQuestionFilter);
        columnShowFavouriteFilter = new DatabaseColumn();
        columnShowFavouriteFilter.setDatabaseSchemaVersion(19);
        columnShowFavouriteFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_FAVOURITE_FILTER);
        columnShowFavouriteFilter.setPropertyName(WORLD_PROPERTY_SHOW_FAVOURITE_FILTER);
        columnShowFavouriteFilter.setLabel("Show_favourite_filter");
        columnShowFavouriteFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowFavouriteFilter.setDbTypeString("BOOLEAN");
        columnShowFavouriteFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowFavouriteFilter.setPk(false);
        columnShowFavouriteFilter.setAutoincrement(false);
        columnShowFavouriteFilter.setNullable(true);
        columnShowFavouriteFilter.setAutoincrement(false);
        addColumn(columnShowFavouriteFilter);
        columnShowNewFilter = new DatabaseColumn();
        columnShowNewFilter.setDatabaseSchemaVersion(19);
        columnShowNewFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_NEW_FILTER);
        columnShowNewFilter.setPropertyName(WORLD_PROPERTY_SHOW_NEW_FILTER);
        columnShowNewFilter.setLabel("Show_new_filter");
        columnShowNewFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowNewFilter.setDbTypeString("BOOLEAN");
        columnShowNewFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowNewFilter.setPk(false);
        columnShowNewFilter.setAutoincrement(false);
        columnShowNewFilter.setNullable(true);
        columnShowNewFilter.setAutoincrement(false);
        addColumn(columnShowNewFilter);
        columnShowOrderFilter = new DatabaseColumn();
        columnShowOrderFilter.setDatabaseSchemaVersion(19);
        columnShowOrderFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_ORDER_FILTER);
        columnShowOrderFilter.setPropertyName(WORLD_PROPERTY_SHOW_ORDER_FILTER);
        columnShowOrderFilter.setLabel("Show_order_filter");
        columnShowOrderFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowOrderFilter.setDbTypeString("BOOLEAN");
        columnShowOrderFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowOrderFilter.setPk(false);
        columnShowOrderFilter.setAutoincrement(false);
        columnShowOrderFilter.setNullable(true);
        columnShowOrderFilter.setAutoincrement(false);
        addColumn(columnShowOrderFilter);
        columnShowCompletedFilter = new DatabaseColumn();
        columnShowCompletedFilter.setDatabaseSchemaVersion(19);
        columnShowCompletedFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_COMPLETED_FILTER);
        columnShowCompletedFilter.setPropertyName(WORLD_PROPERTY_SHOW_COMPLETED_FILTER);
        columnShowCompletedFilter.setLabel("Show_completed_filter");
        columnShowCompletedFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowCompletedFilter.setDbTypeString("BOOLEAN");
        columnShowCompletedFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowCompletedFilter.setPk(false);
        columnShowCompletedFilter.setAutoincrement(false);
        columnShowCompletedFilter.setNullable(true);
        columnShowCompletedFilter.setAutoincrement(false);
        addColumn(columnShowCompletedFilter);
        // show_user_ranking and show_user_level are booleans tagged with version 19, like the
        // filter flags before them.
        columnShowUserRanking = new DatabaseColumn();
        columnShowUserRanking.setDatabaseSchemaVersion(19);
        columnShowUserRanking.setSqlName(WORLD_SQL_COLUMN_SHOW_USER_RANKING);
        columnShowUserRanking.setPropertyName(WORLD_PROPERTY_SHOW_USER_RANKING);
        columnShowUserRanking.setLabel("Show_user_ranking");
        columnShowUserRanking.setDbType(DatabaseColumnType.Boolean);
        columnShowUserRanking.setDbTypeString("BOOLEAN");
        columnShowUserRanking.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowUserRanking.setPk(false);
        columnShowUserRanking.setAutoincrement(false);
        columnShowUserRanking.setNullable(true);
        columnShowUserRanking.setAutoincrement(false);
        addColumn(columnShowUserRanking);
        columnShowUserLevel = new DatabaseColumn();
        columnShowUserLevel.setDatabaseSchemaVersion(19);
        columnShowUserLevel.setSqlName(WORLD_SQL_COLUMN_SHOW_USER_LEVEL);
        columnShowUserLevel.setPropertyName(WORLD_PROPERTY_SHOW_USER_LEVEL);
        columnShowUserLevel.setLabel("Show_user_level");
        columnShowUserLevel.setDbType(DatabaseColumnType.Boolean);
        columnShowUserLevel.setDbTypeString("BOOLEAN");
        columnShowUserLevel.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowUserLevel.setPk(false);
        columnShowUserLevel.setAutoincrement(false);
        columnShowUserLevel.setNullable(true);
        columnShowUserLevel.setAutoincrement(false);
        addColumn(columnShowUserLevel);
        // has_linkedin_login, has_facebook_login, has_create_account and auto_register_validation
        // are booleans tagged with version 19.
        columnHasLinkedinLogin = new DatabaseColumn();
        columnHasLinkedinLogin.setDatabaseSchemaVersion(19);
        columnHasLinkedinLogin.setSqlName(WORLD_SQL_COLUMN_HAS_LINKEDIN_LOGIN);
        columnHasLinkedinLogin.setPropertyName(WORLD_PROPERTY_HAS_LINKEDIN_LOGIN);
        columnHasLinkedinLogin.setLabel("Has_linkedin_login");
        columnHasLinkedinLogin.setDbType(DatabaseColumnType.Boolean);
        columnHasLinkedinLogin.setDbTypeString("BOOLEAN");
        columnHasLinkedinLogin.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnHasLinkedinLogin.setPk(false);
        columnHasLinkedinLogin.setAutoincrement(false);
        columnHasLinkedinLogin.setNullable(true);
        columnHasLinkedinLogin.setAutoincrement(false);
        addColumn(columnHasLinkedinLogin);
        columnHasFacebookLogin = new DatabaseColumn();
        columnHasFacebookLogin.setDatabaseSchemaVersion(19);
        columnHasFacebookLogin.setSqlName(WORLD_SQL_COLUMN_HAS_FACEBOOK_LOGIN);
        columnHasFacebookLogin.setPropertyName(WORLD_PROPERTY_HAS_FACEBOOK_LOGIN);
        columnHasFacebookLogin.setLabel("Has_facebook_login");
        columnHasFacebookLogin.setDbType(DatabaseColumnType.Boolean);
        columnHasFacebookLogin.setDbTypeString("BOOLEAN");
        columnHasFacebookLogin.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnHasFacebookLogin.setPk(false);
        columnHasFacebookLogin.setAutoincrement(false);
        columnHasFacebookLogin.setNullable(true);
        columnHasFacebookLogin.setAutoincrement(false);
        addColumn(columnHasFacebookLogin);
        columnHasCreateAccount = new DatabaseColumn();
        columnHasCreateAccount.setDatabaseSchemaVersion(19);
        columnHasCreateAccount.setSqlName(WORLD_SQL_COLUMN_HAS_CREATE_ACCOUNT);
        columnHasCreateAccount.setPropertyName(WORLD_PROPERTY_HAS_CREATE_ACCOUNT);
        columnHasCreateAccount.setLabel("Has_create_account");
        columnHasCreateAccount.setDbType(DatabaseColumnType.Boolean);
        columnHasCreateAccount.setDbTypeString("BOOLEAN");
        columnHasCreateAccount.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnHasCreateAccount.setPk(false);
        columnHasCreateAccount.setAutoincrement(false);
        columnHasCreateAccount.setNullable(true);
        columnHasCreateAccount.setAutoincrement(false);
        addColumn(columnHasCreateAccount);
        columnAutoRegisterValidation = new DatabaseColumn();
        columnAutoRegisterValidation.setDatabaseSchemaVersion(19);
        columnAutoRegisterValidation.setSqlName(WORLD_SQL_COLUMN_AUTO_REGISTER_VALIDATION);
        columnAutoRegisterValidation.setPropertyName(WORLD_PROPERTY_AUTO_REGISTER_VALIDATION);
        columnAutoRegisterValidation.setLabel("Auto_register_validation");
        columnAutoRegisterValidation.setDbType(DatabaseColumnType.Boolean);
        columnAutoRegisterValidation.setDbTypeString("BOOLEAN");
        columnAutoRegisterValidation.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnAutoRegisterValidation.setPk(false);
        columnAutoRegisterValidation.setAutoincrement(false);
        columnAutoRegisterValidation.setNullable(true);
        columnAutoRegisterValidation.setAutoincrement(false);
        addColumn(columnAutoRegisterValidation);
        // The use policy text, title and checkbox columns are VARCHAR columns tagged with version
        // 22. The privacy policy counterparts that follow have the same type and tag.
        columnUsePolicyText = new DatabaseColumn();
        columnUsePolicyText.setDatabaseSchemaVersion(22);
        columnUsePolicyText.setSqlName(WORLD_SQL_COLUMN_USE_POLICY_TEXT);
        columnUsePolicyText.setPropertyName(WORLD_PROPERTY_USE_POLICY_TEXT);
        columnUsePolicyText.setLabel("Use_policy_text");
        columnUsePolicyText.setDbType(DatabaseColumnType.Varchar);
        columnUsePolicyText.setDbTypeString("VARCHAR");
        columnUsePolicyText.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUsePolicyText.setPk(false);
        columnUsePolicyText.setAutoincrement(false);
        columnUsePolicyText.setNullable(true);
        columnUsePolicyText.setAutoincrement(false);
        addColumn(columnUsePolicyText);
        columnUsePolicyTitle = new DatabaseColumn();
        columnUsePolicyTitle.setDatabaseSchemaVersion(22);
        columnUsePolicyTitle.setSqlName(WORLD_SQL_COLUMN_USE_POLICY_TITLE);
        columnUsePolicyTitle.setPropertyName(WORLD_PROPERTY_USE_POLICY_TITLE);
        columnUsePolicyTitle.setLabel("Use_policy_title");
        columnUsePolicyTitle.setDbType(DatabaseColumnType.Varchar);
        columnUsePolicyTitle.setDbTypeString("VARCHAR");
        columnUsePolicyTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUsePolicyTitle.setPk(false);
        columnUsePolicyTitle.setAutoincrement(false);
        columnUsePolicyTitle.setNullable(true);
        columnUsePolicyTitle.setAutoincrement(false);
        addColumn(columnUsePolicyTitle);
        columnUsePolicyCheckbox = new DatabaseColumn();
        columnUsePolicyCheckbox.setDatabaseSchemaVersion(22);
        columnUsePolicyCheckbox.setSqlName(WORLD_SQL_COLUMN_USE_POLICY_CHECKBOX);
        columnUsePolicyCheckbox.setPropertyName(WORLD_PROPERTY_USE_POLICY_CHECKBOX);
        columnUsePolicyCheckbox.setLabel("Use_policy_checkbox");
        columnUsePolicyCheckbox.setDbType(DatabaseColumnType.Varchar);
        columnUsePolicyCheckbox.setDbTypeString("VARCHAR");
        columnUsePolicyCheckbox.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUsePolicyCheckbox.setPk(false);
        columnUsePolicyCheckbox.setAutoincrement(false);
        columnUsePolicyCheckbox.setNullable(true);
        columnUsePolicyCheckbox.setAutoincrement(false);
        addColumn(columnUsePolicyCheckbox);
        // privacy_policy_text, privacy_policy_title and privacy_policy_checkbox mirror the use
        // policy trio above: VARCHAR columns tagged with version 22.
        columnPrivacyPolicyText = new DatabaseColumn();
        columnPrivacyPolicyText.setDatabaseSchemaVersion(22);
        columnPrivacyPolicyText.setSqlName(WORLD_SQL_COLUMN_PRIVACY_POLICY_TEXT);
        columnPrivacyPolicyText.setPropertyName(WORLD_PROPERTY_PRIVACY_POLICY_TEXT);
        columnPrivacyPolicyText.setLabel("Privacy_policy_text");
        columnPrivacyPolicyText.setDbType(DatabaseColumnType.Varchar);
        columnPrivacyPolicyText.setDbTypeString("VARCHAR");
        columnPrivacyPolicyText.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnPrivacyPolicyText.setPk(false);
        columnPrivacyPolicyText.setAutoincrement(false);
        columnPrivacyPolicyText.setNullable(true);
        columnPrivacyPolicyText.setAutoincrement(false);
        addColumn(columnPrivacyPolicyText);
        columnPrivacyPolicyTitle = new DatabaseColumn();
        columnPrivacyPolicyTitle.setDatabaseSchemaVersion(22);
        columnPrivacyPolicyTitle.setSqlName(WORLD_SQL_COLUMN_PRIVACY_POLICY_TITLE);
        columnPrivacyPolicyTitle.setPropertyName(WORLD_PROPERTY_PRIVACY_POLICY_TITLE);
        columnPrivacyPolicyTitle.setLabel("Privacy_policy_title");
        columnPrivacyPolicyTitle.setDbType(DatabaseColumnType.Varchar);
        columnPrivacyPolicyTitle.setDbTypeString("VARCHAR");
        columnPrivacyPolicyTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnPrivacyPolicyTitle.setPk(false);
        columnPrivacyPolicyTitle.setAutoincrement(false);
        columnPrivacyPolicyTitle.setNullable(true);
        columnPrivacyPolicyTitle.setAutoincrement(false);
        addColumn(columnPrivacyPolicyTitle);
        columnPrivacyPolicyCheckbox = new DatabaseColumn();
        columnPrivacyPolicyCheckbox.setDatabaseSchemaVersion(22);
        columnPrivacyPolicyCheckbox.setSqlName(WORLD_SQL_COLUMN_PRIVACY_POLICY_CHECKBOX);
        columnPrivacyPolicyCheckbox.setPropertyName(WORLD_PROPERTY_PRIVACY_POLICY_CHECKBOX);
        columnPrivacyPolicyCheckbox.setLabel("Privacy_policy_checkbox");
        columnPrivacyPolicyCheckbox.setDbType(DatabaseColumnType.Varchar);
        columnPrivacyPolicyCheckbox.setDbTypeString("VARCHAR");
        columnPrivacyPolicyCheckbox.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnPrivacyPolicyCheckbox.setPk(false);
        columnPrivacyPolicyCheckbox.setAutoincrement(false);
        columnPrivacyPolicyCheckbox.setNullable(true);
        columnPrivacyPolicyCheckbox.setAutoincrement(false);
        addColumn(columnPrivacyPolicyCheckbox);
        // splash_bg_image and splash_fg_image are VARCHAR columns tagged with version 22. This
        // class stores whatever text they hold and does not load any image.
        columnSplashBgImage = new DatabaseColumn();
        columnSplashBgImage.setDatabaseSchemaVersion(22);
        columnSplashBgImage.setSqlName(WORLD_SQL_COLUMN_SPLASH_BG_IMAGE);
        columnSplashBgImage.setPropertyName(WORLD_PROPERTY_SPLASH_BG_IMAGE);
        columnSplashBgImage.setLabel("Splash_bg_image");
        columnSplashBgImage.setDbType(DatabaseColumnType.Varchar);
        columnSplashBgImage.setDbTypeString("VARCHAR");
        columnSplashBgImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnSplashBgImage.setPk(false);
        columnSplashBgImage.setAutoincrement(false);
        columnSplashBgImage.setNullable(true);
        columnSplashBgImage.setAutoincrement(false);
        addColumn(columnSplashBgImage);
        columnSplashFgImage = new DatabaseColumn();
        columnSplashFgImage.setDatabaseSchemaVersion(22);
        columnSplashFgImage.setSqlName(WORLD_SQL_COLUMN_SPLASH_FG_IMAGE);
        columnSplashFgImage.setPropertyName(WORLD_PROPERTY_SPLASH_FG_IMAGE);
        columnSplashFgImage.setLabel("Splash_fg_image");
        columnSplashFgImage.setDbType(DatabaseColumnType.Varchar);
        columnSplashFgImage.setDbTypeString("VARCHAR");
        columnSplashFgImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnSplashFgImage.setPk(false);
        columnSplashFgImage.setAutoincrement(false);
        columnSplashFgImage.setNullable(true);
        columnSplashFgImage.setAutoincrement(false);
        addColumn(columnSplashFgImage);
        // show_download_filter and show_link_filter are the last tagged columns, both with version
        // 22, and are registered after the policy and splash columns.
        columnShowDownloadFilter = new DatabaseColumn();
        columnShowDownloadFilter.setDatabaseSchemaVersion(22);
        columnShowDownloadFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_DOWNLOAD_FILTER);
        columnShowDownloadFilter.setPropertyName(WORLD_PROPERTY_SHOW_DOWNLOAD_FILTER);
        columnShowDownloadFilter.setLabel("Show_download_filter");
        columnShowDownloadFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowDownloadFilter.setDbTypeString("BOOLEAN");
        columnShowDownloadFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowDownloadFilter.setPk(false);
        columnShowDownloadFilter.setAutoincrement(false);
        columnShowDownloadFilter.setNullable(true);
        columnShowDownloadFilter.setAutoincrement(false);
        addColumn(columnShowDownloadFilter);
        columnShowLinkFilter = new DatabaseColumn();
        columnShowLinkFilter.setDatabaseSchemaVersion(22);
        columnShowLinkFilter.setSqlName(WORLD_SQL_COLUMN_SHOW_LINK_FILTER);
        columnShowLinkFilter.setPropertyName(WORLD_PROPERTY_SHOW_LINK_FILTER);
        columnShowLinkFilter.setLabel("Show_link_filter");
        columnShowLinkFilter.setDbType(DatabaseColumnType.Boolean);
        columnShowLinkFilter.setDbTypeString("BOOLEAN");
        columnShowLinkFilter.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnShowLinkFilter.setPk(false);
        columnShowLinkFilter.setAutoincrement(false);
        columnShowLinkFilter.setNullable(true);
        columnShowLinkFilter.setAutoincrement(false);
        addColumn(columnShowLinkFilter);
        // status uses the SQLite type Char and the type string STATUS rather than a plain SQL type
        // name. The label is a literal that the class only stores. At the end of this method the
        // column becomes statusColumn.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(WORLD_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(WORLD_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);
        // The three user bookkeeping columns use PKInteger with the type strings USER_ALTA,
        // USER_MOD and USER_BAJA. Unlike the fecha columns, none of them is handed to a special
        // inherited field at the end of this method.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(WORLD_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(WORLD_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);
        // usermod follows useralta with the same PKInteger type and SQLite Integer storage; only
        // its names, label and type string differ.
        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(WORLD_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(WORLD_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(WORLD_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(WORLD_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);
        // The fecha columns use the framework type Integer with the type strings CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE, not the DateTime type used by date_game_end. Each
        // one is later handed to a timestamp field.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(WORLD_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(WORLD_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);
        // fechamod, with the type string MODIFICATION_DATE, is the column that becomes
        // modifiedAtColumn at the end of this method.
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(WORLD_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(WORLD_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);
        // fechabaja, with the type string DELETION_DATE, becomes deletedAtColumn. It is separate
        // from the status column that the SQL finders test.
        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(WORLD_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(WORLD_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);
        // sin_version uses the type string VERSION and becomes versionColumn just below.
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(WORLD_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(WORLD_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);
        // These assignments hand the bookkeeping columns to inherited BaseTable fields. They come
        // after all the addColumn calls because each column object must already exist; moving them
        // earlier would store null.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        // statusColumn is set here. findOneWithColumn and findWithColumn ask getStatusColumn for
        // the column whose value is tested against D.
        statusColumn = columnStatus;
    }

    /**
     * Turns the row the cursor currently points at into a World, or returns null when
     * cursorHasPrimaryKeyAndAlias rejects the cursor. Callers move the cursor first, as the
     * finders below do with moveToNext.
     */
    @Override
    public World buildObjectFromNativeQueryCursor(Cursor cursor) {
        if (!cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }
        // A new World from createNewObject is filled by the inherited
        // fillObjectWithNativeQueryCursor, which reads the row's values into it.
        World object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor);
        return object;
    }

    /**
     * Same as the method above, except that the alias is passed to both the check and the fill, so
     * columns are read from a cursor whose column names carry tableAlias.
     */
    @Override
    public World buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String tableAlias) {
        if (!cursorHasPrimaryKeyAndAlias(cursor, tableAlias)) {
            return null;
        }
        World object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor, tableAlias);
        return object;
    }

    /**
     * Returns the first World whose given column equals value, skipping rows whose status column
     * holds D. Returns null when no row matches or when the first row fails the primary key check.
     */
    public World findOneWithColumn(DatabaseColumn databaseColumn, Object value) {
        // The order-by text comes from getOrderByPart and is placed at the end of the statement
        // unchanged. It decides which row counts as first when several rows match.
        String orderBy = getOrderByPart();
        // String.format inserts the table name, the column's SQL name, the status column's SQL
        // name, the letter D and the order-by text; only value is bound through the ? placeholder.
        // With columnName and a status column named status, the text reads SELECT * FROM world
        // WHERE name = ? AND status != 'D', then the order part. In SQL, NULL != 'D' is not true,
        // so rows whose status is NULL are also left out.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, databaseColumn.getSqlName(), getStatusColumn().getSqlName(), "D", orderBy);
        // value is passed as value.toString(), so an Integer 7 is bound as the text 7, and a null
        // value throws NullPointerException before any query runs.
        Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
        try {
            // Only the first row is read; any further matches stay unread and are released when
            // the cursor closes.
            if (!cursor.moveToNext()) {
                return null;
            }
            // A null from the builder, for a row that fails the primary key check, is returned
            // unchanged, so the caller sees the same result as when nothing matched.
            World object = buildObjectFromNativeQueryCursor(cursor);
            return object;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs the same query as findOneWithColumn but collects every matching row, in order-by order.
     * It can return a filled list, an empty list when nothing matches, or null when reading the
     * rows throws.
     */
    public ArrayList<World> findWithColumn(DatabaseColumn databaseColumn, Object value) {
        String orderBy = getOrderByPart();
        ArrayList<World> array = new ArrayList<World>();
        // Builds the same SQL text as findOneWithColumn: only value is bound, the other parts are
        // formatted in, and rows whose status is D or NULL are excluded.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, databaseColumn.getSqlName(), getStatusColumn().getSqlName(), "D", orderBy);
        // executeSelect is called before the try, so an exception from it, or from
        // value.toString() on a null value, reaches the caller instead of producing null.
        Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                // Whatever the builder returns is added, so a row that fails the primary key check
                // adds a null entry rather than being skipped.
                array.add(buildObjectFromNativeQueryCursor(cursor));
            }
        }
        catch (Exception e) {
            return null;
        }
        finally {
            // This runs after the catch block's return as well, so the cursor is closed whether
            // the list or null is returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * Runs a statement written by the caller exactly as given, with no bound arguments and no
     * status test or ordering added. The caller chooses which rows come back and in what order,
     * and the selected columns must satisfy buildObjectFromNativeQueryCursor.
     */
    public ArrayList<World> findWithNativeSql(String sqlStatement) {
        ArrayList<World> array = new ArrayList<World>();
        // executeSelect is called before the try, so an exception from running the statement
        // reaches the caller; only failures while reading rows are turned into null.
        Cursor cursor = database.executeSelect(sqlStatement);
        try {
            while (cursor.moveToNext()) {
                // As in findWithColumn, a row that fails the primary key check adds a null entry
                // to the list.
                array.add(buildObjectFromNativeQueryCursor(cursor));
            }
        }
        catch (Exception e) {
            // Any exception while reading rows returns null and drops the partial list, so callers
            // must check for null before using the result.
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * Passes a new list to the inherited fillArrayObjectsWithCriteria and returns it. The list is
     * created here and never replaced, so a normal return is never null, though it may be empty.
     */
    public ArrayList<World> findWithCriteria(Criteria criteria) {
        ArrayList<World> array = new ArrayList<World>();
        fillArrayObjectsWithCriteria(criteria, array);
        return array;
    }

    /**
     * Wraps the criteria and this table in an MDFCriteriaLazyArrayList and returns it. This method
     * runs no query itself; fetching rows is left to that list type.
     */
    public MDFCriteriaLazyArrayList<World> findWithCriteriaLazy(Criteria criteria) {
        MDFCriteriaLazyArrayList<World> array = new MDFCriteriaLazyArrayList<World>(criteria, this);
        return array;
    }

    /**
     * Fills a list using a Criteria built only from this table, with no conditions added in this
     * method. Unlike findOneWithColumn and findWithColumn, it adds no status test of its own.
     */
    public ArrayList<World> findAll() {
        ArrayList<World> array = new ArrayList<World>();
        fillArrayObjectsWithCriteria(new Criteria(this), array);
        return array;
    }

    /**
     * Loads every match into a list and then keeps only the first, so the whole result set is read
     * even when one World is wanted. Which World comes first depends on the ordering the criteria
     * produces.
     */
    public World findOneWithCriteria(Criteria criteria) {
        ArrayList<World> array = new ArrayList<World>();
        fillArrayObjectsWithCriteria(criteria, array);
        // The size check guards the get(0) call, which would throw IndexOutOfBoundsException on an
        // empty list; when there is no match the method returns null instead.
        if (array.size() > 0){
            return array.get(0);
        }else {
            return null;
        }
    }
}
