/*
 * Holds one WorldHelp row as values in the inherited valuesByColumn map, keyed by the column
 * descriptors of BaseWorldHelpTable. Each getter casts what is stored to its declared type and
 * returns null when nothing is set; each setter writes the value as given. The key is wrapped in
 * an MDFTableKey, and the two color getters fall back to a caller's default when no color string
 * is stored. CREATOR rebuilds a WorldHelp from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Base class for WorldHelp table objects.
 */
public abstract class BaseWorldHelp extends BaseTableObject {


	/**
	 * Field initializers run after the super constructor returns, so table is already set to
	 * WorldHelpTable.getCurrent() here; a table that isn't a BaseWorldHelpTable throws
	 * ClassCastException.
	 */
	private BaseWorldHelpTable thisTable = (BaseWorldHelpTable) table;
	
	public BaseWorldHelp() {
		super(WorldHelpTable.getCurrent());
	}

	
	public Long getOid() {
		// The key is stored as an MDFTableKey; this unwraps its Long value, or returns null when
		// no key is set.
		MDFTableKey oidPK = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		if (oidPK == null) {
			return null;
		} else {
			return oidPK.getValue();
		}
	}
	
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}
	
	
	public void setOid(Long oid) {
		// A null oid stores null under the key column rather than removing the entry; otherwise
		// the Long is wrapped together with this table.
		MDFTableKey oidPK = oid == null ? null : new MDFTableKey(oid, thisTable);
		valuesByColumn.put(thisTable.columnOid, oidPK);
	}
	
	
	/**
	 * Stores the given key object as is, without rewrapping it.
	 */
	public void setOidWithMDFTableKey(MDFTableKey oid) {
		valuesByColumn.put(thisTable.columnOid, oid);
	}
	

	/**
	 * A stored value that isn't an Integer makes this cast throw ClassCastException.
	 */
	public Integer getSortOrder(){
		return (Integer) valuesByColumn.get(thisTable.columnSortOrder);
	}
	
	
	public void setSortOrder(Integer sortOrder){
		valuesByColumn.put(thisTable.columnSortOrder, sortOrder);
	}
	
	
	public String getTitle(){
		return (String) valuesByColumn.get(thisTable.columnTitle);		
	}
	
	
	public void setTitle(String title){
		valuesByColumn.put(thisTable.columnTitle, title);		
	}
	
	
	public String getDescription(){
		return (String) valuesByColumn.get(thisTable.columnDescription);		
	}
	
	
	public void setDescription(String description){
		valuesByColumn.put(thisTable.columnDescription, description);		
	}
	
	
	public String getTextColor(){
		return (String) valuesByColumn.get(thisTable.columnTextColor);		
	}
	
	
	/**
	 * With no stored color the default is returned unchanged;
	 * getTextColorAsAndroidColor(0xFF000000) on an unset color returns 0xFF000000, while any
	 * stored string goes to ColorUtils.parseColor.
	 */
	public int getTextColorAsAndroidColor(int defaultColor){
		String color = getTextColor();
		
		if ( color == null ) { 
			return defaultColor;
		} else {
			return ColorUtils.parseColor(color);
		}
	}
	
	
	public void setTextColor(String textColor){
		valuesByColumn.put(thisTable.columnTextColor, textColor);		
	}
	
	
	public Integer getBackgroundType(){
		return (Integer) valuesByColumn.get(thisTable.columnBackgroundType);
	}
	
	
	public void setBackgroundType(Integer backgroundType){
		valuesByColumn.put(thisTable.columnBackgroundType, backgroundType);
	}
	
	
	public String getMultimedia(){
		return (String) valuesByColumn.get(thisTable.columnMultimedia);		
	}
	
	
	public void setMultimedia(String multimedia){
		valuesByColumn.put(thisTable.columnMultimedia, multimedia);
	}

	
	public Integer getType(){
		return (Integer) valuesByColumn.get(thisTable.columnType);
	}
	
	
	public void setType(Integer type){
		valuesByColumn.put(thisTable.columnType, type);
	}
	
	
	public String getMultimediaBackground(){
		return (String) valuesByColumn.get(thisTable.columnMultimediaBackground);		
	}
	
	
	public void setMultimediaBackground(String multimediaBackground){
		valuesByColumn.put(thisTable.columnMultimediaBackground, multimediaBackground);
	}
	
	
	public String getBackgroundColor(){
		return (String) valuesByColumn.get(thisTable.columnBackgroundColor);		
	}
	
	
	/**
	 * Same fallback as getTextColorAsAndroidColor, applied to the background color.
	 */
	public int getBackgroundColorAsAndroidColor(int defaultColor){
		String color = getBackgroundColor();
		
		if ( color == null ) { 
			return defaultColor;
		} else {
			return ColorUtils.parseColor(color);
		}
	}
	
	
	public void setBackgroundColor(String backgroundColor){
		valuesByColumn.put(thisTable.columnBackgroundColor, backgroundColor);
	}
	
	
	public Boolean getResize(){
		return (Boolean) valuesByColumn.get(thisTable.columnResize);
	}
	
	
	public void setResize(Boolean resize){
		valuesByColumn.put(thisTable.columnResize, resize);
	}
	
	
	public String getStatus(){
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}
	
	
	public void setStatus(String status){
		valuesByColumn.put(thisTable.columnStatus, status);
	}
	
	
	public Long getUseralta(){
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}
	
	
	public void setUseralta(Long useralta){
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	
	
	public Long getUsermod(){
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}
	
	
	public void setUsermod(Long usermod){
		valuesByColumn.put(thisTable.columnUsermod, usermod);		
	}
	
	
	public Long getUserbaja(){
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}
	
	
	public void setUserbaja(Long userbaja){
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	
	
	/**
	 * The date audit fields are read as Integer, while the user audit fields above are read as
	 * Long.
	 */
	public Integer getFechaalta(){
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}
	
	
	public void setFechaalta(Integer fechaalta){
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	
	
	public Integer getFechamod(){
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}
	
	
	public void setFechamod(Integer fechamod){
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	
	
	public Integer getFechabaja(){
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}
	
	
	public void setFechabaja(Integer fechabaja){
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	
	
	public Integer getSinVersion(){
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}
	
	
	public void setSinVersion(Integer sinVersion){
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}
	

	/**
	 * Android's Parcelable protocol looks up this static CREATOR; createFromParcel makes an empty
	 * WorldHelp and lets readFromParcel refill its values.
	 */
	public static final Parcelable.Creator<WorldHelp> CREATOR = new Parcelable.Creator<WorldHelp>() {

		@Override
		public WorldHelp createFromParcel(Parcel in) {
			WorldHelp table = new WorldHelp();
			table.readFromParcel(in);
			return table;
		}

		@Override
		public WorldHelp[] newArray(int size) {
			// Only allocates the array; every slot starts as null.
			return new WorldHelp[size];
		}
	};


}
