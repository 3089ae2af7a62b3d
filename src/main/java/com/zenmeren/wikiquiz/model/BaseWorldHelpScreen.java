/*
 * Abstract base for a help-screen record whose attribute values live in the inherited
 * valuesByColumn map, keyed by the column objects of a BaseWorldHelpScreenTable. The constructor
 * binds each instance to the table current at creation time and keeps a typed reference to it,
 * which every accessor then uses to pick its column. Getters cast the stored entry back to the
 * column's Java type, and setters overwrite the entry, storing null when given null. The OID
 * column holds an MDFTableKey rather than a bare Long. The two color columns hold strings that can
 * be turned into Android color ints through ColorUtils. The CREATOR lets WorldHelpScreen objects
 * travel through Android Parcels.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Base model class for the entity WorldHelpScreen.
 */
public abstract class BaseWorldHelpScreen extends BaseTableObject {

	/**
	 * Creates the Parcelable.Creator<WorldHelpScreen> for the class.
	 */
	public static final Parcelable.Creator<WorldHelpScreen> CREATOR = new Parcelable.Creator<WorldHelpScreen>() {

		// Parcel unpacking always yields a WorldHelpScreen, so that type is what comes back from a
		// Parcel even when a different object was written.
		public WorldHelpScreen createFromParcel(Parcel in) {
				// The no-arg constructor runs first, so the instance is already bound to the
				// current table and thisTable is set before any value is read back.
				WorldHelpScreen instance = new WorldHelpScreen();
                instance.readFromParcel(in);
                return instance;
			}

			// Returns an array of the requested size with every slot null, as Parcelable.Creator
			// expects.
			public WorldHelpScreen[] newArray(int size) {
				return new WorldHelpScreen[size];
			}
	};

	/**
	 * Typed view of the inherited table, kept so that accessors can reach the column fields
	 * without casting on every call.
	 */
	private BaseWorldHelpScreenTable thisTable;

	/**
	 * Base constructor for the entity WorldHelpScreen
	 */
	public BaseWorldHelpScreen() {
		// Each instance binds to whichever table WorldHelpScreenTable.getCurrent() returns at
		// construction, so objects built at different times may hold different tables.
		super(WorldHelpScreenTable.getCurrent());
		// The cast fails with a ClassCastException during construction if the current table is not
		// a BaseWorldHelpScreenTable.
		thisTable = (BaseWorldHelpScreenTable) table;
	}

	// --------------------------------------------------------------------
	// OID attribute methods.
	// --------------------------------------------------------------------

	/**
	 * Returns the value of the OID attribute of this entity.
	 */
	public java.lang.Long getOid() {
		// The OID entry must be an MDFTableKey. A bare Long stored there through another path
		// would make this cast throw.
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		// An absent or null entry yields null. Otherwise the key's own value is returned,
		// unwrapped from the key object.
		return key == null ? null : key.getValue();
	}

	/**
	  * Returns the value of the OID attribute of this entity as MDFTableKey.
	  */

