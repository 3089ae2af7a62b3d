/*
 * Builds an uncached POST to the user update path. The constructor adds only the world token;
 * setImgBase64 and setUser add the optional "image" and "user" parts. The user part copies profile
 * fields, the app language when set, and the password as an MD5 hash.
 */
package com.zenmeren.wikiquiz.webservices.services.updateuser;

import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserRequest extends BaseRequest {

	public UpdateUserRequest(String libraryToken) {
		setId("UPDATE_USER");
		setMethod("POST");
		setUrl(ServiceResources.Path.UPDATE_USER);
		setCacheable(false);

		addJSONContent("world_token", libraryToken);
	}

	public void setImgBase64(final String imgBase64) {
		
			// A string that StringUtils counts as empty adds no "image" key.
			if(!StringUtils.isEmpty(imgBase64))
				addJSONContent("image", imgBase64);

	}

	public void setUser(final User u){
		if (u != null){
			JSONObject user = new JSONObject();
			try {
				user.put("username", u.getUsername());
				user.put("name", u.getName());
                if (!StringUtils.isJSONEmpty(WikiQuizApplication.getCurrent().getLanguage())) {
                    user.put("language", WikiQuizApplication.getCurrent().getLanguage());
                }
				user.put("last_name",u.getLastName() );
				user.put("icon", u.getIcon());
				// Email is sent only when non-empty; getEmail must not return null here, since
				// length() is called on it.
				if(u.getEmail().length() > 0){
					user.put("email", u.getEmail());
				}
				user.put("phone", u.getPhone());
				user.put("webnotifications", u.getEmailNotifications());
				
				// Without a password the "password" key is left out entirely.
				if(!StringUtils.isEmpty(u.getPassword()))
					user.put("password",MD5Utils.calculateMD5(u.getPassword()));
				
				user.put("buffer", "");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			addJSONContent("user", user);
		}
	}
}
