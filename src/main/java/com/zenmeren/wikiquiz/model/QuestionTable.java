/*
 * The latest constructed instance is what getCurrent() returns; before any construction it is
 * null.
 */
package com.zenmeren.wikiquiz.model;

public class QuestionTable extends BaseQuestionTable {

    private static QuestionTable CURRENT;

    public static QuestionTable getCurrent(){
        return CURRENT;
    }

    public QuestionTable(){
        CURRENT = this;
    }
}
