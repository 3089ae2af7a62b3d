/*
 * Describes a navigation entry whose integer type selects what it shows. getFragment maps the type
 * to a fresh screen fragment, but only PLAY, CHALLENGES, RANKING, FRIENDS, WIKI, DOCS and CHAT
 * have one; every other type yields null, so callers must handle null. World uses MAX_TABS and the
 * 14–16 range to decide which tabs are shown.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.activities.WikiQuizBaseFragment;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.docs.DocManagerFragment;
import com.zenmeren.wikiquiz.menu.ChallengesFragment;
import com.zenmeren.wikiquiz.menu.FriendsFragment;
import com.zenmeren.wikiquiz.menu.PlayFragment;
import com.zenmeren.wikiquiz.menu.RankingFragment;
import com.zenmeren.wikiquiz.menu.WikiQuizFragment;

public class WorldTab extends BaseWorldTab {

    public final static int PLAY = 1;
    public final static int CHALLENGES = 2;
    public final static int RANKING = 3;
    public final static int FRIENDS = 4;
    public final static int WIKI = 5;
    public final static int DOCS = 6;
    public final static int LEVELS = 7;
    public final static int ACHIEVEMENTS = 8;
    public final static int HELP = 9;

    public final static int MY_QUIZS = 10;
    public final static int LEGAL = 11;
    public final static int SOPORTE = 12;

    public final static int JUGAR_DESDE_LA_APP = 13;
    public final static int DESCARGAR_DOCUMENTACION = 14;
    public final static int UPDATE_CONTENT = 15;
    public final static int ERASE_CONTENT = 16;
    public final static int LOGOUT = 17;
    public final static int LEGAL_GDPR = 18;

    /**
     * Upper bound on shown tab types; CHAT shares the value 19, so it passes the <= MAX_TABS check
     * in World.
     */
    public final static int MAX_TABS = 19;

    /*
        Solo pueden ser visibles las pestañas que tengan el tipo <= MAX_TABS y que tengan el tipo diferente a DESCARGAR_DOCUMENTACION, UPDATE_CONTENT y ERASE_CONTENT
     */

    public final static int CHAT = 19;

    public WikiQuizBaseFragment getFragment() {
        WikiQuizBaseFragment fragment = null;

        // Each call builds a new fragment; types without a case, such as LEVELS (7) or HELP (9),
        // leave it null.
        switch (this.getType()) {
            case PLAY: fragment = new PlayFragment(); break;
            case CHALLENGES: fragment = new ChallengesFragment(); break;
            case RANKING: fragment = new RankingFragment(); break;
            case FRIENDS: fragment = new FriendsFragment(); break;
            case WIKI: fragment = new WikiQuizFragment(); break;
            case DOCS: fragment = new DocManagerFragment(); break;
            case CHAT: fragment = new ChatFragment(); break;
        }
        return fragment;

    }
}
