package com.zenmeren.wikiquiz.webservices.services.sendindividualgameresults;

import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service that sends to the server the list of answered questions of an individual game.
 */
public class SendIndividualGameResultsRequest extends BaseRequest {

	/**
	 * Constructor.
	 * @param worldToken		Token of the World
	 * @param answers			List that contains the answered questions
	 * @param gameId			Id of the game
	 * @param wildcards			Map that contains the wildcards used in the game
	 * @param bufferEnabled     Flag passed to the JSON conversion of each answer
	 */
	public SendIndividualGameResultsRequest(String worldToken, List<Answer> answers, long gameId, Map<String, Integer> wildcards, boolean bufferEnabled) {
		
		setId("SEND_INDIVIDUAL_GAME");
		setMethod("POST");
		setUrl(ServiceResources.Path.SEND_INDIVIDUAL_GAME);
		setCacheable(false);
		
		addJSONContent("world_token", worldToken);

		if (answers != null) {
						
			JSONArray questions_answered = new JSONArray();
			
			// Each answer is written at its own index. If one answer fails to convert, its slot is
			// skipped and the others are still sent. A later successful put pads the gap with a
			// JSON null, so [a, fail, c] becomes [a, null, c].
			for (int i = 0; i < answers.size(); i++) {
				try {
					questions_answered.put(i, answers.get(i).toJson(bufferEnabled));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			JSONObject game = new JSONObject();

			// A failure here is only logged; whatever was already put into game is still added
			// below.
			try {
				game.put("questions", questions_answered);
				game.put("game_id", gameId);
				game.put("buffer", "abc");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			addJSONContent("game", game);
			
		}
		
		// Only the three known wildcard keys are copied; any other key in the map is ignored.
		if (wildcards != null) {
		
			JSONObject wildcardsObject = new JSONObject();
			
			boolean isAnyWildcardTaked = false;
			
			if (wildcards.containsKey("wildcard_time_extra")) {
				
				try {
					wildcardsObject.put("wildcard_time_extra", 
							wildcards.get("wildcard_time_extra"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				isAnyWildcardTaked = true;
			}
			
			if (wildcards.containsKey("wildcard_simplify")) {
				
				try {
					wildcardsObject.put("wildcard_simplify", 
							wildcards.get("wildcard_simplify"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				isAnyWildcardTaked = true;
			}
			
			if (wildcards.containsKey("wildcard_resolve")) {
				
				try {
					wildcardsObject.put("wildcard_resolve", 
							wildcards.get("wildcard_resolve"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				isAnyWildcardTaked = true;
			}
				
			//Only add the wildcards object if any wildcard has been taked
			if (isAnyWildcardTaked) {
	
				try {
					wildcardsObject.put("buff", "abc");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				addJSONContent("wildcards", wildcardsObject);
			}
			
		}
		
	}

}
