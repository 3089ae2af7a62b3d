/*
 * Drives the CHAT tab and its room screens against BackendServer and SocketServer, with ana (user
 * world 101) as the app's user and every other user as a separate socket.io client. Each test
 * opens the menu through SocketTestBase.openTab, which waits for the app's socket to log in, and
 * then acts either on the screen or as another user: other connects and logs in a client, keeps it
 * in peer and collects the payloads it receives, and peer.emit sends as that user. Server state is
 * edited directly through Store, ChatHandler and Json before a screen opens, so the app loads it
 * from there.
 */
package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.ChatHandler;
import com.zenmeren.standin.Json;
import com.zenmeren.standin.SocketServer;
import com.zenmeren.standin.Store;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import androidx.test.platform.app.InstrumentationRegistry;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** The CHAT tab and its rooms against the stand-in; other users are plain socket.io clients logged in as them. */
public class ChatTest extends SocketTestBase {
    /** Room 1 (ana and ben): what ben's app sends for it, in change_room_status_request and send_message_request. */
    private static final String BEN_ROOM = "{\"room_id\": 1, \"in_room_screen\": true, \"message\": {\"type\": 1, \"payload\": ";
    /**
     * Every client that other opens, kept so that closeOthers can close it after the test.
     */
    private final List<Socket> others = new CopyOnWriteArrayList<>();
    /**
     * The client other connected last; tests emit through it to act as that user, so any call to
     * other replaces it.
     */
    private Socket peer;

    /**
     * Closes the other users' connections after each test so that none of them stays logged in on
     * SocketServer into the next test.
     */
    @After
    public void closeOthers() {
        others.forEach(Socket::close);
    }

    @Test
    public void theListShowsEachRoomsLastMessageAndCountsTheOnesArriving() throws Exception {
        // Each row of the list reads as name, last message and unread count, so the trailing 1 is
        // Ben's one unread message.
        View list = openTab(ChatFragment.class).getView().findViewById(R.id.recycler_fragment_chat);
        assertEquals("Ben\nAlways! See you in the ranking.\n1\n", screenText(list));
        assertEquals("Chat\n1\n", tabText());
        // Ben's message goes through the server like any client's, and the app has to update both
        // the row and the tab badge from 1 to 2.
        other(102, "ben");
        // BEN_ROOM leaves the payload open, so the text is appended and the two closing braces
        // finish the message and the request.
        peer.emit("send_message_request", BEN_ROOM + "\"Still there?\"}}");
        until(() -> screenText(list).equals("Ben\nStill there?\n2\n"));
        assertEquals("Chat\n2\n", tabText());
    }

    @Test
    public void openingARoomShowsItsEarlierMessagesAndMarksThemRead() throws Exception {
        // The unread marker has to sit between the earlier message and Ben's unread one.
        Activity room = openRoom("Ben");
        assertTrue(screenText(room.findViewById(R.id.recycler_chat)).matches(
                "(?s).*Hi Ben, ready for the quiz\\?.*\n1 unread messages\nAlways! See you in the ranking\\..*"));
        room.finish();
        // Pausing and resuming the menu makes the list load again; the row then ends after the
        // message, with no unread count left.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        assertEquals("Ben\nAlways! See you in the ranking.\n", screenText(layout(menu.findViewById(R.id.recycler_fragment_chat))));
    }

    @Test
    public void theHeaderShowsBensFullNameAndOwnMessagesHeHasNotReadGroupApart() throws Exception {
        // Ana's three messages and Ben's read pointer are written into the server's room before
        // the room opens, so the app gets them with its first load.
        Map<String, Object> room = ChatHandler.room(BackendServer.store().findWorld(WORLD), 1);
        for (long id = 10; id <= 12; id++) // sent within a minute; Ben has read only 10
            ChatHandler.messages(room).add(Json.obj("id", id, "user_world_id", 101L, "payload", "Own " + id, "type", 1L, "send_date", 1700000100L + id, "receive_date", 1700000100L + id));
        // The pointer is keyed by Ben's user world id as a string and holds the last message id he
        // has read, 10.
        Json.map(room, "pointers").put("102", 10L);
        Activity chat = openRoom("Ben");
        assertEquals("Ben Smith", ((TextView) chat.findViewById(R.id.tv_header_chat_subtitle)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.recycler_chat);
        messages.scrollToPosition(0); // up to the first rows: 1, 10, 11
        settle();
        // Only rows whose text contains "Own " add a pair, so rows that are not ana's messages are
        // skipped.
        String marks = ""; // per own message: read tick shown / time shown (the first of a group)
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            if (screenText(row).contains("Own ")) marks += row.findViewById(R.id.iv_item_chat_message_read_icon).isShown() + "/" + row.findViewById(R.id.tv_item_chat_message_time).isShown() + " ";
        }
        // The test expects two pairs, one for each of messages 10 and 11 among the visible rows.
        assertEquals("true/true false/true ", marks); // 10 read; 11 unread: no tick, and it opens a group of its own
    }

