/*
 * Holds one world profile customization row as column values in the inherited valuesByColumn map,
 * with a typed getter and setter per column, and links the row to a World whose primary key is
 * stored in the oid column as an MDFTableKey bound to WorldTable. The oid key and the World cached
 * in worldRelationship are kept in step: setting the key clears the cache, setWorld sets the key
 * first and then caches, and getWorld reloads through WorldTable when the cached World's oid no
 * longer matches. The CREATOR rebuilds instances of the concrete WorldProfileCustomization
 * subclass from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 *  Entity class that models world profile customization rows.
 *  <p>
 *  This class is not intended to be used directly, but to be subclassed.
 */
public abstract class BaseWorldProfileCustomization extends BaseTableObject {

    /**
     *  Provides a reference to the table who created this object.
     */
    private BaseWorldProfileCustomizationTable thisTable = (BaseWorldProfileCustomizationTable)table;

    /**
     * Passes the current WorldProfileCustomizationTable to the base; the thisTable field
     * initializer runs only after this super call returns, so its cast reads table as the
     * superclass constructor left it.
     */
    public BaseWorldProfileCustomization() {
        super(WorldProfileCustomizationTable.getCurrent());
    }

	/**
	 * Returns the stored key's value, and when the oid column holds no key falls back to the oid
	 * of a World cached in worldRelationship; for example after setWorld with a World whose oid
	 * was still null, this reports that World's oid once it gets one. Null when neither exists.
	 */
	public Long getOid() {
		MDFTableKey mdfKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);

