/*
 * Holds one world_locale row as an object whose column values live in the inherited valuesByColumn
 * map, keyed by the DatabaseColumn fields of the table passed to the constructor. Primary and
 * foreign keys are wrapped in MDFTableKey objects, and the many-to-one link to a World is cached
 * beside the world_id value through getValue and setValue. Every world_id setter clears that
 * cached World, getLocale drops a cached World whose oid no longer matches and reloads it by
 * primary key, and setLocale writes the key before caching the object. CREATOR rebuilds a
 * WorldLocale from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseWorldLocale extends BaseTableObject {
	private BaseWorldLocaleTable thisTable;
	
	public BaseWorldLocale() {
		// The cast below holds only if the table handed to super is a BaseWorldLocaleTable;
		// thisTable then gives typed access to its column and relationship fields.
		super(WorldLocaleTable.getCurrent());
		
		thisTable = (BaseWorldLocaleTable)table;
	}
	
	public Long getOid() {
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		
		// A missing or null entry yields null rather than a key, so unsaved objects report no oid.
		if(key == null) {
			return null;
		} else {
			return key.getValue();
		}
	}
	
	/** This method returns the MDFTableKey object for the primary key of the object. */
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	
	public void setOid(Long oid) {
		MDFTableKey key;
		
		if(oid == null) {
			key = null; 
		} else {
			// The key is bound to this object's own table, unlike setWorldId, which binds to
			// WorldTable; a null oid stores a null entry instead of removing it.
			key = new MDFTableKey(oid, thisTable);
		}
		
		valuesByColumn.put(thisTable.columnOid, key);
	}
	
	/** This method sets the MDFTableKey object for the primary key. */
	public void setOidWithMDFTableKey(MDFTableKey mdfTableKey) {
		valuesByColumn.put(thisTable.columnOid, mdfTableKey);
	}
	
	public String getKeyName() {
		return (String)valuesByColumn.get(thisTable.columnKeyName);
	}
	
	public void setKeyName(String keyName) {
		valuesByColumn.put(thisTable.columnKeyName, keyName);
	}
	
	public Long getWorldId() {
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnWorldId);
		
		// With no stored key, the id comes from the cached World, so a World set through setLocale
		// before it had an oid reports its oid once assigned: with oid 7 this returns 7 although
		// the column entry is still null.
		if(key == null) {
			World relationshipObject = (World)getValue(thisTable.localeRelationship);
			Long relatedKey;
			
			if(relationshipObject != null) {
				relatedKey = relationshipObject.getOid();
			} else {
				relatedKey = null;
			}
			
			return relatedKey;
		} else {
			return key.getValue();
		}
	}
	
	/** This method returns the MDFTableKey object for the foreign key whose primary key is related in a relationship. */
	public MDFTableKey getWorldIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnWorldId);
	}
	
	public void setWorldId(Long worldId) {
		MDFTableKey key;
		
		if(worldId == null) {
			key = null;
		} else {
			key = new MDFTableKey(worldId, WorldTable.getCurrent());
		}
		
		valuesByColumn.put(thisTable.columnWorldId, key);
		// Clearing the cached World makes the next getLocale load the row for the new id instead
		// of returning an object for the old one.
		setValue(thisTable.localeRelationship, null);
	}
	
	/**
	 * This method sets the MDFTableKey object for the foreign key whose primary key is related in a relationship.
	 * It also clears the related objects in the relationship
	 */
	public void setWorldIdWithMDFTableKey(MDFTableKey mdfTableKey) {
		valuesByColumn.put(thisTable.columnWorldId, mdfTableKey);
		setValue(thisTable.localeRelationship, null);
	}

	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}
	
	public void setStatus(String status) {
		valuesByColumn.put(thisTable.columnStatus, status);
	}

	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}
	
	public void setUseralta(Long useralta) {
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}

	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}
	
	public void setUsermod(Long usermod) {
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}

	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}
	
	public void setUserbaja(Long userbaja) {
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}

	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}
	
	public void setFechaalta(Integer fechaalta) {
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}

	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}
	
	public void setFechamod(Integer fechamod) {
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}

	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}
	
	public void setFechabaja(Integer fechabaja) {
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}

	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}
	
	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}

	public void setLocale(World locale) {
		if(locale == null) {
			// setWorldId clears the cached relationship, so it has to run before the setValue
			// below; the reverse order would drop the World just passed in.
			setWorldId(null);
		} else {
			setWorldId(locale.getOid());
		}
		
		// The change is recorded only while checkRelationshipFieldChanges is set, and the World
		// passed may be null.
		if(checkRelationshipFieldChanges) {
			addChangedRelationshipField("locale", locale);
		}
		
		setValue(thisTable.localeRelationship, locale);
	}
	
	public World getLocale() {
		World relatedObject = (World)getValue(thisTable.localeRelationship);
		Long relatedKey = getWorldId();
		
		if(relatedObject != null) {
			Long relationshipKey = relatedObject.getOid();
			
			// A cached World whose oid differs from world_id is stale and is dropped. A cached
			// World with a null oid matches a null world_id.
			if(relationshipKey == null ? relatedKey == null : relationshipKey.equals(relatedKey)) {
				return relatedObject;
			} else {
				// The relationship has changed, so clear it!
				setValue(thisTable.localeRelationship, null);
			}
		}
		
		// A lookup that finds no row caches and returns null, so later calls query again.
		if (relatedKey != null) {
			WorldTable relatedTable = WorldTable.getCurrent();
			relatedObject = (World)relatedTable.findOneByPk(relatedKey);
			
			setValue(thisTable.localeRelationship, relatedObject);
		} else {
			relatedObject = null;
		}
		
		return relatedObject; 
	}
	
	/**
	 * Reads only the cache with no database access, so it may return null or a World that no
	 * longer matches world_id.
	 */
	public World getLocaleWithoutFetch() {
		World relatedObject = (World)getValue(thisTable.localeRelationship);
		
		return relatedObject;
	}
	
	/**
	 * Parcel creator for WorldLocale: each instance starts empty through the no-argument
	 * constructor and is then filled by readFromParcel.
	 */
	public static final Parcelable.Creator<WorldLocale> CREATOR = new Parcelable.Creator<WorldLocale>() {
		@Override
		public WorldLocale createFromParcel(Parcel source) {
			WorldLocale object = new WorldLocale();
			object.readFromParcel(source);
			return object;
		}

		@Override
		public WorldLocale[] newArray(int size) {
			return new WorldLocale[size];
		}
	};
}
