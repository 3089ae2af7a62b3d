/*
 * Parses a GDPR policy reply into a LegalGdpr, picking the source and the response slot by
 * policyType, which callers set before parse. Type 0 fills the privacy-policy slot from result
 * through JsonUtils.getLegalPrivacyPolicyGdpr; any other type fills the data-use slot from
 * data.use_policy through getLegalUseDataPolicyGdpr. The other slot is left null.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.LegalGdpr;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class GetLegalGdprParser extends BaseParser<GetLegalGdprResponse> {


    /**
     * Defaults to 0, so the privacy-policy shape is parsed unless setPolicyType is called first.
     */
    private int policyType;

    @Override
    public GetLegalGdprResponse parse(String worldId) {
        GetLegalGdprResponse response = new GetLegalGdprResponse();
        try {
            if (worldId != null && worldId.equals("503"))
                response.setAppInMainteinance(true);
            else {
                if (worldId != null) {
                    JSONObject data = new JSONObject(worldId);
                    // Logout and version_error are kept even if checkResponseError throws, since
                    // the catch returns this same response.
                    response.setLogout(data.optBoolean("logout", false));
                    response.setVersionError(data.optBoolean("version_error", false));

                    super.checkResponseError(data);

                    JSONObject gdprInfo;
                    if(policyType == 0) {
                        gdprInfo = data.optJSONObject("result");
                    }
                    else
                        gdprInfo = data.optJSONObject("data").optJSONObject("use_policy");

                    if (gdprInfo != null) {
                        if(policyType == 0) {
                            LegalGdpr legalGdpr = new LegalGdpr();
                            JsonUtils.getLegalPrivacyPolicyGdpr(legalGdpr, gdprInfo);
                            response.setLegalPrivacyPolicy(legalGdpr);
                        }
                        else{
                            LegalGdpr legalGdpr = new LegalGdpr();
                            JsonUtils.getLegalUseDataPolicyGdpr(legalGdpr,gdprInfo);
                            response.setLegalDataUsePolicy(legalGdpr);
                        }

                        // Success and message are copied only when the policy object was found;
                        // otherwise success is forced false.
                        if (data.optBoolean("success"))
                            response.setSuccess(true);
                        if (!(data.optString("message").equals("")))
                            response.setErrorMessage(data.optString("message"));
                    } else
                        response.setSuccess(false);
                } else
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));

            }

        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
        }
        return response;
    }


    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }
}
