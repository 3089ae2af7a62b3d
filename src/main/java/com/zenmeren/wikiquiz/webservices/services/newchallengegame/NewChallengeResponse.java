/*
 * Holds the parsed new-challenge result that NewChallengeParser fills in. The numeric fields start
 * at MIN_VALUE sentinels so callers can tell "not set" from real values.
 */
package com.zenmeren.wikiquiz.webservices.services.newchallengegame;

import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;
import java.util.Map;

public class NewChallengeResponse extends BaseResponse {

	private List<Question> questions;

	private QuestionCategory questionCategory;

	/**
	 * Long.MIN_VALUE stays here when the reply had no game object or the parse failed before
	 * "game_id".
	 */
	private long gameId = Long.MIN_VALUE;

	/**
	 * Integer.MIN_VALUE means no opponent points were given, since the parser uses the same value
	 * as its optInt default.
	 */
	private int opponentPoints = Integer.MIN_VALUE;

	private Map<String, Integer> wildcards;


	public List<Question> getQuestions() {
		return questions;
	}


	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}


	public QuestionCategory getQuestionCategory() {
		return questionCategory;
	}


	public void setQuestionCategory(QuestionCategory questionCategory) {
		this.questionCategory = questionCategory;
	}


	public long getGameId() {
		return gameId;
	}


	public void setGameId(long gameId) {
		this.gameId = gameId;
	}



	public int getOpponentPoints() {
		return opponentPoints;
	}


	public void setOpponentPoints(int opponentPoints) {
		this.opponentPoints = opponentPoints;
	}


	public Map<String, Integer> getWildcards() {
		return wildcards;
	}


	public void setWildcards(Map<String, Integer> wildcards) {
		this.wildcards = wildcards;
	}


}
