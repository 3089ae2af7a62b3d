/*
 * Gives typed access to one ranking row. Every value lives in the inherited valuesByColumn map,
 * keyed by the column objects of BaseRankingTable. Each getter casts the stored value to its Java
 * type, and each setter puts the value back as given. The key is the exception: it is stored as an
 * MDFTableKey that wraps the Long together with the table. CREATOR rebuilds Ranking objects from
 * an Android Parcel by creating a fresh Ranking and letting readFromParcel fill it.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseRanking extends BaseTableObject{

	/**
	 * Field initializers run after the superclass constructor returns, so this cast sees whatever
	 * table super(RankingTable.getCurrent()) left in table. If that table is not a
	 * BaseRankingTable, the cast throws ClassCastException during construction.
	 */
	private BaseRankingTable thisTable=(BaseRankingTable)this.table;

	public BaseRanking() {
		super(RankingTable.getCurrent());
	}

	/**
	 * Android's Parcelable mechanism looks this field up by its name, CREATOR. newArray only
	 * allocates the array and leaves every entry null.
	 */
	public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator<Ranking>() {   
	    @Override  
	    public Ranking createFromParcel(Parcel source) {  
	    	Ranking aux= new Ranking();
	    	aux.readFromParcel(source);
	        return aux;  
	    }  
	  
	    @Override  
	    public Ranking[] newArray(int size) {  
	        return new Ranking[size];  
	    }  
	}; 



	/**
	 * Unwraps the stored MDFTableKey. It returns null both when no key is present and when
	 * setOid(null) stored a null.
	 */
	public Long getOid(){
		MDFTableKey key=(MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);
		
		if (key==null){
			return null;
		} else {
			return key.getValue();
		}			
	}
	
	public MDFTableKey getOidAsMDFTableKey(){
		return (MDFTableKey)this.valuesByColumn.get(this.thisTable.columnOid);
		
	}

	/**
	 * A null value is stored as null rather than wrapped, so getOid returns null for it. Otherwise
	 * the Long is wrapped with this table; for example, 5L is stored as new MDFTableKey(5L,
	 * thisTable).
	 */
	public void setOid(Long value){
		this.valuesByColumn.put(this.thisTable.columnOid,value==null?null:new MDFTableKey(value,this.thisTable));
	}
	
	/**
	 * Stores the key exactly as given, without checking which table it was created with.
	 */
	public void setOidWithMDFTableKey(MDFTableKey value){
		this.valuesByColumn.put(this.thisTable.columnOid,value);
		
	}
	
	

	
	
public String getTitle(){
		return (String)this.valuesByColumn.get(this.thisTable.columnTitle);
	}
	
	public void setTitle(String value){
		
		this.valuesByColumn.put(this.thisTable.columnTitle,value);
		
	}
	
	
	
	
	
	
	
public String getSubtitle(){
		return (String)this.valuesByColumn.get(this.thisTable.columnSubtitle);
	}
	
	public void setSubtitle(String value){
		
		this.valuesByColumn.put(this.thisTable.columnSubtitle,value);
		
	}
	
	
	
	
	
	
	
/**
 * Getters cast without converting, so a value of another type stored under this column, such as a
 * Long, throws ClassCastException when it is read.
 */
public Integer getPosition(){
		return (Integer)this.valuesByColumn.get(this.thisTable.columnPosition);
	}
	
	public void setPosition(Integer value){
		
		this.valuesByColumn.put(this.thisTable.columnPosition,value);
		
	}
	
	
	
	
	
	
	
/**
 * Points are held as a Float, and their unit is kept separately as text under columnPointsUnit.
 */
public Float getPoints(){
		return (Float)this.valuesByColumn.get(this.thisTable.columnPoints);
	}
	
	public void setPoints(Float value){
		
		this.valuesByColumn.put(this.thisTable.columnPoints,value);
		
	}
	
	
	
	
	
	
	
public String getPointsUnit(){
		return (String)this.valuesByColumn.get(this.thisTable.columnPointsUnit);
	}
	
	public void setPointsUnit(String value){
		
		this.valuesByColumn.put(this.thisTable.columnPointsUnit,value);
		
	}
	
	
	
	
	
	
	
public String getIcon(){
		return (String)this.valuesByColumn.get(this.thisTable.columnIcon);
	}
	
	public void setIcon(String value){
		
		this.valuesByColumn.put(this.thisTable.columnIcon,value);
		
	}
	
	
	
	
	
	
	
public String getIconSelected(){
		return (String)this.valuesByColumn.get(this.thisTable.columnIconSelected);
	}
	
	public void setIconSelected(String value){
		
		this.valuesByColumn.put(this.thisTable.columnIconSelected,value);
		
	}
	
	
	
	
	
	
	
public String getStatus(){
		return (String)this.valuesByColumn.get(this.thisTable.columnStatus);
	}
	
	public void setStatus(String value){
		
		this.valuesByColumn.put(this.thisTable.columnStatus,value);
		
	}
	
	
	
	
	
	
	
/**
 * The three user fields are typed Long, while the date fields further down are typed Integer.
 */
public Long getUseralta(){
		return (Long)this.valuesByColumn.get(this.thisTable.columnUseralta);
	}
	
	public void setUseralta(Long value){
		
		this.valuesByColumn.put(this.thisTable.columnUseralta,value);
		
	}
	
	
	
	
	
	
	
public Long getUsermod(){
		return (Long)this.valuesByColumn.get(this.thisTable.columnUsermod);
	}
	
	public void setUsermod(Long value){
		
		this.valuesByColumn.put(this.thisTable.columnUsermod,value);
		
	}
	
	
	
	
	
	
	
public Long getUserbaja(){
		return (Long)this.valuesByColumn.get(this.thisTable.columnUserbaja);
	}
	
	public void setUserbaja(Long value){
		
		this.valuesByColumn.put(this.thisTable.columnUserbaja,value);
		
	}
	
	
	
	
	
	
	
public Integer getFechaalta(){
		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechaalta);
	}
	
	public void setFechaalta(Integer value){
		
		this.valuesByColumn.put(this.thisTable.columnFechaalta,value);
		
	}
	
	
	
	
	
	
	
public Integer getFechamod(){
		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechamod);
	}
	
	public void setFechamod(Integer value){
		
		this.valuesByColumn.put(this.thisTable.columnFechamod,value);
		
	}
	
	
	
	
	
	
	
public Integer getFechabaja(){
		return (Integer)this.valuesByColumn.get(this.thisTable.columnFechabaja);
	}
	
	public void setFechabaja(Integer value){
		
		this.valuesByColumn.put(this.thisTable.columnFechabaja,value);
		
	}
	
	
	
	
	
	
	
/**
 * Returns the value stored for the version column cast to Integer, or null when that value is
 * null.
 */
public Integer getSinVersion(){
		return (Integer)this.valuesByColumn.get(this.thisTable.columnSinVersion);
	}
	
	public void setSinVersion(Integer value){
		
		this.valuesByColumn.put(this.thisTable.columnSinVersion,value);
		
	}
	
	
	
	

}
