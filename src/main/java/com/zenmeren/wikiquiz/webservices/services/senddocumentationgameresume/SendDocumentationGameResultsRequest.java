package com.zenmeren.wikiquiz.webservices.services.senddocumentationgameresume;

import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;
import com.zenmeren.wikiquiz.webservices.services.sendindividualgameresults.SendIndividualGameResultsRequest;

import java.util.List;
import java.util.Map;

/**
 * Service that sends to the server the list of answered questions of a documentation game.
 */
public class SendDocumentationGameResultsRequest extends SendIndividualGameResultsRequest {

	/**
	 * Constructor.
	 * @param documentId		Id of the document
	 * @param worldToken		Token of the World
	 * @param answers			List that contains the answered questions
	 * @param gameId			Id of the game
	 * @param wildcards			Map that contains the wildcards used in the game
	 */
	public SendDocumentationGameResultsRequest(long documentId, String worldToken, List<Answer> answers, long gameId, Map<String, Integer> wildcards) {
		
		// Passes false as the per-answer flag. The parent sets the individual-game id and URL, so
		// the two lines below must come after this call to replace them.
		super(worldToken, answers, gameId, wildcards, false);
		
		setId("COMPLETE_DOCUMENTATION_GAME");
		setUrl(ServiceResources.Path.COMPLETE_DOCUMENTATION_GAME);
		
		// Added after the parent's "world_token", "game" and "wildcards" content.
		addJSONContent("document_id", documentId);
		
	}

}
