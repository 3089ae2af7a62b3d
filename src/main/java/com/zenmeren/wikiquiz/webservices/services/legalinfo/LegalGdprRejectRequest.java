/*
 * Builds the request recording rejection of a policy, taking the world token from LoginUtils
 * instead of an argument and always sending it as world_token JSON content.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class LegalGdprRejectRequest extends BaseRequest{

    public LegalGdprRejectRequest(int policyType) {

        String worldToken = LoginUtils.getInstance().getWorldToken();

        // Type 0 POSTs to the fixed rejection path; any other type sends DELETE to the same
        // formatted URL and id that the accept request uses with PUT.
        if(policyType==0) {
            setId("LEGAL_GDPR_REJECTION");
            setMethod("POST");
            setUrl(ServiceResources.Path.LEGAL_GDPR_REJECTION);
        }
        else{
            setId("LEGAL_GDPR_USER_DATA_MODIFY");
            setMethod("DELETE");
            setUrl(String.format(ServiceResources.Path.LEGAL_GDPR_USER_DATA_MODIFY, worldToken));
        }
        addJSONContent("world_token", worldToken);
        setCacheable(true);
    }

}
