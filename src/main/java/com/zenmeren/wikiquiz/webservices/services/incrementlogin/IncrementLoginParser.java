/*
 * Reads only the generic flags from the increment-login reply: logout, version_error, success and
 * a non-empty message. Unlike the other parsers here it neither calls checkResponseError nor
 * throws on a null body; a null argument returns a response with nothing set here, while malformed
 * JSON is caught and marked unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.incrementlogin;

import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import org.json.JSONObject;

public class IncrementLoginParser extends BaseParser<IncrementLoginResponse> {


    @Override
    public IncrementLoginResponse parse(String worldId) {
        IncrementLoginResponse response = new IncrementLoginResponse();
        try {
            if (worldId != null && worldId.equals("503"))
                response.setAppInMainteinance(true);
            else {
                if (worldId != null) {
                    JSONObject data = new JSONObject(worldId);
                    response.setLogout(data.optBoolean("logout", false));
                    response.setVersionError(data.optBoolean("version_error", false));

                    if (data.optBoolean("success")){
                        response.setSuccess(true);}
                    if (!(data.optString("message").equals("")))
                        response.setErrorMessage(data.optString("message"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
        }
        return response;
    }

}
