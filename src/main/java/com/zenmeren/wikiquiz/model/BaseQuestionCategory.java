package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * BaseQuestionCategory class represents a object of the table: QuestionCategory.
 */
public abstract class BaseQuestionCategory extends BaseTableObject {

    /**
     * Parcel restore creates a plain QuestionCategory and fills it through readFromParcel.
     */
    public static final Parcelable.Creator<QuestionCategory> CREATOR = new Parcelable.Creator<QuestionCategory>() {
        @Override
        public QuestionCategory createFromParcel(Parcel in) {
            QuestionCategory object = new QuestionCategory();
            object.readFromParcel(in);
            return object;
        }

        @Override
        public QuestionCategory[] newArray(int size) {
            return new QuestionCategory[size];
        }
    };

    private BaseQuestionCategoryTable thisTable;

    /**
     * Constructor.
     */
    public BaseQuestionCategory() {
        // Every instance is bound to the table returned by getCurrent at construction time.
        super(QuestionCategoryTable.getCurrent());
        // Keeps a typed reference to the table so that column and relationship fields can be
        // reached without casting at each access.
        this.thisTable = (BaseQuestionCategoryTable)this.table;
    }
    // ************************************************************** //
    // ********************** Attributes get/set ******************** //
    // ************************************************************** //
    /**
     * Returns the attribute of the table: oid.
     *
     * @return The oid value.
     */
    public Long getOid() {
        // The oid is stored wrapped in a key. A missing entry gives null.
        MDFTableKey key = (MDFTableKey)this.valuesByColumn.get( this.thisTable.columnOid );
        if(key == null) {
            return null;
        }
        return key.getValue();
    }

