package com.zenmeren.wikiquiz.base;

import com.zenmeren.commons.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to handle JSON parse
 */
public class GenericJsonParser {

    /**
     * Gets string checking for NULL value.
     *
     * @param obj the obj
     * @param key the key
     * @return the string checking for null value
     */
    public static String getJSONStringCheckingNull(JSONObject obj, String key) {
        // optString gives an empty string for a missing key, and the literal text "null" in any
        // case is also turned into an empty string.
        String str = obj.optString(key);
        if (!StringUtils.isEmpty(str) && str.equalsIgnoreCase("null")) {
            str = "";
        }
        return str;

    }

    /**
     * Launch json exception.
     *
     * @param <T>      the generic type
     * @param clazzRef the clazz ref
     * @throws JSONException the JSON exception
     */
    public static <T> void launchJsonException(Class<T> clazzRef) throws JSONException {
        // getSimpleName gives the message "Not exist Foo" for class Foo.
        throw new JSONException("Not exist " + clazzRef.getSimpleName());
    }

}
