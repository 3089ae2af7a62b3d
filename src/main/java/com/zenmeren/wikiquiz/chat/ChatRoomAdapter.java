/*
 * Binds a list of chat rooms to RecyclerView rows, one row per room, and routes row taps to a
 * ChatCallback. The list is given with setChatRooms and appears only once populateAdapter calls
 * notifyDataSetChanged, so callers call both in that order. Each bind reads the room's users,
 * messages and unread count. A tap opens the existing room by oid, or, when the oid is null, asks
 * the callback to create one with the room's users.
 */
package com.zenmeren.wikiquiz.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.model.ChatRoom;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.list.IAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the chat rooms of the user: the other user's username (or the group's title), the last message and the
 * unread count.
 * A room with an oid opens through {@link ChatCallback#openChatRoom}; a room without one (a friend with no
 * conversation yet) starts a new one with {@link ChatCallback#openNewChatRoom}.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ChatRoomViewHolder> implements IAdapter {

    /**
     * Looks up the four row views once per inflated row and sets their fonts, so binding only has
     * to fill in content.
     */
    public static class ChatRoomViewHolder extends RecyclerView.ViewHolder {
        private CircularImageView icon;
        private TextView title;
        private TextView lastMessage;
        private TextView unread;

        public ChatRoomViewHolder(View itemView) {
            super(itemView);
            icon = (CircularImageView) itemView.findViewById(R.id.iv_item_chat_room_icon);
            title = (TextView) itemView.findViewById(R.id.tv_item_chat_room_title);
            lastMessage = (TextView) itemView.findViewById(R.id.tv_item_chat_room_last_message);
            unread = (TextView) itemView.findViewById(R.id.tv_item_chat_room_unread);
            title.setTypeface(FontManager.getInstance().getRobotoMedium());
            lastMessage.setTypeface(FontManager.getInstance().getRobotoRegular());
        }
    }

    private Context mContext;
    private ChatCallback chatCallback;
    /**
     * Starts empty so getItemCount is 0 before any rooms are set; setChatRooms stores the caller's
     * list itself, so later changes to that list show after populateAdapter.
     */
    private List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();

    public ChatRoomAdapter(Context context, ChatCallback chatCallback) {
        this.mContext = context;
        this.chatCallback = chatCallback;
    }

    public void setChatRooms(List<ChatRoom> chatRooms) {
        this.chatRooms = chatRooms;
    }

    @Override
    public void populateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public ChatRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_room, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatRoomViewHolder holder, int position) {
        final ChatRoom chatRoom = chatRooms.get(position);
        ArrayList<User> users = chatRoom.getChatUsers();
        String icon = null;
        // A group shows its own title and icon, while a one-to-one room uses the first user in the
        // list. For a non-group room with no users the title is not set and icon stays null, so
        // the theme's user icon is loaded below.
        if (chatRoom.isGroup()) {
            holder.title.setText(chatRoom.getTitle());
            icon = chatRoom.getIcon();
        } else if (!users.isEmpty()) {
            // A username that StringUtils.isJSONEmpty treats as empty is shown as an empty title.
            holder.title.setText(!StringUtils.isJSONEmpty(users.get(0).getUsername()) ? users.get(0).getUsername() : "");
            icon = users.get(0).getIcon();
        }
        // Rows are recycled, so a room without its own icon gets the theme's user or group icon.
        if (!StringUtils.isJSONEmpty(icon)) {
            Glide.with(mContext).load(icon).into(holder.icon);
        } else {
            // The fallback is picked by isGroup: the theme's group icon for groups, its user icon
            // otherwise, with the placeholder shown while it loads.
            Glide.with(mContext).load(chatRoom.isGroup() ? Theme.getCurrent().getGroupIcon() : Theme.getCurrent().getUserIcon())
                    .placeholder(R.drawable.ic_placeholder).into(holder.icon);
        }

        ArrayList<ChatMessage> messages = chatRoom.getChatMessages();
        // Shows the payload of the message at index 0. An empty list clears the text so a recycled
        // row keeps no earlier message.
        holder.lastMessage.setText(messages.isEmpty() ? "" : messages.get(0).getPayload());

        Integer unread = chatRoom.getTotalUnreadMessages();
        // The badge is shown only for a positive count: null or 0 hides it, and 3 shows "3".
        holder.unread.setVisibility(unread != null && unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread == null ? "" : Integer.toString(unread));

        // The listener is set on every bind and captures this room, which replaces the listener
        // left by the row's previous room.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatRoom.getOid() != null) {
                    chatCallback.openChatRoom(chatRoom.getOid());
                } else {
                    chatCallback.openNewChatRoom(chatRoom.getChatUsers());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatRooms.size();
    }
}
