/*
 * Parses the categories call into a CategoriesResponse. It keeps the result object as raw text and
 * turns its categories array into a QuestionCategory list through JsonUtils.getCategories. The
 * body "503" sets maintenance, while null content and any parse exception are caught and leave
 * success false.
 */
package com.zenmeren.wikiquiz.webservices.services.categories;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesParser extends BaseParser<CategoriesResponse> {
	@Override
	public CategoriesResponse parse(String content) {
		CategoriesResponse response = new CategoriesResponse();
		try {

			if (content != null && content.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
				if (content != null) {
					JSONObject json = new JSONObject(content);

					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					super.checkResponseError(json);

					JSONObject jsonResponse = json.optJSONObject("result");

					if (jsonResponse != null) {
						JSONArray jsonQuestionCategories = jsonResponse.optJSONArray("categories");
						// The raw result JSON is stored before the array is checked, so it is kept
						// even when categories is missing.
						response.setResponseHttp(jsonResponse.toString());

						if (jsonQuestionCategories != null) {
							ArrayList<QuestionCategory> questionCategories = new ArrayList<QuestionCategory>();
							JsonUtils.getCategories(questionCategories, jsonQuestionCategories);
							response.setQuestionCategories(questionCategories);
						} else {
							// A missing categories array marks failure, but a top-level success of
							// true, read below, overrides it. A missing result object leaves
							// success untouched.
							response.setSuccess(false);
						}
					}

					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}

					if (!json.optString("message").equals("")) {
						response.setErrorMessage(json.optString("message"));
					}

				} else {
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
		}
		return response;
	}
}
