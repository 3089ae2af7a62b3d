/*
 * Turns the raw body of the completeness call into a CompletenessResponse and never lets an
 * exception escape. A body of exactly "503" only sets the maintenance flag. Any other body is
 * parsed as JSON and its flags are read, then checkResponseError runs. The optional result object
 * then fills the counts and categories, and success and message are copied last.
 */
package com.zenmeren.wikiquiz.webservices.services.completeness;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.completeness.CompletenessCategory;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompletenessParser extends BaseParser<CompletenessResponse>{

	@Override
	public CompletenessResponse parse(String string) {
		
		CompletenessResponse completenessResponse = new CompletenessResponse();

		try{

			// The maintenance check comes before the null check, so a null body skips it and
			// reaches the throw below.
			if(string != null && string.equals("503")){
				completenessResponse.setAppInMainteinance(true);
			}else{
				if(string == null){
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
				JSONObject jsonObject = new JSONObject(string);
				// These flags are set before checkResponseError runs, so they stay set even if
				// that check throws.
				completenessResponse.setLogout(jsonObject.optBoolean("logout", false));
				completenessResponse.setVersionError(jsonObject.optBoolean("version_error", false));


				super.checkResponseError(jsonObject);
				JSONObject resultJson = jsonObject.optJSONObject("result");
				if(resultJson != null){
					// getInt throws when a key is missing or not numeric. The catch then reports
					// failure, but counts already set stay on the response.
					completenessResponse.setIncorrectAnswers(resultJson.getInt("incorrect_answers"));
					completenessResponse.setCorrectAnswers(resultJson.getInt("correct_answers"));
					completenessResponse.setProgress(resultJson.getInt("progress"));
					completenessResponse.setTotalAnswers(resultJson.getInt("total_answers"));
					completenessResponse.setTotalQuestions(resultJson.getInt("total_questions"));

					JSONArray categoriesJson = resultJson.optJSONArray("categories");
					if(categoriesJson != null){
						ArrayList<CompletenessCategory> completenessCategories = new ArrayList<CompletenessCategory>();
						JsonUtils.getCompletenessCategories(completenessCategories, categoriesJson);

						completenessResponse.setCategories(completenessCategories);
					}
				}

				if(jsonObject.optBoolean("success")){
					completenessResponse.setSuccess(true);
				}
				if(!jsonObject.optString("message").equals("")){
					completenessResponse.setErrorMessage(jsonObject.optString("message"));
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			completenessResponse.setSuccess(false);
		}
		
		return completenessResponse;

	}

	
}
