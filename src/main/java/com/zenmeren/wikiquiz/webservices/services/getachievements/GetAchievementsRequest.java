package com.zenmeren.wikiquiz.webservices.services.getachievements;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Implementa una peticion al servicio get achievements: los logros del mundo, con el token del
 * mundo al final del path.
 */
public class GetAchievementsRequest extends BaseRequest {

	public GetAchievementsRequest(String worldToken) {

		setId("GET_ACHIEVEMENTS");
		setMethod("POST");
		// worldToken is appended as is, with no separator or encoding added; a null token becomes
		// the text "null".
		setUrl(ServiceResources.Path.GET_ACHIEVEMENTS + worldToken);
		setCacheable(false);

	}
}
