/*
 * Builds an author model from a JSON object, taking the name, the image and the user world id from
 * the id key; a null object is reported through GenericJsonParser.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentAuthor extends BaseDocumentAuthor {

    public DocumentAuthor() {}

    public DocumentAuthor(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            GenericJsonParser.launchJsonException(this.getClass());
        }

        setName(jsonObject.optString("name"));
        setUserWorldId(jsonObject.optLong("id"));
        setImage(jsonObject.optString("image"));
        setUserWorldId(jsonObject.optLong("id"));
    }

}
