/*
 * Parses the global background reply into a GetGlobalBackgroundResponse: a "503" body only flags
 * maintenance, a null body or bad JSON ends with success false, and otherwise the logout and
 * version flags, the default token from result, success and message are copied.
 */
package com.zenmeren.wikiquiz.webservices.services.globalbackground;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonResources;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

/**
 * Parsea la respuesta del servicio de fondo global.
 */
public class GetGlobalBackgroundParser extends BaseParser<GetGlobalBackgroundResponse> {

	@Override
	public GetGlobalBackgroundResponse parse(String content) {
		GetGlobalBackgroundResponse response = new GetGlobalBackgroundResponse();
		try {
			if (content != null && content.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
				if (content != null) {
					JSONObject json = new JSONObject(content);

					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					super.checkResponseError(json);

					JSONObject result = json.optJSONObject("result");
					// A missing result is not treated as an error: the default token stays null
					// and success depends only on the top-level flag.
					if (result != null) {
						response.setDefaultToken(JsonUtils.getJSONStringCheckingNull(result, JsonResources.GlobalBackground.DEFAULT_TOKEN));
					}

					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}

					// optString gives "" when message is absent, so only a non-empty message is
					// stored.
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
