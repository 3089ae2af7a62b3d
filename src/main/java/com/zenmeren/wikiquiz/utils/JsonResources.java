/*
 * Gathers the key strings, plus a few numbers and upper-case codes, that the rest of the program
 * can name instead of typing literals, grouped by topic into one static nested class and many
 * inner classes. Nothing here runs: every member is a public static final field set from a
 * literal, so each one is a compile-time constant that javac copies into any class that reads it.
 * A changed value therefore reaches a caller only after that caller is recompiled as well. Many
 * groups repeat the same text under different names, such as "id", "name" or "offset", and each
 * copy has to be edited on its own if a key is renamed.
 */
package com.zenmeren.wikiquiz.utils;

/**
 * The outer class holds no state and no methods; it only serves as a namespace. Its own fields
 * hold keys that are not tied to one topic, while each nested class gathers the keys for one kind
 * of object and is reached as JsonResources.Group.FIELD.
 */
public class JsonResources {
    //results
    public static final String RESULT = "result";
    public static final String DATA = "data";
    public static final String MESSAGE = "message";
    public static final String SUCCESS = "success";
    /**
     * OFFSET and LIMIT carry the same text as Challenge.OFFSET and LIMIT, Notification.OFFSET and
     * LIMIT, Friend.FRIEND_OFFSET and FRIEND_LIMIT, and Comment.COMMENT_OFFSET and COMMENT_LIMIT.
     * Identical literals are interned, so these fields even refer to one String object, yet
     * renaming one field's value leaves all the others unchanged.
     */
    public static final String OFFSET = "offset";
    public static final String LIMIT = "limit";
    public static final String LOGOUT = "logout";
    /**
     * IS_REGISTER_VALIDATION is a different key from World.AUTO_REGISTER_VALIDATION
     * ("auto_register_validation"); the two texts share no prefix, so they cannot be swapped for
     * each other.
     */
    public static final String IS_REGISTER_VALIDATION = "is_register_validation";
    public static final String RESET_PASSWORD_URL = "reset_password_url";
    public static final String PREFERRED_LANGUAGE = "preferred_language";
    /**
     * REGISTRY_CATEGORIES holds plain "categories", the same text as QuestionCategory.CATEGORIES,
     * Autoregistry.CATEGORIES, Completeness.CATEGORIES, Documentation.CATEGORIES and
     * MyLevel.CATEGORIES, so searching for the text finds all six fields.
     */
    public static final String REGISTRY_CATEGORIES = "categories";
    public static final String USE_POLICY = "use_policy";
    public static final String VERSION_ERROR = "version_error";
    /**
     * The value is the four-character text null, not a Java null reference.
     * JSON_NULL_RESERVED_WORD.equals(x) is true only for that text; when x is a null reference it
     * returns false instead of throwing.
     */
    public static final String JSON_NULL_RESERVED_WORD = "null";
    /**
     * LOGIN_USERNAME repeats User.LOGIN_USERNAME word for word, while LOGIN_EMAIL has no twin;
     * both texts start with "login_", unlike the plain "email" and "username" keys in User.
     */
    public static final String LOGIN_EMAIL = "login_email";
    public static final String LOGIN_USERNAME = "login_username";

    /**
     * USER_POINTS has the same text as ChallengeGameResume.USER_POINTS and Friend.USER_POINTS,
     * three separate fields for one key.
     */
    public static final String TOTAL_PLAYERS = "total_players";
    public static final String USER_POINTS = "user_points";

    /**
     * These keys end in "_questions", whereas IndividualGameResume and Completeness use
     * "correct_answers" and "incorrect_answers"; the two pairs are different keys and will not
     * match each other.
     */
    public static final String CORRECT_QUESTIONS = "correct_questions";
    public static final String INCORRECT_QUESTIONS = "incorrect_questions";
    public static final String AWARDED_POINTS = "awarded_points";

    /**
     * World is the only static nested class here; all other groups, including the two classes
     * nested one level deeper, are inner classes. That makes no difference for these constant
     * fields, but an inner class accepts static members that are not constant variables only from
     * Java 16 onward, whereas a static nested class accepts them on any version.
     */
    public static class World {
        public static final String WORLD = "world";
        //Parse
        public static final String PARSE_SERVER = "parse_url";
        public static final String PARSE_APLICATION_ID = "parse_application_id";
        public static final String PARSE_CLIENT_KEY = "parse_client_key";
        public static final String ANALYTICS_CODE = "analytics_code";

        /**
         * The DATE_ and MESSAGE_ keys pair up by suffix: DATE_GAME_END with MESSAGE_GAME_END and
         * DATE_GAME_EXPIRED with MESSAGE_GAME_EXPIRED, while MESSAGE_TIME and MESSAGE_CANT_PLAY
         * have no date partner in this group.
         */
        public static final String DATE_GAME_EXPIRED = "date_game_expired";
        public static final String DATE_GAME_END = "date_game_end";
        public static final String MESSAGE_TIME = "message_time";
        public static final String MESSAGE_GAME_END = "message_game_end";
        public static final String MESSAGE_GAME_EXPIRED = "message_game_expired";
        public static final String MESSAGE_CANT_PLAY = "message_cant_play";
        /**
         * The field is SHOW_ADS but its text is "shows_ads", with the same "shows_" prefix as the
         * two keys after it; typing "show_ads" by hand would match nothing.
         */
        public static final String SHOW_ADS = "shows_ads";
        public static final String SHOWS_HELP = "shows_help";
        public static final String SHOWS_LINKS = "shows_links";

        /**
         * TOKEN ("token") has the same text as Quiz.TOKEN, SNS.TOKEN and Chart.CHART_TOKEN, while
         * WORLD_TOKEN further down is the separate key "world_token".
         */
        public static final String TOKEN = "token";
        public static final String NUM_CATEGORIES = "num_categories";
        /**
         * START_TIME and END_TIME end in "_time", which keeps them apart from Game.START_DATE and
         * ChallengeGameResume.START_DATE ("start_date").
         */
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String IS_PUBLIC = "is_public";