		if (mdfKey != null) {
			return mdfKey.getValue();
		} else {
			World myWorld = (World)getValue(thisTable.worldRelationship);

			if (myWorld != null) {
				return myWorld.getOid();
			} else {
				return null;
			}

		}
	}

	/**
	 * Raw key without the World fallback, so this can be null while getOid is not.
	 */
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * A non-null id is wrapped in a key bound to WorldTable, making oid a reference to a World
	 * row; null stores an absent key.
	 */
	public void setOid(Long newValue) {
		if (newValue == null) {
			valuesByColumn.put(thisTable.columnOid, null);
		} else {
			valuesByColumn.put(thisTable.columnOid, new MDFTableKey(newValue, WorldTable.getCurrent()));
		}
		// Dropping the cached World forces the next getWorld to query by the new id; setWorld
		// relies on this happening before it caches its own argument.
		this.setValue(thisTable.worldRelationship, null);
	}

	/**
	 * Stores the key as given, with whatever table it carries, and clears the cached World just as
	 * setOid does.
	 */
	public void setOidWithMDFTableKey(MDFTableKey newValue) {
		valuesByColumn.put(thisTable.columnOid, newValue);
		this.setValue(thisTable.worldRelationship, null);
	}

	/**
	 * worldId is a plain Integer column, separate from oid and from the World relationship;
	 * setting it leaves the cache untouched.
	 */
	public Integer getWorldId() {
		return (Integer)valuesByColumn.get(thisTable.columnWorldId);
	}

	public void setWorldId(Integer newValue) {
		valuesByColumn.put(thisTable.columnWorldId, newValue);
	}

	public Boolean getShowOpponentProfile() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowOpponentProfile);
	}

	public void setShowOpponentProfile(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowOpponentProfile, newValue);
	}

	public Boolean getShowOpponentEmail() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowOpponentEmail);
	}

	public void setShowOpponentEmail(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowOpponentEmail, newValue);
	}

	public Boolean getShowOpponentName() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowOpponentName);
	}

	public void setShowOpponentName(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowOpponentName, newValue);
	}

	public Boolean getShowOpponentPhone() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowOpponentPhone);
	}

	public void setShowOpponentPhone(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowOpponentPhone, newValue);
	}

	public Boolean getShowProfileSummary() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowProfileSummary);
	}

	public void setShowProfileSummary(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowProfileSummary, newValue);
	}

	public Boolean getShowProfileGroups() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowProfileGroups);
	}

	public void setShowProfileGroups(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowProfileGroups, newValue);
	}

	public Boolean getShowProfileKnowledge() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowProfileKnowledge);
	}

	public void setShowProfileKnowledge(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowProfileKnowledge, newValue);
	}

	public Boolean getShowProfileLevel() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowProfileLevel);
	}

	public void setShowProfileLevel(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowProfileLevel, newValue);
	}

	public Boolean getShowProfileChallenges() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowProfileChallenges);
	}

	public void setShowProfileChallenges(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowProfileChallenges, newValue);
	}

	public Boolean getShowProfileRankings() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowProfileRankings);
	}

	public void setShowProfileRankings(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowProfileRankings, newValue);
	}

	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String newValue) {
		valuesByColumn.put(thisTable.columnStatus, newValue);
	}

	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long newValue) {
		valuesByColumn.put(thisTable.columnUseralta, newValue);
	}

	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long newValue) {
		valuesByColumn.put(thisTable.columnUsermod, newValue);
	}

	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long newValue) {
		valuesByColumn.put(thisTable.columnUserbaja, newValue);
	}

	/**
	 * The fecha columns hold Integer values and the user columns Long values; each getter casts,
	 * so a column must hold the type its setter takes, and an unset column returns null.
	 */
	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer newValue) {
		valuesByColumn.put(thisTable.columnFechaalta, newValue);
	}

	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer newValue) {
		valuesByColumn.put(thisTable.columnFechamod, newValue);
	}

	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer newValue) {
		valuesByColumn.put(thisTable.columnFechabaja, newValue);
	}

	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer newValue) {
		valuesByColumn.put(thisTable.columnSinVersion, newValue);
	}


	/**
	 *  Sets the World object related to this entity.
	 *
	 *  @param  newValue the related World, or null
	 */
    public void setWorld(World newValue) {
        // Derives the oid from the given World, which also clears the cached relationship; a null
        // World clears the oid.
        if (newValue == null) {
            this.setOid(null);
        } else {
            this.setOid(newValue.getOid());
        }

        // The change is recorded under the name "world" only while the inherited
        // checkRelationshipFieldChanges flag is set.
        if (this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("world", newValue);
        }
        // Caching comes last because setOid has just cleared the relationship; getWorld then
        // returns this same object while its oid matches.
        setValue(thisTable.worldRelationship, newValue);
    }

	/**
	 *  Returns the World object related to this entity, doing a lazy-loading query.
	 *  <p>
     *  Uses Oid to find the object in the database.
	 *  <p>
	 *  Related field: oid
	 *
     *  @return the related World object, null if no row matched.
	 */
    public World getWorld() {
        World currentValue = (World)getValue(thisTable.worldRelationship);
        // getOid may itself fall back to the cached World, so a cached World with an empty oid
        // column always passes the match below.
        Long sourceValue = getOid();

        /* Checks if the value currently present in the object matches the
         * one in the database field.
         */
        if (currentValue != null) {
            // Null-safe comparison in which two nulls match; a cached World with oid 7 against an
            // oid column holding 9 fails, the cache is cleared and World 9 is queried.
            if (currentValue.getOid() == null ? sourceValue == null : currentValue.getOid().equals(sourceValue)) {
                return currentValue;
            } else {
                setValue(thisTable.worldRelationship, null);
            }
        }

        /* If the object wasn't present or didn't match, it executes the
         * query using the source value.
         */
        if (sourceValue != null) {
            // The looked-up result is cached even when null, and a null cache counts as absent, so
            // a missing row is queried again on every call.
            World newValue = (World)WorldTable.getCurrent().findOneByPk(sourceValue);
            setValue(thisTable.worldRelationship, newValue);
            return newValue;
        } else {
            return null;
        }
    }

	/**
	 *  Returns the World object related to this entity <b>without querying the database</b>.
	 *
     *  @return the related World object, <code>null</code> if it wasn't loaded.
	 */
    public World getWorldWithoutFetch() {
        return (World)getValue(thisTable.worldRelationship);
    }

    /**
     * Each parcel yields a fresh subclass instance bound to the current table, filled by the
     * inherited readFromParcel.
     */
    public static final Parcelable.Creator<WorldProfileCustomization> CREATOR = new Parcelable.Creator<WorldProfileCustomization>() {
        public WorldProfileCustomization createFromParcel(Parcel in) {
            WorldProfileCustomization row = new WorldProfileCustomization();

            row.readFromParcel(in);
            return row;
        }

        // Returns an array of the subclass type whose elements all start null, as
        // Parcelable.Creator requires.
        public WorldProfileCustomization[] newArray (int size) {
            return new WorldProfileCustomization[size];
        }
    };
}
