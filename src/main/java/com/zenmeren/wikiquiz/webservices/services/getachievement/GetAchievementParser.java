/*
 * Parses the get achievement reply into a GetAchievementResponse holding one Achievement. A "503"
 * body flags maintenance. Otherwise the logout and version flags are read, then
 * "result.achievement" is copied into a new Achievement through JsonUtils.getAchievement.
 * Exceptions, including the one for a null body, are caught and leave the response unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.getachievement;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Parsea la respuesta del servicio
 */
public class GetAchievementParser extends BaseParser<GetAchievementResponse> {

	@Override
	public GetAchievementResponse parse(String content) {
		GetAchievementResponse response = new GetAchievementResponse();
		try {
			if (content != null && content.equals(HttpURLConnection.HTTP_UNAVAILABLE + "")) {
				response.setAppInMainteinance(true);
			} else {
				if (content != null) {
					JSONObject jsonObject;
					jsonObject = new JSONObject(content);

					// Check if logout necessary
					response.setLogout(jsonObject.optBoolean("logout", false));

					response.setVersionError(jsonObject.optBoolean("version_error", false));

					super.checkResponseError(jsonObject);

					JSONObject result = null;
					result = jsonObject.optJSONObject("result");
					if (result != null) {
						Achievement achievement = null;
						JSONObject aJson = null;
						aJson = result.optJSONObject("achievement");
						if (aJson != null) {
							achievement = new Achievement();
							JsonUtils.getAchievement(achievement, aJson);
							response.setAchievement(achievement);
						} else {
							// A missing achievement marks failure, yet a top-level "success": true
							// below still sets success. For {"success":true,"result":{}} callers
							// see success with a null achievement.
							response.setSuccess(false);
						}
					}

					if (jsonObject.optBoolean("success")) {
						response.setSuccess(true);
					}

					// Only a non-empty message is stored, since optString returns an empty string
					// when the key is absent.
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
