/*
 * Holds the summary of one challenge game as a mutable bean: game and world-creator ids, the bet
 * and scoring totals for the user and the opponent, both User objects, the question category, and
 * a list of per-question points for each side. Every numeric field except startDate starts at its
 * type's MIN_VALUE, so a reader can tell a value that was never set from a real zero. There is no
 * logic or validation. Callers fill it through the setters and read it back through the getters in
 * any order.
 */
package com.zenmeren.wikiquiz.play.model;

import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Any setter accepts any value, including negatives and the MIN_VALUE markers themselves.
 */
public class ChallengeGameResume {

    //Datos del juego
    private long gameId = Long.MIN_VALUE;
    /**
     * Long.MIN_VALUE, like the Integer.MIN_VALUE defaults below, marks "not yet set". A check for
     * a missing value must compare against MIN_VALUE, not zero.
     */
    private long userWorldCreatorId = Long.MIN_VALUE;
    private int gameResult = Integer.MIN_VALUE;
    /**
     * Unlike its neighbours, startDate has no marker value and reads 0 until it is set, so an
     * unset date and a real 0 look the same.
     */
    private long startDate;
    private int betStars = Integer.MIN_VALUE;
    private int betPoints = Integer.MIN_VALUE;
    private int betPointsResult = Integer.MIN_VALUE;
    private int userPoints = Integer.MIN_VALUE;
    private int userPointsTotal = Integer.MIN_VALUE;
    private int opponentPoints = Integer.MIN_VALUE;
    private int opponentPointsTotal = Integer.MIN_VALUE;

    //Datos útiles sobre el juego para UI
    private User user = null;
    /**
     * Both users and the category start null, so UI code reading them must handle a resume whose
     * players or category were never filled in.
     */
    private User opponent = null;
    private QuestionCategory category = null;

    //Resultados a nivel de pregunta de cada jugador
    private List<Integer> userQuestionPoints = new ArrayList<>();
    /**
     * Both lists start empty rather than null, so a loop over them before any setter runs just
     * sees no elements. The setters do not check their argument, so they can still store null
     * here.
     */
    private List<Integer> opponentQuestionPoints = new ArrayList<>();

    //Getters and setters

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getGameResult() {
        return gameResult;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getBetStars() {
        return betStars;
    }

    public void setBetStars(int betStars) {
        this.betStars = betStars;
    }

    public int getBetPoints() {
        return betPoints;
    }

    public void setBetPoints(int betPoints) {
        this.betPoints = betPoints;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public int getOpponentPoints() {
        return opponentPoints;
    }

    public void setOpponentPoints(int opponentPoints) {
        this.opponentPoints = opponentPoints;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getOpponent() {
        return opponent;
    }

    public void setOpponent(User opponent) {
        this.opponent = opponent;
    }

    public QuestionCategory getCategory() {
        return category;
    }

    public void setCategory(QuestionCategory category) {
        this.category = category;
    }

    public long getUserWorldCreatorId() {
        return userWorldCreatorId;
    }

    public void setUserWorldCreatorId(long userWorldCreatorId) {
        this.userWorldCreatorId = userWorldCreatorId;
    }

    public int getBetPointsResult() {
        return betPointsResult;
    }

    public void setBetPointsResult(int betPointsResult) {
        this.betPointsResult = betPointsResult;
    }

    public int getUserPointsTotal() {
        return userPointsTotal;
    }

    public void setUserPointsTotal(int userPointsTotal) {
        this.userPointsTotal = userPointsTotal;
    }

    public int getOpponentPointsTotal() {
        return opponentPointsTotal;
    }

    public void setOpponentPointsTotal(int opponentPointsTotal) {
        this.opponentPointsTotal = opponentPointsTotal;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object's state.
     */
    public List<Integer> getUserQuestionPoints() {
        return userQuestionPoints;
    }

    /**
     * Keeps the caller's reference as it is, so later changes the caller makes to that list show
     * up through the getter.
     */
    public void setUserQuestionPoints(List<Integer> userQuestionPoints) {
        this.userQuestionPoints = userQuestionPoints;
    }

    public List<Integer> getOpponentQuestionPoints() {
        return opponentQuestionPoints;
    }

    public void setOpponentQuestionPoints(List<Integer> opponentQuestionPoints) {
        this.opponentQuestionPoints = opponentQuestionPoints;
    }
}
