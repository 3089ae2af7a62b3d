/*
 * Holds one world avatar row as values keyed by WorldAvatarTable column descriptors in the
 * inherited valuesByColumn map. Key columns are stored wrapped in MDFTableKey and unwrapped by the
 * Long getters. The world foreign key sits next to a World cached in avatarRelationship: setting
 * the id clears that cache, getWorldId falls back to it, and getAvatar reloads it by primary key
 * when it is missing or does not match. CREATOR rebuilds WorldAvatar instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseWorldAvatar extends BaseTableObject {


    /**
     * The table passed to super, cast once so each accessor can read column descriptors without
     * its own cast.
     */
    private BaseWorldAvatarTable thisTable;



    public BaseWorldAvatar() {

        super(WorldAvatarTable.getCurrent());

        thisTable = (BaseWorldAvatarTable) this.table;

    }


    /**
     * Returns the Long inside the stored MDFTableKey, or null when no key has been set.
     */
    public Long getOid() {
        MDFTableKey oid = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        if (oid == null){
            return null;
        }
        return oid.getValue();
    }


    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }


    /**
     * A non-null id is wrapped in an MDFTableKey bound to this object's table; null removes the
     * key value.
     */
    public void setOid(Long oid) {
        valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable));
    }


    public void setOidWithMDFTableKey(MDFTableKey oid) {
        valuesByColumn.put(thisTable.columnOid, oid);
    }





    public String getIcon() {
        return (String) valuesByColumn.get(thisTable.columnIcon);
    }


    public void setIcon(String icon) {
        valuesByColumn.put(thisTable.columnIcon, icon);
    }





    public Integer getSort() {
        return (Integer) valuesByColumn.get(thisTable.columnSort);
    }


    public void setSort(Integer sort) {
        valuesByColumn.put(thisTable.columnSort, sort);
    }





    /**
     * When no world key is stored, falls back to the oid of any World cached in
     * avatarRelationship. For example, with no key and a cached World of oid 7, it returns 7.
     */
    public Long getWorldId() {
        MDFTableKey oid = (MDFTableKey) valuesByColumn.get(thisTable.columnWorldId);
        if (oid == null){
            World fk = (World) getValue(thisTable.avatarRelationship);
            if (fk != null){
                return fk.getOid();
            }
            return null;
        }
        return oid.getValue();
    }


    public MDFTableKey getWorldIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnWorldId);
    }


    /**
     * Wraps the id with WorldTable as its table, then drops the cached World so that a later
     * getAvatar loads the object matching the new id.
     */
    public void setWorldId(Long world_id) {
        valuesByColumn.put(thisTable.columnWorldId, world_id == null ? null : new MDFTableKey(world_id, WorldTable.getCurrent()));

        setValue(thisTable.avatarRelationship, null);

    }


    /**
     * Stores the key exactly as given and clears the cached World in the same way.
     */
    public void setWorldIdWithMDFTableKey(MDFTableKey world_id) {
        valuesByColumn.put(thisTable.columnWorldId, world_id);

        setValue(thisTable.avatarRelationship, null);

    }





    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }


    public void setStatus(String status) {
        valuesByColumn.put(thisTable.columnStatus, status);
    }





    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }


    public void setUseralta(Long useralta) {
        valuesByColumn.put(thisTable.columnUseralta, useralta);
    }





    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }


    public void setUsermod(Long usermod) {
        valuesByColumn.put(thisTable.columnUsermod, usermod);
    }





    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }


    public void setUserbaja(Long userbaja) {
        valuesByColumn.put(thisTable.columnUserbaja, userbaja);
    }





    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }


    public void setFechaalta(Integer fechaalta) {
        valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
    }





    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }


    public void setFechamod(Integer fechamod) {
        valuesByColumn.put(thisTable.columnFechamod, fechamod);
    }





    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }


    public void setFechabaja(Integer fechabaja) {
        valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
    }





    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }


    public void setSinVersion(Integer sin_version) {
        valuesByColumn.put(thisTable.columnSinVersion, sin_version);
    }




    /**
     * setWorldId must run before setValue because it clears the relationship; the reverse order
     * would throw away the World just assigned. A null avatar clears both the key and the cache.
     */
    public void setAvatar(World avatar){
        if (avatar == null){
            this.setWorldId(null);
        } else {
            this.setWorldId(avatar.getOid());
        }
        // The assignment is recorded under the field name "avatar" only when
        // checkRelationshipFieldChanges is on.
        if (checkRelationshipFieldChanges){
            this.addChangedRelationshipField("avatar", avatar);
        }
        setValue(thisTable.avatarRelationship, avatar);
    }

    /**
     * Returns the cached World only if its oid equals getWorldId. For example, a cached oid 5
     * against a stored key of 7 is dropped, and World 7 is then fetched with findOneByPk and
     * cached. With no key and no cache it returns null without a lookup.
     */
    public World getAvatar(){

        World fk = (World) getValue(thisTable.avatarRelationship);
        Long fkPK = this.getWorldId();
        if (fk != null){
            //  Si hay pk, comprobamos que el fo sea correcto.
            if (fk.getOid() == null ? fkPK == null : fk.getOid().equals(fkPK)){
                return fk;
            }
            //  Si no coincide, liberamos la relación.
            setValue(thisTable.avatarRelationship, null);
        }
        if (fkPK != null){
            // Whatever findOneByPk returns is cached in the relationship and returned.
            fk = (World) WorldTable.getCurrent().findOneByPk(fkPK);
            setValue(thisTable.avatarRelationship, fk);
            return fk;
        } else {
            return null;
        }

    }

    /**
     * Returns only the cached World and never queries, so it can be null even while a world id is
     * stored.
     */
    public World getAvatarWithoutFetch(){
        return (World) getValue(thisTable.avatarRelationship);
    }











    /**
     * Each parcel yields a new WorldAvatar filled by readFromParcel; newArray only allocates an
     * array of the requested size.
     */
    public static final Parcelable.Creator<WorldAvatar> CREATOR =new Parcelable.Creator<WorldAvatar>() {
        @Override
        public WorldAvatar createFromParcel(Parcel source) {
            WorldAvatar newEntity = new WorldAvatar();
            newEntity.readFromParcel(source);
            return newEntity;
        }

        @Override
        public WorldAvatar[] newArray(int size) {
            return new WorldAvatar[size];
        }
    };


}
