package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message parsed from the server JSON; keeps the ids of the other users it was sent to apart
 * from the sender.
 */
public class
    ChatMessage extends BaseChatMessage {

    /**
     * Ids of the recipients, never including the sender's own id.
     */
    private ArrayList<Long> receptorIdList = new ArrayList<>();

    // Whether this message has been received
    private boolean hasBeenReceived = true;

    public ChatMessage() {
        super();
    }

    /**
     * Missing keys fall back to 0 or an empty string through the opt getters, so a partial object
     * still parses.
     */
    public ChatMessage(JSONObject object) throws JSONException {

        // For a null object the parser helper is called first; the field reads below assume it
        // does not return normally.
        if (object == null) {
            GenericJsonParser.launchJsonException(getClass());
        }

        setOid(object.optLong("id"));
        setType(object.optInt("type"));
        setRoomId(object.optLong("room_id"));
        // Dates arrive in seconds, so 1500000000 becomes 1500000000000 ms; the long literal keeps
        // the product from overflowing int.
        setSendDate(new Date(object.optLong("send_date") * 1000L));
        // A receive date of 0 or missing means not received yet, and the receive date stays unset.
        if (object.optLong("receive_date") != 0) {
            setReceiveDate(new Date(object.optLong("receive_date") * 1000L));
        }
        setPayload(object.optString("payload"));
        setUserId(object.optLong("user_world_id"));
        if (object.optJSONArray("user_worlds_ids") != null) {
            JSONArray array = object.optJSONArray("user_worlds_ids");
            for (int i = 0; i < array.length(); i++) {
                // The sender is dropped from the recipients, so a list [5, 7] with sender 5 stores
                // only [7].
                if (array.optLong(i) != getUserId()) {
                    receptorIdList.add(array.optLong(i));
                }
            }
        }
    }

    public long getSentDateInMilliseconds() {
        return getSendDate().getTime();
    }

    /**
     * Returns if both messages are owned by the current user or both are not
     *
     * @param savedMessage the message to compare
     * @return true if both messages have the same kind of owner
     */
    public boolean hasSameOwner(ChatMessage savedMessage) {

        // True when both are from the current user or both are from others, even if the two others
        // are different people.
        return (getUserId().equals(LoginUtils.getInstance().getCurrentUserId()) &&
                savedMessage.getUserId().equals(LoginUtils.getInstance().getCurrentUserId()))
                ||
                (!getUserId().equals(LoginUtils.getInstance().getCurrentUserId()) &&
                        !savedMessage.getUserId().equals(LoginUtils.getInstance().getCurrentUserId()));

    }

    /**
     * Returns if the chat message is user owned
     *
     * @return true if it is owned by the user
     */
    public boolean isUserMessage() {
        return getUserId().equals(LoginUtils.getInstance().getCurrentUserId());
    }

    /**
     * It retrieves the user who wrote this Chat message in particular
     *
     * @param users the list of users
     * @return User that send the message
     */
    public User getSender(ArrayList<User> users) {
        // This compares the boxed id by reference, unlike the equals checks elsewhere, so large
        // ids may miss this branch and fall to the list search.
        if (LoginUtils.getInstance().getCurrentUserId() == getUserId()) {
            return LoginUtils.getInstance().getCurrentUser();
        }
        for (User user : users) {
            if (getUserId().equals(user.getUserWorldId())) {
                return user;
            }
        }
        // Null when the sender is not in the given list.
        return null;
    }

    /**
     * It retrieves the correct background depending if it is a user message or not and if it is the
     * extreme part in the Conversations.
     *
     * @param previousMessageIsFromTheSameUser boolean to know that there are a previous message by the same user and
     *                                         shape the background accordingly
     * @param nextMessageIsFromTheSameUser     boolean to know that there are a next message by the same user and
     *                                         shape the background accordingly
     * @return the resource int with the background
     */
    public int getCommentBackground(boolean previousMessageIsFromTheSameUser, boolean nextMessageIsFromTheSameUser) {

        // Own messages change shape only at the start of a run; messages from others change shape
        // only at its end.
        if (isUserMessage() && !previousMessageIsFromTheSameUser) {
            return R.drawable.bg_rounded_chat_first_message_user;
        } else if (isUserMessage()) {
            return R.drawable.bg_rounded_chat_middle_message_user;
        } else if (!nextMessageIsFromTheSameUser) {
            return R.drawable.bg_rounded_chat_last_message_friend;
        } else {
            return R.drawable.bg_rounded_chat_middle_message_friend;
        }
    }

    public void setHasBeenReceived(boolean hasBeenReceived) {
        this.hasBeenReceived = hasBeenReceived;
    }

    public boolean getHasBeenReceived() {
        return hasBeenReceived;
    }

}
