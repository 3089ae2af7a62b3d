package com.zenmeren.wikiquiz.webservices.services.newindividualgame;

import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Clase que contiene la respuesta de un nueva partida individual
 */
public class NewIndividualGameResponse extends BaseResponse {

    /**
     * Stays null until the parser finds a questions array.
     */
    private List<Question> questions;

	private QuestionCategory questionCategory;
    
    /**
     * Long.MIN_VALUE means no game id was parsed. A caller can compare against it to tell a
     * missing id from a real one.
     */
    private long gameId = Long.MIN_VALUE;
    
    /**
     * Maps each wildcard key to its count, as filled by JsonUtils.getWildCards. Stays null when
     * the reply has no wildcards object.
     */
    private HashMap<String, Integer> wildcards;

    /**
     * @return the questions
     */
    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * @param questions the questions to set
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    /**
     * @return the category
     */
    public QuestionCategory getQuestionCategory() {
        return questionCategory;
    }

    /**
     * @param questionCategory the category to set
     */
    public void setQuestionCategory(QuestionCategory questionCategory) {
        this.questionCategory = questionCategory;
    }

    /**
     * @return the gameId
     */
    public long getGameId() {
        return gameId;
    }

    /**
     * @param gameId the gameId to set
     */
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    /**
     * @return the wildcards
     */
    public HashMap<String, Integer> getWildcards() {
        return wildcards;
    }

    /**
     * @param wildcards the wildcards to set
     */
    public void setWildcards(HashMap<String, Integer> wildcards) {
        this.wildcards = wildcards;
    }
}
