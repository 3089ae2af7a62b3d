/*
 * Holds the share URL from ObtainDocumentLinkParser; it stays null when the reply had no result
 * object.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class ObtainDocumentLinkResponse extends BaseResponse {
	
	private String url;

	public ObtainDocumentLinkResponse() {
		super();
	}

	public String getURl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}




}
