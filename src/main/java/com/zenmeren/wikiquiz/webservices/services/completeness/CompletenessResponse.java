/*
 * Holds the completeness result that CompletenessParser fills: answer counts, progress, question
 * total and a category list, on top of the flags and message kept by BaseResponse.
 */
package com.zenmeren.wikiquiz.webservices.services.completeness;

import com.zenmeren.wikiquiz.completeness.CompletenessCategory;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

public class CompletenessResponse extends BaseResponse {
	
	/**
	 * Stays null when the reply has no categories array or no result object, so callers must check
	 * before iterating.
	 */
	private List<CompletenessCategory> categories;
	private int incorrectAnswers;
	private int correctAnswers;
	/**
	 * Read as a whole number straight from the result's progress key; no range is enforced here.
	 */
	private int progress;
	private int totalAnswers;
	private int totalQuestions;
	
	public CompletenessResponse() {
		super();
	}

	public List<CompletenessCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<CompletenessCategory> categories) {
		this.categories = categories;
	}

	public int getIncorrectAnswers() {
		return incorrectAnswers;
	}

	public void setIncorrectAnswers(int incorrectAnswers) {
		this.incorrectAnswers = incorrectAnswers;
	}

	public int getCorrectAnswers() {
		return correctAnswers;
	}

	public void setCorrectAnswers(int correctAnswers) {
		this.correctAnswers = correctAnswers;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getTotalAnswers() {
		return totalAnswers;
	}

	public void setTotalAnswers(int totalAnswers) {
		this.totalAnswers = totalAnswers;
	}

	public int getTotalQuestions() {
		return totalQuestions;
	}

	public void setTotalQuestions(int totalQuestions) {
		this.totalQuestions = totalQuestions;
	}

}
