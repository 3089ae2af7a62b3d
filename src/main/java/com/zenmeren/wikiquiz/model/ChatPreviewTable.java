/*
 * Each construction overwrites a static handle that getCurrent returns, null until then.
 */
package com.zenmeren.wikiquiz.model;

public class ChatPreviewTable extends BaseChatPreviewTable {

	private static ChatPreviewTable CURRENT;

	public static ChatPreviewTable getCurrent() {
		return CURRENT;
	}

	public ChatPreviewTable() {
		super();
		CURRENT = this;
	}

}
