/*
 * Builds an uncached POST to the get-user-exists path. Its JSON body carries the login under
 * user.login_username together with the current world token.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserExistsRequest extends BaseRequest {

    public GetUserExistsRequest(String login) {
        this.setId("GET_USER_EXISTS");
        this.setMethod("POST");
        this.setUrl(ServiceResources.Path.GET_USER_EXISTS);
        JSONObject user = new JSONObject();
        // A JSONException here is only printed, and the user object is still added, just without
        // the login.
        try {
            user.put("login_username", login);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.addJSONContent("user", user);
        this.addJSONContent("world_token", LoginUtils.getInstance().getWorldToken());
        this.setCacheable(false);
    }

}
