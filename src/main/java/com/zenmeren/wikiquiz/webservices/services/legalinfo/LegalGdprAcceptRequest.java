/*
 * Builds the request recording acceptance of a policy, taking the world token from LoginUtils
 * instead of an argument and always sending it as world_token JSON content.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class LegalGdprAcceptRequest extends BaseRequest{

    public LegalGdprAcceptRequest(int policyType) {

        String worldToken = LoginUtils.getInstance().getWorldToken();

        // Type 0 POSTs to the fixed acceptance path; any other type PUTs to
        // LEGAL_GDPR_USER_DATA_MODIFY with the token filled in by String.format.
        if (policyType == 0) {
            setId("LEGAL_GDPR_ACCEPTANCE");
            setMethod("POST");
            setUrl(ServiceResources.Path.LEGAL_GDPR_ACCEPTANCE);
        } else {
            setId("LEGAL_GDPR_USER_DATA_MODIFY");
            setMethod("PUT");
            setUrl(String.format(ServiceResources.Path.LEGAL_GDPR_USER_DATA_MODIFY, worldToken));
        }
        addJSONContent("world_token", worldToken);
        setCacheable(true);
    }

}
