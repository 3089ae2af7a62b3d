/*
 * Parses the translations reply. When it holds a "translations" object, it also feeds those
 * strings into the running application and the cache. The version is read first, so the cache
 * records the same number that is set on the response. The nested object is flattened into a
 * String map, the map is added to the application, and the raw object is saved under
 * "TRANSLATIONS". Errors are only printed; success is not reset here.
 */
package com.zenmeren.wikiquiz.webservices.services.translations;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationsParser extends BaseParser<TranslationsResponse> {

	@Override
	public TranslationsResponse parse(String json) {

		final TranslationsResponse response = new TranslationsResponse();
		LogUtils.d(String.valueOf(json));
		try {
			if (json != null && json.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
				if (json == null) {
					// A null body becomes an exception with a translated message, which the catch
					// below prints.
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
				final JSONObject o = new JSONObject(json);

				super.checkResponseError(o);

				if (o != null) {
					// optLong gives 0 when "translation_version" is missing, and that 0 then also
					// becomes the cached version if translations are present.
					response.setTranslationVersion(o.optLong("translation_version"));
					JSONObject trans_object = o.optJSONObject("translations");

					if (trans_object != null) {
						WikiQuizApplication.getCurrent().addTranslationsFromMap(parseJsonTranslationsToMap(trans_object));
						WikiQuizApplicationCache.getInstance().setLastVersionTranslations(response.getTranslationVersion());
						WikiQuizApplicationCache.getInstance().saveJSON("TRANSLATIONS", trans_object);
					}
				}

				response.setVersionError(o.optBoolean("version_error", false));
				response.setLogout(o.optBoolean("logout", false));
				if (o.optBoolean("success")) {
					response.setSuccess(true);
				}

				if (!o.optString("message").equals("")) {
					response.setErrorMessage(o.optString("message"));
				}
			}
		}

		catch (final Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public static HashMap<String, String> parseJsonTranslationsToMap(JSONObject jObject) {
		HashMap<String, String> outMap = new HashMap<String, String>();
		// A key whose value getString rejects is printed and skipped, so the map can hold fewer
		// entries than the object.
		for (Iterator<String> iter = jObject.keys(); iter.hasNext();) {
			String key = iter.next();
			String value;
			try {
				value = jObject.getString(key);
				outMap.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return outMap;
	}
}
