package com.zenmeren.wikiquiz.utils;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.wikiquiz.model.User;

import org.json.JSONObject;

/**
 * Facebook utils.
 *
 */
public class FacebookUtils {

    private static final String ID = "id";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String EMAIL = "email";
    private static final String PICTURE_URL = "https://graph.facebook.com/%s/picture?type=large";

    /**
     * Crea el usuario a partir de la respuesta de Graph "me" (campos id, first_name, last_name,
     * email).
     * @param jsonObject respuesta de Graph; null si la petición falló.
     * @return usuario, o null sin respuesta.
     */
    public static User getFacebookData(JSONObject jsonObject) {
        // A null object means the Graph request failed, so no User is built.
        if (jsonObject == null) {
            return null;
        }
        LogUtils.d("FACEBOOK result: " + jsonObject.toString());

        User user = new User();

        // optString gives "" for a missing key, so absent fields become empty strings rather than
        // null; with no names the username is a single space.
        String id = jsonObject.optString(ID);
        String firstName = jsonObject.optString(FIRST_NAME);
        String lastName = jsonObject.optString(LAST_NAME);
        String email = jsonObject.optString(EMAIL);
        user.setUsername(firstName + " " + lastName);
        user.setName(firstName);
        user.setLastName(lastName);
        user.setFacebookId(id);
        user.setEmail(email);
        user.setLoginUsername(email);
        // Derived only from the email, so the same email always gives the same value.
        user.setFacebookPassword(MD5Utils.calculateMD5(email));
        // The id goes into the picture URL's path; an empty id still yields a URL.
        user.setIcon(String.format(PICTURE_URL, id));

        return user;
    }
}
