/*
 * Builds an uncached POST to the change-password path. It holds the world token and a "user"
 * object with the password's MD5 hash.
 */
package com.zenmeren.wikiquiz.webservices.services.updateuser;

import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequest extends BaseRequest {
    
    public ChangePasswordRequest(final String worldToken, final String pass){
		setId("CHANGE_PASSWORD");
		setMethod("POST");
		setUrl(ServiceResources.Path.CHANGE_PASSWORD);
		
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		addUserPassword(pass);
	}
    
    
    /**
     * Always adds a "user" object with an empty "buffer". The "password" key is present only when
     * pass is not empty, so an empty pass sends a user object without it.
     */
    public void addUserPassword(final String pass){
    	
    	final JSONObject u = new JSONObject();
    	try {
    		if(!StringUtils.isEmpty(pass))
    	    	u.put("password", MD5Utils.calculateMD5(pass));
    	    u.put("buffer", "");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
    	addJSONContent("user", u);
    }
}
