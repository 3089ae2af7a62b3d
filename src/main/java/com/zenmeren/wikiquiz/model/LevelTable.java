/*
 * getCurrent returns the last constructed instance, or null before any.
 */
package com.zenmeren.wikiquiz.model;

public class LevelTable extends BaseLevelTable {

    private static LevelTable CURRENT;

    public static LevelTable getCurrent() {
        return CURRENT;
    }

    public LevelTable() {
        super();
        CURRENT = this;
    }

}
