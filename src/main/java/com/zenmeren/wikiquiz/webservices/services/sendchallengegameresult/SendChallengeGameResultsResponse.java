/*
 * Holds the challenge game summary parsed from the results reply, beside the common BaseResponse
 * fields.
 */
package com.zenmeren.wikiquiz.webservices.services.sendchallengegameresult;

import com.zenmeren.wikiquiz.play.model.ChallengeGameResume;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class SendChallengeGameResultsResponse extends BaseResponse
{
    /**
     * Stays null unless the parser found result.game in the reply.
     */
    private ChallengeGameResume challengeGameResume;

    public ChallengeGameResume getChallengeGameResume()
    {
        return challengeGameResume;
    }

    public void setChallengeGameResume(ChallengeGameResume challengeGameResume)
    {
        this.challengeGameResume = challengeGameResume;
    }
}
