package com.zenmeren.wikiquiz.webservices.services.challengespending;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Gets the challenges pendings of the current user
 */
public class ChallengesPendingRequest extends BaseRequest {

    /**
     * Constructor
     *
     * @param worldtoken token of the user
     */
    public ChallengesPendingRequest(String worldtoken) {
        super();
        setId("CHALLENGES_PENDING");
        setMethod("POST");
        // The token is appended to the path directly, with no separator, and no body is sent.
        setUrl(ServiceResources.Path.CHALLENGES_PENDING + worldtoken);
        setCacheable(true);
    }
}
