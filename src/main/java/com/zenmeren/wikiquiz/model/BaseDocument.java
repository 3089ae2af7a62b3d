package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Date;

/**
 * Base entity class for 'Documents' in the WikiQuiz database. You should use {@link Document} class instead.
 */
public abstract class BaseDocument extends BaseTableObject {

    /**
     * Parcels always rebuild a Document, the concrete subclass, filled by readFromParcel.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            Document document = new Document();
            document.readFromParcel(source);
            return document;
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    /********************* Relationship counters and caches *********************/
    private Integer countauthors;
    /**
     * Count fields start null and are filled by the first count call; nothing in this class resets
     * them.
     */
    private Integer countdocumentQuestionCategories;
    private Integer countgame;
    private Integer counthas_comment;
    private Integer counthas_gallery;
    private Integer counthas_shortCut;
    private Integer countquestionCategories;
    /**
     * In-memory category list, kept apart from the link cache and built from it or from a join
     * query.
     */
    private ArrayList<QuestionCategory> questionCategories;

    /********************** Attributes for cache objects perspective **********************/
    private BaseDocumentTable thisTable;

    /**
     * Constructor for 'BaseDocument'
     */
    public BaseDocument() {
        // Binds every instance to the current DocumentTable; thisTable keeps a typed reference for
        // the column and relationship fields.
        super(DocumentTable.getCurrent());
        this.thisTable = (BaseDocumentTable) BaseDocument.this.table;
    }

    /********************** Oid (key of the parent folder) **********************/

    /**
     * Gets the 'oid' field value.
     * When no key is stored, null is returned; the parent folder's key is kept in parent_oid.
     */
    public Long getOid() {
        // The oid is stored wrapped in an MDFTableKey bound to the document table, not as a bare
        // Long.
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        if (key == null) {
            return null;
        } else {
            return key.getValue();
        }
    }

    /**
     * Gets the 'oid' field value as a MDFTableKey.
     * <p/>
     */
    public MDFTableKey getOidAsMDFTableKey() {
        MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return key;
    }

    /**
     * Sets the 'oid' field value.
     * <p/>
     */
    public void setOid(Long value) {
        if (value == null) {
            this.valuesByColumn.put(thisTable.columnOid, null);
        } else {
            MDFTableKey key = new MDFTableKey(value, DocumentTable.getCurrent());
            this.valuesByColumn.put(thisTable.columnOid, key);
        }

    }

    /**
     * Sets the 'oid' field value as a MDFTableKey.
     * <p/>
     */
    public void setOidWithMDFTableKey(MDFTableKey value) {

        this.valuesByColumn.put(thisTable.columnOid, value);

    }


    /********************** Column accessors **********************/

    /**
     * Gets the 'docId' field value.
     * <p/>
     */
    public Long getDocId() {
        return (Long) valuesByColumn.get(thisTable.columnDocId);
    }

    /**
     * Sets the 'docId' field value.
     * <p/>
     */
    public void setDocId(Long value) {
        valuesByColumn.put(thisTable.columnDocId, value);
    }


    /**
     * Gets the 'parentOid' field value.
     * <p/>
     */
    public Integer getParentOid() {
        return (Integer) valuesByColumn.get(thisTable.columnParentOid);
    }

    /**
     * Sets the 'parentOid' field value.
     * <p/>
     */
    public void setParentOid(Integer value) {
        valuesByColumn.put(thisTable.columnParentOid, value);
    }


    /**
     * Gets the 'name' field value.
     * <p/>
     */
    public String getName() {
        return (String) valuesByColumn.get(thisTable.columnName);
    }

    /**
     * Sets the 'name' field value.
     * <p/>
     */
    public void setName(String value) {
        valuesByColumn.put(thisTable.columnName, value);
    }


    /**
     * Gets the 'icon' field value.
     * <p/>
     */
    public String getIcon() {
        return (String) valuesByColumn.get(thisTable.columnIcon);
    }

    /**
     * Sets the 'icon' field value.
     * <p/>
     */
    public void setIcon(String value) {
        valuesByColumn.put(thisTable.columnIcon, value);
    }


    /**
     * Gets the 'url' field value.
     * <p/>
     */
    public String getUrl() {
        return (String) valuesByColumn.get(thisTable.columnUrl);
    }

    /**
     * Sets the 'url' field value.
     * <p/>
     */
    public void setUrl(String value) {
        valuesByColumn.put(thisTable.columnUrl, value);
    }


    /**
     * Gets the 'htmlZip' field value.
     * <p/>
     */
    public String getHtmlZip() {
        return (String) valuesByColumn.get(thisTable.columnHtmlZip);
    }

    /**
     * Sets the 'htmlZip' field value.
     * <p/>
     */
    public void setHtmlZip(String value) {
        valuesByColumn.put(thisTable.columnHtmlZip, value);
    }


    /**
     * Gets the 'type' field value.
     * <p/>
     */
    public String getType() {
        return (String) valuesByColumn.get(thisTable.columnType);
    }

    /**
     * Sets the 'type' field value.
     * <p/>
     */
    public void setType(String value) {
        valuesByColumn.put(thisTable.columnType, value);
    }


    /**
     * Gets the 'typeI18n' field value.
     * <p/>
     */
    public String getTypeI18n() {
        return (String) valuesByColumn.get(thisTable.columnTypeI18n);
    }

    /**
     * Sets the 'typeI18n' field value.
     * <p/>
     */
    public void setTypeI18n(String value) {
        valuesByColumn.put(thisTable.columnTypeI18n, value);
    }


    /**
     * Gets the 'iconType' field value.
     * <p/>
     */
    public String getIconType() {
        return (String) valuesByColumn.get(thisTable.columnIconType);
    }

    /**
     * Sets the 'iconType' field value.
     * <p/>
     */
    public void setIconType(String value) {
        valuesByColumn.put(thisTable.columnIconType, value);
    }


    /**
     * Gets the 'external' field value.
     * <p/>
     */
    public Boolean getExternal() {
        return (Boolean) valuesByColumn.get(thisTable.columnExternal);
    }

    /**
     * Sets the 'external' field value.
     * <p/>
     */
    public void setExternal(Boolean value) {
        valuesByColumn.put(thisTable.columnExternal, value);
    }


