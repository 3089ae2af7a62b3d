/*
 * Holds one theme background record as typed values in the column map it inherits, and links it to
 * two one-to-many lists: the themes that use it and its background images. Each list getter first
 * returns the list cached in the relationship slot; when nothing is cached and the record has an
 * oid, it queries the related table on its foreign-key column and caches the result. The add,
 * remove and set methods edit that cached list and, while change tracking is on, report the whole
 * list under the relationship name. The count getters run a count query once and keep the number.
 * The Parcelable creator rebuilds ThemeBackground instances from a parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Base class for the model class ThemeBackground.
 */
public abstract class BaseThemeBackground extends BaseTableObject {

    /**
     * Field initializers run after the superclass constructor returns, so this relies on table
     * already holding the object passed at construction; a table that is not a
     * BaseThemeBackgroundThemeTable-compatible BaseThemeBackgroundTable would throw
     * ClassCastException here.
     */
    private BaseThemeBackgroundTable thisTable = (BaseThemeBackgroundTable) table;

    public BaseThemeBackground() {
        // Binds the new instance to whatever ThemeBackgroundTable.getCurrent() returns at
        // construction time.
        super(ThemeBackgroundTable.getCurrent());
    }

    // methods for primary key
    public Long getOid() {
        // The primary key is stored wrapped in an MDFTableKey, so it is unwrapped here; an unset
        // oid gives null.
        MDFTableKey value = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return value == null ? null : value.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey value = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return value;
    }

    public void setOid(Long value) {
        // Wraps the raw id in a key tied to this table; passing null stores a null entry rather
        // than removing the column.
        valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
    }

    public void setOidWithMDFTableKey(MDFTableKey value) {
        // Stores the key as given, without checking which table it belongs to.
        valuesByColumn.put(thisTable.columnOid, value);
    }

    /**
     * Indica si el fondo es de tipo imagen o de tipo video
     */
    public Boolean getIsImageBackground() {
        // Returns null when the column was never set; a value of another type stored under this
        // column would throw ClassCastException on the cast.
        return (Boolean) valuesByColumn.get(thisTable.columnIsImageBackground);
    }

    public void setIsImageBackground(Boolean value) {
        valuesByColumn.put(thisTable.columnIsImageBackground, value);
    }

    /**
     * Nombre de archivo con el video
     */
    public String getVideo() {
        return (String) valuesByColumn.get(thisTable.columnVideo);
    }

    public void setVideo(String value) {
        valuesByColumn.put(thisTable.columnVideo, value);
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
        // These columns are read back as Integer, so anything stored under them must be an Integer
        // for the cast to succeed.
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

    // Methods for relationship "themes"
    public void setThemes(ArrayList<Theme> themes) {
        // The new list is reported before it is stored, and the same list object is both reported
        // and cached.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("themes", themes);
        }
        setValue(thisTable.themesRelationship, themes);
    }

    public void addTheme(Theme themes) {
        ArrayList<Theme> list = (ArrayList<Theme>) getValueAsArray(thisTable.themesRelationship);
        // With no cached list, an empty one is stored and used, so the theme is added without
        // first loading the themes already in the database.
        if (list == null) {
            list = new ArrayList<Theme>();
            setValue(thisTable.themesRelationship, list);
        }
        // ArrayList.add does not check for duplicates, so adding the same theme twice keeps two
        // entries.
        list.add(themes);
        if (checkRelationshipFieldChanges) {
            // The whole list, not the single theme, is reported as the changed value.
            addChangedRelationshipField("themes", list);
        }
    }

