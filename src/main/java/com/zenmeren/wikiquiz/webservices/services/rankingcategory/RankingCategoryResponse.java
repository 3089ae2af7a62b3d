package com.zenmeren.wikiquiz.webservices.services.rankingcategory;

import com.zenmeren.wikiquiz.ranking.model.RankingInfo;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Clase que contiene la respuesta de una petición de ranking de una categoría
 */
public class RankingCategoryResponse extends BaseResponse {

	/**
	 * Stays null unless the parser found a result object.
	 */
	private RankingInfo rankingInfo;

	public RankingInfo getRankingInfo() {
		return rankingInfo;
	}

	public void setRankingInfo(RankingInfo rankingInfo) {
		this.rankingInfo = rankingInfo;
	}
}
