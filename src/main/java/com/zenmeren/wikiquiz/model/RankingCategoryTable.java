/*
 * Constructing an instance makes it the one getCurrent() returns; before that, getCurrent()
 * returns null.
 */
package com.zenmeren.wikiquiz.model;

public class RankingCategoryTable extends BaseRankingCategoryTable {


    private static RankingCategoryTable CURRENT;

    public static RankingCategoryTable getCurrent(){
        return CURRENT;
    }

    public RankingCategoryTable(){
        CURRENT = this;
    }
}
