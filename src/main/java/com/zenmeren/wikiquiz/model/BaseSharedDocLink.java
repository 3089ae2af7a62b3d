/*
 * Holds one shared-document-link record as a map from column to value, and every accessor reads or
 * writes valuesByColumn keyed by a DatabaseColumn field of the table. The constructor binds the
 * object to SharedDocLinkTable.getCurrent() and keeps that table under its concrete type so
 * accessors can reach its column fields. The primary key is the only value kept wrapped in an
 * MDFTableKey; the others are stored as plain String, Date, Integer or Long values and cast back
 * on read. CREATOR rebuilds instances from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

public abstract class BaseSharedDocLink extends BaseTableObject {

	/**
	 * The same object as the inherited table field, typed so the columnX fields are reachable
	 * without a cast at each call.
	 */
	private BaseSharedDocLinkTable thisTable;

	public BaseSharedDocLink() {
		super(SharedDocLinkTable.getCurrent());
		// Throws ClassCastException if getCurrent() returns a table that is not a
		// BaseSharedDocLinkTable.
		thisTable = (BaseSharedDocLinkTable) table;
	}
    public static final Parcelable.Creator<SharedDocLink> CREATOR
    = new Parcelable.Creator<SharedDocLink>() {
        public SharedDocLink createFromParcel(Parcel in) {

            // A fresh instance is already bound to the current table before readFromParcel fills
            // its values.
            SharedDocLink obj = new SharedDocLink();
            
        	obj.readFromParcel(in);
            
            return obj;
        }

        public SharedDocLink[] newArray(int size) {
            return new SharedDocLink[size];
        }
    };
	
	public Long getOid() {
		// A null entry yields null instead of being unwrapped.
		MDFTableKey fkValue = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if (fkValue == null) {
			return null;
		}
		return fkValue.getValue();
	}
	
	/**
	 * Returns the wrapper itself, which also carries the table it was created with.
	 */
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	
	public void setOid(Long value) {
		MDFTableKey fkValue = null;
		if (value != null) {
			// Wraps the raw id with this table; a null id stores a null entry, so getOid then
			// returns null.
			fkValue = new MDFTableKey(value, thisTable);
		}
		valuesByColumn.put(thisTable.columnOid, fkValue);
	}

	public void setOidWithMDFTableKey(MDFTableKey value) {
		// Stored as given, without rewrapping it with this table.
		valuesByColumn.put(thisTable.columnOid, value);
	}
	/**
	 * Every getter casts, so a value of another type put under the same column throws
	 * ClassCastException on read.
	 */
	public String getShareUrl() {
		return (String)valuesByColumn.get(thisTable.columnShareUrl);
	}

	public void setShareUrl(String value) {
		valuesByColumn.put(thisTable.columnShareUrl, value);
	}
	public String getShareLinkName() {
		return (String)valuesByColumn.get(thisTable.columnShareLinkName);
	}

	public void setShareLinkName(String value) {
		valuesByColumn.put(thisTable.columnShareLinkName, value);
	}
	public Date getShareLinkExpirationDate() {
		// Held as a Date here although the column's SQLite storage type is Integer.
		return (Date)valuesByColumn.get(thisTable.columnShareLinkExpirationDate);
	}

	public void setShareLinkExpirationDate(Date value) {
		valuesByColumn.put(thisTable.columnShareLinkExpirationDate, value);
	}
	public Integer getShareLinkViews() {
		return (Integer)valuesByColumn.get(thisTable.columnShareLinkViews);
	}

	public void setShareLinkViews(Integer value) {
		valuesByColumn.put(thisTable.columnShareLinkViews, value);
	}
	public Integer getShareLinkTime() {
		return (Integer)valuesByColumn.get(thisTable.columnShareLinkTime);
	}

	public void setShareLinkTime(Integer value) {
		valuesByColumn.put(thisTable.columnShareLinkTime, value);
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
	public Integer getFechaalta() {
		// The audit times are Integer values, unlike the Date expiration field.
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
}
