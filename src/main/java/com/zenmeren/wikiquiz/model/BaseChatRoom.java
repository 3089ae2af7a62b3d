package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * The base class representing ChatRoom objects
 */
public abstract class BaseChatRoom extends BaseTableObject {

    private Integer countchat_messages; // To store the number of ChatMessage
    private Integer countchat_users; // To store the number of User

    private BaseChatRoomTable thisTable;

    public BaseChatRoom() {
        // The table comes from the shared current ChatRoomTable, so every instance is bound to
        // whatever table is current at construction.
        super(ChatRoomTable.getCurrent());
        // Cast once here so the column accessors below can read the generated column fields
        // without casting each time.
        this.thisTable = (BaseChatRoomTable) table;
    }


    // ---------------- OID ----------------

    public Long getOid() {
        // The oid is kept wrapped in an MDFTableKey; getOid unwraps it and returns null when no
        // key is set.
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        if (key == null) {
            return null;
        }
        return key.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }

    public void setOid(Long value) {
        // A non-null value is wrapped with this object's table so the key is tied to ChatRoom;
        // null clears the key.
        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
    }

    public void setOidWithMDFTableKey(MDFTableKey value) {
        // No comprobamos que la table del MDFTableKey es la table que necesitamos.
        valuesByColumn.put(thisTable.columnOid, value);
    }
    // ---------------- type ----------------

    public Integer getType() {
        return (Integer) valuesByColumn.get(thisTable.columnType);
    }

    public void setType(Integer value) {
        valuesByColumn.put(thisTable.columnType, value);
    }
    // ---------------- userPointer ----------------

    public Long getUserPointer() {
        return (Long) valuesByColumn.get(thisTable.columnUserPointer);
    }

    public void setUserPointer(Long value) {
        valuesByColumn.put(thisTable.columnUserPointer, value);
    }
    // ---------------- otherUserPointer ----------------

    public Long getOtherUserPointer() {
        return (Long) valuesByColumn.get(thisTable.columnOtherUserPointer);
    }

    public void setOtherUserPointer(Long value) {
        valuesByColumn.put(thisTable.columnOtherUserPointer, value);
    }
    // ---------------- totalUnreadMessages ----------------

    public Integer getTotalUnreadMessages() {
        return (Integer) valuesByColumn.get(thisTable.columnTotalUnreadMessages);
    }

    public void setTotalUnreadMessages(Integer value) {
        valuesByColumn.put(thisTable.columnTotalUnreadMessages, value);
    }
    // ---------------- icon ----------------

    public String getIcon() {
        return (String) valuesByColumn.get(thisTable.columnIcon);
    }

    public void setIcon(String value) {
        valuesByColumn.put(thisTable.columnIcon, value);
    }
    // ---------------- color ----------------

    public String getColor() {
        return (String) valuesByColumn.get(thisTable.columnColor);
    }

    public void setColor(String value) {
        valuesByColumn.put(thisTable.columnColor, value);
    }
    // ---------------- title ----------------

    public String getTitle() {
        return (String) valuesByColumn.get(thisTable.columnTitle);
    }