        public static final String THIRD_PARTY_AUTHENTICATION = "third_party_authentication";
        public static final String THIRD_PARTY_AUTHENTICATION_URL = "base_url";
        public static final String SUPPORT_EMAIL = "support_email";
        public static final String CAN_PLAY = "can_play";
        /**
         * TRANSLATIONS_VERSION holds the same text as Translations.TRANSLATIONS_VERSION, and
         * CUSTOM_ICONS_VERSION ("icons_version") holds the same text as Icons.ICONS_VERSION; each
         * pair consists of two independent literals, so renaming one means editing both classes.
         */
        public static final String TRANSLATIONS_VERSION = "translation_version";
        /**
         * The USE_POLICY_ keys here carry a "use_policy_" prefix in their text, while LegalGdpr
         * names the matching parts with the bare texts "title", "text" and "acceptance".
         */
        public static final String USE_POLICY_CHECKBOX = "use_policy_checkbox";
        public static final String USE_POLICY_ENABLED = "use_policy_enabled";
        public static final String USE_POLICY_TEXT = "use_policy_text";
        public static final String USE_POLICY_TITLE = "use_policy_title";
        public static final String ADVANCED_VIEW_MODE = "advanced_view_mode";
        public static final String ADVANCED_DOCUMENTATION_VIEW_MODE = "advanced_documentation_view_mode";
        public static final String CAN_CHANGE_DOCUMENTATION_VIEW_MODE = "can_change_documentation_view_mode";
        public static final String DOCUMENTATION_QUESTION_TIME = "documentation_question_time";
        public static final String MULTIMEDIA_IMAGE_SHOW_TIME = "multimedia_image_show_time";
        public static final String DOCUMENTATION_GAME_MODE = "documentation_game_mode";
        public static final String DOCUMENTATION_AUTOPLAY = "documentation_autoplay";
        public static final String CUSTOM_ICONS_VERSION = "icons_version";
        /**
         * ID and WORLD_NAME hold the generic texts "id" and "name", shared with many other groups;
         * only the field name tells which object a caller means.
         */
        public static final String ID = "id";
        public static final String WORLD_NAME = "name";
        public static final String SUB_TITLE = "sub_title";
        public static final String CAN_SHARE_DOCUMENTS = "can_share_documents";
        public static final String CAN_UPLOAD_DOCUMENTS = "can_upload_documents";
        public static final String SPLASH_BG_IMAGE = "splash_bg_image";
        public static final String SPLASH_FG_IMAGE = "splash_fg_image";
        public static final String OFFLINE_HEADER_DOWNLOADING = "offline_header_downloading";
        public static final String OFFLINE_HEADER_DELETING = "offline_header_deleting";
        public static final String OFFLINE_HEADER_UPDATING = "offline_header_updating";
        public static final String OFFLINE_DOWNLOAD_TEXT = "offline_download_text";
        public static final String OFFLINE_DELETE_TEXT = "offline_delete_text";
        public static final String OFFLINE_UPDATE_TEXT = "offline_update_text";
        public static final String OFFLINE_DOWNLOAD_QUESTION = "offline_download_question";
        public static final String OFFLINE_DELETE_QUESTION = "offline_delete_question";
        public static final String OFFLINE_UPDATE_QUESTION = "offline_update_question";
        /**
         * PRIVACY_POLICY_CHECKBOX and PRIVACY_POLICY_ENABLED follow the same pattern as the
         * USE_POLICY_ pair above, and the LAST_VERSION_ texts differ from User's
         * "accepted_version_" texts only in their prefix, so each is a distinct key.
         */
        public static final String PRIVACY_POLICY_CHECKBOX = "privacy_policy_checkbox";
        public static final String PRIVACY_POLICY_ENABLED = "privacy_policy_enabled";
        public static final String LAST_VERSION_USE_POLICY = "last_version_use_policy";
        public static final String LAST_VERSION_PRIVACY_POLICY = "last_version_privacy_policy";
        /**
         * These three hold key names, not limits; no character count or number is stored in this
         * class for them.
         */
        public static final String ANSWER_MAX_CHARACTERS = "answer_max_characters";
        public static final String QUESTION_MAX_CHARACTERS = "question_max_characters";
        public static final String QUESTION_SHOW_ANSWER = "question_show_answer";
        public static final String LEGAL_INFO = "legal_info";
        public static final String MONITOR_DOCUMENTATION = "monitor_documentation";
        public static final String WORLD_LOCALES = "world_locales";
        /**
         * The QUESTION_ point and time keys, like the other World fields, are String keys even
         * where their names suggest a number.
         */
        public static final String QUESTION_POINTS = "question_points";
        public static final String QUESTION_EXTRA_TIME = "question_extra_time";
        public static final String QUESTION_ADDED_POINTS = "question_added_points";
        public static final String QUESTION_REVIEW_POINTS = "question_review_points";
        public static final String WORLD_ALLOW_CHALLENGES = "world_allow_challenges";
        public static final String WORLD_FEEDBACK_DELAY = "world_feedback_delay";
        /**
         * WORLD_NUM_GAME_QUESTIONS has the text "num_game_questions" without the "world_" prefix
         * that WORLD_ALLOW_CHALLENGES and WORLD_FEEDBACK_DELAY keep in their text.
         */
        public static final String WORLD_NUM_GAME_QUESTIONS = "num_game_questions";
        public static final String POINTS_DOCUMENTATION = "points_documentation";
        public static final String QUESTION_RESPONSE_MAX_TIME = "question_response_max_time";

        public static final String CHAT_CUSTOMIZATION = "chat_customization";
        /**
         * WORLD_TOKEN has the same text as UploadDocument.WORLD_TOKEN and differs from TOKEN
         * above.
         */
        public static final String WORLD_TOKEN = "world_token";
        public static final String WORLD_USER_ICON_MODE = "world_user_icon_mode";
        public static final String WORLD_BRAND_PRIVACY = "world_brand_privacy";
        /**
         * WORLD_BRAND_PRIVACY_TITLE holds "privacy_policy_title", the same text as
         * LegalGdpr.PRIVACY_POLICY_TITLE, while WORLD_BRAND_PRIVACY holds "world_brand_privacy";
         * the two World fields do not share a prefix in their text.
         */
        public static final String WORLD_BRAND_PRIVACY_TITLE = "privacy_policy_title";
        public static final String CAN_FAVOURITE_DOCUMENTATION = "can_favourite_documentation";
        public static final String CAN_COMMENT_DOCUMENTATION = "can_comment_documentation";
        /**
         * The field name contains INDIVIDUAL, but the text is "can_download_documentation".
         */
        public static final String CAN_DOWNLOAD_INDIVIDUAL_DOCUMENTATION = "can_download_documentation";
        public static final String CAN_RATE_DOCUMENTATION = "can_rate_documentation";

        /**
         * The SHOW_..._FILTER keys, here and in the block below, follow one "show_<word>_filter"
         * pattern; SHOW_QUESTION_FILTER further down follows it too.
         */
        public static final String SHOW_COMPLETED_FILTER = "show_completed_filter";

        public static final String PLAY_IN_GROUPS = "play_in_groups";
        public static final String SHOW_ORDER_FILTER = "show_order_filter";
        public static final String SHOW_NEW_FILTER = "show_new_filter";
        public static final String SHOW_LINK_FILTER = "show_link_filter";
        public static final String SHOW_PLAY_FILTER = "show_play_filter";
        public static final String SHOW_DOWNLOAD_FILTER = "show_download_filter";
        public static final String SHOW_FAVOURITE_FILTER = "show_favourite_filter";
        public static final String WORLD_MODE = "world_mode";
        /**
         * Unlike the lower-case key texts around it, this value is the upper-case word ASSESSMENT;
         * equals is case-sensitive, so a lower-case "assessment" would not be equal to it.
         */
        public static final String WORLD_MODE_ASSESSMENT = "ASSESSMENT";
        /**
         * ASSESSMENT_DURATION holds "estimated_game_duration"; neither "assessment" nor "world"
         * appears in the text.
         */
        public static final String ASSESSMENT_DURATION = "estimated_game_duration";;
        public static final String WORLD_MIN_CORRECT_ANSWERS = "min_correct_answers";
        public static final String SHOW_PROFILE_SUMMARY = "show_profile_summary";
        public static final String SHOW_PROFILE_LEVEL = "show_profile_level";
        public static final String SHOW_PROFILE_KNOWLEDGE = "show_profile_knowledge";
        public static final String SHOW_PROFILE_CHALLENGES = "show_profile_challenges";
        public static final String SHOW_PROFILE_GROUPS = "show_profile_groups";
        public static final String SHOW_USER_LEVEL = "show_user_level";
        public static final String CAN_SEND_NEW_QUESTION = "can_send_new_question";
        public static final String CAN_SELECT_CATEGORY = "can_select_category";
        public static final String CAN_REVIEW_QUESTION = "can_review_question";
        public static final String CAN_SEARCH_FRIENDS = "can_search_friends";
        public static final String SHOW_USER_RANKING = "show_user_ranking";
        public static final String SHOW_PROFILE_RANKINGS = "show_profile_rankings";
        public static final String SHOW_HOT_SPOTS = "show_hot_spots";
        public static final String IS_SHOW_LEVEL_LIST = "is_show_level_list";
        public static final String AUTO_REGISTER_VALIDATION = "auto_register_validation";
        /**
         * The four SHOW_OPPONENT_ keys map one-to-one onto name, email, phone and profile through
         * their text suffixes.
         */
        public static final String SHOW_OPPONENT_NAME = "show_opponent_name";
        public static final String SHOW_OPPONENT_EMAIL = "show_opponent_email";
        public static final String SHOW_OPPONENT_PHONE = "show_opponent_phone";
        public static final String SHOW_OPPONENT_PROFILE = "show_opponent_profile";
        public static final String SHOW_ACHIEVEMENTS = "show_achievements";
        public static final String SHOW_QUESTION_FILTER = "show_question_filter";
        public static final String GROUP_RANK_CATEGORY_ID = "group_rank_category_id";
        public static final String INSPECT_OTHER_GROUPS = "inspect_other_groups";
        /**
         * COMPLETENESS_MODE_LEVEL holds "level_completion" and COMPLETENESS_GOAL holds
         * "world_complete_percentage"; neither text contains "completeness".
         */
        public static final String COMPLETENESS_MODE_LEVEL = "level_completion";
        public static final String COMPLETENESS_GOAL = "world_complete_percentage";
        public static final String PROFILE_CUSTOMIZATION = "profile_customization";
    }

