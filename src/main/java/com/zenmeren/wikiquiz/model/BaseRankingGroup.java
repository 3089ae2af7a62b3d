/*
 * Holds one ranking group row as values keyed by the columns of BaseRankingGroupTable, with a
 * typed getter and setter for each column over the inherited valuesByColumn map. The constructor
 * binds the object to RankingGroupTable.getCurrent() and keeps a typed reference so the accessors
 * can use that table's column fields as keys. Besides the name, status, user, date and version
 * columns also found on BaseRankingCategory, a group carries a String value and a Long points
 * count. The primary key is stored wrapped in an MDFTableKey, and CREATOR rebuilds RankingGroup
 * instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseRankingGroup extends BaseTableObject {

    private BaseRankingGroupTable thisTable;

    public BaseRankingGroup() {
        super(RankingGroupTable.getCurrent());

        // Casts the inherited table so the group column fields are reachable; a table of another
        // type makes this throw ClassCastException.
        thisTable = (BaseRankingGroupTable) this.table;
    }

    /**
     * Returns null when no key wrapper is stored; otherwise it unwraps the id held by the
     * MDFTableKey.
     */
    public Long getOid() {
        MDFTableKey oid = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        if (oid == null) {
            return null;
        }

        return oid.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey oid = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        return oid;
    }

    /**
     * A non-null id is wrapped in an MDFTableKey tied to this group's table, while null stores
     * null instead of a wrapper.
     */
    public void setOid(Long value) {
        MDFTableKey oid = null;
        if (value != null) {
            oid = new MDFTableKey(value, thisTable);
        }

        valuesByColumn.put(thisTable.columnOid, oid);
    }

    public void setOidWithMDFTableKey(MDFTableKey oid) {
        valuesByColumn.put(thisTable.columnOid, oid);
    }

    public String getName() {
        return (String)valuesByColumn.get(thisTable.columnName);
    }
    public void setName(String value) {
        valuesByColumn.put(thisTable.columnName, value);
    }

    /**
     * The value is stored and returned as a String, separately from points, which holds a Long.
     */
    public String getValue() {
        return (String)valuesByColumn.get(thisTable.columnValue);
    }
    public void setValue(String value) {
        valuesByColumn.put(thisTable.columnValue, value);
    }

    /**
     * Points are held as a Long; storing another numeric type, such as an Integer, under this
     * column makes the cast here throw ClassCastException.
     */
    public Long getPoints() {
        return (Long)valuesByColumn.get(thisTable.columnPoints);
    }
    public void setPoints(Long value) {
        valuesByColumn.put(thisTable.columnPoints, value);
    }

    public String getStatus() {
        return (String)valuesByColumn.get(thisTable.columnStatus);
    }
    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }

    public Long getUseralta() {
        return (Long)valuesByColumn.get(thisTable.columnUseralta);
    }
    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }

    public Long getUsermod() {
        return (Long)valuesByColumn.get(thisTable.columnUsermod);
    }
    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }

    public Long getUserbaja() {
        return (Long)valuesByColumn.get(thisTable.columnUserbaja);
    }
    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }

    /**
     * Dates are held as Integer values, unlike the user columns, which hold Long.
     */
    public Integer getFechaalta() {
        return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
    }
    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }

    public Integer getFechamod() {
        return (Integer)valuesByColumn.get(thisTable.columnFechamod);
    }
    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }

    public Integer getFechabaja() {
        return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
    }
    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }

    public Integer getSinVersion() {
        return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
    }
    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }

    // Parcelable.Creator
    public static final Parcelable.Creator<RankingGroup> CREATOR
            = new Parcelable.Creator<RankingGroup>() {
        // Creates an empty RankingGroup and lets readFromParcel fill it, so the read order must
        // match how the group was written to the parcel.
        public RankingGroup createFromParcel(Parcel input) {
            RankingGroup result = new RankingGroup();
            result.readFromParcel(input);
            return result;
        }

        public RankingGroup[] newArray(int size) {
            return new RankingGroup[size];
        }
    };

}
