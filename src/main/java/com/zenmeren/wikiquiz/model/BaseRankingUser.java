/*
 * Holds a ranking user's column values in the inherited valuesByColumn map, keyed by the
 * DatabaseColumn handles of the current RankingUserTable, and exposes typed getters and setters
 * over that map. The key is wrapped in an MDFTableKey tied to the table, while every other value
 * is stored as given and cast when read. A Parcelable creator rebuilds RankingUser instances
 * through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseRankingUser extends BaseTableObject {
    // STANDARD OBJECT METHODS
    private BaseRankingUserTable thisTable = (BaseRankingUserTable)table;

    /**
     * Java runs field initialisers after super() returns, so thisTable is cast from the table
     * supplied here by RankingUserTable.getCurrent(). A table of another type would throw
     * ClassCastException during construction.
     */
    public BaseRankingUser() {
        super(RankingUserTable.getCurrent());
    }


    // COLUMN SETTERS AND GETTERS

    public Long getOid() {
        // A missing key and a key stored as null both give null; otherwise the Long is taken from
        // the wrapper.
        MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        if (key == null) {
            return null;
        } else {
            return key.getValue();
        }

    }

    /**
     * Returns the wrapper itself, so callers get the same MDFTableKey instance the map holds.
     */
    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        return key;
    }

    /**
     * A non-null id is wrapped together with thisTable. A null id stores an explicit null entry
     * rather than removing the column.
     */
    public void setOid(Long oid) {
        if (oid == null) {
            valuesByColumn.put(thisTable.columnOid, null);
        } else {
            valuesByColumn.put(thisTable.columnOid, new MDFTableKey(oid, thisTable));
        }

    }

    /**
     * Stores the key exactly as given, with no check of which table it was built for.
     */
    public void setOidWithMDFTableKey(MDFTableKey mdfTableKey) {
        valuesByColumn.put(thisTable.columnOid, mdfTableKey);
    }

    public String getName() {
        return (String)valuesByColumn.get(thisTable.columnName);
    }

    public void setName(String name) {
        valuesByColumn.put(thisTable.columnName, name);
    }

    public Long getPoints() {
        // Each getter casts the stored object, so a value of another type put under a column
        // throws ClassCastException on read. Points is read as Long here.
        return (Long)valuesByColumn.get(thisTable.columnPoints);
    }

    public void setPoints(Long points) {
        valuesByColumn.put(thisTable.columnPoints, points);
    }

    public String getIcon() {
        return (String)valuesByColumn.get(thisTable.columnIcon);
    }

    public void setIcon(String icon) {
        valuesByColumn.put(thisTable.columnIcon, icon);
    }

    public String getLevel() {
        return (String)valuesByColumn.get(thisTable.columnLevel);
    }

    public void setLevel(String level) {
        valuesByColumn.put(thisTable.columnLevel, level);
    }

    public String getLevelIcon() {
        return (String)valuesByColumn.get(thisTable.columnLevelIcon);
    }

    public void setLevelIcon(String levelIcon) {
        valuesByColumn.put(thisTable.columnLevelIcon, levelIcon);
    }

    public String getStatus() {
        return (String)valuesByColumn.get(thisTable.columnStatus);
    }

    public void setStatus(String status) {
        valuesByColumn.put(thisTable.columnStatus, status);
    }

    public Long getUseralta() {
        return (Long)valuesByColumn.get(thisTable.columnUseralta);
    }

    public void setUseralta(Long useralta) {
        valuesByColumn.put(thisTable.columnUseralta, useralta);
    }

    public Long getUsermod() {
        return (Long)valuesByColumn.get(thisTable.columnUsermod);
    }

    public void setUsermod(Long usermod) {
        valuesByColumn.put(thisTable.columnUsermod, usermod);
    }

    public Long getUserbaja() {
        return (Long)valuesByColumn.get(thisTable.columnUserbaja);
    }

    public void setUserbaja(Long userbaja) {
        valuesByColumn.put(thisTable.columnUserbaja, userbaja);
    }

    /**
     * The date columns are read and written as Integer.
     */
    public Integer getFechaalta() {
        return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer fechaalta) {
        valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
    }

    public Integer getFechamod() {
        return (Integer)valuesByColumn.get(thisTable.columnFechamod);
    }

    public void setFechamod(Integer fechamod) {
        valuesByColumn.put(thisTable.columnFechamod, fechamod);
    }

    public Integer getFechabaja() {
        return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer fechabaja) {
        valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
    }

    public Integer getSinVersion() {
        return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer sinVersion) {
        valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
    }

    // PARCELABLE METHODS

    public static final Parcelable.Creator<RankingUser> CREATOR  = new Parcelable.Creator<RankingUser>() {
        @Override
        public RankingUser createFromParcel(Parcel parcel) {
            // Builds an empty RankingUser first, then readFromParcel fills it from the parcel.
            RankingUser object = new RankingUser();
            object.readFromParcel(parcel);
            return object;
        }

        @Override
        public RankingUser[] newArray(int size) {
            return new RankingUser[size];
        }
    };


}
