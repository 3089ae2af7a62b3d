/*
 * Extracts which policy version the user has accepted from one of two reply shapes, chosen by the
 * policy field that callers set through setPolicy before parse. Policy 0 reads
 * result.accepted_version_privacy_policy as a string; any other value reads
 * data.accepted_version_use_policy.version. The accepted version and message are copied only when
 * the chosen policy object exists, while the success flag is copied regardless.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class GetLegalGdprAnswerParser extends BaseParser<GetLegalGdprAnswerResponse> {

    /**
     * Defaults to 0, so without a setPolicy call the privacy-policy shape is parsed.
     */
    private int policy;

    @Override
    public GetLegalGdprAnswerResponse parse(String worldId) {

        GetLegalGdprAnswerResponse response = new GetLegalGdprAnswerResponse();

        try {

            if (worldId != null && worldId.equals("503"))
                response.setAppInMainteinance(true);

            else {
                if (worldId != null) {

                    JSONObject data = new JSONObject(worldId);
                    response.setLogout(data.optBoolean("logout", false));
                    response.setVersionError(data.optBoolean("version_error", false));

                    super.checkResponseError(data);

                    // Starts empty so that a missing or empty version leaves acceptedVersionPolicy
                    // null rather than set to an empty string.
                    String acceptedVersionId = "";
                    JSONObject legalPolicy;
                    if(policy==0) {
                        legalPolicy = data.optJSONObject("result");
                        if (legalPolicy!=null){
                            acceptedVersionId = legalPolicy.optString("accepted_version_privacy_policy");
                        }
                    }
                    else{
                        JSONObject tmp = data.optJSONObject("data");
                        // Assigned null so the check below sees no policy object when data is
                        // absent.
                        legalPolicy = null;
                        if (tmp!=null)
                            legalPolicy = tmp.optJSONObject("accepted_version_use_policy");
                        if(legalPolicy!=null)
                            acceptedVersionId = legalPolicy.optString("version");
                    }

                    if (data.optBoolean("success"))
                        response.setSuccess(true);

                    // For policy 0 a missing result, and otherwise a missing data or
                    // accepted_version_use_policy object, skips both the message and the version.
                    if (legalPolicy!=null) {

                        if (!(data.optString("message").equals("")))
                            response.setErrorMessage(data.optString("message"));

                        if(!(acceptedVersionId.equals("")))
                            response.setAcceptedVersionPolicy(acceptedVersionId);
                    }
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

    public void setPolicy(int policy) {
        this.policy = policy;
    }
}
