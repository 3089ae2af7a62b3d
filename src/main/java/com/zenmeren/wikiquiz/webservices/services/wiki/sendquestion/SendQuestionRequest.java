/*
 * Builds the uncached POST body for adding a question to a category: the world token, the category
 * id and, when given, a question object with its title and answers.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.sendquestion;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import org.json.JSONException;
import org.json.JSONObject;

public class SendQuestionRequest extends BaseRequest
{    
	public SendQuestionRequest(String worldToken, long categoryId, Question question) {

		setId("SEND_QUESTION");
		setMethod("POST");
		setUrl(ServiceResources.Path.SEND_QUESTION);
		setCacheable(false);
		
		addJSONContent("world_token", worldToken);
		addJSONContent("category_id", categoryId);
		// A null question sends only the token and the category, with no question key.
		if(question!=null){
			JSONObject jsonQuestion = new JSONObject();
			try {
				jsonQuestion.put("title", question.getTitle());
				jsonQuestion.put("correct_answer", question.getCorrectAnswer());
				jsonQuestion.put("answer2", question.getAnswer2());
				// Empty third and fourth answers are left out, so a question can be sent with only
				// the correct answer and answer2.
				if(!StringUtils.isEmpty(question.getAnswer3()))
					jsonQuestion.put("answer3", question.getAnswer3());
				if(!StringUtils.isEmpty(question.getAnswer4()))
					jsonQuestion.put("answer4", question.getAnswer4());
				// Buffer con un valor por defecto
				jsonQuestion.put("buffer", "abc");
				// The question is attached only after every put succeeds, so a JSONException
				// leaves out the whole question key while the token and category remain.
				addJSONContent("question", jsonQuestion);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}		
		
	}
}
