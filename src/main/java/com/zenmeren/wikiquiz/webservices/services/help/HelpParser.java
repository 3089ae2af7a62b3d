/*
 * Turns the raw body of the help service reply into a HelpResponse, pulling the world_help_screens
 * array into WorldHelpScreen objects through JsonUtils.getHelpScreens. The string argument is
 * either the literal "503", which only flags maintenance, or a JSON object; a null argument throws
 * inside the try and, like any parse error, ends with success false.
 */
package com.zenmeren.wikiquiz.webservices.services.help;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.WorldHelpScreen;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpParser extends BaseParser<HelpResponse> {

    @Override
    public HelpResponse parse(String worldId) {
        HelpResponse response = new HelpResponse();
        try {
            if (worldId != null && worldId.equals("503"))
                response.setAppInMainteinance(true);
            else {
                if (worldId != null) {
                    JSONObject data = new JSONObject(worldId);
                    // Logout and version_error are read before checkResponseError, so they stay on
                    // the returned response even if that check throws into the catch below.
                    response.setLogout(data.optBoolean("logout", false));
                    response.setVersionError(data.optBoolean("version_error", false));

                    super.checkResponseError(data);

                    JSONObject result = data.optJSONObject("result");
                    if (result!=null){
                        JSONArray helpArray = result.optJSONArray("world_help_screens");
                        if (helpArray!=null) {
                            List<WorldHelpScreen> helpScreens = new ArrayList<>();
                            JsonUtils.getHelpScreens(helpScreens, helpArray);
                            response.setHelpScreens(helpScreens);
                        }
                        else{
                            // A result without the array is marked failed here, but a true success
                            // flag in the body, checked next, still sets it back to true.
                            response.setSuccess(false);
                        }
                    }
                    if (data.optBoolean("success"))
                        response.setSuccess(true);
                    if (!(data.optString("message").equals("")))
                        response.setErrorMessage(data.optString("message"));
                }
                else
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }

        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
        }
        return response;
    }
}
