/*
 * Comment model filled from server JSON, with the published date converted from epoch seconds.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class
    Comment extends BaseComment {

    public Comment() {
        super();
    }

    public Comment(JSONObject object) throws JSONException {
        if (object == null) {
            GenericJsonParser.launchJsonException(getClass());
        }

        setOid(object.optLong("id"));
        setDocumentId(object.optLong("document_id"));
        setContent(object.optString("comment"));
        setIcon(object.optString("icon"));
        setUserId(object.optLong("user_world_id"));
        setUsername(object.optString("username"));
        // The server date is in seconds; multiplying the long by 1000 gives milliseconds, e.g.
        // 1500 becomes 1500000, and a missing "date" yields the epoch.
        setPublishedDate(new Date(object.optLong("date") * 1000));
    }
    
    public long getPublishedDateInMilliseconds() {
        return getPublishedDate().getTime();
    }

}