	public MDFTableKey getOidAsMDFTableKey() {
		// Returns the stored key object itself rather than a copy, so changes made through it
		// affect this entity.
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * Sets a new value for the OID attribute of this entity.
	 * @param newOid New value for the attribute.
	 */
	public void setOid(java.lang.Long newOid) {
		// A non-null id is wrapped in a fresh key tied to this entity's table. Null is stored as a
		// null entry rather than a key holding null.
		valuesByColumn.put(thisTable.columnOid, newOid == null ? null : new MDFTableKey(newOid, thisTable));
	}

	/**
	  * Sets a new value for the OID attribute of this entity.
	  * @param newOid New value for the attribute.
	  */     
	public void setOidWithMDFTableKey(MDFTableKey newOid) {
		// The key is stored exactly as given and is not rebound to thisTable, so a key built for
		// another table keeps that table.
		valuesByColumn.put(thisTable.columnOid, newOid);
	}



	// --------------------------------------------------------------------
	// title attribute methods.
	// --------------------------------------------------------------------

	public java.lang.String getTitle() {
		// Each plain getter casts the raw map entry. A column never set returns null, and an entry
		// of another type fails here at read time, not when it was stored.
		return (java.lang.String) valuesByColumn.get(thisTable.columnTitle);
	}

	public void setTitle(java.lang.String newTitle) {
		valuesByColumn.put(thisTable.columnTitle, newTitle);
	}


	// --------------------------------------------------------------------
	// screenDescription attribute methods.
	// --------------------------------------------------------------------

	public java.lang.String getScreenDescription() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnScreenDescription);
	}

	public void setScreenDescription(java.lang.String newScreenDescription) {
		valuesByColumn.put(thisTable.columnScreenDescription, newScreenDescription);
	}


	// --------------------------------------------------------------------
	// textColor attribute methods.
	// --------------------------------------------------------------------

	public java.lang.String getTextColor() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnTextColor);
	}

	/**
	 * The default is returned only when the stored string is null. For example,
	 * getTextColorAsAndroidColor(0xFF000000) on an entity with no text color returns 0xFF000000.
	 */
	public int getTextColorAsAndroidColor(int defaultValue) {
		java.lang.String textColor = getTextColor();
		if (textColor == null) return defaultValue;
			// Any non-null string goes straight to ColorUtils.parseColor, so that method's
			// handling of malformed values applies to callers of this one.
			return ColorUtils.parseColor(textColor);
		}
		/**
		 * Stores the raw string. It is not checked as a color here, so a bad value only shows up
		 * later when converted.
		 */
		public void setTextColor(java.lang.String newTextColor) {
			valuesByColumn.put(thisTable.columnTextColor, newTextColor);
	}


	// --------------------------------------------------------------------
	// backgroundType attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Integer getBackgroundType() {
		// Integer columns return boxed values that may be null, and unboxing such a result into an
		// int throws a NullPointerException in the caller.
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnBackgroundType);
	}

	public void setBackgroundType(java.lang.Integer newBackgroundType) {
		valuesByColumn.put(thisTable.columnBackgroundType, newBackgroundType);
	}


	// --------------------------------------------------------------------
	// sortOrder attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Integer getSortOrder() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnSortOrder);
	}

	public void setSortOrder(java.lang.Integer newSortOrder) {
		valuesByColumn.put(thisTable.columnSortOrder, newSortOrder);
	}


	// --------------------------------------------------------------------
	// multimedia attribute methods.
	// --------------------------------------------------------------------

	public java.lang.String getMultimedia() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnMultimedia);
	}

	public void setMultimedia(java.lang.String newMultimedia) {
		valuesByColumn.put(thisTable.columnMultimedia, newMultimedia);
	}


	// --------------------------------------------------------------------
	// type attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Integer getType() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnType);
	}

	public void setType(java.lang.Integer newType) {
		valuesByColumn.put(thisTable.columnType, newType);
	}


	// --------------------------------------------------------------------
	// multimediaBackground attribute methods.
	// --------------------------------------------------------------------

	public java.lang.String getMultimediaBackground() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnMultimediaBackground);
	}

	public void setMultimediaBackground(java.lang.String newMultimediaBackground) {
		valuesByColumn.put(thisTable.columnMultimediaBackground, newMultimediaBackground);
	}


	// --------------------------------------------------------------------
	// backgroundColor attribute methods.
	// --------------------------------------------------------------------

	public java.lang.String getBackgroundColor() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnBackgroundColor);
	}

	/**
	 * Follows the same rule as the text color: null gives defaultValue, and every other string is
	 * parsed by ColorUtils.parseColor.
	 */
	public int getBackgroundColorAsAndroidColor(int defaultValue) {
		java.lang.String backgroundColor = getBackgroundColor();
		if (backgroundColor == null) return defaultValue;
			return ColorUtils.parseColor(backgroundColor);
		}
		/**
		 * Like setTextColor, this stores the string unchecked, and a later conversion may fail on
		 * it.
		 */
		public void setBackgroundColor(java.lang.String newBackgroundColor) {
			valuesByColumn.put(thisTable.columnBackgroundColor, newBackgroundColor);
	}


	// --------------------------------------------------------------------
	// resize attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Boolean getResize() {
		// The result may be null as well as true or false, so comparing with Boolean.TRUE avoids a
		// NullPointerException from auto-unboxing.
		return (java.lang.Boolean) valuesByColumn.get(thisTable.columnResize);
	}

	public void setResize(java.lang.Boolean newResize) {
		valuesByColumn.put(thisTable.columnResize, newResize);
	}


	// --------------------------------------------------------------------
	// status attribute methods.
	// --------------------------------------------------------------------

	public java.lang.String getStatus() {
		return (java.lang.String) valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(java.lang.String newStatus) {
		valuesByColumn.put(thisTable.columnStatus, newStatus);
	}


	// --------------------------------------------------------------------
	// useralta attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Long getUseralta() {
		return (java.lang.Long) valuesByColumn.get(thisTable.columnUseralta);
	}

	/**
	 * Setters put the value as given, null included, and replace any earlier entry for the column.
	 */
	public void setUseralta(java.lang.Long newUseralta) {
		valuesByColumn.put(thisTable.columnUseralta, newUseralta);
	}


	// --------------------------------------------------------------------
	// usermod attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Long getUsermod() {
		return (java.lang.Long) valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(java.lang.Long newUsermod) {
		valuesByColumn.put(thisTable.columnUsermod, newUsermod);
	}


	// --------------------------------------------------------------------
	// userbaja attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Long getUserbaja() {
		return (java.lang.Long) valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(java.lang.Long newUserbaja) {
		valuesByColumn.put(thisTable.columnUserbaja, newUserbaja);
	}


	// --------------------------------------------------------------------
	// fechaalta attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Integer getFechaalta() {
		// This value is held as a boxed Integer, not as a date object. Callers get back exactly
		// the number that was stored.
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(java.lang.Integer newFechaalta) {
		valuesByColumn.put(thisTable.columnFechaalta, newFechaalta);
	}


	// --------------------------------------------------------------------
	// fechamod attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Integer getFechamod() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(java.lang.Integer newFechamod) {
		valuesByColumn.put(thisTable.columnFechamod, newFechamod);
	}


	// --------------------------------------------------------------------
	// fechabaja attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Integer getFechabaja() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(java.lang.Integer newFechabaja) {
		valuesByColumn.put(thisTable.columnFechabaja, newFechabaja);
	}


	// --------------------------------------------------------------------
	// sinVersion attribute methods.
	// --------------------------------------------------------------------

	public java.lang.Integer getSinVersion() {
		// Like the other Integer columns, this returns null until a value has been set or loaded.
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(java.lang.Integer newSinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, newSinVersion);
	}
}
