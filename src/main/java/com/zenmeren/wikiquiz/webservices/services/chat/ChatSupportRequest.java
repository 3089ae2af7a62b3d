/*
 * Builds an uncached POST request for the support chat and puts the world token from the inherited
 * getWorldToken() into both the formatted URL and the JSON content.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class ChatSupportRequest extends BaseRequest {
	public ChatSupportRequest() {
		super();
		this.setId("CHAT_SUPPORT");
		this.setMethod("POST");
		this.setUrl(String.format(ServiceResources.Path.CHAT_SUPPORT, getWorldToken()));
		this.setCacheable(false);
		this.addJSONContent("world_token", getWorldToken());
	}
}
