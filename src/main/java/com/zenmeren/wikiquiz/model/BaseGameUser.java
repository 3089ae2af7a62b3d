/*
 * Holds the values of one game_user row in the inherited valuesByColumn map, keyed by the
 * DatabaseColumn objects of BaseGameUserTable, and exposes typed getters and setters over that
 * map. The game_id and user_id columns store MDFTableKey wrappers bound to the referenced table,
 * while the related Game and User objects are cached separately as relationship values. Writing an
 * id clears the cached object. Writing an object first writes its oid and then caches the object.
 * This lets getGame and getUser notice when the cache no longer matches the id and reload it
 * through findOneByPk. CREATOR rebuilds GameUser instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseGameUser extends BaseTableObject {

    /**
     * Same object as the inherited table field, kept with its concrete type so the accessors can
     * reach the column fields without a cast on every call.
     */
    private BaseGameUserTable thisTable;

    public BaseGameUser() {
        super(GameUserTable.getCurrent());
        // The cast succeeds only while the table passed to super is a BaseGameUserTable; otherwise
        // construction fails with ClassCastException.
        thisTable = (BaseGameUserTable) table;
    }

    // Accessors for the "id" column:
    public Long getOid() {
        MDFTableKey oidKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        // Returns null when no key is stored, otherwise the raw Long inside the MDFTableKey.
        return (oidKey == null ? null : oidKey.getValue());
    }
    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey oidKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return oidKey;
    }
    public void setOid(final Long oid) {
         // A null id stores a null entry rather than removing it; a non-null id is wrapped in a
         // key bound to this table.
         valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable) );
    }
    public void setOidWithMDFTableKey(final MDFTableKey oid) {
        valuesByColumn.put(thisTable.columnOid, oid);
    }

    // Accessors for the "game_id" column; the getter falls back to the loaded relationship:
    public Long getGameId() {
        // When the column holds no key, the id comes from a cached Game instead. For example,
        // after setGame(g) while g's oid is null, the column stores null; if g's oid is later set
        // to 5, this method returns 5.
        MDFTableKey gameIdKey = (MDFTableKey) valuesByColumn.get(thisTable.columnGameId);
        if (gameIdKey != null) {
            return gameIdKey.getValue();
        } else {
            Game relationshipValue = (Game) getValue(thisTable.getGameRelationship());
            if (relationshipValue != null)
                return relationshipValue.getOid();
        }
        return null;
    }
    public MDFTableKey getGameIdAsMDFTableKey() {
        MDFTableKey gameIdKey = (MDFTableKey) valuesByColumn.get(thisTable.columnGameId);
        return gameIdKey;
    }
    public void setGameId(final Long gameId) {
         // The key is bound to the Game table, because the value identifies a Game row.
         valuesByColumn.put(thisTable.columnGameId, gameId == null ? null : new MDFTableKey(gameId, GameTable.getCurrent()) );
        // Dropping the cached Game keeps getGame from returning an object that belongs to the old
        // id.
        setValue(thisTable.getGameRelationship(), null);
    }
    public void setGameIdWithMDFTableKey(final MDFTableKey gameId) {
        // Stores the key exactly as given, whatever table it is bound to, and likewise drops the
        // cached Game.
        valuesByColumn.put(thisTable.columnGameId, gameId);
        setValue(thisTable.getGameRelationship(), null);
    }

    // Accessors for the "user_id" column; the getter falls back to the loaded relationship:
    public Long getUserId() {
        MDFTableKey userIdKey = (MDFTableKey) valuesByColumn.get(thisTable.columnUserId);
        if (userIdKey != null) {
            return userIdKey.getValue();
        } else {
            User relationshipValue = (User) getValue(thisTable.getUserRelationship());
            if (relationshipValue != null)
                return relationshipValue.getOid();
        }
        return null;
    }
    public MDFTableKey getUserIdAsMDFTableKey() {
        MDFTableKey userIdKey = (MDFTableKey) valuesByColumn.get(thisTable.columnUserId);
        return userIdKey;
    }
    public void setUserId(final Long userId) {
         valuesByColumn.put(thisTable.columnUserId, userId == null ? null : new MDFTableKey(userId, UserTable.getCurrent()) );
        // As with game, the cached User is dropped so the next getUser call loads the User for the
        // new id.
        setValue(thisTable.getUserRelationship(), null);
    }
    public void setUserIdWithMDFTableKey(final MDFTableKey userId) {
        valuesByColumn.put(thisTable.columnUserId, userId);
        setValue(thisTable.getUserRelationship(), null);
    }

    // Accessors for the "winner" column:
    public Boolean getWinner() {
        // The cast expects a Boolean stored under this column; any other stored type throws
        // ClassCastException.
        return (Boolean) valuesByColumn.get(thisTable.columnWinner);
    }

    public void setWinner(final Boolean winner) {
         valuesByColumn.put(thisTable.columnWinner, winner );
    }

    // Accessors for the "status" column:
    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }

    public void setStatus(final String status) {
         valuesByColumn.put(thisTable.columnStatus, status );
    }

    // Accessors for the "useralta" column:
    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }

    public void setUseralta(final Long useralta) {
         valuesByColumn.put(thisTable.columnUseralta, useralta );
    }

    // Accessors for the "usermod" column:
    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }

    public void setUsermod(final Long usermod) {
         valuesByColumn.put(thisTable.columnUsermod, usermod );
    }

    // Accessors for the "userbaja" column:
    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }

    public void setUserbaja(final Long userbaja) {
         valuesByColumn.put(thisTable.columnUserbaja, userbaja );
    }

    // Accessors for the "fechaalta" column:
    public Integer getFechaalta() {
        // Dates are held as Integer values, matching the Integer column type given to the date
        // columns in the table.
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }

    public void setFechaalta(final Integer fechaalta) {
         valuesByColumn.put(thisTable.columnFechaalta, fechaalta );
    }

    // Accessors for the "fechamod" column:
    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }

    public void setFechamod(final Integer fechamod) {
         valuesByColumn.put(thisTable.columnFechamod, fechamod );
    }

    // Accessors for the "fechabaja" column:
    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }

    public void setFechabaja(final Integer fechabaja) {
         valuesByColumn.put(thisTable.columnFechabaja, fechabaja );
    }

    // Accessors for the "sin_version" column:
    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(final Integer sinVersion) {
         valuesByColumn.put(thisTable.columnSinVersion, sinVersion );
    }



    // Accessors for the "game" table relationship:
    public void setGame(final Game relationshipValue) {
        // The id is written first because setGameId clears the cached Game; caching the object
        // before that call would undo the cache.
        if (relationshipValue == null)
            setGameId(null);
        else
            setGameId(relationshipValue.getOid());
        // Records the change under the relationship name only while the inherited
        // checkRelationshipFieldChanges flag is on.
        if (checkRelationshipFieldChanges) addChangedRelationshipField("game", relationshipValue);
        setValue(thisTable.getGameRelationship(), relationshipValue);
    }

    public Game getGame() {
        Game relationshipValue = (Game) getValue(thisTable.getGameRelationship());
        Long idValue = getGameId();
        if (relationshipValue != null) {
            // Compares the cached Game's oid with the id, treating two nulls as equal. A cached
            // Game with oid 3 while the column holds 4 is discarded, and Game 4 is loaded below.
            if (relationshipValue.getOid() == null ? idValue == null : relationshipValue.getOid().equals(idValue))
                return relationshipValue;
            else
                setValue(thisTable.getGameRelationship(), null);
        }
        // With no id there is nothing to load, so null is returned without a query.
        if (idValue == null)
            return null;
        // The lookup result is cached even when it is null, so a missing row is queried again on
        // each later call.
        relationshipValue =  (Game) GameTable.getCurrent().findOneByPk(idValue);
        setValue(thisTable.getGameRelationship(), relationshipValue);
        return relationshipValue;
    }

    public Game getGameWithoutFetch() {
        // Returns only the cached object, with no query, so it can be null while getGameId is not.
        return (Game) getValue(thisTable.getGameRelationship());
    }


    // Accessors for the "user" table relationship:
    public void setUser(final User relationshipValue) {
        if (relationshipValue == null)
            setUserId(null);
        else
            setUserId(relationshipValue.getOid());
        if (checkRelationshipFieldChanges) addChangedRelationshipField("user", relationshipValue);
        setValue(thisTable.getUserRelationship(), relationshipValue);
    }

    public User getUser() {
        User relationshipValue = (User) getValue(thisTable.getUserRelationship());
        Long idValue = getUserId();
        if (relationshipValue != null) {
            // Same null-safe oid check as in getGame, applied to the cached User.
            if (relationshipValue.getOid() == null ? idValue == null : relationshipValue.getOid().equals(idValue))
                return relationshipValue;
            else
                setValue(thisTable.getUserRelationship(), null);
        }
        if (idValue == null)
            return null;
        relationshipValue =  (User) UserTable.getCurrent().findOneByPk(idValue);
        setValue(thisTable.getUserRelationship(), relationshipValue);
        return relationshipValue;
    }

    public User getUserWithoutFetch() {
        return (User) getValue(thisTable.getUserRelationship());
    }


/**
 * Declared static in the abstract base but typed to GameUser. Each parcel becomes a new GameUser,
 * whose constructor binds it to its table, and readFromParcel then fills in its values.
 */
public static final Parcelable.Creator<GameUser> CREATOR = new Parcelable.Creator<GameUser>() {
    @Override
    public GameUser createFromParcel(Parcel in) {
        GameUser object = new GameUser();
        object.readFromParcel(in);
        return object;
    }

    @Override
    public GameUser[] newArray(int size) {
        return new GameUser[size];
    }
};

}
