package com.zenmeren.wikiquiz.webservices.services.globalbackground;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena la respuesta del fondo global: el token de mundo por defecto.
 */
public class GetGlobalBackgroundResponse extends BaseResponse {

	/**
	 * Null when the answer had no result object; otherwise it holds whatever
	 * getJSONStringCheckingNull returned.
	 */
	private String defaultToken;

	public String getDefaultToken() {
		return defaultToken;
	}

	public void setDefaultToken(String defaultToken) {
		this.defaultToken = defaultToken;
	}
}
