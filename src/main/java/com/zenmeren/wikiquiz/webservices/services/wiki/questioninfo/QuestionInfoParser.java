/*
 * Turns the raw body of the question-info call into a QuestionInfoResponse and never throws. A
 * "503" body marks maintenance. Otherwise the JSON gives the logout, version-error, success and
 * message values, and result gives the points, median, title and status of one question. Any
 * exception, including the one raised for a null body, sets success to false.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.questioninfo;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.wikiquiz.model.QuestionInfo;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class QuestionInfoParser extends BaseParser<QuestionInfoResponse>
{
	@Override
	public QuestionInfoResponse parse(String json)
	{
		QuestionInfoResponse questionInfoResponse = new QuestionInfoResponse();
		try
		{
			if(json != null && json.equals("503"))
				questionInfoResponse.setAppInMainteinance(true);
			else
			{
				//Si el json es nulo lanzamos la excepción
				if(json == null)
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				JSONObject jsonObj = new JSONObject(json);
				questionInfoResponse.setLogout(jsonObj.optBoolean("logout", false));
				questionInfoResponse.setVersionError(jsonObj.optBoolean("version_error", false));
				
				super.checkResponseError(jsonObj);
				JSONObject result = jsonObj.optJSONObject("result");
				// If result is missing, no QuestionInfo is attached and no failure is flagged
				// here, so success depends only on the top-level flag.
				if(result != null){
					QuestionInfo questionInfo = new QuestionInfo();
					// Unlike the opt calls above, getInt, getDouble, getJSONObject and getString
					// throw when a key is absent or has the wrong type, so one bad field ends in
					// the catch block and no QuestionInfo is attached.
					questionInfo.setPoints(result.getInt("points"));
					// The server's question_median value is stored as the average.
					questionInfo.setAverage(result.getDouble("question_median"));
					JSONObject question = result.getJSONObject("question");
					questionInfo.setTitle(question.getString("title"));
					questionInfo.setStatusType(question.getInt("question_status_type_id"));
					questionInfoResponse.setQuestionInfo(questionInfo);

				}
				
				if(jsonObj.optBoolean("success")){
					questionInfoResponse.setSuccess(true);
				}
				
				if(!jsonObj.optString("message").equals("")){
					questionInfoResponse.setErrorMessage(jsonObj.optString("message"));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			questionInfoResponse.setSuccess(false);
		}
		return questionInfoResponse;
	}
}
