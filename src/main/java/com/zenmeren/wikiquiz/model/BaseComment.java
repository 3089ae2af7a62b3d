package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

public abstract class BaseComment extends BaseTableObject {

    // parcelable functions
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        public Comment createFromParcel(Parcel parcel) {
            Comment object = new Comment();
            object.readFromParcel(parcel);
            return object;
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
    // aliases to table object to current table
    private BaseCommentTable thisTable;

    public BaseComment() {
        // Binds every instance to the table current at construction time; thisTable keeps that
        // typed reference for the column accessors.
        super(CommentTable.getCurrent());

        thisTable = (BaseCommentTable) table;

    }

    public Long getOid() {
        // With no stored key, the oid falls back to the loaded User's oid, so a comment built
        // through setCommentMade alone still reports a key; null when neither is set.
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        if (key == null) {
            User user = (User) this.getValue(thisTable.comment_madeRelationship);
            if (user != null) {
                return user.getOid();
            } else {
                return null;
            }
        } else {
            return key.getValue();
        }
    }

    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }

    /**
     * The comment_made relationship stores its key in the userId column and comment_from_document
     * in the documentId column.
     */
    public void setOid(Long _value) {
        valuesByColumn.put(thisTable.columnOid,
                _value == null ? null : new MDFTableKey(_value, UserTable
                        .getCurrent()));
        // Clears the cached User, which a later getCommentMade re-fetches by userId; the cached
        // Document is not cleared here.
        setValue(thisTable.comment_madeRelationship, null);

    }

    /**
     * Stores the key as given, null included, and drops the cached User for the same reason as
     * setOid.
     */
    public void setOidWithMDFTableKey(MDFTableKey mdfTableKey) {
        valuesByColumn.put(thisTable.columnOid, mdfTableKey);
        setValue(thisTable.comment_madeRelationship, null);
    }

    public Long getUserId() {
        return (Long) valuesByColumn.get(thisTable.columnUserId);
    }

    public void setUserId(Long _value) {
        valuesByColumn.put(thisTable.columnUserId, _value);

    }

    public Long getDocumentId() {
        return (Long) valuesByColumn.get(thisTable.columnDocumentId);
    }

    public void setDocumentId(Long _value) {
        valuesByColumn.put(thisTable.columnDocumentId, _value);

    }

    public String getUsername() {
        return (String) valuesByColumn.get(thisTable.columnUsername);
    }

    public void setUsername(String _value) {
        valuesByColumn.put(thisTable.columnUsername, _value);

    }

    public String getIcon() {
        return (String) valuesByColumn.get(thisTable.columnIcon);
    }

    public void setIcon(String _value) {
        valuesByColumn.put(thisTable.columnIcon, _value);

    }

    public String getContent() {
        return (String) valuesByColumn.get(thisTable.columnContent);
    }

    public void setContent(String _value) {
        valuesByColumn.put(thisTable.columnContent, _value);

    }

    public Date getPublishedDate() {
        return (Date) valuesByColumn.get(thisTable.columnPublishedDate);
    }

    public void setPublishedDate(Date _value) {
        valuesByColumn.put(thisTable.columnPublishedDate, _value);

    }

    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }

    public void setStatus(String _value) {
        valuesByColumn.put(thisTable.columnStatus, _value);

    }

    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }

    public void setUseralta(Long _value) {
        valuesByColumn.put(thisTable.columnUseralta, _value);

    }

    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }

    public void setUsermod(Long _value) {
        valuesByColumn.put(thisTable.columnUsermod, _value);

    }

    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }

    public void setUserbaja(Long _value) {
        valuesByColumn.put(thisTable.columnUserbaja, _value);

    }

    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer _value) {
        valuesByColumn.put(thisTable.columnFechaalta, _value);

    }

    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }

    public void setFechamod(Integer _value) {
        valuesByColumn.put(thisTable.columnFechamod, _value);

    }

    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer _value) {
        valuesByColumn.put(thisTable.columnFechabaja, _value);

    }

    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer _value) {
        valuesByColumn.put(thisTable.columnSinVersion, _value);

    }

    /**
     * Writes the key to the userId column first, then stores the User so it stays cached.
     */
    public void setCommentMade(User user) {
        if (user == null) {
            this.setUserId(null);
        } else {
            this.setUserId(user.getOid());
        }
        // Change tracking records the relationship name with the new object, including null when
        // it is cleared.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("comment_made", user);
        }
        setValue(thisTable.comment_madeRelationship, user);
    }

    /**
     * Returns the model object related with this object through relationship
     * "comment_made", fetching it by primary key when it is not loaded yet
     */
    public User getCommentMade() {

        User value = (User) this.getValue(thisTable.comment_madeRelationship);

        Long oid = this.getUserId();
        if (value != null) {
            // A cached User whose oid no longer matches the stored userId is discarded and
            // reloaded; a cached User with a null oid matches only a null userId.
            if (value.getOid() == null ? oid == null : value.getOid().equals(oid)) {
                return value;
            } else {
                setValue(thisTable.comment_madeRelationship, null);
            }
        }
        if (oid != null) {

            UserTable reltable = UserTable.getCurrent();

            // The fetched result is cached even when null, so a missing row is looked up again on
            // the next call.
            User ret = (User) reltable.findOneByPk(oid);
            setValue(thisTable.comment_madeRelationship, ret);
            return ret;

        }

        return null;

    }

    /**
     * Returns the model object related with this object through relationship
     * "comment_made". Only the current value are returned, no fetch query is
     * launched to find the object
     */
    public User getCommentMadeWithoutFetch() {
        return (User) this.getValue(thisTable.comment_madeRelationship);
    }

    /**
     * Like setCommentMade, the key is written first and the Document is cached after; the key goes
     * to the documentId column, leaving the User key in the oid column untouched.
     */
    public void setCommentFromDocument(Document document) {
        if (document == null) {
            this.setDocumentId(null);
        } else {
            this.setDocumentId(document.getOid());
        }
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("comment_from_document", document);
        }
        setValue(thisTable.comment_from_documentRelationship, document);
    }

    /**
     * Returns the model object related with this object through relationship
     * "comment_from_document", fetching it by primary key when it is not
     * loaded yet
     */
    public Document getCommentFromDocument() {

        Document value = (Document) this.getValue(thisTable.comment_from_documentRelationship);

        Long oid = this.getDocumentId();
        if (value != null) {
            // Compares against the stored documentId; a Document with a different oid is dropped
            // and the lookup uses the documentId as the Document key.
            if (value.getOid() == null ? oid == null : value.getOid().equals(oid)) {
                return value;
            } else {
                setValue(thisTable.comment_from_documentRelationship, null);
            }
        }
        if (oid != null) {

            DocumentTable reltable = DocumentTable.getCurrent();

            // The key used here is the documentId column.
            Document ret = (Document) reltable.findOneByPk(oid);
            setValue(thisTable.comment_from_documentRelationship, ret);
            return ret;

        }

        return null;

    }

    /**
     * Returns the model object related with this object through relationship
     * "comment_from_document". Only the current value are returned, no fetch
     * query is launched to find the object
     */
    public Document getCommentFromDocumentWithoutFetch() {
        return (Document) this.getValue(thisTable.comment_from_documentRelationship);
    }

}
