/*
 * getCurrent returns the last instance constructed, or null if none exists yet.
 */
package com.zenmeren.wikiquiz.model;

public class GameQuestionTable extends BaseGameQuestionTable {

    private static GameQuestionTable CURRENT;

    public static GameQuestionTable getCurrent() {
        return CURRENT;
    }

    public GameQuestionTable() {
        super();
        CURRENT = this;
    }

}
