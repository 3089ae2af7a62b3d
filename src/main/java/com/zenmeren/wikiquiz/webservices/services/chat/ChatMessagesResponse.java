/*
 * Holds the chat messages that ChatMessagesParser decodes, next to the status flags inherited from
 * BaseResponse.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.ArrayList;

public class ChatMessagesResponse extends BaseResponse {

	private ArrayList<ChatMessage> chatMessagesList;
	
	public ChatMessagesResponse() {
		super();
		// Starting with an empty list keeps the getter from returning null when a reply has no
		// messages array.
		this.chatMessagesList = new ArrayList<ChatMessage>();
	}

	public void setChatMessagesList(ArrayList<ChatMessage> chatMessagesList) {
		this.chatMessagesList = chatMessagesList;
	}

	public ArrayList<ChatMessage> getChatMessagesList() {
		return chatMessagesList;
	}
	
}
