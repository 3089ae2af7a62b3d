package com.zenmeren.wikiquiz.webservices.services.profile;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Clase que contiene la información para la petición del perfil de un usuario
 */
public class ProfileRequest extends BaseRequest {

	public ProfileRequest(String worldToken) {
		// Long.MIN_VALUE means no user_world_id is sent.
		this(worldToken, Long.MIN_VALUE);
	}

	public ProfileRequest(String worldToken, long userWorldId) {
		setId("PROFILE");
		setMethod("POST");
		setUrl(ServiceResources.Path.PROFILE);
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		// A userWorldId of Long.MIN_VALUE is never sent. Every other value, including 0, is.
		if (userWorldId != Long.MIN_VALUE) addJSONContent("user_world_id", userWorldId);
	}
}
