/*
 * Holds the result of reviewing one question (its id, whether it was correct and an optional
 * score) and turns it into a JSON object. Long.MIN_VALUE and Integer.MIN_VALUE mark "not set", and
 * the JSON builder checks for them.
 */
package com.zenmeren.wikiquiz.wikiquiz.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modela el contenido de una revisiÃ³n
 */
public class QuestionRevision {
    private long questionId;
    private boolean isCorrect;
    private int reviewCalification;

    /**
     * Both markers start out unset, so an object that is never given an id turns into null, not
     * JSON.
     */
    public QuestionRevision() {
        this.questionId = Long.MIN_VALUE;
        this.isCorrect = false;
        this.reviewCalification = Integer.MIN_VALUE;
    }

    //Getters and setters

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public int getReviewCalification() {
        return reviewCalification;
    }

    public void setReviewCalification(int reviewCalification) {
        this.reviewCalification = reviewCalification;
    }


    public JSONObject getQuestionRevisionJson() throws JSONException {
        JSONObject questionRevisionJson = new JSONObject();
        // Returns null rather than an empty object when no id was set, so callers must check for
        // null before sending.
        if(this.questionId == Long.MIN_VALUE){
            return null;
        }
        questionRevisionJson.put("id",this.questionId);
        questionRevisionJson.put("is_correct", this.isCorrect);
        // The score is left out of the JSON while it still holds the marker, so an unscored
        // revision gives only "id" and "is_correct".
        if(this.reviewCalification != Integer.MIN_VALUE){
            questionRevisionJson.put("review_calification", this.reviewCalification);
        }
        return questionRevisionJson;
    }
}
