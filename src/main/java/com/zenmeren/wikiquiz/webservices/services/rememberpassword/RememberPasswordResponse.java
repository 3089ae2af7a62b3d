package com.zenmeren.wikiquiz.webservices.services.rememberpassword;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el mensaje devuelto por el servicio de recordar contrasena.
 */
public class RememberPasswordResponse extends BaseResponse {

	/**
	 * Kept apart from the error message that BaseResponse holds.
	 */
	private String message;

	public void setMessage(String message) {
		this.message = message;
	}
}
