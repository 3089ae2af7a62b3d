/*
 * Holds the assessment-info result: a tries count and a game-completed flag on top of the common
 * response fields, both filled in by AssessmentInfoParser.
 */
package com.zenmeren.wikiquiz.webservices.services.assessmentinfo;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class AssessmentInfoResponse extends BaseResponse {
	private int tries;
	private boolean gameCompleted;

	public void setTries(int tries) {
		this.tries = tries;
	}
	public int getTries() {
		return tries;
	}
	public void setGameCompleted(boolean gameCompleted) {
		this.gameCompleted = gameCompleted;
	}
	
	public boolean getGameCompleted() {
		return gameCompleted;
	}

}
