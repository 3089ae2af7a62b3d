/*
 * Builds the uncached POST body that sends a batch of question revisions for a world, each turned
 * into JSON by its own QuestionRevision.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.sendcorrectquestions;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;
import com.zenmeren.wikiquiz.wikiquiz.model.QuestionRevision;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendCorrectQuestionRequest extends BaseRequest
{    
	public SendCorrectQuestionRequest(String worldToken, List<QuestionRevision> questions) {

		setId("SEND_CORRECT_QUESTION");
		setMethod("POST");
		setUrl(ServiceResources.Path.SEND_CORRECT_QUESTION);
		setCacheable(false);
		
		addJSONContent("world_token", worldToken);
		// A null list leaves out the questions key entirely, while an empty list sends an empty
		// array.
		if(questions!=null){
			JSONArray questionsArray = new JSONArray();
			for(QuestionRevision question:questions){
				JSONObject jsonQuestion = null;
				try {
					jsonQuestion = question.getQuestionRevisionJson();
				} catch (JSONException e) {
					// A revision whose JSON cannot be built is skipped and the others are still
					// sent, so the array can be shorter than the list.
					jsonQuestion = null;
					e.printStackTrace();
				}
				if(jsonQuestion!=null){
					questionsArray.put(jsonQuestion);
				}
			}
			addJSONContent("questions", questionsArray);
		}
	}
}
