/*
 * Adds no fields; the disable outcome lives only in BaseResponse status and message.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class DisableDocumentLinkResponse extends BaseResponse {
	

	public DisableDocumentLinkResponse() {
		super();
	}




}
