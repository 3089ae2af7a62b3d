/*
 * Parses a profile reply into a ProfileResponse holding the total player count, the user, and the
 * user's categories, rankings and groups taken from result. The four parts are read independently:
 * a missing one clears the success flag and the rest are still read. A 503 body only flags
 * maintenance, and every exception is caught so a response is always returned.
 */
package com.zenmeren.wikiquiz.webservices.services.profile;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Ranking;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileParser extends BaseParser<ProfileResponse> {

	/**
	 * Analiza el json de respuesta de la petición del perfil
	 * 
	 * @param responseBody
	 *            String con el contenido de la respuesta recibida
	 * 
	 * @return ProfileResponse con el usuario, sus categorías, rankings y grupos
	 */
	@Override
	public ProfileResponse parse(String responseBody) {
		ProfileResponse response = new ProfileResponse();
		try {
			if (responseBody != null && responseBody.equals("503")) { // Mantenimiento
				response.setAppInMainteinance(true);
			} else {
				if (responseBody == null) {
					// Goes straight to the catch, giving a response with success false and no
					// error message.
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				} else {
					JSONObject json = new JSONObject(responseBody);
					
					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					super.checkResponseError(json);
					
					JSONObject jsonResultn = json.optJSONObject("result");
					if (jsonResultn != null) {
						// getInt throws when total_players is missing or not numeric, which skips
						// the user, categories, rankings and groups and ends in the catch with
						// success false.
						response.setTotalPlayers(jsonResultn.getInt("total_players"));
						
						// Se rellena el objeto de usuario
						JSONObject jsonUser = jsonResultn.optJSONObject("user");
						// A missing user clears success but does not stop the lists below from
						// being parsed.
						if (jsonUser != null) {
							User user = new User();
							JsonUtils.getUser(user, jsonUser);
							response.setUser(user);
						} else {
							response.setSuccess(false);
						}

						// Se rellenan las categorias del usuario
						JSONArray jsonCategories = jsonResultn.optJSONArray("categories");
						if (jsonCategories != null) {
							List<QuestionCategory> categories = new ArrayList<QuestionCategory>();
							JsonUtils.getProfileCategories(categories, jsonCategories);
							response.setCategories(categories);
						} else {
							response.setSuccess(false);
						}

						// Se rellenan los puestos en los rankings
						JSONArray jsonRankings = jsonResultn.optJSONArray("rankings");
						if (jsonRankings != null) {
							List<Ranking> rankings = new ArrayList<Ranking>();
							JsonUtils.getRankings(rankings, jsonRankings);
							response.setRankings(rankings);
						} else {
							response.setSuccess(false);
						}
						
						JSONArray jsonGroups = jsonResultn.optJSONArray("groups");
						if (jsonGroups != null) {
							List<RankingGroup> groups = new ArrayList<RankingGroup>();
							JsonUtils.getGroups(groups, jsonGroups);
							response.setGroups(groups);
						} else {
							response.setSuccess(false);
						}
					}
					
					// Applied after the part checks, so a true success field wins over any
					// setSuccess(false) above; an exception in the try skips this line.
					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}
					// Only a non-empty message is copied, since optString gives an empty string
					// when it is missing.
					if (!json.optString("message").equals("")) {
						response.setErrorMessage(json.optString("message"));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			response.setSuccess(false);
		}

		return response;
	}
}
