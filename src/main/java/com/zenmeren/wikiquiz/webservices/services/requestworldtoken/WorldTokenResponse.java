package com.zenmeren.wikiquiz.webservices.services.requestworldtoken;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el mensaje devuelto por el servicio de token del mundo.
 */
public class WorldTokenResponse extends BaseResponse {

	/**
	 * Kept apart from the error message that BaseResponse holds.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
