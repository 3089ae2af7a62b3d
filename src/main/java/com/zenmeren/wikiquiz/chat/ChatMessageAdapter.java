/*
 * Binds chat messages to RecyclerView rows using one row layout for every message. Callers replace
 * or prepend messages with setChatMessages or addMessagesFirst, both of which drop messages whose
 * sender is not among the participants, then call populateAdapter to redraw. Each bind compares a
 * message with its neighbours to group runs from the same user in the same minute with the same
 * read status. That grouping decides the bubble background, date header, unread banner, read check
 * and time label. Read status compares message oids against userPointer and otherUserPointer,
 * which the setters keep current.
 */
package com.zenmeren.wikiquiz.chat;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatItemViewHolder> implements IAdapter {

    /**
     * Caches the row's views and sets their fonts once at creation, so binding only changes
     * content and visibility.
     */
    public static class ChatItemViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private View commentContainer;
        public View viewContainer;
        public ImageView image;
        public TextView messagesNumber;
        private final View containerFeedback;
        public TextView date;
        public TextView time;
        public ImageView checkIcon;
        public TextView content;
        private ImageView imgBgComment;
        private CircularImageView icon;
        public ImageView ivClock;

        public ChatItemViewHolder(View itemView) {
            super(itemView);
            commentContainer = itemView.findViewById(R.id.container_item_chat_comment);
            viewContainer = itemView.findViewById(R.id.container_item_chat_message);
            messagesNumber = (TextView) itemView.findViewById(R.id.tv_item_chat_message_new_number);
            date = (TextView) itemView.findViewById(R.id.tv_item_chat_message_date);
            time = (TextView) itemView.findViewById(R.id.tv_item_chat_message_time);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_item_chat_message_read_icon);
            content = (TextView) itemView.findViewById(R.id.tv_item_chat_message_content_text);
            imgBgComment = (ImageView) itemView.findViewById(R.id.iv_item_chat_message_background);
            containerFeedback = itemView.findViewById(R.id.container_item_chat_message_feedback);
            icon = (CircularImageView) itemView.findViewById(R.id.iv_item_chat_message_icon);
            date.setTypeface(FontManager.getInstance().getRobotoRegular());
            content.setTypeface(FontManager.getInstance().getRobotoRegular());
            time.setTypeface(FontManager.getInstance().getRobotoItalic());
            messagesNumber.setTypeface(FontManager.getInstance().getRobotoRegular());
            container = itemView;
            ivClock = (ImageView) itemView.findViewById(R.id.iv_clock);
        }
    }

    /**
     * Rows in display order; addMessagesFirst replaces this reference with a new list instead of
     * mutating it.
     */
    private List<ChatMessage> chatMessagesList;
    private Theme currentTheme;
    private Context mContext;
    /**
     * Read pointers compared with message oids: a message whose oid is at or below its pointer
     * counts as read.
     */
    private Long userPointer;
    private Long otherUserPointer;
    /**
     * Count of unread messages at the end of the list; the unread banner goes on the row at index
     * size minus this value.
     */
    private int pendingMessages;
    private ArrayList<User> participants;
    /**
     * Parsed as the accent colour in group chats.
     */
    private String color_2;
    /**
     * Shared by every bind and recomputed at the start of each one, so it always holds the colour
     * of the row currently being bound.
     */
    private int chatColor;
    /**
     * Supplies the screen width used for the bubble side padding.
     */
    private Display display;

    public ChatMessageAdapter(Context context, int pendingMessages, long userPointer, long otherUserPointer,
                              ArrayList<User> participants, String color_2) {
        mContext = context;
        chatMessagesList = new ArrayList<>();
        currentTheme = Theme.getCurrent();

        this.userPointer = userPointer;
        this.pendingMessages = pendingMessages;
        this.otherUserPointer = otherUserPointer;
        this.mContext = context;
        this.participants = participants;
        this.color_2 = color_2;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        display.getSize(new Point());

    }

    public void setOtherUserPointer(long otherUserPointer) {
        this.otherUserPointer = otherUserPointer;
    }

    public void setUserPointer(long userPointer) {
        this.userPointer = userPointer;
    }

    /**
     * After copying, every message without a sender among the participants is removed; i-- keeps
     * the index on the element that slid into the freed slot. Example: [A, B without sender, C]
     * removes B at i=1, steps back to 0, then checks C at i=1.
     */
    public void setChatMessages(ArrayList<ChatMessage> chatMessages) {
        this.chatMessagesList.clear();
        this.chatMessagesList.addAll(chatMessages);
        for (int i = 0; i < chatMessagesList.size(); i++) {
            if (chatMessagesList.get(i).getSender(participants) == null) {
                chatMessagesList.remove(i);
                i--;
            }
        }
    }

    public void setPendingMessagesToRead(int pendingMessages) {
        this.pendingMessages = pendingMessages;
    }

    /**
     * New messages are placed ahead of the existing ones and filtered the same way; nothing is
     * redrawn until populateAdapter is called.
     */
    public void addMessagesFirst(ArrayList<ChatMessage> updatedChatMessages) {
        ArrayList<ChatMessage> temp = new ArrayList<>();
        temp.addAll(updatedChatMessages);
        temp.addAll(chatMessagesList);
        chatMessagesList = temp;
        for (int i = 0; i < chatMessagesList.size(); i++) {
            if (chatMessagesList.get(i).getSender(participants) == null) {
                chatMessagesList.remove(i);
                i--;
            }
        }
    }

    @Override
    public ChatItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_message, parent, false);
        ChatItemViewHolder viewHolder = new ChatItemViewHolder(itemView);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        viewHolder.itemView.setLayoutParams(layoutParams);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChatItemViewHolder holder, int position) {
        final ChatMessage currentChatMessage = chatMessagesList.get(position);

        User sender = currentChatMessage.getSender(participants);

        // More than one participant means a group chat. One-to-one chats hide the avatar entirely
        // and use the theme's first colour. Groups keep the avatar's space with INVISIBLE and use
        // color_2.
        boolean IsGroupMessage = false;
        if (participants.size() > 1) {
            IsGroupMessage = true;
        }
        if (!IsGroupMessage) {
            holder.icon.setVisibility(View.GONE);
            chatColor = currentTheme.getColor1Int();
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            chatColor = ColorUtils.parseColor(color_2);
        }
        // Holders are recycled, so every optional view is reset to GONE first; otherwise a reused
        // row would keep the previous row's banner, date, check, clock or time.
        holder.messagesNumber.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);
        holder.checkIcon.setVisibility(View.GONE);
        holder.ivClock.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);

        // The previous row joins this row's group only if it has the same user id, the same minute
        // and the same read status. Example: two messages from one user a few seconds apart, both
        // unread, are grouped.
        boolean previousIsSameUser = false;
        if (position != 0 && chatMessagesList.get(position - 1).getUserId().equals(currentChatMessage.getUserId())
                && GenericUtils.onSameMinute(mContext, chatMessagesList.get(position - 1).getSendDate(), currentChatMessage.getSendDate())
                && haveSameReadStatus(currentChatMessage, chatMessagesList.get(position - 1))) {
            previousIsSameUser = true;
        }
        // Same test against the following row; the last row has no next row.
        boolean nextIsSameUser = false;
        if (position != chatMessagesList.size() - 1 && chatMessagesList.get(position + 1).getUserId().equals(currentChatMessage.getUserId())
                && GenericUtils.onSameMinute(mContext, chatMessagesList.get(position + 1).getSendDate(), currentChatMessage.getSendDate())
                && haveSameReadStatus(currentChatMessage, chatMessagesList.get(position + 1))) {
            nextIsSameUser = true;
        }

        // The bubble drawable depends on both neighbour flags, so its shape reflects whether the
        // row starts, continues or ends a group.
        Drawable previous = mContext.getResources().getDrawable(currentChatMessage.getCommentBackground(previousIsSameUser, nextIsSameUser));
        holder.imgBgComment.setImageDrawable(previous);
        // Avatars load only for other people's messages in groups. sender is non-null here because
        // messages without a sender were filtered out when the list was set. Without an icon, the
        // theme's user icon is loaded with a placeholder.
        if (!currentChatMessage.isUserMessage() && IsGroupMessage) {
            holder.icon.setBorderWidth(0f);
            if (!StringUtils.isJSONEmpty(sender.getIcon())) {
                Glide.with(mContext)
                        .load(StringUtils.getStringNullSafe(sender.getIcon()))
                        .asBitmap()
                        .into(holder.icon);
            } else {
                Glide.with(mContext)
                        .load(Theme.getCurrent().getUserIcon())
                        .asBitmap()
                        .placeholder(R.drawable.ic_placeholder)
                        .into(holder.icon);
            }
        }
        // The banner appears on the first of the last pendingMessages rows. It is never shown on
        // row 0, and only when the previous message has an oid. Example: 10 rows and 3 pending put
        // it on row 7.
        if (pendingMessages != 0 && position != 0
                && chatMessagesList.get(position - 1).getOid() != null
                && chatMessagesList.size() - position == pendingMessages) {
            holder.messagesNumber.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_MENSAJES_SIN_LEER),
                    pendingMessages));
            holder.messagesNumber.setBackgroundColor(chatColor);
            holder.messagesNumber.setTextColor(currentTheme.getTextColorInt());
            holder.messagesNumber.setVisibility(View.VISIBLE);
        }

        // A date header opens the list and every change of day between consecutive messages.
        if (position == 0 || (chatMessagesList.get(position - 1) == null
                || !GenericUtils.onSameDay(mContext, chatMessagesList.get(position - 1).getSendDate(), currentChatMessage.getSendDate()))) {
            holder.date.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(chatColor, 0, 250));
            // Day and abbreviated month are formatted in the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM", mContext.getResources().getConfiguration().locale);
            String dateText = sdf.format(currentChatMessage.getSentDateInMilliseconds());
            holder.date.setTextColor(currentTheme.getTextColorInt());
            holder.date.setText(dateText);
            holder.date.setVisibility(View.VISIBLE);
        }

        // A clock marks own messages not yet received.
        if (currentChatMessage.isUserMessage() && !currentChatMessage.getHasBeenReceived()) {
            holder.ivClock.setVisibility(View.VISIBLE);
        }


        //solo mostrar los checks "leidos" una vez por cada grupo de mensajes seguidos del usuario
        if (currentChatMessage.getOid() != null && currentChatMessage.isUserMessage() && !previousIsSameUser
                && otherUserPointer >= currentChatMessage.getOid()) {

            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setColorFilter(chatColor, PorterDuff.Mode.SRC_IN);
            holder.time.setTextColor(chatColor);

        } else {
            holder.time.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // The time label appears only on a group's first row. In group chats, another user's
        // message that starts a new sender's run gets the username prefix and a visible avatar.
        if (!previousIsSameUser) {
            if (IsGroupMessage && !currentChatMessage.isUserMessage() && (position == 0 || !chatMessagesList
                    .get(position - 1).getUserId()
                    .equals(currentChatMessage.getUserId()))) {
                holder.time.setText(String.format("%s, %s", sender.getUsername(), GenericUtils.getChatMessagesFormattedDate(mContext, currentChatMessage.getSentDateInMilliseconds())));
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.time.setText(GenericUtils.getChatMessagesFormattedDate(mContext,
                        currentChatMessage.getSentDateInMilliseconds()));
            }
            holder.time.setVisibility(View.VISIBLE);
        }
        holder.content.setText(currentChatMessage.getPayload());
        // 30% of the screen width pads the opposite side. Own messages are padded on the left and
        // aligned to the end; others are padded on the right and aligned to the start. Example:
        // width 1080 gives 324 px.
        int padding = Math.round(display.getWidth() * 0.3f);
        if (currentChatMessage.isUserMessage()) {
            holder.commentContainer.setPadding(padding, 0, 0, 0);
            holder.containerFeedback.setPadding(padding, 0, 0, 0);
            ((RelativeLayout) holder.containerFeedback).setGravity(Gravity.END);
            ((RelativeLayout) holder.commentContainer).setGravity(Gravity.END);
        } else {
            holder.commentContainer.setPadding(0, 0, padding, 0);
            holder.containerFeedback.setPadding(0, 0, padding, 0);
            ((RelativeLayout) holder.containerFeedback).setGravity(Gravity.START);
            ((RelativeLayout) holder.commentContainer).setGravity(Gravity.START);
        }

    }

    /**
     * True when both messages are on the same side of their reader's read pointer. A null oid
     * counts as read, and a null message is never equal.
     */
    private boolean haveSameReadStatus(ChatMessage firstMessage, ChatMessage secondMessage) {
        if (firstMessage == null || secondMessage == null) {
            return false;
        }

        // Unboxing cannot fail because both pointers are only ever set from primitive longs. Each
        // message is tested against its own pointer from getMessagePointer.
        long message1Pointer = getMessagePointer(firstMessage);
        long message2Pointer = getMessagePointer(secondMessage);

        // Example: both pointers 50 and oids 48 and 52 give one read and one unread message, so
        // the result is false.
        if ((firstMessage.getOid() != null && firstMessage.getOid() > message1Pointer
                && secondMessage.getOid() != null && secondMessage.getOid() > message2Pointer)
                || ((firstMessage.getOid() == null || firstMessage.getOid() <= message1Pointer)
                && (secondMessage.getOid() == null || secondMessage.getOid() <= message2Pointer))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return chatMessagesList.size();
    }

    /**
     * The only refresh path after setChatMessages or addMessagesFirst, since neither notifies the
     * RecyclerView.
     */
    @Override
    public void populateAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Own messages use the other user's pointer and all others use the user's pointer.
     */
    public Long getMessagePointer(ChatMessage chatMessage) {
        // "Own" here means the logged-in user's id, checked independently of isUserMessage.
        if (chatMessage.getUserId().equals(LoginUtils.getInstance().getCurrentUserId())) {
            return otherUserPointer;
        } else {
            return userPointer;
        }
    }
}
