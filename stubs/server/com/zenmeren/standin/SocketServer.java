/*
 * Socket server stand-in (test code, not the product's server): the socket.io server the app's
 * WIKIQUIZ_SOCKET_URL (http://localhost:8444) points at, on netty-socketio (Engine.IO 3 /
 * Socket.IO 2, the protocol of the app's io.socket client 1.0.2). It shares the backend
 * stand-in's Store: login_request is checked against its users (user_world_id + X-WSSE "auth");
 * a logged-in socket then sends the document events (reading time, completion, favourite, rating,
 * "new" mark, comments) and the chat events (ChatHandler holds the rooms). The app sends every
 * payload as a JSON text; answers go out as JSON objects.
 * Per member it keeps what the document events change, under Member.extra "documents":
 * document id -> {favourite, user_rating, time_reading, completed, read, new} (the keys
 * FoldersParser reads); a document's ratings ("ratings", "rating_amount", "rating_average") and
 * its "completed_time" (ms) / "completed_points" live in the document of the docs tree
 * (DocsHandler's World.data "docs").
 *
 * Tests: SocketServer.ensureStarted() (idempotent), reset() (forgets what was received and the
 * clock offset), received() (every event: event, member, data), advanceClock(ms) (the server's
 * clock, which reading times are measured with), signedIn(socketId, member) (the single sign-on
 * page's LOGGED_IN push).
 */
