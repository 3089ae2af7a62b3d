/*
 * Holds one DocumentGame row as values in the inherited valuesByColumn map, keyed by the
 * DatabaseColumn objects of BaseDocumentGameTable. The oid also serves as the link to a parent
 * Document: setting the oid clears the cached parent, setting the parent copies its oid, and
 * getDocumentParent fetches the parent again by primary key when the cached one's oid no longer
 * matches. CREATOR rebuilds instances from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

public abstract class BaseDocumentGame extends BaseTableObject{
	/**
	 * Initialised after the super constructor returns, so it casts the table stored by
	 * super(DocumentGameTable.getCurrent()); the cast fails if that is not a
	 * BaseDocumentGameTable.
	 */
	private BaseDocumentGameTable thisTable = (BaseDocumentGameTable)table;
	
	public BaseDocumentGame(){
		super(DocumentGameTable.getCurrent());
	}
	
	// Parcelable 
	public static final Parcelable.Creator<DocumentGame> CREATOR = new Parcelable.Creator<DocumentGame>(){
		
		@Override
		public DocumentGame createFromParcel(
				Parcel in){
			// Starts from an empty DocumentGame and lets readFromParcel load the values.
			DocumentGame temp = new DocumentGame();
			temp.readFromParcel(in);
			return(temp);
		}

		@Override
		public DocumentGame[] newArray(int size){
			return(new DocumentGame[size]);
		}
		
		
	};

	


	// Getters and setters
	// 	Property: oid
	public Long getOid(){
		Long val = null;
		
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		// With no stored key, falls back to the cached parent Document's oid, and returns null
		// when neither exists.
		if(key==null){
			Document relatedObject = (Document) getValue(thisTable.document_parentRelationship);
			if(relatedObject!=null) return relatedObject.getOid();
			else return null;
		}else{
			val = key.getValue();
		}
		return(val);
	}

	public MDFTableKey getOidAsMDFTableKey(){
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long oid){
		if(oid==null){
			valuesByColumn.put(thisTable.columnOid, null);
		}else{
			// The key is tied to the Document table, matching the oid's role as the parent
			// document's key.
			valuesByColumn.put(thisTable.columnOid, new MDFTableKey(oid, DocumentTable.getCurrent()));
		}
		// Clears the cached parent so the next getDocumentParent looks it up again for the new
		// oid.
		setValue(thisTable.document_parentRelationship, null);
	}
	public void setOidWithMDFTableKey(MDFTableKey oid){
		valuesByColumn.put(thisTable.columnOid, oid);
		// Same cache clearing as setOid, for a key built elsewhere.
		setValue(thisTable.document_parentRelationship, null);
	}
	//	Property: totalQuestions
	public Long getTotalQuestions(){
		Long val = (Long) valuesByColumn.get(thisTable.columnTotalQuestions);
		return(val);
	}


	public void setTotalQuestions(Long totalQuestions){
		valuesByColumn.put(thisTable.columnTotalQuestions, totalQuestions);
	}

	//	Property: answeredCorrectly
	public Long getAnsweredCorrectly(){
		Long val = (Long) valuesByColumn.get(thisTable.columnAnsweredCorrectly);
		return(val);
	}


	public void setAnsweredCorrectly(Long answeredCorrectly){
		valuesByColumn.put(thisTable.columnAnsweredCorrectly, answeredCorrectly);
	}

	//	Property: qualification
	public Double getQualification(){
		Double val = (Double) valuesByColumn.get(thisTable.columnQualification);
		return(val);
	}


	public void setQualification(Double qualification){
		valuesByColumn.put(thisTable.columnQualification, qualification);
	}

	//	Property: totalPoints
	public Long getTotalPoints(){
		Long val = (Long) valuesByColumn.get(thisTable.columnTotalPoints);
		return(val);
	}


	public void setTotalPoints(Long totalPoints){
		valuesByColumn.put(thisTable.columnTotalPoints, totalPoints);
	}

	//	Property: endDate
	public Date getEndDate(){
		Date val = (Date) valuesByColumn.get(thisTable.columnEndDate);
		return(val);
	}


	public void setEndDate(Date endDate){
		valuesByColumn.put(thisTable.columnEndDate, endDate);
	}

	//	Property: status
	public String getStatus(){
		String val = (String) valuesByColumn.get(thisTable.columnStatus);
		return(val);
	}


	public void setStatus(String status){
		valuesByColumn.put(thisTable.columnStatus, status);
	}

	//	Property: useralta
	public Long getUseralta(){
		Long val = (Long) valuesByColumn.get(thisTable.columnUseralta);
		return(val);
	}


	public void setUseralta(Long useralta){
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}

	//	Property: usermod
	public Long getUsermod(){
		Long val = (Long) valuesByColumn.get(thisTable.columnUsermod);
		return(val);
	}


	public void setUsermod(Long usermod){
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}

	//	Property: userbaja
	public Long getUserbaja(){
		Long val = (Long) valuesByColumn.get(thisTable.columnUserbaja);
		return(val);
	}


	public void setUserbaja(Long userbaja){
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}

	//	Property: fechaalta
	public Integer getFechaalta(){
		Integer val = (Integer) valuesByColumn.get(thisTable.columnFechaalta);
		return(val);
	}


	public void setFechaalta(Integer fechaalta){
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}

	//	Property: fechamod
	public Integer getFechamod(){
		Integer val = (Integer) valuesByColumn.get(thisTable.columnFechamod);
		return(val);
	}


	public void setFechamod(Integer fechamod){
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}

	//	Property: fechabaja
	public Integer getFechabaja(){
		Integer val = (Integer) valuesByColumn.get(thisTable.columnFechabaja);
		return(val);
	}


	public void setFechabaja(Integer fechabaja){
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}

	//	Property: sinVersion
	public Integer getSinVersion(){
		Integer val = (Integer) valuesByColumn.get(thisTable.columnSinVersion);
		return(val);
	}


	public void setSinVersion(Integer sinVersion){
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}





	// Relaciones 
	//	Relación ManyToOne con documentParent
    public void setDocumentParent(Document documentParent){
		if(documentParent==null){
			// Goes through setOid, which clears the cached parent, so the relation value must be
			// set afterwards.
			setOid((Long)null);
		}else{
			setOid(documentParent.getOid());
		}
		
		// Records the change under "document_parent" only while change tracking is on.
		if(checkRelationshipFieldChanges){
			addChangedRelationshipField("document_parent", documentParent);
		}

		// Caches the passed parent after setOid has cleared it; reversing the order would leave
		// the cache empty.
		setValue(thisTable.document_parentRelationship, documentParent);

    }

    	public Document getDocumentParent(){
    	Document val = (Document) getValue(thisTable.document_parentRelationship);
		Long oid = getOid();
		
		if(val!=null){
			// Null-safe oid match: a cached Document with oid 5 against stored key 5 is kept,
			// while against stored key 9 it is dropped and Document 9 is fetched.
			if(val.getOid()==null ? oid==null : val.getOid().equals(oid)){
				// me lo dan
			}else{
				// borro y lo busco
				val = null;
				setValue(thisTable.document_parentRelationship, null);
			}
		}
		
		if(val==null && oid!=null){
			// Looks the parent up by primary key and caches the result, which is null when no
			// Document has that oid.
			val = (Document) DocumentTable.getCurrent().findOneByPk(oid);
			setValue(thisTable.document_parentRelationship, val);
		}
		
		return val;
    }

   	public Document getDocumentParentWithoutFetch(){
		// Returns the cached parent without touching the database; it may be null or may not match
		// the current oid.
		return (Document) getValue(thisTable.document_parentRelationship);
	}

}
