/*
 * Holds one row that pairs a Document with a QuestionCategory, plus a status and several Long and
 * Integer columns, all kept in the inherited valuesByColumn map keyed by this table's column
 * objects. The two foreign keys are stored as MDFTableKey values, and the related objects are
 * cached separately through setValue/getValue under relationship keys. Setting an id clears its
 * cached object. Setting an object writes the id first and then caches the object. The object
 * getters return the cache only while its oid still matches the id, otherwise they reload by
 * primary key. CREATOR rebuilds instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseDocumentQuestionCategory extends BaseTableObject {
	
	/**
	 * The table handed to super, cast once to the concrete table type so its column and
	 * relationship fields can be read without casting at every access.
	 */
	private BaseDocumentQuestionCategoryTable thisTable;
	
	@SuppressWarnings("unchecked")
	public BaseDocumentQuestionCategory() {
		super(DocumentQuestionCategoryTable.getCurrent());
		// The cast relies on the table given to super being a BaseDocumentQuestionCategoryTable,
		// otherwise construction fails with ClassCastException.
		thisTable = (BaseDocumentQuestionCategoryTable) table;
	}
	
	
	/* OID*/
	public Long getOid(){
		MDFTableKey val = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		// The map holds an MDFTableKey rather than a bare Long, so a missing entry yields null and
		// otherwise the wrapped value is unwrapped.
		if (val==null) { return null;} else { return val.getValue(); }
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long pOid) {
		// A null id is stored as a null entry rather than removed, and a non-null one is wrapped
		// with this table as the key's table.
		valuesByColumn.put(thisTable.columnOid,pOid == null ? null : new MDFTableKey(pOid, thisTable));
		
	}
	
	
	public void setOidWithMDFTableKey(MDFTableKey pOid) {
		valuesByColumn.put(thisTable.columnOid,pOid);
		
	}
	
	
	/* DOCUMENT_ID*/
	public Long getDocumentId(){
		MDFTableKey val = (MDFTableKey) valuesByColumn.get(thisTable.columnDocumentId);
		// With no stored key, the oid of a cached Document is reported instead. For example, after
		// setDocument with an unsaved document (oid null), the column stays null, but once that
		// document gets an oid this getter returns it.
		if (val==null) {
			
			Document foreignTableObject = (Document) this.getValue(thisTable.documentRelationship);
			if (foreignTableObject != null) {
				return foreignTableObject.getOid();
			}
			
			return null;
		} else { 
			return val.getValue(); 
		}
	}
	
	public MDFTableKey getDocumentIdAsMDFTableKey() {
		// Unlike getDocumentId, this reads the column only, with no fallback to the cached
		// Document.
		return (MDFTableKey) valuesByColumn.get(thisTable.columnDocumentId);
	}

	public void setDocumentId(Long pDocumentId) {
		valuesByColumn.put(thisTable.columnDocumentId,pDocumentId == null ? null : new MDFTableKey(pDocumentId, DocumentTable.getCurrent()));
	// Dropping the cached Document keeps getDocument from returning an object that belongs to the
	// previous id, so the next call reloads it.
	setValue(thisTable.documentRelationship, null);
		
	}
	
	
	public void setDocumentIdWithMDFTableKey(MDFTableKey pDocumentId) {
		valuesByColumn.put(thisTable.columnDocumentId,pDocumentId);
	setValue(thisTable.documentRelationship, null);
		
	}
	
	
	/* QUESTION_CATEGORY_ID*/
	public Long getQuestionCategoryId(){
		MDFTableKey val = (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionCategoryId);
		if (val==null) {
			
			QuestionCategory foreignTableObject = (QuestionCategory) this.getValue(thisTable.questionCategoryRelationship);
			if (foreignTableObject != null) {
				return foreignTableObject.getOid();
			}
			
			return null;
		} else { 
			return val.getValue(); 
		}
	}
	
	public MDFTableKey getQuestionCategoryIdAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionCategoryId);
	}

	public void setQuestionCategoryId(Long pQuestionCategoryId) {
		valuesByColumn.put(thisTable.columnQuestionCategoryId,pQuestionCategoryId == null ? null : new MDFTableKey(pQuestionCategoryId, QuestionCategoryTable.getCurrent()));
	// Same as for the document: dropping the cached QuestionCategory forces getQuestionCategory to
	// reload for the new id.
	setValue(thisTable.questionCategoryRelationship, null);
		
	}
	
	
	public void setQuestionCategoryIdWithMDFTableKey(MDFTableKey pQuestionCategoryId) {
		valuesByColumn.put(thisTable.columnQuestionCategoryId,pQuestionCategoryId);
	setValue(thisTable.questionCategoryRelationship, null);
		
	}
	
	
	/* STATUS*/
	public String getStatus(){
		return (String) valuesByColumn.get(thisTable.columnStatus);
		
	}

	public void setStatus(String pStatus) {
		
	valuesByColumn.put(thisTable.columnStatus,pStatus);
		
	}
	
	
	/* USERALTA*/
	public Long getUseralta(){
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
		
	}

	public void setUseralta(Long pUseralta) {
		
	valuesByColumn.put(thisTable.columnUseralta,pUseralta);
		
	}
	
	
	/* USERMOD*/
	public Long getUsermod(){
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
		
	}

	public void setUsermod(Long pUsermod) {
		
	valuesByColumn.put(thisTable.columnUsermod,pUsermod);
		
	}
	
	
	/* USERBAJA*/
	public Long getUserbaja(){
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
		
	}

	public void setUserbaja(Long pUserbaja) {
		
	valuesByColumn.put(thisTable.columnUserbaja,pUserbaja);
		
	}
	
	
	/* FECHAALTA*/
	public Integer getFechaalta(){
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
		
	}

	public void setFechaalta(Integer pFechaalta) {
		
	valuesByColumn.put(thisTable.columnFechaalta,pFechaalta);
		
	}
	
	
	/* FECHAMOD*/
	public Integer getFechamod(){
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
		
	}

	public void setFechamod(Integer pFechamod) {
		
	valuesByColumn.put(thisTable.columnFechamod,pFechamod);
		
	}
	
	
	/* FECHABAJA*/
	public Integer getFechabaja(){
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
		
	}

	public void setFechabaja(Integer pFechabaja) {
		
	valuesByColumn.put(thisTable.columnFechabaja,pFechabaja);
		
	}
	
	
	/* SIN_VERSION*/
	public Integer getSinVersion(){
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
		
	}

	public void setSinVersion(Integer pSinVersion) {
		
	valuesByColumn.put(thisTable.columnSinVersion,pSinVersion);
		
	}
	
	

