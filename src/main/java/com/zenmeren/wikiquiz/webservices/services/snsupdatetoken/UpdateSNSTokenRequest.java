/*
 * Builds an uncached POST to the SNS update endpoint whose JSON body carries the new token under
 * "token" and the previous one under "old_token".
 */
package com.zenmeren.wikiquiz.webservices.services.snsupdatetoken;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class UpdateSNSTokenRequest extends BaseRequest {

	public UpdateSNSTokenRequest(String token_android, String token_android_old) {
		setId("SNS_UPDATE_ENDPOINT");
		setMethod("POST");
		setUrl(ServiceResources.Path.SNS_UPDATE_ENDPOINT);
		setCacheable(false);

		addJSONContent("token", token_android);
		addJSONContent("old_token", token_android_old);

	}
}
