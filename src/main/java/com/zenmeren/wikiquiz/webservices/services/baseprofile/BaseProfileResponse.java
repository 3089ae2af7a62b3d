package com.zenmeren.wikiquiz.webservices.services.baseprofile;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena la respuesta del servicio de perfil base: el usuario leido de result.user.
 */
public class BaseProfileResponse extends BaseResponse {

	/**
	 * Stays null unless a parser sets it.
	 */
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
