/*
 * Holds one world tab row as column values in the inherited valuesByColumn map, with a typed
 * getter and setter per column, and links the tab to a World through the worldId column. The tab's
 * own oid is a key bound to its own table, while worldId holds a key bound to WorldTable. The
 * World cached in tabRelationship is cleared whenever worldId is set, setTab sets worldId before
 * caching, and getTab reloads the World when the cached one's oid no longer matches worldId. The
 * CREATOR rebuilds WorldTab instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 *  Entity class that models world tab rows.
 *  <p>
 *  This class is not intended to be used directly, but to be subclassed.
 */
public abstract class BaseWorldTab extends BaseTableObject {

    /**
     *  Provides a reference to the table who created this object.
     */
    private BaseWorldTabTable thisTable = (BaseWorldTabTable)table;

    /**
     * Passes the current WorldTabTable to the base; the thisTable field initializer runs after
     * this super call returns, so its cast reads table as the superclass constructor left it.
     */
    public BaseWorldTab() {
        super(WorldTabTable.getCurrent());
    }

	/**
	 * No fallback here, unlike getWorldId: with no key stored the oid is null.
	 */
	public Long getOid() {
		MDFTableKey mdfKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);

		if (mdfKey != null) {
			return mdfKey.getValue();
		} else {
			return null;
		}
	}

	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long newValue) {
		if (newValue == null) {
			valuesByColumn.put(thisTable.columnOid, null);
		} else {
			// The key is bound to this tab's own table, so oid identifies the row itself rather
			// than referring to another table.
			valuesByColumn.put(thisTable.columnOid, new MDFTableKey(newValue, thisTable));
		}
	}

	/**
	 * Stores the key as given; no cached object depends on oid, so nothing is cleared.
	 */
	public void setOidWithMDFTableKey(MDFTableKey newValue) {
		valuesByColumn.put(thisTable.columnOid, newValue);
	}

	public String getName() {
		return (String)valuesByColumn.get(thisTable.columnName);
	}

	public void setName(String newValue) {
		valuesByColumn.put(thisTable.columnName, newValue);
	}

	/**
	 * type and sort are plain Integer columns; the casting getters return null for unset columns.
	 */
	public Integer getType() {
		return (Integer)valuesByColumn.get(thisTable.columnType);
	}

	public void setType(Integer newValue) {
		valuesByColumn.put(thisTable.columnType, newValue);
	}

	public Boolean getVisible() {
		return (Boolean)valuesByColumn.get(thisTable.columnVisible);
	}

	public void setVisible(Boolean newValue) {
		valuesByColumn.put(thisTable.columnVisible, newValue);
	}

	public Boolean getVisibleInMenu() {
		return (Boolean)valuesByColumn.get(thisTable.columnVisibleInMenu);
	}

	public void setVisibleInMenu(Boolean newValue) {
		valuesByColumn.put(thisTable.columnVisibleInMenu, newValue);
	}

	public Boolean getShowsSubTitle() {
		return (Boolean)valuesByColumn.get(thisTable.columnShowsSubTitle);
	}

	public void setShowsSubTitle(Boolean newValue) {
		valuesByColumn.put(thisTable.columnShowsSubTitle, newValue);
	}

	public Integer getSort() {
		return (Integer)valuesByColumn.get(thisTable.columnSort);
	}

	public void setSort(Integer newValue) {
		valuesByColumn.put(thisTable.columnSort, newValue);
	}

	public Boolean getVisibleInApp() {
		return (Boolean)valuesByColumn.get(thisTable.columnVisibleInApp);
	}

	public void setVisibleInApp(Boolean newValue) {
		valuesByColumn.put(thisTable.columnVisibleInApp, newValue);
	}

	/**
	 * Returns the key's value, falling back to the oid of a World cached in tabRelationship when
	 * worldId holds no key; for example after setTab with a World whose oid was null, this reports
	 * that World's oid once it is assigned.
	 */
	public Long getWorldId() {
		MDFTableKey mdfKey = (MDFTableKey)valuesByColumn.get(thisTable.columnWorldId);

		if (mdfKey != null) {
			return mdfKey.getValue();
		} else {
			World myWorld = (World)getValue(thisTable.tabRelationship);

			if (myWorld != null) {
				return myWorld.getOid();
			} else {
				return null;
			}

		}
	}

	/**
	 * Raw key without the World fallback, so this can be null while getWorldId is not.
	 */
	public MDFTableKey getWorldIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnWorldId);
	}

	public void setWorldId(Long newValue) {
		if (newValue == null) {
			valuesByColumn.put(thisTable.columnWorldId, null);
		} else {
			// A non-null id is wrapped in a key bound to WorldTable, so worldId refers to a World
			// row; null stores an absent key.
			valuesByColumn.put(thisTable.columnWorldId, new MDFTableKey(newValue, WorldTable.getCurrent()));
		}
		// Clearing the cached World makes the next getTab query by the new id; setTab relies on
		// this running before it caches its argument.
		this.setValue(thisTable.tabRelationship, null);
	}

	/**
	 * Stores the key as given and clears the cached World just as setWorldId does.
	 */
	public void setWorldIdWithMDFTableKey(MDFTableKey newValue) {
		valuesByColumn.put(thisTable.columnWorldId, newValue);
		this.setValue(thisTable.tabRelationship, null);
	}

	/**
	 * folderTabId and worldTabId are plain Long values, not MDFTableKey references, and no cached
	 * object is tied to them.
	 */
	public Long getFolderTabId() {
		return (Long)valuesByColumn.get(thisTable.columnFolderTabId);
	}

	public void setFolderTabId(Long newValue) {
		valuesByColumn.put(thisTable.columnFolderTabId, newValue);
	}

	public Long getWorldTabId() {
		return (Long)valuesByColumn.get(thisTable.columnWorldTabId);
	}

	public void setWorldTabId(Long newValue) {
		valuesByColumn.put(thisTable.columnWorldTabId, newValue);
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
	 * The fecha columns hold Integer values and the user columns Long values; each getter casts to
	 * the type its setter takes.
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
    public void setTab(World newValue) {
        // Derives worldId from the given World, which also clears the cached relationship; a null
        // World clears worldId.
        if (newValue == null) {
            this.setWorldId(null);
        } else {
            this.setWorldId(newValue.getOid());
        }

        // The change is recorded under the name "tab" only while the inherited
        // checkRelationshipFieldChanges flag is set.
        if (this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("tab", newValue);
        }
        // Caching comes last because setWorldId has just cleared the relationship; getTab then
        // returns this same object while its oid matches.
        setValue(thisTable.tabRelationship, newValue);
    }

	/**
	 *  Returns the World object related to this entity, doing a lazy-loading query.
	 *  <p>
     *  Uses WorldId to find the object in the database.
	 *  <p>
	 *  Related field: worldId
	 *
     *  @return the related World object, null if no row matched.
	 */
    public World getTab() {
        World currentValue = (World)getValue(thisTable.tabRelationship);
        // getWorldId may fall back to the cached World, so a cached World with an empty worldId
        // column always passes the match below.
        Long sourceValue = getWorldId();

        /* Checks if the value currently present in the object matches the
         * one in the database field.
         */
        if (currentValue != null) {
            // Null-safe comparison in which two nulls match; a cached World with oid 3 against
            // worldId 4 fails, the cache is cleared and World 4 is queried.
            if (currentValue.getOid() == null ? sourceValue == null : currentValue.getOid().equals(sourceValue)) {
                return currentValue;
            } else {
                setValue(thisTable.tabRelationship, null);
            }
        }

        /* If the object wasn't present or didn't match, it executes the
         * query using the source value.
         */
        if (sourceValue != null) {
            // The looked-up result is cached even when null, and a null cache counts as absent, so
            // a missing row is queried again on every call.
            World newValue = (World)WorldTable.getCurrent().findOneByPk(sourceValue);
            setValue(thisTable.tabRelationship, newValue);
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
    public World getTabWithoutFetch() {
        return (World)getValue(thisTable.tabRelationship);
    }


    /**
     * Each parcel yields a fresh WorldTab bound to the current table, filled by the inherited
     * readFromParcel.
     */
    public static final Parcelable.Creator<WorldTab> CREATOR = new Parcelable.Creator<WorldTab>() {
        public WorldTab createFromParcel(Parcel in) {
            WorldTab row = new WorldTab();

            row.readFromParcel(in);
            return row;
        }

        // Returns an array of the subclass type whose elements all start null, as
        // Parcelable.Creator requires.
        public WorldTab[] newArray (int size) {
            return new WorldTab[size];
        }
    };
}
