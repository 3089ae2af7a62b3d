/*
 * Turns the raw body of the pending-questions call into a PendingQuestionsResponse and never
 * throws. A bare "503" body only marks maintenance. Any other body is parsed as JSON for the
 * logout, version-error, success and message values and for an optional result.questions array,
 * which JsonUtils turns into Question objects. Any exception, including the one raised for a null
 * body, ends with success set to false on whatever has been filled in so far.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.pendingquestions;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingQuestionsParser extends BaseParser<PendingQuestionsResponse>
{
	@Override
	public PendingQuestionsResponse parse(String json)
	{
		PendingQuestionsResponse response = new PendingQuestionsResponse();
		try
		{
			// The "503" check runs before parsing because a bare "503" is not a JSON object and
			// would otherwise end in the catch block.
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
				
				// Runs after logout and version_error are stored, so those flags are already set
				// even if this check throws.
				super.checkResponseError(jsonObj);
				JSONObject result = jsonObj.optJSONObject("result");
				if(result != null){
					// Se recuperan la lista de preguntas pendientes
					JSONArray questionsArray = result.optJSONArray("questions");
					if(questionsArray != null){
						ArrayList<Question> questions = new ArrayList<Question>();
						JsonUtils.getQuestions(questions, questionsArray);
						response.setQuestions(questions);
					}
					else
						response.setSuccess(false);
				}
				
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
			// Values stored before the failure, such as logout, stay on the returned response.
			e.printStackTrace();
			response.setSuccess(false);
		}
		return response;
	}
}