    /**
     * Quiz.OID holds "world_id", not "oid" or "id", and ACCESS_TOKEN is a key separate from TOKEN.
     */
    public class Quiz {
        public static final String TOKEN = "token";
        public static final String NAME = "name";
        public static final String LOGO = "logo";
        public static final String BASE_COLOR = "base_color";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String OID = "world_id";
    }

    /**
     * GlobalBackground.COLOR_1 and COLOR_2 hold "color1" and "color2" without an underscore, while
     * Theme.COLOR_1 through COLOR_5 hold "color_1" through "color_5"; the keys of the two classes
     * are not interchangeable.
     */
    public class GlobalBackground {
        public static final String LOGO = "logo";
        public static final String COLOR_1 = "color1";
        public static final String COLOR_2 = "color2";
        public static final String DEFAULT_TOKEN = "default_token";
    }

    /**
     * DOCUMENTATION_DIFFICULTIES is the only plural text in this group; the other four keys are
     * singular and generic, and "id", "level" and "points" recur in other groups.
     */
    public class DocumentationDifficulty {
        public static final String ID = "id";
        public static final String DOCUMENTATION_DIFFICULTIES = "documentation_difficulties";
        public static final String LEVEL = "level";
        public static final String POINTS = "points";
        public static final String COMPLETION_TIME = "completion_time";
    }

    /**
     * WORLD_AVATARS is the plural key; ID, ICON and SORT reuse generic texts found in other groups
     * as well.
     */
    public class WorldAvatar {
        public static final String WORLD_AVATARS = "world_avatars";
        public static final String ID = "id";
        public static final String ICON = "icon";
        public static final String SORT = "sort";
    }

    /**
     * DIFFICULTY_POINTS_ID and DIFFICULTY_TIME_ID are distinct keys with a shared "difficulty_"
     * prefix; WORLD_TOKEN repeats World.WORLD_TOKEN.
     */
    public class UploadDocument {
        public static final String EXTENSION = "extension";
        public static final String NAME = "name";
        public static final String FOLDER_ID = "folder_id";
        public static final String DOCUMENT = "document";
        public static final String COMMENT = "comment";
        public static final String ICON = "icon";
        public static final String URL = "url";
        public static final String DIFFICULTY_POINTS_ID = "difficulty_points_id";
        public static final String DIFFICULTY_TIME_ID = "difficulty_time_id";
        public static final String WORLD_TOKEN = "world_token";
    }

    /**
     * SHARE_URL holds the same text as SharedDocLink.SHARE_URL; both fields exist independently.
     */
    public class ShareDocumentLink {
        public static final String SHARE_URL = "share_url";
    }

    /**
     * Several Socket texts repeat Chat's: RECEIVE_DATE matches CHATMESSAGE_RECEIVE_DATE,
     * OTHER_USER_POINTER matches CHATROOM_OTHER_USER_POINTER, PAYLOAD matches CHATMESSAGE_PAYLOAD
     * and CHATROOMID matches CHATMESSAGE_ROOM_ID.
     */
    public class Socket {
        public static final String TYPE = "type";
        public static final String USER = "user";
        /**
         * RECEPTOR_ID holds "user_id", the same text as User.USER_ID and Friend.USER_ID, so a key
         * named RECEPTOR never appears in any value.
         */
        public static final String RECEPTOR_ID = "user_id";
        public static final String ID = "id";
        public static final String MESSAGE_ID = "message_id";
        public static final String SUCCESS = "success";
        public static final String DOCUMENT_ID = "document_id";
        public static final String COMMENT = "comment";
        public static final String TOTAL_COMMENTS = "total_comments";
        public static final String ICON = "icon";
        public static final String USERNAME = "username";
        public static final String MESSAGE = "message";
        public static final String USER_WORLD_ID = "user_world_id";
        public static final String DATE = "date";
        /**
         * CHATROOMID holds "room_id", while Chat.CHATROOM_OID holds plain "id".
         */
        public static final String CHATROOMID = "room_id";
        public static final String TIME_READING = "time_reading";
        public static final String IN_ROOM_SCREEN = "in_room_screen";
        public static final String PAYLOAD = "payload";
        public static final String OTHER_USER_POINTER = "other_user_pointer";
        public static final String RECEIVE_DATE = "receive_date";
    }

    /**
     * Room keys and message keys live side by side: CHATROOM_OID and CHATMESSAGE_OID are both
     * "id", and CHATROOM_TYPE and CHATMESSAGE_TYPE are both "type", so the text alone cannot tell
     * a room field from a message field.
     */
    public class Chat {
        public static final String ROOMS = "rooms";
        public static final String MESSAGES = "messages";
        /**
         * USER_WORLD_IDS holds "user_worlds_ids", with an s after "worlds", unlike the singular
         * "user_world_id" keys elsewhere.
         */
        public static final String USER_WORLD_IDS = "user_worlds_ids";

        public static final String CHATROOM_OID = "id";
        public static final String CHATROOM_TITLE = "title";
        public static final String CHATROOM_ICON = "icon";
        public static final String CHATROOM_COLOR = "color";
        public static final String CHATROOM_TYPE = "type";
        public static final String CHATROOM_USER = "user";
        public static final String CHATROOM_USERS = "users";
        public static final String CHATROOM_USER_POINTER = "user_pointer";
        public static final String CHATROOM_OTHER_USER_POINTER = "other_user_pointer";
        public static final String CHATROOM_LAST_MESSAGE = "last_message";
        public static final String CHATROOM_TOTAL_UNREAD_MESSAGES = "total_unread_messages";

        public static final String CHATMESSAGE_OID = "id";
        public static final String CHATMESSAGE_ROOM_ID = "room_id";
        public static final String CHATMESSAGE_USER_WORLD_ID = "user_world_id";
        public static final String CHATMESSAGE_TYPE = "type";
        public static final String CHATMESSAGE_PAYLOAD = "payload";
        public static final String CHATMESSAGE_SEND_DATE = "send_date";
        public static final String CHATMESSAGE_RECEIVE_DATE = "receive_date";
    }

