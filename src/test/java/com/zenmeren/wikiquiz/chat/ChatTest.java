package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.SocketServer;
import com.zenmeren.standin.Store;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** The CHAT tab and a room, against the stand-in's chat paths and socket server; other users are plain socket.io clients. */
public class ChatTest extends SocketTestBase {
    private View chatTab;
    private final List<Socket> others = new CopyOnWriteArrayList<>();

    @After
    public void closeOthers() {
        for (Socket s : others) s.close();
    }

    @Test
    public void chatListShowsTheRoomsAndUnreadCount() throws Exception {
        ChatFragment chat = openChatTab();
        assertEquals("Ben\nAlways! See you in the ranking.\n1\n", screenText(chat.getView().findViewById(R.id.recycler_fragment_chat)));
        assertTrue(screenText(chatTab).endsWith("1\n"));
    }

    @Test
    public void openingARoomLoadsItsMessagesAndMarksThemRead() throws Exception {
        Activity room = openRoom(openChatTab(), "Ben");
        String shown = screenText(room.findViewById(R.id.recycler_chat));
        assertTrue(shown, shown.matches("(?s).*Hi Ben, ready for the quiz\\?.*1 unread messages\nAlways! See you in the ranking\\..*"));
        room.finish();
        menuController.pause().resume();
        layout(menu);
        assertEquals("Ben\nAlways! See you in the ranking.\n", screenText(menu.findViewById(R.id.recycler_fragment_chat)));
    }

    @Test
    public void aMessageSentReachesTheOtherUsersRoomAndTheirReplyComesBack() throws Exception {
        List<JSONObject> benGot = new CopyOnWriteArrayList<>();
        Socket ben = other(102, "ben", "ben12345", benGot);
        ben.emit("change_room_status_request", "{\"in_room_screen\": true, \"room_id\": 1}");
        Activity room = openRoom(openChatTab(), "Ben");
        send(room, "See you at noon");
        until(() -> !benGot.isEmpty());
        assertEquals("See you at noon", benGot.get(0).getJSONObject("message").getString("payload"));
        ViewGroup messages = room.findViewById(R.id.recycler_chat);
        until(() -> { // Ben looks at the room: the message shows as read
            layout(room);
            View last = messages.getChildAt(messages.getChildCount() - 1);
            return screenText(last).contains("See you at noon") && last.findViewById(R.id.iv_item_chat_message_read_icon).isShown();
        });

        ben.emit("send_message_request", "{\"message\": {\"payload\": \"Noon it is\", \"type\": 1}, \"room_id\": 1}");
        until(() -> screenText(room.findViewById(R.id.recycler_chat)).contains("Noon it is"));
    }

    @Test
    public void aFriendFoundBySearchGetsANewRoomWithTheFirstMessage() throws Exception {
        Store store = BackendServer.store();
        Store.Account cleo = store.createAccount("cleo", Store.md5("cleo12345"));
        cleo.username = "Cleo";
        long cleoId = store.join(cleo, store.findWorld(WORLD)).id;
        List<JSONObject> cleoGot = new CopyOnWriteArrayList<>();
        other(cleoId, "cleo", "cleo12345", cleoGot);
        ChatFragment chat = openChatTab();
        ((EditText) chat.getView().findViewById(R.id.et_search)).setText("Cleo");
        click(chat.getView().findViewById(R.id.tv_search));
        layout(menu);
        click(withText(chat.getView().findViewById(R.id.recycler_fragment_chat), "Cleo"));
        Activity room = started(ChatActivity.class).get();
        send(room, "Welcome, Cleo");
        until(() -> !cleoGot.isEmpty());
        assertEquals("Welcome, Cleo", cleoGot.get(0).getJSONObject("message").getString("payload"));
        assertEquals(cleoId, cleoGot.get(0).getJSONArray("user_worlds_ids").getLong(1));
    }

    @Test
    public void aMessageWrittenOfflineIsSentAfterTheNextLogin() throws Exception {
        List<JSONObject> benGot = new CopyOnWriteArrayList<>();
        other(102, "ben", "ben12345", benGot);
        Activity room = openRoom(openChatTab(), "Ben");
        WikiQuizApplication.getSocketHelper().closeSocket();
        until(() -> WikiQuizApplication.getSocketHelper().getSocketId() == null);
        send(room, "Written in the tunnel");
        File queue = new File(room.getFilesDir(), "socket_events");
        assertTrue(queue.exists());
        WikiQuizApplication.getSocketHelper().reconnect();
        until(() -> !benGot.isEmpty());
        assertEquals("Written in the tunnel", benGot.get(0).getJSONObject("message").getString("payload"));
        assertFalse(queue.exists());
    }

    // ------------------------------------------------------------------ helpers

    private ChatFragment openChatTab() throws Exception {
        ChatFragment chat = openTab(ChatFragment.class);
        chatTab = tabView(chat);
        return chat;
    }

    private Activity openRoom(ChatFragment chat, String user) throws Exception {
        click(withText(chat.getView().findViewById(R.id.recycler_fragment_chat), user));
        return started(ChatActivity.class).get();
    }

    private void send(Activity room, String text) {
        ((EditText) room.findViewById(R.id.et_dialog_add_comment)).setText(text);
        click(room.findViewById(R.id.dialog_comment_send_button));
    }

    /** Another user's device: a socket logged in as them, keeping the messages it receives. */
    private Socket other(long userWorldId, String login, String password, List<JSONObject> got) throws Exception {
        IO.Options o = new IO.Options();
        o.forceNew = true;
        Socket s = IO.socket("http://localhost:" + SocketServer.DEFAULT_PORT, o);
        s.on("connect", a -> s.emit("login_request", "{\"user_world_id\": " + userWorldId + ", \"auth\": "
                + JSONObject.quote(Store.xwsse(login, Store.md5(password))) + "}"));
        s.on("send_message_response", a -> got.add((JSONObject) a[0]));
        s.connect();
        others.add(s);
        until(() -> SocketServer.loggedIn(s.id()));
        return s;
    }
}
