/*
 * Models one shortcut link record whose column values sit in the inherited valuesByColumn map,
 * keyed by the column objects of the shortcut link table. The single Oid column is the foreign key
 * behind two lazily loaded relationships, one to Document and one to GalleryImage. Each
 * relationship setter writes that key through setOid and then caches the related object. Each
 * relationship getter reuses the cached object only while its Oid still matches the column, and
 * otherwise looks the record up by primary key and caches the result. The Parcelable CREATOR
 * rebuilds instances from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseShortcutLink extends BaseTableObject {

	/**
	 * Typed view of the inherited table, so that column and relationship keys can be reached
	 * without casting on every access.
	 */
	private BaseShortcutLinkTable thisTable;

	public BaseShortcutLink() {

		super(ShortcutLinkTable.getCurrent());
		// This cast throws ClassCastException if the table passed to super is not a
		// BaseShortcutLinkTable. Every accessor below depends on this field.
		this.thisTable = (BaseShortcutLinkTable)this.table;

	}

	/**
	 * The CREATOR lives on the abstract base but always produces the concrete ShortcutLink
	 * subclass.
	 */
	public static final Parcelable.Creator<ShortcutLink> CREATOR = new Parcelable.Creator<ShortcutLink>() {

        public ShortcutLink createFromParcel(Parcel parcel) {

        	BaseShortcutLink newObject = new ShortcutLink();
            // All field state comes from readFromParcel. The constructor only binds the object to
            // the current table.
            newObject.readFromParcel(parcel);
            return (ShortcutLink)newObject;

        }

        public ShortcutLink[] newArray(int size) {

        	return new ShortcutLink[size];

        }

    };

	public Long getOid() {

		MDFTableKey key = (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);

		// If no key is stored, the Oid is taken from the cached Document, if there is one. A
		// cached GalleryImage is not consulted here.
		if (key == null) {

			Document relatedRecord = (Document)this.getValue(this.thisTable.shortcut_from_documentRelationship);

			if (relatedRecord != null) {
			
				return relatedRecord.getOid();
			
			} else {
			
				return null;
			
			}

		} else {

			return key.getValue();

		}

	}

	public MDFTableKey getOidAsMDFTableKey() {

		// Returns the raw key object without the Document fallback that getOid applies, so it can
		// be null even when getOid is not.
		return (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);

	}

	public void setOid(Long oid) {
		
		// The key is always bound to DocumentTable.getCurrent(), even when the Oid comes from a
		// GalleryImage.
		this.valuesByColumn.put(this.thisTable.columnOid, (oid == null ? null : new MDFTableKey(oid, DocumentTable.getCurrent())));

		// Al setearlo, la relación se deja también con null
		this.setValue(this.thisTable.shortcut_from_documentRelationship, null);

	}

	public void setOidWithMDFTableKey(MDFTableKey oid) {
		
		// Stores the given key as it is, including its table, and clears the cached Document just
		// as setOid does.
		this.valuesByColumn.put(this.thisTable.columnOid, oid);

		// Al setearlo, la relación se deja también con null
		this.setValue(this.thisTable.shortcut_from_documentRelationship, null);

	}

	public String getResource() {

		return (String)this.valuesByColumn.get(this.thisTable.columnResource);

	}

	public void setResource(String resource) {
		
		this.valuesByColumn.put(this.thisTable.columnResource, resource);

	}

	public String getSubType() {

		return (String)this.valuesByColumn.get(this.thisTable.columnSubType);

	}

	public void setSubType(String subType) {
		
		this.valuesByColumn.put(this.thisTable.columnSubType, subType);

	}

	public Boolean getIsCompactView() {

		return (Boolean)this.valuesByColumn.get(this.thisTable.columnIsCompactView);

	}

	public void setIsCompactView(Boolean isCompactView) {
		
		this.valuesByColumn.put(this.thisTable.columnIsCompactView, isCompactView);

	}

	public String getShortcutTabId() {

		return (String)this.valuesByColumn.get(this.thisTable.columnShortcutTabId);

	}

	public void setShortcutTabId(String shortcutTabId) {
		
		this.valuesByColumn.put(this.thisTable.columnShortcutTabId, shortcutTabId);

	}

	public String getStatus() {

		return (String)this.valuesByColumn.get(this.thisTable.columnStatus);

	}

	public void setStatus(String status) {
		
		this.valuesByColumn.put(this.thisTable.columnStatus, status);

	}

	public Long getUseralta() {

		return (Long)this.valuesByColumn.get(this.thisTable.columnUseralta);

	}

	public void setUseralta(Long useralta) {
		
		this.valuesByColumn.put(this.thisTable.columnUseralta, useralta);

	}

	public Long getUsermod() {

		return (Long)this.valuesByColumn.get(this.thisTable.columnUsermod);

	}

	public void setUsermod(Long usermod) {
		
		this.valuesByColumn.put(this.thisTable.columnUsermod, usermod);

	}

	public Long getUserbaja() {

		return (Long)this.valuesByColumn.get(this.thisTable.columnUserbaja);

	}

	public void setUserbaja(Long userbaja) {
		
		this.valuesByColumn.put(this.thisTable.columnUserbaja, userbaja);

	}

	public Integer getFechaalta() {

		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechaalta);

	}

	public void setFechaalta(Integer fechaalta) {
		
		this.valuesByColumn.put(this.thisTable.columnFechaalta, fechaalta);

	}

	public Integer getFechamod() {

		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechamod);

	}

	public void setFechamod(Integer fechamod) {
		
		this.valuesByColumn.put(this.thisTable.columnFechamod, fechamod);

	}

	public Integer getFechabaja() {

		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechabaja);

	}

	public void setFechabaja(Integer fechabaja) {
		
		this.valuesByColumn.put(this.thisTable.columnFechabaja, fechabaja);

	}

	public Integer getSinVersion() {

		return (Integer)this.valuesByColumn.get(this.thisTable.columnSinVersion);

	}

	public void setSinVersion(Integer sinVersion) {
		
		this.valuesByColumn.put(this.thisTable.columnSinVersion, sinVersion);

	}


	/**
	 *	Relationship setter.
	 */
	public void setShortcutFromDocument(Document relatedRecord) {

		if (relatedRecord == null) {
			
			this.setOid(null);

		} else {

			// setOid clears the cached Document, so the relationship value must be written after
			// this call, as it is at the end of this method.
			this.setOid(relatedRecord.getOid());

		}

		// Change tracking runs only when the inherited checkRelationshipFieldChanges flag is on,
		// and it records the object, which may be null.
		if (this.checkRelationshipFieldChanges) {
			
			this.addChangedRelationshipField("shortcut_from_document", relatedRecord);
			
		}

		// New value
		this.setValue(this.thisTable.shortcut_from_documentRelationship, relatedRecord);

	}

	/**
	 *	Relationship getter.
	 */
	public Document getShortcutFromDocument() {

		Long relatedPkValue = null;

		Document relatedRecord = (Document)this.getValue(this.thisTable.shortcut_from_documentRelationship);

		relatedPkValue = this.getOid();
		
		if (relatedRecord != null) {
			
			// Null-safe Oid comparison. For example, if the cached Document has Oid 5 and the
			// column holds 7, the cache is dropped and Oid 7 is fetched below.
			if (relatedRecord.getOid() == null ? relatedPkValue == null : relatedRecord.getOid().equals(relatedPkValue)) {
				
				return relatedRecord;
					
			} else {

				// Remove old value
				this.setValue(this.thisTable.shortcut_from_documentRelationship, null);

			}
		
		}
		
		if (relatedPkValue != null) {

			// If no row matches, findOneByPk's result is still cached and returned, so a null
			// result here is stored as well.
			relatedRecord = (Document)DocumentTable.getCurrent().findOneByPk(relatedPkValue);

			// Save new value
			this.setValue(this.thisTable.shortcut_from_documentRelationship, relatedRecord);

			return relatedRecord;

		} else {
			
			return null;

		}

	}

	/**
	 *	Get the relationship native value without trying to fetch
	 *	the value in the data base (Non Lazy).
	 */
	public Document getShortcutFromDocumentWithoutFetch() {

		// Returns only what is cached and never queries the table, so it can be null while getOid
		// is not.
		return (Document)this.getValue(this.thisTable.shortcut_from_documentRelationship);

	}

	/**
	 *	Relationship setter.
	 */
	public void setShortcutFromGallery(GalleryImage relatedRecord) {

		if (relatedRecord == null) {
			
			this.setOid(null);

		} else {

			// setOid stores the key and clears the cached Document. The GalleryImage cache is then
			// set at the end of this method.
			this.setOid(relatedRecord.getOid());

		}

		if (this.checkRelationshipFieldChanges) {
			
			this.addChangedRelationshipField("shortcut_from_gallery", relatedRecord);
			
		}

		// New value
		this.setValue(this.thisTable.shortcut_from_galleryRelationship, relatedRecord);

	}

	/**
	 *	Relationship getter.
	 */
	public GalleryImage getShortcutFromGallery() {

		Long relatedPkValue = null;

		GalleryImage relatedRecord = (GalleryImage)this.getValue(this.thisTable.shortcut_from_galleryRelationship);

		relatedPkValue = this.getOid();
		
		if (relatedRecord != null) {
			
			// Same staleness check as the Document getter, applied to the gallery cache.
			if (relatedRecord.getOid() == null ? relatedPkValue == null : relatedRecord.getOid().equals(relatedPkValue)) {
				
				return relatedRecord;
					
			} else {

				// Remove old value
				this.setValue(this.thisTable.shortcut_from_galleryRelationship, null);

			}
		
		}
		
		if (relatedPkValue != null) {

			// The lookup goes through GalleryImageTable, using the same Oid value that the
			// Document relationship would use.
			relatedRecord = (GalleryImage)GalleryImageTable.getCurrent().findOneByPk(relatedPkValue);

			// Save new value
			this.setValue(this.thisTable.shortcut_from_galleryRelationship, relatedRecord);

			return relatedRecord;

		} else {
			
			return null;

		}

	}

	/**
	 *	Get the relationship native value without trying to fetch
	 *	the value in the data base (Non Lazy).
	 */
	public GalleryImage getShortcutFromGalleryWithoutFetch() {

		// Returns the cached value only, with no database fetch.
		return (GalleryImage)this.getValue(this.thisTable.shortcut_from_galleryRelationship);

	}


}
