/*
 * Holds the Google Analytics identifiers as public static constants: the account tracking code,
 * two custom dimension indices, screen names, and event category and action strings grouped by
 * screen. There is no logic; other classes read the fields directly. Every String field is
 * initialised from a literal, so it is a compile-time constant that Java copies into each calling
 * class when that class is compiled; a changed value reaches a caller only after the caller is
 * recompiled too.
 */
package com.zenmeren.wikiquiz.analytics;

/**
 * Constantes de Google Analylitcs
 */
public class AppAnalyticsConstants {
    //Códigos de la cuenta y las propiedades
    public static final String GA_CODE = "UA-XXXXXXXX-X";
    /**
     * The dimension indices are boxed Integer objects rather than int, so unlike the String fields
     * they are not compile-time constants and cannot be used as switch case labels.
     */
    public static final Integer GA_DIMENSION_WORLD = 1 ;
    /**
     * Autoboxing goes through Integer.valueOf, which caches -128 to 127, so == happens to match
     * for 1 and 2; equals is the comparison that holds for any index.
     */
    public static final Integer GA_DIMENSION_USER= 2 ;

    //Nombre de la pantalla en la que estamos
    public static final String GA_SCREEN_SPLASH="SPLASH";
    /**
     * Each screen value is the constant's name with the GA_SCREEN_ prefix removed, e.g.
     * GA_SCREEN_WELCOME is "WELCOME"; every entry in this group follows that pattern, so a logged
     * screen maps straight back to its field.
     */
    public static final String GA_SCREEN_WELCOME="WELCOME";
    public static final String GA_SCREEN_LOGIN="LOGIN";
    public static final String GA_SCREEN_REGISTRY="REGISTRY";
    public static final String GA_SCREEN_LOGIN_WORLD="LOGIN_WORLD";
    public static final String GA_SCREEN_MENU="MENU";
    public static final String GA_SCREEN_FRIENDS="FRIENDS";
    public static final String GA_SCREEN_PROFILE="PROFILE";
    public static final String GA_SCREEN_RANKING_DETAIL="RANKING_DETAIL";
    public static final String GA_SCREEN_RANKING_DETAIL_GROUP="RANKING_DETAIL_GROUP";
    public static final String GA_SCREEN_EDIT_PROFILE="EDIT_PROFILE";
    public static final String GA_SCREEN_MY_LEVEL="MY_LEVEL";
    public static final String GA_SCREEN_LEVELS="LEVELS";
    public static final String GA_SCREEN_MY_KNOWLEDGE="MY_KNOWLEDGE";
    public static final String GA_SCREEN_ACHIEVEMENTS="ACHIEVEMENTS";
    public static final String GA_SCREEN_TOKENS="TOKENS";
    public static final String GA_SCREEN_INDIVIDUAL_GAME="INDIVIDUAL_GAME";
    public static final String GA_SCREEN_CHALLENGES_GAME="CHALLENGES_GAME";
    public static final String GA_SCREEN_ADD_QUESTION="ADD_QUESTION";
    public static final String GA_SCREEN_RIGHT_QUESTION="RIGHT_QUESTION";
    public static final String GA_SCREEN_SELECT_SUBCATEGORY="SELECT_SUBCATEGORY";
    public static final String GA_SCREEN_SELECT_CATEGORY="SELECT_CATEGORY";
    public static final String GA_SCREEN_SELECT_FRIEND="SELECT_FRIEND";
    public static final String GA_SCREEN_SELECT_SUBCATEGORIES_WIKIQUIZ="SELECT_SUBCATEGORIES_WIKIQUIZ";
    public static final String GA_SCREEN_SELECT_CATEGORIES_WIKIQUIZ="SELECT_CATEGORIES_WIKIQUIZ";
    public static final String GA_SCREEN_CONNECT_FACEBOOK="CONNECT_FACEBOOK";
    public static final String GA_SCREEN_SHOW_DOCUMENT_FILE="SHOW_DOCUMENT_FILE";
    public static final String GA_SCREEN_SELECT_AVATAR="SELECT_AVATAR";
    public static final String GA_SCREEN_SELECT_POINTS="SELECT_POINTS";

