/*
 * Keeps a static reference to the most recently constructed table; getCurrent() returns null until
 * one exists.
 */
package com.zenmeren.wikiquiz.model;

public class QuestionCategoryTable extends BaseQuestionCategoryTable {

    private static QuestionCategoryTable CURRENT;

    public static QuestionCategoryTable getCurrent(){
        return CURRENT;
    }

    public QuestionCategoryTable(){
        CURRENT = this;
    }
}
