/*
 * Holds one game-resume record's values in the inherited valuesByColumn map, keyed by the
 * DatabaseColumn objects of the current DocumentationGameResumeTable. Each getter casts the stored
 * value back to its Java type and each setter puts it under the matching column, so that table's
 * columns must already exist when an accessor is used. The key is kept as an MDFTableKey tied to
 * the table, and CREATOR rebuilds instances from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

abstract public class BaseDocumentationGameResume extends BaseTableObject {
		/**
		 * A typed view of the inherited table, so the accessors can reach its column fields.
		 */
		private BaseDocumentationGameResumeTable thisTable;

		/**
		 * Binds the object to DocumentationGameResumeTable.getCurrent(). The cast means that table
		 * must be a BaseDocumentationGameResumeTable.
		 */
		public BaseDocumentationGameResume() {
			super(DocumentationGameResumeTable.getCurrent());
			this.thisTable = (BaseDocumentationGameResumeTable)table;
		}

		/**
		 * Returns null when no key is stored, otherwise the value inside the stored MDFTableKey.
		 */
		public Long getOid(){
			MDFTableKey reference = (MDFTableKey)valuesByColumn.get(this.thisTable.columnOid);
			if(reference==null){
				return null;
			}
			return reference.getValue();
		}


        /**
         * Returns the stored wrapper itself, or null when unset.
         */
        public MDFTableKey getOidAsMDFTableKey(){
            MDFTableKey reference = (MDFTableKey)valuesByColumn.get(this.thisTable.columnOid);
            return reference;
        }

		/**
		 * A null oid stores a null entry rather than removing the key. For example, setOid(5L)
		 * stores MDFTableKey(5, table), and getOid then returns 5.
		 */
		public void setOid(Long oid){
			MDFTableKey reference = null;
			if(oid!=null){
				reference = new MDFTableKey(oid,this.thisTable);
			}
			valuesByColumn.put(this.thisTable.columnOid, reference);
		}

        /**
         * The key is stored as given, without checking which table it belongs to.
         */
        public void setOidWithMDFTableKey(MDFTableKey key){
            valuesByColumn.put(this.thisTable.columnOid, key);
        }

		/**
		 * Each getter casts the stored value. A value of another type put under the column makes
		 * the getter throw ClassCastException.
		 */
		public Double getQualification() {
			return (Double)valuesByColumn.get(this.thisTable.columnQualification);
		}

		public void setQualification(Double qualification) {
			valuesByColumn.put(this.thisTable.columnQualification,qualification);
		}

		public Long getTries() {
			return (Long)valuesByColumn.get(this.thisTable.columnTries);
		}

		public void setTries(Long tries) {
			valuesByColumn.put(this.thisTable.columnTries,tries);
		}

		public Long getTotalPoints() {
			return (Long)valuesByColumn.get(this.thisTable.columnTotalPoints);
		}

		public void setTotalPoints(Long totalPoints) {
			valuesByColumn.put(this.thisTable.columnTotalPoints,totalPoints);
		}

		public Long getCorrectAnswers() {
			return (Long)valuesByColumn.get(this.thisTable.columnCorrectAnswers);
		}

		public void setCorrectAnswers(Long correctAnswers) {
			valuesByColumn.put(this.thisTable.columnCorrectAnswers,correctAnswers);
		}

		public Long getIncorrectAnswers() {
			return (Long)valuesByColumn.get(this.thisTable.columnIncorrectAnswers);
		}

		public void setIncorrectAnswers(Long incorrectAnswers) {
			valuesByColumn.put(this.thisTable.columnIncorrectAnswers,incorrectAnswers);
		}

		/**
		 * The end date is held as a java.util.Date object, while the audit date getters below
		 * return Integer.
		 */
		public java.util.Date getEndDate() {
			return (Date)valuesByColumn.get(this.thisTable.columnEndDate);
		}

		public void setEndDate(java.util.Date endDate) {
			valuesByColumn.put(this.thisTable.columnEndDate,endDate);
		}

		public String getStatus() {
			return (String)valuesByColumn.get(this.thisTable.columnStatus);
		}

		public void setStatus(String status) {
			valuesByColumn.put(this.thisTable.columnStatus,status);
		}

		public Long getUseralta() {
			return (Long)valuesByColumn.get(this.thisTable.columnUseralta);
		}

		public void setUseralta(Long useralta) {
			valuesByColumn.put(this.thisTable.columnUseralta,useralta);
		}

		public Long getUsermod() {
			return (Long)valuesByColumn.get(this.thisTable.columnUsermod);
		}

		public void setUsermod(Long usermod) {
			valuesByColumn.put(this.thisTable.columnUsermod,usermod);
		}

		public Long getUserbaja() {
			return (Long)valuesByColumn.get(this.thisTable.columnUserbaja);
		}

		public void setUserbaja(Long userbaja) {
			valuesByColumn.put(this.thisTable.columnUserbaja,userbaja);
		}

		public Integer getFechaalta() {
			return (Integer)valuesByColumn.get(this.thisTable.columnFechaalta);
		}

		public void setFechaalta(Integer fechaalta) {
			valuesByColumn.put(this.thisTable.columnFechaalta,fechaalta);
		}

		public Integer getFechamod() {
			return (Integer)valuesByColumn.get(this.thisTable.columnFechamod);
		}

		public void setFechamod(Integer fechamod) {
			valuesByColumn.put(this.thisTable.columnFechamod,fechamod);
		}

		public Integer getFechabaja() {
			return (Integer)valuesByColumn.get(this.thisTable.columnFechabaja);
		}

		public void setFechabaja(Integer fechabaja) {
			valuesByColumn.put(this.thisTable.columnFechabaja,fechabaja);
		}

		public Integer getSinVersion() {
			return (Integer)valuesByColumn.get(this.thisTable.columnSinVersion);
		}

		public void setSinVersion(Integer sinVersion) {
			valuesByColumn.put(this.thisTable.columnSinVersion,sinVersion);
		}

		/**
		 * createFromParcel builds an empty object through the constructor, so the table binding
		 * exists before readFromParcel fills its values. newArray returns an array of nulls of the
		 * requested size.
		 */
		public static final Parcelable.Creator<DocumentationGameResume> CREATOR = new Parcelable.Creator<DocumentationGameResume>() {
	        public DocumentationGameResume createFromParcel(Parcel in) {
	            DocumentationGameResume temp = new DocumentationGameResume();
	            temp.readFromParcel(in);
	            return temp;
	        }

	        public DocumentationGameResume[] newArray(int size) {
	            return new DocumentationGameResume[size];
	        }
	    };

}
