/*
 * Builds a GET whose parameters all travel in the path: the world token from the LoginUtils
 * singleton, the document id, the page number and a fixed final segment of 100.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class GetSharedDocLinksRequest extends BaseRequest {
		
	public GetSharedDocLinksRequest(int page, long idDocument) {
		this.setId("GET_SHARED_DOCUMENT_LINKS");
		
		this.setMethod("GET");
		
		
				
		setUrl(ServiceResources.Path.GET_SHARED_DOCUMENT_LINKS + "/" + LoginUtils.getInstance().getWorldToken() + "/" + idDocument + "/" + page + "/100");

	}

}