    /**
     * Gets the 'version' field value.
     * <p/>
     */
    public Integer getVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnVersion);
    }

    /**
     * Sets the 'version' field value.
     * <p/>
     */
    public void setVersion(Integer value) {
        valuesByColumn.put(thisTable.columnVersion, value);
    }


    /**
     * Gets the 'iconSize' field value.
     * <p/>
     */
    public Integer getIconSize() {
        return (Integer) valuesByColumn.get(thisTable.columnIconSize);
    }

    /**
     * Sets the 'iconSize' field value.
     * <p/>
     */
    public void setIconSize(Integer value) {
        valuesByColumn.put(thisTable.columnIconSize, value);
    }


    /**
     * Gets the 'iconTypeSize' field value.
     * <p/>
     */
    public Integer getIconTypeSize() {
        return (Integer) valuesByColumn.get(thisTable.columnIconTypeSize);
    }

    /**
     * Sets the 'iconTypeSize' field value.
     * <p/>
     */
    public void setIconTypeSize(Integer value) {
        valuesByColumn.put(thisTable.columnIconTypeSize, value);
    }


    /**
     * Gets the 'size' field value.
     * <p/>
     */
    public Integer getSize() {
        return (Integer) valuesByColumn.get(thisTable.columnSize);
    }

    /**
     * Sets the 'size' field value.
     * <p/>
     */
    public void setSize(Integer value) {
        valuesByColumn.put(thisTable.columnSize, value);
    }


    /**
     * Gets the 'ratingAverage' field value.
     * <p/>
     */
    public Float getRatingAverage() {
        return (Float) valuesByColumn.get(thisTable.columnRatingAverage);
    }

    /**
     * Sets the 'ratingAverage' field value.
     * <p/>
     */
    public void setRatingAverage(Float value) {
        valuesByColumn.put(thisTable.columnRatingAverage, value);
    }


    /**
     * Gets the 'ratingAmount' field value.
     * <p/>
     */
    public Long getRatingAmount() {
        return (Long) valuesByColumn.get(thisTable.columnRatingAmount);
    }

    /**
     * Sets the 'ratingAmount' field value.
     * <p/>
     */
    public void setRatingAmount(Long value) {
        valuesByColumn.put(thisTable.columnRatingAmount, value);
    }


    /**
     * Gets the 'isFavourite' field value.
     * <p/>
     */
    public Boolean getIsFavourite() {
        return (Boolean) valuesByColumn.get(thisTable.columnIsFavourite);
    }

    /**
     * Sets the 'isFavourite' field value.
     * <p/>
     */
    public void setIsFavourite(Boolean value) {
        valuesByColumn.put(thisTable.columnIsFavourite, value);
    }


    /**
     * Gets the 'isRead' field value.
     * <p/>
     */
    public Boolean getIsRead() {
        return (Boolean) valuesByColumn.get(thisTable.columnIsRead);
    }

    /**
     * Sets the 'isRead' field value.
     * <p/>
     */
    public void setIsRead(Boolean value) {
        valuesByColumn.put(thisTable.columnIsRead, value);
    }


    /**
     * Gets the 'isCompleted' field value.
     * <p/>
     */
    public Boolean getIsCompleted() {
        return (Boolean) valuesByColumn.get(thisTable.columnIsCompleted);
    }

    /**
     * Sets the 'isCompleted' field value.
     * <p/>
     */
    public void setIsCompleted(Boolean value) {
        valuesByColumn.put(thisTable.columnIsCompleted, value);
    }


    /**
     * Gets the 'userRating' field value.
     * <p/>
     */
    public Integer getUserRating() {
        return (Integer) valuesByColumn.get(thisTable.columnUserRating);
    }

    /**
     * Sets the 'userRating' field value.
     * <p/>
     */
    public void setUserRating(Integer value) {
        valuesByColumn.put(thisTable.columnUserRating, value);
    }


    /**
     * Gets the 'isNew' field value.
     * <p/>
     */
    public Boolean getIsNew() {
        return (Boolean) valuesByColumn.get(thisTable.columnIsNew);
    }

    /**
     * Sets the 'isNew' field value.
     * <p/>
     */
    public void setIsNew(Boolean value) {
        valuesByColumn.put(thisTable.columnIsNew, value);
    }


    /**
     * Gets the 'completedTime' field value.
     * <p/>
     */
    public Long getCompletedTime() {
        return (Long) valuesByColumn.get(thisTable.columnCompletedTime);
    }

    /**
     * Sets the 'completedTime' field value.
     * <p/>
     */
    public void setCompletedTime(Long value) {
        valuesByColumn.put(thisTable.columnCompletedTime, value);
    }


    /**
     * Gets the 'completedPoints' field value.
     * <p/>
     */
    public Long getCompletedPoints() {
        return (Long) valuesByColumn.get(thisTable.columnCompletedPoints);
    }

    /**
     * Sets the 'completedPoints' field value.
     * <p/>
     */
    public void setCompletedPoints(Long value) {
        valuesByColumn.put(thisTable.columnCompletedPoints, value);
    }


    /**
     * Gets the 'hasTest' field value.
     * <p/>
     */
    public Boolean getHasTest() {
        return (Boolean) valuesByColumn.get(thisTable.columnHasTest);
    }

    /**
     * Sets the 'hasTest' field value.
     * <p/>
     */
    public void setHasTest(Boolean value) {
        valuesByColumn.put(thisTable.columnHasTest, value);
    }


    /**
     * Gets the 'hasQuestions' field value.
     * <p/>
     */
    public Boolean getHasQuestions() {
        return (Boolean) valuesByColumn.get(thisTable.columnHasQuestions);
    }

    /**
     * Sets the 'hasQuestions' field value.
     * <p/>
     */
    public void setHasQuestions(Boolean value) {
        valuesByColumn.put(thisTable.columnHasQuestions, value);
    }


    /**
     * Gets the 'maximumTries' field value.
     * <p/>
     */
    public Long getMaximumTries() {
        return (Long) valuesByColumn.get(thisTable.columnMaximumTries);
    }

    /**
     * Sets the 'maximumTries' field value.
     * <p/>
     */
    public void setMaximumTries(Long value) {
        valuesByColumn.put(thisTable.columnMaximumTries, value);
    }


    /**
     * Gets the 'tries' field value.
     * <p/>
     */
    public Long getTries() {
        return (Long) valuesByColumn.get(thisTable.columnTries);
    }

    /**
     * Sets the 'tries' field value.
     * <p/>
     */
    public void setTries(Long value) {
        valuesByColumn.put(thisTable.columnTries, value);
    }


    /**
     * Gets the 'minimumQualification' field value.
     * <p/>
     */
    public Double getMinimumQualification() {
        return (Double) valuesByColumn.get(thisTable.columnMinimumQualification);
    }

    /**
     * Sets the 'minimumQualification' field value.
     * <p/>
     */
    public void setMinimumQualification(Double value) {
        valuesByColumn.put(thisTable.columnMinimumQualification, value);
    }


    /**
     * Gets the 'testPoints' field value.
     * <p/>
     */
    public Long getTestPoints() {
        return (Long) valuesByColumn.get(thisTable.columnTestPoints);
    }

    /**
     * Sets the 'testPoints' field value.
     * <p/>
     */
    public void setTestPoints(Long value) {
        valuesByColumn.put(thisTable.columnTestPoints, value);
    }


    /**
     * Gets the 'htmlDescription' field value.
     * <p/>
     */
    public String getHtmlDescription() {
        return (String) valuesByColumn.get(thisTable.columnHtmlDescription);
    }

    /**
     * Sets the 'htmlDescription' field value.
     * <p/>
     */
    public void setHtmlDescription(String value) {
        valuesByColumn.put(thisTable.columnHtmlDescription, value);
    }


    /**
     * Gets the 'timeReading' field value.
     * <p/>
     */
    public Long getTimeReading() {
        return (Long) valuesByColumn.get(thisTable.columnTimeReading);
    }

    /**
     * Sets the 'timeReading' field value.
     * <p/>
     */
    public void setTimeReading(Long value) {
        valuesByColumn.put(thisTable.columnTimeReading, value);
    }


    /**
     * Gets the 'totalComments' field value.
     * <p/>
     */
    public Long getTotalComments() {
        return (Long) valuesByColumn.get(thisTable.columnTotalComments);
    }

    /**
     * Sets the 'totalComments' field value.
     * <p/>
     */
    public void setTotalComments(Long value) {
        valuesByColumn.put(thisTable.columnTotalComments, value);
    }


    /**
     * Gets the 'isShared' field value.
     * <p/>
     */
    public Boolean getIsShared() {
        return (Boolean) valuesByColumn.get(thisTable.columnIsShared);
    }

    /**
     * Sets the 'isShared' field value.
     * <p/>
     */
    public void setIsShared(Boolean value) {
        valuesByColumn.put(thisTable.columnIsShared, value);
    }


    /**
     * Gets the 'mediaDuration' field value.
     * <p/>
     */
    public Long getMediaDuration() {
        return (Long) valuesByColumn.get(thisTable.columnMediaDuration);
    }

    /**
     * Sets the 'mediaDuration' field value.
     * <p/>
     */
    public void setMediaDuration(Long value) {
        valuesByColumn.put(thisTable.columnMediaDuration, value);
    }


    /**
     * Gets the 'createdAt' field value.
     * <p/>
     */
    public Date getCreatedAt() {
        return (Date) valuesByColumn.get(thisTable.columnCreatedAt);
    }

    /**
     * Sets the 'createdAt' field value.
     * <p/>
     */
    public void setCreatedAt(Date value) {
        valuesByColumn.put(thisTable.columnCreatedAt, value);
    }


    /**
     * Gets the 'width' field value.
     * <p/>
     */
    public Long getWidth() {
        return (Long) valuesByColumn.get(thisTable.columnWidth);
    }

    /**
     * Sets the 'width' field value.
     * <p/>
     */
    public void setWidth(Long value) {
        valuesByColumn.put(thisTable.columnWidth, value);
    }


    /**
     * Gets the 'height' field value.
     * <p/>
     */
    public Long getHeight() {
        return (Long) valuesByColumn.get(thisTable.columnHeight);
    }

    /**
     * Sets the 'height' field value.
     * <p/>
     */
    public void setHeight(Long value) {
        valuesByColumn.put(thisTable.columnHeight, value);
    }


    /**
     * Gets the 'tags' field value.
     * <p/>
     */
    public String getTags() {
        return (String) valuesByColumn.get(thisTable.columnTags);
    }

    /**
     * Sets the 'tags' field value.
     * <p/>
     */
    public void setTags(String value) {
        valuesByColumn.put(thisTable.columnTags, value);
    }


    /**
     * Gets the 'bgColor' field value.
     * <p/>
     */
    public String getBgColor() {
        return (String) valuesByColumn.get(thisTable.columnBgColor);
    }

    /**
     * Returns defaultColor only when no color is stored; a stored string is passed as is to
     * ColorUtils.parseColor, so its format rules apply.
     */
    public int getBgColorAsAndroidColor(int defaultColor) {
        String hexaColor = getBgColor();
        if (hexaColor == null) {
            return defaultColor;
        } else {
            return ColorUtils.parseColor(hexaColor);
        }
    }

    /**
     * Sets the 'bgColor' field value.
     * <p/>
     */
    public void setBgColor(String value) {
        valuesByColumn.put(thisTable.columnBgColor, value);

    }


    /**
     * Gets the 'enabledLinks' field value.
     * <p/>
     */
    public Boolean getEnabledLinks() {
        return (Boolean) valuesByColumn.get(thisTable.columnEnabledLinks);
    }

    /**
     * Sets the 'enabledLinks' field value.
     * <p/>
     */
    public void setEnabledLinks(Boolean value) {
        valuesByColumn.put(thisTable.columnEnabledLinks, value);
    }


    /**
     * Gets the 'status' field value.
     * <p/>
     */
    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }

    /**
     * Sets the 'status' field value.
     * <p/>
     */
    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }


    /**
     * Gets the 'useralta' field value.
     * <p/>
     */
    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }

    /**
     * Sets the 'useralta' field value.
     * <p/>
     */
    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }


    /**
     * Gets the 'usermod' field value.
     * <p/>
     */
    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }

    /**
     * Sets the 'usermod' field value.
     * <p/>
     */
    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }


    /**
     * Gets the 'userbaja' field value.
     * <p/>
     */
    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }

    /**
     * Sets the 'userbaja' field value.
     * <p/>
     */
    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }


    /**
     * Gets the 'fechaalta' field value.
     * <p/>
     */
    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }

    /**
     * Sets the 'fechaalta' field value.
     * <p/>
     */
    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }


    /**
     * Gets the 'fechamod' field value.
     * <p/>
     */
    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }

    /**
     * Sets the 'fechamod' field value.
     * <p/>
     */
    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }


    /**
     * Gets the 'fechabaja' field value.
     * <p/>
     */
    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }

    /**
     * Sets the 'fechabaja' field value.
     * <p/>
     */
    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }


    /**
     * Gets the 'sinVersion' field value.
     * <p/>
     */
    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }

    /**
     * Sets the 'sinVersion' field value.
     * <p/>
     */
    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }


    /********************** Relationship accessors **********************/

    /**
     * Sets 'Document.folder_parent' value and the 'parentOid' key that points to it.
     */
    public void setFolderParent(Folder t) {
        // The folder's key goes to parent_oid; the document's own oid is left as it is.
        if (t == null || t.getOid() == null) {
            setParentOid(null);
        } else {
            setParentOid(t.getOid().intValue());
        }
        // The change is recorded only while tracking is enabled, which lazy loaders turn off while
        // they fill caches.
        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("folder_parent", t);
        setValue(thisTable.folder_parentRelationship, t);
    }

    /**
     * Gets 'Document.Folder' (folder_parent) value.
     * This relationship models a N:1 relationship. Fetching is lazy.
     * This field is fetched from the database once and its value is cached.
     */
    public Folder getFolderParent() {
        // A cached folder is returned only when its oid still matches the current key; otherwise
        // the stale cache is cleared and the folder reloaded.
        Folder t = (Folder) getValue(thisTable.folder_parentRelationship);
        Long currentPk2 = getParentOid() == null ? null : getParentOid().longValue();
        if (t != null) {
            if (t.getOid() == null ? currentPk2 == null : t.getOid().equals(currentPk2)) {
                return t;
            }
            setValue(thisTable.folder_parentRelationship, null);
        }
        if (currentPk2 != null) {
            // A lookup that finds nothing caches null, so a later call repeats the query.
            t = (Folder) FolderTable.getCurrent().findOneByPk(currentPk2);
            setValue(thisTable.folder_parentRelationship, t);
            return t;
        }
        return null;
    }

    /**
     * Gets 'Document.Folder' (folder_parent) value without any fetching.
     */
    public Folder getFolderParentWithoutFetch() {
        Folder t = (Folder) getValue(thisTable.folder_parentRelationship);
        return t;
    }

    /**
     * Sets the 'Comments' (has_comment) objects, overwriting existing ones.
     */
    public void setHasComment(ArrayList<Comment> t) {

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("has_comment", t);

        setValue(thisTable.has_commentRelationship, t);
    }

    /**
     * Adds given 'Comments' (has_comment) object to the current cached array,
     * creating the array if none is cached yet.
     */
    public void addComment(Comment t) {
        // The cached list is changed in place, and a new list is put in the cache before the add,
        // so later getters see the added item without a fetch.
        ArrayList<Comment> ts = getValueAsArray(thisTable.has_commentRelationship);
        if (ts == null) {
            ts = new ArrayList<Comment>();
            setValue(thisTable.has_commentRelationship, ts);
        }
        ts.add(t);

        // The whole list, not just the added item, is recorded as the changed relationship value.
        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("has_comment", ts);
    }

    /**
     * Removes given 'Comments' (has_comment) object from the current cached array, if any.
     */
    public void removeComment(Comment t) {
        // With no cached list nothing is removed and nothing is recorded; the item is not removed
        // from the database here.
        ArrayList<Comment> ts = getValueAsArray(thisTable.has_commentRelationship);
        if (ts != null) {
            ts.remove(t);
            if (this.checkRelationshipFieldChanges)
                addChangedRelationshipField("has_comment", ts);

        }

    }

    /**
     * Gets 'Comments' (has_comment) objects, fetching and caching them if they have not been fetched yet.
     */
    public ArrayList<Comment> getHasComment() {
        // Items added before the first fetch make the cache non-null, so this getter then returns
        // only those items and never queries.
        ArrayList<Comment> ts = getValueAsArray(thisTable.has_commentRelationship);
        if (ts == null) {
            Long currentPk2 = getOid();
            // A document without an oid gets a new empty list that is not cached, so each call
            // returns a different list and additions to it are lost.
            if (currentPk2 == null)
                ts = new ArrayList<Comment>();
            else {
                // Tracking is turned off while the fetched list is cached, then restored, so
                // loading is not seen as a change.
                boolean prev = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                ts = retrieveHas_comment();
                setValue(thisTable.has_commentRelationship, ts);
                this.checkRelationshipFieldChanges = prev;
            }
        }
        return ts;
    }

    public int getHasCommentCount() {
        // The count is queried once and cached; later adds and removes in memory do not change it.
        if (counthas_comment == null) {
            CommentTable table = CommentTable.getCurrent();
            Criteria criteria = new Criteria(table);
            // The count filters comment rows on their document id column with this document's oid.
            criteria.addWhereEquals(table.columnDocumentId, getOid());
            counthas_comment = table.countWithCriteria(criteria);
        }
        return counthas_comment;
    }

    /**
     * Gets 'Comments' (has_comment) objects, if the relation has already been fetched, or null.
     * This method does not run any query.
     */
    public ArrayList<Comment> getHasCommentWithoutFetch() {
        ArrayList<Comment> ts = getValueAsArray(thisTable.has_commentRelationship);
        return ts;
    }

    /**
     * Gets 'Comments' (has_comment) objects directly from the database, without updating the cache.
     */
    public ArrayList<Comment> retrieveHas_comment() {
        // Comments are matched on their document id column against this document's oid; the cache
        // is not updated.
        return CommentTable.getCurrent().findWithColumn(CommentTable.getCurrent().columnDocumentId, getOid());
    }

    /**
     * Gets 'Comments' (has_comment) objects without any fetching.
     */
    public ArrayList<Comment> has_commentWithoutFetch() {
        ArrayList<Comment> t = (ArrayList<Comment>) getValueAsArray(thisTable.has_commentRelationship);
        return t;
    }

    /**
     * Sets the 'GalleryImages' (has_gallery) objects, overwriting existing ones.
     */
    public void setHasGallery(ArrayList<GalleryImage> t) {

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("has_gallery", t);

        setValue(thisTable.has_galleryRelationship, t);
    }

    /**
     * Adds given 'GalleryImages' (has_gallery) object to the current cached array,
     * creating the array if none is cached yet.
     */
    public void addGalleryImage(GalleryImage t) {
        ArrayList<GalleryImage> ts = getValueAsArray(thisTable.has_galleryRelationship);
        if (ts == null) {
            ts = new ArrayList<GalleryImage>();
            setValue(thisTable.has_galleryRelationship, ts);
        }
        ts.add(t);


        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("has_gallery", ts);
    }

    /**
     * Removes given 'GalleryImages' (has_gallery) object from the current cached array, if any.
     */
    public void removeGalleryImage(GalleryImage t) {
        ArrayList<GalleryImage> ts = getValueAsArray(thisTable.has_galleryRelationship);
        if (ts != null) {
            ts.remove(t);
            if (this.checkRelationshipFieldChanges)
                addChangedRelationshipField("has_gallery", ts);

        }

    }

    /**
     * Gets 'GalleryImages' (has_gallery) objects, fetching and caching them if they have not been fetched yet.
     */
    public ArrayList<GalleryImage> getHasGallery() {
        // Items added before the first fetch make the cache non-null, so no query runs afterwards.
        ArrayList<GalleryImage> ts = getValueAsArray(thisTable.has_galleryRelationship);
        if (ts == null) {
            Long currentPk2 = getOid();
            // Without an oid an uncached empty list is returned, so changes to it are not kept.
            if (currentPk2 == null)
                ts = new ArrayList<GalleryImage>();
            else {
                // Tracking is off during the load and restored afterwards.
                boolean prev = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                ts = retrieveHas_gallery();
                setValue(thisTable.has_galleryRelationship, ts);
                this.checkRelationshipFieldChanges = prev;
            }
        }
        return ts;
    }

    public int getHasGalleryCount() {
        // Queried once and cached; in-memory changes do not update it.
        if (counthas_gallery == null) {
            GalleryImageTable table = GalleryImageTable.getCurrent();
            Criteria criteria = new Criteria(table);
            criteria.addWhereEquals(table.columnOid, getOid());
            counthas_gallery = table.countWithCriteria(criteria);
        }
        return counthas_gallery;
    }

    /**
     * Gets 'GalleryImages' (has_gallery) objects, if the relation has already been fetched, or null.
     * This method does not run any query.
     */
    public ArrayList<GalleryImage> getHasGalleryWithoutFetch() {
        ArrayList<GalleryImage> ts = getValueAsArray(thisTable.has_galleryRelationship);
        return ts;
    }

    /**
     * Gets 'GalleryImages' (has_gallery) objects directly from the database, without updating the cache.
     */
    public ArrayList<GalleryImage> retrieveHas_gallery() {
        return GalleryImageTable.getCurrent().findWithColumn(GalleryImageTable.getCurrent().columnOid, getOid());
    }

    /**
     * Gets 'GalleryImages' (has_gallery) objects without any fetching.
     */
    public ArrayList<GalleryImage> has_galleryWithoutFetch() {
        ArrayList<GalleryImage> t = (ArrayList<GalleryImage>) getValueAsArray(thisTable.has_galleryRelationship);
        return t;
    }

    /**
     * Sets the 'ShortcutLinks' (has_shortCut) objects, overwriting existing ones.
     */
    public void setHasShortCut(ArrayList<ShortcutLink> t) {

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("has_shortCut", t);

        setValue(thisTable.has_shortCutRelationship, t);
    }

    /**
     * Adds given 'ShortcutLinks' (has_shortCut) object to the current cached array,
     * creating the array if none is cached yet.
     */
    public void addShortcutLink(ShortcutLink t) {
        ArrayList<ShortcutLink> ts = getValueAsArray(thisTable.has_shortCutRelationship);
        if (ts == null) {
            ts = new ArrayList<ShortcutLink>();
            setValue(thisTable.has_shortCutRelationship, ts);
        }
        ts.add(t);


        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("has_shortCut", ts);
    }

    /**
     * Removes given 'ShortcutLinks' (has_shortCut) object from the current cached array, if any.
     */
    public void removeShortcutLink(ShortcutLink t) {
        ArrayList<ShortcutLink> ts = getValueAsArray(thisTable.has_shortCutRelationship);
        if (ts != null) {
            ts.remove(t);
            if (this.checkRelationshipFieldChanges)
                addChangedRelationshipField("has_shortCut", ts);

        }

    }

    /**
     * Gets 'ShortcutLinks' (has_shortCut) objects, fetching and caching them if they have not been fetched yet.
     */
    public ArrayList<ShortcutLink> getHasShortCut() {
        // Items added before the first fetch make the cache non-null, so no query runs afterwards.
        ArrayList<ShortcutLink> ts = getValueAsArray(thisTable.has_shortCutRelationship);
        if (ts == null) {
            Long currentPk2 = getOid();
            // Without an oid an uncached empty list is returned, so changes to it are not kept.
            if (currentPk2 == null)
                ts = new ArrayList<ShortcutLink>();
            else {
                boolean prev = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                ts = retrieveHas_shortCut();
                setValue(thisTable.has_shortCutRelationship, ts);
                this.checkRelationshipFieldChanges = prev;
            }
        }
        return ts;
    }

    public int getHasShortCutCount() {
        // Queried once and cached; in-memory changes do not update it.
        if (counthas_shortCut == null) {
            ShortcutLinkTable table = ShortcutLinkTable.getCurrent();
            Criteria criteria = new Criteria(table);
            criteria.addWhereEquals(table.columnOid, getOid());
            counthas_shortCut = table.countWithCriteria(criteria);
        }
        return counthas_shortCut;
    }

    /**
     * Gets 'ShortcutLinks' (has_shortCut) objects, if the relation has already been fetched, or null.
     * This method does not run any query.
     */
    public ArrayList<ShortcutLink> getHasShortCutWithoutFetch() {
        ArrayList<ShortcutLink> ts = getValueAsArray(thisTable.has_shortCutRelationship);
        return ts;
    }

    /**
     * Gets 'ShortcutLinks' (has_shortCut) objects directly from the database, without updating the cache.
     */
    public ArrayList<ShortcutLink> retrieveHas_shortCut() {
        return ShortcutLinkTable.getCurrent().findWithColumn(ShortcutLinkTable.getCurrent().columnOid, getOid());
    }

    /**
     * Gets 'ShortcutLinks' (has_shortCut) objects without any fetching.
     */
    public ArrayList<ShortcutLink> has_shortCutWithoutFetch() {
        ArrayList<ShortcutLink> t = (ArrayList<ShortcutLink>) getValueAsArray(thisTable.has_shortCutRelationship);
        return t;
    }

    /**
     * Sets the 'DocumentGames' (game) objects, overwriting existing ones.
     */
    public void setGame(ArrayList<DocumentGame> t) {

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("game", t);

        setValue(thisTable.gameRelationship, t);
    }

    /**
     * Adds given 'DocumentGames' (game) object to the current cached array,
     * creating the array if none is cached yet.
     */
    public void addDocumentGame(DocumentGame t) {
        ArrayList<DocumentGame> ts = getValueAsArray(thisTable.gameRelationship);
        if (ts == null) {
            ts = new ArrayList<DocumentGame>();
            setValue(thisTable.gameRelationship, ts);
        }
        ts.add(t);


        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("game", ts);
    }

    /**
     * Removes given 'DocumentGames' (game) object from the current cached array, if any.
     */
    public void removeDocumentGame(DocumentGame t) {
        ArrayList<DocumentGame> ts = getValueAsArray(thisTable.gameRelationship);
        if (ts != null) {
            ts.remove(t);
            if (this.checkRelationshipFieldChanges)
                addChangedRelationshipField("game", ts);

        }

    }

    /**
     * Gets 'DocumentGames' (game) objects, fetching and caching them if they have not been fetched yet.
     */
    public ArrayList<DocumentGame> getGame() {
        // Items added before the first fetch make the cache non-null, so no query runs afterwards.
        ArrayList<DocumentGame> ts = getValueAsArray(thisTable.gameRelationship);
        if (ts == null) {
            Long currentPk2 = getOid();
            // Without an oid an uncached empty list is returned, so changes to it are not kept.
            if (currentPk2 == null)
                ts = new ArrayList<DocumentGame>();
            else {
                boolean prev = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                ts = retrieveGame();
                setValue(thisTable.gameRelationship, ts);
                this.checkRelationshipFieldChanges = prev;
            }
        }
        return ts;
    }

    public int getGameCount() {
        // Queried once and cached; in-memory changes do not update it.
        if (countgame == null) {
            DocumentGameTable table = DocumentGameTable.getCurrent();
            Criteria criteria = new Criteria(table);
            criteria.addWhereEquals(table.columnOid, getOid());
            countgame = table.countWithCriteria(criteria);
        }
        return countgame;
    }

    /**
     * Gets 'DocumentGames' (game) objects, if the relation has already been fetched, or null.
     * This method does not run any query.
     */
    public ArrayList<DocumentGame> getGameWithoutFetch() {
        ArrayList<DocumentGame> ts = getValueAsArray(thisTable.gameRelationship);
        return ts;
    }

    /**
     * Gets 'DocumentGames' (game) objects directly from the database, without updating the cache.
     */
    public ArrayList<DocumentGame> retrieveGame() {
        return DocumentGameTable.getCurrent().findWithColumn(DocumentGameTable.getCurrent().columnOid, getOid());
    }

    /**
     * Gets 'DocumentGames' (game) objects without any fetching.
     */
    public ArrayList<DocumentGame> gameWithoutFetch() {
        ArrayList<DocumentGame> t = (ArrayList<DocumentGame>) getValueAsArray(thisTable.gameRelationship);
        return t;
    }

    /**
     * Sets the 'DocumentAuthors' (authors) objects, overwriting existing ones.
     */
    public void setAuthors(ArrayList<DocumentAuthor> t) {

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("authors", t);

        setValue(thisTable.authorsRelationship, t);
    }

    /**
     * Adds given 'DocumentAuthors' (authors) object to the current cached array,
     * creating the array if none is cached yet.
     */
    public void addDocumentAuthor(DocumentAuthor t) {
        ArrayList<DocumentAuthor> ts = getValueAsArray(thisTable.authorsRelationship);
        if (ts == null) {
            ts = new ArrayList<DocumentAuthor>();
            setValue(thisTable.authorsRelationship, ts);
        }
        ts.add(t);

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("authors", ts);
    }

    /**
     * Removes given 'DocumentAuthors' (authors) object from the current cached array, if any.
     */
    public void removeDocumentAuthor(DocumentAuthor t) {
        ArrayList<DocumentAuthor> ts = getValueAsArray(thisTable.authorsRelationship);
        if (ts != null) {
            ts.remove(t);
            if (this.checkRelationshipFieldChanges)
                addChangedRelationshipField("authors", ts);

        }

    }

    /**
     * Gets 'Document.DocumentAuthors' (authors) objects, fetching and caching them if they have not been fetched yet.
     */
    public ArrayList<DocumentAuthor> getAuthors() {
        ArrayList<DocumentAuthor> ts = getValueAsArray(thisTable.authorsRelationship);
        if (ts == null) {
            Long currentPk2 = getOid();
            if (currentPk2 == null)
                ts = new ArrayList<DocumentAuthor>();
            else {
                boolean prev = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                ts = retrieveAuthors();
                setValue(thisTable.authorsRelationship, ts);
                this.checkRelationshipFieldChanges = prev;
            }
        }
        return ts;
    }

    public int getAuthorsCount() {
        // Author rows are counted on their docId column, unlike the other relations which use oid;
        // the value is cached once.
        if (countauthors == null) {
            DocumentAuthorTable table = DocumentAuthorTable.getCurrent();
            Criteria criteria = new Criteria(table);
            criteria.addWhereEquals(table.columnDocId, getOid());
            countauthors = table.countWithCriteria(criteria);
        }
        return countauthors;
    }

    /**
     * Gets 'DocumentAuthors' (authors) objects, if the relation has already been fetched, or null.
     * This method does not run any query.
     */
    public ArrayList<DocumentAuthor> getAuthorsWithoutFetch() {
        ArrayList<DocumentAuthor> ts = getValueAsArray(thisTable.authorsRelationship);
        return ts;
    }

    /**
     * Gets 'Document.DocumentAuthors' (authors) objects directly from the database, without updating the cache.
     */
    public ArrayList<DocumentAuthor> retrieveAuthors() {
        // Authors are matched on docId against this document's oid.
        return DocumentAuthorTable.getCurrent().findWithColumn(DocumentAuthorTable.getCurrent().columnDocId, getOid());
    }

    /**
     * Gets 'DocumentAuthors' (authors) objects without any fetching.
     */
    public ArrayList<DocumentAuthor> authorsWithoutFetch() {
        ArrayList<DocumentAuthor> t = (ArrayList<DocumentAuthor>) getValueAsArray(thisTable.authorsRelationship);
        return t;
    }

    /**
     * Sets the 'DocumentQuestionCategories' (documentQuestionCategories) objects, overwriting existing ones.
     */
    public void setDocumentQuestionCategories(ArrayList<DocumentQuestionCategory> t) {

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("documentQuestionCategories", t);

        setValue(thisTable.documentQuestionCategoriesRelationship, t);
    }

    /**
     * Adds given 'DocumentQuestionCategories' (documentQuestionCategories) object to the current cached array,
     * creating the array if none is cached yet.
     */
    public void addDocumentQuestionCategory(DocumentQuestionCategory t) {
        ArrayList<DocumentQuestionCategory> ts = getValueAsArray(thisTable.documentQuestionCategoriesRelationship);
        if (ts == null) {
            ts = new ArrayList<DocumentQuestionCategory>();
            setValue(thisTable.documentQuestionCategoriesRelationship, ts);
        }
        ts.add(t);

        if (this.checkRelationshipFieldChanges)
            addChangedRelationshipField("documentQuestionCategories", ts);
    }

    /**
     * Removes given 'DocumentQuestionCategories' (documentQuestionCategories) object from the current cached array, if any.
     */
    public void removeDocumentQuestionCategory(DocumentQuestionCategory t) {
        ArrayList<DocumentQuestionCategory> ts = getValueAsArray(thisTable.documentQuestionCategoriesRelationship);
        if (ts != null) {
            ts.remove(t);
            if (this.checkRelationshipFieldChanges)
                addChangedRelationshipField("documentQuestionCategories", ts);

        }

    }

    /**
     * Gets 'Document.documentQuestionCategories' (documentQuestionCategories) objects, fetching and caching them
     * if they have not been fetched yet.
     */
    public ArrayList<DocumentQuestionCategory> getDocumentQuestionCategories() {
        // Items added before the first fetch make the cache non-null, so no query runs afterwards.
        ArrayList<DocumentQuestionCategory> ts = getValueAsArray(thisTable.documentQuestionCategoriesRelationship);
        if (ts == null) {
            Long currentPk2 = getOid();
            // Without an oid an uncached empty list is returned, which setQuestionCategories then
            // clears to no effect.
            if (currentPk2 == null)
                ts = new ArrayList<DocumentQuestionCategory>();
            else {
                boolean prev = this.checkRelationshipFieldChanges;
                this.checkRelationshipFieldChanges = false;
                ts = retrieveDocumentQuestionCategories();
                setValue(thisTable.documentQuestionCategoriesRelationship, ts);
                this.checkRelationshipFieldChanges = prev;
            }
        }
        return ts;
    }

    public int getDocumentQuestionCategoriesCount() {
        // Links are counted on their documentId column; the value is cached once.
        if (countdocumentQuestionCategories == null) {
            DocumentQuestionCategoryTable table = DocumentQuestionCategoryTable.getCurrent();
            Criteria criteria = new Criteria(table);
            criteria.addWhereEquals(table.columnDocumentId, getOid());
            countdocumentQuestionCategories = table.countWithCriteria(criteria);
        }
        return countdocumentQuestionCategories;
    }

    /**
     * Gets 'DocumentQuestionCategories' (documentQuestionCategories) objects, if the relation has already been fetched, or null.
     * This method does not run any query.
     */
    public ArrayList<DocumentQuestionCategory> getDocumentQuestionCategoriesWithoutFetch() {
        ArrayList<DocumentQuestionCategory> ts = getValueAsArray(thisTable.documentQuestionCategoriesRelationship);
        return ts;
    }

    /**
     * Gets 'Document.documentQuestionCategories' (documentQuestionCategories) objects directly from the database,
     * without updating the cache.
     */
    public ArrayList<DocumentQuestionCategory> retrieveDocumentQuestionCategories() {
        // Links are matched on documentId against this document's oid; the cache is not updated.
        return DocumentQuestionCategoryTable.getCurrent().findWithColumn(DocumentQuestionCategoryTable.getCurrent().columnDocumentId, getOid());
    }

    /**
     * Gets 'DocumentQuestionCategories' (documentQuestionCategories) objects without any fetching.
     */
    public ArrayList<DocumentQuestionCategory> documentQuestionCategoriesWithoutFetch() {
        ArrayList<DocumentQuestionCategory> t = (ArrayList<DocumentQuestionCategory>) getValueAsArray(thisTable.documentQuestionCategoriesRelationship);
        return t;
    }

    /**
     * Replaces the 'QuestionCategories' (questionCategories) objects in memory, rebuilding the
     * 'DocumentQuestionCategories' links.
     */
    public void setQuestionCategories(ArrayList<QuestionCategory> t) {
        // The in-memory category list is reused and cleared rather than replaced, so callers
        // holding the list from getQuestionCategories see the new content.
        if (questionCategories == null)
            questionCategories = new ArrayList<QuestionCategory>();
        else
            questionCategories.clear();
        // Calling the fetching getter first loads the stored links when none are cached, so the
        // clear empties the real cached list and addQuestionCategory then rebuilds it from the
        // given categories.
        getDocumentQuestionCategories().clear();

        // Each category goes through addQuestionCategory, so categories and links are kept in
        // step; passing null fails here with a NullPointerException.
        for (QuestionCategory category : t)
            addQuestionCategory(category);

    }

    /**
     * Adds given 'QuestionCategories' (questionCategories) object in memory, together with its
     * 'DocumentQuestionCategory' link.
     */
    public void addQuestionCategory(QuestionCategory t) {

        if (questionCategories == null)
            questionCategories = new ArrayList<QuestionCategory>();

        questionCategories.add(t);

        // An existing link whose document id matches this document's oid is reused and the method
        // returns early, so no second link is built for the same pair; otherwise a new link is
        // created below.
        for (DocumentQuestionCategory dqc : t.getDocumentQuestionCategories()) {
            if (getOid() != null && getOid().equals(dqc.getDocumentId())) {
                addDocumentQuestionCategory(dqc);
                return;
            }
        }

        // A fresh link gets both ends set in memory; it is added only to this document's cached
        // link list, not to the category's.
        DocumentQuestionCategory documentQuestionCategory = new DocumentQuestionCategory();
        documentQuestionCategory.setDocument((Document) this);
        documentQuestionCategory.setQuestionCategory(t);

        addDocumentQuestionCategory(documentQuestionCategory);
    }

    /**
     * Removes given 'QuestionCategories' (questionCategories) object in memory, together with its
     * 'DocumentQuestionCategory' link.
     */
    public void removeQuestionCategory(QuestionCategory t) {
        // The link is matched by category oid, not by identity, so a link built in memory and one
        // loaded from the database both match.
        if (questionCategories != null)
            questionCategories.remove(t);

        DocumentQuestionCategory toRemove = null;
        for (DocumentQuestionCategory dqc : getDocumentQuestionCategories()) {
            // A link with a null category id makes this comparison throw; the first matching link
            // only is removed.
            if (dqc.getQuestionCategoryId().equals(t.getOid())) {
                toRemove = dqc;
                break;
            }
        }
        if (toRemove != null)
            removeDocumentQuestionCategory(toRemove);
    }

    /**
     * Gets the 'QuestionCategories' (questionCategories) objects.<br>
     * They are built from the cached 'DocumentQuestionCategory' links if those are cached,
     * otherwise they are fetched from the database.
     */
    public ArrayList<QuestionCategory> getQuestionCategories() {
        // The category list is built once and then served from the field; it is rebuilt only after
        // the field is reset to null, never by changes to the cached links.
        if (questionCategories == null) {
            ArrayList<DocumentQuestionCategory> ts = getValueAsArray(thisTable.documentQuestionCategoriesRelationship);
            // With no cached links and no oid the field stays null, so this getter can return
            // null, unlike the one-to-many getters which return an empty list.
            if (ts == null) {
                Long currentPk2 = getOid();
                if (currentPk2 != null) {
                    // Change tracking is switched off while loading so fetched data is not
                    // recorded as a user change, then restored to its earlier value.
                    boolean prev = this.checkRelationshipFieldChanges;
                    this.checkRelationshipFieldChanges = false;
                    questionCategories = retrieveQuestionCategories();
                    this.checkRelationshipFieldChanges = prev;
                }
            } else {
                questionCategories = new ArrayList<QuestionCategory>();

                // Links whose category is null are skipped, so the result can hold fewer entries
                // than there are links.
                for (DocumentQuestionCategory dqc : ts) {
                    if (dqc.getQuestionCategory() != null)
                        questionCategories.add(dqc.getQuestionCategory());
                }
            }
        }
        return questionCategories;
    }

    public int getQuestionCategoriesCount() {
        if (countquestionCategories == null) {
            // The count joins categories to their links and filters by this document's oid; the
            // result is cached in the field and never refreshed by later adds or removes.
            BaseQuestionCategoryTable qT = ((BaseWikiQuizDatabase) this.table.getDatabase()).questionCategoryTable;
            BaseDocumentQuestionCategoryTable dqcT = ((BaseWikiQuizDatabase) this.table.getDatabase()).documentQuestionCategoryTable;
            Criteria criteria = new Criteria(qT);
            criteria.addInnerJoin(qT.getDocumentQuestionCategoriesRelationship());
            criteria.addWhereEquals(dqcT.columnDocumentId, getOid());
            countquestionCategories = qT.countWithCriteria(criteria);
        }
        return countquestionCategories;
    }


    /**
     * Gets the 'QuestionCategories' (questionCategories) objects cache, if the relation has already been fetched, or null.<br>
     * This method does not fetch the objects nor run any query to the database.
     */
    public ArrayList<QuestionCategory> getQuestionCategoriesWithoutFetch() {
        ArrayList<QuestionCategory> ts = questionCategories;
        return ts;
    }

    /**
     * Gets the 'QuestionCategories' (questionCategories) objects.<br>
     * This method always returns the objects that are stored right now in the database but it does not update the memory cache object.<br>
     * Returns null when the document has no oid.
     */
    public ArrayList<QuestionCategory> retrieveQuestionCategories() {
        // Without an oid no query runs and null is returned, not an empty list.
        if (getOid() != null) {
            BaseQuestionCategoryTable qT = ((BaseWikiQuizDatabase) this.table.getDatabase()).questionCategoryTable;
            BaseDocumentQuestionCategoryTable dqcT = ((BaseWikiQuizDatabase) this.table.getDatabase()).documentQuestionCategoryTable;
            Criteria criteria = new Criteria(qT);
            criteria.addInnerJoin(qT.getDocumentQuestionCategoriesRelationship());
            criteria.addWhereEquals(dqcT.columnDocumentId, getOid());
            // This reads from the database each time and leaves the in-memory category field
            // untouched.
            return qT.findWithCriteria(criteria);
        }
        return null;
    }

}
