/*
 * Gives a user-point record typed getters and setters over the valuesByColumn map it inherits,
 * with this table's column descriptors as keys. The oid and user id are held as MDFTableKey
 * objects. A cached User object is kept in step with the user id, and setUserId clears it whenever
 * the id changes. CREATOR rebuilds a UserPoint from a Parcel by calling readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

public abstract class BaseUserPoint extends BaseTableObject {

    /**
     * This holds the base class's table, cast once, so the accessors can reach the columns of
     * BaseUserPointTable.
     */
    private BaseUserPointTable thisTable;

    public BaseUserPoint() {
        super(UserPointTable.getCurrent());
        thisTable = (BaseUserPointTable) table;
    }

    public Long getOid() {
        MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        if(tableKey == null){
            return null;
        }
        else{
            return tableKey.getValue();
        }
    }

    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return tableKey;
    }

    public void setOid(Long oid) {
        // The oid key is bound to this object's own table, while the user id key below is bound to
        // UserTable.
        MDFTableKey tableKey = oid == null ? null : new MDFTableKey(oid,this.thisTable);
        valuesByColumn.put(thisTable.columnOid, tableKey);
    }


    public void setOidWithMDFTableKey(MDFTableKey oid) {
        valuesByColumn.put(thisTable.columnOid, oid);
    }


    /**
     * With no stored id, this falls back to the cached User's oid. For example, after
     * setUserIdWithMDFTableKey(null) while a User with oid 5 is cached, the method returns 5.
     */
    public Long getUserId() {
        MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnUserId);
        if(tableKey == null){
            User relationshipObject = (User) this.getValue(this.thisTable.userRelationship);
            if (relationshipObject != null) {
                return relationshipObject.getOid();
            }
            else{
                return null;
            }
        }
        else{
            return tableKey.getValue();
        }
    }

    public MDFTableKey getUserIdAsMDFTableKey() {
        MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnUserId);
        return tableKey;
    }

    /**
     * Clearing the cached User makes the next getUser() reload it by the new id.
     */
    public void setUserId(Long userId) {
        MDFTableKey tableKey = userId == null ? null : new MDFTableKey(userId, UserTable.getCurrent());
        valuesByColumn.put(thisTable.columnUserId, tableKey);
        this.setValue(this.thisTable.userRelationship,null);
    }


    public void setUserIdWithMDFTableKey(MDFTableKey userId) {
        valuesByColumn.put(thisTable.columnUserId, userId);
        this.setValue(this.thisTable.userRelationship,null);
    }


    public Date getDatetime() {
        return (Date) valuesByColumn.get(thisTable.columnDatetime);
    }

    public void setDatetime(Date datetime) {
        valuesByColumn.put(thisTable.columnDatetime, datetime);
    }


    /**
     * Getters cast the stored value, so a value of another type put under the same column throws
     * ClassCastException here.
     */
    public Integer getPoints() {
        return (Integer) valuesByColumn.get(thisTable.columnPoints);
    }

    public void setPoints(Integer points) {
        valuesByColumn.put(thisTable.columnPoints, points);
    }


    public String getReason() {
        return (String) valuesByColumn.get(thisTable.columnReason);
    }

    public void setReason(String reason) {
        valuesByColumn.put(thisTable.columnReason, reason);
    }


    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }

    public void setStatus(String status) {
        valuesByColumn.put(thisTable.columnStatus, status);
    }


    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }

    public void setUseralta(Long useralta) {
        valuesByColumn.put(thisTable.columnUseralta, useralta);
    }


    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }

    public void setUsermod(Long usermod) {
        valuesByColumn.put(thisTable.columnUsermod, usermod);
    }


    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }

    public void setUserbaja(Long userbaja) {
        valuesByColumn.put(thisTable.columnUserbaja, userbaja);
    }


    /**
     * The audit dates are stored as Integer values, not Date objects.
     */
    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer fechaalta) {
        valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
    }


    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }

    public void setFechamod(Integer fechamod) {
        valuesByColumn.put(thisTable.columnFechamod, fechamod);
    }


    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer fechabaja) {
        valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
    }


    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer versionField) {
        valuesByColumn.put(thisTable.columnSinVersion, versionField);
    }


    /**
     * setUserId stores the key and clears the cache. The change is then recorded if tracking is
     * on, and only after that is the user cached. Caching before setUserId would wipe the cache.
     * For example, setUser(u) with u's oid 5 stores key 5 and caches u.
     */
    public void setUser(User user) {
        if (user == null) {
            this.setUserId(null);
        }
        else {
            this.setUserId(user.getOid());
        }

        if(this.checkRelationshipFieldChanges){
            addChangedRelationshipField("user",user);
        }

        this.setValue(this.thisTable.userRelationship,user);
    }

    /**
     * Uses the cached User only while its oid equals the stored id. Otherwise it loads the user by
     * primary key and caches the result, which may be null if there is no such row. A cached User
     * whose oid is null matches only a null stored id.
     */
    public User getUser() {
        User relationshipObject = (User) this.getValue(this.thisTable.userRelationship);
        Long objectOid = this.getUserId();
        if (relationshipObject != null) {
            if (relationshipObject.getOid() == null ? objectOid == null : relationshipObject.getOid().equals(objectOid)) {
                return relationshipObject;
            }
            else{
                this.setValue(this.thisTable.userRelationship,null);
            }
        }
        if (objectOid != null) {
            relationshipObject = (User) UserTable.getCurrent().findOneByPk(objectOid);
            this.setValue(this.thisTable.userRelationship,relationshipObject);
            return relationshipObject;
        }
        return null; 
    }

    /**
     * Returns only the cached User and never queries the database, so it can return null even when
     * a user id is set.
     */
    public User getUserWithoutFetch() {
        User relationshipObject = (User) this.getValue(this.thisTable.userRelationship);
        return relationshipObject; 
    }
    /**
     * Each Parcel entry becomes a new UserPoint filled by readFromParcel, and newArray gives a
     * typed array for the platform.
     */
    public static final Parcelable.Creator<UserPoint> CREATOR = new Parcelable.Creator<UserPoint>() {
        public UserPoint createFromParcel(Parcel source) {
            UserPoint userpointobject = new UserPoint();
            userpointobject.readFromParcel(source);
            return userpointobject;
        }

        public UserPoint[] newArray(int size) {
            return new UserPoint[size];
        }
    };
}