    /**
     * TOKEN and OLD_TOKEN are separate keys; TOKEN has the same text as World.TOKEN and
     * Quiz.TOKEN.
     */
    public class SNS {
        public static final String DEVICE_TYPE = "device_type";
        public static final String TOKEN = "token";
        public static final String OLD_TOKEN = "old_token";
        public static final String IS_LOCAL = "is_local";

    }

    /**
     * Error holds just one key, STATUS, with the text "status".
     */
    public class Error {
        public static final String STATUS = "status";
    }

    /**
     * Each WILDCARD_ key has the prefix "wildcard_"; WILDCARDS is the plural key.
     */
    public class Wildcard {
        public static final String WILDCARDS = "wildcards";
        public static final String WILDCARD_RESOLVE = "wildcard_resolve";
        public static final String WILDCARD_TIME_EXTRA = "wildcard_time_extra";
        public static final String WILDCARD_SIMPLIFY = "wildcard_simplify";
    }

    /**
     * CHART_TOKEN has the same plain "token" text as World.TOKEN, not a key with "chart" in it.
     */
    public class Chart {
        public static final String CHART_TOKEN = "token";
    }

    /**
     * AD_PROVIDERS is the plural key; TYPE has the same text as Socket.TYPE and Help.TYPE.
     */
    public class AdProvider {
        public static final String AD_PROVIDERS = "ad_providers";
        public static final String PLATFORM = "platform";
        public static final String PROVIDER = "provider";
        public static final String STAGE = "stage";
        public static final String TYPE = "type";
        public static final String PARAMS = "params";
    }

    /**
     * ACHIEVEMENTS, ACHIEVEMENT, USER_ACHIEVEMENT and ACHIEVEMENT_ID are four separate keys; NAME,
     * TEXT and ICON are generic texts reused elsewhere.
     */
    public class Achievement {
        public static final String ACHIEVEMENTS = "achievements";
        public static final String ACHIEVEMENT = "achievement";
        public static final String USER_ACHIEVEMENT = "user_achievement";
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String NAME = "name";
        public static final String TEXT = "text";
        public static final String ICON = "icon";
    }

    /**
     * Help mixes String keys with int codes; the ints are plain numbers, not key texts, and are
     * compared as numbers.
     */
    public class Help {
        public static final String WORLD_HELP_SCREENS = "world_help_screens";
        public static final String WORLD_HELP_IMAGE = "world_help_image";

        public static final String ICON = "icon";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";

        public static final String BACKGROUND_COLOR = "background_color";
        public static final String TEXT_COLOR = "text_color";
        public static final String ORDER = "order";

        public static final String BACKGROUND_TYPE = "background_type";
        /**
         * The int codes do not overlap: the MEDIA_TYPE_ values run from 1 to 4 and the
         * BACKGROUND_TYPE_ values are 5 and 6. Because each is a constant expression, all six can
         * sit as case labels in one switch; adding, for example, a seventh code equal to 3 would
         * cause a duplicate-label compile error in any switch that lists both.
         */
        public static final int BACKGROUND_TYPE_IMAGE = 5;
        public static final int BACKGROUND_TYPE_VIDEO = 6;

        /**
         * The four MEDIA_TYPE_ codes pair a full or text layout with an image or a video: 1 and 2
         * for image, 3 and 4 for video.
         */
        public static final int MEDIA_TYPE_FULL_IMAGE = 1;
        public static final int MEDIA_TYPE_TEXT_IMAGE = 2;
        public static final int MEDIA_TYPE_FULL_VIDEO = 3;
        public static final int MEDIA_TYPE_TEXT_VIDEO = 4;

        /**
         * MULTIMEDIA has the same text as Question.MULTIMEDIA; MULTIMEDIA_BACKGROUND is a separate
         * key.
         */
        public static final String MULTIMEDIA_BACKGROUND = "multimedia_background";
        public static final String MULTIMEDIA = "multimedia";

        public static final String RESIZE = "resize";
    }
    /**
     * REVIEW_CALIFICATION has the same text as Question.REVIEW_CALIFICATION, spelled the same way
     * in both.
     */
    public class QuestionRevision {
        public static final String ID = "id";
        public static final String REVIEW_CALIFICATION = "review_calification";
        public static final String IS_CORRECT = "is_correct";
    }

    //groups
    public class Group {
        /**
         * GROUPS and GROUP differ only in the final s; NAME is the shared "name" text.
         */
        public static final String GROUPS = "groups";
        public static final String GROUP = "group";
        public static final String NAME = "name";
    }

    //Rankings
    public class Ranking {
        /**
         * RANKINGS and RANKING are separate keys.
         */
        public static final String RANKINGS = "rankings";
        public static final String RANKING = "ranking";

        public static final String RANKING_ID = "ranking_id";
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String ICON = "icon";
        /**
         * POINTS_UNIT holds the camel-case "pointsUnit", unlike the snake_case texts around it;
         * "points_unit" would not match.
         */
        public static final String POINTS_UNIT = "pointsUnit";
        public static final String POINTS = "points";
        public static final String POSITION = "position";
    }

    /**
     * BET_STARS, GAME_BETS and GAME_BET are distinct keys; ORDER, POINTS and STARS repeat texts
     * used in other groups.
     */
    public class Bet {
        public static final String BET_STARS = "bet_stars";
        public static final String GAME_BETS = "game_bets";
        public static final String GAME_BET = "game_bet";

        public static final String ORDER = "order";
        public static final String POINTS = "points";
        public static final String STARS = "stars";
    }

    /**
     * Challenge's OFFSET and LIMIT repeat the outer class's OFFSET and LIMIT text for text.
     */
    public class Challenge {
        public static final String CHALLENGE_USER_ID = "challenge_user_id";
        public static final String OFFSET = "offset";
        public static final String LIMIT = "limit";
    }

    /**
     * QUESTIONS and QUESTION are separate keys, and QUESTION_ID has the same text as
     * Answer.QUESTION_ID.
     */
    public class Question {
        public static final String QUESTION_ID = "question_id";
        public static final String QUESTIONS = "questions";
        public static final String QUESTION_MEDIAN = "question_median";
        public static final String POINTS = "points";
        public static final String QUESTION_STATUS_TYPE_ID = "question_status_type_id";
        public static final String REVIEW_CALIFICATION = "review_calification";
        public static final String QTYPE = "qtype";
        public static final String QUESTION = "question";

        public static final String ID = "id";
        public static final String IMAGE_ASPECT_1 = "image_aspect_1";
        public static final String IMAGE_ASPECT_2 = "image_aspect_2";
        public static final String IMAGE_ASPECT_3 = "image_aspect_3";
        public static final String IMAGE_ASPECT_4 = "image_aspect_4";
        public static final String MULTIMEDIA = "multimedia";
        public static final String TOTAL_REVIEWS = "total_reviews";
        public static final String TITLE = "title";
        public static final String CORRECT_ANSWER = "correct_answer";
        /**
         * ANSWER2 to ANSWER4 ("answer2") and ANSWER_2 to ANSWER_4 ("answer_2") are six different
         * keys; picking a field from the wrong trio means looking up text that differs by one
         * underscore.
         */
        public static final String ANSWER2 = "answer2";
        public static final String ANSWER3 = "answer3";
        public static final String ANSWER4 = "answer4";
        public static final String ANSWER_2 = "answer_2";
        public static final String ANSWER_3 = "answer_3";
        public static final String ANSWER_4 = "answer_4";

    }

