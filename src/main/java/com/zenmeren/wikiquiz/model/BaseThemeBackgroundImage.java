/*
 * Holds one background image record's column values and its many-to-one link to a ThemeBackground.
 * The foreign key lives as an MDFTableKey in the column map, while the linked object is cached
 * separately in the relationship slot. Setting the id clears that cached object, setBackground
 * stores both the id and the object, and getBackground keeps the cached object only while its oid
 * matches the key, otherwise fetching the background by primary key. When the key column is empty,
 * getThemeBackgroundId falls back to the cached object's oid.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Base class for the model class ThemeBackgroundImage.
 */
public abstract class BaseThemeBackgroundImage extends BaseTableObject {

    /**
     * Relies on the superclass constructor having set table, since field initializers run after
     * it; the cast fails if that table is not a BaseThemeBackgroundImageTable.
     */
    private BaseThemeBackgroundImageTable thisTable = (BaseThemeBackgroundImageTable) table;

    public BaseThemeBackgroundImage() {
        super(ThemeBackgroundImageTable.getCurrent());
    }

    // methods for primary key
    public Long getOid() {
        MDFTableKey value = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        // Unwraps the stored key; an unset oid gives null.
        return value == null ? null : value.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey value = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return value;
    }

    public void setOid(Long value) {
        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
    }

    public void setOidWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnOid, value);
    }

    // methods for foreign key ThemeBackgroundId
    public Long getThemeBackgroundId() {
        // The stored foreign key takes priority over the cached background object.
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnThemeBackgroundId);
        if (key == null) {
            // Se mira a ver si el objeto relacionado tiene su clave
            ThemeBackground value = (ThemeBackground) getValue(thisTable.backgroundRelationship);
            // A background set before it had an oid leaves the key column null; if that object
            // later gets oid 12, this returns 12 from it.
            return (value == null) ? null : value.getOid();

        } else {
            return key.getValue();
        }
    }

    public MDFTableKey getThemeBackgroundIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnThemeBackgroundId);
    }

    public void setThemeBackgroundId(Long value) {
        valuesByColumn.put(thisTable.columnThemeBackgroundId,
                value == null ? null : new MDFTableKey(value, ThemeBackgroundTable.getCurrent()));
        // The cached object is cleared so it cannot be returned for a different id.
        setValue(thisTable.backgroundRelationship, null);
    }

    public void setThemeBackgroundIdWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnThemeBackgroundId, value);
        // Clears the cached object for the same reason as setThemeBackgroundId.
        setValue(thisTable.backgroundRelationship, null);
    }

    /**
     * Nombre de archivo con la imagen de fondo
     */
    public String getImage() {
        return (String) valuesByColumn.get(thisTable.columnImage);
    }

    public void setImage(String value) {
        valuesByColumn.put(thisTable.columnImage, value);
    }

    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }

    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }

    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }

    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }

    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }

    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }

    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }

    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }

    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }

    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }

    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }

    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }

    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }

    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }

    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }

    // Methods for relationship background
    public void setBackground(ThemeBackground background) {
        if (background == null) {
            // The id is set first because setThemeBackgroundId clears the relationship slot;
            // storing the object before this call would lose it.
            setThemeBackgroundId(null);
        } else {
            setThemeBackgroundId(background.getOid());
        }
        if (checkRelationshipFieldChanges) {
            // The object itself, including null, is reported as the changed value.
            addChangedRelationshipField("background", background);
        }
        setValue(thisTable.backgroundRelationship, background);
    }

    /**
     * Fondo al que pertenece la imagen
     */
    public ThemeBackground getBackground() {
        ThemeBackground value = (ThemeBackground) getValue(thisTable.backgroundRelationship);
        // The key may come from the cached object itself when the key column is empty.
        Long key = getThemeBackgroundId();
        if (value != null) {
            // A cached background is kept only while its oid matches the current key. A cached
            // background with a null oid is kept while the key is also null.
            if (value.getOid() == null ? key == null : value.getOid().equals(key)) {
                return value;
            } else {
                // Example: after setBackground with a background of oid 5 whose oid is then
                // changed to 9, the key is still 5, so the cached object is dropped and background
                // 5 is fetched.
                setValue(thisTable.backgroundRelationship, null);
            }
        }
        if (key != null) {
            // The fetched result is cached even if findOneByPk returns null, and with a null cache
            // the next call queries again.
            value = (ThemeBackground) ThemeBackgroundTable.getCurrent().findOneByPk(key);
            setValue(thisTable.backgroundRelationship, value);
            return value;
        } else {
            // Without a key nothing is queried.
            return null;
        }
    }

    public ThemeBackground getBackgroundWithoutFetch() {
        // Returns only the cached object, possibly null, without checking it against the key or
        // querying.
        return (ThemeBackground) getValue(thisTable.backgroundRelationship);
    }

    public static final Parcelable.Creator<ThemeBackgroundImage> CREATOR = new Parcelable.Creator<ThemeBackgroundImage>() {
        // Creates a new ThemeBackgroundImage and fills it with readFromParcel.
        public ThemeBackgroundImage createFromParcel(Parcel in) {
            ThemeBackgroundImage newObject = new ThemeBackgroundImage();
            newObject.readFromParcel(in);
            return newObject;
        }

        public ThemeBackgroundImage[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ThemeBackgroundImage[size];
        }
    };

}
