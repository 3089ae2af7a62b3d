/*
 * Declares what an implementer supplies to drive a review over Question objects: start, load the
 * list, show one by position, advance or pass, finish, and return the QuestionRevision list.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.wikiquiz.model.QuestionRevision;

import java.util.ArrayList;
import java.util.List;

public interface IReviewManager {
	
	public void initReview();

	public void passQuestion();

	public void setReviewQuestions(ArrayList<Question> qList);

	public void showQuestion(int position);

	public void nextQuestion();

	public void finishReview();

	public List<QuestionRevision> getQuestionRevisions();

}