    /**
     * Game shares many texts with ChallengeGameResume, including POINTS_RESULT, GAME_RESULT,
     * STARS, USER_WORLD_CREATOR_ID, START_DATE, OPPONENT_POINTS and POINTS; each class keeps its
     * own copies.
     */
    public class Game {
        public static final String GAMES = "games";
        public static final String GAME = "game";
        public static final String GAME_ID = "game_id";
        public static final String CHALLENGES = "challenges";
        public static final String OPPONENT_POINTS = "opponent_points";
        public static final String POINTS_RESULT = "points_result";
        public static final String GAME_RESULT = "game_result";
        public static final String CHECKED_RESUME = "checked_resume";
        public static final String STARS = "stars";
        public static final String USER_WORLD_CREATOR_ID = "user_world_creator_id";
        public static final String START_DATE = "start_date";
        public static final String POINTS = "points";
        public static final String ID = "id";
    }

    /**
     * DocumentGame.TOTAL_POINTS is "total_points", whereas Documentation.TOTAL_POINTS is
     * "test_points"; the two fields share a name but not a key.
     */
    public class DocumentGame {
        public static final String QUALIFICATION = "qualification";
        public static final String ANSWERED_CORRECTLY = "answered_correctly";
        public static final String TOTAL_POINTS = "total_points";
        public static final String TOTAL_QUESTIONS = "total_questions";
        public static final String END_DATE = "end_date";
        public static final String DOCUMENT_ID = "document_id";
        public static final String ID = "id";

    }

    //game resume
    public class Answer {
        /**
         * QUESTION_ID, POINTS and the other Answer keys are generic enough to recur in Question
         * and other groups.
         */
        public static final String QUESTION_ID = "question_id";
        public static final String POINTS = "points";
        public static final String ANSWER_TYPE = "answer_type";
        public static final String RESPONSE_TIME = "response_time";
    }

    //game resume
    public class IndividualGameResume {
        /**
         * CORRECT_ANSWERS and INCORRECT_ANSWERS repeat Completeness's texts, and TOTAL_POINTS
         * repeats DocumentGame's.
         */
        public static final String TOTAL_POINTS = "total_points";
        public static final String CORRECT_ANSWERS = "correct_answers";
        public static final String INCORRECT_ANSWERS = "incorrect_answers";
    }

    /**
     * USER_POINTS, USER_POINTS_TOTAL, OPPONENT_POINTS and OPPONENT_POINTS_TOTAL are four distinct
     * keys; only the "_total" suffix separates each total from its per-game key.
     */
    public class ChallengeGameResume {
        public static final String USER = "user";
        public static final String OPPONENT = "opponent";
        public static final String POINTS = "points";
        public static final String OPPONENT_POINTS = "opponent_points";
        public static final String USER_POINTS = "user_points";
        public static final String USER_POINTS_TOTAL = "user_points_total";
        public static final String OPPONENT_POINTS_TOTAL = "opponent_points_total";
        public static final String USER_WORLD_CREATOR_ID = "user_world_creator_id";
        public static final String POINTS_RESULT = "points_result";
        public static final String GAME_RESULT = "game_result";
        public static final String STARS = "stars";
        public static final String START_DATE = "start_date";
    }

    public class DocumentationGameResume {
        /**
         * DocumentationGameResume carries a single key, "best_game".
         */
        public static final String BEST_GAME = "best_game";
    }

    //Questions
    public class QuestionCategory {

        /**
         * The CATEGORY_ fields drop the prefix in their text: CATEGORY_PROGRESS is "progress",
         * CATEGORY_ICON is "icon", CATEGORY_NAME is "name", and so on; only CATEGORY_ID and
         * CATEGORY_ICON_LIST keep a category or list hint in their text.
         */
        public static final String CATEGORIES = "categories";
        public static final String CATEGORY = "category";

        public static final String PENDING_QUESTIONS = "pending_questions";
        public static final String CATEGORY_ID = "category_id";
        public static final String USER_QUESTION_POINTS = "user_question_points";
        public static final String OPPONENT_QUESTION_POINTS = "opponent_question_points";
        public static final String LEVEL = "level";
        public static final String CATEGORY_PROGRESS = "progress";
        public static final String CATEGORY_ICON = "icon";
        public static final String CATEGORY_NAME = "name";
        public static final String CATEGORY_DARK_COLOR = "dark_color";
        public static final String CATEGORY_COLOR = "color";
        public static final String CATEGORY_ICON_LIST = "icon_list";
        public static final String CATEGORY_IMAGE = "image";
        public static final String CATEGORY_ORDER = "order";
        public static final String CATEGORIES_USER = "categories_user";

        public static final String ID = "id";
        public static final String SUBCATEGORIES = "subcategories";
        /**
         * HAS_CHILDREN holds "has_childrens", ending in s; the field name and the text do not
         * match letter for letter.
         */
        public static final String HAS_CHILDREN = "has_childrens";
    }

    //Users
    public class User {
        /**
         * USER_ID and USER_WORLD_ID are separate keys; DocumentAuthor.USER_WORLD_ID reuses the
         * name but holds plain "id".
         */
        public static final String USER_ID = "user_id";
        public static final String USER_WORLD_ID = "user_world_id";
        public static final String VALIDATION_STATUS = "validation_status";
        public static final String EXISTS = "exists";

        public static final String TOTAL_QUESTIONS_ACCEPTED = "total_questions_accepted";
        public static final String TOTAL_QUESTIONS_PENDING = "total_questions_pending";
        /**
         * TOTAL_QUESTIONS_REJECT holds "total_questions_rejected", and NUM_CHALLENGES_LOSE below
         * holds "num_challenges_lost"; in both, the text and the field name differ in form.
         */
        public static final String TOTAL_QUESTIONS_REJECT = "total_questions_rejected";

        public static final String NUM_GAMES = "num_games";
        public static final String LEVEL_ICON = "level_icon";
        public static final String NUM_CORRECT_ANSWERS = "num_correct_answers";
        public static final String NUM_INVALID_ANSWERS = "num_invalid_answers";
        public static final String NUM_CHALLENGES_WON = "num_challenges_won";
        public static final String NUM_CHALLENGES_EVEN = "num_challenges_even";
        public static final String NUM_CHALLENGES_LOSE = "num_challenges_lost";
        public static final String COMPLETED_PERCENTAGE = "completed_percentage";
        public static final String TOTAL_TIME = "total_time";
        public static final String TOTAL_QUESTIONS_ADDED = "total_questions_added";
        public static final String TOTAL_QUESTION_REVIEWS = "total_question_reviews";

        public static final String USER = "user";

        /**
         * These six fields hold only key names such as "facebook_password"; no id or password
         * value is stored in this class.
         */
        public static final String FACEBOOK_ID = "facebook_id";
        public static final String FACEBOOK_PASSWORD = "facebook_password";
        public static final String LINKEDIN_ID = "linkedin_id";
        public static final String LINKEDIN_PASSWORD = "linkedin_password";
        public static final String GOOGLE_ID = "google_id";
        public static final String GOOGLE_PASSWORD = "google_password";

