/*
 * Parses the profile call into a BaseProfileResponse whose User is filled by JsonUtils.getUser
 * from the result.user object. The body "503" means maintenance, while null content and parse
 * errors are caught and end in success false.
 */
package com.zenmeren.wikiquiz.webservices.services.baseprofile;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class BaseProfileParser extends BaseParser<BaseProfileResponse> {
	@Override
	public BaseProfileResponse parse(String content) {
		BaseProfileResponse response = new BaseProfileResponse();
		try {

			if (content != null && content.equals("503")) {
				response.setAppInMainteinance(true);
			} else {

				if (content != null) {
					JSONObject json = new JSONObject(content);

					// Here the error check runs before logout and version_error are read, so if it
					// throws, those flags keep their defaults.
					super.checkResponseError(json);

					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					JSONObject jsonResult = json.optJSONObject("result");

					if (jsonResult != null) {
						JSONObject jsonUser = jsonResult.optJSONObject("user");

						if (jsonUser != null) {
							User user = new User();
							JsonUtils.getUser(user, jsonUser);
							response.setUser(user);
						} else {
							// A result without a user object marks failure, but a top-level
							// success of true, read below, sets it back to true.
							response.setSuccess(false);
						}
					}

					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}

					// optString returns an empty string when message is absent, so only a
					// non-empty server message is copied.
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
