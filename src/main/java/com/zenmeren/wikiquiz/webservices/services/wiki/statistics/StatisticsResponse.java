/*
 * Holds the counters and points parsed from a statistics reply, on top of whatever BaseResponse
 * carries. StatisticsParser fills each field from the matching key under "result". If that object
 * is absent, the fields keep Java's default of zero. Callers read them through the getters.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.statistics;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class StatisticsResponse extends BaseResponse {

	/**
	 * Each counter also defaults to zero when its own key is missing from the reply, because the
	 * parser reads it with optInt and a fallback of 0.
	 */
	private int totalQuestionPoints;
	private int totalQuestionsAdded;
	private int totalQuestionReviews;
	private int totalQuestionAccepted;
	/**
	 * Filled from "total_questions_pending". That is a different key from the one behind
	 * totalPendingQuestions, and the two values are never combined.
	 */
	private int totalQuestionPending;
	private int totalQuestionReject;
	private int totalQuestionCreatedPoints;
	private int totalQuestionReviewPoints;
	/**
	 * This is the only non-integer counter. The parser reads it from the
	 * "total_questions_added_median" key with optDouble, falling back to 0.
	 */
	private double totalQuestionAddedAverage;
	/**
	 * Filled from the "total_pending_questions" key.
	 */
	private int totalPendingQuestions;

	public StatisticsResponse() {
		super();
	}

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

	public int getTotalQuestionAccepted() {
		return totalQuestionAccepted;
	}

	public void setTotalQuestionAccepted(int totalQuestionAccepted) {
		this.totalQuestionAccepted = totalQuestionAccepted;
	}

	public int getTotalQuestionPending() {
		return totalQuestionPending;
	}

	public void setTotalQuestionPending(int totalQuestionPending) {
		this.totalQuestionPending = totalQuestionPending;
	}

	public int getTotalQuestionReject() {
		return totalQuestionReject;
	}

	public void setTotalQuestionReject(int totalQuestionReject) {
		this.totalQuestionReject = totalQuestionReject;
	}

	public int getTotalQuestionCreatedPoints() {
		return totalQuestionCreatedPoints;
	}

	public void setTotalQuestionCreatedPoints(int totalQuestionCreatedPoints) {
		this.totalQuestionCreatedPoints = totalQuestionCreatedPoints;
	}

	public int getTotalQuestionReviewPoints() {
		return totalQuestionReviewPoints;
	}

	public void setTotalQuestionReviewPoints(int totalQuestionReviewPoints) {
		this.totalQuestionReviewPoints = totalQuestionReviewPoints;
	}

	public double getTotalQuestionAddedAverage() {
		return totalQuestionAddedAverage;
	}

	public void setTotalQuestionAddedAverage(double totalQuestionAddedAverage) {
		this.totalQuestionAddedAverage = totalQuestionAddedAverage;
	}

	public int getTotalPendingQuestions() {
		return totalPendingQuestions;
	}

	public void setTotalPendingQuestions(int totalPendingQuestions) {
		this.totalPendingQuestions = totalPendingQuestions;
	}

}
