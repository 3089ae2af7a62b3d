package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Base object for a Bet row. Values live in valuesByColumn keyed by the BetTable columns, and the
 * related World is cached under betRelationship.
 */
public abstract class BaseBet extends BaseTableObject {

    /**
     * Parcelable creator. It rebuilds a Bet by creating an empty one and reading its values back
     * from the parcel.
     */
    public static final Parcelable.Creator<Bet> CREATOR = new Parcelable.Creator<Bet>() {

        @Override
        public Bet createFromParcel(Parcel source) {
            Bet object = new Bet();
            object.readFromParcel(source);
            return object;
        }

        @Override
        public Bet[] newArray(int size) {
            return new Bet[size];
        }
    };

    private BaseBetTable thisTable;

    /**
     * Creates a new empty object for the table Bet.
     */
    public BaseBet() {
        // Binds the object to the current BetTable instance. The cast below requires that instance
        // to be a BaseBetTable.
        super(BetTable.getCurrent());
        thisTable = (BaseBetTable) table;
    }

    /**
     * Returns the column value oid.
     *
     * @return The column value oid
     */
    public Long getOid() {
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        // Key columns store an MDFTableKey, not a Long. Null means no key has been set.
        return key == null ? null : key.getValue();
    }

    /**
     * Returns the column value oid as a MDFTableKey, or null if it is empty.
     *
     * @return The column value oid as MDFTableKey
     */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }

    /**
     * Sets the column value oid.
     *
     * @param oid The new column value oid
     */
    public void setOid(Long oid) {
        // Wraps the raw id in a key tied to this table. Passing null clears the key.
        valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable));
    }

    /**
     * Sets the column value oid with a MDFTableKey.
     *
     * @param oid The new column value oid as MDFTableKey
     */
    public void setOidWithMDFTableKey(MDFTableKey oid) {
        valuesByColumn.put(thisTable.columnOid, oid);
    }

    /**
     * Returns the column value world_id.
     *
     * @return The column value world_id
     */
    public Long getWorldId() {
        // If no key is stored, the id is taken from the cached World instead. An object linked
        // only through setBet still reports the right id.
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnWorldId);
        if (key == null) {
            World object = (World) getValue(thisTable.betRelationship);
            return object != null ? object.getOid() : null;
        }
        return key.getValue();
    }

    /**
     * Returns the column value world_id as a MDFTableKey, or null if it is empty.
     *
     * @return The column value world_id as MDFTableKey
     */
    public MDFTableKey getWorldIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnWorldId);
    }

    /**
     * Sets the column value world_id.
     *
     * @param worldId The new column value world_id
     */
    public void setWorldId(Long worldId) {
        // The key is tied to the World table, not this one. The cached World is dropped so getBet
        // reloads it for the new id.
        valuesByColumn.put(thisTable.columnWorldId, worldId == null ? null : new MDFTableKey(worldId, WorldTable.getCurrent()));
        setValue(thisTable.betRelationship, null);
    }

    /**
     * Sets the column value world_id with a MDFTableKey.
     *
     * @param worldId The new column value world_id as MDFTableKey
     */
    public void setWorldIdWithMDFTableKey(MDFTableKey worldId) {
        valuesByColumn.put(thisTable.columnWorldId, worldId);
        // Drops the cached World for the same reason as in setWorldId.
        setValue(thisTable.betRelationship, null);
    }

    /**
     * Returns the column value sort_order.
     *
     * @return The column value sort_order
     */
    public Long getSortOrder() {
        return (Long) valuesByColumn.get(thisTable.columnSortOrder);
    }

    /**
     * Sets the column value sort_order.
     *
     * @param sortOrder The new column value sort_order
     */
    public void setSortOrder(Long sortOrder) {
        valuesByColumn.put(thisTable.columnSortOrder, sortOrder);
    }

    /**
     * Returns the column value stars.
     *
     * @return The column value stars
     */
    public Integer getStars() {
        return (Integer) valuesByColumn.get(thisTable.columnStars);
    }

    /**
     * Sets the column value stars.
     *
     * @param stars The new column value stars
     */
    public void setStars(Integer stars) {
        valuesByColumn.put(thisTable.columnStars, stars);
    }

    /**
     * Returns the column value points.
     *
     * @return The column value points
     */
    public Integer getPoints() {
        return (Integer) valuesByColumn.get(thisTable.columnPoints);
    }

    /**
     * Sets the column value points.
     *
     * @param points The new column value points
     */
    public void setPoints(Integer points) {
        valuesByColumn.put(thisTable.columnPoints, points);
    }

    /**
     * Returns the column value status.
     *
     * @return The column value status
     */
    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }

    /**
     * Sets the column value status.
     *
     * @param status The new column value status
     */
    public void setStatus(String status) {
        valuesByColumn.put(thisTable.columnStatus, status);
    }

    /**
     * Returns the column value useralta.
     *
     * @return The column value useralta
     */
    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }

    /**
     * Sets the column value useralta.
     *
     * @param useralta The new column value useralta
     */
    public void setUseralta(Long useralta) {
        valuesByColumn.put(thisTable.columnUseralta, useralta);
    }

    /**
     * Returns the column value usermod.
     *
     * @return The column value usermod
     */
    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }

    /**
     * Sets the column value usermod.
     *
     * @param usermod The new column value usermod
     */
    public void setUsermod(Long usermod) {
        valuesByColumn.put(thisTable.columnUsermod, usermod);
    }

    /**
     * Returns the column value userbaja.
     *
     * @return The column value userbaja
     */
    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }

    /**
     * Sets the column value userbaja.
     *
     * @param userbaja The new column value userbaja
     */
    public void setUserbaja(Long userbaja) {
        valuesByColumn.put(thisTable.columnUserbaja, userbaja);
    }

    /**
     * Returns the column value fechaalta.
     *
     * @return The column value fechaalta
     */
    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }

    /**
     * Sets the column value fechaalta.
     *
     * @param fechaalta The new column value fechaalta
     */
    public void setFechaalta(Integer fechaalta) {
        valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
    }

    /**
     * Returns the column value fechamod.
     *
     * @return The column value fechamod
     */
    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }

    /**
     * Sets the column value fechamod.
     *
     * @param fechamod The new column value fechamod
     */
    public void setFechamod(Integer fechamod) {
        valuesByColumn.put(thisTable.columnFechamod, fechamod);
    }

    /**
     * Returns the column value fechabaja.
     *
     * @return The column value fechabaja
     */
    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }

    /**
     * Sets the column value fechabaja.
     *
     * @param fechabaja The new column value fechabaja
     */
    public void setFechabaja(Integer fechabaja) {
        valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
    }

    /**
     * Returns the column value sin_version.
     *
     * @return The column value sin_version
     */
    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    /**
     * Sets the column value sin_version.
     *
     * @param sinVersion The new column value sin_version
     */
    public void setSinVersion(Integer sinVersion) {
        valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
    }

    // ##### RELATED RELATIONSHIPS #####

    /**
     * Sets the related World object of this object. If the related object is null, the local world_id column value will be
     * set to null. Otherwise will set the local world_id with the value of the related World object.
     *
     * @param betObject Related world object of this object.
     */
    public void setBet(World betObject) {
        if (betObject == null) {
            // setWorldId clears the cache, so the cache must be set afterwards. Reversing these
            // steps would lose the passed object.
            setWorldId(null);
        } else {
            setWorldId(betObject.getOid());
        }
        // The change is recorded under the name "bet" only while relationship change tracking is
        // on.
        if (checkRelationshipFieldChanges) addChangedRelationshipField("bet", betObject);
        // Stores the passed object last, so it survives the cache reset done by setWorldId.
        setValue(thisTable.betRelationship, betObject);
    }

    /**
     * Returns the related World object of this object.
     *
     * @return The related World object of this object
     */
    public World getBet() {
        World object = (World) getValue(thisTable.betRelationship);
        // When no key is stored, pk comes from the cached object itself, so the check below passes
        // and the cache is returned.
        Long pk = getWorldId();
        if (object != null) {
            // A cached World is reused only if its oid still equals the current key. Otherwise it
            // is discarded as stale.
            if (pk == null ? object.getOid() == null : pk.equals(object.getOid())) {
                return object;
            }
            setValue(thisTable.betRelationship, null);
        }
        if (pk != null) {
            // Fetches by key and caches the result, which may be null if no row has that id. A
            // null result is refetched on the next call.
            object = (World) WorldTable.getCurrent().findOneByPk(pk);
            setValue(thisTable.betRelationship, object);
            return object;
        }
        // Both the key and the cache are empty, so there is nothing to load.
        return null;
    }

    /**
     * Returns, if exists, the related World object of this object, without executing a fetch to the database.
     * This method is useful when the object is new and the user wants to validate without checking to the database.
     *
     * @return The related World object of this object
     */
    public World getBetWithoutFetch() {
        // Returns only what is cached and never reads the database. The result may be null even
        // when world_id is set.
        World object = (World) getValue(thisTable.betRelationship);
        return object;
    }
}