    /**
     * Returns the {@link MDFTableKey} of the attribute: oid.
     *
     * @return The {@link MDFTableKey} of the attribute oid.
     */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey)this.valuesByColumn.get( this.thisTable.columnOid );
    }

    /**
     * Sets the attribute of the table: oid.
     *
     * @param oid The new oid value.
     */
    public void setOid(Long oid) {
        // A null oid stores null rather than a key. A non-null oid is wrapped with this object's
        // own table.
        this.valuesByColumn.put(this.thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, this.thisTable) );
    }

    /**
     * Sets the {@link MDFTableKey} of the attribute: oid.
     *
     * @param oid The new {@link MDFTableKey} of the attribute: oid.
     */
    public void setOidWithMDFTableKey(MDFTableKey oid) {
        this.valuesByColumn.put(this.thisTable.columnOid, oid );
    }

    /**
     * Returns the key of the attribute: worldId.
     *
     * @return The value of the key.
     */
    public Long getWorldId() {
        MDFTableKey key = (MDFTableKey) this.valuesByColumn.get(this.thisTable.columnWorldId);
        if(key == null) {
            // When no key is stored, the oid of an already attached World object is used instead.
            // This means a World set through setWorld still yields an id.
            World relationship = (World) this.getValue( this.thisTable.worldRelationship );
            if(relationship != null)  return relationship.getOid();
            return null;
        }
        return key.getValue();
    }

    /**
     * Returns the {@link MDFTableKey} of the key: worldId.
     *
     * @return The {@link MDFTableKey} of the key.
     */
    public MDFTableKey getWorldIdAsMDFTableKey() {
        return (MDFTableKey) this.valuesByColumn.get(this.thisTable.columnWorldId);
    }

    /**
     * Sets the key of the attribute: worldId.
     *
     * @param worldId The new value of the key.
     */
    public void setWorldId(Long worldId) {
        // A non-null id is wrapped as a key of the World table.
        this.valuesByColumn.put(this.thisTable.columnWorldId, worldId == null ? null : new MDFTableKey(worldId, WorldTable.getCurrent()) );
        // Changing the raw key clears the cached World object. Otherwise getWorldWithoutFetch
        // would keep returning an object that no longer matches the key.
        this.setValue(this.thisTable.worldRelationship, null);
    }

    /**
     * Sets the {@link MDFTableKey} of the attribute: worldId.
     *
     * @param worldId The new {@link MDFTableKey} of the attribute: worldId.
     */
    public void setWorldIdWithMDFTableKey(MDFTableKey worldId) {
        this.valuesByColumn.put(this.thisTable.columnWorldId, worldId);
        // Clears the cached World for the same reason as setWorldId, so the key and the cached
        // object never disagree.
        this.setValue(this.thisTable.worldRelationship, null);
    }

    /**
     * Returns the attribute of the table: name.
     *
     * @return The name value.
     */
    public String getName() {
        return (String) this.valuesByColumn.get(this.thisTable.columnName);
    }

    /**
     * Sets the attribute of the table: name.
     *
     * @param name The new name value.
     */
    public void setName(String name) {
        this.valuesByColumn.put(this.thisTable.columnName, name);
    }

    /**
     * Returns the attribute of the table: isActive.
     *
     * @return The isActive value.
     */
    public Boolean getIsActive() {
        return (Boolean) this.valuesByColumn.get(this.thisTable.columnIsActive);
    }

    /**
     * Sets the attribute of the table: isActive.
     *
     * @param isActive The new isActive value.
     */
    public void setIsActive(Boolean isActive) {
        this.valuesByColumn.put(this.thisTable.columnIsActive, isActive);
    }

    /**
     * Returns the attribute of the table: sortOrder.
     *
     * @return The sortOrder value.
     */
    public Integer getSortOrder() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnSortOrder);
    }

    /**
     * Sets the attribute of the table: sortOrder.
     *
     * @param sortOrder The new sortOrder value.
     */
    public void setSortOrder(Integer sortOrder) {
        this.valuesByColumn.put(this.thisTable.columnSortOrder, sortOrder);
    }

    /**
     * Returns the attribute of the table: icon.
     *
     * @return The icon value.
     */
    public String getIcon() {
        return (String) this.valuesByColumn.get(this.thisTable.columnIcon);
    }

    /**
     * Returns the local file for the attribute: icon.
     *
     * @return The local file.
     */
    public File getIconLocalFile() {
        // A local path takes priority. Otherwise the remote icon value is resolved through the
        // file manager. With neither, null is returned.
        if(this.getIconLocalPath() != null) {
            return new File(this.getIconLocalPath());
        }
        if(this.getIcon() != null) {
            return MDFFileManager.getInstance().getFileForMDFUrl(this.getIcon());
        }
        return null;
    }

    /**
     * Sets the local path of the attribute: icon.
     *
     * @param iconLocalPath The new local path.
     */
    public void setIconLocalPath(String iconLocalPath) {
        this.valuesByColumn.put(this.thisTable.columnIconLocalPath, iconLocalPath);
    }

    /**
     * Returns the local path of the attribute: icon.
     *
     * @return The local path.
     */
    public String getIconLocalPath() {
        return (String) this.valuesByColumn.get(this.thisTable.columnIconLocalPath);
    }

    /**
     * Sets the attribute of the table: icon.
     *
     * @param icon The new icon value.
     */
    public void setIcon(String icon) {
        this.valuesByColumn.put(this.thisTable.columnIcon, icon);
    }

    /**
     * Returns the attribute of the table: iconList.
     *
     * @return The iconList value.
     */
    public String getIconList() {
        return (String) this.valuesByColumn.get(this.thisTable.columnIconList);
    }

    /**
     * Returns the local file for the attribute: iconList.
     *
     * @return The local file.
     */
    public File getIconListLocalFile() {
        // A local path takes priority over the remote value. With neither, null is returned.
        if(this.getIconListLocalPath() != null) {
            return new File(this.getIconListLocalPath());
        }
        if(this.getIconList() != null) {
            return MDFFileManager.getInstance().getFileForMDFUrl(this.getIconList());
        }
        return null;
    }

    /**
     * Sets the local path of the attribute: iconList.
     *
     * @param iconListLocalPath The new local path.
     */
    public void setIconListLocalPath(String iconListLocalPath) {
        this.valuesByColumn.put(this.thisTable.columnIconListLocalPath, iconListLocalPath);
    }

    /**
     * Returns the local path of the attribute: iconList.
     *
     * @return The local path.
     */
    public String getIconListLocalPath() {
        return (String) this.valuesByColumn.get(this.thisTable.columnIconListLocalPath);
    }

    /**
     * Sets the attribute of the table: iconList.
     *
     * @param iconList The new iconList value.
     */
    public void setIconList(String iconList) {
        this.valuesByColumn.put(this.thisTable.columnIconList, iconList);
    }

    /**
     * Returns the attribute of the table: image.
     *
     * @return The image value.
     */
    public String getImage() {
        return (String) this.valuesByColumn.get(this.thisTable.columnImage);
    }

    /**
     * Returns the local file for the attribute: image.
     *
     * @return The local file.
     */
    public File getImageLocalFile() {
        // A local path takes priority over the remote value. With neither, null is returned.
        if(this.getImageLocalPath() != null) {
            return new File(this.getImageLocalPath());
        }
        if(this.getImage() != null) {
            return MDFFileManager.getInstance().getFileForMDFUrl(this.getImage());
        }
        return null;
    }

    /**
     * Sets the local path of the attribute: image.
     *
     * @param imageLocalPath The new local path.
     */
    public void setImageLocalPath(String imageLocalPath) {
        this.valuesByColumn.put(this.thisTable.columnImageLocalPath, imageLocalPath);
    }

    /**
     * Returns the local path of the attribute: image.
     *
     * @return The local path.
     */
    public String getImageLocalPath() {
        return (String) this.valuesByColumn.get(this.thisTable.columnImageLocalPath);
    }

    /**
     * Sets the attribute of the table: image.
     *
     * @param image The new image value.
     */
    public void setImage(String image) {
        this.valuesByColumn.put(this.thisTable.columnImage, image);
    }

    /**
     * Returns the attribute of the table: color.
     *
     * @return The color value.
     */
    public String getColor() {
        return (String) this.valuesByColumn.get(this.thisTable.columnColor);
    }

    /**
     * Returns the attribute of the table as android int color, or defaultColor if not defined.
     *
     * @param defaultColor the defaultColor.
     *
     * @return The int color.
     */
    public int getColorAsAndroidColor(int defaultColor) {
        String color = this.getColor();
        // The default is returned only when no color is stored. A stored value is always handed to
        // ColorUtils.parseColor.
        if(color == null) {
            return defaultColor;
        }
        return ColorUtils.parseColor(color);
    }

    /**
     * Sets the attribute of the table: color.
     *
     * @param color The new color value.
     */
    public void setColor(String color) {
        this.valuesByColumn.put(this.thisTable.columnColor, color);
    }

    /**
     * Returns the attribute of the table: darkColor.
     *
     * @return The darkColor value.
     */
    public String getDarkColor() {
        return (String) this.valuesByColumn.get(this.thisTable.columnDarkColor);
    }

    /**
     * Returns the attribute of the table as android int color, or defaultColor if not defined.
     *
     * @param defaultColor the defaultColor.
     *
     * @return The int color.
     */
    public int getDarkColorAsAndroidColor(int defaultColor) {
        String darkColor = this.getDarkColor();
        // The default is returned only when no dark color is stored.
        if(darkColor == null) {
            return defaultColor;
        }
        return ColorUtils.parseColor(darkColor);
    }

    /**
     * Sets the attribute of the table: darkColor.
     *
     * @param darkColor The new darkColor value.
     */
    public void setDarkColor(String darkColor) {
        this.valuesByColumn.put(this.thisTable.columnDarkColor, darkColor);
    }

    /**
     * Returns the attribute of the table: progress.
     *
     * @return The progress value.
     */
    public Float getProgress() {
        return (Float) this.valuesByColumn.get(this.thisTable.columnProgress);
    }

    /**
     * Sets the attribute of the table: progress.
     *
     * @param progress The new progress value.
     */
    public void setProgress(Float progress) {
        this.valuesByColumn.put(this.thisTable.columnProgress, progress);
    }

    /**
     * Returns the attribute of the table: hasChildren.
     *
     * @return The hasChildren value.
     */
    public Boolean getHasChildren() {
        return (Boolean) this.valuesByColumn.get(this.thisTable.columnHasChildren);
    }

    /**
     * Sets the attribute of the table: hasChildren.
     *
     * @param hasChildren The new hasChildren value.
     */
    public void setHasChildren(Boolean hasChildren) {
        this.valuesByColumn.put(this.thisTable.columnHasChildren, hasChildren);
    }

    /**
     * Returns the attribute of the table: totalAnswers.
     *
     * @return The totalAnswers value.
     */
    public Integer getTotalAnswers() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnTotalAnswers);
    }

    /**
     * Sets the attribute of the table: totalAnswers.
     *
     * @param totalAnswers The new totalAnswers value.
     */
    public void setTotalAnswers(Integer totalAnswers) {
        this.valuesByColumn.put(this.thisTable.columnTotalAnswers, totalAnswers);
    }

    /**
     * Returns the attribute of the table: correctRatioProgress.
     *
     * @return The correctRatioProgress value.
     */
    public Float getCorrectRatioProgress() {
        return (Float) this.valuesByColumn.get(this.thisTable.columnCorrectRatioProgress);
    }

    /**
     * Sets the attribute of the table: correctRatioProgress.
     *
     * @param correctRatioProgress The new correctRatioProgress value.
     */
    public void setCorrectRatioProgress(Float correctRatioProgress) {
        this.valuesByColumn.put(this.thisTable.columnCorrectRatioProgress, correctRatioProgress);
    }

    /**
     * Returns the attribute of the table: pendingQuestions.
     *
     * @return The pendingQuestions value.
     */
    public Integer getPendingQuestions() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnPendingQuestions);
    }

    /**
     * Sets the attribute of the table: pendingQuestions.
     *
     * @param pendingQuestions The new pendingQuestions value.
     */
    public void setPendingQuestions(Integer pendingQuestions) {
        this.valuesByColumn.put(this.thisTable.columnPendingQuestions, pendingQuestions);
    }

    /**
     * Returns the attribute of the table: status.
     *
     * @return The status value.
     */
    public String getStatus() {
        return (String) this.valuesByColumn.get(this.thisTable.columnStatus);
    }

    /**
     * Sets the attribute of the table: status.
     *
     * @param status The new status value.
     */
    public void setStatus(String status) {
        this.valuesByColumn.put(this.thisTable.columnStatus, status);
    }

    /**
     * Returns the attribute of the table: useralta.
     *
     * @return The useralta value.
     */
    public Long getUseralta() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnUseralta);
    }

    /**
     * Sets the attribute of the table: useralta.
     *
     * @param useralta The new useralta value.
     */
    public void setUseralta(Long useralta) {
        this.valuesByColumn.put(this.thisTable.columnUseralta, useralta);
    }

    /**
     * Returns the attribute of the table: usermod.
     *
     * @return The usermod value.
     */
    public Long getUsermod() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnUsermod);
    }

    /**
     * Sets the attribute of the table: usermod.
     *
     * @param usermod The new usermod value.
     */
    public void setUsermod(Long usermod) {
        this.valuesByColumn.put(this.thisTable.columnUsermod, usermod);
    }

    /**
     * Returns the attribute of the table: userbaja.
     *
     * @return The userbaja value.
     */
    public Long getUserbaja() {
        return (Long) this.valuesByColumn.get(this.thisTable.columnUserbaja);
    }

    /**
     * Sets the attribute of the table: userbaja.
     *
     * @param userbaja The new userbaja value.
     */
    public void setUserbaja(Long userbaja) {
        this.valuesByColumn.put(this.thisTable.columnUserbaja, userbaja);
    }

    /**
     * Returns the attribute of the table: fechaalta.
     *
     * @return The fechaalta value.
     */
    public Integer getFechaalta() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnFechaalta);
    }

    /**
     * Sets the attribute of the table: fechaalta.
     *
     * @param fechaalta The new fechaalta value.
     */
    public void setFechaalta(Integer fechaalta) {
        this.valuesByColumn.put(this.thisTable.columnFechaalta, fechaalta);
    }

    /**
     * Returns the attribute of the table: fechamod.
     *
     * @return The fechamod value.
     */
    public Integer getFechamod() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnFechamod);
    }

    /**
     * Sets the attribute of the table: fechamod.
     *
     * @param fechamod The new fechamod value.
     */
    public void setFechamod(Integer fechamod) {
        this.valuesByColumn.put(this.thisTable.columnFechamod, fechamod);
    }

    /**
     * Returns the attribute of the table: fechabaja.
     *
     * @return The fechabaja value.
     */
    public Integer getFechabaja() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnFechabaja);
    }

    /**
     * Sets the attribute of the table: fechabaja.
     *
     * @param fechabaja The new fechabaja value.
     */
    public void setFechabaja(Integer fechabaja) {
        this.valuesByColumn.put(this.thisTable.columnFechabaja, fechabaja);
    }

    /**
     * Returns the attribute of the table: sinVersion.
     *
     * @return The sinVersion value.
     */
    public Integer getSinVersion() {
        return (Integer) this.valuesByColumn.get(this.thisTable.columnSinVersion);
    }

    /**
     * Sets the attribute of the table: sinVersion.
     *
     * @param sinVersion The new sinVersion value.
     */
    public void setSinVersion(Integer sinVersion) {
        this.valuesByColumn.put(this.thisTable.columnSinVersion, sinVersion);
    }


    // ************************************************************************************************************************* //
    // ********************************************* Relationships (N to 1 or 1 to 1) ****************************************** //
    // ************************************************************************************************************************* //
    /**
     * Sets the relationship: world.
     *
     * @param world The new world to set. Can be null.
     */
    public void setWorld(World world) {
        // The key is written first. setWorldId clears the cached relationship, so the World object
        // can only be stored after it, at the end of this method.
        if(world == null) {
            this.setWorldId(null);
        }
        else {
            this.setWorldId(world.getOid());
        }
        // Change tracking is recorded only while checkRelationshipFieldChanges is on. Fetch paths
        // turn it off so that loading data is not recorded as an edit.
        if(this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("world", world);
        }
        // This must stay after setWorldId. Otherwise the null written by setWorldId would
        // overwrite the object.
        this.setValue(this.thisTable.worldRelationship, world);
    }

    /**
     * Gets the relationship: world.
     * This operation can make a request, use getWorldWithoutFetch() if you're sure that you world has already been retrieved.
     *
     * @return The world of this object, can be null.
     */
    public World getWorld() {
        World relationship = (World) this.getValue(this.thisTable.worldRelationship);
        // The key is read after the cached relationship. getWorldId itself falls back to that
        // relationship's oid when the id column holds no key.
        Long key = this.getWorldId();

        if(relationship != null) {

            // A cached world whose oid no longer matches the current world id is dropped, so a
            // changed foreign key is never answered with the old object.
            if(relationship.getOid() == null ? key == null : relationship.getOid().equals(key))  return relationship;
            // Foreign key does not match anymore, we need to fetch the new value
            this.setValue(this.thisTable.worldRelationship, null);
        }

        // Only a non-null key triggers a lookup by primary key. The result is cached, even when it
        // is null, so the next call can use it without a query.
        if(key != null) {
            relationship = (World) WorldTable.getCurrent().findOneByPk(key);
            this.setValue(this.thisTable.worldRelationship, relationship);
            return relationship;
        }
        return null;
    }

    /**
     * Gets the relationship: world.
     * This operation WILL NOT make a request, getWorld() can be used to automatically fetch the items.
     *
     * @return The world of this object.
     */
    public World getWorldWithoutFetch() {
        return (World) this.getValue(this.thisTable.worldRelationship);
    }

    // ************************************************************************************************************************* //
    // ********************************************** Relationships (1 to N relations) **************************************** //
    // ************************************************************************************************************************* //

    private Integer countquestionQuestionCategories;
    private Integer countdocumentQuestionCategories;
    private Integer countgameQuestionCategories;
    /**
     * To use in case of the framework change the relationships array.<br>
     * Sets the {@link QuestionQuestionCategory} list of the relationship: questionQuestionCategories.
     *
     * @param questionQuestionCategories The new list of {@link QuestionQuestionCategory} objects to set.
     */
    public void setQuestionQuestionCategories(ArrayList<QuestionQuestionCategory> questionQuestionCategories) {
        if(this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("questionQuestionCategories", questionQuestionCategories);
        }
        this.setValue(this.thisTable.questionQuestionCategoriesRelationship, questionQuestionCategories);
    }

    /**
     * Adds a new {@link QuestionQuestionCategory} to the relationship: questionQuestionCategories.
     *
     * @param questionQuestionCategory The new {@link QuestionQuestionCategory} to add.
     */
    public void addQuestionQuestionCategory(QuestionQuestionCategory questionQuestionCategory) {
        ArrayList array = (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(this.thisTable.questionQuestionCategoriesRelationship);
        // The first add creates the list and stores it on the object, so later adds and the getter
        // share the same instance.
        if(array == null) {
            array = new ArrayList<QuestionQuestionCategory>();
            this.setValue(this.thisTable.questionQuestionCategoriesRelationship, array);
        }
        array.add(questionQuestionCategory);
        // The whole list, rather than the single item, is passed to change tracking.
        if(this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("questionQuestionCategories", array);
        }
    }

    /**
     * Removes a {@link QuestionQuestionCategory} from the relationship: questionQuestionCategories.
     * This method does not delete the object in database.
     *
     * @param questionQuestionCategory The {@link QuestionQuestionCategory} to remove.
     */
    public void removeQuestionQuestionCategory(QuestionQuestionCategory questionQuestionCategory) {
        ArrayList array = (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(this.thisTable.questionQuestionCategoriesRelationship);
        // When no list has been loaded or set yet, removal does nothing and records no change.
        if(array != null) {
            array.remove(questionQuestionCategory);
            if(this.checkRelationshipFieldChanges) {
                this.addChangedRelationshipField("questionQuestionCategories", array);
            }
        }
    }

    /**
     * Gets the values of the relationship: questionQuestionCategories.
     * This operation could fetch values from the DB.
     * To use with cautious in loops for example.
     *
     * @return The list of {@link QuestionQuestionCategory} values.
     */
    public ArrayList<QuestionQuestionCategory> getQuestionQuestionCategories() {
        ArrayList array = (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(this.thisTable.questionQuestionCategoriesRelationship);
        if(array == null) {
            // A fetch is only attempted when this object has an oid, since the query filters links
            // by that oid.
            if(this.getOid() != null) {
                // Change tracking is switched off while the fetched list is stored, so loading
                // from the database is not recorded as a change. The previous setting is restored
                // afterwards.
                boolean wasChecking = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                array = this.retrieveQuestionQuestionCategories();
                this.setValue(this.thisTable.questionQuestionCategoriesRelationship, array);
                this.checkRelationshipFieldChanges = wasChecking;
            }
            else {
                // An object without an oid gets a fresh empty list that is not stored. Items added
                // to that returned list are therefore not kept on this object.
                array = new ArrayList<QuestionQuestionCategory>();
            }
        }
        return array;
    }

    /**
     * Gets the values count of the relationship: questionQuestionCategories.
     * This operation could do a database query.
     *
     * @return the number of {@link QuestionQuestionCategory}.
     */
    public int getQuestionQuestionCategoriesCount() {
        // The count is queried once and cached in this field. Later calls return the cached value,
        // even after links are added or removed.
        if(this.countquestionQuestionCategories == null) {
            QuestionQuestionCategoryTable table = QuestionQuestionCategoryTable.getCurrent();
            Criteria cri = new Criteria(table);
            cri.addWhereEquals(table.columnQuestionCategoryId, this.getOid());
            this.countquestionQuestionCategories = table.countWithCriteria(cri);
        }
        return this.countquestionQuestionCategories;
    }

    /**
     * Gets the values of the relationship: questionQuestionCategories.
     * This operation WILL NOT fetch the data from the DB, therefore use getQuestionQuestionCategories()
     * if you aren't sure that the values have been fetched.
     *
     * @return The list of {@link QuestionQuestionCategory} values.
     */
    public ArrayList<QuestionQuestionCategory> getQuestionQuestionCategoriesWithoutFetch() {
        return (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(this.thisTable.questionQuestionCategoriesRelationship);
    }

    /**
     * This method will fetch the values for the attribute: questionQuestionCategories.
     *
     * @return The list of {@link QuestionQuestionCategory} values.
     */
    public ArrayList<QuestionQuestionCategory> retrieveQuestionQuestionCategories() {
        // Lists the links whose category id equals this oid.
        return QuestionQuestionCategoryTable.getCurrent().findWithColumn(QuestionQuestionCategoryTable.getCurrent().columnQuestionCategoryId, this.getOid());
    }

    /**
     * Same as {@link #getQuestionQuestionCategoriesWithoutFetch()}.
     */
    public ArrayList<QuestionQuestionCategory> questionQuestionCategoriesWithoutFetch() {
        return (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(this.thisTable.questionQuestionCategoriesRelationship);
    }

    /**
     * To use in case of the framework change the relationships array.<br>
     * Sets the {@link DocumentQuestionCategory} list of the relationship: documentQuestionCategories.
     *
     * @param documentQuestionCategories The new list of {@link DocumentQuestionCategory} objects to set.
     */
    public void setDocumentQuestionCategories(ArrayList<DocumentQuestionCategory> documentQuestionCategories) {
        if(this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("documentQuestionCategories", documentQuestionCategories);
        }
        this.setValue(this.thisTable.documentQuestionCategoriesRelationship, documentQuestionCategories);
    }

    /**
     * Adds a new {@link DocumentQuestionCategory} to the relationship: documentQuestionCategories.
     *
     * @param documentQuestionCategory The new {@link DocumentQuestionCategory} to add.
     */
    public void addDocumentQuestionCategory(DocumentQuestionCategory documentQuestionCategory) {
        ArrayList array = (ArrayList<DocumentQuestionCategory>) this.getValueAsArray(this.thisTable.documentQuestionCategoriesRelationship);
        // The first add creates and stores the list, so later calls share it.
        if(array == null) {
            array = new ArrayList<DocumentQuestionCategory>();
            this.setValue(this.thisTable.documentQuestionCategoriesRelationship, array);
        }
        array.add(documentQuestionCategory);
        if(this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("documentQuestionCategories", array);
        }
    }

    /**
     * Removes a {@link DocumentQuestionCategory} from the relationship: documentQuestionCategories.
     * This method does not delete the object in database.
     *
     * @param documentQuestionCategory The {@link DocumentQuestionCategory} to remove.
     */
    public void removeDocumentQuestionCategory(DocumentQuestionCategory documentQuestionCategory) {
        ArrayList array = (ArrayList<DocumentQuestionCategory>) this.getValueAsArray(this.thisTable.documentQuestionCategoriesRelationship);
        // When no list exists yet, removal does nothing and records no change.
        if(array != null) {
            array.remove(documentQuestionCategory);
            if(this.checkRelationshipFieldChanges) {
                this.addChangedRelationshipField("documentQuestionCategories", array);
            }
        }
    }

    /**
     * Gets the values of the relationship: documentQuestionCategories.
     * This operation could fetch values from the DB.
     * To use with cautious in loops for example.
     *
     * @return The list of {@link DocumentQuestionCategory} values.
     */
    public ArrayList<DocumentQuestionCategory> getDocumentQuestionCategories() {
        ArrayList array = (ArrayList<DocumentQuestionCategory>) this.getValueAsArray(this.thisTable.documentQuestionCategoriesRelationship);
        if(array == null) {
            if(this.getOid() != null) {
                // Same as getQuestionQuestionCategories: tracking is suspended while the fetched
                // list is stored, and the previous setting is restored afterwards.
                boolean wasChecking = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                array = this.retrieveDocumentQuestionCategories();
                this.setValue(this.thisTable.documentQuestionCategoriesRelationship, array);
                this.checkRelationshipFieldChanges = wasChecking;
            }
            else {
                // Without an oid, an unstored empty list is returned, and nothing is cached.
                array = new ArrayList<DocumentQuestionCategory>();
            }
        }
        return array;
    }

    /**
     * Gets the values count of the relationship: documentQuestionCategories.
     * This operation could do a database query.
     *
     * @return the number of {@link DocumentQuestionCategory}.
     */
    public int getDocumentQuestionCategoriesCount() {
        // The count is queried once and cached. Later add and remove calls do not change the
        // returned value.
        if(this.countdocumentQuestionCategories == null) {
            DocumentQuestionCategoryTable table = DocumentQuestionCategoryTable.getCurrent();
            Criteria cri = new Criteria(table);
            cri.addWhereEquals(table.columnQuestionCategoryId, this.getOid());
            this.countdocumentQuestionCategories = table.countWithCriteria(cri);
        }
        return this.countdocumentQuestionCategories;
    }

    /**
     * Gets the values of the relationship: documentQuestionCategories.
     * This operation WILL NOT fetch the data from the DB, therefore use getDocumentQuestionCategories()
     * if you aren't sure that the values have been fetched.
     *
     * @return The list of {@link DocumentQuestionCategory} values.
     */
    public ArrayList<DocumentQuestionCategory> getDocumentQuestionCategoriesWithoutFetch() {
        return (ArrayList<DocumentQuestionCategory>) this.getValueAsArray(this.thisTable.documentQuestionCategoriesRelationship);
    }

    /**
     * This method will fetch the values for the attribute: documentQuestionCategories.
     *
     * @return The list of {@link DocumentQuestionCategory} values.
     */
    public ArrayList<DocumentQuestionCategory> retrieveDocumentQuestionCategories() {
        return DocumentQuestionCategoryTable.getCurrent().findWithColumn(DocumentQuestionCategoryTable.getCurrent().columnQuestionCategoryId, this.getOid());
    }

    /**
     * Same as {@link #getDocumentQuestionCategoriesWithoutFetch()}.
     */
    public ArrayList<DocumentQuestionCategory> documentQuestionCategoriesWithoutFetch() {
        return (ArrayList<DocumentQuestionCategory>) this.getValueAsArray(this.thisTable.documentQuestionCategoriesRelationship);
    }

    /**
     * To use in case of the framework change the relationships array.<br>
     * Sets the {@link GameQuestionCategory} list of the relationship: gameQuestionCategories.
     *
     * @param gameQuestionCategories The new list of {@link GameQuestionCategory} objects to set.
     */
    public void setGameQuestionCategories(ArrayList<GameQuestionCategory> gameQuestionCategories) {
        if(this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("gameQuestionCategories", gameQuestionCategories);
        }
        this.setValue(this.thisTable.gameQuestionCategoriesRelationship, gameQuestionCategories);
    }

    /**
     * Adds a new {@link GameQuestionCategory} to the relationship: gameQuestionCategories.
     *
     * @param gameQuestionCategory The new {@link GameQuestionCategory} to add.
     */
    public void addGameQuestionCategory(GameQuestionCategory gameQuestionCategory) {
        ArrayList array = (ArrayList<GameQuestionCategory>) this.getValueAsArray(this.thisTable.gameQuestionCategoriesRelationship);
        // The first add creates and stores the list, so later calls share it.
        if(array == null) {
            array = new ArrayList<GameQuestionCategory>();
            this.setValue(this.thisTable.gameQuestionCategoriesRelationship, array);
        }
        array.add(gameQuestionCategory);
        if(this.checkRelationshipFieldChanges) {
            this.addChangedRelationshipField("gameQuestionCategories", array);
        }
    }

    /**
     * Removes a {@link GameQuestionCategory} from the relationship: gameQuestionCategories.
     * This method does not delete the object in database.
     *
     * @param gameQuestionCategory The {@link GameQuestionCategory} to remove.
     */
    public void removeGameQuestionCategory(GameQuestionCategory gameQuestionCategory) {
        ArrayList array = (ArrayList<GameQuestionCategory>) this.getValueAsArray(this.thisTable.gameQuestionCategoriesRelationship);
        // When no list exists yet, removal does nothing and records no change.
        if(array != null) {
            array.remove(gameQuestionCategory);
            if(this.checkRelationshipFieldChanges) {
                this.addChangedRelationshipField("gameQuestionCategories", array);
            }
        }
    }

    /**
     * Gets the values of the relationship: gameQuestionCategories.
     * This operation could fetch values from the DB.
     * To use with cautious in loops for example.
     *
     * @return The list of {@link GameQuestionCategory} values.
     */
    public ArrayList<GameQuestionCategory> getGameQuestionCategories() {
        ArrayList array = (ArrayList<GameQuestionCategory>) this.getValueAsArray(this.thisTable.gameQuestionCategoriesRelationship);
        if(array == null) {
            if(this.getOid() != null) {
                // Same as getQuestionQuestionCategories: tracking is suspended while the fetched
                // list is stored, and the previous setting is restored afterwards.
                boolean wasChecking = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                array = this.retrieveGameQuestionCategories();
                this.setValue(this.thisTable.gameQuestionCategoriesRelationship, array);
                this.checkRelationshipFieldChanges = wasChecking;
            }
            else {
                // Without an oid, an unstored empty list is returned, and nothing is cached.
                array = new ArrayList<GameQuestionCategory>();
            }
        }
        return array;
    }

    /**
     * Gets the values count of the relationship: gameQuestionCategories.
     * This operation could do a database query.
     *
     * @return the number of {@link GameQuestionCategory}.
     */
    public int getGameQuestionCategoriesCount() {
        // The count is queried once and cached. Later add and remove calls do not change the
        // returned value.
        if(this.countgameQuestionCategories == null) {
            GameQuestionCategoryTable table = GameQuestionCategoryTable.getCurrent();
            Criteria cri = new Criteria(table);
            cri.addWhereEquals(table.columnQuestionCategoryId, this.getOid());
            this.countgameQuestionCategories = table.countWithCriteria(cri);
        }
        return this.countgameQuestionCategories;
    }

    /**
     * Gets the values of the relationship: gameQuestionCategories.
     * This operation WILL NOT fetch the data from the DB, therefore use getGameQuestionCategories()
     * if you aren't sure that the values have been fetched.
     *
     * @return The list of {@link GameQuestionCategory} values.
     */
    public ArrayList<GameQuestionCategory> getGameQuestionCategoriesWithoutFetch() {
        return (ArrayList<GameQuestionCategory>) this.getValueAsArray(this.thisTable.gameQuestionCategoriesRelationship);
    }

    /**
     * This method will fetch the values for the attribute: gameQuestionCategories.
     *
     * @return The list of {@link GameQuestionCategory} values.
     */
    public ArrayList<GameQuestionCategory> retrieveGameQuestionCategories() {
        return GameQuestionCategoryTable.getCurrent().findWithColumn(GameQuestionCategoryTable.getCurrent().columnQuestionCategoryId, this.getOid());
    }

    /**
     * Same as {@link #getGameQuestionCategoriesWithoutFetch()}.
     */
    public ArrayList<GameQuestionCategory> gameQuestionCategoriesWithoutFetch() {
        return (ArrayList<GameQuestionCategory>) this.getValueAsArray(this.thisTable.gameQuestionCategoriesRelationship);
    }


    // ************************************************************************************************************************* //
    // ********************************************** Relationships (N to N relations) **************************************** //
    // ************************************************************************************************************************* //

    private ArrayList<Question> questions;
    private ArrayList<Document> documents;
    private ArrayList<Game> games;
    private Integer countquestions;
    private Integer countdocuments;
    private Integer countgames;

    /**
     * Replaces the {@link Question} list of the relationship: questions.
     *
     * @param questions The new list of {@link Question} objects to set.
     */
    public void setQuestions(ArrayList<Question> questions) {
        if(this.questions == null) {
            this.questions = new ArrayList<Question>();
        }
        else {
            this.questions.clear();
        }
        // Clearing the link list may load it from the database first, through
        // getQuestionQuestionCategories, before it is emptied. Each question is then relinked
        // through addQuestion.
        this.getQuestionQuestionCategories().clear();
        // A null argument throws here, after the existing lists have already been cleared.
        for(Question question : questions) {
            this.addQuestion(question);
        }
    }

    /**
     * Adds a {@link Question} to the relationship: questions, linking it through a {@link QuestionQuestionCategory}.
     *
     * @param question The {@link Question} to add.
     */
    public void addQuestion(Question question) {
        if(this.questions == null) {
            this.questions = new ArrayList<Question>();
        }
        this.questions.add(question);
        // Calling getQuestionQuestionCategories on the question may query the database. If the
        // loop finds a match, that existing link is reused and no new link is created.
        for(QuestionQuestionCategory questionQuestionCategory : question.getQuestionQuestionCategories()) {
            if(getOid() != null && getOid().equals(questionQuestionCategory.getQuestionCategoryId())) {
                this.addQuestionQuestionCategory(questionQuestionCategory);
                return;
            }
        }
        // The new link points to both sides. QuestionCategory is the concrete subclass of this
        // type, which the cast relies on.
        QuestionQuestionCategory questionQuestionCategory = new QuestionQuestionCategory();
        questionQuestionCategory.setQuestionCategory((QuestionCategory)this);
        questionQuestionCategory.setQuestion(question);
        this.addQuestionQuestionCategory(questionQuestionCategory);
    }

    /**
     * Removes a {@link Question} from the relationship: questions.
     * This method does not delete the object in database.
     *
     * @param question The {@link Question} to remove.
     */
    public void removeQuestion(Question question) {
        // The questions list must already exist, through getQuestions, setQuestions or
        // addQuestion, before this call.
        this.questions.remove(question);
        // Walks the link list until it finds the first link whose question id equals the
        // question's oid. If the loop runs out of links, the variable is set to null so that
        // nothing is removed. At most one link is removed per call.
        Iterator<QuestionQuestionCategory> iterator = this.getQuestionQuestionCategories().iterator();
        QuestionQuestionCategory questionQuestionCategory;
        // A do-while is used so that the end-of-list check runs before each next() call. An empty
        // link list therefore leaves the result null without ever reading an element.
        do {
            if(!iterator.hasNext()) {
                questionQuestionCategory = null;
                break;
            }
            questionQuestionCategory = iterator.next();
        } while(!questionQuestionCategory.getQuestionId().equals(question.getOid()));
        if(questionQuestionCategory != null) {
            this.removeQuestionQuestionCategory(questionQuestionCategory);
        }
    }

    /**
     * Gets the values of the relationship: questions.
     * This operation could fetch values from the DB.
     *
     * @return The list of {@link Question} values.
     */
    public ArrayList<Question> getQuestions() {
        if(this.questions == null) {
            // Loaded links take priority over a database query. The question list is built from
            // them in link order, and links without a question are skipped.
            ArrayList array = this.getValueAsArray(this.thisTable.questionQuestionCategoriesRelationship);
            if(array == null) {
                // With neither links nor an oid, the field stays null and null is returned.
                if(this.getOid() != null) {
                    boolean wasChecking = this.checkRelationshipFieldChanges;
                    this.checkRelationshipFieldChanges = false;
                    // Questions are fetched with a join through the link table, and the link list
                    // itself is left unloaded.
                    this.questions = this.retrieveQuestions();
                    this.checkRelationshipFieldChanges = wasChecking;
                }
            }
            else {
                this.questions = new ArrayList<Question>();
                for(QuestionQuestionCategory questionQuestionCategory : (ArrayList<QuestionQuestionCategory>) array) {
                    if(questionQuestionCategory.getQuestion() != null) {
                        this.questions.add(questionQuestionCategory.getQuestion());
                    }
                }
            }
        }
        return this.questions;
    }

    /**
     * Gets the values count of the relationship: questions.
     * This operation could do a database query.
     *
     * @return the number of {@link Question}.
     */
    public int getQuestionsCount() {
        // Cached after the first query, like the other counts.
        if(this.countquestions == null) {
            // The table instances come from this object's database, not from the static getCurrent
            // accessors.
            BaseQuestionTable questionTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).questionTable;
            BaseQuestionQuestionCategoryTable questionQuestionCategoryTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).questionQuestionCategoryTable;
            Criteria cri = new Criteria(questionTable);
            // The inner join with the link table limits the count to questions linked to this
            // category's oid.
            cri.addInnerJoin(questionTable.getQuestionQuestionCategoriesRelationship());
            cri.addWhereEquals(questionQuestionCategoryTable.columnQuestionCategoryId, this.getOid());
            this.countquestions = questionTable.countWithCriteria(cri);
        }
        return this.countquestions;
    }

    /**
     * Gets the values of the relationship: questions.
     * This operation WILL NOT fetch the data from the DB.
     *
     * @return The list of {@link Question} values.
     */
    public ArrayList<Question> getQuestionsWithoutFetch() {
        // May return null if the list was never built.
        return this.questions;
    }

    /**
     * This method will fetch the values for the relationship: questions.
     *
     * @return The list of {@link Question} values, or null if this object has no oid.
     */
    public ArrayList<Question> retrieveQuestions() {
        if(this.getOid() != null) {
            BaseQuestionTable questionTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).questionTable;
            BaseQuestionQuestionCategoryTable questionQuestionCategoryTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).questionQuestionCategoryTable;
            Criteria cri = new Criteria(questionTable);
            // Joins the link table and keeps rows whose category id equals this oid.
            cri.addInnerJoin(questionTable.getQuestionQuestionCategoriesRelationship());
            cri.addWhereEquals(questionQuestionCategoryTable.columnQuestionCategoryId, this.getOid());
            return questionTable.findWithCriteria(cri);
        }
        // Returns null rather than an empty list when there is no oid.
        return null;
    }

    /**
     * Replaces the {@link Document} list of the relationship: documents.
     *
     * @param documents The new list of {@link Document} objects to set.
     */
    public void setDocuments(ArrayList<Document> documents) {
        if(this.documents == null) {
            this.documents = new ArrayList<Document>();
        }
        else {
            this.documents.clear();
        }
        // The current links are loaded if needed, then cleared, before each document is relinked.
        this.getDocumentQuestionCategories().clear();
        for(Document document : documents) {
            this.addDocument(document);
        }
    }

    /**
     * Adds a {@link Document} to the relationship: documents, linking it through a {@link DocumentQuestionCategory}.
     *
     * @param document The {@link Document} to add.
     */
    public void addDocument(Document document) {
        if(this.documents == null) {
            this.documents = new ArrayList<Document>();
        }
        this.documents.add(document);
        // A matching existing link is reused. Otherwise a new DocumentQuestionCategory is created
        // that points to both sides.
        for(DocumentQuestionCategory documentQuestionCategory : document.getDocumentQuestionCategories()) {
            if(getOid() != null && getOid().equals(documentQuestionCategory.getQuestionCategoryId())) {
                this.addDocumentQuestionCategory(documentQuestionCategory);
                return;
            }
        }
        DocumentQuestionCategory documentQuestionCategory = new DocumentQuestionCategory();
        documentQuestionCategory.setQuestionCategory((QuestionCategory)this);
        documentQuestionCategory.setDocument(document);
        this.addDocumentQuestionCategory(documentQuestionCategory);
    }

    /**
     * Removes a {@link Document} from the relationship: documents.
     * This method does not delete the object in database.
     *
     * @param document The {@link Document} to remove.
     */
    public void removeDocument(Document document) {
        // The documents list must already exist, through getDocuments, setDocuments or
        // addDocument, before this call.
        this.documents.remove(document);
        // Same search as in removeQuestion. Only the first link whose document id equals the
        // document's oid is removed, or none if no link matches.
        Iterator<DocumentQuestionCategory> iterator = this.getDocumentQuestionCategories().iterator();
        DocumentQuestionCategory documentQuestionCategory;
        do {
            if(!iterator.hasNext()) {
                documentQuestionCategory = null;
                break;
            }
            documentQuestionCategory = iterator.next();
        } while(!documentQuestionCategory.getDocumentId().equals(document.getOid()));
        if(documentQuestionCategory != null) {
            this.removeDocumentQuestionCategory(documentQuestionCategory);
        }
    }

    /**
     * Gets the values of the relationship: documents.
     * This operation could fetch values from the DB.
     *
     * @return The list of {@link Document} values.
     */
    public ArrayList<Document> getDocuments() {
        if(this.documents == null) {
            // Loaded links take priority over a query. Links whose document is null are skipped.
            ArrayList array = this.getValueAsArray(this.thisTable.documentQuestionCategoriesRelationship);
            if(array == null) {
                // With neither links nor an oid, null is returned.
                if(this.getOid() != null) {
                    boolean wasChecking = this.checkRelationshipFieldChanges;
                    this.checkRelationshipFieldChanges = false;
                    this.documents = this.retrieveDocuments();
                    this.checkRelationshipFieldChanges = wasChecking;
                }
            }
            else {
                this.documents = new ArrayList<Document>();
                for(DocumentQuestionCategory documentQuestionCategory : (ArrayList<DocumentQuestionCategory>) array) {
                    if(documentQuestionCategory.getDocument() != null) {
                        this.documents.add(documentQuestionCategory.getDocument());
                    }
                }
            }
        }
        return this.documents;
    }

    /**
     * Gets the values count of the relationship: documents.
     * This operation could do a database query.
     *
     * @return the number of {@link Document}.
     */
    public int getDocumentsCount() {
        // Cached after the first query. The count uses a join through the document link table.
        if(this.countdocuments == null) {
            BaseDocumentTable documentTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).documentTable;
            BaseDocumentQuestionCategoryTable documentQuestionCategoryTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).documentQuestionCategoryTable;
            Criteria cri = new Criteria(documentTable);
            cri.addInnerJoin(documentTable.getDocumentQuestionCategoriesRelationship());
            cri.addWhereEquals(documentQuestionCategoryTable.columnQuestionCategoryId, this.getOid());
            this.countdocuments = documentTable.countWithCriteria(cri);
        }
        return this.countdocuments;
    }

    /**
     * Gets the values of the relationship: documents.
     * This operation WILL NOT fetch the data from the DB.
     *
     * @return The list of {@link Document} values.
     */
    public ArrayList<Document> getDocumentsWithoutFetch() {
        // May return null if the list was never built.
        return this.documents;
    }

    /**
     * This method will fetch the values for the relationship: documents.
     *
     * @return The list of {@link Document} values, or null if this object has no oid.
     */
    public ArrayList<Document> retrieveDocuments() {
        if(this.getOid() != null) {
            BaseDocumentTable documentTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).documentTable;
            BaseDocumentQuestionCategoryTable documentQuestionCategoryTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).documentQuestionCategoryTable;
            Criteria cri = new Criteria(documentTable);
            // Joins the document link table, filtered by this oid.
            cri.addInnerJoin(documentTable.getDocumentQuestionCategoriesRelationship());
            cri.addWhereEquals(documentQuestionCategoryTable.columnQuestionCategoryId, this.getOid());
            return documentTable.findWithCriteria(cri);
        }
        // Returns null when there is no oid.
        return null;
    }

    /**
     * Replaces the {@link Game} list of the relationship: games.
     *
     * @param games The new list of {@link Game} objects to set.
     */
    public void setGames(ArrayList<Game> games) {
        if(this.games == null) {
            this.games = new ArrayList<Game>();
        }
        else {
            this.games.clear();
        }
        // The current links are loaded if needed, then cleared, before each game is relinked.
        this.getGameQuestionCategories().clear();
        for(Game game : games) {
            this.addGame(game);
        }
    }

    /**
     * Adds a {@link Game} to the relationship: games, linking it through a {@link GameQuestionCategory}.
     *
     * @param game The {@link Game} to add.
     */
    public void addGame(Game game) {
        if(this.games == null) {
            this.games = new ArrayList<Game>();
        }
        this.games.add(game);
        // A matching existing link is reused. Otherwise a new GameQuestionCategory is created that
        // points to both sides.
        for(GameQuestionCategory gameQuestionCategory : game.getGameQuestionCategories()) {
            if(getOid() != null && getOid().equals(gameQuestionCategory.getQuestionCategoryId())) {
                this.addGameQuestionCategory(gameQuestionCategory);
                return;
            }
        }
        GameQuestionCategory gameQuestionCategory = new GameQuestionCategory();
        gameQuestionCategory.setQuestionCategory((QuestionCategory)this);
        gameQuestionCategory.setGame(game);
        this.addGameQuestionCategory(gameQuestionCategory);
    }

    /**
     * Removes a {@link Game} from the relationship: games.
     * This method does not delete the object in database.
     *
     * @param game The {@link Game} to remove.
     */
    public void removeGame(Game game) {
        // The games list must already exist, through getGames, setGames or addGame, before this
        // call.
        this.games.remove(game);
        // Same search as in removeQuestion. Only the first link whose game id equals the game's
        // oid is removed, or none if no link matches.
        Iterator<GameQuestionCategory> iterator = this.getGameQuestionCategories().iterator();
        GameQuestionCategory gameQuestionCategory;
        do {
            if(!iterator.hasNext()) {
                gameQuestionCategory = null;
                break;
            }
            gameQuestionCategory = iterator.next();
        } while(!gameQuestionCategory.getGameId().equals(game.getOid()));
        if(gameQuestionCategory != null) {
            this.removeGameQuestionCategory(gameQuestionCategory);
        }
    }

    /**
     * Gets the values of the relationship: games.
     * This operation could fetch values from the DB.
     *
     * @return The list of {@link Game} values.
     */
    public ArrayList<Game> getGames() {
        if(this.games == null) {
            // Loaded links take priority over a query. Links whose game is null are skipped.
            ArrayList array = this.getValueAsArray(this.thisTable.gameQuestionCategoriesRelationship);
            if(array == null) {
                // With neither links nor an oid, null is returned.
                if(this.getOid() != null) {
                    boolean wasChecking = this.checkRelationshipFieldChanges;
                    this.checkRelationshipFieldChanges = false;
                    this.games = this.retrieveGames();
                    this.checkRelationshipFieldChanges = wasChecking;
                }
            }
            else {
                this.games = new ArrayList<Game>();
                for(GameQuestionCategory gameQuestionCategory : (ArrayList<GameQuestionCategory>) array) {
                    if(gameQuestionCategory.getGame() != null) {
                        this.games.add(gameQuestionCategory.getGame());
                    }
                }
            }
        }
        return this.games;
    }

    /**
     * Gets the values count of the relationship: games.
     * This operation could do a database query.
     *
     * @return the number of {@link Game}.
     */
    public int getGamesCount() {
        // Cached after the first query. The count uses a join through the game link table.
        if(this.countgames == null) {
            BaseGameTable gameTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).gameTable;
            BaseGameQuestionCategoryTable gameQuestionCategoryTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).gameQuestionCategoryTable;
            Criteria cri = new Criteria(gameTable);
            cri.addInnerJoin(gameTable.getGameQuestionCategoriesRelationship());
            cri.addWhereEquals(gameQuestionCategoryTable.columnQuestionCategoryId, this.getOid());
            this.countgames = gameTable.countWithCriteria(cri);
        }
        return this.countgames;
    }

    /**
     * Gets the values of the relationship: games.
     * This operation WILL NOT fetch the data from the DB.
     *
     * @return The list of {@link Game} values.
     */
    public ArrayList<Game> getGamesWithoutFetch() {
        // May return null if the list was never built.
        return this.games;
    }

    /**
     * This method will fetch the values for the relationship: games.
     *
     * @return The list of {@link Game} values, or null if this object has no oid.
     */
    public ArrayList<Game> retrieveGames() {
        if(this.getOid() != null) {
            BaseGameTable gameTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).gameTable;
            BaseGameQuestionCategoryTable gameQuestionCategoryTable = ((BaseWikiQuizDatabase) this.table.getDatabase()).gameQuestionCategoryTable;
            Criteria cri = new Criteria(gameTable);
            // Joins the game link table, filtered by this oid.
            cri.addInnerJoin(gameTable.getGameQuestionCategoriesRelationship());
            cri.addWhereEquals(gameQuestionCategoryTable.columnQuestionCategoryId, this.getOid());
            return gameTable.findWithCriteria(cri);
        }
        // Returns null when there is no oid.
        return null;
    }
}
