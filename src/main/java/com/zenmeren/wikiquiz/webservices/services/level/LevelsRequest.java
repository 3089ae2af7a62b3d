/*
 * Builds an uncached POST for the level list; the token is appended to the LEVELS path, so no JSON
 * body is added.
 */
package com.zenmeren.wikiquiz.webservices.services.level;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class LevelsRequest extends BaseRequest {

	public LevelsRequest(String token) {
		
		setId("LEVELS");
		setMethod("POST");
		setUrl(ServiceResources.Path.LEVELS + token);
		setCacheable(false);
		
	}

}
