package com.zenmeren.wikiquiz.webservices.services.globalbackground;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Pide el fondo global de la aplicacion, antes de conocer el mundo.
 */
public class GetGlobalBackgroundRequest extends BaseRequest {

	public GetGlobalBackgroundRequest() {

		setId("GET_GLOBAL_BACKGROUND");
		setMethod("POST");
		// The path is used with no token appended, unlike the per-world requests.
		setUrl(ServiceResources.Path.GET_GLOBAL_BACKGROUND);
		setCacheable(false);

	}
}
