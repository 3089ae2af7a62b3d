/*
 * Typed accessors for a help record whose values live in the inherited valuesByColumn map, keyed
 * by the column objects of the table chosen in the constructor. Each getter casts its column's
 * entry to the field type, and each setter puts the value into the map. The two color getters turn
 * a stored color string into an Android int, falling back to a caller-supplied default. CREATOR
 * rebuilds Help instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseHelp extends BaseTableObject{

    /**
     * The creator is typed to Help, not BaseHelp. It builds an empty Help, which binds it to
     * HelpTable.getCurrent(), and then fills it from the parcel through readFromParcel.
     */
    public static final Parcelable.Creator<Help> CREATOR = new Parcelable.Creator<Help>(){

		@Override
		public Help createFromParcel(Parcel source) {
			Help result = new Help();
			result.readFromParcel(source);
			return result;
		}

		@Override
		public Help[] newArray(int size) {
			return new Help[size];
		}
    	
    };
    
    /**
     * Field initializers run after super(...) in the constructor returns, so this reads table as
     * that call left it. The cast gives access to the column fields used as map keys. A table that
     * is not a BaseHelpTable would throw ClassCastException when the object is constructed.
     */
    private BaseHelpTable thisTable = (BaseHelpTable) table;

    
    public BaseHelp() {
    	super(HelpTable.getCurrent());
    }
    
	/**
	 * Devuelve el valor del campo 'OID'. Si el valor devuelto no es nulo, entonces puede utilizarse
	 * directamente entero largo. En caso contrario será necesario utilizar <code>getOidAsMDFTableKey()</code>.
	 */
	public Long getOid() {
		// A missing entry and an entry set to null both yield null, so a new object with no OID
		// returns null here rather than throwing.
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		return (key==null) ? null : key.getValue();
	}

	/**
	 * Devuelve el valor del campo 'OID' como un <code>MDFTableKey</code>.
	 */
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long oid) {
		// The long is wrapped in a key bound to this object's table. Passing null stores a null
		// entry instead of removing the column from the map.
		valuesByColumn.put(thisTable.columnOid, (oid==null) ? null : new MDFTableKey(oid, thisTable));
	}

	/**
	 * The key is stored exactly as given, including one built against another table.
	 */
	public void setOidWithMDFTableKey(MDFTableKey oid) {
		valuesByColumn.put(thisTable.columnOid, oid);
	}
       
	public String getColor() {
		return (String)valuesByColumn.get(thisTable.columnColor);
	}

	/**
	 * Devuelve el valor del campo 'color' como un color de Android. Un null se convierte en el defaultColor especificado.
	 */
	public int getColorAsAndroidColor(int defaultColor){
		String colorAsString = getColor();
		// Only null falls back to the default. Any other string, including an empty one, goes to
		// ColorUtils.parseColor. For example, getColorAsAndroidColor(0xFF000000) on a record with
		// no color returns 0xFF000000 unchanged.
		return (colorAsString==null ? defaultColor : ColorUtils.parseColor(colorAsString));
	}

	public void setColor(String color) {
		valuesByColumn.put(thisTable.columnColor, color);
	}
	public String getTitle() {
		return (String)valuesByColumn.get(thisTable.columnTitle);
	}
	public void setTitle(String title) {
		valuesByColumn.put(thisTable.columnTitle, title);
	}
	public String getDescription() {
		return (String)valuesByColumn.get(thisTable.columnDescription);
	}
	public void setDescription(String description) {
		valuesByColumn.put(thisTable.columnDescription, description);
	}
       
	public String getTextColor() {
		return (String)valuesByColumn.get(thisTable.columnTextColor);
	}

	/**
	 * Devuelve el valor del campo 'textColor' como un color de Android. Un null se convierte en el defaultTextColor especificado.
	 */
	public int getTextColorAsAndroidColor(int defaultTextColor){
		String colorAsString = getTextColor();
		// This uses the same null-only fallback as getColorAsAndroidColor, applied to the
		// textColor column.
		return (colorAsString==null ? defaultTextColor : ColorUtils.parseColor(colorAsString));
	}

	public void setTextColor(String textColor) {
		valuesByColumn.put(thisTable.columnTextColor, textColor);
	}

	public String getMedia() {
		return (String)valuesByColumn.get(thisTable.columnMedia);
	}
	public void setMedia(String media) {
		valuesByColumn.put(thisTable.columnMedia, media);
	}
	public Integer getMediaType() {
		// Values are returned as boxed Integers, so unset columns give null. Unboxing the result
		// into an int on an unset record throws NullPointerException.
		return (Integer)valuesByColumn.get(thisTable.columnMediaType);
	}
	public void setMediaType(Integer mediaType) {
		valuesByColumn.put(thisTable.columnMediaType, mediaType);
	}
	public Integer getMediaMode() {
		return (Integer)valuesByColumn.get(thisTable.columnMediaMode);
	}
	public void setMediaMode(Integer mediaMode) {
		valuesByColumn.put(thisTable.columnMediaMode, mediaMode);
	}
	public String getBackground() {
		return (String)valuesByColumn.get(thisTable.columnBackground);
	}
	public void setBackground(String background) {
		valuesByColumn.put(thisTable.columnBackground, background);
	}
	public Integer getBackgroundType() {
		return (Integer)valuesByColumn.get(thisTable.columnBackgroundType);
	}
	public void setBackgroundType(Integer backgroundType) {
		valuesByColumn.put(thisTable.columnBackgroundType, backgroundType);
	}
	public Integer getBackgroundMode() {
		return (Integer)valuesByColumn.get(thisTable.columnBackgroundMode);
	}
	public void setBackgroundMode(Integer backgroundMode) {
		valuesByColumn.put(thisTable.columnBackgroundMode, backgroundMode);
	}
       
	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}
	public void setStatus(String status) {
		valuesByColumn.put(thisTable.columnStatus, status);
	}
       
	public Long getUseralta() {
		// Like every getter here, this casts the map entry, so a value of another type stored
		// under this column would fail with ClassCastException.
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
       
	public Integer getFechaalta() {
		// The fecha columns are held as Integer, not Long, so callers must keep their values
		// within int range.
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
		// As with the other Integer columns, null means the value was never set.
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}
	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}

}
