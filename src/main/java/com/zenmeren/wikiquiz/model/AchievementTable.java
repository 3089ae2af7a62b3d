/*
 * Achievement table that records each newly built instance as the static current table, which
 * getCurrent returns and which stays null until one is built.
 */
package com.zenmeren.wikiquiz.model;

public class AchievementTable extends BaseAchievementTable {

    private static AchievementTable CURRENT;

    public static AchievementTable getCurrent() {
        return CURRENT;
    }

    public AchievementTable() {
        super();
        CURRENT = this;
    }
}
