/*
 * Builds the uncached POST body for the pending-questions call from a world token, a category id
 * and an optional limit.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.pendingquestions;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class PendingQuestionsRequest extends BaseRequest
{
	
	public PendingQuestionsRequest(String worldToken, long categoryId,int limit) {

		setId("PENDING_QUESTIONS");
		setMethod("POST");
		setUrl(ServiceResources.Path.PENDING_QUESTIONS);
		setCacheable(false);
		
		addJSONContent("world_token", worldToken);
		addJSONContent("category_id", categoryId);
		// Integer.MIN_VALUE means "no limit" and leaves the key out, while any other value,
		// including 0 or a negative number, is sent.
		if(limit!=Integer.MIN_VALUE){
			addJSONContent("limit", limit);
		}
	}
}
