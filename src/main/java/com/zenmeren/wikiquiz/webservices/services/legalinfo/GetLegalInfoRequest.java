/*
 * Builds a cacheable GET whose URL is the LEGAL_INFO path with the token appended directly, with
 * no separator added.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class GetLegalInfoRequest extends BaseRequest{

    public GetLegalInfoRequest(String token) {
        setId("LEGAL_INFO");
        setMethod("GET");
        setUrl(ServiceResources.Path.LEGAL_INFO + token);
        setCacheable(true);
    }
}
