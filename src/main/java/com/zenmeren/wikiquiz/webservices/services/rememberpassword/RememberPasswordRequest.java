/*
 * Builds the uncached POST that asks the server to remember a password, sending just the email in
 * the JSON body under the key "email".
 */
package com.zenmeren.wikiquiz.webservices.services.rememberpassword;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class RememberPasswordRequest extends BaseRequest
{

    public RememberPasswordRequest(String email)
    {
        setId("REMEMBER_PASSWORD");
        setMethod("POST");
        setUrl(ServiceResources.Path.REMEMBER_PASSWORD);
        setCacheable(false);

        addJSONContent("email", email);
    }
}
