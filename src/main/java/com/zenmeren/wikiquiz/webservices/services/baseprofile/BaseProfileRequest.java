/*
 * Builds the non-cacheable POST for a base profile. The world token is always sent, and user_id is
 * sent only when a real id is given.
 */
package com.zenmeren.wikiquiz.webservices.services.baseprofile;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class BaseProfileRequest extends BaseRequest {

	/**
	 * Constructor por defecto.
	 * 
	 * @param worldToken
	 */
	public BaseProfileRequest(String worldToken) {
		// Long.MIN_VALUE stands for "no user", so the two-argument constructor leaves the user_id
		// field out.
		this(worldToken, Long.MIN_VALUE);
	}

	public BaseProfileRequest(String worldToken, long userId) {

		setId("PROFILE_BASE");
		setMethod("POST");
		setUrl(ServiceResources.Path.PROFILE_BASE);
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		if (userId != Long.MIN_VALUE)
			addJSONContent("user_id", userId);
	}
}
