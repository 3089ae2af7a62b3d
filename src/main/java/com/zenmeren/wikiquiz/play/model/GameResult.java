package com.zenmeren.wikiquiz.play.model;

import com.zenmeren.wikiquiz.model.Answer;

import java.util.List;
import java.util.Map;

/**
 * What a finished game sends to the server: the answers given, the game id and the wildcards used.
 * The game activities keep the last one so a failed send can be retried with the same data.
 */
public class GameResult {

    private List<Answer> answers;
    private long gameId;
    private Map<String, Integer> wildcards;

    /**
     * The list and map are kept as passed, not copied. Later changes by the caller show up when
     * the result is resent.
     */
    public GameResult(List<Answer> answers, long gameId, Map<String, Integer> wildcards) {
        this.answers = answers;
        this.gameId = gameId;
        this.wildcards = wildcards;
    }

    //Getters

    public List<Answer> getAnswers() {
        return answers;
    }

    public long getGameId() {
        return gameId;
    }

    public Map<String, Integer> getWildcards() {
        return wildcards;
    }
}
