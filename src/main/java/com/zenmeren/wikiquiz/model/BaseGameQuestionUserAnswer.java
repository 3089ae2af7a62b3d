package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

import java.util.Date;

/**
 * Abstract layer class for JavaBean GameQuestionUserAnswer. <br>
 * Do not modify this class. Make your changes in JavaBean GameQuestionUserAnswer instead.
 * @see   com.zenmeren.wikiquiz.model.GameQuestionUserAnswer
 */
public abstract class BaseGameQuestionUserAnswer extends BaseTableObject {

    private BaseGameQuestionUserAnswerTable thisTable;

    /**
     * Creates an instance of this class. To save one instance of this class in the database, simply do:
     * <pre>     
     * // create a GameQuestionUserAnswer object
     * GameQuestionUserAnswer gameQuestionUserAnswer = new GameQuestionUserAnswer();
     * 
     * // set some properties
     * gameQuestionUserAnswer.setOid(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setGameQuestionId(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setUserId(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setDate(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setResponseTime(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setAnswerTypeId(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setStatus(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setUseralta(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setUsermod(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setUserbaja(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setFechaalta(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setFechamod(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setFechabaja(xxx); // add here whatever you want to set
     * gameQuestionUserAnswer.setSinVersion(xxx); // add here whatever you want to set
     * 
     * // persist instance
     * gameQuestionUserAnswer.save();
     * </pre>
     */
    public BaseGameQuestionUserAnswer() {
        // The table comes from GameQuestionUserAnswerTable.getCurrent(), so every instance is
        // bound to that shared table object; the base constructor stores it in the inherited field
        // "table" before the next line reads it.
        super(GameQuestionUserAnswerTable.getCurrent());
        // Typed copy of the inherited table, so the accessors can reach the column and
        // relationship fields without casting each time. The cast only holds while
        // GameQuestionUserAnswerTable.getCurrent() returns a BaseGameQuestionUserAnswerTable.
        thisTable = (BaseGameQuestionUserAnswerTable) table;
    }

    // gets/sets for the fields.

    /**
    * Gets the value for the property "oid".
    * @return  Property: oid
    */
    public Long getOid() {
        // Keys are held as MDFTableKey, not Long. A value put into this column in any other form
        // fails the cast below.
        Object value = valuesByColumn.get(thisTable.columnOid);
        if (value == null)
            return null;
        return ((MDFTableKey) value).getValue();
    }
    

