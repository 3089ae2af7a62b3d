package com.zenmeren.wikiquiz.model;

/**
 * table model store ranking information for a leaderBoard.
 */
public class RankingTable extends BaseRankingTable {

    /**
     * Each new RankingTable replaces this; getCurrent is null until one is constructed.
     */
    private static RankingTable CURRENT;

    public static RankingTable getCurrent(){
        return CURRENT;
    }

    public RankingTable(){
        CURRENT = this;
    }

}
