/*
 * Keeps the last constructed table in a static field, which getCurrent returns.
 */
package com.zenmeren.wikiquiz.model;

public class ChatMessageTable extends BaseChatMessageTable {

	private static ChatMessageTable CURRENT;

	public static ChatMessageTable getCurrent() {
		return CURRENT;
	}

	public ChatMessageTable() {
		super();
		CURRENT = this;
	}

}
