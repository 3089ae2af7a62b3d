/*
 * Builds a POST request to the comments endpoint for one document. It sends the document id and
 * world token, plus any paging values the caller actually set.
 */
package com.zenmeren.wikiquiz.webservices.services.comments;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class CommentsRequest extends BaseRequest {
	public CommentsRequest(long documentId, int offset, int limit, String worldToken) {
		super();
		this.setId("COMMENTS");
		this.setMethod("POST");
		this.setUrl(ServiceResources.Path.COMMENTS);
		this.addJSONContent("document_id", documentId);
		this.addJSONContent("world_token", worldToken);
		// Integer.MIN_VALUE marks an unset limit or offset
		if(limit!=Integer.MIN_VALUE){
			this.addJSONContent("limit", limit);
		}
		if(offset!=Integer.MIN_VALUE){
			this.addJSONContent("offset", offset);
		}
	}
}
