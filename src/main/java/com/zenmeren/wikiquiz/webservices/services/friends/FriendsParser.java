/*
 * Parses the friends service reply into a FriendsResponse with a list of User objects. A "503"
 * body flags maintenance. Otherwise the logout and version flags are read first, then the
 * "friends" array under "result" is filled through JsonUtils.getFriends. Exceptions, including the
 * one for a null body, are caught and leave the response unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.friends;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsea la respuesta del servicio
 */
public class FriendsParser extends BaseParser<FriendsResponse> {

	@Override
	public FriendsResponse parse(String content) {
		FriendsResponse response = new FriendsResponse();
		try {
			if (content != null && content.equals(HttpURLConnection.HTTP_UNAVAILABLE + "")) {
				response.setAppInMainteinance(true);
			} else {
				if (content != null) {
					JSONObject jsonObject;
					jsonObject = new JSONObject(content);

					// Check if logout necessary
					response.setLogout(jsonObject.optBoolean("logout", false));

					response.setVersionError(jsonObject.optBoolean("version_error", false));

					super.checkResponseError(jsonObject);

					JSONObject result = null;
					result = jsonObject.optJSONObject("result");
					if (result != null) {
						ArrayList<User> newFriendsList = new ArrayList<User>();
						JSONArray friends = null;
						friends = result.optJSONArray("friends");
						if (friends != null) {
							JsonUtils.getFriends(newFriendsList, friends);
							response.setFriends(newFriendsList);
						} else {
							// A result without a friends array marks failure, but a top-level
							// "success": true below overrides it. For {"success":true,"result":{}}
							// the response ends successful with no friends list set.
							response.setSuccess(false);
						}
					}

					if (jsonObject.optBoolean("success")) {
						response.setSuccess(true);
					}

					// optString yields an empty string for a missing message, so only a non-empty
					// message is stored.
					if (!jsonObject.optString("message").equals("")) {
						response.setErrorMessage(jsonObject.optString("message"));
					}

				} else {
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
		}

		return response;
	}
}
