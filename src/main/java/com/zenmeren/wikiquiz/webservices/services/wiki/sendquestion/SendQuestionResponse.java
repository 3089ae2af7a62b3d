/*
 * Holds the three counters and the stored question that SendQuestionParser reads from the result
 * object, on top of the common response flags.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.sendquestion;

import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class SendQuestionResponse extends BaseResponse
{
	/**
	 * The counters are Integer.MIN_VALUE when result lacked the key and 0 when result was missing.
	 */
	private int totalQuestionPoints;
	private int totalQuestionsAdded;
	private int totalQuestionReviews;
	/**
	 * Null unless result contained a question object that was read without an exception.
	 */
	private Question questionAdded;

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

	public Question getQuestionAdded() {
		return questionAdded;
	}

	public void setQuestionAdded(Question questionAdded) {
		this.questionAdded = questionAdded;
	}
}
