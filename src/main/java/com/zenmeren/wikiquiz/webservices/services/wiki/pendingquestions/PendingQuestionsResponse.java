/*
 * Holds pending questions as model.Question objects beside BaseResponse's fields; the list is kept
 * as given and getQuestions returns null until set.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.pendingquestions;

import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena las preguntas pendientes de revision.
 */
public class PendingQuestionsResponse extends BaseResponse {

	private List<Question> questions;

	public List<Question> getQuestions() {
		return questions;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}
}
