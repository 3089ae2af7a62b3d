package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BaseFolder extends BaseTableObject {
	
	private Integer countfolder_children;
	
	private Integer countdocument_children;
	
	private Integer countvisual_mode;
	
	private BaseFolderTable thisTable = (BaseFolderTable)table;
	
	public BaseFolder() {
		super(FolderTable.getCurrent());
	}
	
	/**
	 * The key lives in the oid column; the parent folder's key is kept apart, in parent_oid.
	 */
	public Long getOid() {
		MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if(tableKey == null) return null;
		else return tableKey.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	
	public void setOid(Long oid) {
		// Null clears the key; otherwise the id is wrapped in a key bound to the folder table.
		valuesByColumn.put(thisTable.columnOid, (oid == null ? null : new MDFTableKey(oid, FolderTable.getCurrent())));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey oid) {
		valuesByColumn.put(thisTable.columnOid, oid);
	}
	
	public Integer getParentOid() {
		return (Integer)valuesByColumn.get(thisTable.columnParentOid);
	}
	
	public void setParentOid(Integer parentOid) {
		valuesByColumn.put(thisTable.columnParentOid, parentOid);
	}
	
	public String getName() {
		return (String)valuesByColumn.get(thisTable.columnName);
	}
	
	public void setName(String name) {
		valuesByColumn.put(thisTable.columnName, name);
	}
	
	public String getAdditionalInfo() {
		return (String)valuesByColumn.get(thisTable.columnAdditionalInfo);
	}
	
	public void setAdditionalInfo(String additionalInfo) {
		valuesByColumn.put(thisTable.columnAdditionalInfo, additionalInfo);
	}
	
	public Integer getSortOrder() {
		return (Integer)valuesByColumn.get(thisTable.columnSortOrder);
	}
	
	public void setSortOrder(Integer sortOrder) {
		valuesByColumn.put(thisTable.columnSortOrder, sortOrder);
	}
	
	public String getIcon() {
		return (String)valuesByColumn.get(thisTable.columnIcon);
	}
	
	public void setIcon(String icon) {
		valuesByColumn.put(thisTable.columnIcon, icon);
	}
	
	public Integer getIconSize() {
		return (Integer)valuesByColumn.get(thisTable.columnIconSize);
	}
	
	public void setIconSize(Integer iconSize) {
		valuesByColumn.put(thisTable.columnIconSize, iconSize);
	}
	
	public Integer getImageSize() {
		return (Integer)valuesByColumn.get(thisTable.columnImageSize);
	}
	
	public void setImageSize(Integer imageSize) {
		valuesByColumn.put(thisTable.columnImageSize, imageSize);
	}
	
	public Integer getGlobalVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnGlobalVersion);
	}
	
	public void setGlobalVersion(Integer globalVersion) {
		valuesByColumn.put(thisTable.columnGlobalVersion, globalVersion);
	}
	
	/**
	* Returns the folder color as a string (like #ff0000)
	*/
	public String getColor() {
		return (String)valuesByColumn.get(thisTable.columnColor);
	}
	
	/**
	* Returns the color as an Android color
	* @param defaultValue Returns this value if the color has not been set
	*/
	public int getColorAsAndroidColor(int defaultValue) {
		String stringValue = getColor();
		// Only a missing value gives the default; a non-null string is always passed to the
		// parser.
		if( stringValue == null ) return defaultValue;
		else return ColorUtils.parseColor(stringValue);
	}
	
	public void setColor(String color) {
		valuesByColumn.put(thisTable.columnColor, color);
	}
	
	public String getImage() {
		return (String)valuesByColumn.get(thisTable.columnImage);
	}
	
	public void setImage(String image) {
		valuesByColumn.put(thisTable.columnImage, image);
	}
	
	public Boolean getAdvancedViewMode() {
		return (Boolean)valuesByColumn.get(thisTable.columnAdvancedViewMode);
	}
	
	public void setAdvancedViewMode(Boolean advancedViewMode) {
		valuesByColumn.put(thisTable.columnAdvancedViewMode, advancedViewMode);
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
	 * Sets a value for relation folder_parent
	 * @param folder_parent 
	 */
	public void setFolderParent(Folder folder_parent) {
		
		// The parent's key goes to parent_oid; this folder's own oid is left as it is.
		if(folder_parent == null || folder_parent.getOid() == null) setParentOid(null);
		else setParentOid(folder_parent.getOid().intValue());
		
		// Change tracking is recorded before the cache is written and only when
		// checkRelationshipFieldChanges is on.
		if(checkRelationshipFieldChanges) addChangedRelationshipField("folder_parent", folder_parent);
		
		setValue(thisTable.folder_parentRelationship, folder_parent);
	}
	
	/**
	 * Returns the value for relation folder_parent
	 */
	public Folder getFolderParent() {
		Object cachedObject = getValue(thisTable.folder_parentRelationship);
		Long currentOid = getParentOid() == null ? null : getParentOid().longValue();
		if(cachedObject != null) {
			// The cached parent is reused only while its key still equals this row's parent_oid; on
			// a mismatch the stale object is dropped and the parent is fetched again below.
			Long cachedOid = ((Folder)cachedObject).getOid();
			if(cachedOid == null ? currentOid == null : cachedOid.equals(currentOid)) return (Folder)cachedObject;
			
			setValue(thisTable.folder_parentRelationship, null);
		}
		if(currentOid != null) {
			Folder folder_parent = (Folder)FolderTable.getCurrent().findOneByPk(currentOid);
			setValue(thisTable.folder_parentRelationship, folder_parent);
			return folder_parent;
		}
		return null;
	}
	
	/**
	 * Returns the value for relation folder_parent, without doing any fetch from database
	 */
	public Folder getFolderParentWithoutFetch() {
		return (Folder)getValue(thisTable.folder_parentRelationship);
	}
	
	/**
	 * Sets a value for relation folder_children
	 * @param folder_children 
	 */
	public void setFolderChildren(ArrayList<Folder> folder_children) {
		if(checkRelationshipFieldChanges) addChangedRelationshipField("folder_children", folder_children);
		setValue(thisTable.folder_childrenRelationship, folder_children);
	}
	
	/**
	 * Adds a value to relation folder_children
	 */
	public  void addFolder(Folder folder) {
		@SuppressWarnings("unchecked")
		ArrayList<Folder> children = (ArrayList<Folder>)getValueAsArray(thisTable.folder_childrenRelationship);
		// When no list is cached yet, an empty one is created and stored, so the first add does
		// not load existing children from the database.
		if (children == null) {
			children = new ArrayList<Folder>();
			setValue(thisTable.folder_childrenRelationship, children);
		} 
		children.add(folder);
		if(checkRelationshipFieldChanges) addChangedRelationshipField("folder_children", children);
	}
	
	/**
	 * Removes a value from relation folder_children
	 */
	public  void removeFolder(Folder folder) {
		@SuppressWarnings("unchecked")
		ArrayList<Folder> children = (ArrayList<Folder>) getValueAsArray(thisTable.folder_childrenRelationship);
		if (children != null) {
			// Removal only touches a list already in memory; if none is cached nothing happens and
			// nothing is marked changed.
			children.remove(folder);
			if(checkRelationshipFieldChanges) addChangedRelationshipField("folder_children", children);
		}
	}
	
	/**
	 * Returns the value for relation folder_children
	 */
	public ArrayList<Folder> getFolderChildren() {
		@SuppressWarnings("unchecked")
		ArrayList<Folder> safeValue = (ArrayList<Folder>) getValueAsArray(thisTable.folder_childrenRelationship);
		if( safeValue == null ) {
			
			Long currentOid = getOid();
			if(currentOid != null) {
				// We set checkRelationshipFieldChanges to false to avoid the value to be taken as modified by MDF, if youre explicitly retrieving from database
				boolean currentCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				
				safeValue = retrieveFolder_children();
				setValue(thisTable.folder_childrenRelationship, safeValue);		
				checkRelationshipFieldChanges = currentCheckRelationshipFieldChanges;
			}
			else {
				// With no oid there is nothing to query, so a new empty list is returned and not
				// cached; a later call with an oid will still fetch.
				safeValue = new ArrayList<Folder>();
			}
		}
		return safeValue;
	}
	
	/**
	 * Returns the count of the related folder_children array values
	 */
	public int getFolderChildrenCount() {
		// The count is computed once and kept for the life of this object; later adds or removes
		// through addFolder or removeFolder do not update it.
		if( countfolder_children == null ) {
			FolderTable foreignTable = FolderTable.getCurrent();
			Criteria c = new Criteria(foreignTable);
			// Children are matched on the parent_oid column of the folder table with this folder's
			// oid; a null oid is passed through to the criteria unchanged.
			c.addWhereEquals(foreignTable.columnParentOid, getOid());
			
			countfolder_children = foreignTable.countWithCriteria(c);
		}
		return countfolder_children;
	}
	
	/**
	 * Returns the value for relation folder_children, withouth fetching from Database. If not yet set, would return null instead of an empty array
	 */
	public ArrayList<Folder> getFolderChildrenWithoutFetch() {
		return (ArrayList<Folder>) getValueAsArray(thisTable.folder_childrenRelationship);
	}
	
	/**
	 * Returns a fresh fetch of the value for relation folder_children
	 */
	public ArrayList<Folder> retrieveFolder_children() {
		// Always queries the database and bypasses the cached list; the result is not stored here.
		ArrayList<Folder> folder_children = FolderTable.getCurrent().findWithColumn(FolderTable.getCurrent().columnParentOid, getOid());
		return folder_children;
	}
	
	/**
	 * Returns the value for relation folder_children without doing any fetch from database. If not yet set, would return null instead of an empty array
	 */
	public ArrayList<Folder> folder_childrenWithoutFetch() {
		return (ArrayList<Folder>) getValueAsArray(thisTable.folder_childrenRelationship);
	}
	
	/**
	 * Sets a value for relation document_children
	 * @param document_children 
	 */
	public void setDocumentChildren(ArrayList<Document> document_children) {
		if(checkRelationshipFieldChanges) addChangedRelationshipField("document_children", document_children);
		setValue(thisTable.document_childrenRelationship, document_children);
	}
	
	/**
	 * Adds a value to relation document_children
	 */
	public  void addDocument(Document document) {
		@SuppressWarnings("unchecked")
		ArrayList<Document> children = (ArrayList<Document>)getValueAsArray(thisTable.document_childrenRelationship);
		// A missing list is replaced with an empty one before adding, without fetching what the
		// database already holds.
		if (children == null) {
			children = new ArrayList<Document>();
			setValue(thisTable.document_childrenRelationship, children);
		} 
		children.add(document);
		if(checkRelationshipFieldChanges) addChangedRelationshipField("document_children", children);
	}
	
	/**
	 * Removes a value from relation document_children
	 */
	public  void removeDocument(Document document) {
		@SuppressWarnings("unchecked")
		ArrayList<Document> children = (ArrayList<Document>) getValueAsArray(thisTable.document_childrenRelationship);
		if (children != null) {
			children.remove(document);
			if(checkRelationshipFieldChanges) addChangedRelationshipField("document_children", children);
		}
	}
	
	/**
	 * Returns the value for relation document_children
	 */
	public ArrayList<Document> getDocumentChildren() {
		@SuppressWarnings("unchecked")
		ArrayList<Document> safeValue = (ArrayList<Document>) getValueAsArray(thisTable.document_childrenRelationship);
		if( safeValue == null ) {
			
			// Same lazy load as folder children: tracking is suspended during the fetch so the
			// loaded list is not taken as modified.
			Long currentOid = getOid();
			if(currentOid != null) {
				// We set checkRelationshipFieldChanges to false to avoid the value to be taken as modified by MDF, if youre explicitly retrieving from database
				boolean currentCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				
				safeValue = retrieveDocument_children();
				setValue(thisTable.document_childrenRelationship, safeValue);		
				checkRelationshipFieldChanges = currentCheckRelationshipFieldChanges;
			}
			else {
				safeValue = new ArrayList<Document>();
			}
		}
		return safeValue;
	}
	
	/**
	 * Returns the count of the related document_children array values
	 */
	public int getDocumentChildrenCount() {
		// Cached after the first query, like the folder count; it can go stale after addDocument
		// or removeDocument.
		if( countdocument_children == null ) {
			DocumentTable foreignTable = DocumentTable.getCurrent();
			Criteria c = new Criteria(foreignTable);
			c.addWhereEquals(foreignTable.columnParentOid, getOid());
			
			countdocument_children = foreignTable.countWithCriteria(c);
		}
		return countdocument_children;
	}
	
	/**
	 * Returns the value for relation document_children, withouth fetching from Database. If not yet set, would return null instead of an empty array
	 */
	public ArrayList<Document> getDocumentChildrenWithoutFetch() {
		return (ArrayList<Document>) getValueAsArray(thisTable.document_childrenRelationship);
	}
	
	/**
	 * Returns a fresh fetch of the value for relation document_children
	 */
	public ArrayList<Document> retrieveDocument_children() {
		ArrayList<Document> document_children = DocumentTable.getCurrent().findWithColumn(DocumentTable.getCurrent().columnParentOid, getOid());
		return document_children;
	}
	
	/**
	 * Returns the value for relation document_children without doing any fetch from database. If not yet set, would return null instead of an empty array
	 */
	public ArrayList<Document> document_childrenWithoutFetch() {
		return (ArrayList<Document>) getValueAsArray(thisTable.document_childrenRelationship);
	}
	
	/**
	 * Sets a value for relation visual_mode
	 * @param visual_mode 
	 */
	public void setVisualMode(ArrayList<FolderVisualMode> visual_mode) {
		if(checkRelationshipFieldChanges) addChangedRelationshipField("visual_mode", visual_mode);
		setValue(thisTable.visual_modeRelationship, visual_mode);
	}
	
	/**
	 * Adds a value to relation visual_mode
	 */
	public  void addFolderVisualMode(FolderVisualMode folderVisualMode) {
		@SuppressWarnings("unchecked")
		ArrayList<FolderVisualMode> children = (ArrayList<FolderVisualMode>)getValueAsArray(thisTable.visual_modeRelationship);
		if (children == null) {
			children = new ArrayList<FolderVisualMode>();
			setValue(thisTable.visual_modeRelationship, children);
		} 
		children.add(folderVisualMode);
		if(checkRelationshipFieldChanges) addChangedRelationshipField("visual_mode", children);
	}
	
	/**
	 * Removes a value from relation visual_mode
	 */
	public  void removeFolderVisualMode(FolderVisualMode folderVisualMode) {
		@SuppressWarnings("unchecked")
		ArrayList<FolderVisualMode> children = (ArrayList<FolderVisualMode>) getValueAsArray(thisTable.visual_modeRelationship);
		if (children != null) {
			children.remove(folderVisualMode);
			if(checkRelationshipFieldChanges) addChangedRelationshipField("visual_mode", children);
		}
	}
	
	/**
	 * Returns the value for relation visual_mode
	 */
	public ArrayList<FolderVisualMode> getVisualMode() {
		@SuppressWarnings("unchecked")
		ArrayList<FolderVisualMode> safeValue = (ArrayList<FolderVisualMode>) getValueAsArray(thisTable.visual_modeRelationship);
		if( safeValue == null ) {
			
			// Same lazy load and tracking suspension as the other relations; without an oid an
			// uncached empty list is returned.
			Long currentOid = getOid();
			if(currentOid != null) {
				// We set checkRelationshipFieldChanges to false to avoid the value to be taken as modified by MDF, if youre explicitly retrieving from database
				boolean currentCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				
				safeValue = retrieveVisual_mode();
				setValue(thisTable.visual_modeRelationship, safeValue);		
				checkRelationshipFieldChanges = currentCheckRelationshipFieldChanges;
			}
			else {
				safeValue = new ArrayList<FolderVisualMode>();
			}
		}
		return safeValue;
	}
	
	/**
	 * Returns the count of the related visual_mode array values
	 */
	public int getVisualModeCount() {
		// Counted once per object and not refreshed by addFolderVisualMode or
		// removeFolderVisualMode.
		if( countvisual_mode == null ) {
			FolderVisualModeTable foreignTable = FolderVisualModeTable.getCurrent();
			Criteria c = new Criteria(foreignTable);
			c.addWhereEquals(foreignTable.columnFolderId, getOid());
			
			countvisual_mode = foreignTable.countWithCriteria(c);
		}
		return countvisual_mode;
	}
	
	/**
	 * Returns the value for relation visual_mode, withouth fetching from Database. If not yet set, would return null instead of an empty array
	 */
	public ArrayList<FolderVisualMode> getVisualModeWithoutFetch() {
		return (ArrayList<FolderVisualMode>) getValueAsArray(thisTable.visual_modeRelationship);
	}
	
	/**
	 * Returns a fresh fetch of the value for relation visual_mode
	 */
	public ArrayList<FolderVisualMode> retrieveVisual_mode() {
		ArrayList<FolderVisualMode> visual_mode = FolderVisualModeTable.getCurrent().findWithColumn(FolderVisualModeTable.getCurrent().columnFolderId, getOid());
		return visual_mode;
	}
	
	/**
	 * Returns the value for relation visual_mode without doing any fetch from database. If not yet set, would return null instead of an empty array
	 */
	public ArrayList<FolderVisualMode> visual_modeWithoutFetch() {
		return (ArrayList<FolderVisualMode>) getValueAsArray(thisTable.visual_modeRelationship);
	}
	
	/**
	 * Rebuilds a Folder from a parcel by creating an empty instance and letting readFromParcel
	 * fill it.
	 */
	public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
		public Folder createFromParcel(Parcel in) {
			Folder instance = new Folder();
			instance.readFromParcel(in);
			return instance;
		}
		
		public Folder[] newArray(int size) {
			return new Folder[size];
		}
	};
}
