/*
 * Turns a new-documentation-game reply into a NewDocumentationGameResponse with the document id,
 * game id, category, questions and wildcards. The exact body "503" only sets maintenance.
 * Otherwise the flags are read first, then "result" and its "game", then the top-level success and
 * message. Missing parts set success false, but a true "success" field can override that. Any
 * exception goes to the catch, which leaves success false.
 */
package com.zenmeren.wikiquiz.webservices.services.newdocumentationgame;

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

public class NewDocumentationGameParser extends BaseParser {


	@Override
	public NewDocumentationGameResponse parse(String resultFromServer) {

		NewDocumentationGameResponse response = new NewDocumentationGameResponse();
		JSONObject jsonObject;

		try {

			if (resultFromServer != null && resultFromServer.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
				if (resultFromServer != null) {

					jsonObject = new JSONObject(resultFromServer);

					// The flags are stored before anything that can throw, so they stay set on a
					// failed parse.
					response.setLogout(jsonObject.optBoolean("logout", false));

					response.setVersionError(jsonObject.optBoolean("version_error", false));

					// check if is an error response
					super.checkResponseError(jsonObject);

					JSONObject resultObject = jsonObject.optJSONObject("result");

					if (resultObject != null) {

						JSONObject gameObject = resultObject.optJSONObject("game");

						// optLong gives 0 for a missing "document_id". It is read before the game
						// check, so it is set even without a game object.
						response.setDocumentId(resultObject.optLong("document_id"));

						if (gameObject != null) {

							// A missing "game_id" throws here, ending the parse in the catch and
							// skipping the success override.
							response.setGameId(gameObject.getLong("game_id"));

							JSONObject categoryObject = gameObject.optJSONObject("category");
							if (categoryObject != null) {
								QuestionCategory questionCategory = new QuestionCategory();
								JsonUtils.getCategory(questionCategory, categoryObject);
								response.setQuestionCategory(questionCategory);
							} else {
								response.setSuccess(false);
							}

							// getJSONArray throws on a missing "questions" key, so that case ends
							// in the catch rather than the else branch.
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

						// The wildcards are taken from "result" itself, beside "game", so their
						// absence fails the parse on its own.
						JSONObject wildcardsObject = resultObject.optJSONObject("wildcards");
						if (wildcardsObject != null) {
							HashMap<String, Integer> wildcards = new HashMap<String, Integer>();
							JsonUtils.getWildCards(wildcards, wildcardsObject);
							response.setWildcards(wildcards);
						} else {
							response.setSuccess(false);
						}

					}

					// This is applied after the false flags above, so the server's "success": true
					// wins over a missing category or wildcards.
					if (jsonObject.optBoolean("success")) {
						response.setSuccess(true);
					}

					if (!jsonObject.optString("message").equals("")) {
						response.setErrorMessage(jsonObject.optString("message"));
					}

				} else {

					// A null body only reaches the catch. The translated message is printed but
					// not stored on the response.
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
