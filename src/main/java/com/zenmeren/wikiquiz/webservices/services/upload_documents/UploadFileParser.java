/*
 * Parses the file upload reply. "503" sets maintenance and a null body leaves the response
 * untouched. Otherwise result.url is copied along with the common flags and message. Any exception
 * is printed and forces success to false.
 */
package com.zenmeren.wikiquiz.webservices.services.upload_documents;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import org.json.JSONObject;

public class UploadFileParser extends BaseParser<UploadFileResponse> {

	@Override
	public UploadFileResponse parse(final String json) {

		final UploadFileResponse response = new UploadFileResponse();
		try {

			if (json != null && json.equals("503")) {
				response.setAppInMainteinance(true);
			} else if (json != null) {
				final JSONObject o = new JSONObject(json);

				// Check for error messages
				super.checkResponseError(o);

				final JSONObject resultObject = o.optJSONObject("result");
				if (resultObject != null) {
					// optString gives "" when "url" is missing, so an empty url means the server
					// returned none.
					response.setUrl(resultObject.optString("url"));
					LogUtils.d("UploadFileParse, UPLOAD_DOCUMENTS_RESPONSE: ", resultObject.toString());
				}

				response.setVersionError(o.optBoolean("version_error", false));

				response.setLogout(o.optBoolean("logout", false));
				// Success is only ever set true here; a false or absent flag keeps the new
				// response's default.
				if (o.optBoolean("success"))
					response.setSuccess(true);

				// Keep the server's error message, if any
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
