/*
 * Builds an uncached POST that sends the device push token, marked non-local and of Android type,
 * to the SNS create-endpoint path.
 */
package com.zenmeren.wikiquiz.webservices.services.snsregistertoken;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class RegisterSNSTokenRequest extends BaseRequest {
	
	public RegisterSNSTokenRequest(String token) {
		
		setId("SNS_CREATE_ENDPOINT");		
		
		setMethod("POST");
		
		setUrl(ServiceResources.Path.SNS_CREATE_ENDPOINT);
	
		setCacheable(false);
		
		addJSONContent("token", token);
		addJSONContent("is_local", false);
		addJSONContent("device_type", "android");
		
	}
}