    @Test
    public void aMessageReachesTheOtherUserInTheRoomWhoReadsAndAnswersIt() throws Exception {
        List<String> benGot = other(102, "ben");
        // With in_room_screen true and an empty payload, Ben's client tells the server that he is
        // looking at room 1, so a message sent to that room counts as read.
        peer.emit("change_room_status_request", BEN_ROOM + "\"\"}}");
        Activity room = openRoom("Ben");
        send(room, "See you at noon");
        until(() -> benGot.contains("See you at noon"));
        ViewGroup messages = room.findViewById(R.id.recycler_chat);
        // The tick is looked up on the last child after layout, because it only shows once the
        // server passes on Ben's reading.
        until(() -> { // Ben has read it: the tick of the last message
            layout(messages);
            View last = messages.getChildAt(messages.getChildCount() - 1);
            return screenText(last).contains("See you at noon") && last.findViewById(R.id.iv_item_chat_message_read_icon).isShown();
        });
        peer.emit("send_message_request", BEN_ROOM + "\"Noon it is\"}}");
        until(() -> screenText(messages).contains("Noon it is"));
    }

    @Test
    public void aFriendFoundBySearchGetsANewRoomWithTheFirstMessage() throws Exception {
        Store store = BackendServer.store();
        // Creates cleo and joins her to the world, so the search can find her; her user world id
        // is needed to log in her client.
        long cleoId = store.join(store.createAccount("cleo", Store.md5("cleo12345")), store.findWorld(WORLD)).id;
        List<String> cleoGot = other(cleoId, "cleo");
        View chat = openTab(ChatFragment.class).getView();
        type(chat.findViewById(R.id.et_search), "cleo");
        click(chat.findViewById(R.id.tv_search));
        // Clicking her search result starts a room screen for a room that does not exist yet; the
        // first message sent there has to create it on the server.
        clickText(chat.findViewById(R.id.recycler_fragment_chat), "cleo");
        send(nextStartedActivity(), "Welcome, Cleo");
        until(() -> cleoGot.contains("Welcome, Cleo"));
    }

    @Test
    public void aRoomWhoseIdJoinedToTheWorldsPassesTheIntRangeOpens() throws Exception {
        // 4000000000 is above Integer.MAX_VALUE (2147483647), so the room id, joined after the
        // world id, cannot be held as an int.
        ChatHandler.room(BackendServer.store().findWorld(WORLD), 1).put("id", 4000000000L); // world 1: "14000000000"
        Activity room = openRoom("Ben");
        assertTrue(screenText(room.findViewById(R.id.recycler_chat)).contains("Always! See you in the ranking."));
    }

    @Test
    public void aFirstMessageFromOneFoundFriendShowsOnlyInHerRow() throws Exception {
        Store store = BackendServer.store();
        long cleoId = store.join(store.createAccount("cleo", Store.md5("cleo12345")), store.findWorld(WORLD)).id;
        // Both names match the search "cle", so the list shows two found friends, and only cleo's
        // row may take her message.
        store.join(store.createAccount("cleon", Store.md5("cleon12345")), store.findWorld(WORLD));
        other(cleoId, "cleo");
        View chat = openTab(ChatFragment.class).getView();
        type(chat.findViewById(R.id.et_search), "cle");
        click(chat.findViewById(R.id.tv_search));
        View list = layout(chat.findViewById(R.id.recycler_fragment_chat));
        // peer is cleo's client here. Her message names ana by user_id and gives no room_id, so
        // the server has to create the room.
        peer.emit("send_message_request", "{\"user_id\": 101, \"message\": {\"type\": 1, \"payload\": \"Hi Ana\"}}");
        until(() -> screenText(layout(list)).contains("Hi Ana"));
        // Splitting with limit -1 keeps empty trailing parts, so the part count minus one is the
        // number of times the text occurs.
        assertEquals(1, screenText(list).split("Hi Ana", -1).length - 1); // cleo's row, not cleon's
    }

