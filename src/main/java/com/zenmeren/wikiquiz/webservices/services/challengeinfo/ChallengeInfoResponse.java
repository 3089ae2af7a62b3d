/*
 * Carries the outcome of a challenge-info call: the BaseResponse status fields plus the
 * ChallengeGameResume that ChallengeInfoParser fills in.
 */
package com.zenmeren.wikiquiz.webservices.services.challengeinfo;

import com.zenmeren.wikiquiz.play.model.ChallengeGameResume;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Class that represents the information about an specific challenge
 */
public class ChallengeInfoResponse extends BaseResponse {

    /**
     * Challenge information
     */
    private ChallengeGameResume challengeGameResume;

    //////////////////////
    // GETTERS & SETTERS
    /////////////////////

    public ChallengeGameResume getChallengeGameResume() {
        // Stays null when the reply had no result.game object or when parsing failed.
        return challengeGameResume;
    }

    public void setChallengeGameResume(ChallengeGameResume challengeGameResume) {
        this.challengeGameResume = challengeGameResume;
    }
}
