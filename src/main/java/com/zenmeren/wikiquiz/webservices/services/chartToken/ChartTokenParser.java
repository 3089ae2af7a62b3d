/*
 * Reads the chart-token reply into a ChartTokenResponse. A "503" body flags maintenance. Otherwise
 * the JSON gives the logout and version flags, the success flag with its token, and any message.
 * Every exception ends as success false.
 */
package com.zenmeren.wikiquiz.webservices.services.chartToken;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

/**
 * This is the parser for chart token service.
 */
public class ChartTokenParser extends BaseParser<ChartTokenResponse> {

    /**
     * Parses the JSON string and load parameters in the new ChartTokenResponse
     *
     * @param json Json to parse
     * @return ChartTokenResponse with data loaded
     */
    @Override
    public ChartTokenResponse parse(String json) {
        ChartTokenResponse resp = new ChartTokenResponse();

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

                super.checkResponseError(jsonObject);

                // The token is read only on success; otherwise it stays null, and on success a
                // missing token key gives an empty string from optString.
                if (jsonObject.optBoolean("success")) {
                    resp.setSuccess(true);
                    resp.setChartToken(jsonObject.optString("token"));
                }

                if (!jsonObject.optString("message").equals("")) {
                    resp.setErrorMessage(jsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            // This catches a null input (the InvalidObjectException above), malformed JSON and
            // anything the base check throws, and turns each into a failed response.
            e.printStackTrace();
            resp.setSuccess(false);
        }
        return resp;
    }

}
