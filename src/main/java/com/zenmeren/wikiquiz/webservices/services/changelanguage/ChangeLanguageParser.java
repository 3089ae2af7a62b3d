/*
 * Parses the reply for a language change into a ChangeLanguageResponse and never throws. A "503"
 * body flags maintenance. Any other body is read as JSON for the logout and version flags, a
 * result.challenges array converted by JsonUtils into Game objects, the success flag and a
 * message. A null body or malformed JSON is caught and reported as success false.
 */
package com.zenmeren.wikiquiz.webservices.services.changelanguage;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Game;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the parser for change language service.
 */
public class ChangeLanguageParser extends BaseParser<ChangeLanguageResponse> {

    @Override
    public ChangeLanguageResponse parse(String json) {
        ChangeLanguageResponse resp = new ChangeLanguageResponse();

        try {

            if (json != null && json.equals("503")) {
                resp.setAppInMainteinance(true);
            } else {

                JSONObject jsonObject;
                if (json != null) {
                    jsonObject = new JSONObject(json);
                } else {
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }

                resp.setLogout(jsonObject.optBoolean("logout", false));
                resp.setVersionError(jsonObject.optBoolean("version_error", false));

                // This check runs after the logout and version flags are stored, so those flags
                // survive if it throws and control jumps to the catch block.
                super.checkResponseError(jsonObject);

                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    // The array is read from the "challenges" key; when result exists but has no
                    // such array, success is set false unless the top-level flag later says true.
                    JSONArray jsonGames = result.optJSONArray("challenges");
                    if (jsonGames != null) {
                        ArrayList<Game> games = new ArrayList<>();
                        JsonUtils.getGames(games, jsonGames);
                        resp.setGames(games);
                    } else {
                        resp.setSuccess(false);
                    }
                }

                // optBoolean returns false for a missing or non-boolean key, so only an explicit
                // true sets success here.
                if (jsonObject.optBoolean("success")) {
                    resp.setSuccess(true);
                }

                if (!jsonObject.optString("message").equals("")) {
                    resp.setErrorMessage(jsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            // Every failure, from a null body to invalid JSON, becomes a response with success
            // false rather than an exception.
            e.printStackTrace();
            resp.setSuccess(false);
        }
        return resp;
    }
}
