/*
 * Holds one Wildcard row as a map from the columns of its table to values, with typed getters and
 * setters over that map and a link to a User. The user link is kept two ways: a foreign key under
 * the user-id column, and a cached User object under wildcardRelationship. Writing the key clears
 * the cached object so it cannot go stale. getWildcard checks the cache against the key and
 * reloads by primary key when they differ. CREATOR lets Android rebuild instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Base class for Wildcard.
 *
 */
public abstract class BaseWildcard extends BaseTableObject
{
	/**
	 * The table the inherited constructor bound to, narrowed to BaseWildcardTable so the column
	 * and relationship fields can be read without casting on each access.
	 */
	private BaseWildcardTable thisTable;

	/**
	 * Rebuilds a Wildcard through its no-argument constructor, so it is bound to
	 * WildcardTable.getCurrent(), then fills its values from the parcel.
	 */
	public static final Parcelable.Creator<Wildcard> CREATOR = new Parcelable.Creator<Wildcard>()
	{
		public Wildcard createFromParcel(Parcel in)
		{
			Wildcard result = new Wildcard();
			result.readFromParcel(in);
			return result;
		}
		
		public Wildcard[] newArray(int size)
		{
			return new Wildcard[size];
		}
	}; 
	
	public BaseWildcard()
	{
		super(WildcardTable.getCurrent());
		// The cast relies on the table returned by WildcardTable.getCurrent() being a
		// BaseWildcardTable.
		thisTable = (BaseWildcardTable) table;

	}

	public Long getOid()
	{
		// The primary key is stored wrapped in an MDFTableKey; when none is stored, the result is
		// null rather than an exception.
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		if (key == null)
			return null;
		return key.getValue();
	}

	public MDFTableKey getOidAsMDFTableKey()
	{
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long value)
	{
		// A null value stores null instead of a key; otherwise the Long is wrapped together with
		// this row's own table.
		valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey key)
	{
		valuesByColumn.put(thisTable.columnOid, key);
	}

	public Long getUserId()
	{
		// When no key is stored, the id falls back to the cached User's oid, so a row linked only
		// by object still reports that user's id.
		MDFTableKey fk = (MDFTableKey) valuesByColumn.get(thisTable.columnUserId);
		if (fk == null)
		{
			User thisObject = (User) getValue(thisTable.wildcardRelationship);
			if(thisObject != null)
				return thisObject.getOid();
			else
				return null;
		}
		else
		{
			return fk.getValue();
		}
	}

	public MDFTableKey getUserIdAsMDFTableKey()
	{
		return (MDFTableKey) valuesByColumn.get(thisTable.columnUserId);
	}

	public void setUserId(Long value)
	{
		// The key is tied to UserTable rather than this table, because it points at a user row.
		valuesByColumn.put(thisTable.columnUserId, value == null ? null : new MDFTableKey(value, UserTable.getCurrent()));
		// Dropping the cached User forces getWildcard to load the user again by the new key
		// instead of returning an object for the old id.
		setValue(thisTable.wildcardRelationship, null);
	}

	public void setUserIdWithMDFTableKey(MDFTableKey key)
	{
		valuesByColumn.put(thisTable.columnUserId, key);
		setValue(thisTable.wildcardRelationship, null);
	}

	public String getWildcardKeyname()
	{
		return (String) valuesByColumn.get(thisTable.columnWildcardKeyname);
	}

	public void setWildcardKeyname(String value)
	{
		valuesByColumn.put(thisTable.columnWildcardKeyname, value);
	}

	public Integer getAvailable()
	{
		return (Integer) valuesByColumn.get(thisTable.columnAvailable);
	}

	public void setAvailable(Integer value)
	{
		valuesByColumn.put(thisTable.columnAvailable, value);
	}

	public String getStatus()
	{
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String value)
	{
		valuesByColumn.put(thisTable.columnStatus, value);
	}

	public Long getUseralta()
	{
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long value)
	{
		valuesByColumn.put(thisTable.columnUseralta, value);
	}

	public Long getUsermod()
	{
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long value)
	{
		valuesByColumn.put(thisTable.columnUsermod, value);
	}

	public Long getUserbaja()
	{
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long value)
	{
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}

	public Integer getFechaalta()
	{
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer value)
	{
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}

	public Integer getFechamod()
	{
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer value)
	{
		valuesByColumn.put(thisTable.columnFechamod, value);
	}

	public Integer getFechabaja()
	{
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer value)
	{
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}

	public Integer getSinVersion()
	{
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer value)
	{
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}

	public void setWildcard(User thisObject)
	{
		if(thisObject == null)
			setUserId(null);
		else
			setUserId(thisObject.getOid());
		// Records the change only when change tracking is on; the User object passed in, possibly
		// null, is what gets logged.
		if(checkRelationshipFieldChanges)
		{
			addChangedRelationshipField("wildcard", thisObject);
		}
		// Must come after setUserId, which clears the cache; in reverse order the object would be
		// wiped right after being stored.
		setValue(thisTable.wildcardRelationship, thisObject);
	}

	public User getWildcard()
	{
		User thisObject = (User) getValue(thisTable.wildcardRelationship);
		Long userId = getUserId();
		if(thisObject != null)
		{
			// The cache is trusted only if its oid still equals the stored id. For example, a
			// cached User with oid 7 against a key of 5 is discarded and user 5 is looked up.
			if(thisObject.getOid() == null ? userId == null : thisObject.getOid().equals(userId))
			{
				return thisObject;
			}
			else
			{
				setValue(thisTable.wildcardRelationship, null);
			}
		}

		if(userId != null)
		{
			// The lookup result is cached even when it is null, and then returned.
			thisObject = (User) UserTable.getCurrent().findOneByPk(userId);
			setValue(thisTable.wildcardRelationship, thisObject);
			return thisObject;
		}
		else
		{
			return null;
		}
	}

	public User getWildcardWithoutFetch()
	{
		// Returns only the cached object, with no lookup, so it can be null even while a user id
		// is stored.
		User thisObject = (User) getValue(thisTable.wildcardRelationship);
		return thisObject;
	}

}
