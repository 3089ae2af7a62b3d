/*
 * Builds the uncached POST for Google login: the world token plus a "user" JSON object with the
 * user's names, contact fields, icon, login username, and Google id and password. There is no
 * registration switch, so these fields are sent on every call with a non-null user.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLoginRequest extends BaseRequest {

	public GoogleLoginRequest(String token, User user) {
		
		setId("LOGIN_GOOGLE");
		setMethod("POST");
		setUrl(ServiceResources.Path.LOGIN_GOOGLE);
		setCacheable(false);
		addJSONContent("world_token", token);
		addFacebookUserToContent(user);

	}

	private void addFacebookUserToContent (User user) {

		// With a null user, or if building the object throws JSONException, no "user" key is
		// added.
		if(user != null){
			try {
				JSONObject userJSONObject = new JSONObject();
				userJSONObject.put("username", user.getUsername());
				userJSONObject.put("name", user.getName());
				userJSONObject.put("last_name", user.getLastName());
				userJSONObject.put("icon", user.getIcon());
				userJSONObject.put("phone", user.getPhone());
				userJSONObject.put("email", user.getEmail());
				userJSONObject.put("login_username", user.getLoginUsername());
				userJSONObject.put("google_id", user.getGoogleId());
				userJSONObject.put("google_password", user.getGooglePassword());


				userJSONObject.put("username", user.getUsername());

				addJSONContent("user", userJSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


}
