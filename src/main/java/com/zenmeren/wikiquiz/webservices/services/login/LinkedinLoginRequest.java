/*
 * Builds the uncached POST for LinkedIn login and registration. The world token sits at the top
 * level and everything else goes inside one "user" JSON object. On registration that object also
 * gets the checkbox and category arrays, the two policy flags and the profile fields; login
 * identifiers and LinkedIn credentials are added in both cases.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedinLoginRequest extends BaseRequest {

	public LinkedinLoginRequest(String token, User user, boolean privacy_policy, boolean use_policy, ArrayList<String> checkboxes, ArrayList<String> categories, boolean isRegistry) {

		setId("LOGIN_LINKEDIN");
		setMethod("POST");
		setUrl(ServiceResources.Path.LOGIN_LINKEDIN);
		setCacheable(false);
		addJSONContent("world_token", token);
		// All user content, including the registration lists and policy flags, depends on a
		// non-null user. A null user or a JSONException sends only the token.
		if(user != null){
			try {
				JSONObject userJSONObject = new JSONObject();

				// checkboxes and categories must be non-null here, because the loops iterate them
				// directly.
				if(isRegistry){
					JSONArray checkboxesJSONArray = new JSONArray();
					for(String png : checkboxes)
						checkboxesJSONArray.put(png);

					JSONArray categoriesJSONArray = new JSONArray();
					for(String cat : categories)
						categoriesJSONArray.put(cat);

					userJSONObject.put("checkboxes", checkboxesJSONArray);
					userJSONObject.put("categories", categoriesJSONArray);

					userJSONObject.put("privacy_policy", privacy_policy);
					userJSONObject.put("use_policy", use_policy);

					userJSONObject.put("name", user.getName());
					userJSONObject.put("last_name", user.getLastName());
					userJSONObject.put("email", user.getEmail());
					userJSONObject.put("phone", user.getPhone());
					userJSONObject.put("birthday", user.getBirthdate());
				}


				userJSONObject.put("username", user.getUsername());
				userJSONObject.put("icon", user.getIcon());
				userJSONObject.put("linkedin_id", user.getLinkedinId());
				userJSONObject.put("linkedin_password", user.getLinkedinPassword());
				userJSONObject.put("login_username", user.getLoginUsername());

				addJSONContent("user", userJSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


}
