/*
 * Builds the uncached POST body that asks for one question's info by its id within the world given
 * by the token.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.questioninfo;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class QuestionInfoRequest extends BaseRequest {

	public QuestionInfoRequest(String worldToken, long questionId) {

		setId("GET_QUESTION_INFO");
		setMethod("POST");
		setUrl(ServiceResources.Path.QUESTION_INFO);
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		addJSONContent("question_id", questionId);

	}
}
