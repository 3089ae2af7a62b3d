/*
 * Builds the uncached POST to the friends service, with a JSON body whose optional fields are
 * added only when given. Integer.MIN_VALUE means no limit or offset, and the single-argument form
 * uses the logged-in user's world token with neither. The setters append facebook_ids, emails or
 * friend_username to the same body after construction.
 */
package com.zenmeren.wikiquiz.webservices.services.friends;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementa una peticion al servicio friends
 */
public class FriendsRequest extends BaseRequest {

	public FriendsRequest(String friendUsername) {
		this(LoginUtils.getInstance().getWorldToken(), Integer.MIN_VALUE, Integer.MIN_VALUE, friendUsername);
	}

	public FriendsRequest(String worldToken, int limit, int offset) {
		this(worldToken, limit, offset, null);
	}

	public FriendsRequest(String worldToken, int limit, int offset, String friendUsername) {

		setId("FRIENDS");
		setMethod("POST");
		setUrl(ServiceResources.Path.FRIENDS);
		setCacheable(false);

		addJSONContent("world_token", worldToken);
		// Integer.MIN_VALUE is the sentinel for omitting the field, so it can never be sent as a
		// real limit or offset.
		if (limit != Integer.MIN_VALUE) {
			addJSONContent("limit", limit);
		}

		if (offset != Integer.MIN_VALUE) {
			addJSONContent("offset", offset);
		}

		if (!StringUtils.isEmpty(friendUsername)) {
			addJSONContent("friend_username", friendUsername);
		}
	}

	// Opcionales:

	public void setFacebookIds(List<String> facebookIds) {
		// A null list adds nothing, and an empty list sends an empty array. Each id is wrapped, so
		// ["a","b"] becomes [{"facebook_id":"a"},{"facebook_id":"b"}].
		if (facebookIds != null) {
			JSONObject ids;
			JSONArray array = new JSONArray();
			for (String id : facebookIds) {
				ids = new JSONObject();
				try {
					ids.put("facebook_id", id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(ids);
			}
			addJSONContent("facebook_ids", array);
		}
	}

	public void setEmails(List<String> emails) {
		if (emails != null) {
			JSONObject emailObject;
			JSONArray array = new JSONArray();
			// This uses the same wrapping as setFacebookIds, under the key "email".
			for (String email : emails) {
				emailObject = new JSONObject();
				try {
					emailObject.put("email", email);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(emailObject);
			}
			addJSONContent("emails", array);
		}
	}

	public void setFriendUsername(String friendUsername) {
		if (!StringUtils.isEmpty(friendUsername)) {
			addJSONContent("friend_username", friendUsername);
		}
	}

}