    @Test
    public void anOwnMessageFromAnotherDeviceShowsInTheOpenRoomWhenTheNetworkReturns() throws Exception {
        Activity room = openRoom("Ben");
        Store store = BackendServer.store();
        // The message is written straight into the server as ana's own, so the open room can learn
        // of it only by loading again.
        ChatHandler.send(store, store.member(101), 1L, null, "Sent from my tablet", 1); // while this phone was offline
        // The connectivity broadcast is what makes the open room fetch what it missed.
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ViewGroup messages = room.findViewById(R.id.recycler_chat);
        until(() -> screenText(layout(messages)).contains("Sent from my tablet"));
    }

    @Test
    public void aMessageWrittenOfflineIsSentAfterTheNextLogin() throws Exception {
        List<String> benGot = other(102, "ben");
        Activity room = openRoom("Ben");
        // The socket is closed and the test waits until it has no id, so the next send finds the
        // app offline.
        WikiQuizApplication.getSocketHelper().closeSocket();
        until(() -> WikiQuizApplication.getSocketHelper().getSocketId() == null);
        send(room, "Written in the tunnel");
        // A send made offline is kept in the socket_events file in the app's files directory
        // rather than lost.
        assertTrue(new File(room.getFilesDir(), "socket_events").exists());
        // After reconnecting and logging in again, the app has to send the stored event, so Ben's
        // client receives the text.
        WikiQuizApplication.getSocketHelper().reconnect();
        until(() -> benGot.contains("Written in the tunnel"));
    }

    /**
     * Clicks the list row showing the user's name; the room screen it starts is the next started
     * activity.
     */
    private Activity openRoom(String user) throws Exception {
        clickText(openTab(ChatFragment.class).getView().findViewById(R.id.recycler_fragment_chat), user);
        return nextStartedActivity();
    }

    /**
     * Types into the room's message field and presses its send button, the same two steps a user
     * takes.
     */
    private void send(Activity room, String text) {
        type(room.findViewById(R.id.et_dialog_add_comment), text);
        click(room.findViewById(R.id.dialog_comment_send_button));
    }

    /** The selected tab of the menu: its name and its badge. */
    private String tabText() {
        TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
        // The selected tab's custom view holds both the tab name and the badge, so screenText
        // returns them on separate lines.
        return screenText(tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView());
    }

    /** Another user's device (password: login + "12345"), logged in (peer); the messages it receives. */
    private List<String> other(long userWorldId, String login) throws Exception {
        // The socket's callbacks add to this list while the test thread reads it through until,
        // hence a copy-on-write list.
        List<String> got = new CopyOnWriteArrayList<>();
        IO.Options o = new IO.Options();
        // forceNew gives this client its own connection to the same address instead of one shared
        // with other clients.
        o.forceNew = true;
        Socket s = IO.socket("http://localhost:" + SocketServer.DEFAULT_PORT, o);
        // Logs in as soon as the connection is up; auth is Store.xwsse of the login and the MD5 of
        // the login followed by "12345".
        s.on("connect", a -> s.emit("login_request", "{\"user_world_id\": " + userWorldId + ", \"auth\": "
                + JSONObject.quote(Store.xwsse(login, Store.md5(login + "12345"))) + "}"));
        s.on("send_message_response", a -> got.add(((JSONObject) a[0]).optJSONObject("message").optString("payload")));
        others.add(peer = s.connect());
        // Returns only once SocketServer has logged this socket in, so the test's next emit is
        // sent as that user.
        until(() -> SocketServer.loggedIn(s.id()));
        return got;
    }
}
