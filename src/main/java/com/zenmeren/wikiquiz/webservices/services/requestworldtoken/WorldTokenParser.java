/*
 * Parses the world token service reply into a WorldTokenResponse. The text "503" flags
 * maintenance, a null reply is turned into an exception, and any JSON reply fills version_error,
 * logout, message and success.
 */
package com.zenmeren.wikiquiz.webservices.services.requestworldtoken;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class WorldTokenParser extends BaseParser<WorldTokenResponse>
{
    @Override
    public WorldTokenResponse parse(String response)
    {
        WorldTokenResponse worldTokenResponse = new WorldTokenResponse();

        try
        {
            if (response != null && response.equals("503"))
            {
                worldTokenResponse.setAppInMainteinance(true);
            }
            else
            {
                // The translated message of this exception is only printed by the catch; the
                // caller just sees success false.
                if (response == null)
                {
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }

                JSONObject json = new JSONObject(response);
                checkResponseError(json);

                // Reached only if checkResponseError returns normally; a throw there skips every
                // flag below.
                worldTokenResponse.setVersionError(json.optBoolean("version_error", false));
                worldTokenResponse.setLogout(json.optBoolean("logout", false));
                worldTokenResponse.setMessage(json.optString("message", ""));

                if (json.optBoolean("success"))
                {
                    worldTokenResponse.setSuccess(true);
                }

                // optString gives "" for a missing key, so errorMessage is set only when the
                // server sent a message.
                if (!json.optString("message").equals(""))
                {
                    worldTokenResponse.setErrorMessage(json.optString("message"));
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            worldTokenResponse.setSuccess(false);
        }

        return worldTokenResponse;
    }
}
