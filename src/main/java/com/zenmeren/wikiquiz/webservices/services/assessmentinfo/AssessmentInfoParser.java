/*
 * Turns the text body of the assessment-info call into an AssessmentInfoResponse holding a tries
 * count and a game-completed flag. Null content and every exception thrown during parsing are
 * caught, so the method returns a response with success false instead of throwing.
 */
package com.zenmeren.wikiquiz.webservices.services.assessmentinfo;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class AssessmentInfoParser extends BaseParser<AssessmentInfoResponse> {
	@Override
	public AssessmentInfoResponse parse(String content) {
		AssessmentInfoResponse response = new AssessmentInfoResponse();
		try {

			// The exact body "503" is reported as maintenance, and JSON parsing is skipped.
			if (content != null && content.equals("503")) {
				response.setAppInMainteinance(true);
			} else {

				if (content != null) {
					JSONObject json = new JSONObject(content);

					// These flags are read before checkResponseError, so they stay set on the
					// returned response if that check throws.
					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					super.checkResponseError(json);

					JSONObject jsonResult = json.optJSONObject("result");
					if (jsonResult != null) {
						// getInt and getBoolean throw when the key is missing, and the catch turns
						// that into success false.
						response.setTries(jsonResult.getInt("tries"));
						response.setGameCompleted(jsonResult.getBoolean("game_completed"));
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