    public void removeTheme(Theme themes) {
        ArrayList<Theme> list = (ArrayList<Theme>) getValueAsArray(thisTable.themesRelationship);
        // With no cached list there is nothing to remove from, so nothing is loaded and no change
        // is recorded.
        if (list != null) {
            // ArrayList.remove drops only the first element equal to the argument and leaves the
            // list unchanged when none matches.
            list.remove(themes);
            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("themes", list);
            }
        }
    }

    /**
     * Devuelve todos los temas que tienen este fondo asignado.
     */
    public ArrayList<Theme> getThemes() {
        ArrayList<Theme> value = (ArrayList<Theme>) getValueAsArray(thisTable.themesRelationship);
        if (value == null) {
            // Recuperarlos de la base de datos
            if (getOid() == null) {
                // A record without an oid gets a new empty list that is not cached, so each call
                // returns a different list and items added to it are not kept.
                value = new ArrayList<Theme>();
            } else {
                // Tracking is switched off while the fetched list is cached so that loading is not
                // recorded as a change, then the caller's setting is restored.
                boolean previousValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;
                value = retrieveThemes();
                setValue(thisTable.themesRelationship, value);
                checkRelationshipFieldChanges = previousValue;
            }
        }
        return value;
    }

    /**
     * Holds the themes count once it has been queried; it is not cleared by setThemes, addTheme or
     * removeTheme, so it can differ from the cached list's size.
     */
    private Integer countthemes;

    public int getThemesCount() {
        if (countthemes == null) {
            ThemeTable foreignTable = ThemeTable.getCurrent();
            Criteria criteria = new Criteria(foreignTable);
            // Counts rows in the theme table whose background id equals this record's oid, e.g.
            // oid 7 counts the themes with background id 7.
            criteria.addWhereEquals(foreignTable.columnBackgroundId, getOid());
            countthemes = foreignTable.countWithCriteria(criteria);
        }
        return countthemes;
    }

    /**
     * Returns the cached list or null, never touching the database; themesWithoutFetch below does
     * the same.
     */
    public ArrayList<Theme> getThemesWithoutFetch() {
        return (ArrayList<Theme>) getValueAsArray(thisTable.themesRelationship);
    }

    public ArrayList<Theme> retrieveThemes() {
        // Queries every time and caches nothing; getThemes is the variant that stores the result.
        return ThemeTable.getCurrent().findWithColumn(ThemeTable.getCurrent().columnBackgroundId, getOid());
    }

    public ArrayList<Theme> themesWithoutFetch() {
        return (ArrayList<Theme>) getValueAsArray(thisTable.themesRelationship);
    }

    // Methods for relationship "backgroundImages"
    public void setBackgroundImages(ArrayList<ThemeBackgroundImage> backgroundImages) {
        // Same order as setThemes: the list is reported before it is stored.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("backgroundImages", backgroundImages);
        }
        setValue(thisTable.backgroundImagesRelationship, backgroundImages);
    }

    public void addThemeBackgroundImage(ThemeBackgroundImage backgroundImages) {
        // Like addTheme, an empty list is started when none is cached instead of loading the
        // stored images.
        ArrayList<ThemeBackgroundImage> list = (ArrayList<ThemeBackgroundImage>) getValueAsArray(thisTable.backgroundImagesRelationship);
        if (list == null) {
            list = new ArrayList<ThemeBackgroundImage>();
            setValue(thisTable.backgroundImagesRelationship, list);
        }
        list.add(backgroundImages);
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("backgroundImages", list);
        }
    }

    public void removeThemeBackgroundImage(ThemeBackgroundImage backgroundImages) {
        ArrayList<ThemeBackgroundImage> list = (ArrayList<ThemeBackgroundImage>) getValueAsArray(thisTable.backgroundImagesRelationship);
        // No cached list means no removal and no recorded change.
        if (list != null) {
            list.remove(backgroundImages);
            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("backgroundImages", list);
            }
        }
    }

    /**
     * Lista de imágenes para el fondo
     */
    public ArrayList<ThemeBackgroundImage> getBackgroundImages() {
        ArrayList<ThemeBackgroundImage> value = (ArrayList<ThemeBackgroundImage>) getValueAsArray(thisTable.backgroundImagesRelationship);
        // Same lazy load as getThemes: an oid-less record gets an uncached empty list, otherwise
        // the images are fetched with tracking paused and then cached.
        if (value == null) {
            // Recuperarlos de la base de datos
            if (getOid() == null) {
                value = new ArrayList<ThemeBackgroundImage>();
            } else {
                boolean previousValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;
                value = retrieveBackgroundImages();
                setValue(thisTable.backgroundImagesRelationship, value);
                checkRelationshipFieldChanges = previousValue;
            }
        }
        return value;
    }

    /**
     * Cached image count, filled on first call and not reset when the image list changes.
     */
    private Integer countbackgroundImages;

    public int getBackgroundImagesCount() {
        if (countbackgroundImages == null) {
            ThemeBackgroundImageTable foreignTable = ThemeBackgroundImageTable.getCurrent();
            Criteria criteria = new Criteria(foreignTable);
            // Matches image rows whose themeBackgroundId column equals this record's oid.
            criteria.addWhereEquals(foreignTable.columnThemeBackgroundId, getOid());
            countbackgroundImages = foreignTable.countWithCriteria(criteria);
        }
        return countbackgroundImages;
    }

    public ArrayList<ThemeBackgroundImage> getBackgroundImagesWithoutFetch() {
        return (ArrayList<ThemeBackgroundImage>) getValueAsArray(thisTable.backgroundImagesRelationship);
    }

    public ArrayList<ThemeBackgroundImage> retrieveBackgroundImages() {
        // Always queries, ignoring any cached list, and does not store the result.
        return ThemeBackgroundImageTable.getCurrent().findWithColumn(ThemeBackgroundImageTable.getCurrent().columnThemeBackgroundId, getOid());
    }

    public ArrayList<ThemeBackgroundImage> backgroundImagesWithoutFetch() {
        return (ArrayList<ThemeBackgroundImage>) getValueAsArray(thisTable.backgroundImagesRelationship);
    }

    /**
     * Creates a new ThemeBackground and lets readFromParcel fill its values from the parcel.
     */
    public static final Parcelable.Creator<ThemeBackground> CREATOR = new Parcelable.Creator<ThemeBackground>() {
        public ThemeBackground createFromParcel(Parcel in) {
            ThemeBackground newObject = new ThemeBackground();
            newObject.readFromParcel(in);
            return newObject;
        }

        public ThemeBackground[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new ThemeBackground[size];
        }
    };

}
