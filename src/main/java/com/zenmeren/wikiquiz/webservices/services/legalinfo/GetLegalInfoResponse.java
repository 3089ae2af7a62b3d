/*
 * Holds the LegalInfo built by GetLegalInfoParser; it stays null when the reply lacked result or
 * legal_info, or failed to parse.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.model.LegalInfo;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class GetLegalInfoResponse extends BaseResponse {

    private LegalInfo legalInfo;

    public LegalInfo getLegalInfo() {
        return legalInfo;
    }

    public void setLegalInfo(LegalInfo legalInfo) {
        this.legalInfo = legalInfo;
    }
}
