/*
 * Has separate slots for the privacy policy and the data-use policy; GetLegalGdprParser fills at
 * most one per parse, depending on its policyType, so the other getter returns null.
 */
package com.zenmeren.wikiquiz.webservices.services.legalinfo;

import com.zenmeren.wikiquiz.model.LegalGdpr;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class GetLegalGdprResponse extends BaseResponse {

    private LegalGdpr legalPrivacyPolicy;
    private LegalGdpr legalDataUsePolicy;

    public LegalGdpr getLegalPrivacyPolicy() {
        return legalPrivacyPolicy;
    }

    public LegalGdpr getLegalDataUsePolicy() {
        return legalDataUsePolicy;
    }

    public void setLegalPrivacyPolicy(LegalGdpr legalGdpr) {
        this.legalPrivacyPolicy = legalGdpr;
    }

    public void setLegalDataUsePolicy(LegalGdpr legalGdpr) {
        this.legalDataUsePolicy = legalGdpr;
    }
}
