/*
 * Carries the ranking entries parsed by RankingGeneralParser on top of the common BaseResponse
 * fields.
 */
package com.zenmeren.wikiquiz.webservices.services.rankinggeneral;

import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.ArrayList;

public class RankingGeneralResponse extends BaseResponse
{
    /**
     * Starts empty so callers get a non-null list when the reply had no rankings array.
     */
    private ArrayList<RankingSpecific> rankingSpecifics = new ArrayList<RankingSpecific>();

    public ArrayList<RankingSpecific> getRankingSpecifics()
    {
        return rankingSpecifics;
    }

    public void setRankingSpecifics(ArrayList<RankingSpecific> rankingSpecifics)
    {
        this.rankingSpecifics = rankingSpecifics;
    }
}
