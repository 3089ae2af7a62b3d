/*
 * Carries the QuestionInfo that QuestionInfoParser fills in, on top of the common response flags.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.questioninfo;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.wikiquiz.model.QuestionInfo;

public class QuestionInfoResponse extends BaseResponse {

	/**
	 * Stays null when result is missing or when any of its required fields fails to parse.
	 */
	private QuestionInfo questionInfo;

	public QuestionInfo getQuestionInfo() {
		return questionInfo;
	}

	public void setQuestionInfo(QuestionInfo questionInfo) {
		this.questionInfo = questionInfo;
	}
}
