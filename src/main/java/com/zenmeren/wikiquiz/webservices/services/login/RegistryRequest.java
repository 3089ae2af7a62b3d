/*
 * Builds the uncached POST for e-mail registration. The body holds the world token, a "user" JSON
 * object, the two policy flags, and the checkbox and category lists as top-level arrays. An
 * optional image can be added afterwards through setImgBase64.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistryRequest extends BaseRequest {

	public RegistryRequest(String token, User user, boolean privacy_policy, boolean use_policy, ArrayList<String> png, ArrayList<String> categories_ids) {
		
		setId("REGISTRY");
		setMethod("POST");
		setUrl(ServiceResources.Path.REGISTRY);
		setCacheable(false);
		addJSONContent("world_token", token);
		addUserToContent(user);

		addJSONContent("privacy_policy", privacy_policy);
		addJSONContent("use_policy", use_policy);

		// There is no registration switch here, so png and categories_ids must always be non-null,
		// or these loops throw.
		JSONArray categoriesArray = new JSONArray();
		for(String png_cat : png)
			categoriesArray.put(png_cat);

		JSONArray categoriesArray2 = new JSONArray();
		for(String cat : categories_ids)
			categoriesArray2.put(cat);

		addJSONContent("checkboxes", categoriesArray);
		addJSONContent("categories", categoriesArray2);
	}
	
	private void addUserToContent (User user) {
		
		if(user != null){
			try {
				JSONObject userJSONObject = new JSONObject();
				userJSONObject.put("username", user.getUsername());
				userJSONObject.put("email", user.getEmail());
				userJSONObject.put("login_username", user.getLoginUsername());
				// The password is sent as the value returned by MD5Utils.calculateMD5, not as
				// entered.
				userJSONObject.put("password", MD5Utils.calculateMD5(user.getPassword()));
				userJSONObject.put("name", user.getName());
				userJSONObject.put("last_name", user.getLastName());
				userJSONObject.put("phone", user.getPhone());
				userJSONObject.put("birthday", user.getBirthdate());
				
				addJSONContent("user", userJSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * An empty or null-like value, as judged by StringUtils.isEmpty, adds nothing, so the body
	 * then has no image key.
	 */
	public void setImgBase64 (String imgBase64) {
		if(!StringUtils.isEmpty(imgBase64))
			addJSONContent("image", imgBase64);
	}
}
