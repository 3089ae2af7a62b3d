/*
 * Holds chat rooms, a list of Long values kept alongside them, and a pending-message total. Its
 * fields and accessors have the same shape as ChatRoomsResponse, and it extends BaseResponse for
 * the shared status flags.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.wikiquiz.model.ChatRoom;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ChatSupportResponse extends BaseResponse {

	private ArrayList<ChatRoom> chatRoomsList;
	/**
	 * Declared as a List although its setter takes an ArrayList, so any List a caller gets from
	 * the getter started as an ArrayList.
	 */
	private List<Long> chatRoomUsersList;
	/**
	 * An int field, so it reads 0 until setTotalPendingMessages is called.
	 */
	private int totalPendingMessages;
	
	public ChatSupportResponse() {
		super();
		// Both lists start empty, so the getters never return null unless a setter is given null.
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
