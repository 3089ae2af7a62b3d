/*
 * Parses the legal-info reply, reading result.legal_info into a LegalInfo through
 * JsonUtils.getLegalInfo. The argument is the raw body: "503" only flags maintenance, while null
 * throws inside the try and is caught as a failure, like malformed JSON.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.LegalInfo;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class GetLegalInfoParser extends BaseParser<GetLegalInfoResponse> {
    @Override
    public GetLegalInfoResponse parse(String worldId) {
        GetLegalInfoResponse response = new GetLegalInfoResponse();
        try {
            if (worldId != null && worldId.equals("503"))
                response.setAppInMainteinance(true);
            else {
                if (worldId != null) {
                    JSONObject data = new JSONObject(worldId);
                    // Logout and version_error are recorded before checkResponseError, so they
                    // survive if that check throws.
                    response.setLogout(data.optBoolean("logout", false));
                    response.setVersionError(data.optBoolean("version_error", false));

                    super.checkResponseError(data);

                    JSONObject result = data.optJSONObject("result");

                    // When result is absent, success and message are not read from the body at
                    // all.
                    if (result != null) {

                        JSONObject legalInfo = result.optJSONObject("legal_info");
                        if (legalInfo != null) {
                            LegalInfo info = new LegalInfo();
                            JsonUtils.getLegalInfo(info, legalInfo);
                            response.setLegalInfo(info);
                            // Success and message are taken from the body only once legal_info was
                            // found; a result without it forces success false.
                            if (data.optBoolean("success"))
                                response.setSuccess(true);
                            if (!(data.optString("message").equals("")))
                                response.setErrorMessage(data.optString("message"));
                        } else
                            response.setSuccess(false);
                    }
                } else
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
        }
        return response;
    }
}
