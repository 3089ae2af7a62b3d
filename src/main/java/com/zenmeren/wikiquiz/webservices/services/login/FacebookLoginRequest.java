/*
 * Builds the uncached POST for Facebook login and registration. The world token and a "user"
 * object go into the JSON body. When isRegistry is true, the request also carries the user's
 * profile fields, the checkbox and category lists and the two policy flags; otherwise only login
 * identifiers and Facebook credentials are sent.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginRequest extends BaseRequest {

	private boolean isRegistry;
	
	public FacebookLoginRequest(String token, User user, 
			boolean privacy_policy, boolean use_policy, ArrayList<String> checkboxes, ArrayList<String> categories, boolean isRegistry) {
		
		// Must be assigned before addFacebookUserToContent runs, because that method reads the
		// field to decide whether to include the profile fields.
		this.isRegistry = isRegistry;
		setId("LOGIN_FACEBOOK");
		setMethod("POST");
		setUrl(ServiceResources.Path.LOGIN_FACEBOOK);
		setCacheable(false);
		addJSONContent("world_token", token);
		addFacebookUserToContent(user);

		// On registration, checkboxes and categories are iterated directly, so both must be
		// non-null then; each becomes a top-level JSON array of strings.
		if(isRegistry){
			
			JSONArray categoriesArray = new JSONArray();
			for(String png : checkboxes)
				categoriesArray.put(png);

			JSONArray categoriesArray2 = new JSONArray();
			for(String cat : categories)
				categoriesArray2.put(cat);

			addJSONContent("checkboxes", categoriesArray);
			addJSONContent("categories", categoriesArray2);

			addJSONContent("privacy_policy", privacy_policy);
			addJSONContent("use_policy", use_policy);

		}
	}


	private void addFacebookUserToContent (User user) {

		// A null user adds no "user" key at all. A JSONException while filling the object likewise
		// leaves the key out and only prints the stack trace.
		if(user != null){
			try {
				JSONObject userJSONObject = new JSONObject();
				
				if(isRegistry){
					userJSONObject.put("name", user.getName());
					userJSONObject.put("last_name", user.getLastName());
					userJSONObject.put("email", user.getEmail());
					userJSONObject.put("phone", user.getPhone());
					userJSONObject.put("birthday", user.getBirthdate());
				}
				
				userJSONObject.put("login_username", user.getLoginUsername());
				userJSONObject.put("username", user.getUsername());
				userJSONObject.put("icon", user.getIcon());
				userJSONObject.put("facebook_id", user.getFacebookId());
				userJSONObject.put("facebook_password", user.getFacebookPassword());

				addJSONContent("user", userJSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


}
