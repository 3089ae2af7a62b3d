/*
 * Each constructed instance replaces the static one returned by getCurrent, which is null before
 * the first.
 */
package com.zenmeren.wikiquiz.model;

public class IndividualGameResumeTable extends BaseIndividualGameResumeTable {

    private static IndividualGameResumeTable CURRENT;

    public static IndividualGameResumeTable getCurrent() {
        return CURRENT;
    }

    public IndividualGameResumeTable() {
        super();
        CURRENT = this;
    }

}
