/*
 * Models the game world and adds rules on top of its inherited data. It decides whether play is
 * open, from the end date and a daily HH:mm window, picks the message shown when play is closed,
 * exposes bet amounts in sorted order, and filters which tabs appear in the tab bar or the menu.
 * getCurrent looks the world up in the current WorldTable under the fixed key WORLD_ID, so a
 * WorldTable must have been constructed first. The personal and professional data texts, the
 * segmentation flag and the autoregistry lists are held only in memory, behind plain accessors.
 */
package com.zenmeren.wikiquiz.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class World extends BaseWorld {

    public static final int BET_1 = 1;
    public static final int BET_2 = 2;
    public static final int BET_3 = 3;

    /**
     * Fixed primary key under which getCurrent looks up the active world.
     */
    public static final long WORLD_ID = Long.MAX_VALUE;

    private long worldId;

    private String personalDataText;
    private String profesionalDataText;
    private boolean showUserSegmentation;

    private ArrayList<AutoregistryField> autoregistryFields;
    private ArrayList<AutoregistryCheckbox> autoregistryCheckboxList;
    private ArrayList<AutoregistryCategory> autoregistryCategoriesList;

    public static World getCurrent() {
        // If no WorldTable has been constructed yet, WorldTable.getCurrent() is null and this call
        // throws NullPointerException.
        World world = (World) WorldTable.getCurrent().findOneByPk(WORLD_ID);
        return world;
    }

    public long getWorldId() {
        return worldId;
    }

    public void setWorldId(long worldId) {
        this.worldId = worldId;
    }

    @Override
    public ArrayList<Bet> getBets() {
        // Sorts the list from the base getter in place with BetComparator before returning it.
        ArrayList<Bet> lista = super.getBets();
        Collections.sort(lista, new BetComparator());
        return lista;
    }

    public int getBet1() {
        // getBet1 to getBet3 read indexes 0 to 2 of the sorted list; with fewer than three bets,
        // getBet2 or getBet3 throws IndexOutOfBoundsException.
        return getBets().get(0).getPoints();
    }

    public int getBet2() {
        return getBets().get(1).getPoints();
    }

    public int getBet3() {
        return getBets().get(2).getPoints();
    }

    @Override
    public Boolean getCanPlay() {
        // Play is open only before the end date and inside the daily time window.
        return !isEndGame() && isInSchedule();
    }

    public boolean isEndGame() {
        Long endDate = getDateGameEnd().getTime();
        Long currentDate = System.currentTimeMillis();

        // The game counts as ended at the exact end instant (<=), whereas isExpiredGame uses a
        // strict <.
        return endDate <= currentDate;
    }

    public boolean isExpiredGame() {
        Long endDate = getDateGameExpired().getTime();
        Long currentDate = System.currentTimeMillis();

        return endDate < currentDate;
    }

    public boolean isInSchedule() {
        boolean returnValue = false;
        // Times are compared as zero-padded HH:mm strings, where lexical order equals
        // chronological order, e.g. "09:30" < "18:00".
        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        int timeSign = getStartTime().compareTo(getEndTime());
        // Normal window, e.g. 09:00–18:00: play is open only strictly between the bounds, so it is
        // closed at exactly 09:00 or 18:00.
        if (timeSign < 0) {
            returnValue = getStartTime().compareTo(currentTime) < 0 && currentTime.compareTo(getEndTime()) < 0;
        } else if (timeSign == 0) {
            // Equal start and end times mean play is open all day.
            returnValue = true;
        } else {
            // Window crossing midnight, e.g. 22:00–02:00: play is open after the start or before
            // the end, so 23:15 and 01:00 pass and 12:00 does not.
            returnValue = getStartTime().compareTo(currentTime) < 0 || currentTime.compareTo(getEndTime()) < 0;
        }
        return returnValue;
    }

    @Override
    public String getMessageCantPlay() {
        // An expired game takes precedence over an ended one when choosing the message.
        if (isExpiredGame()) {
            return super.getMessageGameExpired();
        } else {
            return super.getMessageGameEnd();
        }
    }

    public boolean userCanPlay(User user) {
        // Every user may play; the argument is not examined.
        return true;
    }

    public boolean userCanChallenge(User user) {
        // A null user and admins cannot challenge.
        return user != null && !user.isAdmin();
    }

    /**** TABS ****/

    public List<WorldTab> getActiveTabs() {
        List<WorldTab> returnValue       = new ArrayList();
        // Reads the tabs of the world from getCurrent(), not of this object, and the sort below
        // reorders that list in place.
        List<WorldTab> worldTabs         = getCurrent().getTabs();

        /** ordeno las pestañas por el sort, para pintarlas ordenadas **/
        Collections.sort(worldTabs, new Comparator<WorldTab>() {
            @Override
            public int compare(WorldTab nav1, WorldTab nav2) {
                // Sort values are compared with compareTo, so a tab with a null sort makes this
                // throw NullPointerException.
                return nav1.getSort().compareTo(nav2.getSort());
            }
        });

        for (WorldTab tabBD : worldTabs) {
            // Keeps visible tabs whose type is at most MAX_TABS (19) and outside 14–16: type 15
            // (UPDATE_CONTENT) is dropped, while 17 (LOGOUT) and 19 (CHAT) are kept.
            if (tabBD.getVisible() && tabBD.getType() <= WorldTab.MAX_TABS && (tabBD.getType() < WorldTab.DESCARGAR_DOCUMENTACION || tabBD.getType() > WorldTab.ERASE_CONTENT)) {
                // Drops the Challenges tab when the world disallows challenges; every other type
                // passes.
                if (!(tabBD.getType() == WorldTab.CHALLENGES && (tabBD.getType() == WorldTab.CHALLENGES && !getCurrent().getWorldAllowChallenges()))) {
                    returnValue.add(tabBD);
                }
            }
        }
        return returnValue;
    }

    public List<WorldTab> getActiveMenuItems() {
        List<WorldTab> returnValue = new ArrayList();
        List<WorldTab> navigationsDB = getCurrent().getTabs();

        /** ordeno los navigation por el sort, para pintarlos ordenados **/
        Collections.sort(navigationsDB, new Comparator<WorldTab>() {
            @Override
            public int compare(WorldTab nav1, WorldTab nav2) {
                return nav1.getSort().compareTo(nav2.getSort());
            }
        });


        for (WorldTab tabBD : navigationsDB) {
            // Applies the same type filter as getActiveTabs but tests visibleInMenu and ignores
            // the challenges setting.
            if (tabBD.getVisibleInMenu() && tabBD.getType() <= WorldTab.MAX_TABS && (tabBD.getType() < WorldTab.DESCARGAR_DOCUMENTACION || tabBD.getType() > WorldTab.ERASE_CONTENT)) {
                returnValue.add(tabBD);
            }
        }
        return returnValue;
    }

    public Long getGroupRankCategoryId() {
        // Alias for getRankingGroupId.
        return getRankingGroupId();
    }

    public boolean getInspectOtherGroups() {
        // Alias for getShowOtherGroupUsersInRanking.
        return getShowOtherGroupUsersInRanking();
    }

    public void setPersonalDataText(String personalDataText) {
        this.personalDataText = personalDataText;
    }

    public void setProfesionalDataText(String profesionalDataText) {
        this.profesionalDataText = profesionalDataText;
    }

    public void setShowUserSegmentation(boolean showUserSegmentation) {
        this.showUserSegmentation = showUserSegmentation;
    }

    public void setAutoregistryFields(ArrayList<AutoregistryField> autoregistryFields) {
        this.autoregistryFields = autoregistryFields;
    }

    public void setAutoregistryCheckboxList(ArrayList<AutoregistryCheckbox> autoregistryCheckboxList) {
        this.autoregistryCheckboxList = autoregistryCheckboxList;
    }

    public String getPersonalDataText() {
        return personalDataText;
    }

    public String getProfesionalDataText() {
        return profesionalDataText;
    }

    public boolean isShowUserSegmentation() {
        return showUserSegmentation;
    }

    public ArrayList<AutoregistryField> getAutoregistryFields() {
        return autoregistryFields;
    }

    public ArrayList<AutoregistryCheckbox> getAutoregistryCheckboxList() {
        return autoregistryCheckboxList;
    }

    public void setAutoregistryCategoriesList(ArrayList<AutoregistryCategory> autoregistryCategoriesList) {
        this.autoregistryCategoriesList = autoregistryCategoriesList;
    }

    public List<AutoregistryCategory> getAutoregistryCategoriesList() {
        return autoregistryCategoriesList;
    }

    private String changeWorldBgImage;
    private String changeWorldFgImage;

}