    public void setTitle(String value) {
        valuesByColumn.put(thisTable.columnTitle, value);
    }
    // ---------------- status ----------------

    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }

    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }
    // ---------------- useralta ----------------

    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }

    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }
    // ---------------- usermod ----------------

    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }

    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }
    // ---------------- userbaja ----------------

    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }

    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }
    // ---------------- fechaalta ----------------

    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }
    // ---------------- fechamod ----------------

    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }

    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }
    // ---------------- fechabaja ----------------

    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }
    // ---------------- sinVersion ----------------

    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }

    // Relationship with ChatMessage
    public void setChatMessages(ArrayList<ChatMessage> relationship) {
        // We use the generic field to store the arraylist of related objects
        if (checkRelationshipFieldChanges) {
            // Recorded before storing so the change is tracked under the relationship name even
            // when the list passed is null.
            addChangedRelationshipField("chat_messages", relationship);
        }
        setValue(thisTable.chat_messagesRelationship, relationship);
    }

    public void addChatMessage(ChatMessage relationship) {
        ArrayList<ChatMessage> items = getValueAsArray(thisTable.chat_messagesRelationship);
        if (items == null) {
            // The new list is stored before the item is added so the stored list and the one
            // mutated below are the same instance.
            items = new ArrayList<>();
            setValue(thisTable.chat_messagesRelationship, items);
        }
        // Adding to the list from getValueAsArray changes the value held for the relationship in
        // place, so no setValue is needed here.
        items.add(relationship);
        // Even we don't replace the array, the added item will affect the stored array
        if (checkRelationshipFieldChanges) {
            // Passes the whole list, not the single item, so the change record always holds the
            // full current contents.
            addChangedRelationshipField("chat_messages", items);
        }
    }

    public void removeChatMessage(ChatMessage relationship) {
        ArrayList<ChatMessage> items = getValueAsArray(thisTable.chat_messagesRelationship);
        if (items != null) {
            // Removal uses equals on ChatMessage and drops only the first match; when nothing was
            // loaded yet the call does nothing and records no change.
            items.remove(relationship);
            // Even we don't replace the array, the removed item will affect the stored array
            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("chat_messages", items);
            }
        }
    }

    public ArrayList<ChatMessage> getChatMessages() {
        // We use the generic field to store the arraylist of related objects
        ArrayList<ChatMessage> relationship = getValueAsArray(thisTable.chat_messagesRelationship);
        // Null means the relationship was never loaded or set; an empty list is a loaded result
        // and is returned without a new query.
        if (relationship == null) {
            if (getOid() != null) {
                // retrieve and store the field values
                // save the value of checkRelationshipFieldChanges
                boolean checkInfo = checkRelationshipFieldChanges;
                // Without this reset, storing the freshly loaded list would be recorded as a
                // changed relationship and the object would look dirty right after a plain read.
                checkRelationshipFieldChanges = false; // prevent the stored array from being marked as changed
                relationship = retrieveChat_messages();
                setValue(thisTable.chat_messagesRelationship, relationship /* don't mark the array as dirty*/);
                // restore the value of checkRelationshipFieldChanges
                checkRelationshipFieldChanges = checkInfo;
            } else {
                // An unsaved room has no oid to query by, so a fresh empty list is returned and
                // not stored; adding to it does not reach the object, use addChatMessage instead.
                relationship = new ArrayList<>();
            }
        }
        return relationship;
    }

    public int getChatMessagesCount() {
        // Computed once per instance and cached; later calls return the same number even if
        // messages are added or removed, and a null oid is passed straight to the filter.
        if (countchat_messages == null) { // To store the number of ChatMessage
            ChatMessageTable t = ChatMessageTable.getCurrent();
            Criteria c = new Criteria(t);
            c.addWhereEquals(t.columnRoomId, getOid()); // Traemos los ChatMessage para este ChatRoom
            countchat_messages = t.countWithCriteria(c);
        }
        return countchat_messages;
    }

    /**
     * Returns null when the relationship was never loaded, unlike getChatMessages, and never
     * queries the store.
     */
    public ArrayList<ChatMessage> getChatMessagesWithoutFetch() {
        return getValueAsArray(thisTable.chat_messagesRelationship);
    }

    public ArrayList<ChatMessage> retrieveChat_messages() {
        return ChatMessageTable.getCurrent().findWithColumn(ChatMessageTable.getCurrent().columnRoomId, getOid());
    }

    // Same as getChatMessagesWithoutFetch.
    public ArrayList<ChatMessage> chat_messagesWithoutFetch() {
        return getValueAsArray(thisTable.chat_messagesRelationship);
    }

    // Relationship with User
    public void setChatUsers(ArrayList<User> relationship) {
        // We use the generic field to store the arraylist of related objects
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("chat_users", relationship);
        }
        setValue(thisTable.chat_usersRelationship, relationship);
    }

    public void addUser(User relationship) {
        ArrayList<User> items = getValueAsArray(thisTable.chat_usersRelationship);
        if (items == null) {
            items = new ArrayList<>();
            setValue(thisTable.chat_usersRelationship, items);
        }
        items.add(relationship);
        // Even we don't replace the array, the added item will affect the stored array
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("chat_users", items);
        }
    }

    public void removeUser(User relationship) {
        ArrayList<User> items = getValueAsArray(thisTable.chat_usersRelationship);
        if (items != null) {
            // Removes the first element equal to the argument; a relationship that was never
            // loaded is left null and no change is recorded.
            items.remove(relationship);
            // Even we don't replace the array, the removed item will affect the stored array
            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("chat_users", items);
            }
        }
    }

    public ArrayList<User> getChatUsers() {
        // We use the generic field to store the arraylist of related objects
        ArrayList<User> relationship = getValueAsArray(thisTable.chat_usersRelationship);
        if (relationship == null) {
            if (getOid() != null) {
                // retrieve and store the field values
                // save the value of checkRelationshipFieldChanges
                boolean checkInfo = checkRelationshipFieldChanges;
                // Same guard as in getChatMessages: loading must not mark the users relationship
                // as changed.
                checkRelationshipFieldChanges = false; // prevent the stored array from being marked as changed
                relationship = retrieveChat_users();
                setValue(thisTable.chat_usersRelationship, relationship /* don't mark the array as dirty*/);
                // restore the value of checkRelationshipFieldChanges
                checkRelationshipFieldChanges = checkInfo;
            } else {
                // Not stored, so items added to this list are lost; use addUser on an unsaved
                // room.
                relationship = new ArrayList<>();
            }
        }
        return relationship;
    }

    public int getChatUsersCount() {
        // Cached after the first call like the message count and never refreshed by addUser or
        // removeUser.
        if (countchat_users == null) { // To store the number of User
            UserTable t = UserTable.getCurrent();
            Criteria c = new Criteria(t);
            c.addWhereEquals(t.columnOid, getOid()); // Traemos los User para este ChatRoom
            // Counts users whose UserTable oid equals this room's oid, using the same
            // column-to-oid filter as the message count.
            countchat_users = t.countWithCriteria(c);
        }
        return countchat_users;
    }

    public ArrayList<User> getChatUsersWithoutFetch() {
        return getValueAsArray(thisTable.chat_usersRelationship);
    }

    public ArrayList<User> retrieveChat_users() {
        return UserTable.getCurrent().findWithColumn(UserTable.getCurrent().columnOid, getOid());
    }

    // Same as getChatUsersWithoutFetch.
    public ArrayList<User> chat_usersWithoutFetch() {
        return getValueAsArray(thisTable.chat_usersRelationship);
    }

    public static final Parcelable.Creator<ChatRoom> CREATOR = new Parcelable.Creator<ChatRoom>() {
        @Override
        public ChatRoom createFromParcel(Parcel in) {
            // Rebuilt through the no-argument constructor, so the object is bound to the current
            // ChatRoomTable before its values are read from the parcel.
            ChatRoom r = new ChatRoom();
            r.readFromParcel(in);
            return r;
        }

        @Override
        public ChatRoom[] newArray(int size) {
            // Entries start as null, as the Parcelable contract expects.
            return new ChatRoom[size];
        }
    };

}
