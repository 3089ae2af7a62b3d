/*
 * Holds the accepted policy version string set by GetLegalGdprAnswerParser; it stays null when the
 * reply had no policy object or an empty version.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class GetLegalGdprAnswerResponse extends BaseResponse {

    private String acceptedVersionPolicy;

    public void setAcceptedVersionPolicy(String acceptedVersionPolicy){
        this.acceptedVersionPolicy =acceptedVersionPolicy;
    }

    public String getAcceptedVersionPolicy(){
        return acceptedVersionPolicy;
    }
}
