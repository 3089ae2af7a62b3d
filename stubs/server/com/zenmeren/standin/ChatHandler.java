/*
 * Backend stand-in (test code, not the product's server): chat area. Each world holds its chat
 * rooms (seeded from stubs/server/standin-data-chat.json): members (user_world ids), messages and
 * each member's read pointer (the id of the last message that member has seen). HTTP answers the
 * lists (P3/chat/rooms/<token>, P3/chat/room/<room>/messages/<before>/<quantity>, and the support
 * room P3/worlds/<token>/rooms?roomType=4, made on first asking with the world's support agents);
 * the socket side (SocketServer) sends messages and moves the pointers through the static methods
 * below. Keys are those of ChatRoomsParser (model/ChatRoom, User) and ChatMessagesParser
 * (model/ChatMessage); dates in seconds.
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatHandler implements Area {

    /** Room types as the app reads them: 1 one to one, 2 group, 4 support. */
    public static final int ONE_TO_ONE = 1, GROUP = 2, SUPPORT = 4;

    private static Map<String, Object> seed;

    @Override
    public void register(Router r) {
        r.get("/api/v3/chat/rooms/{token}", this::rooms);
        r.post("/api/v3/worlds/{token}/rooms", this::supportRoom);
        r.get("/api/v3/chat/room/{room}/messages/{before}/{quantity}", this::messages);
    }

    // ------------------------------------------------------------------ requests

    /** ChatRoomsRequest: the member's rooms, each with its newest message and the member's unread count. */
    private Reply rooms(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> room : rooms(m.world)) {
            if (isMember(room, m.id)) {
                out.add(roomJson(call.store, room, m));
            }
        }
        return Reply.ok().with("rooms", out);
    }

    /** ChatSupportRequest (roomType=4): the member's support room with the world's support agents, made when missing. */
    private Reply supportRoom(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        if (!String.valueOf(SUPPORT).equals(call.query.get("roomType"))) {
            throw Failure.fail("Unknown room type " + call.query.get("roomType"));
        }
        Map<String, Object> room = null;
        for (Map<String, Object> r : rooms(m.world)) {
            if (Json.num(r, "type", ONE_TO_ONE) == SUPPORT && isMember(r, m.id) && Json.num(r, "owner", -1) == m.id) {
                room = r;
            }
        }
        if (room == null) {
            List<Object> members = new ArrayList<>();
            members.add(m.id);
            for (Object agent : listOrEmpty(state(m.world), "support_agents")) {
                if (((Number) agent).longValue() != m.id && call.store.member(((Number) agent).longValue()) != null) {
                    members.add(((Number) agent).longValue());
                }
            }
            if (members.size() < 2) {
                throw Failure.fail("This quiz has no support");
            }
            room = newRoom(call.store, m.world, SUPPORT, members);
            room.put("owner", m.id);
        }
        return Reply.ok().with("rooms", Json.arr(roomJson(call.store, room, m)));
    }

    /** ChatMessagesRequest: up to quantity messages of the room older than message before, oldest first. */
    private Reply messages(Call call) {
        Store.Member m = call.member();
        Map<String, Object> room = room(m.world, call.paramLong("room"));
        if (room == null || !isMember(room, m.id)) {
            throw Failure.fail("Unknown room " + call.param("room"));
        }
        long before = call.paramLong("before");
        long quantity = Math.max(0, call.paramLong("quantity"));
        List<Map<String, Object>> older = new ArrayList<>();
        for (Map<String, Object> msg : messages(room)) {
            if (Json.num(msg, "id", 0) < before) {
                older.add(msg);
            }
        }
        List<Object> out = new ArrayList<>();
        for (int i = (int) Math.max(0, older.size() - quantity); i < older.size(); i++) {
            out.add(messageJson(room, older.get(i)));
        }
        return Reply.ok().with("messages", out);
    }

    // ------------------------------------------------------------------ for the socket side

    /**
     * A message from sender: into the room roomId, or (roomId null) into the one to one room with
     * the member toUserWorldId, made when missing. The sender has read it. Returns the room, or
     * null when the room or the other user is unknown to the sender's world.
     */
    public static Map<String, Object> send(Store store, Store.Member sender, Long roomId, Long toUserWorldId, String payload, long type) {
        Map<String, Object> room;
        if (roomId != null) {
            room = room(sender.world, roomId);
            if (room == null || !isMember(room, sender.id)) {
                return null;
            }
        } else {
            Store.Member other = toUserWorldId == null ? null : store.member(toUserWorldId);
            if (other == null || other.world != sender.world || other == sender) {
                return null;
            }
            room = null;
            for (Map<String, Object> r : rooms(sender.world)) {
                if (Json.num(r, "type", ONE_TO_ONE) == ONE_TO_ONE && isMember(r, sender.id) && isMember(r, other.id)) {
                    room = r;
                }
            }
            if (room == null) {
                room = newRoom(store, sender.world, ONE_TO_ONE, Json.arr(sender.id, other.id));
            }
        }
        Map<String, Object> msg = Json.obj("id", store.nextId(), "user_world_id", sender.id, "payload", payload,
                "type", type, "send_date", SocketServer.now() / 1000, "receive_date", 0L);
        messages(room).add(msg);
        pointers(room).put(Long.toString(sender.id), msg.get("id"));
        return room;
    }

    /** The member has seen every message of the room: the pointer moves to the newest. Returns the pointer, -1 when the room is not the member's. */
    public static long read(Store.Member m, long roomId) {
        Map<String, Object> room = room(m.world, roomId);
        if (room == null || !isMember(room, m.id)) {
            return -1;
        }
        List<Map<String, Object>> all = messages(room);
        long newest = all.isEmpty() ? 0 : Json.num(all.get(all.size() - 1), "id", 0);
        pointers(room).put(Long.toString(m.id), newest);
        return newest;
    }

    /** A message reached the device of a member of its room other than its sender (dates in milliseconds). */
    public static void received(Store.Member m, long messageId, long receiveDateMillis) {
        for (Map<String, Object> room : rooms(m.world)) {
            for (Map<String, Object> msg : messages(room)) {
                if (Json.num(msg, "id", -1) == messageId && isMember(room, m.id) && Json.num(msg, "user_world_id", -1) != m.id
                        && Json.num(msg, "receive_date", 0) == 0) {
                    msg.put("receive_date", receiveDateMillis / 1000);
                }
            }
        }
    }

    public static Map<String, Object> room(Store.World w, long roomId) {
        for (Map<String, Object> r : rooms(w)) {
            if (Json.num(r, "id", -1) == roomId) {
                return r;
            }
        }
        return null;
    }

    public static List<Long> members(Map<String, Object> room) {
        List<Long> out = new ArrayList<>();
        for (Object o : listOrEmpty(room, "members")) {
            out.add(((Number) o).longValue());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> messages(Map<String, Object> room) {
        List<Object> l = Json.list(room, "messages");
        if (l == null) {
            l = new ArrayList<>();
            room.put("messages", l);
        }
        return (List<Map<String, Object>>) (List<?>) l;
    }

    /** The message as ChatMessage reads it. */
    public static Map<String, Object> messageJson(Map<String, Object> room, Map<String, Object> msg) {
        Map<String, Object> out = Json.copy(msg);
        out.put("room_id", Json.num(room, "id", 0));
        out.put("user_worlds_ids", new ArrayList<Object>(members(room)));
        return out;
    }

    /** The user as ChatRoom and the socket's send_message_response read it (model/User(JSONObject)). */
    public static Map<String, Object> userJson(Store store, Store.Member u) {
        Map<String, Object> level = store.levelJson(u);
        return Json.obj("id", u.id, "user_world_id", u.id, "username", u.account.username, "name", u.account.name,
                "last_name", u.account.lastName, "icon", u.account.icon, "rank", store.rank(u),
                "level_icon", Json.str(level, "icon", ""));
    }

    // ------------------------------------------------------------------ state

    /** The room as the member sees it: the other user (or the group), pointers, unread count, newest message. */
    private static Map<String, Object> roomJson(Store store, Map<String, Object> room, Store.Member m) {
        long type = Json.num(room, "type", ONE_TO_ONE);
        long mine = pointer(room, m.id);
        long others = 0;
        List<Object> users = new ArrayList<>();
        for (long id : members(room)) {
            Store.Member u = store.member(id);
            if (id != m.id && u != null) {
                users.add(userJson(store, u));
                others = Math.max(others, pointer(room, id));
            }
        }
        int unread = 0;
        for (Map<String, Object> msg : messages(room)) {
            if (Json.num(msg, "user_world_id", -1) != m.id && Json.num(msg, "id", 0) > mine) {
                unread++;
            }
        }
        Map<String, Object> out = Json.obj("id", Json.num(room, "id", 0), "type", type, "user_pointer", mine,
                "other_user_pointer", others, "total_unread_messages", unread);
        if (type == GROUP) {
            out.put("title", Json.str(room, "title", ""));
            out.put("icon", Json.str(room, "icon", ""));
            out.put("color", Json.str(room, "color", ""));
            out.put("users", users);
        } else if (!users.isEmpty()) {
            out.put("user", users.get(0));
        }
        List<Map<String, Object>> all = messages(room);
        if (!all.isEmpty()) {
            out.put("last_message", messageJson(room, all.get(all.size() - 1)));
        }
        return out;
    }

    private static Map<String, Object> newRoom(Store store, Store.World w, int type, List<Object> members) {
        Map<String, Object> room = Json.obj("id", store.nextId(), "type", type, "members", members,
                "messages", new ArrayList<>(), "pointers", new LinkedHashMap<>());
        listOrEmpty(state(w), "rooms").add(room);
        return room;
    }

    private static boolean isMember(Map<String, Object> room, long userWorldId) {
        return members(room).contains(userWorldId);
    }

    private static long pointer(Map<String, Object> room, long userWorldId) {
        return Json.num(pointers(room), Long.toString(userWorldId), 0);
    }

    private static Map<String, Object> pointers(Map<String, Object> room) {
        Map<String, Object> p = Json.map(room, "pointers");
        if (p == null) {
            p = new LinkedHashMap<>();
            room.put("pointers", p);
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rooms(Store.World w) {
        return (List<Map<String, Object>>) (List<?>) listOrEmpty(state(w), "rooms");
    }

    /** The world's chat, copied from the seed at first use (Store.reset() rebuilds the worlds, so it starts over). */
    private static Map<String, Object> state(Store.World w) {
        Map<String, Object> s = Json.map(w.data, "chat");
        if (s == null) {
            Map<String, Object> seeded = Json.map(Json.map(seed(), "worlds"), w.token);
            s = seeded != null ? Json.copy(seeded) : new LinkedHashMap<>();
            w.data.put("chat", s);
        }
        return s;
    }

    private static List<Object> listOrEmpty(Map<String, Object> m, String key) {
        List<Object> l = Json.list(m, key);
        if (l == null) {
            l = new ArrayList<>();
            m.put(key, l);
        }
        return l;
    }

    private static synchronized Map<String, Object> seed() {
        if (seed == null) {
            try {
                seed = Json.parseObject(new String(Files.readAllBytes(
                        BackendServer.locate("standin.data.chat", "standin-data-chat.json")), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }
}
