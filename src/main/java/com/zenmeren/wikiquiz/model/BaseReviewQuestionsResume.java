/*
 * Holds one ReviewQuestionsResume row as a map, valuesByColumn, keyed by the DatabaseColumn fields
 * of the table returned by ReviewQuestionsResumeTable.getCurrent(). Each getter casts the stored
 * value to its field type, and each setter puts the raw value under its column. The oid is wrapped
 * in an MDFTableKey bound to the table. The icon file is resolved from a local path first, then
 * from the icon URL through MDFFileManager. CREATOR rebuilds objects from a Parcel through
 * readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

/**
 * Base class for the model entity ReviewQuestionsResume
 */
public abstract class BaseReviewQuestionsResume extends BaseTableObject {

	/**
	 * A cast copy of the inherited table, so the accessors can reach the typed column fields
	 * directly.
	 */
	private BaseReviewQuestionsResumeTable thisTable;

	/** Constructor **/
	public BaseReviewQuestionsResume() {
		super(ReviewQuestionsResumeTable.getCurrent());
		// The cast depends on getCurrent() handing the superclass a
		// BaseReviewQuestionsResumeTable; any other table type would throw ClassCastException
		// here.
		thisTable = (BaseReviewQuestionsResumeTable)table;
	}

	/** Getters and setters **/

	/** oid **/
	public Long getOid() {
		MDFTableKey mdfKey = (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);
		// Unwraps the key. Both an absent entry and an explicit null give null.
		return mdfKey == null? null : mdfKey.getValue();
	}

	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);
	}

	public void setOid(Long value) {
		// Wraps the id in a key bound to this table. Passing null stores a null mapping rather
		// than removing the entry.
		this.valuesByColumn.put(this.thisTable.columnOid, value == null? null : new MDFTableKey(value, this.thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey value) {
		this.valuesByColumn.put(this.thisTable.columnOid, value);
	}



	/** colorCategory **/
	public String getColorCategory() {
		return (String)this.valuesByColumn.get(this.thisTable.columnColorCategory);
	}

	public int getColorCategoryAsAndroidColor(int defaultColor) {
		String color = this.getColorCategory();
		// A null colour returns defaultColor without parsing. Otherwise the stored string goes to
		// ColorUtils.parseColor, so a stored value it cannot read is handled by that method, not
		// here.
		return color == null? defaultColor : ColorUtils.parseColor(color);
	}

	public void setColorCategory(String value) {
		this.valuesByColumn.put(this.thisTable.columnColorCategory, value);
	}

	/** iconCategory **/
	public String getIconCategory() {
		return (String)this.valuesByColumn.get(this.thisTable.columnIconCategory);
	}

	public File getIconCategoryLocalFile() {

		// The local path takes priority. The file returned is not checked for existence.
		if (getIconCategoryLocalPath() != null) {
			return new File(getIconCategoryLocalPath());
		}
		else {
			if (getIconCategory() != null) {
				// With no local path, the stored icon URL is mapped to a file through the shared
				// MDFFileManager. With neither a path nor a URL, the result is null.
				return MDFFileManager.getInstance().getFileForMDFUrl(getIconCategory());
			} else {
				return null;
			}
		}
	}

	/** iconCategoryLocalPath **/
	public void setIconCategoryLocalPath(String value) {
		this.valuesByColumn.put(this.thisTable.columnIconCategoryLocalPath, value);
	}

	public String getIconCategoryLocalPath() {
		return (String)this.valuesByColumn.get(this.thisTable.columnIconCategoryLocalPath);
	}

	public void setIconCategory(String value) {
		this.valuesByColumn.put(this.thisTable.columnIconCategory, value);
	}

	/** points **/
	public Integer getPoints() {
		// The stored value must really be an Integer; a value of another type stored under this
		// column throws ClassCastException on read.
		return (Integer)this.valuesByColumn.get(this.thisTable.columnPoints);
	}

	public void setPoints(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnPoints, value);
	}

	/** totalQuestions **/
	public Integer getTotalQuestions() {
		return (Integer)this.valuesByColumn.get(this.thisTable.columnTotalQuestions);
	}

	public void setTotalQuestions(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnTotalQuestions, value);
	}

	/** correctQuestions **/
	public Integer getCorrectQuestions() {
		return (Integer)this.valuesByColumn.get(this.thisTable.columnCorrectQuestions);
	}

	public void setCorrectQuestions(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnCorrectQuestions, value);
	}

	/** incorrectQuestions **/
	public Integer getIncorrectQuestions() {
		return (Integer)this.valuesByColumn.get(this.thisTable.columnIncorrectQuestions);
	}

	public void setIncorrectQuestions(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnIncorrectQuestions, value);
	}

	/** status **/
	public String getStatus() {
		return (String)this.valuesByColumn.get(this.thisTable.columnStatus);
	}

	public void setStatus(String value) {
		this.valuesByColumn.put(this.thisTable.columnStatus, value);
	}

	/** useralta **/
	public Long getUseralta() {
		// The user-tracking fields are read as Long, while the date fields below are read as
		// Integer.
		return (Long)this.valuesByColumn.get(this.thisTable.columnUseralta);
	}

	public void setUseralta(Long value) {
		this.valuesByColumn.put(this.thisTable.columnUseralta, value);
	}

	/** usermod **/
	public Long getUsermod() {
		return (Long)this.valuesByColumn.get(this.thisTable.columnUsermod);
	}

	public void setUsermod(Long value) {
		this.valuesByColumn.put(this.thisTable.columnUsermod, value);
	}

	/** userbaja **/
	public Long getUserbaja() {
		return (Long)this.valuesByColumn.get(this.thisTable.columnUserbaja);
	}

	public void setUserbaja(Long value) {
		this.valuesByColumn.put(this.thisTable.columnUserbaja, value);
	}

	/** fechaalta **/
	public Integer getFechaalta() {
		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnFechaalta, value);
	}

	/** fechamod **/
	public Integer getFechamod() {
		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechamod);
	}

	public void setFechamod(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnFechamod, value);
	}

	/** fechabaja **/
	public Integer getFechabaja() {
		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnFechabaja, value);
	}

	/** sinVersion **/
	public Integer getSinVersion() {
		return (Integer)this.valuesByColumn.get(this.thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer value) {
		this.valuesByColumn.put(this.thisTable.columnSinVersion, value);
	}



	/**
	 * Creator implementing the Parcelable interface.
	 */
	public static final Parcelable.Creator<ReviewQuestionsResume> CREATOR = new Parcelable.Creator<ReviewQuestionsResume>() {
		public ReviewQuestionsResume createFromParcel(Parcel in ) {
			// Starts from an empty object whose columns come from the current table.
			// readFromParcel then fills its values from the parcel.
			ReviewQuestionsResume object = new ReviewQuestionsResume();
			object.readFromParcel(in );
			return object;
		}

		public ReviewQuestionsResume[] newArray(int size ) {
			return new ReviewQuestionsResume[size];
		}
	};


}
