package com.zenmeren.wikiquiz.webservices.services.rankingcategory;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Clase que contiene la información para la petición del ranking de una categoría de un grupo
 */
public class RankingGroupRequest extends BaseRequest {

	/**
	 * All four fields are always sent; there is no marker value for leaving one out.
	 */
	public RankingGroupRequest(String worldToken, Long rankingId, Long rankingCategoryId, Long groupId) {
		setId("RANKING_GROUP");
		setMethod("POST");
		setUrl(ServiceResources.Path.RANKING_GROUP);
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		addJSONContent("ranking_id", rankingId);
		addJSONContent("ranking_category_id", rankingCategoryId);
		// groupId is always added, so the ranking is always tied to a group.
		addJSONContent("group_id", groupId);
	}
}
