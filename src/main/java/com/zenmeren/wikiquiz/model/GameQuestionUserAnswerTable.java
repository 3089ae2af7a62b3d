/*
 * Each constructed instance replaces the static one returned by getCurrent, which is null before
 * the first.
 */
package com.zenmeren.wikiquiz.model;

public class GameQuestionUserAnswerTable extends BaseGameQuestionUserAnswerTable {

    private static GameQuestionUserAnswerTable CURRENT;

    public static GameQuestionUserAnswerTable getCurrent() {
        return CURRENT;
    }

    public GameQuestionUserAnswerTable() {
        super();
        CURRENT = this;
    }

}
