/*
 * Keeps the last constructed table in a static field, which getCurrent returns.
 */
package com.zenmeren.wikiquiz.model;

public class ChatRoomTable extends BaseChatRoomTable {

	private static ChatRoomTable CURRENT;

	public static ChatRoomTable getCurrent() {
		return CURRENT;
	}

	public ChatRoomTable() {
		super();
		CURRENT = this;
	}

}
