/*
 * Holds one row of the folder visual mode table as column values in the inherited valuesByColumn
 * map, read and written through typed getters and setters that cast on the way out. The row points
 * at its folder in two linked ways: the integer folder_id column and a cached Folder object kept
 * in the folder relationship slot. setFolder writes both, and getFolder checks the cache against
 * folder_id, loading the folder by key on a miss. The static CREATOR rebuilds instances from an
 * Android Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseFolderVisualMode extends BaseTableObject {
	
	/**
	 * Field initializers run after the super constructor returns, so the table handed to super is
	 * already in place when it is cast here; that table must be a BaseFolderVisualModeTable or
	 * construction fails.
	 */
	private BaseFolderVisualModeTable thisTable = (BaseFolderVisualModeTable)table;
	
	public BaseFolderVisualMode() {
		super(FolderVisualModeTable.getCurrent());
	}
	
	/**
	 * The key lives in the oid column; the folder's key is kept apart, in folder_id.
	 */
	public Long getOid() {
		// An unset oid has no map entry, so the cast yields null and null is returned instead of
		// unwrapping a key.
		MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if(tableKey == null) return null;
		else return tableKey.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	
	public void setOid(Long oid) {
		// A null id removes the key value; any other id is wrapped with the current visual mode
		// table so the key knows which table it belongs to.
		valuesByColumn.put(thisTable.columnOid, (oid == null ? null : new MDFTableKey(oid, FolderVisualModeTable.getCurrent())));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey oid) {
		// The key is stored exactly as given, so it keeps whatever table it was built with.
		valuesByColumn.put(thisTable.columnOid, oid);
	}
	
	/**
	 * Each getter casts the stored object to the column's Java type, so a value of another type
	 * put in the map fails here with a ClassCastException.
	 */
	public Integer getIconType() {
		return (Integer)valuesByColumn.get(thisTable.columnIconType);
	}
	
	public void setIconType(Integer iconType) {
		valuesByColumn.put(thisTable.columnIconType, iconType);
	}
	
	/**
	* Returns the icon tint color as a string (like #ff0000)
	*/
	public String getIconTint() {
		return (String)valuesByColumn.get(thisTable.columnIconTint);
	}
	
	/**
	* Returns the icon tint color as an Android color
	* @param defaultValue Returns this value if the color has not been set
	*/
	public int getIconTintAsAndroidColor(int defaultValue) {
		// With no tint stored the caller's default comes back untouched; for example
		// getIconTintAsAndroidColor(0xFF000000) returns 0xFF000000 until a tint string is set.
		String stringValue = getIconTint();
		if( stringValue == null ) return defaultValue;
		else return ColorUtils.parseColor(stringValue);
	}
	
	public void setIconTint(String iconTint) {
		valuesByColumn.put(thisTable.columnIconTint, iconTint);
	}
	
	public Boolean getShowMoreInfo() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowMoreInfo);
	}
	
	public void setShowMoreInfo(Boolean showMoreInfo) {
		valuesByColumn.put(thisTable.columnShowMoreInfo, showMoreInfo);
	}
	
	public Float getTileBackgroundOpacity() {
		return (Float)valuesByColumn.get(thisTable.columnTileBackgroundOpacity);
	}
	
	public void setTileBackgroundOpacity(Float tileBackgroundOpacity) {
		valuesByColumn.put(thisTable.columnTileBackgroundOpacity, tileBackgroundOpacity);
	}
	
	public Boolean getShowLines() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowLines);
	}
	
	public void setShowLines(Boolean showLines) {
		valuesByColumn.put(thisTable.columnShowLines, showLines);
	}
	
	public Boolean getShowBackgroundImage() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowBackgroundImage);
	}
	
	public void setShowBackgroundImage(Boolean showBackgroundImage) {
		valuesByColumn.put(thisTable.columnShowBackgroundImage, showBackgroundImage);
	}
	
	public String getBackgroundImage() {
		return (String)valuesByColumn.get(thisTable.columnBackgroundImage);
	}
	
	public void setBackgroundImage(String backgroundImage) {
		valuesByColumn.put(thisTable.columnBackgroundImage, backgroundImage);
	}
	
	public Integer getBackgroundImageSize() {
		return (Integer)valuesByColumn.get(thisTable.columnBackgroundImageSize);
	}
	
	public void setBackgroundImageSize(Integer backgroundImageSize) {
		valuesByColumn.put(thisTable.columnBackgroundImageSize, backgroundImageSize);
	}
	
	public Boolean getTileIsParentColor() {
		return (Boolean)valuesByColumn.get(thisTable.columnTileIsParentColor);
	}
	
	public void setTileIsParentColor(Boolean tileIsParentColor) {
		valuesByColumn.put(thisTable.columnTileIsParentColor, tileIsParentColor);
	}
	
	public Boolean getShowTileBackground() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowTileBackground);
	}
	
	public void setShowTileBackground(Boolean showTileBackground) {
		valuesByColumn.put(thisTable.columnShowTileBackground, showTileBackground);
	}
	
	/**
	 * folder_id holds the folder key as an Integer while Folder keys are Long; setFolder narrows
	 * with intValue and getFolder widens with longValue, so oid 42L is stored as 42 and looked up
	 * again as 42L.
	 */
	public Integer getFolderId() {
		return (Integer)valuesByColumn.get(thisTable.columnFolderId);
	}
	
	public void setFolderId(Integer folderId) {
		valuesByColumn.put(thisTable.columnFolderId, folderId);
	}
	
	public Boolean getParentColorVeil() {
		return (Boolean)valuesByColumn.get(thisTable.columnParentColorVeil);
	}
	
	public void setParentColorVeil(Boolean parentColorVeil) {
		valuesByColumn.put(thisTable.columnParentColorVeil, parentColorVeil);
	}
	
	public Boolean getShowTitle() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowTitle);
	}
	
	public void setShowTitle(Boolean showTitle) {
		valuesByColumn.put(thisTable.columnShowTitle, showTitle);
	}
	
	public String getCanvasColor() {
		return (String)valuesByColumn.get(thisTable.columnCanvasColor);
	}
	
	public void setCanvasColor(String canvasColor) {
		valuesByColumn.put(thisTable.columnCanvasColor, canvasColor);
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
	
	/**
	 * Sets a value for relation folder
	 * @param folder 
	 */
	public void setFolder(Folder folder) {
		
		// The folder's key goes to folder_id; this row's own oid is left as it is.
		if(folder == null || folder.getOid() == null) setFolderId(null);
		else setFolderId(folder.getOid().intValue());
		
		// The change is recorded before the cached folder is replaced, and only while relationship
		// change tracking is on.
		if(checkRelationshipFieldChanges) addChangedRelationshipField("folder", folder);
		setValue(thisTable.folderRelationship, folder);
	}
	
	/**
	 * Returns the value for relation folder
	 */
	public Folder getFolder() {
		Object cachedObject = getValue(thisTable.folderRelationship);
		// folder_id is widened to Long here so it can be compared with the cached folder's Long
		// oid.
		Long currentOid = getFolderId() == null ? null : getFolderId().longValue();
		if(cachedObject != null) {
			// The cached folder is returned only while its oid still matches folder_id; otherwise it
			// is discarded and fetched again by key.
			Long cachedOid = ((Folder)cachedObject).getOid();
			// For example, a cached folder with oid 7 while folder_id is now 9 fails this test, so
			// the cache is cleared and the folder with key 9 is loaded. Two null keys count as a
			// match.
			if(cachedOid == null ? currentOid == null : cachedOid.equals(currentOid)) return (Folder)cachedObject;
			
			setValue(thisTable.folderRelationship, null);
		}
		// With a null folder_id nothing is fetched and null is returned; a fetched folder, even null,
		// replaces the cache.
		if(currentOid != null) {
			Folder folder = (Folder)FolderTable.getCurrent().findOneByPk(currentOid);
			setValue(thisTable.folderRelationship, folder);
			return folder;
		}
		return null;
	}
	
	/**
	 * Returns the value for relation folder, without doing any fetch from database
	 */
	public Folder getFolderWithoutFetch() {
		// No comparison with folder_id is done here, so the result may be a folder whose oid no
		// longer matches that column, or null if getFolder or setFolder has not filled the cache.
		return (Folder)getValue(thisTable.folderRelationship);
	}
	
	/**
	 * Unparcelling creates an empty FolderVisualMode and lets readFromParcel fill its values;
	 * newArray returns an array of the requested size with every slot null.
	 */
	public static final Parcelable.Creator<FolderVisualMode> CREATOR = new Parcelable.Creator<FolderVisualMode>() {
		public FolderVisualMode createFromParcel(Parcel in) {
			FolderVisualMode instance = new FolderVisualMode();
			instance.readFromParcel(in);
			return instance;
		}
		
		public FolderVisualMode[] newArray(int size) {
			return new FolderVisualMode[size];
		}
	};
}
