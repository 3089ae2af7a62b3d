/*
 * getCurrent() returns the last instance built, and null while none has been built.
 */
package com.zenmeren.wikiquiz.model;

public class RankingUserTable extends BaseRankingUserTable {

    private static RankingUserTable CURRENT;

    public static RankingUserTable getCurrent(){
        return CURRENT;
    }

    public RankingUserTable(){
        CURRENT = this;
    }
}
