/*
 * Turns the raw text of a statistics reply into a StatisticsResponse, which is always returned and
 * never thrown. The literal "503" marks maintenance. Any other text is read as JSON: the logout
 * and version flags are copied, checkResponseError from BaseParser runs, the counters under
 * "result" are copied, and the top-level success and message fields are applied last.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.statistics;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class StatisticsParser extends BaseParser<StatisticsResponse> {

	@Override
	public StatisticsResponse parse(String content) {

		StatisticsResponse response = new StatisticsResponse();
		try {

			if(content != null && content.equals("503")) {
				response.setAppInMainteinance(true);

			} else {
				if(content == null) {
					// Null content becomes an exception that the catch below handles, so the
					// caller gets success false instead of a null response.
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}

				JSONObject jObject = new JSONObject(content);

				response.setLogout(jObject.optBoolean("logout", false));
				response.setVersionError(jObject.optBoolean("version_error", false));

				//check if response is success 
				checkResponseError(jObject);

				JSONObject jResult = jObject.optJSONObject("result");
				if(jResult != null) {

					response.setTotalQuestionPoints(jResult.optInt("total_question_points", 0));
					response.setTotalQuestionsAdded(jResult.optInt("total_questions_added", 0));
					response.setTotalQuestionReviews(jResult.optInt("total_question_reviews", 0));
					response.setTotalQuestionAccepted(jResult.optInt("total_questions_accepted", 0));
					response.setTotalQuestionPending(jResult.optInt("total_questions_pending", 0));
					response.setTotalQuestionReject(jResult.optInt("total_questions_rejected", 0));
					response.setTotalQuestionCreatedPoints(jResult.optInt("total_questions_created_points", 0));
					response.setTotalQuestionReviewPoints(jResult.optInt("total_questions_review_points", 0));
					response.setTotalQuestionAddedAverage(jResult.optDouble("total_questions_added_median", 0));
					response.setTotalPendingQuestions(jResult.optInt("total_pending_questions", 0));

				} else {
					// The top-level success flag is applied after this. So {"success":true} with
					// no result still ends with success true and every counter at zero.
					response.setSuccess(false);
				}

				//check if response is success
				if(jObject.optBoolean("success")) {
					response.setSuccess(true);
				}
				// optString gives an empty string when message is absent, so the error message is
				// set only when the server sends a non-empty one.
				if(!jObject.optString("message").equals("")) {
					response.setErrorMessage(jObject.optString("message"));
				}
			}


		} catch (Exception e) {
			// Flags already set before the failure stay on the response; only success is forced to
			// false.
			e.printStackTrace();
			response.setSuccess(false);
		}

		return response;
	}

}
