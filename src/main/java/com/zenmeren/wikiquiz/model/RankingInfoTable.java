/*
 * The static reference is overwritten by every constructor call; getCurrent() is null until then.
 */
package com.zenmeren.wikiquiz.model;

public class RankingInfoTable extends BaseRankingInfoTable {

    private static RankingInfoTable CURRENT;

    public static RankingInfoTable getCurrent(){
        return CURRENT;
    }

    public RankingInfoTable(){
        CURRENT = this;
    }
}
