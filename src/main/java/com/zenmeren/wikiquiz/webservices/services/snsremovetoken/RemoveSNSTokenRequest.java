/*
 * Builds an uncached POST carrying only the push token to the SNS remove-endpoint path.
 */
package com.zenmeren.wikiquiz.webservices.services.snsremovetoken;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class RemoveSNSTokenRequest extends BaseRequest {
	
	public RemoveSNSTokenRequest(String token) {

		setId("SNS_REMOVE_ENDPOINT");		
		
		setMethod("POST");
		
		setUrl(ServiceResources.Path.SNS_REMOVE_ENDPOINT);
	
		setCacheable(false);
		
		addJSONContent("token", token);
		
	}
}
