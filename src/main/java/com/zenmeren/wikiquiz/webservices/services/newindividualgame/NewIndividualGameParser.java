/*
 * Turns the server's reply to a new individual game request into a NewIndividualGameResponse,
 * copying the game id, category, questions and wildcards found under result. Each part found
 * missing clears the success flag, but the server's own success field is applied last and can set
 * it back to true. Any exception is caught, so a response, possibly half filled, is always
 * returned.
 */
package com.zenmeren.wikiquiz.webservices.services.newindividualgame;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewIndividualGameParser extends BaseParser<NewIndividualGameResponse> {

	/**
	 * Analiza el json de respuesta de la creación de una nueva partida individual
	 * 
	 * @param responseBody
	 *            String con el contenido de la respuesta recibida
	 * 
	 * @return NewIndividualGameResponse con la partida, sus preguntas y los comodines
	 */
	@Override
	public NewIndividualGameResponse parse(String responseBody) {
		NewIndividualGameResponse response = new NewIndividualGameResponse();
		try {
			// A body of exactly 503 only flags maintenance; no JSON is parsed.
			if (responseBody != null && responseBody.equals("503")) { // Mantenimiento
				response.setAppInMainteinance(true);
			} else {
				if (responseBody == null) {
					// The catch below turns this into success false; the translated message is
					// printed, not stored as the error message.
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				} else {
					JSONObject json = new JSONObject(responseBody);
					
					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					// The logout and version flags are read first so they are kept if this check
					// throws.
					super.checkResponseError(json);
					
					JSONObject jsonResultn = json.optJSONObject("result");
					if (jsonResultn != null) {
						JSONObject jsonGame = jsonResultn.optJSONObject("game");
						if (jsonGame != null) {
							response.setGameId(jsonGame.getLong("game_id"));
							
							JSONObject jsonCategory = jsonGame.optJSONObject("category");
							if (jsonCategory != null) {
								QuestionCategory category = new QuestionCategory();
								JsonUtils.getCategory(category, jsonCategory);
								response.setQuestionCategory(category);
							} else {
								response.setSuccess(false);
							}
							
							// getJSONArray throws when questions is absent or not an array, so
							// parsing ends in the catch and the wildcards stay unread.
							JSONArray jsonQuestions = jsonGame.getJSONArray("questions");
							if (jsonQuestions != null) {
								List<Question> questions = new ArrayList<Question>();
								JsonUtils.getQuestions(questions, jsonQuestions);
								response.setQuestions(questions);
							} else {
								response.setSuccess(false);
							}
						} else {
							response.setSuccess(false);
						}
						
						JSONObject jsonWildcards = jsonResultn.optJSONObject("wildcards");
						if (jsonWildcards != null) {
							HashMap<String, Integer> wildcards = new HashMap<String, Integer>();
							JsonUtils.getWildCards(wildcards, jsonWildcards);
							response.setWildcards(wildcards);
						} else {
							response.setSuccess(false);
						}
					}
					
					// A true success field overrides every earlier setSuccess(false); optBoolean
					// gives false when the field is missing.
					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}
					// optString returns an empty string for a missing message, so only a non-empty
					// one is stored.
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
