/*
 * Builds the POST request for one category's ranking, sending the world token, ranking id,
 * category id, limit and offset as JSON content.
 */
package com.zenmeren.wikiquiz.webservices.services.rankingcategory;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Clase que contiene la información para la petición del ranking de una categoría
 */
public class RankingCategoryRequest extends BaseRequest {

	public RankingCategoryRequest(String worldToken, Long rankingId, Long rankingCategoryId, int limit, int offset) {
		setId("RANKING_CATEGORY");
		setMethod("POST");
		setUrl(ServiceResources.Path.RANKING_CATEGORY);
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		addJSONContent("world_token", worldToken);
		addJSONContent("ranking_id", rankingId);
		addJSONContent("ranking_category_id", rankingCategoryId);
		// Unlike the optional arguments of the other requests, limit and offset are always sent,
		// with no sentinel check.
		addJSONContent("limit", limit);
		addJSONContent("offset", offset);
	}
}
