/*
 * Turns the achievements service's raw reply into a GetAchievementsResponse: a "503" body marks
 * maintenance, a null body or malformed JSON ends with success false, and otherwise the logout and
 * version flags, the achievements array, success and message are copied in.
 */
package com.zenmeren.wikiquiz.webservices.services.getachievements;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsea la respuesta del servicio
 */
public class GetAchievementsParser extends BaseParser<GetAchievementsResponse> {

	@Override
	public GetAchievementsResponse parse(String content) {
		GetAchievementsResponse response = new GetAchievementsResponse();
		try {
			// HTTP_UNAVAILABLE + "" is the text "503"; that body is not JSON, so it only flags
			// maintenance and nothing else is parsed.
			if (content != null && content.equals(HttpURLConnection.HTTP_UNAVAILABLE + "")) {
				response.setAppInMainteinance(true);
			} else {
				if (content != null) {
					JSONObject jsonObject;
					jsonObject = new JSONObject(content);

					// Check if logout necessary
					response.setLogout(jsonObject.optBoolean("logout", false));

					// Both flags are set before checkResponseError, so they are kept even if that
					// check throws and the catch clears success.
					response.setVersionError(jsonObject.optBoolean("version_error", false));

					super.checkResponseError(jsonObject);

					JSONObject result = null;
					result = jsonObject.optJSONObject("result");
					if (result != null) {
						JSONArray achievementsJson = result.optJSONArray("achievements");
						if (achievementsJson != null) {
							ArrayList<Achievement> achievements = new ArrayList<Achievement>();
							JsonUtils.getAchievements(achievements, achievementsJson);
							response.setAchievements(achievements);
						} else {
							// A result without an achievements array marks failure, but a
							// top-level success true below overrides it:
							// {"success":true,"result":{}} ends with success true and null
							// achievements.
							response.setSuccess(false);
						}
					}

					if (jsonObject.optBoolean("success")) {
						response.setSuccess(true);
					}

					if (!jsonObject.optString("message").equals("")) {
						response.setErrorMessage(jsonObject.optString("message"));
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
