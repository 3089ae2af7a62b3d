/*
 * Holds the six counters that SendCorrectQuestionParser reads from the result object, on top of
 * the common response flags.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.sendcorrectquestions;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class SendCorrectQuestionResponse extends BaseResponse
{
	/**
	 * Each counter is Integer.MIN_VALUE when result was present but lacked the key, and keeps the
	 * int default of 0 when result was missing or parsing failed before it.
	 */
	private int totalQuestionPoints;
	private int totalQuestionsAdded;
	private int totalQuestionReviews;
	private int userPoints;
	private int correctQuestions;
	private int incorrectQuestions;

	public int getTotalQuestionPoints() {
		return totalQuestionPoints;
	}

	public void setTotalQuestionPoints(int totalQuestionPoints) {
		this.totalQuestionPoints = totalQuestionPoints;
	}

	public int getTotalQuestionsAdded() {
		return totalQuestionsAdded;
	}

	public void setTotalQuestionsAdded(int totalQuestionsAdded) {
		this.totalQuestionsAdded = totalQuestionsAdded;
	}

	public int getTotalQuestionReviews() {
		return totalQuestionReviews;
	}

	public void setTotalQuestionReviews(int totalQuestionReviews) {
		this.totalQuestionReviews = totalQuestionReviews;
	}

	public int getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(int userPoints) {
		this.userPoints = userPoints;
	}

	public int getCorrectQuestions() {
		return correctQuestions;
	}

	public void setCorrectQuestions(int correctQuestions) {
		this.correctQuestions = correctQuestions;
	}
	
	public int getIncorrectQuestions() {
		return incorrectQuestions;
	}

	public void setIncorrectQuestions(int incorrectQuestions) {
		this.incorrectQuestions = incorrectQuestions;
	}
}
