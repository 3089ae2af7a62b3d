/*
 * getCurrent() yields the last instance constructed, or null if none has been.
 */
package com.zenmeren.wikiquiz.model;

public class QuizTable extends BaseQuizTable {

    private static QuizTable CURRENT;

    public static QuizTable getCurrent(){
        return CURRENT;
    }

    public QuizTable(){
        CURRENT = this;
    }
}
