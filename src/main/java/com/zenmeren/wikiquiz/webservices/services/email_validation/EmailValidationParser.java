/*
 * Turns the email validation reply into an EmailValidationResponse. The string "503" flags
 * maintenance, and a JSON body sets the logout, version error, success and message fields. Any
 * exception, including the one raised for a null body, is caught and leaves the response
 * unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.email_validation;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Parsea la respuesta del servicio
 */
public class EmailValidationParser extends BaseParser<EmailValidationResponse> {

	@Override
	public EmailValidationResponse parse(String content) {
		EmailValidationResponse response = new EmailValidationResponse();
		try {
			if (content != null && content.equals(HttpURLConnection.HTTP_UNAVAILABLE + "")) {
				response.setAppInMainteinance(true);
			} else {
				if (content != null) {
					JSONObject jsonObject;
					jsonObject = new JSONObject(content);

					// Check if logout necessary
					response.setLogout(jsonObject.optBoolean("logout", false));

					// Both flags are stored before checkResponseError, so they stay recorded if a
					// later step throws.
					response.setVersionError(jsonObject.optBoolean("version_error", false));

					super.checkResponseError(jsonObject);

					// Success is written both ways here, so a missing or false flag gives an
					// unsuccessful response.
					if (jsonObject.optBoolean("success")) {
						response.setSuccess(true);
					} else {
						response.setSuccess(false);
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
