/*
 * Each new instance becomes the one getCurrent() returns; until the first construction that is
 * null.
 */
package com.zenmeren.wikiquiz.model;

public class ReviewQuestionsResumeTable extends BaseReviewQuestionsResumeTable {

    private static ReviewQuestionsResumeTable CURRENT;

    public static ReviewQuestionsResumeTable getCurrent(){
        return CURRENT;
    }

    public ReviewQuestionsResumeTable(){
        CURRENT = this;
    }

}
