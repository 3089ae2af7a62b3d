package com.zenmeren.wikiquiz.webservices.services.friends;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena la lista de amigos devuelta por el servicio.
 */
public class FriendsResponse extends BaseResponse {

	/**
	 * Null until setFriends is called; the getter hands back the stored list itself.
	 */
	private List<User> friends;

	public List<User> getFriends() {
		return friends;
	}

	public void setFriends(List<User> friends) {
		this.friends = friends;
	}
}
