/*
 * Parses a category ranking reply by handing the whole result object to the RankingInfo
 * constructor and storing what it builds. A 503 body only flags maintenance, and any exception,
 * including one from that constructor, is caught and marks the response failed.
 */
package com.zenmeren.wikiquiz.webservices.services.rankingcategory;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.ranking.model.RankingInfo;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class RankingCategoryParser extends BaseParser<RankingCategoryResponse> {

	/**
	 * Analiza el json de respuesta del ranking de una categoría
	 * 
	 * @param responseBody
	 *            String con el contenido de la respuesta recibida
	 * 
	 * @return RankingCategoryResponse con el resultado
	 */
	@Override
	public RankingCategoryResponse parse(String responseBody) {
		RankingCategoryResponse response = new RankingCategoryResponse();
		try {
			if (responseBody != null && responseBody.equals("503")) { // Mantenimiento
				response.setAppInMainteinance(true);
			} else {
				if (responseBody == null) {
					// Sends a null body to the catch below.
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				} else {
					JSONObject json = new JSONObject(responseBody);

					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					super.checkResponseError(json);

					JSONObject jsonResult = json.optJSONObject("result");
					if (jsonResult != null) {
						response.setRankingInfo(new RankingInfo(jsonResult));
					} else {
						// A missing result clears success, but a true success field below still
						// sets it back.
						response.setSuccess(false);
					}

					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}
					if (!json.optString("message").equals("")) {
						response.setErrorMessage(json.optString("message"));
					}
				}
			}
		} catch (Exception ex) {
			// Catching here keeps parse from throwing; the logout and version flags already read
			// stay set.
			ex.printStackTrace();
			response.setSuccess(false);
		}

		return response;
	}
}
