/*
 * Keeps the choices for a game being set up (question category, opponent, bet type and points,
 * game id, creator flag and replay game id) in one mutable instance shared across the process.
 * Callers write values through getInstance and read them back later. clear swaps in a fresh
 * instance with every value back at its default, so a reference obtained before clear keeps the
 * old values. Numeric fields start at MIN_VALUE until they are set.
 */
package com.zenmeren.wikiquiz.play;

import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.User;

public class GameHelper {
    /**
     * Created eagerly and replaced only by clear; access is not synchronized.
     */
    private static GameHelper ourInstance = new GameHelper();

    public static GameHelper getInstance() {
        return ourInstance;
    }

    public static void clear() {
        // Resets everything at once by replacing the instance, not by resetting fields.
        ourInstance = new GameHelper();
    }

    private GameHelper() {
    }

    private QuestionCategory questionCategory = null;
    private User opponent = null;
    private int betType = Integer.MIN_VALUE;
    private int betPoints = Integer.MIN_VALUE;
    private long gameId = Long.MIN_VALUE;
    /**
     * Defaults to true until setUserCreator is called.
     */
    private boolean userCreator = true;

    public QuestionCategory getQuestionCategory() {
        return questionCategory;
    }

    public void setQuestionCategory(QuestionCategory questionCategory) {
        this.questionCategory = questionCategory;
    }

    public User getOpponent() {
        return opponent;
    }

    public void setOpponent(User opponent) {
        this.opponent = opponent;
    }

    /**
     * Bet type and bet points are always written together.
     */
    public void setPoints(int betType, int betPoints) {
        this.betType = betType;
        this.betPoints = betPoints;
    }

    public int getBetType() {
        return betType;
    }

    public int getBetPoints() {
        return betPoints;
    }

    public boolean isUserCreator() {
        return userCreator;
    }

    public void setUserCreator(boolean userCreator) {
        this.userCreator = userCreator;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    private int indexAction = 1;
    private long replayGameId = Long.MIN_VALUE;

    public long getReplayGameId() {
        return replayGameId;
    }

    public void setReplayGameId(long replayGameId) {
        this.replayGameId = replayGameId;
    }
}
