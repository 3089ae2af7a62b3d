/*
 * Holds one question response and turns it into JSON, where the points field carries either the
 * regular or the assessment points depending on the caller's flag.
 */
package com.zenmeren.wikiquiz.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Answer extends BaseAnswer {
	/**
	 * Codes for answer_type: 1 marks the correct choice, 2 to 4 the other choices, 5 running out
	 * of time.
	 */
	public static final int CORRECT_ANSWER = 1;
	public static final int ANSWER_2 = 2;
	public static final int ANSWER_3 = 3;
	public static final int ANSWER_4 = 4;
	public static final int OUT_OF_TIME = 5;

	public JSONObject toJson(boolean isAssessment) {
		JSONObject json = new JSONObject();
		try {
			json.put("question_id", getQuestionId());
			json.put("response_time", getResponseTime());
			json.put("answer_type", getAnswerType());
			
			if(isAssessment == false) {
				json.put("points", getPoints());

			} else {
				json.put("points", getAssessmentPoints());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public String toString(){
		String result = "";
		result = "Question Oid: " + getQuestionId() + " Time: " + getResponseTime() + " Points: " + getPoints() + " AnswerType: " + getAnswerType();
		return result;
	}
}