        public static final String USERNAME = "username";
        public static final String LOGIN_USERNAME = "login_username";
        public static final String PASSWORD = "password";
        public static final String OPPONENT = "opponent";
        public static final String ROLE = "role";
        public static final String IMAGE = "image";
        public static final String FORCE_PASSWORD_CHANGE = "force_password_change";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String POINTS = "points";
        public static final String RANK = "rank";
        public static final String EMAIL = "email";
        public static final String LAST_NAME = "last_name";
        public static final String PHONE = "phone";
        /**
         * WEB_NOTIFICATIONS holds "webnotifications" with no underscore, unlike its neighbour
         * "email_notifications".
         */
        public static final String WEB_NOTIFICATIONS = "webnotifications";
        public static final String EMAIL_NOTIFICATIONS = "email_notifications";
        public static final String ICON = "icon";
        public static final String LANGUAGE = "language";
        /**
         * BIRTHDATE holds "birthday", the same text as Autoregistry.BIRTHDATE.
         */
        public static final String BIRTHDATE = "birthday";
        public static final String TOKENS = "tokens";
        /**
         * IS_VALID_EMAIL holds "valid_email", without an "is_" prefix.
         */
        public static final String IS_VALID_EMAIL = "valid_email";
        public static final String TOTAL_PENDING_QUESTIONS = "total_pending_questions";
        /**
         * The field ends in AVERAGE, but the text is "total_questions_added_median".
         */
        public static final String TOTAL_QUESTION_ADDED_AVERAGE = "total_questions_added_median";
        public static final String TOTAL_QUESTION_POINTS = "total_question_points";
        public static final String TOTAL_QUESTION_REVIEW_POINTS = "total_questions_review_points";
        public static final String TOTAL_QUESTION_CREATED_POINTS = "total_questions_created_points";
        /**
         * These ACCEPTED_VERSION_ keys share only their suffixes with World's LAST_VERSION_ keys;
         * the texts are distinct.
         */
        public static final String ACCEPTED_VERSION_USE_POLICY= "accepted_version_use_policy";
        public static final String ACCEPTED_VERSION_PRIVACY_POLICY= "accepted_version_privacy_policy";

        public static final String WORLD_COMPLETED = "world_completed";

    }

    /**
     * CREATE_ACCOUNT, FACEBOOK and LINKEDIN hold short texts ending in "_btn" rather than words
     * matching the field names.
     */
    public class Autoregistry {
        public static final String CHECKBOXES = "checkboxes";
        public static final String CREATE_ACCOUNT = "cc_btn";
        public static final String FACEBOOK = "fb_btn";
        public static final String LINKEDIN = "lk_btn";
        public static final String WORLD_REGISTER_CUSTOMIZATION_FORM = "world_register_customization_form";
        public static final String NAME = "name";
        public static final String EMAIL = "email";
        public static final String LAST_NAME = "last_name";
        public static final String USERNAME = "username";
        public static final String BIRTHDATE = "birthday";
        public static final String PASSWORD = "password";
        public static final String PERSONAL_DATA_FIELDS = "fields";
        public static final String PERSONAL_DATA_TEXT = "personal_data_text";
        public static final String PROFESIONAL_DATA_TEXT = "profesional_data_text";
        public static final String PRIVACY_POLICY = "privacy_policy";
        public static final String USE_POLICY = "use_policy";
        /**
         * PHONE holds "telephone", while User.PHONE and Friend.USER_PHONE hold "phone"; the
         * Autoregistry key does not match those.
         */
        public static final String PHONE = "telephone";
        public static final String CATEGORIES = "categories";
        public static final String ID = "id";
        public static final String ORDER = "order";
        public static final String LABEL = "label";
        public static final String TEXT = "text";
        public static final String SUBCAT = "subcat";
        public static final String REQUIRED = "required";
        /**
         * SORT ("sort") and SORT_ORDER ("sort_order") are two separate keys in the same group.
         */
        public static final String SORT = "sort";
        public static final String SORT_ORDER = "sort_order";

    }

    /**
     * The THEME_ fields drop that prefix in their text, e.g. THEME_LOGO is "logo"; BACKGROUND and
     * THEME are generic texts.
     */
    public class Theme {
        public static final String THEME = "theme";
        public static final String COLOR_1 = "color_1";
        public static final String COLOR_2 = "color_2";
        public static final String COLOR_3 = "color_3";
        public static final String COLOR_4 = "color_4";
        public static final String COLOR_5 = "color_5";
        public static final String BACKGROUND = "background";
        public static final String THEME_LOGO = "logo";
        public static final String THEME_TOOLBAR_ICON = "toolbar_icon";
        public static final String THEME_PLAY_ICON = "play_icon";
        public static final String THEME_FIGHT_ICON = "fight_icon";
        public static final String THEME_GROUP_ICON = "group_icon";
        public static final String THEME_FRIEND_ICON = "friend_icon";
        public static final String THEME_USER_ICON = "user_icon";
        public static final String THEME_RANDOM_CATEGORY_ICON = "random_category_icon";
        public static final String THEME_RANDOM_CATEGORY_ICON_LIST = "random_category_icon_list";
        public static final String THEME_SCREEN_LOGIN_BACKGROUND_IMAGE = "screen_login_background_image";
        public static final String THEME_SCREEN_HOME_BACKGROUND_IMAGE = "screen_home_background_image";
        public static final String DOCUMENT_ANIMATION_POINTS = "document_animation_points";
        public static final String DOCUMENT_SOUND_POINTS = "document_sound_points";
        public static final String THEME_LOGIN_TEXT_COLOR = "login_text_color";
        public static final String OFFLINE_ANIMATION_DOWNLOADING = "offline_animation_downloading";
        public static final String OFFLINE_ANIMATION_DELETING = "offline_animation_deleting";
        public static final String OFFLINE_ANIMATION_UPDATING = "offline_animation_updating";


        /**
         * Background sits inside the inner class Theme and is itself an inner class; its constants
         * are reached as JsonResources.Theme.Background.VIDEO with no instance, because constant
         * fields belong to the class.
         */
        public class Background {
            public static final String IS_IMAGE_BACKGROUND = "is_image_background";
            public static final String IMAGES = "images";
            public static final String VIDEO = "video";
            public static final String VIDEO_MOBILE = "video_mobile";
        }
    }

    /**
     * DocumentAuthor.USER_WORLD_ID holds plain "id", not "user_world_id", unlike the same-named
     * fields in User, Socket, Documentation and Friend.
     */
    public class DocumentAuthor {
        public static final String USER_WORLD_ID = "id";
        public static final String NAME= "name";
        public static final String IMAGE = "image";

    }

    /**
     * Friend's USER_ fields map onto generic texts such as "name", "email" and "phone", while
     * USER_RANK, USER_ICON and USER_POINTS keep the "user_" prefix in their text.
     */
    public class Friend {
        public static final String FRIEND = "friend";
        public static final String USER_ID = "user_id";
        public static final String ID = "id";
        public static final String USER_NAME = "name";
        public static final String USER_LASTNAME = "last_name";
        public static final String USER_EMAIL = "email";
        public static final String USER_PHONE = "phone";

        public static final String USER_RANK = "user_rank";
        public static final String USER_ICON = "user_icon";
        public static final String USER_USERNAME = "username";
        public static final String FRIEND_USERNAME = "friend_username";
        public static final String USER_WORLD_ID = "user_world_id";
        /**
         * FRIEND_OFFSET and FRIEND_LIMIT hold the plain "offset" and "limit" texts, the same as
         * the outer class's OFFSET and LIMIT.
         */
        public static final String FRIEND_OFFSET = "offset";
        public static final String FRIEND_LIMIT = "limit";
        public static final String USER_POINTS = "user_points";

        public static final String EMAILS = "emails";
        public static final String EMAIL = "email";
        public static final String FACEBOOK_IDS = "facebook_ids";
        public static final String FACEBOOK_ID = "facebook_id";

        public static final String FRIENDS = "friends";
    }

    /**
     * MIN_DATE is the only key here not shared with another group; LIMIT and OFFSET repeat the
     * common texts.
     */
    public class Notification {
        public static final String NOTIFICATIONS = "notifications";
        public static final String NOTIFICATION = "notification";
        public static final String LIMIT = "limit";
        public static final String OFFSET = "offset";
        public static final String MIN_DATE = "min_date";
    }

