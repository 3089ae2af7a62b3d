/*
 * Base for JSON-built entities: both parsing constructors throw a JSONException naming the runtime
 * subclass when given null, while the no-argument constructor does nothing.
 */
package com.zenmeren.wikiquiz.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseEntity {

    public BaseEntity() {
    }

    public BaseEntity(JSONObject json) throws JSONException {
        if (json == null) {
            GenericJsonParser.launchJsonException(getClass());
        }

    }

    public BaseEntity(JSONArray json) throws JSONException {
        if (json == null) {
            GenericJsonParser.launchJsonException(getClass());
        }
    }
}
