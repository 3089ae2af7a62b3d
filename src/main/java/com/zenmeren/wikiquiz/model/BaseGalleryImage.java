package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BaseGalleryImage extends BaseTableObject {
	
	/**
	 * The creator builds a GalleryImage and fills it through readFromParcel, so the parcel must
	 * have been written by the matching writer in the same field order.
	 */
	public static final Parcelable.Creator<GalleryImage> CREATOR = new Parcelable.Creator<GalleryImage>() {
		public GalleryImage createFromParcel(Parcel in) {
			GalleryImage bi = new GalleryImage();
			bi.readFromParcel(in);
			
			return bi;
		} 

		public GalleryImage[] newArray(int size) {
			return new GalleryImage[size]; 
		}
	};
	/**
	 * This initializer runs after the super constructor, so the inherited table is already set to
	 * GalleryImageTable's current instance when it is cast here.
	 */
	private BaseGalleryImageTable thisTable = (BaseGalleryImageTable)table;

	
	private Integer cachedHasShortcutCount;	
	
	public BaseGalleryImage() {
		// Every instance is bound to the table's current instance when it is constructed.
		super(GalleryImageTable.getCurrent());
	} 
	
	/**
	 * Valor del campo clave del objeto, OID.
   * Si es una nueva entidad que todavía no se ha guardado, asume que el valor de la clave está en campo document
   * @return OID
	 */
	public Long getOid() {
		// With no key of its own, the OID is taken from the related Document, so a new image
		// attached to an unsaved or keyed Document still reports that Document's OID. The result
		// is null when neither is set.
		MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if (tableKey == null) {

			Document relatedDocument = (Document)this.getValue(thisTable.gallery_from_documentRelationship);
			if (relatedDocument != null) {

				return relatedDocument.getOid();
			}
			return null;
		}
		else {

			return tableKey.getValue();
		}
	}
	
	/**
	 * Valor del campo clave del objeto, OID, como MDFTableKey (el tipo de columna).
	 * @return OID como MDFTableKey 
	 */
	public MDFTableKey getOidAsMDFTableKey() {

		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * Establece el valor del campo clave del objeto, OID
	 * @param oid Long
	 */
	public void setOid(Long oid) {

		// The key is wrapped as an MDFTableKey tied to DocumentTable, since this OID is the
		// Document's key. Any cached Document is dropped because it may no longer match.
		valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, DocumentTable.getCurrent()));
		this.setValue(thisTable.gallery_from_documentRelationship, null);	// ya no hay document asociado

	}

	
	/**
	 * Establece el valor de OID a partir de un MDFTableKey (tipo de la columna)
	 * ex: obj.setOidWithMDFTableKey((MDFTableKey)criteriaGelEntries.getSubObject(0).getAttribute(MyTable.getCurrent().oidCol));
	 * @param oid MDFTableKey 
	 */
	public void setOidWithMDFTableKey(MDFTableKey oid) {

		// The key is stored as given, and a null key is allowed.
		valuesByColumn.put(thisTable.columnOid, oid);
		this.setValue(thisTable.gallery_from_documentRelationship, null);	// ya no hay document asociado

	}

	
	/************************
	 * GETTERS y SETTERS
	 ***********************/

	
	//GETTER
	/**Valor del campo sort_order(obtiene el valor del campo).
	 *@return Value - Integer
	 */
	public Integer getSortOrder() {
		return (Integer)valuesByColumn.get(thisTable.columnSortOrder);
	}

	//SETTER
	/**Establece el valor del campo sort_order
	 *@param sortOrder - Integer
	 */
	public void setSortOrder(Integer sortOrder) {
		valuesByColumn.put(thisTable.columnSortOrder, sortOrder);
	}
	//GETTER
	/**Valor del campo file(obtiene el valor del campo).
	 *@return Value - String
	 */
	public String getFile() {
		return (String)valuesByColumn.get(thisTable.columnFile);
	}

	//SETTER
	/**Establece el valor del campo file
	 *@param file - String
	 */
	public void setFile(String file) {
		valuesByColumn.put(thisTable.columnFile, file);
	}
	//GETTER
	/**Valor del campo size(obtiene el valor del campo).
	 *@return Value - Long
	 */
	public Long getSize() {
		return (Long)valuesByColumn.get(thisTable.columnSize);
	}

	//SETTER
	/**Establece el valor del campo size
	 *@param size - Long
	 */
	public void setSize(Long size) {
		valuesByColumn.put(thisTable.columnSize, size);
	}
	//GETTER
	/**Valor del campo width(obtiene el valor del campo).
	 *@return Value - Long
	 */
	public Long getWidth() {
		return (Long)valuesByColumn.get(thisTable.columnWidth);
	}

	//SETTER
	/**Establece el valor del campo width
	 *@param width - Long
	 */
	public void setWidth(Long width) {
		valuesByColumn.put(thisTable.columnWidth, width);
	}
	//GETTER
	/**Valor del campo height(obtiene el valor del campo).
	 *@return Value - Long
	 */
	public Long getHeight() {
		return (Long)valuesByColumn.get(thisTable.columnHeight);
	}

	//SETTER
	/**Establece el valor del campo height
	 *@param height - Long
	 */
	public void setHeight(Long height) {
		valuesByColumn.put(thisTable.columnHeight, height);
	}
	//GETTER
	/**Valor del campo status(obtiene el valor del campo).
	 *@return Value - String
	 */
	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}

	//SETTER
	/**Establece el valor del campo status
	 *@param status - String
	 */
	public void setStatus(String status) {
		valuesByColumn.put(thisTable.columnStatus, status);
	}
	//GETTER
	/**Valor del campo useralta(obtiene el valor del campo).
	 *@return Value - Long
	 */
	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}

	//SETTER
	/**Establece el valor del campo useralta
	 *@param useralta - Long
	 */
	public void setUseralta(Long useralta) {
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	//GETTER
	/**Valor del campo usermod(obtiene el valor del campo).
	 *@return Value - Long
	 */
	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}

	//SETTER
	/**Establece el valor del campo usermod
	 *@param usermod - Long
	 */
	public void setUsermod(Long usermod) {
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}
	//GETTER
	/**Valor del campo userbaja(obtiene el valor del campo).
	 *@return Value - Long
	 */
	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}

	//SETTER
	/**Establece el valor del campo userbaja
	 *@param userbaja - Long
	 */
	public void setUserbaja(Long userbaja) {
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	//GETTER
	/**Valor del campo fechaalta(obtiene el valor del campo).
	 *@return Value - Integer
	 */
	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}

	//SETTER
	/**Establece el valor del campo fechaalta
	 *@param fechaalta - Integer
	 */
	public void setFechaalta(Integer fechaalta) {
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	//GETTER
	/**Valor del campo fechamod(obtiene el valor del campo).
	 *@return Value - Integer
	 */
	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}

	//SETTER
	/**Establece el valor del campo fechamod
	 *@param fechamod - Integer
	 */
	public void setFechamod(Integer fechamod) {
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	//GETTER
	/**Valor del campo fechabaja(obtiene el valor del campo).
	 *@return Value - Integer
	 */
	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}

	//SETTER
	/**Establece el valor del campo fechabaja
	 *@param fechabaja - Integer
	 */
	public void setFechabaja(Integer fechabaja) {
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	//GETTER
	/**Valor del campo sin_version(obtiene el valor del campo).
	 *@return Value - Integer
	 */
	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}

	//SETTER
	/**Establece el valor del campo sin_version
	 *@param sinVersion - Integer
	 */
	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}

	/**
	 * Order matters: setOid clears the cached Document relationship, so the Document is stored
	 * last, after the key. Passing null clears both the key and the relationship.
	 */
	public void setGalleryFromDocument(Document galleryFromDocument) {
		if (galleryFromDocument == null) {
			this.setOid(null);
		}
		else {
			this.setOid(galleryFromDocument.getOid());
		}

		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("gallery_from_document", galleryFromDocument);
		}

		this.setValue(thisTable.gallery_from_documentRelationship, galleryFromDocument);
	}

	public Document getGalleryFromDocument() {
		Document relatedDocument = (Document)this.getValue(thisTable.gallery_from_documentRelationship);
		Long relatedXDocumentOid = getOid();
		if (relatedDocument != null) {
			// The key wins over a cached Document. If the two OIDs differ, the cached object is
			// dropped and the Document is fetched again by key, so a subclass that overrides
			// getOid still gets a matching Document.
			if (relatedDocument.getOid() == null ? relatedXDocumentOid == null : relatedDocument.getOid().equals(relatedXDocumentOid)) {
				return relatedDocument;
			}
			else {

				// relatedDocument no coincide con el OID establecido. Se permite sobreescribir el método de obtención del OID y en ese caso tiene prevalencia la clave
				setValue(thisTable.gallery_from_documentRelationship, null);
			}
		}
		// With no key there is nothing to look up, so the relationship stays empty.
		if (relatedXDocumentOid == null) {
			return null;
		}
		else {

			// The lookup result is cached as the relationship and may be null when no row has this
			// OID.
			relatedDocument = (Document)DocumentTable.getCurrent().findOneByPk(relatedXDocumentOid);
			setValue(thisTable.gallery_from_documentRelationship, relatedDocument);	// guarda el Document relacionado como relación
			return relatedDocument;
		}
	}

	/**
	 * Obtiene el value del Document asociado sin realizar búsqueda, comprobaciones ni modificaciones.
	 * @return el Document asociado, o null si no se ha precargado ni establecido
	 */
	public Document getGalleryFromDocumentWithoutFetch() {

		// Neither a fetch nor an OID check is done here, so the result can be stale or null even
		// when an OID is set.
		return (Document)this.getValue(thisTable.gallery_from_documentRelationship);
	}

	
	public void setHasShortcut(ArrayList<ShortcutLink> hasShortcut) {
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("has_shortcut", hasShortcut);
		}

		this.setValue(thisTable.has_shortcutRelationship, hasShortcut);
	}
	public void addShortcutLink(ShortcutLink shortcutLink) {

		// When the list is missing it is created and stored first, so the added link stays in the
		// relationship and later reads see the same list.
		ArrayList<ShortcutLink> shortcutLinks = (ArrayList<ShortcutLink>)getValueAsArray(thisTable.has_shortcutRelationship);
		if (shortcutLinks == null) {
			shortcutLinks = new ArrayList<ShortcutLink>();
			this.setValue(thisTable.has_shortcutRelationship, shortcutLinks);
		}
		shortcutLinks.add(shortcutLink);
		// The whole list is recorded as the changed value, not just the added link.
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("has_shortcut", shortcutLinks);
		}
	}

	public void removeShortcutLink(ShortcutLink shortcutLink) {

		ArrayList<ShortcutLink> shortcutLinks = (ArrayList<ShortcutLink>)getValueAsArray(thisTable.has_shortcutRelationship);
		if (shortcutLinks != null) {
			// Removal relies on ShortcutLink equality. When no list has been loaded or set,
			// nothing happens and no change is recorded.
			shortcutLinks.remove(shortcutLink);
			if (this.checkRelationshipFieldChanges) {
				this.addChangedRelationshipField("has_shortcut", shortcutLinks);
			}
		}
	}

	public ArrayList<ShortcutLink> getHasShortcut() {

		ArrayList<ShortcutLink> hasShortcut = (ArrayList<ShortcutLink>)getValueAsArray(thisTable.has_shortcutRelationship);
		if (hasShortcut == null) {

			// An unsaved object has no OID to query by. It gets a fresh empty list that is not
			// stored, so each call returns a new list.
			if (getOid() == null) {
				hasShortcut = new ArrayList<ShortcutLink>();
			}
			else {

				// Change tracking is switched off while the lazy load runs and stored, so a plain
				// read is not recorded as a changed has_shortcut field. The previous flag is
				// restored afterwards, not forced to true.
				boolean lastCheckRelationshipFieldChanges = this.checkRelationshipFieldChanges;
				this.checkRelationshipFieldChanges = false;

				hasShortcut = retrieveHas_shortcut();
				this.setValue(thisTable.has_shortcutRelationship, hasShortcut);

				this.checkRelationshipFieldChanges = lastCheckRelationshipFieldChanges;
			}
		}
		return hasShortcut;
	}

	public int getHasShortcutCount() {

		// The count is queried once per instance and then reused. addShortcutLink,
		// removeShortcutLink and setHasShortcut do not touch this cached value.
		if (cachedHasShortcutCount == null) {

			ShortcutLinkTable shortcutLinkTable = ShortcutLinkTable.getCurrent();
			Criteria criteria = new Criteria(shortcutLinkTable);
			// Shortcut links are matched where their own oid column equals this image's OID. With
			// a null OID the query is built with a null value.
			criteria.addWhereEquals(shortcutLinkTable.columnOid, this.getOid());

			cachedHasShortcutCount = shortcutLinkTable.countWithCriteria(criteria);
		}

		return cachedHasShortcutCount.intValue();
	}

	/**
	 * Obtiene el value de la relación sin realizar búsqueda, comprobaciones ni modificaciones.
	 * @return la relación asociada, o null si no se ha precargado ni establecido
	 */
	public ArrayList<ShortcutLink> getHasShortcutWithoutFetch() {

		// No fetch is done, so null means "not loaded" and not "no links".
		return (ArrayList<ShortcutLink>)getValueAsArray(thisTable.has_shortcutRelationship);
	}


	/**
	 * This always queries and never stores the result. Use getHasShortcut for the cached form.
	 */
	public ArrayList<ShortcutLink> retrieveHas_shortcut() {

		return ShortcutLinkTable.getCurrent().findWithColumn(ShortcutLinkTable.getCurrent().columnOid, this.getOid());
	}


	public ArrayList<ShortcutLink> has_shortcutWithoutFetch() {

		return (ArrayList<ShortcutLink>)getValueAsArray(thisTable.has_shortcutRelationship);
	}

}
