/*
 * Holds one document author row as values in the inherited valuesByColumn map, keyed by the
 * DatabaseColumn fields of BaseDocumentAuthorTable. Each getter casts the stored value back to its
 * type and each setter writes it; oid is wrapped in an MDFTableKey bound to this table. The docId
 * foreign key and the author relationship act together: the relationship slot caches a Document,
 * setDocId empties that cache, and getAuthor refetches by docId when the cache is empty or its oid
 * differs. CREATOR rebuilds instances from a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseDocumentAuthor extends BaseTableObject {

    /**
     * Creates a DocumentAuthor with the no-argument constructor, then lets readFromParcel fill it
     * from the parcel.
     */
    public static final Parcelable.Creator<DocumentAuthor> CREATOR = new Parcelable.Creator<DocumentAuthor>() {
        @Override
        public DocumentAuthor createFromParcel(Parcel in) {
            DocumentAuthor object = new DocumentAuthor();
            object.readFromParcel(in);
            return object;
        }

        @Override
        public DocumentAuthor[] newArray(int size) {
            return new DocumentAuthor[size];
        }
    };

    /**
     * Field initializers run after the super constructor, so this cast reads the inherited table
     * field after super has run; it gives typed access to the column fields used as map keys.
     */
    private BaseDocumentAuthorTable thisTable = ((BaseDocumentAuthorTable) table);

    public BaseDocumentAuthor() {
        super(DocumentAuthorTable.getCurrent());
    }

    public Long getOid() {
        // No key stored, or a null one, gives null; otherwise the long value inside the
        // MDFTableKey.
        MDFTableKey key = ((MDFTableKey) valuesByColumn.get(thisTable.columnOid));
        if (key == null) return null;
        return key.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        return ((MDFTableKey) valuesByColumn.get(thisTable.columnOid));
    }

    public void setOid(Long value) {
         // A null value stores a null key, so getOid then returns null.
         MDFTableKey key = value == null ? null : new MDFTableKey(value, thisTable);
         valuesByColumn.put(thisTable.columnOid, key);
    }

    public void setOidWithMDFTableKey(MDFTableKey value) {
        valuesByColumn.put(thisTable.columnOid, value);
    }

    public String getName() {
        return ((String) valuesByColumn.get(thisTable.columnName));
    }

    public void setName(String value) {
        valuesByColumn.put(thisTable.columnName, value);
    }

    public String getImage() {
        return ((String) valuesByColumn.get(thisTable.columnImage));
    }

    public void setImage(String value) {
        valuesByColumn.put(thisTable.columnImage, value);
    }

    public Long getUserWorldId() {
        return ((Long) valuesByColumn.get(thisTable.columnUserWorldId));
    }

    public void setUserWorldId(Long value) {
        valuesByColumn.put(thisTable.columnUserWorldId, value);
    }

    public Long getDocId() {
        return ((Long) valuesByColumn.get(thisTable.columnDocId));
    }

    public void setDocId(Long value) {
        valuesByColumn.put(thisTable.columnDocId, value);
        // Empties the cached author so the next getAuthor loads the document for the new docId
        // instead of returning the old one.
        setValue(thisTable.authorRelationship, null);
    }

    public String getStatus() {
        return ((String) valuesByColumn.get(thisTable.columnStatus));
    }

    public void setStatus(String value) {
        valuesByColumn.put(thisTable.columnStatus, value);
    }

    public Long getUseralta() {
        return ((Long) valuesByColumn.get(thisTable.columnUseralta));
    }

    public void setUseralta(Long value) {
        valuesByColumn.put(thisTable.columnUseralta, value);
    }

    public Long getUsermod() {
        return ((Long) valuesByColumn.get(thisTable.columnUsermod));
    }

    public void setUsermod(Long value) {
        valuesByColumn.put(thisTable.columnUsermod, value);
    }

    public Long getUserbaja() {
        return ((Long) valuesByColumn.get(thisTable.columnUserbaja));
    }

    public void setUserbaja(Long value) {
        valuesByColumn.put(thisTable.columnUserbaja, value);
    }

    public Integer getFechaalta() {
        return ((Integer) valuesByColumn.get(thisTable.columnFechaalta));
    }

    public void setFechaalta(Integer value) {
        valuesByColumn.put(thisTable.columnFechaalta, value);
    }

    public Integer getFechamod() {
        return ((Integer) valuesByColumn.get(thisTable.columnFechamod));
    }

    public void setFechamod(Integer value) {
        valuesByColumn.put(thisTable.columnFechamod, value);
    }

    public Integer getFechabaja() {
        return ((Integer) valuesByColumn.get(thisTable.columnFechabaja));
    }

    public void setFechabaja(Integer value) {
        valuesByColumn.put(thisTable.columnFechabaja, value);
    }

    public Integer getSinVersion() {
        return ((Integer) valuesByColumn.get(thisTable.columnSinVersion));
    }

    public void setSinVersion(Integer value) {
        valuesByColumn.put(thisTable.columnSinVersion, value);
    }

    public void setAuthor(final Document value) {
        // setDocId clears the cache, so the document is stored into the relationship only at the
        // end; doing that first would leave the cache empty.
        if (value == null)
            this.setDocId(null);
        else
            this.setDocId(value.getOid());
        // Records the change under the name author only while change tracking is on.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("author", value);
        }
        this.setValue(thisTable.authorRelationship, value);
    }

    public Document getAuthor() {
        Document objectCache = ((Document) this.getValue(thisTable.authorRelationship));
        Long foreignKeyCache = this.getDocId();
        if (objectCache != null) {
            // The cached document is reused only while its oid still equals docId. A cached
            // document whose oid is null is reused while docId is null too.
            if (objectCache.getOid() == null ? foreignKeyCache == null : objectCache.getOid().equals(foreignKeyCache)) {
                return objectCache;
            } else {
                this.setValue(thisTable.authorRelationship, null);
            }
        }
        // Example: docId 5 with a cached document of oid 3 clears the cache and loads document 5
        // by primary key, caching the result even when it is null; with docId null the method
        // returns null.
        if (foreignKeyCache != null) {
            Document returnValue = ((Document) DocumentTable.getCurrent().findOneByPk(foreignKeyCache));
            this.setValue(thisTable.authorRelationship, returnValue);
            return returnValue;
        } else {
            return null;
        }
    }
    
    /**
     * Returns the cache without comparing it to docId or reading the database, so it is null
     * whenever nothing has been cached.
     */
    public Document getAuthorWithoutFetch() {
        return ((Document) this.getValue(thisTable.authorRelationship));
    }

}
