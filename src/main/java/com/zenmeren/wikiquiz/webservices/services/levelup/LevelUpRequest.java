/*
 * Builds an uncached POST to the LEVEL_UP path whose JSON body holds the world token as
 * world_token and the numeric level id as level_id.
 */
package com.zenmeren.wikiquiz.webservices.services.levelup;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class LevelUpRequest extends BaseRequest {

	
	
	public LevelUpRequest(String token, long level) {
		
		setId("LEVEL_UP");
		setMethod("POST");
		setUrl(ServiceResources.Path.LEVEL_UP);
		setCacheable(false);
		addJSONContent("world_token", token);
		addJSONContent("level_id", level);
	}
	
}
