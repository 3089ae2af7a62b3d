/*
 * Each constructed instance replaces the static reference that getCurrent() returns, which is null
 * until the first instance is made.
 */
package com.zenmeren.wikiquiz.model;

public class QuestionQuestionCategoryTable extends BaseQuestionQuestionCategoryTable {

    private static QuestionQuestionCategoryTable CURRENT;

    public static QuestionQuestionCategoryTable getCurrent(){
        return CURRENT;
    }

    public QuestionQuestionCategoryTable(){
        CURRENT = this;
    }
}
