/*
 * Chat preview model adding only a no-argument constructor to its base.
 */
package com.zenmeren.wikiquiz.model;

public class ChatPreview extends BaseChatPreview {

    public ChatPreview() {
        super();
    }
}
