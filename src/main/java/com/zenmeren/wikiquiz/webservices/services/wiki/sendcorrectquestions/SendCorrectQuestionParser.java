/*
 * Turns the raw body of the send-correct-question call into a SendCorrectQuestionResponse and
 * never throws. A "503" body marks maintenance. Otherwise the JSON gives the logout,
 * version-error, success and message values, and result gives six counters. A missing result marks
 * failure, and any exception, including the one raised for a null body, sets success to false.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.sendcorrectquestions;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class SendCorrectQuestionParser extends BaseParser<SendCorrectQuestionResponse>
{
	@Override
	public SendCorrectQuestionResponse parse(String json)
	{
		SendCorrectQuestionResponse response = new SendCorrectQuestionResponse();
		try
		{
			if(json != null && json.equals("503"))
				response.setAppInMainteinance(true);
			else
			{
				//Si el json es nulo lanzamos la excepción
				if(json == null)
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				JSONObject jsonObj = new JSONObject(json);
				response.setLogout(jsonObj.optBoolean("logout", false));
				response.setVersionError(jsonObj.optBoolean("version_error", false));
				
				super.checkResponseError(jsonObj);
				JSONObject result = jsonObj.optJSONObject("result");
				if(result != null){
					// optInt falls back to Integer.MIN_VALUE when a key is absent or not numeric,
					// so a missing counter reads as Integer.MIN_VALUE rather than 0.
					response.setTotalQuestionPoints(result.optInt("total_question_points", Integer.MIN_VALUE));
					response.setTotalQuestionsAdded(result.optInt("total_questions_added", Integer.MIN_VALUE));
					response.setTotalQuestionReviews(result.optInt("total_question_reviews", Integer.MIN_VALUE));
					response.setUserPoints(result.optInt("user_points", Integer.MIN_VALUE));
					response.setCorrectQuestions(result.optInt("correct_questions", Integer.MIN_VALUE));
					response.setIncorrectQuestions(result.optInt("incorrect_questions", Integer.MIN_VALUE));
				}else
					response.setSuccess(false);
				
				// Runs after the result branch, so a true top-level success sets success to true
				// even when result was missing.
				if(jsonObj.optBoolean("success")){
					response.setSuccess(true);
				}
				
				if(!jsonObj.optString("message").equals("")){
					response.setErrorMessage(jsonObj.optString("message"));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			response.setSuccess(false);
		}
		return response;
	}
}
