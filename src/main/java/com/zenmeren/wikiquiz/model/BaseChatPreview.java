/*
 * Holds one chat preview record as a typed view over the inherited valuesByColumn map, with each
 * column object taken from the table bound at construction. The constructor binds the record to
 * ChatPreviewTable.getCurrent() and keeps a downcast of that table, so every getter and setter can
 * name its column directly. Getters cast whatever the map holds, so a value of another type stored
 * under a column fails with ClassCastException when read. The oid is the only column wrapped in
 * MDFTableKey. CREATOR rebuilds ChatPreview objects from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

public abstract class BaseChatPreview extends BaseTableObject {
	/**
	 * The inherited table field downcast once, so that each accessor can reach its typed column
	 * fields without repeating the cast.
	 */
	private BaseChatPreviewTable thisTable;

	/**
	 * Constructor de la clase BaseChatPreview
	 */
	public BaseChatPreview() {
		super(ChatPreviewTable.getCurrent());
		// The cast succeeds only if ChatPreviewTable.getCurrent() returned a BaseChatPreviewTable;
		// any other table type makes construction throw ClassCastException.
		this.thisTable = (BaseChatPreviewTable) this.table;
	}

	
/* OID */
	public Long getOid() {
		// The oid is stored as an MDFTableKey, so this unwraps the key and returns its Long value,
		// or null when the map yields no key.
		MDFTableKey key = (MDFTableKey) this.valuesByColumn.get(this.thisTable.columnOid);
		if ( key == null ) return null;
		return key.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) this.valuesByColumn.get(this.thisTable.columnOid);
	}

	public void setOid(Long id) {
		// A null id stores null under the column rather than a key, so getOid then returns null; a
		// non-null id is wrapped in a new key bound to this record's table.
		this.valuesByColumn.put(this.thisTable.columnOid, id == null ? null : new MDFTableKey(id, this.thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey key) {
		// The key object given is stored as is, without being rebuilt from this record's table the
		// way setOid does it.
		this.valuesByColumn.put(this.thisTable.columnOid, key);
	}
	
/* USERID */
	public Long getUserId() {
		return (Long) this.valuesByColumn.get(this.thisTable.columnUserId);
	}

	public void setUserId(Long value) {
		this.valuesByColumn.put(this.thisTable.columnUserId, value);
	}

	
/* USERICON */
	public String getUserIcon() {
		return (String) this.valuesByColumn.get(this.thisTable.columnUserIcon);
	}

	public void setUserIcon(String value) {
		this.valuesByColumn.put(this.thisTable.columnUserIcon, value);
	}

	
/* TITLE */
	public String getTitle() {
		return (String) this.valuesByColumn.get(this.thisTable.columnTitle);
	}

	public void setTitle(String value) {
		this.valuesByColumn.put(this.thisTable.columnTitle, value);
	}

	
/* RK */
	public String getRk() {
		return (String) this.valuesByColumn.get(this.thisTable.columnRk);
	}

	public void setRk(String value) {
		this.valuesByColumn.put(this.thisTable.columnRk, value);
	}

	
/* SUBTITLE */
	public String getSubtitle() {
		return (String) this.valuesByColumn.get(this.thisTable.columnSubtitle);
	}

	public void setSubtitle(String value) {
		this.valuesByColumn.put(this.thisTable.columnSubtitle, value);
	}

	
/* PREVIEWTEXT */
	public String getPreviewText() {
		return (String) this.valuesByColumn.get(this.thisTable.columnPreviewText);
	}

	public void setPreviewText(String value) {
		this.valuesByColumn.put(this.thisTable.columnPreviewText, value);
	}

	
/* DATE */
	public Date getDate() {
		return (Date) this.valuesByColumn.get(this.thisTable.columnDate);
	}

	public void setDate(Date value) {
		this.valuesByColumn.put(this.thisTable.columnDate, value);
	}

	
/* NEWMESSAGES */
	public Long getNewMessages() {
		return (Long) this.valuesByColumn.get(this.thisTable.columnNewMessages);
	}

	public void setNewMessages(Long value) {
		this.valuesByColumn.put(this.thisTable.columnNewMessages, value);
	}

	
/* LEVEL */
	public Long getLevel() {
		return (Long) this.valuesByColumn.get(this.thisTable.columnLevel);
	}

	public void setLevel(Long value) {
		this.valuesByColumn.put(this.thisTable.columnLevel, value);
	}

	
/* LEVELICON */
	public String getLevelIcon() {
		return (String) this.valuesByColumn.get(this.thisTable.columnLevelIcon);
	}

	public void setLevelIcon(String value) {
		this.valuesByColumn.put(this.thisTable.columnLevelIcon, value);
	}

	
/* ISASSISTANT */
	public Boolean getIsAssistant() {
		return (Boolean) this.valuesByColumn.get(this.thisTable.columnIsAssistant);
	}

	public void setIsAssistant(Boolean value) {
		this.valuesByColumn.put(this.thisTable.columnIsAssistant, value);
	}

	
/* ISGROUP */
	public Boolean getIsGroup() {
		return (Boolean) this.valuesByColumn.get(this.thisTable.columnIsGroup);
	}

	public void setIsGroup(Boolean value) {
		this.valuesByColumn.put(this.thisTable.columnIsGroup, value);
	}

	
/* COLOR */
	public String getColor() {
		return (String) this.valuesByColumn.get(this.thisTable.columnColor);
	}

	public int getColorAsAndroidColor(int defaultColor) {
		String color = getColor();
		// defaultColor is used only when no color string is stored; an empty or malformed string
		// still goes to ColorUtils.parseColor, so what happens then depends on that method.
		if (color == null) return defaultColor;
		return ColorUtils.parseColor(color);
	}

	public void setColor(String value) {
		this.valuesByColumn.put(this.thisTable.columnColor, value);
	}

	
/* STATUS */
	public String getStatus() {
		return (String) this.valuesByColumn.get(this.thisTable.columnStatus);
	}

	public void setStatus(String value) {
		this.valuesByColumn.put(this.thisTable.columnStatus, value);
	}

	
/* USERALTA */
	public Long getUseralta() {
		return (Long) this.valuesByColumn.get(this.thisTable.columnUseralta);
	}

	public void setUseralta(Long value) {
		this.valuesByColumn.put(this.thisTable.columnUseralta, value);
	}

	
/* USERMOD */
	public Long getUsermod() {
		return (Long) this.valuesByColumn.get(this.thisTable.columnUsermod);
	}

	public void setUsermod(Long value) {
		this.valuesByColumn.put(this.thisTable.columnUsermod, value);
	}

	
/* USERBAJA */
	public Long getUserbaja() {
		return (Long) this.valuesByColumn.get(this.thisTable.columnUserbaja);
	}

	public void setUserbaja(Long value) {
		this.valuesByColumn.put(this.thisTable.columnUserbaja, value);
	}

	
/* FECHAALTA */
	public Integer getFechaalta() {
		// The three fecha columns are read as Integer, unlike the Long user columns and the Date
		// column, so a value stored as Long 5L under this column throws ClassCastException here.
		return (Integer) this.valuesByColumn.get(this.thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnFechaalta, value);
	}

	
/* FECHAMOD */
	public Integer getFechamod() {
		return (Integer) this.valuesByColumn.get(this.thisTable.columnFechamod);
	}

	public void setFechamod(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnFechamod, value);
	}

	
/* FECHABAJA */
	public Integer getFechabaja() {
		return (Integer) this.valuesByColumn.get(this.thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnFechabaja, value);
	}

	
/* SINVERSION */
	public Integer getSinVersion() {
		return (Integer) this.valuesByColumn.get(this.thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnSinVersion, value);
	}

	
	/**
	 * Typed to the concrete ChatPreview class, so unparcelling through this creator always
	 * produces a ChatPreview, whatever subclass wrote the parcel.
	 */
	public static final Parcelable.Creator<ChatPreview> CREATOR = new Parcelable.Creator<ChatPreview>() {
 
		@Override	
		public ChatPreview createFromParcel(final Parcel source) {
			// The no-argument constructor runs first, binding the new object to the current table,
			// so the column keys exist before readFromParcel fills the values.
			ChatPreview object = new ChatPreview();
			object.readFromParcel(source);
			return object;
		}
		
		@Override
		public ChatPreview[] newArray(int size) {
			// Returns an array of nulls of the requested size for the caller to fill.
			return new ChatPreview[size];
		}
		
	};
	
}
