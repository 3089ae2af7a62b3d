/*
 * Builds a POST that targets the delete-link path with the document id appended as a final
 * segment, sending the world token in the JSON body.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class DisableDocumentLinkRequest extends BaseRequest {
		
	public DisableDocumentLinkRequest(long idDocument, boolean isActive, String worldToken, String worldId) {
		this.setId("DELETE_LINK");
		
		this.setMethod("POST");
		
		addJSONContent("world_token", worldToken);
				
		setUrl(ServiceResources.Path.DELETE_LINK+ "/" + idDocument);

	}

}
