/*
 * Parses the documentation service reply into a FoldersResponse holding a Folder tree. A "503"
 * body flags maintenance. Otherwise the "result" object is built into a Folder, registered as the
 * root folder, has its internal document links converted, and is stored together with its JSON
 * text. Any exception, including the one thrown for a null body, is caught and makes the response
 * unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.folders;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Parsea la respuesta del servicio
 */
public class FoldersParser extends BaseParser<FoldersResponse> {

	@Override
	public FoldersResponse parse(String content) {
		FoldersResponse foldersResponse = new FoldersResponse();
		LogUtils.d("FoldersParser, DOCUMENTATION_RESPONSE: ");
		LogUtils.d("FoldersParser, DOCUMENTATION_RESPONSE: ", foldersResponse.toString());

		try {
			if (content != null && content.equals(HttpURLConnection.HTTP_UNAVAILABLE + "")) {
				foldersResponse.setAppInMainteinance(true);
			} else {
				if (content != null) {
					final JSONObject jsonObject = new JSONObject(content);
					// This runs before the flags below are read, so an exception here or while
					// building the folder leaves logout and version error unset by this method.
					super.checkResponseError(jsonObject);

					final JSONObject result = jsonObject.optJSONObject("result");
					if (result != null) {
						final Folder folder = new Folder(result);
						Folder.setRootFolder(folder);
						folder.convertInternalDocLinks();
						foldersResponse.setFolder(folder);
						foldersResponse.setResponseHttp(result.toString());
					}

					foldersResponse.setVersionError(jsonObject.optBoolean("version_error", false));

					// Check if logout necessary
					foldersResponse.setLogout(jsonObject.optBoolean("logout", false));

					// Success is only set true here, and false is set only in the catch block, so
					// a false or missing flag leaves it as the response was created.
					if (jsonObject.optBoolean("success")) {
						foldersResponse.setSuccess(true);
					}

					if (!jsonObject.optString("message").equals("")) {
						foldersResponse.setErrorMessage(jsonObject.optString("message"));
					}
				} else {
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			foldersResponse.setSuccess(false);
		}

		return foldersResponse;
	}
}
