/*
 * Gives Answer objects typed getters and setters over the inherited valuesByColumn map, keyed by
 * the DatabaseColumn instances of the answer table. Values are stored as given, except the oid,
 * which setOid wraps in an MDFTableKey bound to that table, and each getter casts the stored value
 * to its declared type. A Parcelable creator rebuilds Answer objects from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

	public abstract class BaseAnswer extends BaseTableObject {
		/**
		 * Field initializers run after super(...) returns, so this cast reads the inherited table
		 * field as the superclass constructor left it.
		 */
		private BaseAnswerTable thisTable = (BaseAnswerTable)BaseAnswer.this.table;
		public BaseAnswer() {
		 	super(AnswerTable.getCurrent());
		}
		
		public Long getOid() { 
		        // The oid lives in the map as an MDFTableKey; a missing entry and a null stored by
		        // setOid(null) both give null.
		        MDFTableKey tabkey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		        if (tabkey == null) {
		                return null;
		        }
		        return tabkey.getValue(); 
		}    
		       
		public MDFTableKey getOidAsMDFTableKey() {
		       return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);     
		}
		
		public void setOid(Long oid) { 
				// Null stays null rather than being wrapped; a value such as 42 is stored as a key
				// of 42 bound to thisTable.
				valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable));
		}
		
		public void setOidWithMDFTableKey(MDFTableKey oidWithTableKey) {
		       	// Stores the key as given, without rebinding it to thisTable.
		       	valuesByColumn.put(thisTable.columnOid, oidWithTableKey);
		}
		public Long getQuestionId() { 
				return (Long) valuesByColumn.get(thisTable.columnQuestionId);
		}
		
		public void setQuestionId(Long questionId) { 
				valuesByColumn.put(thisTable.columnQuestionId, questionId);
		}
		public Long getResponseTime() { 
				return (Long) valuesByColumn.get(thisTable.columnResponseTime);
		}
		
		public void setResponseTime(Long responseTime) { 
				valuesByColumn.put(thisTable.columnResponseTime, responseTime);
		}
		public Integer getAnswerType() { 
				// Getters cast the stored object, so a value of another type under the same
				// column, say a Long under columnAnswerType, throws ClassCastException.
				return (Integer) valuesByColumn.get(thisTable.columnAnswerType);
		}
		
		public void setAnswerType(Integer answerType) { 
				valuesByColumn.put(thisTable.columnAnswerType, answerType);
		}
		public Integer getPoints() { 
				return (Integer) valuesByColumn.get(thisTable.columnPoints);
		}
		
		public void setPoints(Integer points) { 
				valuesByColumn.put(thisTable.columnPoints, points);
		}
		public Float getAssessmentPoints() { 
				return (Float) valuesByColumn.get(thisTable.columnAssessmentPoints);
		}
		
		public void setAssessmentPoints(Float assessmentPoints) { 
				valuesByColumn.put(thisTable.columnAssessmentPoints, assessmentPoints);
		}
		public String getStatus() { 
				return (String) valuesByColumn.get(thisTable.columnStatus);
		}
		
		public void setStatus(String status) { 
				valuesByColumn.put(thisTable.columnStatus, status);
		}
		public Long getUseralta() { 
				return (Long) valuesByColumn.get(thisTable.columnUseralta);
		}
		
		public void setUseralta(Long useralta) { 
				valuesByColumn.put(thisTable.columnUseralta, useralta);
		}
		public Long getUsermod() { 
				return (Long) valuesByColumn.get(thisTable.columnUsermod);
		}
		
		public void setUsermod(Long usermod) { 
				valuesByColumn.put(thisTable.columnUsermod, usermod);
		}
		public Long getUserbaja() { 
				return (Long) valuesByColumn.get(thisTable.columnUserbaja);
		}
		
		public void setUserbaja(Long userbaja) { 
				valuesByColumn.put(thisTable.columnUserbaja, userbaja);
		}
		/**
		 * The date columns are read as Integer, unlike the user columns above, which are Long.
		 */
		public Integer getFechaalta() { 
				return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
		}
		
		public void setFechaalta(Integer fechaalta) { 
				valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
		}
		public Integer getFechamod() { 
				return (Integer) valuesByColumn.get(thisTable.columnFechamod);
		}
		
		public void setFechamod(Integer fechamod) { 
				valuesByColumn.put(thisTable.columnFechamod, fechamod);
		}
		public Integer getFechabaja() { 
				return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
		}
		
		public void setFechabaja(Integer fechabaja) { 
				valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
		}
		public Integer getSinVersion() { 
				return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
		}
		
		public void setSinVersion(Integer sinVersion) { 
				valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
		}
		
		public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {  					
		    @Override
		    public Answer createFromParcel(Parcel in) {
				// Builds an empty Answer with the no-arg constructor, then lets readFromParcel
				// fill it.
				Answer object = new Answer();
				object.readFromParcel(in);
				return object;
		    }

		    @Override
		    public Answer[] newArray(int size) {
		    	return new Answer[size];
		    }
		};		
	}
