/*
 * Builds an uncached GET request for one room's chat messages, identified by room, user and last
 * message id.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class ChatMessagesRequest extends BaseRequest {
	public ChatMessagesRequest(long roomId, long userId, long lastMessageId) {
		super();
		this.setId("CHAT_MESSAGES");
		this.setMethod("GET");
		// userId is appended with no separator, so the formatted CHAT_MESSAGES path must supply
		// one; userId 42 and lastMessageId 100 make the URL end in "42/100".
		this.setUrl(String.format(ServiceResources.Path.CHAT_MESSAGES, roomId) + userId + "/" + lastMessageId);
		this.setCacheable(false);
	}
	
}
