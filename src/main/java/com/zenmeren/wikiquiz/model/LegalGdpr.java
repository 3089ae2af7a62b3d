/*
 * Legal information that also carries a policy acceptance value as a string.
 */
package com.zenmeren.wikiquiz.model;

public class LegalGdpr extends LegalInfo {

    private String policyAcceptance;

    public String getPolicyAcceptance() {
        return policyAcceptance;
    }

    public void setPolicyAcceptance(String policyAcceptance) {
        this.policyAcceptance = policyAcceptance;
    }

}
