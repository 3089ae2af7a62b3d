/*
 * Holds the parsed documentation-game result that NewDocumentationGameParser fills in: the
 * questions, category, game id, wildcard counts and the id of the document the game came from.
 */
package com.zenmeren.wikiquiz.webservices.services.newdocumentationgame;

import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.HashMap;
import java.util.List;

public class NewDocumentationGameResponse extends BaseResponse {

	private List<Question> questions;

	private QuestionCategory questionCategory;

	/**
	 * Long.MIN_VALUE marks that no "game_id" was parsed.
	 */
	private long gameId = Long.MIN_VALUE;

	/**
	 * This defaults to 0, the same value optLong gives for an absent "document_id", so a missing
	 * id and an id of 0 cannot be told apart.
	 */
	private long documentId;

	private HashMap<String, Integer> wildcards;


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


	public HashMap<String, Integer> getWildcards() {
		return wildcards;
	}


	public void setWildcards(HashMap<String, Integer> wildcards) {
		this.wildcards = wildcards;
	}


	public void setDocumentId(long documentId) {
		this.documentId = documentId;
	}


	public long getDocumentId() {
		return documentId;
	}


}
