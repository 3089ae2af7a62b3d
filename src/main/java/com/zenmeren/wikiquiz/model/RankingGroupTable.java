/*
 * getCurrent() returns the most recently constructed instance, or null before the first.
 */
package com.zenmeren.wikiquiz.model;

public class RankingGroupTable extends BaseRankingGroupTable {

    private static RankingGroupTable CURRENT;

    public static RankingGroupTable getCurrent(){
        return CURRENT;
    }

    public RankingGroupTable(){
        CURRENT = this;
    }

}
