/*
 * Holds the updated user beside BaseResponse's fields; getUser returns null until setUser stores
 * one.
 */
package com.zenmeren.wikiquiz.webservices.services.updateuser;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el usuario actualizado.
 */
public class UpdateUserResponse extends BaseResponse {

	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
