package com.zenmeren.wikiquiz.chat;

/**
 * Lets the chat list tell the screen that holds it how many chat messages are pending, for its badge.
 */
public interface MenuChatCallback {

    void addChatPendingMessages(int pendingMessages);

    void updateChatPendingMessages(int pendingMessages);
}
