/*
 * Builds an uncached POST request to the NEW_DOCUMENTATION_GAME path, with the world token and
 * document id in a JSON body.
 */
package com.zenmeren.wikiquiz.webservices.services.newdocumentationgame;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class NewDocumentationGameRequest extends BaseRequest {

	public NewDocumentationGameRequest(String worldToken, long documentId) {
		super();

		this.setId("NEW_DOCUMENTATION_GAME");

		this.setMethod("POST");

		this.setUrl(ServiceResources.Path.NEW_DOCUMENTATION_GAME);

		this.setCacheable(false);

		this.addJSONContent("world_token", worldToken);

		this.addJSONContent("document_id", documentId);
	}

}
