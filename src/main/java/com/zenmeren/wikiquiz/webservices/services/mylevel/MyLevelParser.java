/*
 * Turns the raw server reply for the player's level into a MyLevelResponse, and always returns a
 * response instead of throwing. The exact body "503" only marks maintenance. Otherwise the JSON is
 * read in a fixed order: the logout and version flags, the error check, the progress and level
 * data under "result", and last the top-level success flag and message. Any exception lands in the
 * single catch, which leaves success false.
 */
package com.zenmeren.wikiquiz.webservices.services.mylevel;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.levels.model.CategoryLevel;
import com.zenmeren.wikiquiz.levels.model.Level;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLevelParser extends BaseParser<MyLevelResponse> {

	@Override
	public MyLevelResponse parse(String resultFromServer) {
		MyLevelResponse response = new MyLevelResponse();
		JSONObject jsonObject;

		try {

			// Only the exact string "503" counts as maintenance, and in that case no other field
			// is set.
			if (resultFromServer != null && resultFromServer.equals("503")) {
				response.setAppInMainteinance(true);
			} else {

				if (resultFromServer != null) {

					jsonObject = new JSONObject(resultFromServer);

					response.setLogout(jsonObject.optBoolean("logout", false));

					response.setVersionError(jsonObject.optBoolean("version_error", false));

					// check if is an error response
					super.checkResponseError(jsonObject);

					// The version and logout flags are already stored, so an exception from here
					// on still leaves them on the response.
					JSONObject resultObject = jsonObject.optJSONObject("result");

					if (resultObject != null) {

						// getDouble and getJSONObject throw when "user_progress" or "level" is
						// missing, which jumps to the catch and skips the success override below;
						// "next_level" is optional.
						response.setUserProgress(resultObject.getDouble("user_progress"));

						response.setCurrentLevel(new Level(resultObject.getJSONObject("level")));
                        if (resultObject.has("next_level")) {
                            response.setNextLevel(new Level(resultObject.getJSONObject("next_level")));
                        }

						JSONArray jsonArray = resultObject.optJSONArray("categories");
						if (jsonArray != null) {
							ArrayList<CategoryLevel> categories = new ArrayList<CategoryLevel>();
							JsonUtils.getCategoryLevels(categories, jsonArray);
							response.setCategories(categories);
						} else {
							// This false can still be overridden: a reply with no categories array
							// but "success": true ends up successful.
							response.setSuccess(false);
						}
					}

					if (jsonObject.optBoolean("success")) {
						response.setSuccess(true);
					}

					// optString returns "" for an absent key, so only a non-empty message is
					// stored.
					if (!jsonObject.optString("message").equals("")) {
						response.setErrorMessage(jsonObject.optString("message"));
					}
				} else {
					// A null body is reported only through the stack trace. The translated text is
					// not copied into the response, which just gets success false.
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
