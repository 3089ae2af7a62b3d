/*
 * Each constructed instance replaces the static one returned by getCurrent, which is null before
 * the first.
 */
package com.zenmeren.wikiquiz.model;

public class GameQuestionCategoryTable extends BaseGameQuestionCategoryTable {

    private static GameQuestionCategoryTable CURRENT;

    public static GameQuestionCategoryTable getCurrent() {
        return CURRENT;
    }

    public GameQuestionCategoryTable() {
        super();
        CURRENT = this;
    }

}