    /**
    * Gets the value for the property "oid" in the form of a MDFTableKey.
    * Note that this method can access values in its original type of MDFTableKey instead of as a Long.
    * Returns NULL if the property doesn't have a value.
    * @return  Property: oid
    */
    public MDFTableKey getOidAsMDFTableKey() {
        Object value = valuesByColumn.get(thisTable.columnOid);
        return (MDFTableKey) value;
    }

    
    /**
    * Sets the value for the property "oid".
    * @param  oid  Property: oid
    */
    public void setOid(Long oid) {
        // A null oid stores null rather than a key wrapping null, so getOid then returns null.
        valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable));
    }
    
    /**
    * Sets the value for the property "oid" using a given value of type MDFTableKey.
    * @param  oid   Property: oid
    */
    public void setOidWithMDFTableKey(MDFTableKey oid) {
        // Stored without conversion, so getOid and getOidAsMDFTableKey return the value of this
        // exact key.
        valuesByColumn.put(thisTable.columnOid, oid);
    }
    /**
    * Gets the value for the property "gameQuestionId".
    * @return  Property: gameQuestionId
    */
    public Long getGameQuestionId() {
        // When the column is empty, the id of an associated GameQuestion already in the cache is
        // returned instead. The cache is read with getValue only, never fetched from the database.
        // Returns null only when both are absent.
        Object value = valuesByColumn.get(thisTable.columnGameQuestionId);
        if (value == null) {
            GameQuestion associatedObject = (GameQuestion) getValue(thisTable.gameQuestionRelationship);
            return associatedObject != null ? associatedObject.getOid() : null;
        }
        return ((MDFTableKey) value).getValue();
    }
    

    /**
    * Gets the value for the property "gameQuestionId" in the form of a MDFTableKey.
    * Note that this method can access values in its original type of MDFTableKey instead of as a Long.
    * Returns NULL if the property doesn't have a value.
    * @return  Property: gameQuestionId
    */
    public MDFTableKey getGameQuestionIdAsMDFTableKey() {
        // Unlike getGameQuestionId, this reads only the column and never falls back to the cached
        // GameQuestion. It can return null while getGameQuestionId returns a value.
        Object value = valuesByColumn.get(thisTable.columnGameQuestionId);
        return (MDFTableKey) value;
    }

    
    /**
    * Sets the value for the property "gameQuestionId".
    * @param  gameQuestionId  Property: gameQuestionId
    */
    public void setGameQuestionId(Long gameQuestionId) {
        // The key is tagged with GameQuestionTable, not this table. The cached relationship is
        // then cleared so getGameQuestion cannot return an object for the previous id.
        valuesByColumn.put(thisTable.columnGameQuestionId, gameQuestionId == null ? null : new MDFTableKey(gameQuestionId, GameQuestionTable.getCurrent()));
        setValue(thisTable.gameQuestionRelationship, null);
    }
    
    /**
    * Sets the value for the property "gameQuestionId" using a given value of type MDFTableKey.
    * @param  gameQuestionId   Property: gameQuestionId
    */
    public void setGameQuestionIdWithMDFTableKey(MDFTableKey gameQuestionId) {
        // The given key is stored as is, without checking which table it refers to. The cached
        // GameQuestion is cleared as in setGameQuestionId.
        valuesByColumn.put(thisTable.columnGameQuestionId, gameQuestionId);
        setValue(thisTable.gameQuestionRelationship, null);
    }
    /**
    * Gets the value for the property "userId".
    * @return  Property: userId
    */
    public Long getUserId() {
        // When the column is empty, falls back to the oid of a cached User, without a database
        // fetch. Returns null only when neither is present.
        Object value = valuesByColumn.get(thisTable.columnUserId);
        if (value == null) {
            User associatedObject = (User) getValue(thisTable.userRelationship);
            return associatedObject != null ? associatedObject.getOid() : null;
        }
        return ((MDFTableKey) value).getValue();
    }
    

    /**
    * Gets the value for the property "userId" in the form of a MDFTableKey.
    * Note that this method can access values in its original type of MDFTableKey instead of as a Long.
    * Returns NULL if the property doesn't have a value.
    * @return  Property: userId
    */
    public MDFTableKey getUserIdAsMDFTableKey() {
        // Reads only the column. There is no fallback to a cached User, unlike getUserId.
        Object value = valuesByColumn.get(thisTable.columnUserId);
        return (MDFTableKey) value;
    }

    
    /**
    * Sets the value for the property "userId".
    * @param  userId  Property: userId
    */
    public void setUserId(Long userId) {
        // The key is tagged with UserTable. Clearing the cached User afterwards forces getUser to
        // reload for the new id.
        valuesByColumn.put(thisTable.columnUserId, userId == null ? null : new MDFTableKey(userId, UserTable.getCurrent()));
        setValue(thisTable.userRelationship, null);
    }
    
    /**
    * Sets the value for the property "userId" using a given value of type MDFTableKey.
    * @param  userId   Property: userId
    */
    public void setUserIdWithMDFTableKey(MDFTableKey userId) {
        // The key is stored unchecked, and the cached User is cleared so it cannot disagree with
        // the new key.
        valuesByColumn.put(thisTable.columnUserId, userId);
        setValue(thisTable.userRelationship, null);
    }
    /**
    * Gets the value for the property "date".
    * @return  Property: date
    */
    public Date getDate() {
        Object value = valuesByColumn.get(thisTable.columnDate);
        if (value == null) return null;
        // Plain Java values are stored unwrapped, unlike id columns, which hold MDFTableKey. A
        // value of another type in this column makes the cast throw ClassCastException.
        return (Date) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "date".
    * @param  date  Property: date
    */
    public void setDate(Date date) {
        valuesByColumn.put(thisTable.columnDate, date);
    }
    
    /**
    * Gets the value for the property "responseTime".
    * @return  Property: responseTime
    */
    public Integer getResponseTime() {
        Object value = valuesByColumn.get(thisTable.columnResponseTime);
        if (value == null) return null;
        return (Integer) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "responseTime".
    * @param  responseTime  Property: responseTime
    */
    public void setResponseTime(Integer responseTime) {
        valuesByColumn.put(thisTable.columnResponseTime, responseTime);
    }
    
    /**
    * Gets the value for the property "answerTypeId".
    * @return  Property: answerTypeId
    */
    public Integer getAnswerTypeId() {
        Object value = valuesByColumn.get(thisTable.columnAnswerTypeId);
        if (value == null) return null;
        return (Integer) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "answerTypeId".
    * @param  answerTypeId  Property: answerTypeId
    */
    public void setAnswerTypeId(Integer answerTypeId) {
        valuesByColumn.put(thisTable.columnAnswerTypeId, answerTypeId);
    }
    
    /**
    * Gets the value for the property "status".
    * @return  Property: status
    */
    public String getStatus() {
        Object value = valuesByColumn.get(thisTable.columnStatus);
        if (value == null) return null;
        return (String) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "status".
    * @param  status  Property: status
    */
    public void setStatus(String status) {
        valuesByColumn.put(thisTable.columnStatus, status);
    }
    
    /**
    * Gets the value for the property "useralta".
    * @return  Property: useralta
    */
    public Long getUseralta() {
        Object value = valuesByColumn.get(thisTable.columnUseralta);
        if (value == null) return null;
        return (Long) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "useralta".
    * @param  useralta  Property: useralta
    */
    public void setUseralta(Long useralta) {
        valuesByColumn.put(thisTable.columnUseralta, useralta);
    }
    
    /**
    * Gets the value for the property "usermod".
    * @return  Property: usermod
    */
    public Long getUsermod() {
        Object value = valuesByColumn.get(thisTable.columnUsermod);
        if (value == null) return null;
        return (Long) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "usermod".
    * @param  usermod  Property: usermod
    */
    public void setUsermod(Long usermod) {
        valuesByColumn.put(thisTable.columnUsermod, usermod);
    }
    
    /**
    * Gets the value for the property "userbaja".
    * @return  Property: userbaja
    */
    public Long getUserbaja() {
        Object value = valuesByColumn.get(thisTable.columnUserbaja);
        if (value == null) return null;
        return (Long) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "userbaja".
    * @param  userbaja  Property: userbaja
    */
    public void setUserbaja(Long userbaja) {
        valuesByColumn.put(thisTable.columnUserbaja, userbaja);
    }
    
    /**
    * Gets the value for the property "fechaalta".
    * @return  Property: fechaalta
    */
    public Integer getFechaalta() {
        Object value = valuesByColumn.get(thisTable.columnFechaalta);
        if (value == null) return null;
        return (Integer) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "fechaalta".
    * @param  fechaalta  Property: fechaalta
    */
    public void setFechaalta(Integer fechaalta) {
        valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
    }
    
    /**
    * Gets the value for the property "fechamod".
    * @return  Property: fechamod
    */
    public Integer getFechamod() {
        Object value = valuesByColumn.get(thisTable.columnFechamod);
        if (value == null) return null;
        return (Integer) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "fechamod".
    * @param  fechamod  Property: fechamod
    */
    public void setFechamod(Integer fechamod) {
        valuesByColumn.put(thisTable.columnFechamod, fechamod);
    }
    
    /**
    * Gets the value for the property "fechabaja".
    * @return  Property: fechabaja
    */
    public Integer getFechabaja() {
        Object value = valuesByColumn.get(thisTable.columnFechabaja);
        if (value == null) return null;
        return (Integer) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "fechabaja".
    * @param  fechabaja  Property: fechabaja
    */
    public void setFechabaja(Integer fechabaja) {
        valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
    }
    
    /**
    * Gets the value for the property "sinVersion".
    * @return  Property: sinVersion
    */
    public Integer getSinVersion() {
        Object value = valuesByColumn.get(thisTable.columnSinVersion);
        if (value == null) return null;
        return (Integer) value;     // return without converting, because it's a Java type
    }
    
    
    /**
    * Sets the value for the property "sinVersion".
    * @param  sinVersion  Property: sinVersion
    */
    public void setSinVersion(Integer sinVersion) {
        valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
    }
    
    /**
     * Sets the relationship gameQuestion to a given object of type GameQuestion.
     * @param gameQuestion The GameQuestion to set for the relationship.
     */
    public void setGameQuestion(GameQuestion gameQuestion) {
        // Order matters. setGameQuestionId clears the cached relationship, so the object must be
        // stored after it (last line). Swapping them would leave the cache empty. A question with
        // no oid yet leaves the id column null, and getGameQuestionId then reads the oid from the
        // cached object.
        if (gameQuestion == null)
            setGameQuestionId(null);
        else
            setGameQuestionId(gameQuestion.getOid());
        // Change tracking records the object itself, not just its id, and only while the inherited
        // flag checkRelationshipFieldChanges is set.
        if (checkRelationshipFieldChanges)
            addChangedRelationshipField("gameQuestion", gameQuestion);
        setValue(thisTable.gameQuestionRelationship, gameQuestion);
    }

    /**
     * Gets the relationship gameQuestion as an object of type GameQuestion.
     * @return The GameQuestion associated with the relationship.
     */
    public GameQuestion getGameQuestion() {
        // Check the cached object before its id. setGameQuestionId and
        // setGameQuestionIdWithMDFTableKey clear the cache, so a cached object normally matches
        // the stored id. If it does not, it is dropped and reloaded below.
        Object associatedObject = getValue(thisTable.gameQuestionRelationship);
        // This can come from the cached object itself when the column is empty (see
        // getGameQuestionId). In that case the check below compares the object's oid with itself.
        Long relatedId = getGameQuestionId();
        
        if (associatedObject != null) {
            GameQuestion gameQuestion = (GameQuestion) associatedObject;
            // An object whose oid differs from the stored key is stale. It is cleared, and the key
            // in the column decides which question is loaded.
            if (gameQuestion.getOid() == null ? relatedId == null : gameQuestion.getOid().equals(relatedId))
                return gameQuestion;
            else
                setValue(thisTable.gameQuestionRelationship, null);
        }
        
        // A database lookup happens only here, and only when there is a key. The result, which may
        // be null if no row matches, is cached, so later calls with the same key skip the lookup.
        if (relatedId != null) {
            associatedObject = GameQuestionTable.getCurrent().findOneByPk(relatedId);
            setValue(thisTable.gameQuestionRelationship, associatedObject);
            return (GameQuestion) associatedObject;
        } else {
            return null;
        }
    }
    
    /**
     * Gets the relationship gameQuestion without fetching it from the database.
     * To load it from the database use getGameQuestion() instead.
     * @return The GameQuestion associated with the relationship (only if it was previously loaded, NULL otherwise).
     */
    public GameQuestion getGameQuestionWithoutFetch() {
        // Never touches the database. Returns whatever is cached, even if it no longer matches
        // getGameQuestionId.
        Object associatedObject = getValue(thisTable.gameQuestionRelationship);
        return (GameQuestion) associatedObject;
    }
                
    /**
     * Sets the relationship user to a given object of type User.
     * @param user The User to set for the relationship.
     */
    public void setUser(User user) {
        // Same order as setGameQuestion. setUserId wipes the cached User, so the object is cached
        // afterwards. An unsaved user with a null oid leaves the column null, and getUserId falls
        // back to the cached object.
        if (user == null)
            setUserId(null);
        else
            setUserId(user.getOid());
        if (checkRelationshipFieldChanges)
            addChangedRelationshipField("user", user);
        setValue(thisTable.userRelationship, user);
    }

    /**
     * Gets the relationship user as an object of type User.
     * @return The User associated with the relationship.
     */
    public User getUser() {
        // Same rules as getGameQuestion: reuse the cached User only if its oid matches
        // getUserId(); otherwise clear it and, if there is an id, load it with findOneByPk and
        // cache the result.
        Object associatedObject = getValue(thisTable.userRelationship);
        Long relatedId = getUserId();
        
        if (associatedObject != null) {
            User user = (User) associatedObject;
            // A cached User with a different oid than the stored key is discarded, so the column
            // value always wins over the cached object.
            if (user.getOid() == null ? relatedId == null : user.getOid().equals(relatedId))
                return user;
            else
                setValue(thisTable.userRelationship, null);
        }
        
        if (relatedId != null) {
            associatedObject = UserTable.getCurrent().findOneByPk(relatedId);
            setValue(thisTable.userRelationship, associatedObject);
            return (User) associatedObject;
        } else {
            return null;
        }
    }
    
    /**
     * Gets the relationship user without fetching it from the database.
     * To load it from the database use getUser() instead.
     * @return The User associated with the relationship (only if it was previously loaded, NULL otherwise).
     */
    public User getUserWithoutFetch() {
        // Never touches the database. The cached User may not match getUserId.
        Object associatedObject = getValue(thisTable.userRelationship);
        return (User) associatedObject;
    }
                    

    /**
     * Creates a Parcelable class for GameQuestionUserAnswer instances.
     */
    public static final Parcelable.Creator<GameQuestionUserAnswer> CREATOR = new Parcelable.Creator<GameQuestionUserAnswer>() {
        @Override
        public GameQuestionUserAnswer createFromParcel(Parcel in) {
            // Builds the concrete subclass, so the constructor binds it to the current table
            // before the parcel contents are read into it.
            GameQuestionUserAnswer obj = new GameQuestionUserAnswer();
            obj.readFromParcel(in);
            return obj;
        }
        @Override
        public GameQuestionUserAnswer[] newArray(int size) {
            // Only allocates the array; the elements stay null.
            return new GameQuestionUserAnswer[size];
        }
    };

}