public void setDocument(Document document) {
	if (document == null) {
		// Order matters: setDocumentId clears the cached object, so the cache is set last at the
		// end of this method and survives.
		setDocumentId(null);
	} else {
		setDocumentId(document.getOid());
	}
	// The inherited flag decides whether the change is also recorded under the relationship name
	// "document".
	if (checkRelationshipFieldChanges) {
		addChangedRelationshipField("document", document);
	}
	setValue(thisTable.documentRelationship, document);
}

public Document getDocument() {
	Document foreignTableObject = (Document) this.getValue(thisTable.documentRelationship);
	Long documentId = getDocumentId();
	if (foreignTableObject != null) {
		// Null-safe comparison in which both null counts as a match. With a cached oid of 7 and an
		// id of 7 the cache is returned, while a cached oid of 7 against an id of 9 drops the
		// cache and falls through to a reload.
		if (foreignTableObject.getOid() == null ? documentId == null : foreignTableObject.getOid().equals(documentId)) {
			return foreignTableObject;
		} else {
			// Something changed in the ID to data DocumentId of this relationship document. It needs to be recalculated
			this.setValue(thisTable.documentRelationship, null);
		}
	} 
	
	// Loads by primary key and caches the result, even a null one, before returning it.
	if (documentId != null) {
		// foreign table object needs to be obtained in DB
		foreignTableObject = (Document) DocumentTable.getCurrent().findOneByPk(documentId);						
		this.setValue(thisTable.documentRelationship, foreignTableObject);	
		return foreignTableObject;
	}
	
	// Reached only when there is neither a usable cached object nor an id.
	return null;
}

/**
 * only the object in memory, no query to the database
 */

public Document getDocumentWithoutFetch() {
	// May be stale or null relative to the stored id, since no match check or lookup is done.
	return (Document) this.getValue(thisTable.documentRelationship);
	
}


public void setQuestionCategory(QuestionCategory questionCategory) {
	if (questionCategory == null) {
		setQuestionCategoryId(null);
	} else {
		setQuestionCategoryId(questionCategory.getOid());
	}
	// The change is recorded under "questionCategory" only when the inherited flag is on, and the
	// object is cached last, after setQuestionCategoryId has cleared the cache.
	if (checkRelationshipFieldChanges) {
		addChangedRelationshipField("questionCategory", questionCategory);
	}
	setValue(thisTable.questionCategoryRelationship, questionCategory);
}

public QuestionCategory getQuestionCategory() {
	QuestionCategory foreignTableObject = (QuestionCategory) this.getValue(thisTable.questionCategoryRelationship);
	Long questionCategoryId = getQuestionCategoryId();
	if (foreignTableObject != null) {
		// Same matching rule as getDocument: a cached QuestionCategory is reused only while its
		// oid equals the stored id, both null counting as equal.
		if (foreignTableObject.getOid() == null ? questionCategoryId == null : foreignTableObject.getOid().equals(questionCategoryId)) {
			return foreignTableObject;
		} else {
			// Something changed in the ID to data QuestionCategoryId of this relationship questionCategory. It needs to be recalculated
			this.setValue(thisTable.questionCategoryRelationship, null);
		}
	} 
	
	if (questionCategoryId != null) {
		// foreign table object needs to be obtained in DB
		foreignTableObject = (QuestionCategory) QuestionCategoryTable.getCurrent().findOneByPk(questionCategoryId);						
		this.setValue(thisTable.questionCategoryRelationship, foreignTableObject);	
		return foreignTableObject;
	}
	
	return null;
}

/**
 * only the object in memory, no query to the database
 */

public QuestionCategory getQuestionCategoryWithoutFetch() {
	return (QuestionCategory) this.getValue(thisTable.questionCategoryRelationship);
	
}


	
	/**
	 * Rebuilds a DocumentQuestionCategory by running the no-argument constructor and then filling
	 * it with readFromParcel. newArray only allocates a typed array of the given size.
	 */
	public static final Parcelable.Creator<DocumentQuestionCategory> CREATOR = new Parcelable.Creator<DocumentQuestionCategory>() {
		public DocumentQuestionCategory createFromParcel(Parcel in) {
			DocumentQuestionCategory d =  new DocumentQuestionCategory();
			d.readFromParcel(in);
			return d;
		}

		public DocumentQuestionCategory[] newArray(int size) {
			return new DocumentQuestionCategory[size];
		}
	};	
 	
}
