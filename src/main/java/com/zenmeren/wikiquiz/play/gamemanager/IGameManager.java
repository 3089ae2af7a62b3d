/*
 * Contract for running a quiz: the world and questions are supplied, then questions are shown,
 * helped, answered and scored until the game finishes. Opponent, creator and wildcard setters
 * carry the state for games against another user.
 */
package com.zenmeren.wikiquiz.play.gamemanager;

import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;

import java.util.List;
import java.util.Map;

public interface IGameManager {

    void setWorld(World world);

    void setGameQuestions(List<Question> questions);

    void showQuestion(int questionNumber);

    void questionSimply();

    void questionSolve();

    void questionExtraTime();

    void selectAnswer(boolean isFreeText, Answer answer);

    List<Answer> getAnswers();

    void finishGame();

    void nextQuestion();

    void initGame();

    void addPoints(int points);

    void subtractPoints(int points);

    boolean isActive();

    void setOpponent(User opponent);

    void setOpponentPoints(int opponentPoints);

    void setUserCreator(boolean userCreator);

    /**
     * Wildcard use is kept as a count for each string key.
     */
    void setWildcards(Map<String, Integer> usedWildCards);

    Map<String, Integer> getUsedWildCards();
}
