/*
 * Declares a single redirect call that carries terms, policy and marketing flags.
 */
package com.zenmeren.wikiquiz.login;

public interface GdprCallback {

    void redirect(boolean termsFlag, boolean policyFlag, boolean marketingFlag);

}
