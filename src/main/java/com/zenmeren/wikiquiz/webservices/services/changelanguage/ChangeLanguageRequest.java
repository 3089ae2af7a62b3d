/*
 * Builds a cacheable POST request whose id and URL come from the CHALLENGES_PENDING constants,
 * with the world token appended directly to the path and no JSON body.
 */
package com.zenmeren.wikiquiz.webservices.services.changelanguage;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Change content language.
 */
public class ChangeLanguageRequest extends BaseRequest {

    /**
     * Constructor
     *
     * @param worldtoken token of the user
     */
    public ChangeLanguageRequest(String worldtoken) {
        super();
        setId("CHALLENGES_PENDING");
        setMethod("POST");
        setUrl(ServiceResources.Path.CHALLENGES_PENDING + worldtoken);
        setCacheable(true);
    }
}