    /*********************
     * PANTALLA DE DOCUMENTACIÓN
     ********************/

    public static final String GA_CATEGORY_DOCUMENTATION="DOCUMENTATION";
    /**
     * Actions follow the same naming pattern as screens: GA_CATEGORY_DOCUMENTATION_EVENT_SHARE
     * holds "SHARE". Action text is unique only within its category, not across the whole class.
     */
    public static final String GA_CATEGORY_DOCUMENTATION_EVENT_ACCESS_DOCUMENT ="ACCESS_DOCUMENT";
    public static final String GA_CATEGORY_DOCUMENTATION_EVENT_MAKE_FAVOURITE="MAKE_FAVOURITE";
    public static final String GA_CATEGORY_DOCUMENTATION_EVENT_SHARE="SHARE";
    public static final String GA_CATEGORY_DOCUMENTATION_EVENT_STOP_SHARING="STOP_SHARING";
    public static final String GA_CATEGORY_DOCUMENTATION_EVENT_RATE_DOCUMENT="RATE_DOCUMENT";
    public static final String GA_CATEGORY_DOCUMENTATION_EVENT_UPLOAD_DOCUMENT="UPLOAD_DOCUMENT";
    public static final String GA_CATEGORY_DOCUMENTATION_EVENT_MAKE_COMMENT="MAKE_COMMENT";

    /*********************
     * PANTALLA DE RANKING
     ********************/

    public static final String GA_CATEGORY_RANKING="RANKING";
    /**
     * GO_TO_RANKING_GROUP is the only action declared under the RANKING category.
     */
    public static final String GA_CATEGORY_RANKING_EVENT_GO_TO_RANKING_GROUP="GO_TO_RANKING_GROUP";

    /*********************
     * PANTALLA DE WIKIQUIZ
     ********************/
    public static final String GA_CATEGORY_WIKIQUIZ="WIKIQUIZ";
    /**
     * These two values are the same text as GA_SCREEN_ADD_QUESTION and GA_SCREEN_RIGHT_QUESTION,
     * so a bare string cannot show whether it came from the screen list or from this action list.
     */
    public static final String GA_CATEGORY_WIKIQUIZ_EVENT_ADD_QUESTION="ADD_QUESTION";
    public static final String GA_CATEGORY_WIKIQUIZ_EVENT_RIGHT_QUESTION="RIGHT_QUESTION";

    /********************
     * PANTALLA DE PLAY
     *******************/
    public static final String GA_CATEGORY_PLAY="PLAY";
    /**
     * The category and its first action are both "PLAY", so the category and the action have to be
     * read together to know which one a value means.
     */
    public static final String GA_CATEGORY_PLAY_EVENT_PLAY="PLAY";
    public static final String GA_CATEGORY_PLAY_EVENT_NEW_PLAY="NEW_PLAY";
    public static final String GA_CATEGORY_PLAY_EVENT_REMATCH="REMATCH";
    public static final String GA_CATEGORY_PLAY_EVENT_CHALLENGE="CHALLENGE";
    public static final String GA_CATEGORY_PLAY_EVENT_ACCEPT_CHALLENGE="ACCEPT_CHALLENGE";
    public static final String GA_CATEGORY_PLAY_EVENT_NEW_CHALLENGE="NEW_CHALLENGE";
    public static final String GA_CATEGORY_PLAY_EVENT_NEW_CHALLENGE_FROM_FRIENDS="NEW_CHALLENGE_FROM_FRIENDS";
    public static final String GA_CATEGORY_PLAY_EVENT_NEW_CHALLENGE_FROM_RANKING="NEW_CHALLENGE_FROM_RANKING";

    /********************
     * PANTALLA DE PROFILE
     *******************/
    public static final String GA_CATEGORY_PROFILE="PROFILE";
    /**
     * ACCESS, EDIT and UPDATE_PROFILE are actions of the PROFILE category, whose text also matches
     * GA_SCREEN_PROFILE.
     */
    public static final String GA_CATEGORY_PROFILE_EVENT_ACCESS="ACCESS";
    public static final String GA_CATEGORY_PROFILE_EVENT_EDIT="EDIT";
    public static final String GA_CATEGORY_PROFILE_EVENT_UPDATE_PROFILE="UPDATE_PROFILE";

