/*
 * Construction stores the instance in a static field; getCurrent returns the latest one, or null
 * before any exists.
 */
package com.zenmeren.wikiquiz.model;

public class UserAchievementTable extends BaseUserAchievementTable {
    private static UserAchievementTable CURRENT = null;
    public static UserAchievementTable getCurrent() { return CURRENT; }

    public UserAchievementTable() {
        super();
        UserAchievementTable.CURRENT = this;
    }
}