    /**
     * LEVEL and LEVEL_LEVEL both hold "level", and LEVEL_NAME, LEVEL_COLOR and LEVEL_ICON drop the
     * prefix in their text.
     */
    public class Level {
        public static final String LEVELS = "levels";
        public static final String LEVEL = "level";
        public static final String USER_LEVEL = "user_level";
        public static final String NEXT_LEVEL = "next_level";

        public static final String LEVEL_ID = "level_id";
        public static final String LEVEL_NAME = "name";
        public static final String LEVEL_COLOR = "color";
        public static final String LEVEL_ICON = "icon";
        public static final String LEVEL_LEVEL = "level";
        public static final String LEVEL_PROGRESS = "progress";
        /**
         * MIN_POINTS, MAX_POINTS, MIN_RATIO and MIN_ANSWER recur with identical texts in
         * CategoryCategory.
         */
        public static final String MIN_POINTS = "min_points";
        public static final String MAX_POINTS = "max_points";
        public static final String MIN_RATIO = "min_ratio";
        public static final String MIN_ANSWER = "min_answer";


    }

    /**
     * Facebook's EMAIL, LAST_NAME and ID hold the same texts as User's fields of those names;
     * FIRST_NAME is "first_name".
     */
    public class Facebook {
        public static final String EMAIL = "email";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String ID = "id";

    }

    /**
     * Google's name keys, "given_name" and "family_name", differ from Facebook's "first_name" and
     * "last_name".
     */
    public class Google {
        public static final String NAME = "name";
        public static final String PICTURE = "picture";
        public static final String GIVEN_NAME = "given_name";
        public static final String FAMILY_NAME = "family_name";
        public static final String ID = "id";

    }

    public class Comment {
        public static final String COMMENT = "comment";
        public static final String COMMENT_LIMIT = "limit";
        public static final String COMMENT_OFFSET = "offset";
        /**
         * COMMENT_ID holds "oid", not the "id" used by most other groups.
         */
        public static final String COMMENT_ID = "oid";
        public static final String ICON = "icon";
        public static final String DATE = "date";
        public static final String USERNAME = "username";
    }

    /**
     * Completeness and CompletenessCategory share PROGRESS, TOTAL_ANSWERS, CORRECT_ANSWERS and
     * TOTAL_QUESTIONS as identical texts, and INCORRECT_ANSWERS appears only in Completeness.
     */
    public class Completeness {
        public static final String PROGRESS = "progress";
        public static final String CATEGORIES = "categories";
        public static final String TOTAL_ANSWERS = "total_answers";
        public static final String CORRECT_ANSWERS = "correct_answers";
        public static final String TOTAL_QUESTIONS = "total_questions";
        public static final String INCORRECT_ANSWERS = "incorrect_answers";
    }

    public class CompletenessCategory {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String PROGRESS = "progress";
        public static final String COLOR = "color";
        public static final String ICON = "icon";
        public static final String SORT_ORDER = "sort_order";
        public static final String TOTAL_QUESTIONS = "total_questions";
        public static final String TOTAL_ANSWERS = "total_answers";
        public static final String CORRECT_ANSWERS = "correct_answers";
    }


    /**
     * TRANSLATIONS_VERSION repeats World.TRANSLATIONS_VERSION as a separate literal.
     */
    public class Translations {
        public static final String TRANSLATIONS_VERSION = "translation_version";
        public static final String TRANSLATIONS = "translations";
    }


    public class Icons {
        /**
         * ICONS_VERSION repeats World.CUSTOM_ICONS_VERSION; SHOW_ALL has no twin in this class.
         */
        public static final String ICONS_VERSION = "icons_version";
        public static final String ICONS = "icons";
        public static final String SHOW_ALL = "show_all";
    }

    public class Tab {
        /**
         * WORLD_TAB_ID and FOLDER_TAB_ID are distinct keys, and VISIBLE, VISIBLE_IN_APP and
         * VISIBLE_IN_MENU are three separate keys rather than one.
         */
        public static final String WORLD_TAB_ID = "world_tab_id";
        public static final String FOLDER_TAB_ID = "folder_tab_id";
        public static final String WORLD_TABS = "world_tabs";
        public static final String NAME = "name";
        public static final String VISIBLE = "visible";
        public static final String VISIBLE_IN_APP = "visible_in_app";
        public static final String VISIBLE_IN_MENU = "visible_in_menu";
        public static final String SHOW_SUB_TITLE = "show_sub_title";

        public static final String SORT = "sort";

        public static final String ID = "id";
    }

    public class Folder {

        /**
         * FOLDERS and FOLDER, like DOCUMENTS and DOCUMENT below, differ only by the final s;
         * IMAGE_SIZE and ICON_SIZE are keys apart from IMAGE and ICON.
         */
        public static final String FOLDERS = "folders";
        public static final String FOLDER = "folder";
        public static final String VISUAL_MODE = "visual_mode";
        public static final String DESCRIPTION = "description";
        public static final String CANVAS_COLOR = "canvas_color";
        public static final String COLOR = "color";
        public static final String IMAGE_SIZE = "image_size";
        public static final String IMAGE = "image";
        public static final String ICON = "icon";
        public static final String ICON_SIZE = "icon_size";
        public static final String DOCUMENTS = "documents";
        public static final String DOCUMENT = "document";
        public static final String NAME = "name";
        public static final String ID = "id";
        public static final String ORDER = "order";
        public static final String GLOBAL_VERSION = "global_version";
    }

    public class VisualMode {
        /**
         * Each VisualMode key is a separate snake_case text; SHOW_BACKGROUND_IMAGE and
         * BACKGROUND_IMAGE are two different keys.
         */
        public static final String SHOW_TITLE = "show_title";
        public static final String SHOW_MORE_INFO = "show_more_info";
        public static final String SHOW_TILE_BACKGROUND = "show_tile_background";
        public static final String SHOW_BACKGROUND_IMAGE = "show_background_image";
        public static final String SHOW_LINES = "show_lines";
        public static final String BACKGROUND_IMAGE = "background_image";
        public static final String BACKGROUND_IMAGE_SIZE = "background_image_size";
        public static final String PARENT_COLOR_VEIL = "parent_color_veil";
        public static final String TILE_BACKGROUND_OPACITY = "tile_background_opacity";
        public static final String TILE_IS_PARENT_COLOR = "tile_is_parent_color";
        public static final String ICON_TYPE = "icon_type";
        public static final String ICON_TINT = "icon_tint";
    }

