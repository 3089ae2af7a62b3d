/*
 * Maps JSON into the app's model objects: theme, world configuration, users, categories,
 * questions, games, rankings, notifications, chat data and legal texts. Every method is static,
 * and most fill an object or list the caller passes in rather than returning a new one. List
 * readers walk a JSONArray and often unwrap each element from a named key such as "category" or
 * "game". They then hand it to a single-object reader, printing and skipping entries that throw
 * JSONException. getWorld is the largest path: it sets scalar settings, then for each child
 * collection present clears the matching table, saves the new rows against the world's oid and
 * attaches them to the world.
 */
package com.zenmeren.wikiquiz.utils;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.completeness.CompletenessCategory;
import com.zenmeren.wikiquiz.levels.model.CategoryLevel;
import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.model.AutoregistryCheckbox;
import com.zenmeren.wikiquiz.model.AutoregistryField;
import com.zenmeren.wikiquiz.model.Bet;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.model.ChatRoom;
import com.zenmeren.wikiquiz.model.Comment;
import com.zenmeren.wikiquiz.model.DocumentationDifficulty;
import com.zenmeren.wikiquiz.model.DocumentationDifficultyTable;
import com.zenmeren.wikiquiz.model.DocumentationShareTimes;
import com.zenmeren.wikiquiz.model.DocumentationShareTimesTable;
import com.zenmeren.wikiquiz.model.Game;
import com.zenmeren.wikiquiz.model.IndividualGameResume;
import com.zenmeren.wikiquiz.model.LegalGdpr;
import com.zenmeren.wikiquiz.model.LegalInfo;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.QuestionCategoryComparator;
import com.zenmeren.wikiquiz.model.Quiz;
import com.zenmeren.wikiquiz.model.QuizTable;
import com.zenmeren.wikiquiz.model.Ranking;
import com.zenmeren.wikiquiz.model.SharedDocLink;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.ThemeBackground;
import com.zenmeren.wikiquiz.model.ThemeBackgroundImage;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldAvatar;
import com.zenmeren.wikiquiz.model.WorldAvatarTable;
import com.zenmeren.wikiquiz.model.WorldHelpScreen;
import com.zenmeren.wikiquiz.model.WorldProfileCustomization;
import com.zenmeren.wikiquiz.model.WorldProfileCustomizationTable;
import com.zenmeren.wikiquiz.model.WorldTab;
import com.zenmeren.wikiquiz.model.WorldTabTable;
import com.zenmeren.wikiquiz.notifications.Notification;
import com.zenmeren.wikiquiz.play.model.ChallengeGameResume;
import com.zenmeren.wikiquiz.ranking.UnitPoints;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.utils.language.LanguageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase contiene utilidades para convertir JSON a objetos del modelo.
 */
public class JsonUtils {

    private static Object sharedLink;

