package com.zenmeren.wikiquiz.webservices.services.gettheme;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Pide el theme y el mundo del codigo de mundo dado; el codigo va al final del path.
 */
public class GetThemeRequest extends BaseRequest {

	public GetThemeRequest(String worldToken) {

		setId("GET_THEME");
		setMethod("POST");
		// The world code is appended as is; a null code puts the text "null" in the path.
		setUrl(ServiceResources.Path.GET_THEME + worldToken);
		setCacheable(false);

	}
}
