/*
 * Builds an uncached POST to the get achievement service whose JSON body carries the caller's
 * world token and the numeric id of the achievement to fetch.
 */
package com.zenmeren.wikiquiz.webservices.services.getachievement;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Implementa una peticion al servicio get achievement
 */
public class GetAchievementRequest extends BaseRequest {

	public GetAchievementRequest(String worldToken, long achievementId) {

		setId("GET_ACHIEVEMENT");
		setMethod("POST");
		setUrl(ServiceResources.Path.GET_ACHIEVEMENT);
		setCacheable(false);

		addJSONContent("world_token", worldToken);
		addJSONContent("achievement_id", achievementId);

	}
}
