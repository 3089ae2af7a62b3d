/*
 * Turns the raw body of the send-question call into a SendQuestionResponse and never throws. A
 * "503" body marks maintenance. Otherwise the JSON gives the logout, version-error, success and
 * message values, and result gives three counters and the stored question, which JsonUtils turns
 * into a Question. A missing result or question marks failure, and any exception, including the
 * one raised for a null body, sets success to false.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.sendquestion;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class SendQuestionParser extends BaseParser<SendQuestionResponse>
{
	@Override
	public SendQuestionResponse parse(String json)
	{
		SendQuestionResponse response = new SendQuestionResponse();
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
					// Missing or non-numeric counters become Integer.MIN_VALUE rather than 0.
					response.setTotalQuestionPoints(result.optInt("total_question_points", Integer.MIN_VALUE));
					response.setTotalQuestionsAdded(result.optInt("total_questions_added", Integer.MIN_VALUE));
					response.setTotalQuestionReviews(result.optInt("total_question_reviews", Integer.MIN_VALUE));
					// Se recupera la pregunta añadida
					JSONObject questionObject = result.optJSONObject("question");
					// The counters are already stored at this point, so they stay on the response
					// even when the question object is missing and failure is marked.
					if(questionObject!=null){
						Question question = new Question();
						JsonUtils.getQuestion(question, questionObject);
						response.setQuestionAdded(question);
					}else
						response.setSuccess(false);
				}else
					response.setSuccess(false);
				
				// Applied last, so a true top-level success sets success to true even after either
				// missing-object branch marked failure.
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
