/*
 * Holds one row of the DocumentationDifficulty table as values in the inherited valuesByColumn
 * map, keyed by the typed table's DatabaseColumn fields, with a getter and setter per column. Key
 * columns are wrapped in MDFTableKey objects. The world_id key and the World cached under
 * difficultyRelationship are kept in step: setting the key clears the cache, setDifficulty sets
 * both, and getDifficulty reloads the World when the two disagree. CREATOR rebuilds instances from
 * a Parcel through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

public abstract class BaseDocumentationDifficulty extends BaseTableObject { 

    /**
     * A typed view of the inherited table, taken once in the constructor so the accessors can
     * reach the column fields without casting each time.
     */
    private BaseDocumentationDifficultyTable thisTable; 

    public BaseDocumentationDifficulty() {
        super(DocumentationDifficultyTable.getCurrent());
        thisTable = (BaseDocumentationDifficultyTable)table;
        }
    
    public Long getOid() {
        // The primary key is stored as an MDFTableKey; when none is stored the getter returns null
        // instead of unwrapping.
        MDFTableKey pk = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        if (pk == null) return null;
        return pk.getValue();
        }

    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
        }
        
    public void setOid(Long value) {
        MDFTableKey key = null;
        if (value != null) {
            // The key records its table, here this one, along with the number; a null value stores
            // a null key.
            key  = new MDFTableKey(value, thisTable);
           }
        valuesByColumn.put(thisTable.columnOid,key);
       }

    public void setOidWithMDFTableKey(MDFTableKey value) {        
        valuesByColumn.put(thisTable.columnOid,value);        
        }    
    
    
    public Integer getLevel() {
    	// Each plain getter casts the stored value, so a value of another type under that column
    	// throws ClassCastException when read.
    	return (Integer)valuesByColumn.get(thisTable.columnLevel);
    	}
   
    
    public void setLevel(Integer value) {
    	valuesByColumn.put(thisTable.columnLevel,value);
    	}
    
    
    public Long getCompletionTime() {
    	return (Long)valuesByColumn.get(thisTable.columnCompletionTime);
    	}
   
    
    public void setCompletionTime(Long value) {
    	valuesByColumn.put(thisTable.columnCompletionTime,value);
    	}
    
    
    public Long getPoints() {
    	return (Long)valuesByColumn.get(thisTable.columnPoints);
    	}
   
    
    public void setPoints(Long value) {
    	valuesByColumn.put(thisTable.columnPoints,value);
    	}
    
    
    public Long getWorldId() {
        MDFTableKey pk = (MDFTableKey)valuesByColumn.get(thisTable.columnWorldId);
        // With no stored key, this falls back to the oid of a World cached on
        // difficultyRelationship, so a World set through setDifficulty still reports its id.
        if (pk == null){
            World fkObj = (World)getValue(thisTable.difficultyRelationship);
            if (fkObj != null) {
                return fkObj.getOid();   
                }
            return null;
            }
        return pk.getValue();
        }

    public MDFTableKey getWorldIdAsMDFTableKey() {
        return (MDFTableKey)valuesByColumn.get(thisTable.columnWorldId);
        }
        
    public void setWorldId(Long value) {
        MDFTableKey key = null;
        if (value != null) {
            // The key is bound to WorldTable, the table the id refers to, not to this table.
            key  = new MDFTableKey(value, WorldTable.getCurrent());
           }
        valuesByColumn.put(thisTable.columnWorldId,key);        
        // Clearing the cached World keeps getDifficulty from returning the object for the old id;
        // it reloads by the new id instead.
        setValue(thisTable.difficultyRelationship,null);
       }

    public void setWorldIdWithMDFTableKey(MDFTableKey value) {        
        valuesByColumn.put(thisTable.columnWorldId,value); 
        setValue(thisTable.difficultyRelationship,null);
        }    
    
    
    public String getStatus() {
    	return (String)valuesByColumn.get(thisTable.columnStatus);
    	}
   
    
    public void setStatus(String value) {
    	valuesByColumn.put(thisTable.columnStatus,value);
    	}
    
    
    public Long getUseralta() {
    	return (Long)valuesByColumn.get(thisTable.columnUseralta);
    	}
   
    
    public void setUseralta(Long value) {
    	valuesByColumn.put(thisTable.columnUseralta,value);
    	}
    
    
    public Long getUsermod() {
    	return (Long)valuesByColumn.get(thisTable.columnUsermod);
    	}
   
    
    public void setUsermod(Long value) {
    	valuesByColumn.put(thisTable.columnUsermod,value);
    	}
    
    
    public Long getUserbaja() {
    	return (Long)valuesByColumn.get(thisTable.columnUserbaja);
    	}
   
    
    public void setUserbaja(Long value) {
    	valuesByColumn.put(thisTable.columnUserbaja,value);
    	}
    
    
    public Integer getFechaalta() {
    	return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
    	}
   
    
    public void setFechaalta(Integer value) {
    	valuesByColumn.put(thisTable.columnFechaalta,value);
    	}
    
    
    public Integer getFechamod() {
    	return (Integer)valuesByColumn.get(thisTable.columnFechamod);
    	}
   
    
    public void setFechamod(Integer value) {
    	valuesByColumn.put(thisTable.columnFechamod,value);
    	}
    
    
    public Integer getFechabaja() {
    	return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
    	}
   
    
    public void setFechabaja(Integer value) {
    	valuesByColumn.put(thisTable.columnFechabaja,value);
    	}
    
    
    public Integer getSinVersion() {
    	return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
    	}
   
    
    public void setSinVersion(Integer value) {
    	valuesByColumn.put(thisTable.columnSinVersion,value);
    	}
    
    
    public void setDifficulty(World value) {
        if (value == null) {
            // setWorldId runs first because it clears the cache, and the World is cached at the
            // end; reversing the order would drop it. Example: setDifficulty(w) with w.getOid() =
            // 7 stores key 7, clears the cache, then caches w.
            this.setWorldId(null);               
        } else {
            this.setWorldId(value.getOid());
        }
        // The change is recorded under the relationship name "difficulty" only while
        // checkRelationshipFieldChanges is on.
        if (checkRelationshipFieldChanges) 
            addChangedRelationshipField("difficulty",value);                   
        setValue(thisTable.difficultyRelationship,value);         
        }  
    
    /**
     * The cached World is returned only if its oid equals the current key. Otherwise the cache is
     * dropped and the World is loaded by primary key and cached, which can hit the database. A
     * cached World with a null oid is returned while no world key is stored.
     */
    public World getDifficulty() { 
        World object = (World)getValue(thisTable.difficultyRelationship);
        Long id = getWorldId();
        if (object != null) {
            Long fk = object.getOid();            
            if (fk == null ? id == null : fk.equals(id)) {
                return object;
                }
            setValue(thisTable.difficultyRelationship,null);
            }
        if (id != null) {
            object = (World)WorldTable.getCurrent().findOneByPk(id);
            setValue(thisTable.difficultyRelationship,object);
            return object;
            }
        return null;
        }
    
    /**
     * Reads only the cache and never queries, so it can return null even while a world key is
     * stored.
     */
    public World getDifficultyWithoutFetch() { 
        return (World)getValue(thisTable.difficultyRelationship);
        }
    
    /**
     * Each object is created empty and then filled by readFromParcel, so the parcel must be laid
     * out the way readFromParcel reads it.
     */
    public static final Parcelable.Creator<DocumentationDifficulty> CREATOR = new Parcelable.Creator<DocumentationDifficulty>() { 
        public DocumentationDifficulty createFromParcel(Parcel in) {  
            DocumentationDifficulty obj = new DocumentationDifficulty();
            obj.readFromParcel(in); 
            return obj; 
            } 
		   		
        public DocumentationDifficulty[] newArray(int size) { 
            return new DocumentationDifficulty[size]; 
            } 
        };  
    }
