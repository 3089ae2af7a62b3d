/*
 * Holds one WorldDifficulty row in memory: each field lives in the inherited valuesByColumn map,
 * keyed by that table's DatabaseColumn descriptors. Both key columns are wrapped in MDFTableKey:
 * the primary key is bound to this table and world_id to the world table. World_id and a cached
 * World object under difficultyRelationship are kept in step. Changing the id clears the cache,
 * and getDifficulty reloads the World when the cache is empty or stale. CREATOR rebuilds instances
 * from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseWorldDifficulty extends BaseTableObject {

	/**
	 * A field initializer, so it runs after the super constructor and casts whatever this.table
	 * holds at that point.
	 */
	private BaseWorldDifficultyTable thisTable = (BaseWorldDifficultyTable) this.table;



	public BaseWorldDifficulty() {
		super(WorldDifficultyTable.getCurrent());

	}



	/**
	 * Unwraps the stored MDFTableKey; returns null when no key is stored.
	 */
	public Long getOid() {
		MDFTableKey key = (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
		return (key == null ? null : key.getValue());
	}



	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
	}



	/**
	 * A null value removes the key's value from the map; otherwise it is wrapped in a key bound to
	 * this row's table.
	 */
	public void setOid(Long value) {
		this.valuesByColumn.put(thisTable.columnOid, (value == null ? null : new MDFTableKey(value, this.thisTable)));
	}



	public void setOidWithMDFTableKey(MDFTableKey key) {
		this.valuesByColumn.put(thisTable.columnOid, key);
	}



	/**
	 * The getters cast the stored object directly. A value of another type under the same column
	 * throws ClassCastException here.
	 */
	public Integer getLevel() {
		return (Integer)this.valuesByColumn.get(thisTable.columnLevel);
	}



	public void setLevel(Integer value) {
		this.valuesByColumn.put(thisTable.columnLevel, value);
	}



	public Long getCompletionTime() {
		return (Long)this.valuesByColumn.get(thisTable.columnCompletionTime);
	}



	public void setCompletionTime(Long value) {
		this.valuesByColumn.put(thisTable.columnCompletionTime, value);
	}



	public Long getPoints() {
		return (Long)this.valuesByColumn.get(thisTable.columnPoints);
	}



	public void setPoints(Long value) {
		this.valuesByColumn.put(thisTable.columnPoints, value);
	}



	/**
	 * With no stored key, falls back to the oid of any cached World. So a difficulty linked only
	 * through setValue still reports its world id.
	 */
	public Long getWorldId() {
		MDFTableKey key = (MDFTableKey) this.valuesByColumn.get(thisTable.columnWorldId);
		if(key == null) {
			World ref = (World) this.getValue(thisTable.difficultyRelationship);
			if(ref == null) return null;
			else return ref.getOid();
		}
		else return key.getValue();
	}



	public MDFTableKey getWorldIdAsMDFTableKey() {
		return (MDFTableKey) this.valuesByColumn.get(thisTable.columnWorldId);
	}



	/**
	 * Clears the cached World so that the next getDifficulty call reloads it for the new id.
	 */
	public void setWorldId(Long value) {
		this.valuesByColumn.put(thisTable.columnWorldId, (value == null ? null : new MDFTableKey(value, WorldTable.getCurrent())));
		this.setValue(thisTable.difficultyRelationship, null);
	}



	public void setWorldIdWithMDFTableKey(MDFTableKey key) {
		this.valuesByColumn.put(thisTable.columnWorldId, key);
		this.setValue(thisTable.difficultyRelationship, null);
	}



	public String getStatus() {
		return (String)this.valuesByColumn.get(thisTable.columnStatus);
	}



	public void setStatus(String value) {
		this.valuesByColumn.put(thisTable.columnStatus, value);
	}



	public Long getUseralta() {
		return (Long)this.valuesByColumn.get(thisTable.columnUseralta);
	}



	public void setUseralta(Long value) {
		this.valuesByColumn.put(thisTable.columnUseralta, value);
	}



	public Long getUsermod() {
		return (Long)this.valuesByColumn.get(thisTable.columnUsermod);
	}



	public void setUsermod(Long value) {
		this.valuesByColumn.put(thisTable.columnUsermod, value);
	}



	public Long getUserbaja() {
		return (Long)this.valuesByColumn.get(thisTable.columnUserbaja);
	}



	public void setUserbaja(Long value) {
		this.valuesByColumn.put(thisTable.columnUserbaja, value);
	}



	public Integer getFechaalta() {
		return (Integer)this.valuesByColumn.get(thisTable.columnFechaalta);
	}



	public void setFechaalta(Integer value) {
		this.valuesByColumn.put(thisTable.columnFechaalta, value);
	}



	public Integer getFechamod() {
		return (Integer)this.valuesByColumn.get(thisTable.columnFechamod);
	}



	public void setFechamod(Integer value) {
		this.valuesByColumn.put(thisTable.columnFechamod, value);
	}



	public Integer getFechabaja() {
		return (Integer)this.valuesByColumn.get(thisTable.columnFechabaja);
	}



	public void setFechabaja(Integer value) {
		this.valuesByColumn.put(thisTable.columnFechabaja, value);
	}



	public Integer getSinVersion() {
		return (Integer)this.valuesByColumn.get(thisTable.columnSinVersion);
	}



	public void setSinVersion(Integer value) {
		this.valuesByColumn.put(thisTable.columnSinVersion, value);
	}



	/**
	 * The order matters: setWorldId clears the relationship cache, so the World must be stored
	 * after it, or the cache would be left empty.
	 */
	public void setDifficulty(World value) {
		if(value == null) this.setWorldId(null);
		else this.setWorldId(value.getOid());

		if(this.checkRelationshipFieldChanges)
			this.addChangedRelationshipField("difficulty", value);

		this.setValue(thisTable.difficultyRelationship, value);
	}



	/**
	 * Example: cached World oid 7 but world_id 9. The cache is dropped and findOneByPk(9) is
	 * called. If the ids match, the cached World is returned with no query.
	 */
	public World getDifficulty() {

		// first, check foreign key and return value in cache if exists
		World ref = (World) this.getValue(thisTable.difficultyRelationship);
		Long foreignKey = getWorldId();

		if(ref != null) {
			if(ref.getOid() == null ? foreignKey == null : ref.getOid().equals(foreignKey))
				return ref;
			else
				// clean loaded object --> invalid
				ref = null;
				this.setValue(thisTable.difficultyRelationship, null);
		}

		if(foreignKey == null)
			return null;

		// A missing row gives null, which is cached as well; the next call queries again, since a
		// null cache is treated as empty.
		ref = (World)WorldTable.getCurrent().findOneByPk(foreignKey);
		this.setValue(thisTable.difficultyRelationship, ref);

		return ref;
	}



	/**
	 * Returns only what is cached, with no id check and no query; it can be null even when
	 * world_id is set.
	 */
	public World getDifficultyWithoutFetch() {
		return (World)this.getValue(thisTable.difficultyRelationship);
	}



	/**
	 * Creates an empty WorldDifficulty and lets the inherited readFromParcel restore its values.
	 */
	public static final Parcelable.Creator<WorldDifficulty> CREATOR = new Parcelable.Creator<WorldDifficulty>() {
		public WorldDifficulty createFromParcel(Parcel in) {
			WorldDifficulty difficulty = new WorldDifficulty();
			difficulty.readFromParcel(in);
			return difficulty;
		}

		@Override
		public WorldDifficulty[] newArray(int size) {
			return new WorldDifficulty[size];
		}
	};


}