    /********************
     * PANTALLA DE FRIENDS
     *******************/
    public static final String GA_CATEGORY_FRIENDS="FRIENDS";
    /**
     * "FRIENDS" appears three times in this class: as GA_SCREEN_FRIENDS, as this category and as
     * GA_CATEGORY_MENU_ACCESS_EVENT_FRIENDS.
     */
    public static final String GA_CATEGORY_FRIENDS_EVENT_HIQUIZ="HIQUIZ";
    public static final String GA_CATEGORY_FRIENDS_EVENT_FACEBOOK="FACEBOOK";
    public static final String GA_CATEGORY_FRIENDS_EVENT_CONTACTS="CONTACTS";
    public static final String GA_CATEGORY_FRIENDS_EVENT_CONNECT_FACEBOOK="CONNECT_FACEBOOK";
    public static final String GA_CATEGORY_FRIENDS_EVENT_CONNECT_FACEBOOK_FAIL="CONNECT_FACEBOOK_FAIL";
    public static final String GA_CATEGORY_FRIENDS_EVENT_CONNECT_FACEBOOK_SUCCESS="CONNECT_FACEBOOK_SUCCESS";

    /********************
    * PANTALLA DE LOGIN
    ********************/
    public static final String GA_CATEGORY_LOGIN="LOGIN";
    /**
     * Login actions come in outcome pairs, LOGIN_OK with LOGIN_FAIL and REGISTRY_SUCCESS with
     * REGISTRY_FAIL, plus separate actions for each social login provider.
     */
    public static final String GA_CATEGORY_LOGIN_EVENT_GET_WORLD_TOKEN="GET_WORLD_TOKEN";
    public static final String GA_CATEGORY_LOGIN_EVENT_LOGIN_FAIL="LOGIN_FAIL";
    public static final String GA_CATEGORY_LOGIN_EVENT_LOGIN_OK="LOGIN_OK";
    public static final String GA_CATEGORY_LOGIN_EVENT_LOGOUT="LOGOUT";
    public static final String GA_CATEGORY_LOGIN_EVENT_REGISTRY_FAIL="REGISTRY_FAIL";
    public static final String GA_CATEGORY_LOGIN_EVENT_REGISTRY_SUCCESS="REGISTRY_SUCCESS";
    public static final String GA_CATEGORY_LOGIN_EVENT_LOGIN_FACEBOOK="LOGIN_FACEBOOK";
    public static final String GA_CATEGORY_LOGIN_EVENT_LOGIN_LINKEDIN="LOGIN_LINKEDIN";

    /*********************
     * PANTALLA DE MENU_ACCESS
     ********************/
    public static final String GA_CATEGORY_MENU_ACCESS="MENU_ACCESS";
    /**
     * Four menu actions, RANKING, DOCUMENTATION, WIKIQUIZ and FRIENDS, repeat the text of
     * GA_CATEGORY_RANKING, GA_CATEGORY_DOCUMENTATION, GA_CATEGORY_WIKIQUIZ and
     * GA_CATEGORY_FRIENDS, so a string equality check alone cannot tell a menu action from one of
     * those categories.
     */
    public static final String GA_CATEGORY_MENU_ACCESS_EVENT_RANKING="RANKING";
    public static final String GA_CATEGORY_MENU_ACCESS_EVENT_DOCUMENTATION="DOCUMENTATION";
    public static final String GA_CATEGORY_MENU_ACCESS_EVENT_WIKIQUIZ="WIKIQUIZ";
    public static final String GA_CATEGORY_MENU_ACCESS_EVENT_INFO_CHALLENGES="INFO_CHALLENGES";
    public static final String GA_CATEGORY_MENU_ACCESS_EVENT_FRIENDS="FRIENDS";
    public static final String GA_CATEGORY_MENU_ACCESS_EVENT_GENERAL="GENERAL";
}
