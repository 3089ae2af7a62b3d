/*
 * Builds an uncached POST to the LOGIN path whose only body field is the world token, read from
 * the LoginUtils singleton when the request is constructed.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class LoginRequest extends BaseRequest{
	
	public LoginRequest() {

		setId("LOGIN");
		setMethod("POST");
		setUrl(ServiceResources.Path.LOGIN);
		setCacheable(false);
		addJSONContent("world_token", LoginUtils.getInstance().getWorldToken());
	}
}
