/*
 * Declares callbacks to open an existing chat room by a contact pointer, or a new one for a list
 * of users.
 */
package com.zenmeren.wikiquiz.chat;

import com.zenmeren.wikiquiz.model.User;

import java.util.ArrayList;

public interface ChatCallback {

    void openChatRoom(long contactPointerForChatRoom);

    void openNewChatRoom(ArrayList<User> usersToCreateChat);
}
