package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el usuario construido a partir del perfil de Linkedin.
 */
public class LinkedinProfileResponse extends BaseResponse {

	/**
	 * Null until setUser is called, so check it before use.
	 */
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
