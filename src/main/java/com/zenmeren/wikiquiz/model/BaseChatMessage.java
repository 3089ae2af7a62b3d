/*
 * Typed row object for chat messages that keeps each column value in the inherited valuesByColumn
 * store, keyed by the chat message table's column descriptors. Getters cast the stored value to
 * the column's Java type, and setters put it back. The oid key and the cached chatroom parent are
 * tied together: setting the key clears the cache, getOid can fall back to the parent's key, and
 * getChatroomParent checks the cache against roomId before it looks the room up. CREATOR rebuilds
 * ChatMessage instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

public abstract class BaseChatMessage extends BaseTableObject {
    /**
     * Object constructor
     */
    public BaseChatMessage() {
        // Binds the object to the current ChatMessageTable instance, and thisTable is later
        // derived from the table field that results.
        super(ChatMessageTable.getCurrent());
    }

    /**
     * When no key is stored, the id is taken from a cached parent ChatRoom, and null is returned if
     * there is none.
     */
    public Long getOid() {
        MDFTableKey pk = (MDFTableKey) this.valuesByColumn.get(this.thisTable.columnOid);
        if (pk == null) {
            ChatRoom parentObject = (ChatRoom) this.getValue(this.thisTable.chatroom_parentRelationship);
            if (parentObject != null) {
                return parentObject.getOid();
            }

            return null;
        }

        return pk.getValue();
    }

    /**
     * Returns the stored key as it is, without the parent fallback that getOid uses.
     */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) this.valuesByColumn.get(this.thisTable.columnOid);
    }

    /**
     * The key is wrapped with ChatRoomTable as its table. Setting it also clears the cached
     * parent, so getChatroomParent fetches it again by the room id.
     */
    public void setOid(Long value) {
        this.valuesByColumn.put(this.thisTable.columnOid, value == null ? null : new MDFTableKey(value, ChatRoomTable.getCurrent()));
        this.setValue(this.thisTable.chatroom_parentRelationship, null);
    }

    /**
     * Stores the key without rewrapping it, unlike setOid, but still clears the cached parent.
     */
    public void setOidWithMDFTableKey(MDFTableKey value) {
        this.valuesByColumn.put(this.thisTable.columnOid, value);
        this.setValue(this.thisTable.chatroom_parentRelationship, null);
    }

    /**
     * Each getter casts whatever is stored, so a value of another type placed under the column
     * throws ClassCastException here.
     */
    public Integer getType() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnType);
    }

    public void setType(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnType, value);
    }

    public Long getUserId() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnUserId);
    }

    public void setUserId(Long value) {
        this.valuesByColumn.put(this.thisTable.columnUserId, value);
    }

    public Long getRoomId() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnRoomId);
    }

    public void setRoomId(Long value) {
        this.valuesByColumn.put(this.thisTable.columnRoomId, value);
    }

    /**
     * Send and receive times are Date objects, while the fechaalta, fechamod and fechabaja values
     * below are Integer.
     */
    public Date getSendDate() {
        return (Date) this.valuesByColumn.get(this.thisTable.columnSendDate);
    }

    public void setSendDate(Date value) {
        this.valuesByColumn.put(this.thisTable.columnSendDate, value);
    }

    public Date getReceiveDate() {
        return (Date) this.valuesByColumn.get(this.thisTable.columnReceiveDate);
    }

    public void setReceiveDate(Date value) {
        this.valuesByColumn.put(this.thisTable.columnReceiveDate, value);
    }

    public String getPayload() {
        return (String) this.valuesByColumn.get(this.thisTable.columnPayload);
    }

    public void setPayload(String value) {
        this.valuesByColumn.put(this.thisTable.columnPayload, value);
    }

    public String getContent() {
        return (String) this.valuesByColumn.get(this.thisTable.columnContent);
    }

    public void setContent(String value) {
        this.valuesByColumn.put(this.thisTable.columnContent, value);
    }

    public String getStatus() {
        return (String) this.valuesByColumn.get(this.thisTable.columnStatus);
    }

    public void setStatus(String value) {
        this.valuesByColumn.put(this.thisTable.columnStatus, value);
    }

    public Long getUseralta() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnUseralta);
    }

    public void setUseralta(Long value) {
        this.valuesByColumn.put(this.thisTable.columnUseralta, value);
    }

    public Long getUsermod() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnUsermod);
    }

    public void setUsermod(Long value) {
        this.valuesByColumn.put(this.thisTable.columnUsermod, value);
    }

    public Long getUserbaja() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnUserbaja);
    }

    public void setUserbaja(Long value) {
        this.valuesByColumn.put(this.thisTable.columnUserbaja, value);
    }

    public Integer getFechaalta() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnFechaalta, value);
    }

    public Integer getFechamod() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnFechamod);
    }

    public void setFechamod(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnFechamod, value);
    }

    public Integer getFechabaja() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnFechabaja, value);
    }

    public Integer getSinVersion() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnSinVersion, value);
    }

    /**
     * Returns the cached parent only while its oid still equals this message's room id. Otherwise
     * the cache is dropped and the room is looked up by primary key, and that result, even null, is
     * cached. A cached parent whose getOid() is null matches only a null room id.
     */
    public ChatRoom getChatroomParent() {
        ChatRoom parentObject = (ChatRoom) this.getValue(this.thisTable.chatroom_parentRelationship);
        Long foreignKeyValue = this.getRoomId();

        if (parentObject != null) {
            // For example, a cached room with oid 5 and a roomId of 7 fail the match, so the cache
            // is cleared and room 7 is looked up. With a roomId of 5, the cached room is returned
            // without a query.
            if (parentObject.getOid() == null ? foreignKeyValue == null : parentObject.getOid().equals(foreignKeyValue)) {
                return parentObject;
            }
            this.setValue(this.thisTable.chatroom_parentRelationship, null);
        }

        // A null roomId means no lookup happens and null is returned, after any stale cache was
        // cleared above.
        if (foreignKeyValue != null) {
            parentObject = (ChatRoom) ChatRoomTable.getCurrent().findOneByPk(foreignKeyValue);
            this.setValue(this.thisTable.chatroom_parentRelationship, parentObject);
            return parentObject;
        }

        return null;
    }

    /**
     * Reads the cache only, with no check against roomId and no query, so the result may be null
     * or a room that no longer matches roomId.
     */
    public ChatRoom getChatroomParentWithoutFetch() {
        return (ChatRoom) this.getValue(this.thisTable.chatroom_parentRelationship);
    }

    /**
     * The room's key goes to the roomId column, leaving this message's own oid untouched. Then the
     * given value is stored, so the cache ends up holding the new parent.
     */
    public void setChatroomParent(ChatRoom value) {
        if (value == null) {
            this.setRoomId(null);
        } else {
            this.setRoomId(value.getOid());
        }
        // While the inherited checkRelationshipFieldChanges flag is on, the new value is recorded
        // under chatroom_parent, null included.
        if (checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("chatroom_parent", value);
        }
        this.setValue(this.thisTable.chatroom_parentRelationship, value);
    }

    /**
     * Field initializers run only after super(...) returns, so thisTable is null inside the
     * superclass constructor, and every accessor here depends on it.
     */
    private BaseChatMessageTable thisTable = (BaseChatMessageTable) this.table;

    /**
     * Parcel readers rebuild a message here by creating a fresh ChatMessage and letting
     * readFromParcel fill it from the source.
     */
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            ChatMessage newObj = new ChatMessage();
            newObj.readFromParcel(source);
            return newObj;
        }

        @Override
        public ChatMessage[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new ChatMessage[size];
        }
    };
}
