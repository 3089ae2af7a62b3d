/*
 * Builds the POST request for the help service; the token is appended directly to the HELP path,
 * with no separator added here.
 */
package com.zenmeren.wikiquiz.webservices.services.help;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class HelpRequest extends BaseRequest {

    public HelpRequest(String token) {
        setId("HELP");
        setMethod("POST");
        setUrl(ServiceResources.Path.HELP + token);
    }
}
