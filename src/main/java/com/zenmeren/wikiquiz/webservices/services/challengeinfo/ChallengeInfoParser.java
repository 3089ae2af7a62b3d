/*
 * Turns the raw reply for one challenge into a ChallengeInfoResponse and never lets an exception
 * escape. A literal "503" body only marks maintenance. Any other body is read as JSON for the
 * logout and version flags, an optional result.game object that JsonUtils converts into a
 * ChallengeGameResume, the success flag and a message. A null body or malformed JSON ends as
 * success false.
 */
package com.zenmeren.wikiquiz.webservices.services.challengeinfo;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.play.model.ChallengeGameResume;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

/**
 * This is the parser for challenge info service.
 */
public class ChallengeInfoParser extends BaseParser<ChallengeInfoResponse> {

    /**
     * Parses the JSON string and load parameters in the new ChallengeInfoResponse
     *
     * @param json Json to parse
     * @return ChallengeInfoResponse with data loaded
     */
    @Override
    public ChallengeInfoResponse parse(String json) {
        ChallengeInfoResponse resp = new ChallengeInfoResponse();

        try {
            // The plain string "503" is checked before parsing because it is not a JSON object; in
            // that case no other field of the response is touched.
            if (json != null && json.equals("503")) {
                resp.setAppInMainteinance(true);
            } else {
                JSONObject jsonObject;
                if (json != null) {
                    jsonObject = new JSONObject(json);
                } else {
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }

                // These flags are read before the base-class check, so the response returned from
                // the catch block still carries them if a later step throws.
                resp.setLogout(jsonObject.optBoolean("logout", false));
                resp.setVersionError(jsonObject.optBoolean("version_error", false));

                super.checkResponseError(jsonObject);

                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    JSONObject game = result.optJSONObject("game");
                    if (game != null) {
                        ChallengeGameResume challengeGameResume = new ChallengeGameResume();
                        JsonUtils.getChallengeGameResume(challengeGameResume, game);
                        resp.setChallengeGameResume(challengeGameResume);
                    } else {
                        resp.setSuccess(false);
                    }
                }

                // A top-level success of true replaces the false set above, so
                // {"success":true,"result":{}} yields success true with a null resume.
                if (jsonObject.optBoolean("success")) {
                    resp.setSuccess(true);
                }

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
