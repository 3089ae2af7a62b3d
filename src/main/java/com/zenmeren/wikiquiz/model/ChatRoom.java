/*
 * Models a chat room built from server JSON or seeded with one user. The JSON constructor reads
 * shared fields, then either adds every entry of "users" for a group room or a single "user"
 * otherwise, and finally adds "last_message", when present, as a parsed message.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoom extends BaseChatRoom {

    public ChatRoom() {
        super();
    }

    public ChatRoom(User user) {
        super();
        addUser(user);
    }

    public ChatRoom(JSONObject object) throws JSONException {

        if (object == null) {
            GenericJsonParser.launchJsonException(getClass());
        }

        setOid(object.optLong("id"));
        // A missing "type" reads as 0, so such JSON takes the one-to-one branch.
        setType(object.optInt("type"));
        setUserPointer(object.optLong("user_pointer"));
        setOtherUserPointer(object.optLong("other_user_pointer"));
        setTotalUnreadMessages(object.optInt("total_unread_messages"));

        // type 2 is a group room
        if (getType().equals(2)) {

            setIcon(object.optString("icon"));
            setTitle(object.optString("title"));
            setColor(object.optString("color"));
            JSONArray array = object.optJSONArray("users");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    addUser(new User(array.getJSONObject(i)));
                }
            }
        } else {
            JSONObject userObj = object.optJSONObject("user");
            // The other party is added only when it is not the signed-in user.
            if (userObj != null && userObj.optLong("user_world_id") != LoginUtils.getInstance().getCurrentUserId()) {
                addUser(new User(userObj));
            }
        }
        JSONObject lastMessage = object.optJSONObject("last_message");
        if (lastMessage != null) {
            addChatMessage(new ChatMessage(lastMessage));
        }
    }

    public boolean isGroup() {
        return getType().equals(2);
    }

    @Override
    public Integer getType() {

        // An unset type counts as 1, so such a room is never a group.
        return super.getType() == null ? 1 : super.getType();
    }

    public boolean hasParticipant(Long idOther) {
        for (User user : getChatUsers()) {
            // Matches on oid, while the constructor compares user_world_id.
            if (user.getOid().equals(idOther)) {
                return true;
            }
        }
        return false;
    }
}
