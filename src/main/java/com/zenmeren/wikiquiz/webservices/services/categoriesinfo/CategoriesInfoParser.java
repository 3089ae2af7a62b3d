/*
 * Parses the categories-info call into the shared CategoriesResponse type, building the category
 * list from the categories_user array through JsonUtils.getCategories and keeping the raw result
 * text. The body "503" means maintenance. Null content throws a translated InvalidObjectException,
 * which is caught like any parse error, so the caller gets a response with success false instead
 * of an exception.
 */
package com.zenmeren.wikiquiz.webservices.services.categoriesinfo;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesInfoParser extends BaseParser<CategoriesResponse> {
	@Override
	public CategoriesResponse parse(String content) {
		CategoriesResponse response = new CategoriesResponse();
		try {

			if (content != null && content.equals("503")) {
				response.setAppInMainteinance(true);
			} else {

				if (content != null) {
					JSONObject json = new JSONObject(content);

					// These flags are read before checkResponseError so they are kept if that
					// check throws.
					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					super.checkResponseError(json);

					JSONObject jsonResult = json.optJSONObject("result");
					if (jsonResult != null) {
						JSONArray jsonQuestionCategories = jsonResult.optJSONArray("categories_user");
						response.setResponseHttp(jsonResult.toString());

						if (jsonQuestionCategories != null) {
							ArrayList<QuestionCategory> questionCategories = new ArrayList<QuestionCategory>();
							JsonUtils.getCategories(questionCategories, jsonQuestionCategories);
							response.setQuestionCategories(questionCategories);
						} else {
							// An absent categories_user array marks failure, though a top-level
							// success of true, read below, turns it back on.
							response.setSuccess(false);
						}
					}

					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}

					// Only a non-empty message is stored, because optString returns an empty
					// string for a missing key.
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
