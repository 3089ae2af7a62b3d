/*
 * Holds one ranking category row as values keyed by the columns of BaseRankingCategoryTable, with
 * a typed getter and setter for each column over the inherited valuesByColumn map. The constructor
 * binds the object to RankingCategoryTable.getCurrent() and keeps a typed reference to the table,
 * so the accessors can use its public column fields as map keys. The primary key is stored wrapped
 * in an MDFTableKey. Every other value is stored as a plain String, Long or Integer. CREATOR
 * rebuilds RankingCategory instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseRankingCategory extends BaseTableObject {

    private BaseRankingCategoryTable thisTable;

    public BaseRankingCategory() {
        super(RankingCategoryTable.getCurrent());

        // Casts the inherited table to the generated table type so the column fields used by every
        // accessor are reachable; a table of any other type makes this throw ClassCastException.
        thisTable = (BaseRankingCategoryTable) this.table;
    }

    /**
     * Unwraps the stored MDFTableKey, and returns null when no key has been set instead of failing
     * on the missing wrapper.
     */
    public Long getOid() {
        MDFTableKey oid = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        if (oid == null) {
            return null;
        }

        return oid.getValue();
    }

    /**
     * Returns the wrapper itself, for callers that need the key together with its table rather
     * than the bare number.
     */
    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey oid = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        return oid;
    }

    /**
     * Wraps the id in an MDFTableKey tied to this table; a null id stores null under the key
     * column instead of an empty wrapper.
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

    public String getStatus() {
        return (String)valuesByColumn.get(thisTable.columnStatus);
    }
    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }

    /**
     * The user columns hold Long values; each getter casts, so a value of another type stored
     * under that column throws ClassCastException.
     */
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
     * Dates are held as Integer values, matching the integer SQLite type of their columns.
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
    public static final Parcelable.Creator<RankingCategory> CREATOR
    = new Parcelable.Creator<RankingCategory>() {
        // Creates an empty RankingCategory and lets readFromParcel fill its values from the
        // parcel, so the read order depends on how the object was written.
        public RankingCategory createFromParcel(Parcel input) {
            RankingCategory result = new RankingCategory();
            result.readFromParcel(input);
            return result;
        }

        public RankingCategory[] newArray(int size) {
            return new RankingCategory[size];
        }
    };

}