    public class Documentation {
        public static final String NAME = "name";
        public static final String ICON = "icon";
        public static final String COLOR = "color";
        public static final String ICON_SIZE = "icon_size";
        public static final String ICON_TYPE_SIZE = "icon_type_size";
        public static final String ICON_TYPE = "icon_type";
        public static final String TYPE = "type";
        public static final String SUBTYPE = "sub_type";
        public static final String TYPE_I18N = "type_i18n";
        public static final String ID = "id";
        public static final String DOCUMENT_ID = "document_id";
        public static final String HTML_ZIP = "html_zip";
        public static final String HTML_DESCRIPTION = "html_description";
        public static final String URL = "url";
        public static final String URL_TYPE = "url_type";
        public static final String DIMENSIONS = "dimensions";
        public static final String RESOURCE = "resource";
        public static final String DATE = "date";
        public static final String FILE = "file";
        /**
         * ELEMENTS and ELEMENT hold "world_help_links" and "world_help_link", which match neither
         * the field names nor Help's "world_help_screens".
         */
        public static final String ELEMENTS = "world_help_links";
        public static final String ELEMENT = "world_help_link";
        public static final String ORDER = "order";
        public static final String EXTERNAL = "external";
        public static final String CATEGORY = "category";
        public static final String USERNAME = "username";
        public static final String COMMENT = "comment";
        public static final String COMMENTS = "comments";
        public static final String IMAGE = "image";
        public static final String IMAGES = "images";
        public static final String TIME_READING = "time_reading";
        public static final String TOTAL_COMMENTS = "total_comments";
        public static final String PROGRESS = "progress";
        public static final String READ = "read";
        public static final String NEW = "new";
        public static final String COMPLETED = "completed";
        public static final String FAVOURITE = "favourite";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        /**
         * ENABLED_LINKS holds the camel-case "enabledLinks", unlike the snake_case texts around
         * it.
         */
        public static final String ENABLED_LINKS = "enabledLinks";
        public static final String RATING_AVERAGE = "rating_average";
        public static final String RATING_AMOUNT = "rating_amount";
        public static final String USER_RATING = "user_rating";
        public static final String SUBCATEGORIES = "subcategories";
        public static final String GAME = "game";
        public static final String HEADLINE_TEXT_COLOR = "headline_text_color";
        public static final String HEADLINE_TEXT = "headline_text";
        public static final String HEADLINE_HORIZONTAL_ALIGNMENT = "headline_horizontal_alignment";
        public static final String HEADLINE_VERTICAL_ALIGNMENT = "headline_vertical_alignment";
        public static final String BG_COLOR = "bg_color";
        public static final String TAGS = "tags";
        public static final String USER_WORLD_ID = "user_world_id";
        public static final String AUTHOR = "author";
        public static final String IS_COMPACT_VIEW = "is_compact_view";
        public static final String MAXIMUM_TRIES = "maximum_tries";
        public static final String COMPLETED_POINTS = "completed_points";
        /**
         * TOTAL_POINTS holds "test_points", not "total_points".
         */
        public static final String TOTAL_POINTS = "test_points";
        public static final String COMPLETED_TIME = "completed_time";
        public static final String MINIMUM_QUALIFICATION = "minimum_qualification";
        public static final String OPEN_MODE_TYPE = "open_mode_type";
        /**
         * The field is spelled CARROUSEL, the text "carousel_height"; a search for the text needs
         * the single-r spelling.
         */
        public static final String CARROUSEL_HEIGHT = "carousel_height";
        public static final String MEDIA_DURATION = "media_duration";
        public static final String TRIES = "tries";
        public static final String RESOURCE_ID = "resource_id";
        public static final String SIZE = "size";
        public static final String VERSION = "version";
        public static final String CREATED_AT = "created_at";
        public static final String IS_SHARED = "is_shared";
        public static final String SHORTCUT_TAB_ID = "shortcut_tab_id";
        public static final String SHORTCUT_TAB_TYPE = "shortcut_tab_type";
        public static final String CATEGORIES = "categories";
        public static final String HAS_TEST = "has_test";
        public static final String HAS_QUESTIONS = "has_questions";
        /**
         * Document is an inner class nested inside the inner class Documentation; its two values
         * are upper-case words, and CARROUSEL_SIZE_BIG holds "LARGE", not "BIG".
         */
        public class Document {
            public static final String CARROUSEL_SIZE_BIG = "LARGE";
            public static final String CARROUSEL_SIZE_SMALL = "SMALL";
        }
    }

    /**
     * LEGAL_INFO has the same text as World.LEGAL_INFO; SUB_TITLE is "sub_title", the same as
     * World.SUB_TITLE.
     */
    public class LegalInfo {
        public static final String LEGAL_INFO = "legal_info";
        public static final String TITLE = "title";
        public static final String SUB_TITLE = "sub_title";
        public static final String BODY = "body";
    }

    public class LegalGdpr {
        /**
         * The PRIVACY_POLICY_ fields keep their prefix in the text, while the USE_POLICY_ fields
         * below hold bare "title", "text" and "acceptance".
         */
        public static final String PRIVACY_POLICY = "privacy_policy";
        public static final String PRIVACY_POLICY_TITLE = "privacy_policy_title";
        public static final String PRIVACY_POLICY_ACCEPTANCE = "privacy_policy_acceptance";

        public static final String USE_POLICY_TITLE = "title";
        public static final String USE_POLICY_TEXT = "text";
        public static final String USE_POLICY_CHECKBOX = "acceptance";

    }

    /**
     * DOCUMENTATION_SHARE_TIMES holds "share_times"; DAYS has the same text as ObtainLink.DAYS.
     */
    public class DocumentationShareTimes {
        public static final String DAYS = "days";
        public static final String ID = "id";
        public static final String DOCUMENTATION_SHARE_TIMES = "share_times";
        public static final String TITLE = "title";
        public static final String SIZE = "size";
    }

    /**
     * Each SHARE_LINK_ field keeps the "share_link_" prefix in its text, while SHARE_URL repeats
     * ShareDocumentLink.SHARE_URL.
     */
    public class SharedDocLink {
        public static final String SHARE_URL = "share_url";
        public static final String SHARE_LINK_ID = "share_link_id";
        public static final String SHARE_LINK_NAME = "share_link_name";
        public static final String SHARE_LINK_TIME = "share_link_time";
        public static final String SHARE_LINK_EXPIRATION_DATE = "share_link_expiration_date";
        public static final String SHARE_LINK_VIEWS = "share_link_views";
    }

    /**
     * NAME and DAYS are generic texts found in other groups as well.
     */
    public class ObtainLink {
        public static final String NAME = "name";
        public static final String DAYS = "days";

    }

    public class AssessmentInfo {
        public static final String TRIES = "tries";
        /**
         * This is an int constant with the value 2, not a key. Like the String fields it is
         * inlined at compile time, so a class comparing a count against it keeps the old number
         * until it is recompiled.
         */
        public static final int ASSESSMENT_MAX_NUMBER_TRIES = 2;
        public static final String GAME_COMPLETED = "game_completed";
    }

    /**
     * MyLevel's four keys repeat texts from Level ("level", "next_level") and from other groups
     * ("categories"), plus "user_progress".
     */
    public class MyLevel {
        public static final String LEVEL = "level";
        public static final String USER_PROGRESS = "user_progress";
        public static final String NEXT_LEVEL = "next_level";
        public static final String CATEGORIES = "categories";
    }

    public class CategoryLevel {
        public static final String ID = "id";
        public static final String CATEGORY = "category";
        public static final String NAME = "name";
        public static final String COLOR = "color";
        /**
         * The field is named CORRECT_RADIO_PROG; its text is "correct_ratio_progress".
         */
        public static final String CORRECT_RADIO_PROG = "correct_ratio_progress";
        public static final String TOTAL_ANSWERS = "total_answers";
        public static final String ICON_LIST = "icon_list";
    }

    /**
     * CategoryCategory's keys repeat texts found in Level, such as MIN_POINTS, MAX_POINTS,
     * MIN_RATIO and MIN_ANSWER, so a change to one copy leaves the other untouched.
     */
    public class CategoryCategory {
        public static final String NAME = "name";
        public static final String ICON = "icon";
        public static final String COLOR = "color";
        public static final String LEVEL = "level";
        public static final String MIN_POINTS = "min_points";
        public static final String MAX_POINTS = "max_points";
        public static final String MIN_RATIO = "min_ratio";
        public static final String MIN_ANSWER = "min_answer";
    }
}
