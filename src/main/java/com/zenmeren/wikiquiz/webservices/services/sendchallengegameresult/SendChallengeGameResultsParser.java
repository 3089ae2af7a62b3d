/*
 * Converts the reply sent after a challenge game into a SendChallengeGameResultsResponse. After
 * the "503" maintenance check and a null guard, the JSON is read in a fixed order: logout, then
 * checkResponseError, then version_error, then result.game. JsonUtils copies result.game into a
 * new ChallengeGameResume, and success and message are applied last.
 */
package com.zenmeren.wikiquiz.webservices.services.sendchallengegameresult;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.play.model.ChallengeGameResume;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class SendChallengeGameResultsParser extends BaseParser<SendChallengeGameResultsResponse>
{
    @Override
    public SendChallengeGameResultsResponse parse(String response)
    {
        SendChallengeGameResultsResponse sendChallengeResultsResponse = new SendChallengeGameResultsResponse();

        try
        {
            if (response != null && response.equals("503"))
            {
                sendChallengeResultsResponse.setAppInMainteinance(true);
            }
            else
            {
                if (response == null)
                {
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }

                JSONObject json = new JSONObject(response);

                // logout is read before checkResponseError, so it is kept even when that call
                // throws, while version_error after it is not.
                sendChallengeResultsResponse.setLogout(json.optBoolean("logout", false));

                checkResponseError(json);

                sendChallengeResultsResponse.setVersionError(json.optBoolean("version_error", false));

                JSONObject result = json.optJSONObject("result");
                if (result != null)
                {
                    JSONObject game = result.optJSONObject("game");
                    if (game != null)
                    {
                        // JsonUtils fills the fresh object in place; it is attached only when
                        // result.game is a JSON object.
                        ChallengeGameResume challengeGameResume = new ChallengeGameResume();
                        JsonUtils.getChallengeGameResume(challengeGameResume, game);
                        sendChallengeResultsResponse.setChallengeGameResume(challengeGameResume);
                    }
                    else
                    {
                        sendChallengeResultsResponse.setSuccess(false);
                    }
                }
                else
                {
                    sendChallengeResultsResponse.setSuccess(false);
                }

                // A true success field overrides the false set above when result or game is
                // missing, so {"success":true} succeeds with a null resume.
                if (json.optBoolean("success"))
                {
                    sendChallengeResultsResponse.setSuccess(true);
                }

                if (!json.optString("message").equals(""))
                {
                    sendChallengeResultsResponse.setErrorMessage(json.optString("message"));
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            sendChallengeResultsResponse.setSuccess(false);
        }

        return sendChallengeResultsResponse;
    }
}
