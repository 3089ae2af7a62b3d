/*
 * Typed accessors for one legal-info record whose values live in the inherited valuesByColumn map,
 * keyed by the DatabaseColumn objects of the table held in thisTable. Each getter casts the stored
 * value to its Java type, and each setter overwrites the entry for its column. Only the oid wraps
 * its number in an MDFTableKey tied to the table. The static CREATOR rebuilds LegalInfo instances
 * from an Android Parcel through the no-argument constructor and the inherited readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

// ####################################
// BASE OBJECT
// ####################################
public abstract class BaseLegalInfo extends BaseTableObject {
	// ####################################
	// TABLE INFO
	// ####################################
	private BaseLegalInfoTable thisTable = (BaseLegalInfoTable) table;

	// ####################################
	// CONSTRUCTOR
	// ####################################
	public BaseLegalInfo() {
		// The thisTable initializer runs only after this call returns, so its cast reads whatever
		// the inherited table field holds once the superclass constructor is done. That cast
		// throws ClassCastException unless the object extends BaseLegalInfoTable.
		super(LegalInfoTable.getCurrent());
	}

	// ####################################
	// PROPERTY: LegalInfo.oid
	// ####################################
	public Long getOid() {
		// The key is unwrapped here, so a missing entry and a stored null both give null rather
		// than throwing; use getOidAsMDFTableKey to keep the key together with its table.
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
		// A plain number is wrapped with this table as its owner, so getOidAsMDFTableKey
		// afterwards returns a key bound to the legal-info table. A null id is stored as null,
		// which getOid reports as no id.
		valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey value) {
		// Stores the key as given, without checking which table it belongs to; getOid then returns
		// its getValue().
		valuesByColumn.put(thisTable.columnOid, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.title
	// ####################################
	@SuppressWarnings("unchecked")
	public String getTitle() {
		// Like every getter below, an unset column gives null. If a value of another type was
		// stored under the column, this cast throws ClassCastException.
		return (String) valuesByColumn.get(thisTable.columnTitle);
	}

	public void setTitle(String value) {
		valuesByColumn.put(thisTable.columnTitle, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.subTitle
	// ####################################
	@SuppressWarnings("unchecked")
	public String getSubTitle() {
		return (String) valuesByColumn.get(thisTable.columnSubTitle);
	}

	public void setSubTitle(String value) {
		valuesByColumn.put(thisTable.columnSubTitle, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.body
	// ####################################
	@SuppressWarnings("unchecked")
	public String getBody() {
		return (String) valuesByColumn.get(thisTable.columnBody);
	}

	public void setBody(String value) {
		valuesByColumn.put(thisTable.columnBody, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.status
	// ####################################
	@SuppressWarnings("unchecked")
	public String getStatus() {
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String value) {
		valuesByColumn.put(thisTable.columnStatus, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.useralta
	// ####################################
	@SuppressWarnings("unchecked")
	public Long getUseralta() {
		// The three user columns are read as Long, while the three date-like columns further down
		// are Integer; a setter of the wrong boxed type cannot be used, but a raw put into
		// valuesByColumn would only fail here at the cast.
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long value) {
		valuesByColumn.put(thisTable.columnUseralta, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.usermod
	// ####################################
	@SuppressWarnings("unchecked")
	public Long getUsermod() {
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long value) {
		valuesByColumn.put(thisTable.columnUsermod, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.userbaja
	// ####################################
	@SuppressWarnings("unchecked")
	public Long getUserbaja() {
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long value) {
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.fechaalta
	// ####################################
	@SuppressWarnings("unchecked")
	public Integer getFechaalta() {
		// BaseLegalInfoTable registers this column as createdAtColumn, the next as
		// modifiedAtColumn and the one after as deletedAtColumn.
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.fechamod
	// ####################################
	@SuppressWarnings("unchecked")
	public Integer getFechamod() {
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.fechabaja
	// ####################################
	@SuppressWarnings("unchecked")
	public Integer getFechabaja() {
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}

	// ####################################
	// PROPERTY: LegalInfo.sinVersion
	// ####################################
	@SuppressWarnings("unchecked")
	public Integer getSinVersion() {
		// This is the column the table registers as versionColumn.
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}

	// ####################################
	// STATIC
	// Creator
	// ####################################
	public static final Parcelable.Creator<LegalInfo> CREATOR = new Parcelable.Creator<LegalInfo>() {
		@Override
		public LegalInfo createFromParcel(Parcel source) {
			// Android calls this to revive a parceled record: the object gets its table through
			// the normal constructor before readFromParcel fills its values.
			LegalInfo obj = new LegalInfo();
			obj.readFromParcel(source);
			return obj;
		}

		@Override
		public LegalInfo[] newArray(int size) {
			// The new array holds only nulls; the Parcel machinery fills its slots.
			return new LegalInfo[size];
		}
	};

}
