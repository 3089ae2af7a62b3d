package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Relación entre las categorias y las preguntas. (base wikiquiz)
 */
 public abstract class BaseQuestionQuestionCategory extends BaseTableObject {
	 
	/**
	 * Rebuilds a link row from a Parcel through the no-argument constructor, which binds it to the
	 * current table.
	 */
	public static final Parcelable.Creator<QuestionQuestionCategory> CREATOR = new Parcelable.Creator<QuestionQuestionCategory>() {
		public QuestionQuestionCategory createFromParcel(final Parcel source) {
			QuestionQuestionCategory instance = new QuestionQuestionCategory();
			instance.readFromParcel(source);
			return instance;
		}
		public QuestionQuestionCategory[] newArray(int size) {
			return new QuestionQuestionCategory[size];
		}
	};

	private BaseQuestionQuestionCategoryTable thisTable;
	

	
    /**
     * Default Constructor
     */
    public BaseQuestionQuestionCategory() {
    	// The table is fixed at construction, and every column accessor below reads thisTable, so
    	// it must be set before any getter runs.
    	super(QuestionQuestionCategoryTable.getCurrent());
        thisTable = (BaseQuestionQuestionCategoryTable) table;
    }
        
        
    /**
     * oid is the unique ID of the row.
     * 
     * @return the column content as Long
     */
    public Long getOid() {
        MDFTableKey mdfKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return (mdfKey == null ? null : mdfKey.getValue());
    }
    
    /**
     * oid is the unique ID of the row.
     * 
     * @return the column content as MDFTableKey
     */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }
    
    /**
     * oid is the unique ID of the row.
     * 
     * @param data the value of the unique key
     */
    public void setOid(Long data) {
        valuesByColumn.put(thisTable.columnOid, (data == null ? null : new MDFTableKey(data, thisTable)) );
    }
    
    /**
     * oid is the unique ID of the row.
     * 
     * @param data the MDFTableKey for the unique key
     */
    public void setOidWithMDFTableKey(MDFTableKey data) {
        valuesByColumn.put(thisTable.columnOid, data);
    }
    	
    /**
     * question_id is the unique ID of the related question row.
     * 
     * @return the column content as Long
     */
    public Long getQuestionId() {
        MDFTableKey mdfKey = (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionId);
        // Prefers the stored key; when none is stored it falls back to the id of the attached
        // Question, which is itself null until that Question has an oid.
        return (mdfKey !=null) ? mdfKey.getValue() : (getValue(thisTable.questionRelationship) != null ?  ((Question) getValue(thisTable.questionRelationship)).getOid() : null);
    }
    
    /**
     * question_id is the unique ID of the related question row.
     * 
     * @return the column content as MDFTableKey
     */
    public MDFTableKey getQuestionIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionId);
    }
    
    /**
     * question_id is the unique ID of the related question row.
     * 
     * @param data the value of the related key
     */
    public void setQuestionId(Long data) {
        // Changing the raw id drops the cached Question so a later getQuestion loads the row that
        // matches the new key.
        valuesByColumn.put(thisTable.columnQuestionId, (data == null ? null : new MDFTableKey(data, QuestionTable.getCurrent())) );
		this.setValue(thisTable.questionRelationship, null);
    }
    
    /**
     * question_id is the unique ID of the related question row.
     * 
     * @param data the MDFTableKey for the related key
     */
    public void setQuestionIdWithMDFTableKey(MDFTableKey data) {
        valuesByColumn.put(thisTable.columnQuestionId, data);
		this.setValue(thisTable.questionRelationship, null);
    }
	
	
    /**
     * questionCategory_id is the unique ID of the related category row.
     * 
     * @return the column content as Long
     */
    public Long getQuestionCategoryId() {
        MDFTableKey mdfKey = (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionCategoryId);
        // Same fallback as getQuestionId: the stored key first, then the oid of the attached
        // QuestionCategory, else null.
        return (mdfKey !=null) ? mdfKey.getValue() : (getValue(thisTable.questionCategoryRelationship) != null ?  ((QuestionCategory) getValue(thisTable.questionCategoryRelationship)).getOid() : null);
    }
    
    /**
     * questionCategory_id is the unique ID of the related category row.
     * 
     * @return the column content as MDFTableKey
     */
    public MDFTableKey getQuestionCategoryIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionCategoryId);
    }
    
    /**
     * questionCategory_id is the unique ID of the related category row.
     * 
     * @param data the value of the related key
     */
    public void setQuestionCategoryId(Long data) {
        // Changing the raw id drops the cached QuestionCategory so getQuestionCategory reloads the
        // row that matches the new key.
        valuesByColumn.put(thisTable.columnQuestionCategoryId, (data == null ? null : new MDFTableKey(data, QuestionCategoryTable.getCurrent())) );
		this.setValue(thisTable.questionCategoryRelationship, null);
    }
    
    /**
     * questionCategory_id is the unique ID of the related category row.
     * 
     * @param data the MDFTableKey for the related key
     */
    public void setQuestionCategoryIdWithMDFTableKey(MDFTableKey data) {
        valuesByColumn.put(thisTable.columnQuestionCategoryId, data);
		this.setValue(thisTable.questionCategoryRelationship, null);
    }
	
	
    /**
     * status is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }
    
    /**
     * status is the string attached to the column
     * 
     * @param data Estado del registro
     */
    public void setStatus(String data) {
        valuesByColumn.put(thisTable.columnStatus, data);
    }
    	
    /**
     * useralta is the value attached to the column
     * 
     * @return the column content as Long
     */
    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }
    
    /**
     * useralta is the value attached to the column
     * 
     * @param data Usuario de alta del registro
     */
    public void setUseralta(Long data) {
        valuesByColumn.put(thisTable.columnUseralta, data);
    }
    	
    /**
     * usermod is the value attached to the column
     * 
     * @return the column content as Long
     */
    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }
    
    /**
     * usermod is the value attached to the column
     * 
     * @param data Usuario de última modificación del registro
     */
    public void setUsermod(Long data) {
        valuesByColumn.put(thisTable.columnUsermod, data);
    }
    	
    /**
     * userbaja is the value attached to the column
     * 
     * @return the column content as Long
     */
    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }
    
    /**
     * userbaja is the value attached to the column
     * 
     * @param data Usuario de baja del registro
     */
    public void setUserbaja(Long data) {
        valuesByColumn.put(thisTable.columnUserbaja, data);
    }
    	
    /**
     * fechaalta is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }
    
    /**
     * fechaalta is the value attached to the column
     * 
     * @param data Fecha de alta del registro
     */
    public void setFechaalta(Integer data) {
        valuesByColumn.put(thisTable.columnFechaalta, data);
    }
    	
    /**
     * fechamod is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }
    
    /**
     * fechamod is the value attached to the column
     * 
     * @param data Fecha de última modificación del registro
     */
    public void setFechamod(Integer data) {
        valuesByColumn.put(thisTable.columnFechamod, data);
    }
    	
    /**
     * fechabaja is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }
    
    /**
     * fechabaja is the value attached to the column
     * 
     * @param data Fecha de baja del registro
     */
    public void setFechabaja(Integer data) {
        valuesByColumn.put(thisTable.columnFechabaja, data);
    }
    	
    /**
     * sinVersion is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }
    
    /**
     * sinVersion is the value attached to the column
     * 
     * @param data Registro sin versión
     */
    public void setSinVersion(Integer data) {
        valuesByColumn.put(thisTable.columnSinVersion, data);
    }
	
	
    /**
     * Set the data related to question relationship. Also maintain all related columns
     * @param data The Question to be related
     */
    public void setQuestion(Question data) {
    	// The id is set first because setQuestionId clears the relationship; setting the object
    	// before the id would lose it.
    	if (data==null) {
    		this.setQuestionId(null);
    	} else {
    		// Copies the oid at call time; if the Question is saved afterwards, getQuestionId
    		// still reads it through the relationship fallback.
    		this.setQuestionId(data.getOid());
    	}
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("question", data);
		}
		this.setValue(thisTable.questionRelationship, data);
    }
	
    /**
     * retrieve and return the data related to question relationship
     */
    public Question getQuestion() {
		// Serves the cached Question only while it still matches the key column; a stale object is
		// dropped and reloaded by primary key.
		Question data = (Question) this.getValue(thisTable.questionRelationship);
		Long oid = this.getQuestionId();
		if (data != null) {
			// A related question not yet persisted has no id to compare
			if (oid == null || data.getOid().equals(oid)) {
				return data;
			}
			this.setValue(thisTable.questionRelationship, null);
		}
		if (oid != null) {
			// findOneByPk may return null for a key with no row; that null is cached too, so the
			// next call queries again.
			data = (Question) QuestionTable.getCurrent().findOneByPk(oid);
	    	this.setValue(thisTable.questionRelationship, data);
		}
		return data;
    }
    
    /**
     * get the data related to question relationship, without retrieving new data
     */
    public Question getQuestionWithoutFetch() {
		// Returns only what is already attached and never queries, so it can be null even when a
		// question id is set.
		return (Question) this.getValue(thisTable.questionRelationship);
    }
	
	
    /**
     * Set the data related to questionCategory relationship. Also maintain all related columns
     * @param data The QuestionCategory to be related
     */
    public void setQuestionCategory(QuestionCategory data) {
    	// Ordered like setQuestion: setQuestionCategoryId clears the relationship, so the object
    	// is stored last.
    	if (data==null) {
    		this.setQuestionCategoryId(null);
    	} else {
    		this.setQuestionCategoryId(data.getOid());
    	}
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("questionCategory", data);
		}
		this.setValue(thisTable.questionCategoryRelationship, data);
    }
	
    /**
     * retrieve and return the data related to questionCategory relationship
     */
    public QuestionCategory getQuestionCategory() {
		// Same check-then-reload rule as getQuestion: the cached category is kept only while its
		// oid matches the stored key.
		QuestionCategory data = (QuestionCategory) this.getValue(thisTable.questionCategoryRelationship);
		Long oid = this.getQuestionCategoryId();
		if (data != null) {
			// A related category not yet persisted has no id to compare
			if (oid == null || data.getOid().equals(oid)) {
				return data;
			}
			this.setValue(thisTable.questionCategoryRelationship, null);
		}
		if (oid != null) {
			data = (QuestionCategory) QuestionCategoryTable.getCurrent().findOneByPk(oid);
	    	this.setValue(thisTable.questionCategoryRelationship, data);
		}
		return data;
    }
    
    /**
     * get the data related to questionCategory relationship, without retrieving new data
     */
    public QuestionCategory getQuestionCategoryWithoutFetch() {
		// Returns only what is already attached and never queries, so it can be null even when a
		// category id is set.
		return (QuestionCategory) this.getValue(thisTable.questionCategoryRelationship);
    }
	
	
	
}
