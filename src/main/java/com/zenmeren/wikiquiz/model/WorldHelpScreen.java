/*
 * Describes one help screen, built either empty or from a JSON object whose keys map onto its
 * setters.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldHelpScreen extends BaseWorldHelpScreen {

    public WorldHelpScreen() {
        super();
    }

    public WorldHelpScreen(JSONObject json) throws JSONException {
        super();

        if (json == null) {
            GenericJsonParser.launchJsonException(getClass());
        }

        // Every key is optional: absent keys leave an empty string, zero or false. "order" feeds
        // sortOrder and "description" feeds screenDescription.
        setSortOrder(json.optInt("order"));
        setMultimedia(json.optString("multimedia"));
        setMultimediaBackground(json.optString("multimedia_background"));
        setBackgroundColor(json.optString("background_color"));
        setTextColor(json.optString("text_color"));
        setBackgroundType(json.optInt("background_type"));
        setTitle(json.optString("title"));
        setScreenDescription(json.optString("description"));
        setResize(json.optBoolean("resize"));
        setType(json.optInt("type"));
    }
}
