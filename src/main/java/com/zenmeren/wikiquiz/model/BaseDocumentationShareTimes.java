/*
 * Stores one DocumentationShareTimes row as values in the inherited valuesByColumn map, each keyed
 * by a column field of BaseDocumentationShareTimesTable. Key columns are held as MDFTableKey
 * objects, and the rest as boxed values or strings. The world link is kept two ways: the worldId
 * key and a cached World stored under share_timeRelationship. Setting the key clears the cache,
 * and getShareTime reloads the World when the cache no longer matches the key. CREATOR rebuilds
 * instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseDocumentationShareTimes extends BaseTableObject {

    /**
     * Each call creates an object through the no-argument constructor, which binds it to the
     * current table, and then loads its values with readFromParcel.
     */
    public static final Parcelable.Creator<DocumentationShareTimes> CREATOR = new Parcelable.Creator<DocumentationShareTimes>()
    {
        public DocumentationShareTimes createFromParcel(Parcel in)
        {
            DocumentationShareTimes u = new DocumentationShareTimes();
            u.readFromParcel(in);
            return u;
        }

        public DocumentationShareTimes[] newArray(int size)
        {
            return new DocumentationShareTimes[size];
        }
    };

    /**
     * Typed reference to the same table as this.table. Every accessor uses its column fields as
     * keys into valuesByColumn.
     */
    private BaseDocumentationShareTimesTable thisTable;

    public BaseDocumentationShareTimes() {
        super(DocumentationShareTimesTable.getCurrent());
        this.thisTable = (BaseDocumentationShareTimesTable)this.table;
    }

    /**
     * The primary key is stored wrapped in an MDFTableKey; this unwraps it to a Long, or returns
     * null when no key is stored.
     */
    public Long getOid() {
        MDFTableKey key = (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);
        if (key == null) {
            return null;
        }
        return key.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);
    }

    /**
     * Wraps the Long in an MDFTableKey bound to this object's table; a null argument stores null.
     */
    public void setOid(Long pkValue) {
        this.valuesByColumn.put(this.thisTable.columnOid, pkValue == null ? null : new MDFTableKey(pkValue, this.thisTable));
    }

    public void setOidWithMDFTableKey(MDFTableKey pkKey) {
        this.valuesByColumn.put(this.thisTable.columnOid, pkKey);
    }

    /**
     * Like the other plain getters, this casts whatever value is stored under the column. A value
     * of another type would raise ClassCastException.
     */
    public Integer getDays() {
        return (Integer)this.valuesByColumn.get(this.thisTable.columnDays);
    }

    public void setDays(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnDays, value);
    }

    public String getSize() {
        return (String)this.valuesByColumn.get(this.thisTable.columnSize);
    }

    public void setSize(String value) {
        this.valuesByColumn.put(this.thisTable.columnSize, value);
    }

    public String getTitle() {
        return (String)this.valuesByColumn.get(this.thisTable.columnTitle);
    }

    public void setTitle(String value) {
        this.valuesByColumn.put(this.thisTable.columnTitle, value);
    }

    /**
     * When no key is stored, falls back to the oid of the cached World, if there is one.
     */
    public Long getWorldId() {
        MDFTableKey key = (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnWorldId);
        if (key == null) {
            World rel = (World)this.getValue(this.thisTable.share_timeRelationship);
            if (rel != null)
                return rel.getOid();
            else
                return null;
        }
        return key.getValue();
    }

    public MDFTableKey getWorldIdAsMDFTableKey() {
        return (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnWorldId);
    }

    /**
     * The key is bound to WorldTable, not to this table. Clearing the cached World makes the next
     * getShareTime load the row for the new id.
     */
    public void setWorldId(Long pkValue) {
        this.valuesByColumn.put(this.thisTable.columnWorldId, pkValue == null ? null : new MDFTableKey(pkValue, com.zenmeren.wikiquiz.model.WorldTable.getCurrent()));
        this.setValue(this.thisTable.share_timeRelationship, null);
    }

    public void setWorldIdWithMDFTableKey(MDFTableKey pkKey) {
        this.valuesByColumn.put(this.thisTable.columnWorldId, pkKey);
        this.setValue(this.thisTable.share_timeRelationship, null);
    }

    public String getStatus() {
        return (String)this.valuesByColumn.get(this.thisTable.columnStatus);
    }

    public void setStatus(String value) {
        this.valuesByColumn.put(this.thisTable.columnStatus, value);
    }

    public Long getUseralta() {
        return (Long)this.valuesByColumn.get(this.thisTable.columnUseralta);
    }

    public void setUseralta(Long value) {
        this.valuesByColumn.put(this.thisTable.columnUseralta, value);
    }

    public Long getUsermod() {
        return (Long)this.valuesByColumn.get(this.thisTable.columnUsermod);
    }

    public void setUsermod(Long value) {
        this.valuesByColumn.put(this.thisTable.columnUsermod, value);
    }

    public Long getUserbaja() {
        return (Long)this.valuesByColumn.get(this.thisTable.columnUserbaja);
    }

    public void setUserbaja(Long value) {
        this.valuesByColumn.put(this.thisTable.columnUserbaja, value);
    }

    public Integer getFechaalta() {
        return (Integer)this.valuesByColumn.get(this.thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnFechaalta, value);
    }

    public Integer getFechamod() {
        return (Integer)this.valuesByColumn.get(this.thisTable.columnFechamod);
    }

    public void setFechamod(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnFechamod, value);
    }

    public Integer getFechabaja() {
        return (Integer)this.valuesByColumn.get(this.thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnFechabaja, value);
    }

    public Integer getSinVersion() {
        return (Integer)this.valuesByColumn.get(this.thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer value) {
        this.valuesByColumn.put(this.thisTable.columnSinVersion, value);
    }

    /**
     * setWorldId runs first and clears the cache; the World is cached again only at the end, so
     * the new object survives. A change is recorded under "share_time" only while
     * checkRelationshipFieldChanges is set.
     */
    public void setShareTime(World value) {
        if (value == null) {
            this.setWorldId(null);
        } else {
            this.setWorldId(value.getOid());
        }
        if (checkRelationshipFieldChanges) this.addChangedRelationshipField("share_time", value);
        this.setValue(this.thisTable.share_timeRelationship, value);
    }

    /**
     * For example, with a cached World of oid 5: if the key is 5 it is returned as is; if the key
     * is 7 the cache is cleared, then WorldTable.findOneByPk(7) is cached and returned. A cached
     * World with a null oid matches only a null key. With no cached World and a null key, the
     * result is null.
     */
    public World getShareTime() {
        World value = (World)this.getValue(this.thisTable.share_timeRelationship);
        Long pk = this.getWorldId();
        if (value != null) {
            if (value.getOid() == null ? pk == null : value.getOid().equals(pk)) {
                return value;
            }
            this.setValue(this.thisTable.share_timeRelationship, null);
        }
        if (pk != null) {
            value = (World)(WorldTable.getCurrent().findOneByPk(pk));
            this.setValue(this.thisTable.share_timeRelationship, value);
            return value;
        }
        return null;
    }

    /**
     * Returns only the cached World, possibly null, and never queries the database or checks the
     * key.
     */
    public World getShareTimeWithoutFetch() {
        return (World)this.getValue(this.thisTable.share_timeRelationship);
    }

}
