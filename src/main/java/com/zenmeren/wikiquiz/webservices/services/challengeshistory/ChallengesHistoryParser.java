/*
 * Converts the challenges-history reply into a ChallengesHistoryResponse without letting
 * exceptions escape. A "503" body sets the maintenance flag. Otherwise the JSON supplies the
 * logout and version flags, a result.games array that JsonUtils turns into Game objects, the
 * success flag and any message. A null input or malformed JSON is caught and ends with success
 * false.
 */
package com.zenmeren.wikiquiz.webservices.services.challengeshistory;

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
 * This is the parser for challenges history service.
 */
public class ChallengesHistoryParser extends BaseParser<ChallengesHistoryResponse> {

    @Override
    public ChallengesHistoryResponse parse(String json) {
        ChallengesHistoryResponse resp = new ChallengesHistoryResponse();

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

                // These are set ahead of the base check so the catch block still returns them if a
                // later step throws.
                resp.setLogout(jsonObject.optBoolean("logout", false));
                resp.setVersionError(jsonObject.optBoolean("version_error", false));

                super.checkResponseError(jsonObject);

                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    JSONArray jsonGames = result.optJSONArray("games");
                    if (jsonGames != null) {
                        ArrayList<Game> games = new ArrayList<>();
                        JsonUtils.getGames(games, jsonGames);
                        resp.setGames(games);
                    } else {
                        // This false is not final: a top-level success of true below replaces it,
                        // so a result without games can still report success with no game list
                        // set.
                        resp.setSuccess(false);
                    }
                }

                if (jsonObject.optBoolean("success")) {
                    resp.setSuccess(true);
                }

                // optString yields an empty string when message is absent, so the error message is
                // only set when the server sent text.
                if (!jsonObject.optString("message").equals("")) {
                    resp.setErrorMessage(jsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp.setSuccess(false);
        }
        return resp;
    }
}