package com.zenmeren.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SocketServer {

    public static final int DEFAULT_PORT = 8444;

    /** As BackendServer's: a copy of this class in another sandbox class loader may hold the port. */
    private static final String RUNNING_KEY = "com.zenmeren.standin.SocketServer.stop";
    private static final ObjectMapper JACKSON = new ObjectMapper();

    private static SocketServer current;
    private static volatile long clockOffset;

    private final int port;
    private final List<Map<String, Object>> received = new ArrayList<>();
    private SocketIOServer server;
    private Runnable stopper;

    public SocketServer(int port) {
        this.port = port;
    }

    // ------------------------------------------------------------------ for tests

    public static synchronized SocketServer ensureStarted() {
        if (current != null && current.server != null) {
            return current;
        }
        Object other = System.getProperties().get(RUNNING_KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        SocketServer s = new SocketServer(DEFAULT_PORT);
        s.start();
        current = s;
        return s;
    }

    public static void reset() {
        SocketServer s = ensureStarted();
        synchronized (s.received) {
            s.received.clear();
        }
        clockOffset = 0;
    }

    /** Every event received so far: {"event", "member" (user_world_id or null), "data" (map or null)}. */
    public static List<Map<String, Object>> received() {
        SocketServer s = ensureStarted();
        synchronized (s.received) {
            return new ArrayList<>(s.received);
        }
    }

    /** True once the socket socketId (a client's id()) has logged in. */
    public static boolean loggedIn(String socketId) {
        SocketIOClient client = socketId == null ? null : ensureStarted().server.getClient(UUID.fromString(socketId));
        return client != null && client.has("member");
    }

    /** The server's clock runs ms ahead from now on. */
    public static void advanceClock(long ms) {
        clockOffset += ms;
    }

    public static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /**
     * The single sign-on page has signed the member in for the socket socketId (the socket_id it
     * was opened with): LOGGED_IN carries the login and the access token the app logs in with.
     * False when no such socket is connected.
     */
    public static boolean signedIn(String socketId, Store.Member m) {
        SocketIOClient client = ensureStarted().server.getClient(UUID.fromString(socketId));
        if (client == null) {
            return false;
        }
        client.sendEvent("LOGGED_IN", node(Json.obj("success", true, "username", m.account.loginUsername, "password", m.accessToken)));
        return true;
    }

    // ------------------------------------------------------------------ life cycle

    public synchronized void start() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("login_request", Object.class, (c, data, ack) -> on(c, "login_request", data));
        for (String event : new String[] {"start_reading_request", "stop_reading_request", "update_reading_time_request",
                "update_reading_time_absolute_request", "is_completed_request", "set_favorite_request", "rate_document_request",
                "remove_new_request", "add_comment_request", "send_message_request", "notify_message_received",
                "change_room_status_request"}) {
            server.addEventListener(event, Object.class, (c, data, ack) -> on(c, event, data));
        }
        // A server stopped a moment ago may still hold the port briefly.
        for (int attempt = 0; ; attempt++) {
            try {
                server.start();
                break;
            } catch (Exception e) { // netty rethrows the BindException unchecked
                if (attempt >= 20) {
                    throw new IllegalStateException("socket server stand-in could not start on port " + port, e);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            }
        }
        stopper = this::stop;
        System.getProperties().put(RUNNING_KEY, stopper);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (stopper != null && System.getProperties().get(RUNNING_KEY) == stopper) {
            System.getProperties().remove(RUNNING_KEY);
        }
        stopper = null;
    }

    // ------------------------------------------------------------------ events

    private void on(SocketIOClient c, String event, Object data) {
        Map<String, Object> body = data instanceof String ? Json.parseObject((String) data) : new LinkedHashMap<>();
        Store store = BackendServer.store();
        Long memberId = c.get("member");
        synchronized (received) {
            received.add(Json.obj("event", event, "member", memberId, "data", data == null ? null : body));
        }
        synchronized (store) {
            if (event.equals("login_request")) {
                login(store, c, body);
                return;
            }
            Store.Member m = memberId == null ? null : store.member(memberId);
            if (m == null) {
                return;
            }
            switch (event) {
                case "send_message_request":
                case "notify_message_received":
                case "change_room_status_request":
                    chat(store, c, m, event, body);
                    break;
                default:
                    document(store, c, m, event, body);
                    break;
            }
        }
    }

    /** login_request {user_world_id, auth}: the X-WSSE must sign for the account of that user_world. */
    private void login(Store store, SocketIOClient c, Map<String, Object> body) {
        Store.Member m = store.member(Json.num(body, "user_world_id", -1));
        Store.Account a = store.authenticate(Json.str(body, "auth"));
        boolean ok = m != null && a != null && m.account == a;
        if (ok) {
            c.set("member", m.id);
            c.joinRoom(memberRoom(m.id));
            c.joinRoom(worldRoom(m.world));
        }
        c.sendEvent("login_response", node(Json.obj("success", ok)));
    }

    // ------------------------------------------------------------------ chat

    private void chat(Store store, SocketIOClient c, Store.Member m, String event, Map<String, Object> body) {
        switch (event) {
            case "send_message_request": {
                Map<String, Object> message = Json.map(body, "message");
                String payload = Json.str(message, "payload", "");
                Long roomId = body.containsKey("room_id") ? Json.num(body, "room_id", -1) : null;
                Long userId = body.containsKey("user_id") ? Json.num(body, "user_id", -1) : null;
                Map<String, Object> room = payload.trim().isEmpty() ? null
                        : ChatHandler.send(store, m, roomId, userId, payload, Json.num(message, "type", 1));
                if (room == null) {
                    c.sendEvent("send_message_response", node(Json.obj("success", false, "message", "Unknown room or user")));
                    return;
                }
                List<Map<String, Object>> messages = ChatHandler.messages(room);
                Map<String, Object> answer = Json.obj("success", true,
                        "message", ChatHandler.messageJson(room, messages.get(messages.size() - 1)),
                        "user_world_id", m.id, "user", ChatHandler.userJson(store, m),
                        "user_worlds_ids", new ArrayList<Object>(ChatHandler.members(room)));
                long roomIdNow = Json.num(room, "id", 0);
                for (long member : ChatHandler.members(room)) {
                    server.getRoomOperations(memberRoom(member)).sendEvent("send_message_response", node(answer));
                }
                // Members looking at the room have read the message as it arrives.
                for (long member : ChatHandler.members(room)) {
                    if (member != m.id && inRoom(member, roomIdNow)) {
                        notifyRead(room, store.member(member), ChatHandler.read(store.member(member), roomIdNow));
                    }
                }
                break;
            }
            case "notify_message_received":
                ChatHandler.received(m, Json.num(body, "message_id", -1), Json.num(body, "receive_date", 0));
                break;
            case "change_room_status_request": {
                long roomId = Json.num(body, "room_id", -1);
                List<Long> rooms = c.has("rooms") ? c.get("rooms") : new ArrayList<>();
                rooms.remove(Long.valueOf(roomId));
                if (Json.bool(body, "in_room_screen", false)) {
                    rooms.add(roomId);
                    long pointer = ChatHandler.read(m, roomId);
                    if (pointer >= 0) {
                        notifyRead(ChatHandler.room(m.world, roomId), m, pointer);
                    }
                }
                c.set("rooms", rooms);
                break;
            }
            default:
                break;
        }
    }

    /** notify_updated_room to every member of the room: reader's pointer moved. */
    private void notifyRead(Map<String, Object> room, Store.Member reader, long pointer) {
        Map<String, Object> n = Json.obj("success", true, "room_id", Json.num(room, "id", 0), "user_world_id", reader.id,
                "other_user_pointer", pointer);
        for (long member : ChatHandler.members(room)) {
            server.getRoomOperations(memberRoom(member)).sendEvent("notify_updated_room", node(n));
        }
    }

    private boolean inRoom(long memberId, long roomId) {
        for (SocketIOClient other : server.getRoomOperations(memberRoom(memberId)).getClients()) {
            List<Long> rooms = other.get("rooms");
            if (rooms != null && rooms.contains(roomId)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ documents

    private void document(Store store, SocketIOClient c, Store.Member m, String event, Map<String, Object> body) {
        long docId = event.equals("stop_reading_request") && c.has("reading_document")
                ? c.<Long>get("reading_document") : Json.num(body, "document_id", -1);
        Map<String, Object> doc = findDocument(m.world, docId);
        String answer = event.replace("_absolute", "").replace("_request", "_response");
        if (doc == null) {
            c.sendEvent(answer, node(Json.obj("success", false, "document_id", docId, "message", "Unknown document " + docId)));
            return;
        }
        Map<String, Object> mine = state(m, docId);
        switch (event) {
            case "start_reading_request":
                c.set("reading_document", docId);
                c.set("reading_since", now());
                c.sendEvent(answer, node(Json.obj("success", true, "document_id", docId)));
                break;
            case "stop_reading_request":
                long since = c.get("reading_since");
                c.del("reading_document");
                c.del("reading_since");
                read(c, m, doc, mine, answer, Json.num(mine, "time_reading", 0) + Math.max(0, now() - since));
                break;
            case "update_reading_time_request":
                read(c, m, doc, mine, answer, Json.num(mine, "time_reading", 0) + Math.max(0, Json.num(body, "elapsed_time", 0)));
                break;
            case "update_reading_time_absolute_request":
                read(c, m, doc, mine, answer, Math.max(Json.num(mine, "time_reading", 0), Json.num(body, "reading_time", 0)));
                break;
            case "is_completed_request": {
                long remaining = Math.max(0, Json.num(doc, "completed_time", 0) - Json.num(mine, "time_reading", 0));
                c.sendEvent(answer, node(Json.obj("success", Json.bool(mine, "completed", false), "document_id", docId,
                        "remaining", remaining)));
                break;
            }
            case "set_favorite_request": {
                boolean favourite = Json.num(body, "favorite", 0) != 0;
                mine.put("favourite", favourite);
                server.getRoomOperations(memberRoom(m.id)).sendEvent(answer,
                        node(Json.obj("success", true, "document_id", docId, "favorite", favourite)));
                break;
            }
            case "rate_document_request": {
                long rating = Json.num(body, "rating", 0);
                if (rating < 1 || rating > 5) {
                    c.sendEvent(answer, node(Json.obj("success", false, "document_id", docId, "message", "Bad rating " + rating)));
                    return;
                }
                mine.put("user_rating", rating);
                Map<String, Object> ratings = Json.map(doc, "ratings");
                if (ratings == null) {
                    ratings = new LinkedHashMap<>();
                    doc.put("ratings", ratings);
                }
                ratings.put(Long.toString(m.id), rating);
                long sum = 0;
                for (Object r : ratings.values()) {
                    sum += ((Number) r).longValue();
                }
                doc.put("rating_amount", (long) ratings.size());
                doc.put("rating_average", sum / (double) ratings.size());
                server.getRoomOperations(worldRoom(m.world)).sendEvent(answer, node(Json.obj("success", true, "document_id", docId,
                        "rating_amount", doc.get("rating_amount"), "rating_average", doc.get("rating_average"),
                        "user_world_id", m.id, "rating", rating)));
                break;
            }
            case "remove_new_request":
                mine.put("new", false);
                server.getRoomOperations(memberRoom(m.id)).sendEvent(answer, node(Json.obj("success", true, "document_id", docId)));
                break;
            case "add_comment_request": {
                String text = Json.str(body, "comment", "");
                if (text.trim().isEmpty()) {
                    c.sendEvent(answer, node(Json.obj("success", false, "document_id", docId, "message", "Empty comment")));
                    return;
                }
                Map<String, Object> comment = DocsHandler.addComment(store, m, docId, text);
                server.getRoomOperations(worldRoom(m.world)).sendEvent(answer, node(Json.obj("success", true, "document_id", docId,
                        "comment", text, "username", comment.get("username"), "icon", comment.get("icon"),
                        "date", comment.get("date"), "user_world_id", m.id,
                        "total_comments", (long) Json.list(doc, "comments").size())));
                break;
            }
            default:
                break;
        }
    }

    /**
     * The member's reading time of the document is now timeReading: answered, and once it reaches
     * the document's completed_time the document is completed (once) and its points awarded.
     */
    private void read(SocketIOClient c, Store.Member m, Map<String, Object> doc, Map<String, Object> mine, String answer, long timeReading) {
        long docId = Json.num(doc, "id", -1);
        mine.put("time_reading", timeReading);
        mine.put("read", true);
        c.sendEvent(answer, node(Json.obj("success", true, "document_id", docId, "time_reading", timeReading)));
        long completedTime = Json.num(doc, "completed_time", 0);
        if (completedTime > 0 && timeReading >= completedTime && !Json.bool(mine, "completed", false)) {
            mine.put("completed", true);
            long points = Json.bool(m.world.worldData(), "points_documentation", false) ? Json.num(doc, "completed_points", 0) : 0;
            m.points += points;
            server.getRoomOperations(memberRoom(m.id)).sendEvent("document_completed_response",
                    node(Json.obj("success", true, "document_id", docId, "self", true, "points", points)));
        }
    }

    /** What the member's document events changed, by document id (Member.extra "documents"). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state(Store.Member m, long docId) {
        Map<String, Object> all = (Map<String, Object>) m.extra.computeIfAbsent("documents", k -> new LinkedHashMap<String, Object>());
        return (Map<String, Object>) all.computeIfAbsent(Long.toString(docId), k -> new LinkedHashMap<String, Object>());
    }

    /** The document in the world's docs tree (DocsHandler keeps it in World.data "docs"); null when unknown. */
    public static Map<String, Object> findDocument(Store.World w, long id) {
        Map<String, Object> docs = Json.map(w.data, "docs");
        return docs == null ? null : findDocument(Json.map(docs, "tree"), id);
    }

    private static Map<String, Object> findDocument(Map<String, Object> folder, long id) {
        if (folder == null) {
            return null;
        }
        List<Object> documents = Json.list(folder, "documents");
        for (Object o : documents == null ? new ArrayList<>() : documents) {
            if (Json.num(Json.map(o), "id", -1) == id) {
                return Json.map(o);
            }
        }
        List<Object> folders = Json.list(folder, "folders");
        for (Object o : folders == null ? new ArrayList<>() : folders) {
            Map<String, Object> d = findDocument(Json.map(o), id);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private static String memberRoom(long memberId) {
        return "member:" + memberId;
    }

    private static String worldRoom(Store.World w) {
        return "world:" + w.id;
    }

    /** A JSON object that goes out as one (Json.NULL included), through the server's Jackson. */
    private static Object node(Map<String, Object> value) {
        try {
            return JACKSON.readTree(Json.write(value));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
