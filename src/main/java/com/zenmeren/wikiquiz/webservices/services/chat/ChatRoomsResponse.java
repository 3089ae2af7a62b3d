/*
 * Carries the chat rooms, a list of Long values filled alongside them, and a pending-message
 * total. ChatRoomsParser and ChatSupportParser both produce this object, and it keeps the status
 * flags inherited from BaseResponse.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.wikiquiz.model.ChatRoom;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomsResponse extends BaseResponse {

	private ArrayList<ChatRoom> chatRoomsList;
	/**
	 * Filled by the same JsonUtils.getChatRooms call as chatRoomsList. It is declared as a List,
	 * although its setter only accepts an ArrayList.
	 */
	private List<Long> chatRoomUsersList;
	/**
	 * Stays at 0 unless a parser found a rooms array and stored the count returned by
	 * JsonUtils.getChatRooms.
	 */
	private int totalPendingMessages;
	
	public ChatRoomsResponse() {
		super();
		// Both lists start empty, so the getters return empty lists rather than null when a reply
		// has no rooms array.
		this.chatRoomsList = new ArrayList<ChatRoom>();
		this.chatRoomUsersList = new ArrayList<Long>();
	}

	public void setChatRoomsList(ArrayList<ChatRoom> chatRoomsList) {
		this.chatRoomsList = chatRoomsList;
	}

	public List<ChatRoom> getChatRoomList() {
		return chatRoomsList;
	}

	public void setChatRoomUsersList(ArrayList<Long> chatRoomUsersList) {
		this.chatRoomUsersList = chatRoomUsersList;
	}

	public List<Long> getChatRoomUsersList() {
		return chatRoomUsersList;
	}

	public void setTotalPendingMessages(int totalPendingMessages) {
		this.totalPendingMessages = totalPendingMessages;
	}

	public int getTotalPendingMessages() {
		return totalPendingMessages;
	}
	
}
