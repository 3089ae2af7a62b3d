/*
 * Builds an app User from a LinkedIn profile JSON object by reading a fixed set of top-level
 * fields. The email also serves as the login username and as the input to the stored LinkedIn
 * password value.
 */
package com.zenmeren.wikiquiz.utils;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.wikiquiz.model.User;

import org.json.JSONObject;

/**
 * Linkedin utils.
 *
 */
public class LinkedinUtils {

    /**
     * Top-level field names read from the LinkedIn profile JSON.
     */
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String PUBLIC_PROFILE_URL = "publicProfileUrl";
    private static final String EMAIL_ADDRESS = "emailAddress";
    private static final String ID = "id";

    /**
     * Parse user json to gets attributes.
     * @param jsonObject json object.
     * @return user.
     */
    public static User parseUser(JSONObject jsonObject) {
        // The whole JSON is logged first, so a null jsonObject throws NullPointerException here.
        LogUtils.d("LINKEDING result: " + jsonObject.toString());

        User user = new User();

        // optString returns an empty string for a missing key, so absent fields never throw; with
        // no names at all, the username becomes a single space.
        String firstName = jsonObject.optString(FIRST_NAME);
        String lastName = jsonObject.optString(LAST_NAME);
        String email = jsonObject.optString(EMAIL_ADDRESS);
        user.setUsername(firstName + " " + lastName);
        user.setName(firstName);
        user.setLastName(lastName);
        user.setLinkedinId(jsonObject.optString(ID));
        user.setEmail(email);
        user.setLoginUsername(email);
        user.setLinkedinPassword(MD5Utils.calculateMD5(email));
        // The icon is set from the public profile URL field, not from a picture field.
        user.setIcon(jsonObject.optString(PUBLIC_PROFILE_URL));

        return user;
    }
}
