/*
 * Reads the JSON reply of the remember-password service into a RememberPasswordResponse, setting
 * the maintenance, version_error, logout, success and message fields; a null reply or any
 * exception ends with success false.
 */
package com.zenmeren.wikiquiz.webservices.services.rememberpassword;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class RememberPasswordParser extends BaseParser<RememberPasswordResponse>
{
    @Override
    public RememberPasswordResponse parse(String response)
    {
        RememberPasswordResponse rememberPasswordResponse = new RememberPasswordResponse();

        try
        {
            if (response != null && response.equals("503"))
            {
                rememberPasswordResponse.setAppInMainteinance(true);
            }
            else
            {
                // Throwing here routes a null reply into the catch below, so it ends as
                // unsuccessful rather than returning defaults.
                if (response == null)
                {
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }
                JSONObject json = new JSONObject(response);

                checkResponseError(json);

                // These flags are read after checkResponseError, so if that call throws they stay
                // unset.
                rememberPasswordResponse.setVersionError(json.optBoolean("version_error", false));
                rememberPasswordResponse.setLogout(json.optBoolean("logout", false));
                rememberPasswordResponse.setMessage(json.optString("message", ""));

                if (json.optBoolean("success"))
                {
                    rememberPasswordResponse.setSuccess(true);
                }

                // The same message is stored as the error message only when it is non-empty;
                // success is never set false on this path and is only left at its initial value.
                if (!json.optString("message").equals(""))
                {
                    rememberPasswordResponse.setErrorMessage(json.optString("message"));
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            rememberPasswordResponse.setSuccess(false);
        }

        return rememberPasswordResponse;
    }
}
