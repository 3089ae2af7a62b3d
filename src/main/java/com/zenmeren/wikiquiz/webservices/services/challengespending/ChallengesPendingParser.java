/*
 * Builds a ChallengesPendingResponse from the pending-challenges reply and always returns a
 * response, never an exception. The text "503" means maintenance. Any other text is parsed as
 * JSON: logout and version flags first, then the result.challenges array, which JsonUtils turns
 * into Game objects, then the success flag and any message. A null input or a parse failure leaves
 * success false.
 */
package com.zenmeren.wikiquiz.webservices.services.challengespending;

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
 * This is the parser for challenges pending service.
 */
public class ChallengesPendingParser extends BaseParser<ChallengesPendingResponse> {

    @Override
    public ChallengesPendingResponse parse(String json) {
        ChallengesPendingResponse resp = new ChallengesPendingResponse();

        try {

            // The check tests for null first so that a null body falls through to the
            // InvalidObjectException below instead of failing here.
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

                super.checkResponseError(jsonObject);

                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    // The pending list is read from the "challenges" key, and it is stored through
                    // setGames like any other game list.
                    JSONArray jsonGames = result.optJSONArray("challenges");
                    if (jsonGames != null) {
                        ArrayList<Game> games = new ArrayList<>();
                        JsonUtils.getGames(games, jsonGames);
                        resp.setGames(games);
                    } else {
                        resp.setSuccess(false);
                    }
                }

                // This runs after the missing-list branch, so {"success":true,"result":{}} still
                // ends with success true and no games set.
                if (jsonObject.optBoolean("success")) {
                    resp.setSuccess(true);
                }

                if (!jsonObject.optString("message").equals("")) {
                    resp.setErrorMessage(jsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            // Null input, malformed JSON and anything the base check throws all arrive here; the
            // flags read earlier stay set.
            e.printStackTrace();
            resp.setSuccess(false);
        }
        return resp;
    }
}
