/*
 * Turns a new-challenge reply into a NewChallengeResponse holding the game id, opponent points,
 * category, questions and wildcard counts. The exact body "503" only sets maintenance. Otherwise
 * the flags are read first, then the game under "result.game" and the wildcards under "result",
 * and last the top-level success and message. Missing optional parts set success false, but a true
 * "success" field later overrides that. Exceptions are caught and force success false.
 */
package com.zenmeren.wikiquiz.webservices.services.newchallengegame;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewChallengeParser extends BaseParser<NewChallengeResponse> {

	@Override
	public NewChallengeResponse parse(String resultFromServer) {
		NewChallengeResponse response = new NewChallengeResponse();
		JSONObject jsonObject;

		try {

			if (resultFromServer != null && resultFromServer.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
				if (resultFromServer != null) {

					jsonObject = new JSONObject(resultFromServer);

					// The version and logout flags are stored before any step that can throw, so
					// they survive a failed parse.
					response.setVersionError(jsonObject.optBoolean("version_error", false));

					response.setLogout(jsonObject.optBoolean("logout", false));

					// check if is an error response
					super.checkResponseError(jsonObject);

					JSONObject resultObject = jsonObject.optJSONObject("result");

					if (resultObject != null) {

						JSONObject gameObject = resultObject.optJSONObject("game");
						if (gameObject != null) {

							// getLong makes "game_id" mandatory. If it is absent, the parse jumps
							// to the catch and everything after it is skipped.
							response.setGameId(gameObject.getLong("game_id"));

							try{
								// A missing "opponent_points" keeps Integer.MIN_VALUE, the same
								// sentinel the response starts with.
								response.setOpponentPoints(gameObject.optInt("opponent_points", Integer.MIN_VALUE));
							} catch (Exception e) {
								e.printStackTrace();
								response.setSuccess(false);
							}

							JSONObject categoryObject = gameObject.optJSONObject("category");
							if (categoryObject != null) {
								QuestionCategory questionCategory = new QuestionCategory();
								JsonUtils.getCategory(questionCategory, categoryObject);
								response.setQuestionCategory(questionCategory);
							} else {
								response.setSuccess(false);
							}

							// getJSONArray throws when "questions" is absent. That ends the parse
							// with success false, and the success override below cannot undo it.
							JSONArray questionsArray = gameObject.getJSONArray("questions");
							if (questionsArray != null) {
								ArrayList<Question> questions = new ArrayList<Question>();
								JsonUtils.getQuestions(questions, questionsArray);
								response.setQuestions(questions);
							} else {
								response.setSuccess(false);
							}

						} else {
							response.setSuccess(false);
						}

						// The wildcards sit beside "game" under "result", not inside it, so they
						// are read even when the game object is missing.
						JSONObject wildcardsObject = resultObject.optJSONObject("wildcards");
						if (wildcardsObject != null) {
							HashMap<String, Integer> wildcards = new HashMap<String, Integer>();
							JsonUtils.getWildCards(wildcards, wildcardsObject);
							response.setWildcards(wildcards);
						} else {
							response.setSuccess(false);
						}

					}

					// This runs after every setSuccess(false) above. Example: a reply with no
					// category but "success": true comes out successful.
					if (jsonObject.optBoolean("success")) {
						response.setSuccess(true);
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
