/*
 * Turns the reply to the token update call into an UpdateSNSTokenResponse. The literal body "503"
 * marks maintenance; otherwise the JSON flags and message are copied across. Any exception during
 * parsing is printed and sets success to false.
 */
package com.zenmeren.wikiquiz.webservices.services.snsupdatetoken;

import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import org.json.JSONObject;

public class UpdateSNSTokenParser extends BaseParser<UpdateSNSTokenResponse> {
	@Override
	public UpdateSNSTokenResponse parse(String json) {

		final UpdateSNSTokenResponse response = new UpdateSNSTokenResponse();
		try {

			if (json.equals("503")) {
				response.setAppInMainteinance(true);
			} else if (json != null) {
				final JSONObject o = new JSONObject(json);
				response.setLogout(o.optBoolean("logout", false));
				response.setVersionError(o.optBoolean("version_error", false));

				if (o.optBoolean("success"))
					response.setSuccess(true);

				// optString returns "" for a missing key, so only a non-empty message is kept.
				if (!o.optString("message").equals(""))
					response.setErrorMessage(o.optString("message"));

			}

		} catch (final Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
		}

		return response;
	}

}
