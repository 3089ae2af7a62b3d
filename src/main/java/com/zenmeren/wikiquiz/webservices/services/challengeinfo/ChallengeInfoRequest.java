package com.zenmeren.wikiquiz.webservices.services.challengeinfo;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Gets the information about one challenge
 */
public class ChallengeInfoRequest extends BaseRequest {

    /**
     * Constructor
     *
     * @param worldtoken token of the user
     * @param challengeId id of the challenge
     */
    public ChallengeInfoRequest(String worldtoken, long challengeId) {
        super();
        setId("CHALLENGE_INFO");
        setMethod("POST");
        setUrl(ServiceResources.Path.CHALLENGE_INFO);
        // Not cached, so each lookup reflects the current state of the game.
        setCacheable(false);

        //Request content
        addJSONContent("world_token", worldtoken);
        // The challenge id is sent under the key "game_id".
        addJSONContent("game_id", challengeId);
    }
}
