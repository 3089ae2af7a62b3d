package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Preguntas reales. (base wikiquiz)
 */
 public abstract class BaseQuestion extends BaseTableObject {
	 
	/**
	 * Rebuilds a Question from a Parcel through its no-argument constructor, which binds it to the
	 * current QuestionTable.
	 */
	public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
		public Question createFromParcel(final Parcel source) {
			Question instance = new Question();
			instance.readFromParcel(source);
			return instance;
		}
		public Question[] newArray(int size) {
			return new Question[size];
		}
	};

	private BaseQuestionTable thisTable;
	
	/** Temporal. */
	private ArrayList<QuestionCategory> questionCategories;
	
	private Integer countquestionQuestionCategories;
	private Integer countgameQuestions;
	private Integer countquestionCategories;
	
    /**
     * Default Constructor
     */
    public BaseQuestion() {
    	// thisTable is a typed view of the table passed up here; all column getters and setters
    	// rely on it being set.
    	super(QuestionTable.getCurrent());
        thisTable = (BaseQuestionTable) table;
    }
        
        
    /**
     * oid is the unique ID of the row.
     * 
     * @return the column content as Long
     */
    public Long getOid() {
        // The oid is stored wrapped in an MDFTableKey; the plain Long is unwrapped here and is
        // null when no key is stored.
        MDFTableKey mdfKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
        return (mdfKey == null ? null : mdfKey.getValue());
    }
    
    /**
     * oid is the unique ID of the row.
     * 
     * @return the column content as MDFTableKey
     */
    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }
    
    /**
     * oid is the unique ID of the row.
     * 
     * @param data the value of the unique key
     */
    public void setOid(Long data) {
        // A null id stores a null key instead of wrapping it.
        valuesByColumn.put(thisTable.columnOid, (data == null ? null : new MDFTableKey(data, thisTable)) );
    }
    
    /**
     * oid is the unique ID of the row.
     * 
     * @param data the MDFTableKey for the unique key
     */
    public void setOidWithMDFTableKey(MDFTableKey data) {
        valuesByColumn.put(thisTable.columnOid, data);
    }
    	
    /**
     * title is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getTitle() {
        return (String) valuesByColumn.get(thisTable.columnTitle);
    }
    
    /**
     * title is the string attached to the column
     * 
     * @param data Pregunta
     */
    public void setTitle(String data) {
        valuesByColumn.put(thisTable.columnTitle, data);
    }
    	
    /**
     * correctAnswer is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getCorrectAnswer() {
        return (String) valuesByColumn.get(thisTable.columnCorrectAnswer);
    }
    
    /**
     * correctAnswer is the string attached to the column
     * 
     * @param data Respuesta correcta
     */
    public void setCorrectAnswer(String data) {
        valuesByColumn.put(thisTable.columnCorrectAnswer, data);
    }
    	
    /**
     * answer2 is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getAnswer2() {
        return (String) valuesByColumn.get(thisTable.columnAnswer2);
    }
    
    /**
     * answer2 is the string attached to the column
     * 
     * @param data Segunda respuesta
     */
    public void setAnswer2(String data) {
        valuesByColumn.put(thisTable.columnAnswer2, data);
    }
    	
    /**
     * answer3 is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getAnswer3() {
        return (String) valuesByColumn.get(thisTable.columnAnswer3);
    }
    
    /**
     * answer3 is the string attached to the column
     * 
     * @param data Tercera respuesta
     */

    public void setAnswer3(String data) {
        valuesByColumn.put(thisTable.columnAnswer3, data);
    }
    	
    /**
     * answer4 is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getAnswer4() {
        return (String) valuesByColumn.get(thisTable.columnAnswer4);
    }
    
    /**
     * answer4 is the string attached to the column
     * 
     * @param data Cuarta respuesta
     */
    public void setAnswer4(String data) {
        valuesByColumn.put(thisTable.columnAnswer4, data);
    }
    	
    /**
     * qtype is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getQtype() {
        return (Integer) valuesByColumn.get(thisTable.columnQtype);
    }
    
    /**
     * qtype is the value attached to the column
     * 
     * @param data Tipo de pregunta
     */
    public void setQtype(Integer data) {
        valuesByColumn.put(thisTable.columnQtype, data);
    }
    	
    /**
     * multimedia is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getMultimedia() {
        return (String) valuesByColumn.get(thisTable.columnMultimedia);
    }
    
    /**
     * multimedia is the string attached to the column
     * 
     * @param data Imagen escena
     */
    public void setMultimedia(String data) {
        valuesByColumn.put(thisTable.columnMultimedia, data);
    }
    	
    /**
     * reviewCalification is the value attached to the column
     * 
     * @return the column content as Double
     */
    public Double getReviewCalification() {
        return (Double) valuesByColumn.get(thisTable.columnReviewCalification);
    }
    
    /**
     * reviewCalification is the value attached to the column
     * 
     * @param data Calificación del review
     */
    public void setReviewCalification(Double data) {
        valuesByColumn.put(thisTable.columnReviewCalification, data);
    }
    	
    /**
     * totalReviews is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getTotalReviews() {
        return (Integer) valuesByColumn.get(thisTable.columnTotalReviews);
    }
    
    /**
     * totalReviews is the value attached to the column
     * 
     * @param data Total de reviews
     */
    public void setTotalReviews(Integer data) {
        valuesByColumn.put(thisTable.columnTotalReviews, data);
    }
    	
    /**
     * imageAspect1 is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getImageAspect1() {
        return (String) valuesByColumn.get(thisTable.columnImageAspect1);
    }
    
    /**
     * imageAspect1 is the string attached to the column
     * 
     * @param data Imagen respuesta 1
     */
    public void setImageAspect1(String data) {
        valuesByColumn.put(thisTable.columnImageAspect1, data);
    }
    	
    /**
     * imageAspect2 is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getImageAspect2() {
        return (String) valuesByColumn.get(thisTable.columnImageAspect2);
    }
    
    /**
     * imageAspect2 is the string attached to the column
     * 
     * @param data Imagen respuesta 2
     */
    public void setImageAspect2(String data) {
        valuesByColumn.put(thisTable.columnImageAspect2, data);
    }
    	
    /**
     * imageAspect3 is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getImageAspect3() {
        return (String) valuesByColumn.get(thisTable.columnImageAspect3);
    }
    
    /**
     * imageAspect3 is the string attached to the column
     * 
     * @param data Imagen respuesta 3
     */
    public void setImageAspect3(String data) {
        valuesByColumn.put(thisTable.columnImageAspect3, data);
    }
    	
    /**
     * imageAspect4 is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getImageAspect4() {
        return (String) valuesByColumn.get(thisTable.columnImageAspect4);
    }
    
    /**
     * imageAspect4 is the string attached to the column
     * 
     * @param data Imagen respuesta 4
     */
    public void setImageAspect4(String data) {
        valuesByColumn.put(thisTable.columnImageAspect4, data);
    }
    	
    /**
     * status is the string attached to the column
     * 
     * @return the column content as String
     */
    public String getStatus() {
        return (String) valuesByColumn.get(thisTable.columnStatus);
    }
    
    /**
     * status is the string attached to the column
     * 
     * @param data Estado del registro
     */
    public void setStatus(String data) {
        valuesByColumn.put(thisTable.columnStatus, data);
    }
    	
    /**
     * useralta is the value attached to the column
     * 
     * @return the column content as Long
     */
    public Long getUseralta() {
        return (Long) valuesByColumn.get(thisTable.columnUseralta);
    }
    
    /**
     * useralta is the value attached to the column
     * 
     * @param data Usuario de alta del registro
     */
    public void setUseralta(Long data) {
        valuesByColumn.put(thisTable.columnUseralta, data);
    }
    	
    /**
     * usermod is the value attached to the column
     * 
     * @return the column content as Long
     */
    public Long getUsermod() {
        return (Long) valuesByColumn.get(thisTable.columnUsermod);
    }
    
    /**
     * usermod is the value attached to the column
     * 
     * @param data Usuario de última modificación del registro
     */    
    public void setUsermod(Long data) {
        valuesByColumn.put(thisTable.columnUsermod, data);
    }
    	
    /**
     * userbaja is the value attached to the column
     * 
     * @return the column content as Long
     */
    public Long getUserbaja() {
        return (Long) valuesByColumn.get(thisTable.columnUserbaja);
    }
    
    /**
     * userbaja is the value attached to the column
     * 
     * @param data Usuario de baja del registro
     */
    public void setUserbaja(Long data) {
        valuesByColumn.put(thisTable.columnUserbaja, data);
    }
    	
    /**
     * fechaalta is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getFechaalta() {
        return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
    }
    
    /**
     * fechaalta is the value attached to the column
     * 
     * @param data Fecha de alta del registro
     */
    public void setFechaalta(Integer data) {
        valuesByColumn.put(thisTable.columnFechaalta, data);
    }
    	
    /**
     * fechamod is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getFechamod() {
        return (Integer) valuesByColumn.get(thisTable.columnFechamod);
    }
    
    /**
     * fechamod is the value attached to the column
     * 
     * @param data Fecha de última modificación del registro
     */
    public void setFechamod(Integer data) {
        valuesByColumn.put(thisTable.columnFechamod, data);
    }
    	
    /**
     * fechabaja is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getFechabaja() {
        return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
    }
    
    /**
     * fechabaja is the value attached to the column
     * 
     * @param data Fecha de baja del registro
     */
    public void setFechabaja(Integer data) {
        valuesByColumn.put(thisTable.columnFechabaja, data);
    }
    	
    /**
     * sinVersion is the value attached to the column
     * 
     * @return the column content as Integer
     */
    public Integer getSinVersion() {
        return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
    }
    
    /**
     * sinVersion is the value attached to the column
     * 
     * @param data Registro sin versión
     */
    public void setSinVersion(Integer data) {
        valuesByColumn.put(thisTable.columnSinVersion, data);
    }
    	
    public void setQuestionQuestionCategories(ArrayList<QuestionQuestionCategory> data) {
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("questionQuestionCategories", data);
		}
		this.setValue(thisTable.questionQuestionCategoriesRelationship, data);
    }


    public void addQuestionQuestionCategory(QuestionQuestionCategory data) {
		// Creates and stores the list when none is cached yet; it does not load the existing rows
		// first, so a later get returns only what was added here.
		ArrayList<QuestionQuestionCategory> list = (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(thisTable.questionQuestionCategoriesRelationship);
		if (list == null) {
			list = new ArrayList<QuestionQuestionCategory>();
			this.setValue(thisTable.questionQuestionCategoriesRelationship, list);
		}
		list.add(data);
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("questionQuestionCategories", list);
		}
    }

    public void removeQuestionQuestionCategory(QuestionQuestionCategory data) {
		ArrayList<QuestionQuestionCategory> list = (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(thisTable.questionQuestionCategoriesRelationship);
		if (list != null) {
			// ArrayList.remove uses equals and removes only the first match; nothing happens when
			// no list is cached.
			list.remove(data);
			if (this.checkRelationshipFieldChanges) {
				this.addChangedRelationshipField("questionQuestionCategories", list);
			}
		}
    }
    
    /**
     * retrieve and return the data related to questionQuestionCategories relationship
     */
    public ArrayList<QuestionQuestionCategory> getQuestionQuestionCategories() {
		// Lazy load: the first call with an oid fetches the link rows and caches them; later calls
		// return that same list instance.
		ArrayList<QuestionQuestionCategory> list = (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(thisTable.questionQuestionCategoriesRelationship);
		if (list == null) {
			if(getOid() != null) {
				// Change tracking is paused so that filling the cache from the database is not
				// recorded as a user edit, then restored to its earlier state.
				boolean oldCheck = this.checkRelationshipFieldChanges;
				this.checkRelationshipFieldChanges = false;
				list = this.retrieveQuestionQuestionCategories();
				this.setValue(thisTable.questionQuestionCategoriesRelationship, list);
				this.checkRelationshipFieldChanges = oldCheck;
			} else {
				// An unsaved question gets a fresh empty list that is not stored, so items added
				// to it are lost; use addQuestionQuestionCategory instead.
				list = new ArrayList<QuestionQuestionCategory>();
			}
		}
		return list;
    }

    public int getQuestionQuestionCategoriesCount() {
		// The count is queried once and cached on this instance; adding or removing links
		// afterwards does not change the cached value.
		if (countquestionQuestionCategories == null) {
			QuestionQuestionCategoryTable relTable = QuestionQuestionCategoryTable.getCurrent();
			Criteria criteria = new Criteria(relTable);
			// With a null oid the query runs with a null question id condition.
			criteria.addWhereEquals(relTable.columnQuestionId, this.getOid());
			countquestionQuestionCategories = relTable.countWithCriteria(criteria);
		}
		return countquestionQuestionCategories;
    }

    public ArrayList<QuestionQuestionCategory> getQuestionQuestionCategoriesWithoutFetch() {
		return (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(thisTable.questionQuestionCategoriesRelationship);
    }
    
    /**
     * retrieve the data related to questionQuestionCategories relationship. Only ignores the data previously retrieved
     */
    public ArrayList<QuestionQuestionCategory> retrieveQuestionQuestionCategories() {
		// Always queries the table, whatever is cached, and does not store the result.
		return QuestionQuestionCategoryTable.getCurrent().findWithColumn(QuestionQuestionCategoryTable.getCurrent().columnQuestionId, this.getOid());
    }
    
    /**
     * get the data related to questionQuestionCategories relationship, without retrieving new data
     */
    public ArrayList<QuestionQuestionCategory> questionQuestionCategoriesWithoutFetch() {
		return (ArrayList<QuestionQuestionCategory>) this.getValueAsArray(thisTable.questionQuestionCategoriesRelationship);
    }
    
    	
    public void setGameQuestions(ArrayList<GameQuestion> data) {
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("gameQuestions", data);
		}
		this.setValue(thisTable.gameQuestionsRelationship, data);
    }


    public void addGameQuestion(GameQuestion data) {
		ArrayList<GameQuestion> list = (ArrayList<GameQuestion>) this.getValueAsArray(thisTable.gameQuestionsRelationship);
		if (list == null) {
			list = new ArrayList<GameQuestion>();
			this.setValue(thisTable.gameQuestionsRelationship, list);
		}
		list.add(data);
		if (this.checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("gameQuestions", list);
		}
    }

    public void removeGameQuestion(GameQuestion data) {
		ArrayList<GameQuestion> list = (ArrayList<GameQuestion>) this.getValueAsArray(thisTable.gameQuestionsRelationship);
		if (list != null) {
			list.remove(data);
			if (this.checkRelationshipFieldChanges) {
				this.addChangedRelationshipField("gameQuestions", list);
			}
		}
    }
    
    /**
     * retrieve and return the data related to gameQuestions relationship
     */
    public ArrayList<GameQuestion> getGameQuestions() {
		// Same lazy-load pattern as getQuestionQuestionCategories: fetched once when an oid
		// exists, otherwise an empty list that is not stored.
		ArrayList<GameQuestion> list = (ArrayList<GameQuestion>) this.getValueAsArray(thisTable.gameQuestionsRelationship);
		if (list == null) {
			if(getOid() != null) {
				// Tracking is suspended so the fetch is not recorded as a change.
				boolean oldCheck = this.checkRelationshipFieldChanges;
				this.checkRelationshipFieldChanges = false;
				list = this.retrieveGameQuestions();
				this.setValue(thisTable.gameQuestionsRelationship, list);
				this.checkRelationshipFieldChanges = oldCheck;
			} else {
				list = new ArrayList<GameQuestion>();
			}
		}
		return list;
    }

    public int getGameQuestionsCount() {
		// Cached after the first query; later add or remove calls do not refresh it.
		if (countgameQuestions == null) {
			GameQuestionTable relTable = GameQuestionTable.getCurrent();
			Criteria criteria = new Criteria(relTable);
			criteria.addWhereEquals(relTable.columnQuestionId, this.getOid());
			countgameQuestions = relTable.countWithCriteria(criteria);
		}
		return countgameQuestions;
    }

    public ArrayList<GameQuestion> getGameQuestionsWithoutFetch() {
		return (ArrayList<GameQuestion>) this.getValueAsArray(thisTable.gameQuestionsRelationship);
    }
    
    /**
     * retrieve the data related to gameQuestions relationship. Only ignores the data previously retrieved
     */
    public ArrayList<GameQuestion> retrieveGameQuestions() {
		// Always hits the database and bypasses the cache.
		return GameQuestionTable.getCurrent().findWithColumn(GameQuestionTable.getCurrent().columnQuestionId, this.getOid());
    }
    
    /**
     * get the data related to gameQuestions relationship, without retrieving new data
     */
    public ArrayList<GameQuestion> gameQuestionsWithoutFetch() {
		return (ArrayList<GameQuestion>) this.getValueAsArray(thisTable.gameQuestionsRelationship);
    }
    
    	
	/**
	 * change the questionCategories list by the parameter.
	 * 
	 * @param data the list to be set
	 */
    public void setQuestionCategories(ArrayList<QuestionCategory> data) {
    	// The temporary list is reset in place rather than replaced, so references held by callers
    	// see the new contents.
    	if (questionCategories==null) {
    		questionCategories=new ArrayList<QuestionCategory>();
    	} else {
    		questionCategories.clear();
    	}
    	// Remove relationship with the other side objects
    	this.getQuestionQuestionCategories().clear();
    	// Each item goes through addQuestionCategory so that a link row is created or reused for
    	// it; a null data argument throws here.
    	for (QuestionCategory item : data) {
    		addQuestionCategory(item);
    	}
    }

    
    /**
     * Add the item to the temporal list and to the other side relationships to be maintained later
     * 
     * @param data the item to be added
     */
    public void addQuestionCategory(QuestionCategory data) {
    	// The temporary category list is kept apart from the persisted link rows.
    	if (questionCategories==null) {
			questionCategories=new ArrayList<QuestionCategory>();
        } 
    	// Add to questionCategories list
    	questionCategories.add(data);
    	// Add relationship maintained between my object with the other side object
    	for (QuestionQuestionCategory foreignItem : data.getQuestionQuestionCategories()) {
    		if(getOid() != null && getOid().equals(foreignItem.getQuestionId())) {
    			this.addQuestionQuestionCategory(foreignItem);
    			return;
    		}
    	}
    	// Add the relationship myself
    	QuestionQuestionCategory relObject = new QuestionQuestionCategory();
    	relObject.setQuestion((Question)this);
    	relObject.setQuestionCategory(data);
    	this.addQuestionQuestionCategory(relObject);
    }
    
    
    /**
     * Remove the item from the temporal list and from the other side relationships to be maintained later
     * 
     * @param data the item to be removed
     */
    public void removeQuestionCategory(QuestionCategory data) {
    	// Remove from questionCategories list
    	if (questionCategories != null) {
    		questionCategories.remove(data);
    	}
    	// Remove relationship maintained between my object with the other side object
    	QuestionQuestionCategory relObject = null;
    	// The match is by category id, so a category with no oid cannot be found and only the
    	// temporary list entry is removed.
    	for (QuestionQuestionCategory foreignItem : this.getQuestionQuestionCategories()) {
    		if(foreignItem.getQuestionCategoryId().equals(data.getOid())) {
    			relObject = foreignItem;
    			break;
    		}
    	}
    	// Only the first link row with that id is removed.
    	if (relObject!=null) {
    		this.removeQuestionQuestionCategory(relObject);
    	} 
    }
       
    
    public ArrayList<QuestionCategory> getQuestionCategories() {
    	// Temporary list
    	if (questionCategories==null) {
    		// Builds the temporary list from cached link rows when present, so nothing is queried
    		// in that case.
    		ArrayList<QuestionQuestionCategory> itemsRelationship = ((ArrayList<QuestionQuestionCategory>) this.getValueAsArray(thisTable.questionQuestionCategoriesRelationship));
    		if (itemsRelationship == null) {
    			// With no cached links and no oid the list stays null, so this method can return
    			// null for an unsaved question.
    			if(getOid() != null) {
    				boolean oldCheck = this.checkRelationshipFieldChanges;
    				this.checkRelationshipFieldChanges = false;
    				
    				questionCategories = this.retrieveQuestionCategories();
    				this.checkRelationshipFieldChanges = oldCheck;
    			}
    		} else {
    			questionCategories=new ArrayList<QuestionCategory>();
				for (QuestionQuestionCategory item : itemsRelationship) {
    				// Link rows whose category cannot be resolved are skipped, so the result may
    				// be shorter than the link list.
    				if(item.getQuestionCategory() != null) {
    					questionCategories.add(item.getQuestionCategory());
    				}
				}
    		}
    	}
		return this.questionCategories;
    }
    

    
    public int getQuestionCategoriesCount() {
		// Counts categories through an inner join on the link table, cached on first use and not
		// updated by later edits.
		if (countquestionCategories == null) {
	        BaseQuestionCategoryTable relatedTable = ((BaseWikiQuizDatabase) table.getDatabase()).questionCategoryTable;
	        BaseQuestionQuestionCategoryTable pairTable = ((BaseWikiQuizDatabase) table.getDatabase()).questionQuestionCategoryTable;
			Criteria criteria = new Criteria(relatedTable);
		    criteria.addInnerJoin(relatedTable.getQuestionQuestionCategoriesRelationship());
		    criteria.addWhereEquals(pairTable.columnQuestionId, this.getOid());
			countquestionCategories = relatedTable.countWithCriteria(criteria);
		}
		return countquestionCategories;
    }
  
    public ArrayList<QuestionCategory> getQuestionCategoriesWithoutFetch() {
    	// Returns the temporary list as it stands, null until it is first built or set.
    	return this.questionCategories;
    }
    
    /**
     * This method retrieve the related question questionCategories
     */
    public ArrayList<QuestionCategory> retrieveQuestionCategories() {
    	// Returns null, not an empty list, when the question has no oid.
    	ArrayList<QuestionCategory> list = null;
    	if(getOid() != null) {
	        BaseQuestionCategoryTable relatedTable = ((BaseWikiQuizDatabase) table.getDatabase()).questionCategoryTable;
	        BaseQuestionQuestionCategoryTable pairTable = ((BaseWikiQuizDatabase) table.getDatabase()).questionQuestionCategoryTable;
		    Criteria criteria = new Criteria(relatedTable);
		    // The join through the link table limits the result to categories linked to this
		    // question.
		    criteria.addInnerJoin(relatedTable.getQuestionQuestionCategoriesRelationship());
		    criteria.addWhereEquals(pairTable.columnQuestionId, this.getOid());
		    list = relatedTable.findWithCriteria(criteria);
    	}
	    return list;
    }
}
