/*
 * Builds an uncached GET request for the user's chat rooms and sends the world token both at the
 * end of the URL and as JSON content.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class ChatRoomsRequest extends BaseRequest {
	public ChatRoomsRequest() {
		super();
		this.setId("CHAT_ROOMS");
		this.setMethod("GET");
		// The token is appended directly, so CHAT_ROOMS must already end with whatever separator
		// comes before it.
		this.setUrl(ServiceResources.Path.CHAT_ROOMS + LoginUtils.getInstance().getWorldToken());
		this.setCacheable(false);
		this.addJSONContent("world_token", LoginUtils.getInstance().getWorldToken());
	}
}
