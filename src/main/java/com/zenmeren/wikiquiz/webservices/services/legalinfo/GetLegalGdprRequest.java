/*
 * Builds a cacheable POST for the GDPR policy text; type 0 uses the fixed LEGAL_GDPR path, any
 * other type appends the token to LEGAL_USER_DATA. Both send world_token as JSON content, and
 * GetLegalGdprParser uses the same 0-versus-other split.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class GetLegalGdprRequest extends BaseRequest {

    public GetLegalGdprRequest(String worldToken, int policyType) {
        setCacheable(true);

        if(policyType==0) {
            setMethod("POST");
            setId("LEGAL_GDPR");
            setUrl(ServiceResources.Path.LEGAL_GDPR);
            addJSONContent("world_token", worldToken);

        }
        else{
            setMethod("POST");
            setId("LEGAL_USER_DATA");
            setUrl(ServiceResources.Path.LEGAL_USER_DATA + worldToken);
            addJSONContent("world_token", worldToken);
        }
    }
}
