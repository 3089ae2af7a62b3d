package com.zenmeren.wikiquiz.webservices.services.challengeshistory;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Gets the challenges history of the current user
 */
public class ChallengesHistoryRequest extends BaseRequest {

    /**
     * Constructor
     *
     * @param worldtoken token of the user
     */
    public ChallengesHistoryRequest(String worldtoken, int offset, int limit) {
        super();
        setId("CHALLENGES_HISTORY");
        setMethod("POST");
        setUrl(ServiceResources.Path.CHALLENGES_HISTORY);
        // Cached, so repeated pages with the same offset and limit may be served without a new
        // call.
        setCacheable(true);

        //Request content
        addJSONContent("world_token", worldtoken);
        // Limit and offset page through the history; their bounds are left to the server.
        addJSONContent("limit", limit);
        addJSONContent("offset", offset);
    }
}