    /**
     * Copies theme asset names and colours as strings with optString, so a missing key gives an
     * empty string rather than an exception. The background is read only when "background" is an
     * object. If getBackground throws, the trace is printed and the theme keeps the background it
     * had, because setBackground is only reached at the end of getBackground.
     */
    public static void getTheme(Theme theme, JSONObject json) {

        theme.setLogo(json.optString("logo"));
        theme.setToolbarIcon(json.optString("toolbar_icon"));
        theme.setScreenHomeBackgroundImage(json.optString("screen_home_background_image"));
        theme.setScreenLoginBackgroundImage(json.optString("screen_login_background_image"));
        theme.setPlayIcon(json.optString("play_icon"));
        theme.setFightIcon(json.optString("fight_icon"));
        theme.setRandomCategoryIcon(json.optString("random_category_icon"));
        // The key "random_category_icon_list" feeds the colour-icon setter, not the plain
        // random-category icon set on the line above.
        theme.setRandomCategoryColorIcon(json.optString("random_category_icon_list"));
        theme.setLoginTextColor(json.optString("login_text_color"));
        theme.setTextColor(json.optString("text_color"));
        theme.setFriendIcon(json.optString("friend_icon"));
        theme.setUserIcon(json.optString("user_icon"));
        theme.setGroupIcon(json.optString("group_icon"));
        theme.setColor1(json.optString("color_1"));
        theme.setColor2(json.optString("color_2"));
        theme.setColor3(json.optString("color_3"));
        theme.setColor4(json.optString("color_4"));
        theme.setColor5(json.optString("color_5"));
        theme.setDocumentAnimationPoints(json.optString("document_animation_points", ""));
        theme.setDocumentSoundPoints(json.optString("document_sound_points", ""));
        theme.setOfflineAnimationDeleting(json.optString("offline_animation_deleting", ""));
        theme.setOfflineAnimationDownloading(json.optString("offline_animation_downloading", ""));
        theme.setOfflineAnimationUpdating(json.optString("offline_animation_updating", ""));

        // optJSONObject returns null when the key is missing or is not an object, so a theme
        // without a background section skips the whole background step.
        JSONObject backgroundJson = json.optJSONObject("background");

        if (backgroundJson != null) {
            try {
                getBackground(theme, backgroundJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and saves a ThemeBackground, then creates one saved ThemeBackgroundImage per entry of
     * "images", each pointing back to the background. The background is saved again once its image
     * list is filled. "is_image_background" is required: getBoolean throws JSONException before
     * anything is saved when it is missing or not a boolean, and the exception reaches the caller.
     */
    public static void getBackground(Theme theme, JSONObject json) throws JSONException {

        ThemeBackground themeBackground = new ThemeBackground();
        themeBackground.setIsImageBackground(json.getBoolean("is_image_background"));
        // "video_mobile" wins whenever the key exists, even if its value is empty; the plain
        // "video" value is used only when that key is absent.
        if (json.has("video_mobile")) {
            themeBackground.setVideo(json.optString("video_mobile"));
        } else {
            themeBackground.setVideo(json.optString("video"));

        }
        // The background is saved before its images so each image can reference a stored
        // background; the second save after the loop stores the filled image list.
        themeBackground.save();

        JSONArray jsonBackgroundImages = json.optJSONArray("images");
        if (jsonBackgroundImages != null) {

            for (int i = 0; i < jsonBackgroundImages.length(); i++) {
                // A failure on one image entry is caught inside the loop, so the remaining images
                // are still processed and the background is still saved.
                try {
                    String jsonImages = jsonBackgroundImages.getString(i);
                    ThemeBackgroundImage themeBackgroundImage = new ThemeBackgroundImage();
                    themeBackgroundImage.setImage(jsonImages);
                    themeBackgroundImage.setBackground(themeBackground);
                    themeBackgroundImage.save();
                    themeBackground.addThemeBackgroundImage(themeBackgroundImage);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        }
        themeBackground.save();
        theme.setBackground(themeBackground);
    }

    /**
     * Fills a World from the world-configuration JSON, then rebuilds its child collections:
     * avatars, documentation difficulties, share times, bets, tabs, profile customization,
     * registration fields and checkboxes. Flags use explicit defaults where the key may be absent.
     * For example "can_search_friends" and "show_achievements" default to true, while
     * "can_share_documents" defaults to false.
     */
    public static void getWorld(World world, JSONObject json) {

        // The oid is fixed to Long.MAX_VALUE before any child reader runs, because every child row
        // stores world.getOid() as its world id; the server id goes to worldId instead.
        world.setOid(Long.MAX_VALUE);

        // The id is copied to both the world and the application cache only when present, so a
        // payload without "id" leaves both as they were.
        if (json.has("id")) {
            world.setWorldId(json.optLong("id"));
            WikiQuizApplicationCache.getInstance().setWorldId(json.optInt("id"));
        }

        world.setWorldToken(json.optString("token"));
        world.setName(json.optString("name"));
        world.setSubTitle(json.optString("sub_title"));
        world.setNumGameQuestions(json.optInt("num_game_questions"));
        // A missing "world_feedback_delay" becomes 1000, unlike the neighbouring numeric settings,
        // which fall back to 0.
        world.setWorldFeedbackDelay(json.optInt("world_feedback_delay", 1000));
        world.setMinCorrectAnswers(json.optInt("min_correct_answers"));
        world.setQuestionResponseMaxTime(json.optInt("question_response_max_time"));
        world.setQuestionExtraTime(json.optInt("question_extra_time"));
        world.setMultimediaImageShowTime(json.optInt("multimedia_image_show_time"));
        world.setQuestionShowAnswer(json.optBoolean("question_show_answer", false));
        world.setShowHotSpots(json.optBoolean("show_hot_spots"));
        world.setQuestionPoints(json.optInt("question_points"));
        world.setLegalInfo(json.optString("legal_info"));
        world.setQuestionAddedPoints(json.optInt("question_added_points", 0));
        world.setQuestionReviewPoints(json.optInt("question_review_points", 0));
        // The JSON keys "can_send_new_question" and "can_review_question" feed the add-question
        // and review-question permissions respectively.
        world.setCanAddNewQuestion(json.optBoolean("can_send_new_question", false));
        world.setCanRightQuestion(json.optBoolean("can_review_question", false));
        world.setQuestionMaxCharacters(json.optInt("question_max_characters"));
        world.setAnswerMaxCharacters(json.optInt("answer_max_characters"));
        world.setCanPlay(json.optBoolean("can_play", false));
        world.setMessageCantPlay(json.optString("message_cant_play"));
        world.setIsPublic(json.optBoolean("is_public"));
        world.setShowsHelp(json.optBoolean("shows_help"));
        world.setCanSelectCategory(json.optBoolean("can_select_category"));
        world.setShowLinks(json.optBoolean("shows_links"));
        world.setIsShowLevelList(json.optBoolean("is_show_level_list"));
        world.setCanSearchFriends(json.optBoolean("can_search_friends", true));
        world.setShowAchievements(json.optBoolean("show_achievements", true));

        world.setShowsAds(json.optBoolean("shows_ads"));
        world.setAnalyticsCode(json.optString("analytics_code"));
        world.setParseAppId(json.optString("parse_application_id"));
        world.setParseServerUrl(json.optString("parse_url"));
        world.setParseClientKey(json.optString("parse_client_key"));
        // The JSON value is in seconds and is multiplied by 1000 for Date's milliseconds, so 60
        // becomes 60000 ms. When the key is missing, the default is the current time in whole
        // seconds, so the date becomes now with sub-second precision dropped. "date_game_end" on
        // the next lines follows the same rule.
        world.setDateGameExpired(new Date(json.optLong("date_game_expired", System.currentTimeMillis() / 1000) * 1000));
        world.setMessageGameExpired(json.optString("message_game_expired"));
        world.setDateGameEnd(new Date(json.optLong("date_game_end", System.currentTimeMillis() / 1000) * 1000));
        world.setMessageGameEnd(json.optString("message_game_end"));
        world.setMessageTime(json.optString("message_time"));
        world.setWorldAllowChallenges(json.optBoolean("world_allow_challenges", true));

        // Start and end time go through getJSONStringCheckingNull, so the literal text "null" is
        // stored as an empty string.
        world.setStartTime(getJSONStringCheckingNull(json, "start_time"));
        world.setEndTime(getJSONStringCheckingNull(json, "end_time"));
        world.setNumCategories(json.optInt("num_categories", 0));
        world.setWorldUserIconMode(json.optInt("world_user_icon_mode", 1));
        world.setOfflineDownloadText(json.optString("offline_download_text"));
        world.setOfflineDownloadQuestion(json.optString("offline_download_question"));
        world.setOfflineUpdateText(json.optString("offline_update_text"));
        world.setOfflineUpdateQuestion(json.optString("offline_update_question"));
        world.setOfflineDeleteText(json.optString("offline_delete_text"));
        world.setOfflineDeleteQuestion(json.optString("offline_delete_question"));
        world.setOfflineHeaderDownloading(json.optString("offline_header_downloading"));
        world.setOfflineHeaderUpdating(json.optString("offline_header_updating"));
        world.setOfflineHeaderDeleting(json.optString("offline_header_deleting"));
        world.setMonitorDocumentation(json.optBoolean("monitor_documentation", true));
        world.setPointsDocumentation(json.optBoolean("points_documentation", true));
        world.setCanFavouriteDocumentation(json.optBoolean("can_favourite_documentation", true));
        world.setCanDownloadDocumentation(json.optBoolean("can_download_documentation", true));
        world.setCanRateDocumentation(json.optBoolean("can_rate_documentation", true));
        world.setCanCommentDocumentation(json.optBoolean("can_comment_documentation", true));
        world.setCanShareDocuments(json.optBoolean("can_share_documents", false));
        world.setCanUploadDocuments(json.optBoolean("can_upload_documents", true));
        world.setDocumentationQuestionTime(json.optLong("documentation_question_time"));
        world.setDocumentationGameMode(json.optBoolean("documentation_game_mode", false));
        world.setSupportEmail(json.optString("support_email"));
        world.setPlayInGroups(json.optBoolean("play_in_groups", false));
        // "inspect_other_groups" drives whether other groups' users appear in the ranking, and
        // "group_rank_category_id" defaults to -1 when missing.
        world.setShowOtherGroupUsersInRanking(json.optBoolean("inspect_other_groups", false));
        world.setRankingGroupId(json.optLong("group_rank_category_id", -1));
        world.setLevelCompletion(json.optBoolean("level_completion"));
        world.setWorldCompletePercentage(json.optInt("world_complete_percentage"));
        world.setCanChangeDocumentationViewMode(json.optBoolean("can_change_documentation_view_mode", true));
        world.setAdvancedDocumentationViewMode(json.optBoolean("advanced_documentation_view_mode", false));
        // Both the translation version and the icons version default to -1 when the key is absent.
        world.setTranslationVersion(json.optLong("translation_version", -1));
        world.setCustomIconsVersion(json.optLong("icons_version", -1));

        world.setDocumentationAutoplay(json.optBoolean("documentation_autoplay", false));

        world.setShowPlayFilter(json.optBoolean("show_play_filter", false));
        world.setShowQuestionFilter(json.optBoolean("show_question_filter", false));
        world.setShowFavouriteFilter(json.optBoolean("show_favourite_filter", false));
        world.setShowNewFilter(json.optBoolean("show_new_filter", false));
        world.setShowOrderFilter(json.optBoolean("show_order_filter", false));
        world.setShowCompletedFilter(json.optBoolean("show_completed_filter", false));
        world.setShowDownloadFilter(json.optBoolean("show_download_filter", false));
        world.setShowLinkFilter(json.optBoolean("show_link_filter", false));
        try {
            // "chat_customization" is read as text and parsed again. This works whether the value
            // is a nested object, since optString gives its JSON text, or a string holding JSON.
            // If the key is missing or the text is not a JSON object, the constructor throws, the
            // trace is printed and both chat flags keep their previous values.
            JSONObject chatCustomization = new JSONObject(json.optString("chat_customization"));
            world.setShowUserRanking(chatCustomization.optBoolean("show_user_ranking", false));
            world.setShowUserLevel(chatCustomization.optBoolean("show_user_level", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        world.setWorldMode(json.optString("world_mode"));
        world.setEstimatedGameDuration(json.optInt("estimated_game_duration"));

        // Each child collection is rebuilt only when its array or object is present. A missing one
        // leaves the stored rows and the world's existing list untouched, because the table
        // truncation happens inside each helper.
        JSONArray jsonAvatars = json.optJSONArray("world_avatars");
        if (jsonAvatars != null) {
            getAvatars(world, jsonAvatars);
        }

        JSONArray jsonDifficulties = json.optJSONArray("documentation_difficulties");
        if (jsonDifficulties != null) {
            getDocumentationDifficulties(world, jsonDifficulties);
        }

        JSONArray jsonShareTime = json.optJSONArray("share_times");
        if (jsonShareTime != null) {
            getDocumentationShareTimes(world, jsonShareTime);
        }

        JSONArray jsonBets = json.optJSONArray("game_bets");
        if (jsonBets != null) {
            getBets(world, jsonBets);
        }

        JSONArray jsonTabs = json.optJSONArray("world_tabs");
        if (jsonTabs != null) {
            getTabs(world, jsonTabs);
        }

        JSONObject jsonProfilesCustomization = json.optJSONObject("profile_customization");
        if (jsonProfilesCustomization != null) {
            getProfilesCustomization(world, jsonProfilesCustomization);
        }

        world.setPrivacyPolicyEnabled(json.optBoolean("privacy_policy_enabled", false));
        world.setLastVersionPrivacyPolicy(json.optInt("last_version_privacy_policy", -1));
        world.setPrivacyPolicyCheckbox(json.optString("privacy_policy_checkbox"));
        // The privacy text comes from "world_brand_privacy", while title and checkbox use
        // "privacy_policy_*" keys; both policy versions default to -1 when absent.
        world.setPrivacyPolicyText(json.optString("world_brand_privacy"));
        world.setPrivacyPolicyTitle(json.optString("privacy_policy_title"));

        world.setUsePolicyEnabled(json.optBoolean("use_policy_enabled", false));
        world.setLastVersionUsePolicy(json.optInt("last_version_use_policy", -1));
        world.setUsePolicyCheckbox(json.optString("use_policy_checkbox"));
        world.setUsePolicyText(json.optString("use_policy_text"));
        world.setUsePolicyTitle(json.optString("use_policy_title"));

        world.setSplashBgImage(json.optString("splash_bg_image"));
        world.setSplashFgImage(json.optString("splash_fg_image"));

        //Registro customizable
        JSONObject jsonCustomRegister = json.optJSONObject("world_register_customization_form");
        if (jsonCustomRegister != null) {
            // lk_btn, fb_btn and cc_btn set the LinkedIn, Facebook and create-account login flags;
            // each is false when missing.
            world.setHasLinkedinLogin(jsonCustomRegister.optBoolean("lk_btn"));
            world.setHasFacebookLogin(jsonCustomRegister.optBoolean("fb_btn"));
            world.setHasCreateAccount(jsonCustomRegister.optBoolean("cc_btn"));
            world.setPersonalDataText(jsonCustomRegister.optString("personal_data_text"));
            world.setProfesionalDataText(jsonCustomRegister.optString("profesional_data_text"));

            JSONObject jsonFields = jsonCustomRegister.optJSONObject("fields");
            if (jsonFields != null) {
                // "fields" is an object keyed by field name rather than an array. The loop calls
                // next() exactly length() times, so each key is visited once, in the order the key
                // iterator returns. A field whose value is not an object is printed and skipped,
                // and the list set on the world holds only the fields that parsed.
                Iterator<String> fieldKeys = jsonFields.keys();
                ArrayList<AutoregistryField> autoregistryFields = new ArrayList<AutoregistryField>();
                for (int i = 0; i < jsonFields.length(); i++) {
                    try {
                        AutoregistryField autoregistryField = new AutoregistryField(jsonFields.getJSONObject(fieldKeys.next()));
                        autoregistryFields.add(autoregistryField);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                world.setAutoregistryFields(autoregistryFields);
            }
        }

        // "checkboxes" is read from the top level, not from the registration form object, so it is
        // applied even when the form is absent; entries that are not objects are skipped.
        JSONArray jsonCheckboxes = json.optJSONArray("checkboxes");
        if (jsonCheckboxes != null) {

            ArrayList<AutoregistryCheckbox> autoregistryCheckboxes = new ArrayList<AutoregistryCheckbox>();
            for (int i = 0; i < jsonCheckboxes.length(); i++) {
                try {
                    JSONObject jsonCheckbox = jsonCheckboxes.getJSONObject(i);
                    AutoregistryCheckbox autoregistryCheckbox = new AutoregistryCheckbox(jsonCheckbox);
                    autoregistryCheckboxes.add(autoregistryCheckbox);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            world.setAutoregistryCheckboxList(autoregistryCheckboxes);
        }

    }

    /**
     * Clears every stored profile customization, then builds one from the JSON, tied to the
     * world's oid. If the constructor throws, the table stays empty and nothing is added to the
     * world.
     */
    private static void getProfilesCustomization(World world, JSONObject jsonProfiles) {

        WorldProfileCustomizationTable.getCurrent().truncate();

        try {
            WorldProfileCustomization profileCustomization = new WorldProfileCustomization(jsonProfiles, world.getOid());
            world.addWorldProfileCustomization(profileCustomization);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each array entry wraps the bet under "game_bet". Entries without that wrapper, or missing
     * "order", "points" or "stars", throw and are skipped. Existing bet rows are not cleared here,
     * unlike in the other child readers.
     */
    private static void getBets(World world, JSONArray jsonBets) {

        for (int i = 0; i < jsonBets.length(); i++) {

            try {
                JSONObject gameBetJson = jsonBets.getJSONObject(i);
                JSONObject jsonBet = gameBetJson.getJSONObject("game_bet");
                Bet bet = new Bet();
                getBet(bet, jsonBet);
                bet.setWorldId(world.getOid());
                bet.linkIfExists();
                bet.save();
                world.addBet(bet);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Clears all stored tabs, then saves each tab with an oid that starts as its type id. levelId
     * counts the type-6 tabs seen so far, so repeated tabs of that type can be told apart.
     */
    private static void getTabs(World world, JSONArray tabsJson) {

        WorldTabTable.getCurrent().truncate(); //Borramos todos los tabs

        int levelId = 0;

        for (int i = 0; i < tabsJson.length(); i++) {

            try {
                JSONObject jsonTab = tabsJson.getJSONObject(i);
                WorldTab tab = new WorldTab();
                getTab(tab, jsonTab);

                tab.setOid(tab.getType().longValue());
                // Tabs of type 6 after the first one get a derived oid so they don't collide
                if (tab.getType() == 6) {
                    // Worked example: three type-6 tabs in a row get oids 6, 61 and 62. The first
                    // keeps its type, and later ones use 6 * MULTIPLICATOR plus the running count,
                    // 1 and then 2.
                    if(levelId == 0){
                        levelId++;
                    }else{
                        tab.setOid(tab.getType() * MULTIPLICATOR + levelId);
                        levelId++;
                    }
                }
                tab.setWorldId(world.getOid());
                tab.linkIfExists();
                tab.save();
                world.addWorldTab(tab);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Clears the avatar table, then saves one avatar per entry under the world's oid. getAvatar
     * requires "id", "icon" and "sort", so an entry missing any of them throws before save and is
     * skipped.
     */
    private static void getAvatars(World world, JSONArray avatarsJson) {

        WorldAvatarTable.getCurrent().truncate();

        for (int i = 0; i < avatarsJson.length(); i++) {

            try {
                JSONObject jsonAvatar = avatarsJson.getJSONObject(i);
                WorldAvatar avatar = new WorldAvatar();
                getAvatar(avatar, jsonAvatar);
                avatar.setWorldId(world.getOid());
                avatar.linkIfExists();
                avatar.save();
                world.addWorldAvatar(avatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same truncate-then-save pattern for documentation difficulties; entries missing "id",
     * "level", "completion_time" or "points" are skipped.
     */
    private static void getDocumentationDifficulties(World world, JSONArray difficultiesJson) {

        DocumentationDifficultyTable.getCurrent().truncate();

        for (int i = 0; i < difficultiesJson.length(); i++) {

            try {
                JSONObject jsonDifficulty = difficultiesJson.getJSONObject(i);
                DocumentationDifficulty difficulty = new DocumentationDifficulty();
                getDifficulty(difficulty, jsonDifficulty);
                difficulty.setWorldId(world.getOid());
                difficulty.linkIfExists();
                difficulty.save();
                world.addDocumentationDifficulty(difficulty);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same pattern for share times, but getShareTime uses opt reads, so an entry fails only when
     * it is not an object; missing fields become 0 or an empty string.
     */
    private static void getDocumentationShareTimes(World world, JSONArray jsonShareTimes) {

        DocumentationShareTimesTable.getCurrent().truncate();

        for (int i = 0; i < jsonShareTimes.length(); i++) {

            try {
                JSONObject jsonShareTime = jsonShareTimes.getJSONObject(i);
                DocumentationShareTimes shareTime = new DocumentationShareTimes();
                getShareTime(shareTime, jsonShareTime);
                shareTime.setWorldId(world.getOid());
                shareTime.linkIfExists();
                shareTime.save();
                world.addDocumentationShareTimes(shareTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * "order" is used both as the oid and as the sort order, so two bets with the same order get
     * the same oid.
     */
    private static void getBet(Bet bet, JSONObject json) throws JSONException {
        bet.setOid(json.getLong("order"));
        bet.setSortOrder(json.getLong("order"));
        bet.setPoints(json.getInt("points"));
        bet.setStars(json.getInt("stars"));
    }

    /**
     * The JSON "id" is the tab type, not a row id; getTabs derives the oid from it. Every read
     * here is an opt read, so no key in this method can throw.
     */
    private static void getTab(WorldTab worldTab, JSONObject json) throws JSONException {
        worldTab.setType(json.optInt("id"));
        worldTab.setName(json.optString("name"));
        worldTab.setSort(json.optInt("sort"));
        worldTab.setWorldTabId(json.optLong("world_tab_id"));
        worldTab.setFolderTabId(json.optLong("folder_tab_id"));
        worldTab.setVisible(json.optBoolean("visible"));
        worldTab.setVisibleInMenu(json.optBoolean("visible_in_menu"));
        worldTab.setShowsSubTitle(json.optBoolean("show_sub_title"));
        worldTab.setVisibleInApp(json.optBoolean("visible_in_app"));
    }

    private static void getAvatar(WorldAvatar avatar, JSONObject json) throws JSONException {

        avatar.setOid(json.getLong("id"));
        avatar.setIcon(json.getString("icon"));
        avatar.setSort(json.getInt("sort"));
    }

    private static void getDifficulty(DocumentationDifficulty difficulty, JSONObject json) throws JSONException {

        difficulty.setOid(json.getLong("id"));
        difficulty.setLevel(json.getInt("level"));
        difficulty.setCompletionTime(json.getLong("completion_time"));
        difficulty.setPoints(json.getLong("points"));
    }

    private static void getShareTime(DocumentationShareTimes shareTime, JSONObject json) throws JSONException {

        shareTime.setOid(json.optLong("id"));
        shareTime.setDays(json.optInt("days"));
        shareTime.setSize(json.optString("size"));
        shareTime.setTitle(json.optString("title"));

    }

    /**
     * Fills a User from a profile JSON. "user_world_id" is used as both oid and userWorldId, and
     * text fields go through getJSONStringCheckingNull so "null" text becomes empty. When "tokens"
     * is present, the quiz table is cleared and refilled. The level is always replaced with a new
     * Level built from "level".
     */
    public static void getUser(User user, JSONObject json) {
        user.setOid(json.optLong("user_world_id"));
        user.setUserWorldId(json.optLong("user_world_id"));
        user.setUsername(getJSONStringCheckingNull(json, "username"));
        user.setName(getJSONStringCheckingNull(json, "name"));
        user.setLastName(getJSONStringCheckingNull(json, "last_name"));
        user.setEmail(getJSONStringCheckingNull(json, "email"));
        // The login username is replaced only when StringUtils.isJSONEmpty rejects the payload
        // value, so a response without it keeps the one already on the user.
        if (!com.zenmeren.commons.utils.StringUtils.isJSONEmpty(getJSONStringCheckingNull(json, "login_username"))) {
            user.setLoginUsername(getJSONStringCheckingNull(json, "login_username"));
        }
        // The role falls back to User.USER_ROLE when the key is absent.
        user.setRole(json.optInt("role", User.USER_ROLE));
        user.setIcon(getJSONStringCheckingNull(json, "icon"));
        user.setPhone(getJSONStringCheckingNull(json, "phone"));
        user.setPoints(json.optInt("points"));
        user.setRank(json.optInt("rank"));
        user.setTotalTime(json.optLong("total_time"));
        user.setNumGames(json.optInt("num_games"));
        user.setNumCorrectAnswers(json.optInt("num_correct_answers"));
        user.setNumInvalidAnswers(json.optInt("num_invalid_answers"));
        user.setNumChallengesWon(json.optInt("num_challenges_won"));
        user.setNumChallengesEven(json.optInt("num_challenges_even"));
        user.setNumChallengesLost(json.optInt("num_challenges_lost"));
        user.setFacebookId(getJSONStringCheckingNull(json, "facebook_id"));
        user.setForcePasswordChange(json.optBoolean("force_password_change"));
        user.setEmailNotifications(json.optBoolean("email_notifications", false));
        user.setWorldCompleted(json.optBoolean("world_completed", false));
        user.setCompletedPercentage((float) json.optDouble("completed_percentage", 0));
        user.setAcceptedVersionPrivacyPolicy(json.optInt("accepted_version_privacy_policy", -1));
        user.setAcceptedVersionUsePolicy(json.optInt("accepted_version_use_policy", -1));
        user.setIsValidEmail(json.optBoolean("valid_email"));

        JSONArray jsonQuizTokens = json.optJSONArray("tokens");
        if (jsonQuizTokens != null) {
            // Clearing happens only inside this branch, so a payload without "tokens" leaves
            // stored quizzes as they were, while an empty array leaves the table empty.
            QuizTable.getCurrent().truncate();

            for (int i = 0; i < jsonQuizTokens.length(); i++) {

                Quiz quiz = new Quiz();
                getQuiz(quiz, jsonQuizTokens.optJSONObject(i));
                quiz.linkIfExists();
                quiz.save();
            }
        }

        Level userLevel = new Level();
        getLevel(userLevel, json.optJSONObject("level"));
        user.setLevel(userLevel);
    }

    /**
     * Each token entry becomes a Quiz whose oid is the entry's "world_id" and whose colour and
     * icon come from "base_color" and "logo".
     */
    private static void getQuiz(Quiz quiz, JSONObject json) {
        quiz.setOid(json.optLong("world_id"));
        quiz.setName(json.optString("name"));
        quiz.setColor(json.optString("base_color"));
        quiz.setIcon(json.optString("logo"));
        quiz.setToken(json.optString("token"));
        quiz.setAccessToken(json.optString("access_token"));
    }

    /**
     * "level" serves both as the oid and as the level rank. "progress" has no default, so a
     * missing value comes back from optDouble as NaN and is stored as Float.NaN. The minimum
     * answer and ratio default to 0.
     */
    public static void getLevel(Level level, JSONObject json) {
        level.setOid(json.optLong("level"));
        level.setLevelRank(json.optInt("level"));
        level.setColor(getJSONStringCheckingNull(json, "color"));
        level.setName(json.optString("name"));
        level.setIcon(json.optString("icon"));
        level.setProgress((float) json.optDouble("progress"));
        level.setMinPoints(json.optInt("min_points"));
        level.setMaxPoints(json.optInt("max_points"));
        level.setMinAnswer(json.optInt("min_answer", 0));
        level.setMinRatio(json.optInt("min_ratio", 0));
        level.setUserLevel(json.optBoolean("user_level", false));
    }

    /**
     * Treats a property as null when StringUtils.isEmpty accepts it or when it reads "null" in any
     * letter case, so "NULL" also returns true.
     */
    public static boolean isJSONPropertyNullValue(String property) {
        return com.zenmeren.commons.utils.StringUtils.isEmpty(property) || "null".equalsIgnoreCase(property);
    }

    /**
     * Reads a string and turns the literal text "null", in any letter case, into an empty string;
     * every other value, including the empty result for a missing key, is returned unchanged.
     * Example: {"phone":"NULL"} gives "" and {"phone":"555"} gives "555".
     */
    public static String getJSONStringCheckingNull(JSONObject json, String property) {
        String value = json.optString(property);
        if (!com.zenmeren.commons.utils.StringUtils.isEmpty(value) && value.equalsIgnoreCase("null")) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Each entry wraps the friend under "friend". getJSONObject throws when the wrapper is
     * missing, and getFriend throws when "level" is missing. In both cases the trace is printed
     * and the entry is left out of the list.
     */
    public static void getFriends(List<User> friends, JSONArray jsonFriendsArray) {
        for (int i = 0; i < jsonFriendsArray.length(); i++) {
            try {
                JSONObject friendJSON = jsonFriendsArray.getJSONObject(i);
                JSONObject jsonFriend = friendJSON.getJSONObject("friend");
                if (jsonFriend != null) {
                    User friend = new User();
                    getFriend(friend, jsonFriend);
                    friends.add(friend);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Comment entries are read directly, without a wrapper key; entries that are not objects throw
     * and are skipped.
     */
    public static void getComments(List<Comment> comments, JSONArray jsonCommentsArray) {
        for (int i = 0; i < jsonCommentsArray.length(); i++) {
            try {
                JSONObject commentJSON = jsonCommentsArray.getJSONObject(i);

                if (commentJSON != null) {
                    Comment comment = new Comment();
                    getComment(comment, commentJSON);
                    comments.add(comment);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "date" is in seconds and is multiplied by 1000; a missing date becomes 0, the Date epoch.
     */
    public static void getComment(Comment comment, JSONObject jsonComment) throws JSONException {
        comment.setOid(jsonComment.optLong("oid"));
        comment.setUsername(jsonComment.optString("username"));
        comment.setIcon(jsonComment.optString("icon"));
        comment.setPublishedDate(new Date(jsonComment.optLong("date") * 1000));
        comment.setContent(jsonComment.optString("comment"));
    }

    /**
     * Friend entries use "user_icon", "user_points" and "user_rank", unlike the keys getUser reads
     * for the same fields. The level object is required: getJSONObject throws JSONException when
     * it is missing, and that propagates to the caller.
     */
    public static void getFriend(User friend, JSONObject jsonFriend) throws JSONException {
        friend.setOid(jsonFriend.optLong("user_world_id"));
        friend.setUsername(jsonFriend.optString("username"));
        friend.setName(jsonFriend.optString("name"));
        friend.setLastName(jsonFriend.optString("last_name"));
        friend.setPhone(jsonFriend.optString("phone"));
        friend.setEmail(jsonFriend.optString("email"));
        friend.setIcon(jsonFriend.optString("user_icon"));
        friend.setPoints(jsonFriend.optInt("user_points"));
        friend.setRank(jsonFriend.optInt("user_rank"));

        JSONObject levelJSON = jsonFriend.getJSONObject("level");
        if (levelJSON != null) {
            Level level = new Level();
            getLevel(level, levelJSON);
            friend.setLevel(level);
        }
    }

    /**
     * Entries wrap the category under "category"; entries without it are skipped silently, since
     * optJSONObject returns null. After the loop, the whole list is sorted with
     * QuestionCategoryComparator, including any items the caller had already put in it.
     */
    public static void getCategories(List<QuestionCategory> questionCategories, JSONArray jsonCategoriesArray) {

        for (int i = 0; i < jsonCategoriesArray.length(); i++) {
            try {
                JSONObject categoryJSON = jsonCategoriesArray.getJSONObject(i);
                JSONObject jsonCategory = categoryJSON.optJSONObject("category");
                if (jsonCategory != null) {
                    QuestionCategory questionCategory = new QuestionCategory();
                    getCategory(questionCategory, jsonCategory);
                    questionCategories.add(questionCategory);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(questionCategories, new QuestionCategoryComparator());
    }

    /**
     * Subcategories arrive unwrapped. getCategory calls this for nested arrays, so categories of
     * any depth are built recursively and each level's list is sorted.
     */
    public static void getSubcategories(List<QuestionCategory> questionCategories, JSONArray jsonCategoriesArray) {

        for (int i = 0; i < jsonCategoriesArray.length(); i++) {
            try {
                JSONObject jsonCategory = jsonCategoriesArray.getJSONObject(i);
                if (jsonCategory != null) {
                    QuestionCategory questionCategory = new QuestionCategory();
                    getCategory(questionCategory, jsonCategory);
                    questionCategories.add(questionCategory);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(questionCategories, new QuestionCategoryComparator());
    }


    /**
     * Profile categories are unwrapped category objects, handled exactly like subcategories and
     * sorted at the end.
     */
    public static void getProfileCategories(List<QuestionCategory> questionCategories, JSONArray jsonCategoriesArray) {

        for (int i = 0; i < jsonCategoriesArray.length(); i++) {
            try {
                JSONObject jsonCategory = jsonCategoriesArray.getJSONObject(i);
                if (jsonCategory != null) {
                    QuestionCategory questionCategory = new QuestionCategory();
                    getCategory(questionCategory, jsonCategory);
                    questionCategories.add(questionCategory);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(questionCategories, new QuestionCategoryComparator());
    }

    /**
     * An id of 0 takes the translated TR_CATEGORIA_ALEATORIA resource as its name instead of the
     * JSON name; any other id uses "name".
     */
    public static void getCategory(QuestionCategory questionCategory, JSONObject jsonCategory) {
        questionCategory.setOid(jsonCategory.optLong("id"));
        if (questionCategory.getOid() != 0) {
            questionCategory.setName(jsonCategory.optString("name"));
        } else {
            questionCategory.setName(I18nUtils.getTranslatedResource(R.string.TR_CATEGORIA_ALEATORIA));
        }
        questionCategory.setSortOrder(jsonCategory.optInt("order"));
        questionCategory.setIcon(jsonCategory.optString("icon"));
        questionCategory.setIconList(jsonCategory.optString("icon_list"));
        questionCategory.setColor(jsonCategory.optString("color"));
        questionCategory.setDarkColor(jsonCategory.optString("dark_color"));
        questionCategory.setProgress((float) jsonCategory.optDouble("progress"));
        // hasChildren starts from "has_childrens" and is forced to true further down when a
        // non-empty subcategories array exists.
        questionCategory.setHasChildren(jsonCategory.optBoolean("has_childrens"));
        // The pending-question count and level are set only when their key is present; otherwise
        // the category keeps its own defaults.
        if (jsonCategory.has("pending_questions")) {
            questionCategory.setPendingQuestions(jsonCategory.optInt("pending_questions"));
        }

        if (jsonCategory.has("level")) {
            questionCategory.setLevel(jsonCategory.optInt("level"));
        }

        try {
            // getJSONArray throws when "subcategories" is missing or is not an array. The catch
            // prints the trace, and every field set above stays in place with no children set.
            if (jsonCategory.getJSONArray("subcategories") != null && jsonCategory.getJSONArray("subcategories").length() != 0) {
                questionCategory.setHasChildren(true);
                ArrayList<QuestionCategory> subcategories = new ArrayList<QuestionCategory>();
                getSubcategories(subcategories, jsonCategory.getJSONArray("subcategories"));
                questionCategory.setChildren(subcategories);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries wrap the question under "question"; ones without it are skipped.
     */
    public static void getQuestions(List<Question> questions, JSONArray jsonQuestionsArray) {
        for (int i = 0; i < jsonQuestionsArray.length(); i++) {
            try {
                JSONObject questionJSON = jsonQuestionsArray.getJSONObject(i);
                JSONObject jsonQuestion = questionJSON.optJSONObject("question");
                if (jsonQuestion != null) {
                    Question question = new Question();
                    getQuestion(question, jsonQuestion);
                    questions.add(question);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers 2 to 4 go through the "null" text check, while the title and correct answer are
     * copied as is. The optional "category" object is converted and added to the question's
     * categories.
     */
    public static void getQuestion(Question question, JSONObject jsonQuestion) {
        question.setOid(jsonQuestion.optLong("id"));
        question.setTitle(jsonQuestion.optString("title"));
        question.setCorrectAnswer(jsonQuestion.optString("correct_answer"));
        question.setAnswer2(getJSONStringCheckingNull(jsonQuestion, "answer_2"));
        question.setAnswer3(getJSONStringCheckingNull(jsonQuestion, "answer_3"));
        question.setAnswer4(getJSONStringCheckingNull(jsonQuestion, "answer_4"));
        // Only the exact, case-sensitive text "ASPECTRATIO" maps to 1; anything else, including a
        // missing or "null" value, maps to 0.
        question.setImageAnswer1AspectRadio(getJSONStringCheckingNull(jsonQuestion, "image_aspect_1").equals("ASPECTRATIO") ? 1 : 0);
        question.setImageAnswer2AspectRadio(getJSONStringCheckingNull(jsonQuestion, "image_aspect_2").equals("ASPECTRATIO") ? 1 : 0);
        question.setImageAnswer3AspectRadio(getJSONStringCheckingNull(jsonQuestion, "image_aspect_3").equals("ASPECTRATIO") ? 1 : 0);
        question.setImageAnswer4AspectRadio(getJSONStringCheckingNull(jsonQuestion, "image_aspect_4").equals("ASPECTRATIO") ? 1 : 0);
        question.setQtype(jsonQuestion.optInt("qtype"));
        question.setMultimedia(getJSONStringCheckingNull(jsonQuestion, "multimedia"));
        // The review score is set only when present, so the question otherwise keeps its own
        // default; the total review count defaults to 0.
        if (jsonQuestion.has("review_calification")) {
            question.setReviewCalification(jsonQuestion.optDouble("review_calification"));
        }
        question.setTotalReviews(jsonQuestion.optInt("total_reviews"));

        JSONObject jsonCategory = jsonQuestion.optJSONObject("category");
        if (jsonCategory != null) {
            QuestionCategory questionCategory = new QuestionCategory();
            getCategory(questionCategory, jsonCategory);
            question.addQuestionCategory(questionCategory);
        }
    }

    /**
     * Entries wrap the game under "game"; ones without it are skipped.
     */
    public static void getGames(List<Game> games, JSONArray jsonGameArray) {

        for (int i = 0; i < jsonGameArray.length(); i++) {
            try {
                JSONObject gameJSON = jsonGameArray.getJSONObject(i);
                JSONObject jsonGame = gameJSON.optJSONObject("game");
                if (jsonGame != null) {
                    Game game = new Game();
                    getGame(game, jsonGame);
                    games.add(game);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the game header, an optional category and an optional opponent. Bet stars, points and
     * the result default to 0 when absent.
     */
    private static void getGame(Game game, JSONObject jsonGame) {

        game.setOid(jsonGame.optLong("game_id"));
        game.setCreatorId(jsonGame.optLong("user_world_creator_id"));
        game.setBetStars(jsonGame.optInt("stars"));
        game.setBetPoints(jsonGame.optInt("points"));
        game.setBetPointsResult(jsonGame.optInt("points_result"));
        game.setGameResult(jsonGame.optInt("game_result"));
        // The start date is converted from seconds to milliseconds, with the current time as the
        // default when the key is missing.
        game.setStartDate(new Date(jsonGame.optLong("start_date", System.currentTimeMillis()/1000)*1000));
        // checked_resume defaults to 1 (checked)
        game.setCheckedResume(jsonGame.optInt("checked_resume", 1) == 1);
        JSONObject jsonCategory = jsonGame.optJSONObject("category");
        if (jsonCategory != null) {
            QuestionCategory questionCategory = new QuestionCategory();
            getCategory(questionCategory, jsonCategory);
            game.addQuestionCategory(questionCategory);
        }

        // The opponent goes through the full getUser path, which also clears and refills the quiz
        // table if the opponent JSON carries "tokens".
        JSONObject jsonOpponent = jsonGame.optJSONObject("opponent");
        if (jsonOpponent != null) {
            User user = new User();
            user.setOid(98745L);
            getUser(user, jsonOpponent);
            game.setOpponent(user);
        }

    }

    /**
     * Entries wrap the ranking under "ranking"; ones without it are skipped.
     */
    public static void getRankings(List<Ranking> rankings, JSONArray jsonRankingArray) {

        for (int i = 0; i < jsonRankingArray.length(); i++) {
            try {
                JSONObject rankingJSON = jsonRankingArray.getJSONObject(i);
                JSONObject jsonRanking = rankingJSON.optJSONObject("ranking");
                if (jsonRanking != null) {
                    Ranking ranking = new Ranking();
                    getRanking(ranking, jsonRanking);
                    rankings.add(ranking);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "points" defaults to 0 and is narrowed to float. The unit comes from the camelCase key
     * "pointsUnit" through UnitPoints.getUnit.
     */
    private static void getRanking(Ranking ranking, JSONObject jsonRanking) {
        ranking.setOid(jsonRanking.optLong("ranking_id"));
        ranking.setTitle(jsonRanking.optString("title"));
        ranking.setSubtitle(jsonRanking.optString("subtitle"));
        ranking.setPosition(jsonRanking.optInt("position"));
        ranking.setIcon(jsonRanking.optString("icon"));
        ranking.setPoints((float) jsonRanking.optDouble("points", 0));
        ranking.setUnitPoints(UnitPoints.getUnit(jsonRanking.optString("pointsUnit")));
    }

    /**
     * Entries wrap the group under "group". The second catch takes any exception from the
     * RankingGroup constructor, so one bad group is skipped without stopping the loop.
     */
    public static void getGroups(List<RankingGroup> groups, JSONArray jsonGroupArray) {

        for (int i = 0; i < jsonGroupArray.length(); i++) {
            try {
                JSONObject groupJSON = jsonGroupArray.getJSONObject(i);
                JSONObject jsonGroup = groupJSON.optJSONObject("group");
                if (jsonGroup != null) {
                    groups.add(new RankingGroup(jsonGroup));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies three totals, each 0 when absent: the JSON "total_points" becomes the resume's
     * points.
     */
    public static void getIndividualGameResume(IndividualGameResume gameResume, JSONObject jsonIndividualGameResume) {

        gameResume.setPoints(jsonIndividualGameResume.optInt("total_points"));
        gameResume.setCorrectAnswers(jsonIndividualGameResume.optInt("correct_answers"));
        gameResume.setIncorrectAnswers(jsonIndividualGameResume.optInt("incorrect_answers"));
    }

    /**
     * Fills a challenge summary. Missing per-side points default to Integer.MIN_VALUE and a
     * missing result to -1, so an absent score is distinguishable from a real 0. "user" and
     * "opponent" are required: getJSONObject throws JSONException, which propagates to the caller,
     * as does a non-integer entry in either points array.
     */
    public static void getChallengeGameResume(ChallengeGameResume challengeGameResume, JSONObject jsonChallengeGameResume) throws JSONException {

        challengeGameResume.setGameId(jsonChallengeGameResume.optLong("game_id"));
        challengeGameResume.setUserWorldCreatorId(jsonChallengeGameResume.optLong("user_world_creator_id"));
        challengeGameResume.setBetStars(jsonChallengeGameResume.optInt("stars"));
        challengeGameResume.setBetPoints(jsonChallengeGameResume.optInt("points"));
        challengeGameResume.setBetPointsResult(jsonChallengeGameResume.optInt("points_result"));
        challengeGameResume.setUserPoints(jsonChallengeGameResume.optInt("user_points", Integer.MIN_VALUE));
        challengeGameResume.setOpponentPoints(jsonChallengeGameResume.optInt("opponent_points", Integer.MIN_VALUE));
        challengeGameResume.setGameResult(jsonChallengeGameResume.optInt("game_result", -1));
        challengeGameResume.setStartDate(jsonChallengeGameResume.optLong("start_date"));
        // Totals are set only when their key is present; otherwise the resume keeps the value it
        // already had.
        if (jsonChallengeGameResume.has("user_points_total")) {
            challengeGameResume.setUserPointsTotal(jsonChallengeGameResume.optInt("user_points_total", Integer.MIN_VALUE));
        }
        if (jsonChallengeGameResume.has("opponent_points_total")) {
            challengeGameResume.setOpponentPointsTotal(jsonChallengeGameResume.optInt("opponent_points_total", Integer.MIN_VALUE));
        }

        JSONObject jsonUser = jsonChallengeGameResume.getJSONObject("user");
        if (jsonUser != null) {
            User user = new User();
            getUser(user, jsonUser);
            challengeGameResume.setUser(user);
        }

        JSONObject jsonOpponent = jsonChallengeGameResume.getJSONObject("opponent");
        if (jsonOpponent != null) {
            User opponent = new User();
            getUser(opponent, jsonOpponent);
            challengeGameResume.setOpponent(opponent);
        }

        JSONObject jsonCategory = jsonChallengeGameResume.optJSONObject("category");
        if (jsonCategory != null) {
            QuestionCategory category = new QuestionCategory();
            getCategory(category, jsonCategory);
            challengeGameResume.setCategory(category);
        }

        // Each points array becomes a list in array order, so [10, 0, 5] gives the list 10, 0, 5;
        // a list is set only when its array exists.
        JSONArray userPoints = jsonChallengeGameResume.optJSONArray("user_question_points");

        if (userPoints != null) {
            List<Integer> points = new ArrayList<>();
            for (int i = 0; i < userPoints.length(); i++) {
                points.add(userPoints.getInt(i));
            }
            challengeGameResume.setUserQuestionPoints(points);
        }

        JSONArray opponentPoints = jsonChallengeGameResume.optJSONArray("opponent_question_points");

        if (opponentPoints != null) {
            List<Integer> points = new ArrayList<>();
            for (int i = 0; i < opponentPoints.length(); i++) {
                points.add(opponentPoints.getInt(i));
            }
            challengeGameResume.setOpponentQuestionPoints(points);
        }
    }


    /**
     * Parses a push payload string into a Notification. An empty payload, or text that is not a
     * JSON object, returns null. Each short key such as "gI" or "wI" feeds the setter it is passed
     * to, and missing numbers become 0.
     */
    public static com.zenmeren.wikiquiz.notifications.Notification getNotification(String payloadString) {

        com.zenmeren.wikiquiz.notifications.Notification notification;

        if (com.zenmeren.commons.utils.StringUtils.isEmpty(payloadString)) {
            return null;
        }

        try {
            notification = new Notification();

            JSONObject payload = new JSONObject(payloadString);

            notification.setOid(payload.optLong("id"));
            notification.setTitle(payload.optString("t"));
            notification.setType(payload.optString("type"));
            notification.setMessage(payload.optString("alert"));
            notification.setGameId(payload.optLong("gI"));
            notification.setLevelId(payload.optLong("lI"));
            notification.setAchievementId(payload.optLong("aI"));
            notification.setQuestionId(payload.optLong("qI"));
            notification.setwI(payload.optInt("wI"));
            notification.setrI(payload.optLong("rI"));

            // For chat messages the oid is the decimal concatenation of wI and rI. For example, wI
            // 12 and rI 345 give 12345.
            if (notification.getType().equals("CHAT_NEW_MESSAGE")) {
                // If rI is absent it reads as 0, so wI 12 gives oid 120. The joined digits must
                // fit in a long; otherwise Long.parseLong throws NumberFormatException, which this
                // method does not catch.
                notification.setOid(Long.parseLong(Integer.toString(notification.getwI()) + Long.toString(notification.getrI())));
            }

            return notification;
        } catch (JSONException je) {
            je.printStackTrace();
            return null;
        }


    }

    /**
     * Builds a notification from a string map, such as push data. Numeric keys are parsed only
     * when present. A present but non-numeric value makes parseLong or parseInt throw
     * NumberFormatException, which is not caught here. Beyond getNotification's fields, this also
     * reads comment, cI, reason, old_comment, document_name, icon, user_label, room_name and
     * payload.
     */
    public static com.zenmeren.wikiquiz.notifications.Notification getNotificationFromMap(Map<String, String> data) {

        com.zenmeren.wikiquiz.notifications.Notification notification;

        if (data == null) {
            return null;
        }

        notification = new Notification();

        if (data.containsKey("id")) {
            notification.setOid(Long.parseLong(data.get("id")));
        }

        if (data.containsKey("wI")) {
            notification.setwI(Integer.parseInt(data.get("wI")));
        }

        notification.setTitle(data.get("t"));
        notification.setType(data.get("type"));
        notification.setMessage(data.get("alert"));

        if (data.containsKey("gI")) {
            notification.setGameId(Long.parseLong(data.get("gI")));
        }

        if (data.containsKey("lI")) {
            notification.setLevelId(Long.parseLong(data.get("lI")));
        }

        if (data.containsKey("aI")) {
            notification.setAchievementId(Long.parseLong(data.get("aI")));
        }

        if (data.containsKey("qI")) {
            notification.setQuestionId(Long.parseLong(data.get("qI")));
        }
        if (data.containsKey("comment")) {
            notification.setComment(data.get("comment"));
        }
        if (data.containsKey("cI")) {
            notification.setcI(Long.parseLong(data.get("cI")));
        }
        if (data.containsKey("reason")) {
            notification.setReason(data.get("reason"));
        }
        if (data.containsKey("old_comment")) {
            notification.setOldComment(data.get("old_comment"));
        }
        if (data.containsKey("document_name")) {
            notification.setDocumentName(data.get("document_name"));
        }

        if (data.containsKey("icon")) {
            notification.setIcon(data.get("icon"));
        }

        if (data.containsKey("rI")) {
            notification.setrI(Long.parseLong(data.get("rI")));
        }

        if (data.containsKey("user_label")) {
            notification.setUserLabel(data.get("user_label"));
        }

        if (data.containsKey("room_name")) {
            notification.setChatGroupName(data.get("room_name"));
        }

        if (data.containsKey("payload")) {
            notification.setChatPayload(data.get("payload"));
        }

        // Same oid rule as getNotification, applied after wI and rI have been parsed; when either
        // key is absent, the notification's current value for it goes into the concatenation.
        if (notification.getType().equals("CHAT_NEW_MESSAGE")) {
            notification.setOid(Long.parseLong(Integer.toString(notification.getwI()) + Long.toString(notification.getrI())));
        }

        return notification;
    }

    /**
     * Entries wrap the payload under "notification". The object is turned back into text and
     * parsed by getNotification, so both paths share one reader. Any exception, such as a
     * NumberFormatException from the chat oid, is caught and that entry is dropped.
     */
    public static void getNotifications(List<com.zenmeren.wikiquiz.notifications.Notification> notifications, JSONArray jsonNotificationsArray) {
        for (int i = 0; i < jsonNotificationsArray.length(); i++) {
            try {
                JSONObject notificationJSON = jsonNotificationsArray.getJSONObject(i);
                JSONObject payloadJson = notificationJSON.optJSONObject("notification");
                if (payloadJson != null) {
                    com.zenmeren.wikiquiz.notifications.Notification notification = getNotification(payloadJson.toString());
                    notifications.add(notification);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Level entries come unwrapped and are each filled through getLevel.
     */
    public static void getLevels(List<Level> levels, JSONArray jsonLevelsArray) {

        for (int i = 0; i < jsonLevelsArray.length(); i++) {
            try {
                JSONObject jsonLevel = jsonLevelsArray.getJSONObject(i);
                if (jsonLevel != null) {
                    Level level = new Level();
                    getLevel(level, jsonLevel);
                    levels.add(level);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entries wrap the category under "category". getJSONObject throws when it is missing, so such
     * entries are printed and skipped; CategoryLevel builds itself from the category object.
     */
    public static void getCategoryLevels(List<CategoryLevel> categoryLevels, JSONArray jsonCategoryLevelsArray) {

        for (int i = 0; i < jsonCategoryLevelsArray.length(); i++) {
            try {
                JSONObject categoryJSON = jsonCategoryLevelsArray.getJSONObject(i);
                JSONObject jsonCategory = categoryJSON.getJSONObject("category");
                if (jsonCategory != null) {
                    CategoryLevel categoryLevel = new CategoryLevel(jsonCategory);
                    categoryLevels.add(categoryLevel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All four fields use opt reads, so missing text becomes empty and the user flag becomes
     * false.
     */
    public static void getAchievement(Achievement achievement, JSONObject json) {
        achievement.setName(json.optString("name"));
        achievement.setIcon(json.optString("icon"));
        achievement.setText(json.optString("text"));
        achievement.setUserAchievement(json.optBoolean("user_achievement"));
    }

    /**
     * Collects only the "icon" string from each "world_help_image" wrapper; entries without the
     * wrapper throw and are skipped.
     */
    public static void getHelpImages(List<String> helpImages, JSONArray helpImagesJSON) {

        for (int i = 0; i < helpImagesJSON.length(); i++) {
            try {
                JSONObject helpImageJSON = helpImagesJSON.getJSONObject(i);
                JSONObject jsonImage = helpImageJSON.getJSONObject("world_help_image");
                if (jsonImage != null) {
                    helpImages.add(jsonImage.optString("icon"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Help screens come unwrapped and are each built by the WorldHelpScreen constructor; one that
     * throws JSONException is skipped.
     */
    public static void getHelpScreens(List<WorldHelpScreen> worldHelpScreens, JSONArray worldHelpScreensJSON) {

        for (int i = 0; i < worldHelpScreensJSON.length(); i++) {
            try {
                JSONObject worldHelpScreenJSON = worldHelpScreensJSON.getJSONObject(i);
                if (worldHelpScreenJSON != null) {
                    worldHelpScreens.add(new WorldHelpScreen(worldHelpScreenJSON));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Entries wrap the achievement under "achievement"; entries without that wrapper throw and are
     * skipped.
     */
    public static void getAchievements(List<Achievement> achievements, JSONArray jsonAchievementsArray) {
        for (int i = 0; i < jsonAchievementsArray.length(); i++) {
            try {
                JSONObject achievementJSON = jsonAchievementsArray.getJSONObject(i);
                JSONObject jsonAchievement = achievementJSON.getJSONObject("achievement");
                if (jsonAchievement != null) {
                    Achievement achievement = new Achievement();
                    getAchievement(achievement, jsonAchievement);
                    achievements.add(achievement);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All three wildcard keys are always put, with 0 for any missing count, replacing earlier
     * values in the map. For example, {"wildcard_resolve":2} gives 0 for extra time, 2 for resolve
     * and 0 for simplify.
     */
    public static void getWildCards(Map<String, Integer> wildcards, JSONObject json) {
        wildcards.put("wildcard_time_extra", json.optInt("wildcard_time_extra", 0));
        wildcards.put("wildcard_resolve", json.optInt("wildcard_resolve", 0));
        wildcards.put("wildcard_simplify", json.optInt("wildcard_simplify", 0));
    }

    /**
     * Title and subtitle are copied as is; only the body goes through the "null" text check.
     */
    public static void getLegalInfo(LegalInfo legalInfo, JSONObject json) {
        legalInfo.setTitle(json.optString("title"));
        legalInfo.setSubTitle(json.optString("sub_title"));
        legalInfo.setBody(getJSONStringCheckingNull(json, "body"));
    }

    /**
     * Each array element is passed whole to the CompletenessCategory constructor; elements that
     * are not objects are skipped.
     */
    public static void getCompletenessCategories(ArrayList<CompletenessCategory> completenessCategories, JSONArray jsonCompletenessCategoriesArray) {

        for (int i = 0; i < jsonCompletenessCategoriesArray.length(); i++) {
            try {
                JSONObject completenessCategoryJSON = jsonCompletenessCategoriesArray.getJSONObject(i);
                if (completenessCategoryJSON != null) {
                    completenessCategories.add(new CompletenessCategory(completenessCategoryJSON));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps each room that has at least one chat user and records the userWorldId of its first
     * chat user. Returns the sum of unread counts over the kept rooms: rooms with 2, 0 and 3
     * unread, each with a user, return 5. A room with no users adds nothing to either list. The id
     * list is appended to, not deduplicated.
     */
    public static int getChatRooms(ArrayList<Long> usersWithOneToOneConversations, ArrayList<ChatRoom> rooms, JSONArray jsonChatRoomsJSONArray) {
        int numUnreadMessages = 0;
        for (int i = 0; i < jsonChatRoomsJSONArray.length(); i++) {
            try {
                JSONObject chatRoomJSON = jsonChatRoomsJSONArray.getJSONObject(i);
                if (chatRoomJSON != null) {
                    ChatRoom chatRoom = new ChatRoom(chatRoomJSON);
                    if (chatRoom.getChatUsers().size() != 0) {
                        rooms.add(chatRoom);
                        //Crear lista de usuarios con conversacion abierta
                        usersWithOneToOneConversations.add(chatRoom.getChatUsers().get(0).getUserWorldId());
                        numUnreadMessages = numUnreadMessages + chatRoom.getTotalUnreadMessages();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return numUnreadMessages;
    }

    /**
     * Each element becomes a ChatMessage in array order; non-objects are skipped.
     */
    public static void getChatMessages(ArrayList<ChatMessage> chatMessages, JSONArray jsonChatMessagesArray) {

        for (int i = 0; i < jsonChatMessagesArray.length(); i++) {
            try {
                JSONObject chatMessageJSON = jsonChatMessagesArray.getJSONObject(i);
                if (chatMessageJSON != null) {
                    ChatMessage chatMessage = new ChatMessage(chatMessageJSON);
                    chatMessages.add(chatMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true only when a non-null preferred language differs from the application's current
     * language, and that case also resets the translations version to 0. The language is set in
     * both branches, so the application ends up holding preferredLanguage, null included.
     */
    public static boolean managePreferredLanguage(String preferredLanguage) {
        boolean languageChanged = false;
        LogUtils.d("[LANGUAGE MANAGER]: Preferred Language " + preferredLanguage);
        // Fall back to "es" when the current language is not compatible
        if (preferredLanguage != null && !LanguageManager.getInstance().isCompatible(LanguageManager.getInstance().getCurrentLanguage().getLang())) {
            // Example: with an incompatible current language, "es_ES" becomes "es" before the
            // comparison. With a compatible one, "es_ES" is kept as is, and no other value is ever
            // rewritten.
            if (preferredLanguage.equals("es_ES")) {
                preferredLanguage = "es";
            }
        }

        if (preferredLanguage != null && !preferredLanguage.equals(WikiQuizApplication.getCurrent().getLanguage())) {
            WikiQuizApplication.getCurrent().setLanguage(preferredLanguage);
            //Force update translations
            WikiQuizApplicationCache.getInstance().setLastVersionTranslations(0L);
            languageChanged = true;
        } else {
            WikiQuizApplication.getCurrent().setLanguage(preferredLanguage);
        }
        return languageChanged;
    }

    /**
     * Privacy-policy variant: reads the "privacy_policy_*" keys and passes the body through the
     * "null" text check.
     */
    public static void getLegalPrivacyPolicyGdpr(LegalGdpr legalGdpr, JSONObject json) {
        legalGdpr.setTitle(json.optString("privacy_policy_title"));
        legalGdpr.setPolicyAcceptance(json.optString("privacy_policy_acceptance"));
        legalGdpr.setBody(getJSONStringCheckingNull(json, "privacy_policy"));
    }

    /**
     * Use-data variant: fills the same LegalGdpr fields from the plain "title", "acceptance" and
     * "text" keys.
     */
    public static void getLegalUseDataPolicyGdpr(LegalGdpr legalGdpr, JSONObject json) {
        legalGdpr.setTitle(json.optString("title"));
        legalGdpr.setPolicyAcceptance(json.optString("acceptance"));
        legalGdpr.setBody(getJSONStringCheckingNull(json, "text"));
    }

    /**
     * Unlike the other list readers, this one takes the JSON array first and the target list
     * second. Each element object becomes a SharedDocLink, and non-objects are skipped.
     */
    public static void getSharedLink(JSONArray tags, ArrayList<SharedDocLink> sharedDocLinks) {

        for (int i = 0; i < tags.length(); i++) {
            try {
                JSONObject tagJSON = tags.getJSONObject(i);
                if (tagJSON != null) {
                    sharedDocLinks.add(new SharedDocLink(tagJSON));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiplier for derived tab oids in getTabs: a repeated type-6 tab gets 6 * 10 plus its
     * position among type-6 tabs, for example 61.
     */
    private static final long MULTIPLICATOR = 10;
}
