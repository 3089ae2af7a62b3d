/*
 * Column-backed accessors for an achievement row: each getter casts the value stored in
 * valuesByColumn under its table column, and each setter stores the value there. The primary key
 * is wrapped in an MDFTableKey tied to this table. The user-achievement relationship is cached
 * under its own relationship key and loaded lazily from UserAchievementTable by this row's oid.
 * When checkRelationshipFieldChanges is on, each edit to that list is recorded as a changed
 * relationship field. A Parcelable creator rebuilds Achievement objects from a parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseAchievement extends BaseTableObject {

	/**
	 * The superclass table cast once, so column fields are read without a cast at each access.
	 */
	private BaseAchievementTable thisTable;
	/**
	 * Count cached by the first getUserAchievementsCount call; nothing here resets it, so later
	 * list edits leave it unchanged.
	 */
	private Integer countuserAchievements;
	

	public BaseAchievement() {
		// Binds to whichever AchievementTable was built last; before any exists, getCurrent
		// returns null.
		super(AchievementTable.getCurrent());
		this.thisTable = (BaseAchievementTable)table;
	}


	public Long getOid(){
		// Returns null when no key is set; otherwise unwraps the Long held by the key.
		MDFTableKey pk = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if (pk==null) return null;
		return pk.getValue();
	}

	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	
	public void setOid(Long oid){
		// A null oid clears the key instead of wrapping null.
		MDFTableKey pk = oid==null ? null : new MDFTableKey(oid,this.thisTable);
		valuesByColumn.put(thisTable.columnOid, pk);
	}
	

	public void setOidWithMDFTableKey(MDFTableKey oid) {
		valuesByColumn.put(thisTable.columnOid, oid);
	}
	

	public String getName(){
		return (String)valuesByColumn.get(thisTable.columnName);
	}
 
	public void setName(String name){
		valuesByColumn.put(thisTable.columnName, name);
	}	
	

	
	public String getIcon(){
		return (String)valuesByColumn.get(thisTable.columnIcon);
	}
	
	/**
	 * A stored local path wins over the icon URL. The URL is mapped to a file by MDFFileManager
	 * only when no path is set, and null is returned when neither is present.
	 */
	public File getIconLocalFile() {
		File localFile = null;
		if(getIconLocalPath()!=null) {
			localFile = new File(getIconLocalPath());
		} else if(getIcon()!=null) {
			localFile = MDFFileManager.getInstance().getFileForMDFUrl(getIcon());
		}
		return localFile;
	}
 
	public void setIconLocalPath(String imagePath){
		valuesByColumn.put(thisTable.columnIconLocalPath, imagePath);
	}
	
	public String getIconLocalPath() {
		return (String)valuesByColumn.get(thisTable.columnIconLocalPath);
	}

	public void setIcon(String icon){
		valuesByColumn.put(thisTable.columnIcon, icon);
	}	
	

	
	public String getText(){
		return (String)valuesByColumn.get(thisTable.columnText);
	}
 
	public void setText(String text){
		valuesByColumn.put(thisTable.columnText, text);
	}	
	

	
	public Integer getLevel(){
		return (Integer)valuesByColumn.get(thisTable.columnLevel);
	}
 
	public void setLevel(Integer level){
		valuesByColumn.put(thisTable.columnLevel, level);
	}	
	

	
	public Boolean getUserAchievement(){
		return (Boolean)valuesByColumn.get(thisTable.columnUserAchievement);
	}
 
	public void setUserAchievement(Boolean userAchievement){
		valuesByColumn.put(thisTable.columnUserAchievement, userAchievement);
	}	
	

	
	public String getStatus(){
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}
 
	public void setStatus(String status){
		valuesByColumn.put(thisTable.columnStatus, status);
	}	
	

	
	public Long getUseralta(){
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}
 
	public void setUseralta(Long useralta){
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}	
	

	
	public Long getUsermod(){
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}
 
	public void setUsermod(Long usermod){
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}	
	

	
	public Long getUserbaja(){
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}
 
	public void setUserbaja(Long userbaja){
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}	
	

	
	public Integer getFechaalta(){
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}
 
	public void setFechaalta(Integer fechaalta){
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}	
	

	
	public Integer getFechamod(){
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}
 
	public void setFechamod(Integer fechamod){
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}	
	

	
	public Integer getFechabaja(){
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}
 
	public void setFechabaja(Integer fechabaja){
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}	
	

	
	public Integer getSinVersion(){
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}
 
	public void setSinVersion(Integer sinVersion){
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}	
	

	

	public void setUserAchievements(ArrayList<UserAchievement> userAchievements) {
		// The change is recorded before the list is stored, and only while tracking is on.
		if (checkRelationshipFieldChanges) addChangedRelationshipField("userAchievements", userAchievements);
		setValue(thisTable.userAchievementsRelationship, userAchievements);
	}
	public void addUserAchievement(UserAchievement userAchievement) {
		// Reads only the cached list and never queries the database; if nothing is cached, a new
		// list holding just this item is stored.
		ArrayList<UserAchievement> userAchievements = (ArrayList<UserAchievement>)getValueAsArray(thisTable.userAchievementsRelationship);
		if (userAchievements==null) {
			userAchievements = new ArrayList<UserAchievement>();
			setValue(thisTable.userAchievementsRelationship, userAchievements);
		}
		userAchievements.add(userAchievement);
		if (checkRelationshipFieldChanges) addChangedRelationshipField("userAchievements", userAchievements);
	}
	public void removeUserAchievement(UserAchievement userAchievement) {
		ArrayList<UserAchievement> userAchievements = (ArrayList<UserAchievement>)getValueAsArray(thisTable.userAchievementsRelationship);
		if (userAchievements!=null) {
			// Nothing happens when no list is cached; removal matches by equals.
			userAchievements.remove(userAchievement);
			if (checkRelationshipFieldChanges) addChangedRelationshipField("userAchievements", userAchievements);
		}
	}
	public ArrayList<UserAchievement> getUserAchievements() {
		ArrayList<UserAchievement> userAchievements = (ArrayList<UserAchievement>)getValueAsArray(thisTable.userAchievementsRelationship);
		if (userAchievements==null) {
			// A saved row (oid set) loads from the database. An unsaved row gets an empty list
			// that is not stored, so each call builds a new one.
			if(getOid()!=null) {
				// Load from the database without marking the relationship as changed
				boolean oldCheckRelationshipFieldChanges = this.checkRelationshipFieldChanges;
				this.checkRelationshipFieldChanges = false;
				userAchievements = retrieveUserAchievements();
				setValue(thisTable.userAchievementsRelationship, userAchievements);
				// Tracking is restored to its earlier value rather than forced on.
				this.checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			} else {
				userAchievements = new ArrayList<UserAchievement>();
			}
		}
		return userAchievements;
	}

	public int getUserAchievementsCount() {
		// Counts UserAchievementTable rows whose achievement id equals this oid; this is a
		// database count that ignores the cached list.
		if(countuserAchievements==null) { 
			UserAchievementTable relTable = UserAchievementTable.getCurrent();
			Criteria crit = new Criteria(relTable);
			crit.addWhereEquals(relTable.columnAchievementId, getOid());
			countuserAchievements = relTable.countWithCriteria(crit);
		}
		return countuserAchievements;
	}
	/**
	 * Returns the cached list, or null when none is set, without loading.
	 */
	public ArrayList<UserAchievement> getUserAchievementsWithoutFetch() {
		return (ArrayList<UserAchievement>)getValueAsArray(thisTable.userAchievementsRelationship);
	}

	public ArrayList<UserAchievement> retrieveUserAchievements() {
		// Always queries by this oid, bypassing the cache and not updating it.
		return UserAchievementTable.getCurrent().findWithColumn(UserAchievementTable.getCurrent().columnAchievementId, getOid());
	}
	

	/**
	 * Same result as getUserAchievementsWithoutFetch.
	 */
	public ArrayList<UserAchievement> userAchievementsWithoutFetch() {
		return (ArrayList<UserAchievement>)getValueAsArray(thisTable.userAchievementsRelationship);
	}


    public static final Parcelable.Creator<Achievement> CREATOR = new Parcelable.Creator<Achievement>() {
        @Override
        public Achievement createFromParcel(Parcel in) {
            // The new object binds to the current AchievementTable before readFromParcel fills its
            // values.
            Achievement object = new Achievement();
            object.readFromParcel(in);
            return object;
        }

        @Override
        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };

	
}
