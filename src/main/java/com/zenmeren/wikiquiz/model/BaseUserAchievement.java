/*
 * Holds one user-achievement row as values keyed by the UserAchievement table's columns in
 * valuesByColumn, with typed getters and setters over that map. Foreign keys to users and
 * achievements are stored as MDFTableKey values, and the related User or Achievement objects are
 * cached separately through getValue and setValue on the table's relationships. Setting an id
 * clears the cached object, while setting an object writes its oid and then caches it. The object
 * getters reload by primary key when the cache is empty or disagrees with the id, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

public abstract class BaseUserAchievement extends BaseTableObject {

	/**
	 * The same table as the inherited table field, held under the BaseUserAchievementTable type so
	 * column and relationship fields are reached without casting.
	 */
	private BaseUserAchievementTable thisTable;

	public BaseUserAchievement() {
		super(UserAchievementTable.getCurrent());
		thisTable = (BaseUserAchievementTable)table;
	}

	/**
	 * Unwraps the stored MDFTableKey; an absent or null entry gives null.
	 */
	public Long getOid() {
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if (key == null) {
			return null;
		} else {
			return key.getValue();
		}
	}

	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * A null operand stores null under the column rather than removing the entry; otherwise the
	 * key is tied to this table.
	 */
	public void setOid(Long operand) {
		valuesByColumn.put(thisTable.columnOid, operand==null?null:new MDFTableKey(operand, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey operand) {
		valuesByColumn.put(thisTable.columnOid, operand);
	}

	public Date getDatetime() {
		return (Date)valuesByColumn.get(thisTable.columnDatetime);
	}

	public void setDatetime(Date operand) {
		valuesByColumn.put(thisTable.columnDatetime, operand);
	}

	/**
	 * Prefers the stored key and falls back to a cached User's oid only when the key is missing,
	 * so a user set through the cache still reports an id.
	 */
	public Long getUserId() {
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnUserId);
		if (key == null) {
			User object = (User)getValue(thisTable.userRelationship);
			if (object != null) {
				return object.getOid();
			} else {
				return null;
			}
		} else {
			return key.getValue();
		}
	}

	public MDFTableKey getUserIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnUserId);
	}

	/**
	 * The key is tied to UserTable, and the cached User is cleared so that a later getUser()
	 * reloads for the new id instead of returning the old object.
	 */
	public void setUserId(Long operand) {
		valuesByColumn.put(thisTable.columnUserId, operand==null?null:new MDFTableKey(operand, UserTable.getCurrent()));
		setValue(thisTable.userRelationship, null);
	}

	public void setUserIdWithMDFTableKey(MDFTableKey operand) {
		valuesByColumn.put(thisTable.columnUserId, operand);
		setValue(thisTable.userRelationship, null);
	}

	public Long getAchievementId() {
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnAchievementId);
		if (key == null) {
			Achievement object = (Achievement)getValue(thisTable.achievementRelationship);
			if (object != null) {
				return object.getOid();
			} else {
				return null;
			}
		} else {
			return key.getValue();
		}
	}

	public MDFTableKey getAchievementIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnAchievementId);
	}

	/**
	 * Same as setUserId, with the key tied to AchievementTable and the achievement cache cleared.
	 */
	public void setAchievementId(Long operand) {
		valuesByColumn.put(thisTable.columnAchievementId, operand==null?null:new MDFTableKey(operand, AchievementTable.getCurrent()));
		setValue(thisTable.achievementRelationship, null);
	}

	public void setAchievementIdWithMDFTableKey(MDFTableKey operand) {
		valuesByColumn.put(thisTable.columnAchievementId, operand);
		setValue(thisTable.achievementRelationship, null);
	}

	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String operand) {
		valuesByColumn.put(thisTable.columnStatus, operand);
	}

	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long operand) {
		valuesByColumn.put(thisTable.columnUseralta, operand);
	}

	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long operand) {
		valuesByColumn.put(thisTable.columnUsermod, operand);
	}

	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long operand) {
		valuesByColumn.put(thisTable.columnUserbaja, operand);
	}

	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer operand) {
		valuesByColumn.put(thisTable.columnFechaalta, operand);
	}

	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer operand) {
		valuesByColumn.put(thisTable.columnFechamod, operand);
	}

	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer operand) {
		valuesByColumn.put(thisTable.columnFechabaja, operand);
	}

	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer operand) {
		valuesByColumn.put(thisTable.columnSinVersion, operand);
	}

	/**
	 * Order matters: setUserId clears the relationship cache, so the object is cached only after
	 * the id is written, or the cache would be wiped. A null operand clears both the id and the
	 * cache, and when checkRelationshipFieldChanges is on the change is also recorded under
	 * "user".
	 */
	public void setUser(User operand) {
		if (operand == null) {
			setUserId(null);
		} else {
			setUserId(operand.getOid());
		}
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("user", operand);
		}
		setValue(thisTable.userRelationship, operand);
	}

	public User getUser() {
		// Check if valueMap is already set and return it. If the id value is different to the foreign key then set valueMap to null
		User result = (User)getValue(thisTable.userRelationship);
		Long oid = getUserId();
		if (result != null) {
			// A cached User whose oid is null matches a null id.
			if (oid == null ? result.getOid() == null : oid.equals(result.getOid())) {
				return result;
			} else {
				// Theoretically this shouldn't happen, but if for some reason the user set the valueMap and then the foreign key field, this will unset it
				setValue(thisTable.userRelationship, null);
			}
		}
		// On a cache miss or mismatch, it loads by primary key and caches whatever findOneByPk
		// returns, null included. Example: a stored key of 7 with a cached User of oid 5 clears
		// the cache, then loads and caches the User with oid 7.
		if (oid != null) {
			result = (User)UserTable.getCurrent().findOneByPk(oid);
			setValue(thisTable.userRelationship, result);
			return result;
		}
		return null;
	}

	/**
	 * Returns only the cached object and never queries, so it can be null even when an id is set.
	 */
	public User getUserWithoutFetch() {
		return (User)getValue(thisTable.userRelationship);
	}
	/**
	 * Mirrors setUser for the achievement relationship and records changes under "achievement".
	 */
	public void setAchievement(Achievement operand) {
		if (operand == null) {
			setAchievementId(null);
		} else {
			setAchievementId(operand.getOid());
		}
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("achievement", operand);
		}
		setValue(thisTable.achievementRelationship, operand);
	}

	public Achievement getAchievement() {
		// Check if valueMap is already set and return it. If the id value is different to the foreign key then set valueMap to null
		Achievement result = (Achievement)getValue(thisTable.achievementRelationship);
		Long oid = getAchievementId();
		if (result != null) {
			// A cached Achievement with a null oid matches a null id.
			if (oid == null ? result.getOid() == null : oid.equals(result.getOid())) {
				return result;
			} else {
				// Theoretically this shouldn't happen, but if for some reason the user set the valueMap and then the foreign key field, this will unset it
				setValue(thisTable.achievementRelationship, null);
			}
		}
		// Same reload-and-cache step as getUser, through AchievementTable.
		if (oid != null) {
			result = (Achievement)AchievementTable.getCurrent().findOneByPk(oid);
			setValue(thisTable.achievementRelationship, result);
			return result;
		}
		return null;
	}

	public Achievement getAchievementWithoutFetch() {
		return (Achievement)getValue(thisTable.achievementRelationship);
	}

	/**
	 * Builds through the no-arg constructor, which binds the instance to the current table, then
	 * lets readFromParcel fill its values.
	 */
	public static final Parcelable.Creator<UserAchievement> CREATOR = new Parcelable.Creator<UserAchievement>() {
		@Override
		public UserAchievement createFromParcel(Parcel source) {
			UserAchievement instance = new UserAchievement();
			instance.readFromParcel(source);
			return instance;
		}

        @Override
        public UserAchievement[] newArray(int size) {
            return new UserAchievement[size];
        }
	};

}
