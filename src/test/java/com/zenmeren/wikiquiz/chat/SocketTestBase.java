package com.zenmeren.wikiquiz.chat;

import android.support.v4.app.Fragment;

import com.zenmeren.standin.SocketServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;

/** The socket tests' harness: the menu's tabs opened once the app's socket is logged in. */
abstract class SocketTestBase extends AppTestBase {
    MenuActivity menu;

    /** As AppTestBase's, once the app's socket is logged in; keeps the menu. */
    @Override
    protected <T extends Fragment> T openTab(Class<T> type) throws Exception {
        T tab = super.openTab(type);
        // Kept for the tab badge and for pausing and resuming the menu.
        menu = (MenuActivity) tab.getActivity();
        // The socket tests emit as other users and expect the app's socket to be logged in to
        // receive them.
        until(() -> SocketServer.loggedIn(WikiQuizApplication.getSocketHelper().getSocketId()));
        // Lays out the tab so its rows exist for clicks and screen text.
        layout(tab.getView());
        return tab;
    }
}
