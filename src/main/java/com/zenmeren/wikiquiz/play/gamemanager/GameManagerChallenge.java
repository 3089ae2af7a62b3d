/*
 * Runs the challenge variant of the game on top of GameManager, showing two players' avatars,
 * levels and scores side by side. The constructor keeps the listener as a GameChallenge for the
 * extra views and starts with the logged-in user as the challenge creator. initElementsOfGame
 * places the logged-in user and userOpponent on the creator or player side according to
 * userCreatorGame. configureQuestion then sets the progress, timer and colors for each question.
 * selectAnswer colors the result, updates the inherited points with addPoints or subtractPoints,
 * and schedules nextQuestion on the handler after DELAY_AFTER_QUESTION.
 */
package com.zenmeren.wikiquiz.play.gamemanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.GameChallenge;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;

import java.text.DecimalFormat;

public class GameManagerChallenge extends GameManager {

    /**
     * Same object as the listener passed to the superclass, typed as GameChallenge so the code can
     * reach the avatar, level and score views of both players.
     */
    private GameChallenge gameChallenge;

    /**
     * Constructor de la clase.
     *
     * @param context  Contexto.
     * @param handler  Handler principal.
     * @param listener Listener para avisar a la interfaz de los eventos.
     */
    public GameManagerChallenge(Context context, Handler handler, GameChallenge listener) {
        super(context, handler, listener, false);
        gameChallenge = listener;
        // With userCreatorGame true, initElementsOfGame and configureQuestion put the logged-in
        // user on the creator side, which uses the left header.
        userCreatorGame = true;
        opponentPoints = Integer.MIN_VALUE;
    }

    @Override
    public void configureQuestion(int numberOfQuestion, final int questionCategoryColor, int top,  boolean showMatchCounterInfo) {
        // numberOfQuestion is zero-based; the int addition runs before the string concatenation,
        // so 0 with 10 questions shows "1/10".
        gameImpl.getTextViewProgressQuestion().setText(numberOfQuestion + 1 + "/" + questions.size());
        // The label uses integer division by 1000, so a TIME_TO_QUESTION of 15000 would show "15",
        // while the progress value keeps the full number.
        gameImpl.getProgressTime().setText(String.valueOf(TIME_TO_QUESTION/1000));
        gameImpl.getProgressTime().setProgress(TIME_TO_QUESTION);

        // Seteamos el color correspondiente a la pregunta
        gameImpl.getContainerTop().setBackgroundColor(questionCategoryColor);

        // Ponemos el color para los avatares
        gameImpl.getProgressTime().setInnerBackgroundColor(questionCategoryColor);
        // Both avatar backgrounds must be GradientDrawable or the cast throws ClassCastException;
        // their fill is recolored to the question's category color.
        GradientDrawable gradientCreator = (GradientDrawable) gameChallenge.getViewBackgroundImgUserCreator().getBackground();
        gradientCreator.setColor(questionCategoryColor);
        GradientDrawable gradientPlayer = (GradientDrawable) gameChallenge.getViewBackgroundImgUserPlayer().getBackground();
        gradientPlayer.setColor(questionCategoryColor);

        // Actualizar los puntos del usuario en la interfaz
        if (userCreatorGame) {
            // Only the creator side hides the points-difference label here and sets its left
            // header to color5, which replaces the result color set by selectAnswer.
            gameChallenge.getTextViewPointsUserCreator().setText(Integer.toString(points));
            gameChallenge.getTextViewPointsUserCreator().setVisibility(View.VISIBLE);
            gameImpl.getTextViewPointsDiff().setVisibility(View.GONE);
            gameChallenge.getContainerTopLeft().setBackgroundColor(currentTheme.getColor5Int());
        } else {
            // On the player side the right header takes color1 and shows the score; the difference
            // label is left as it is.
            gameChallenge.getContainerTopRight().setBackgroundColor(currentTheme.getColor1Int());
            gameChallenge.getTextViewPointsUserPlayer().setText(Integer.toString(points));
        }
    }

    @Override
    public void initElementsOfGame() {
        // The right header starts in the disabled color; configureQuestion recolors it only when
        // userCreatorGame is false.
        gameChallenge.getContainerTopRight().setBackgroundColor(mContext.getResources().getColor(R.color.colorDisabled));

        // Cargar los datos del usuario en la interfaz
        String imgURLUserCreator;
        String imgURLUserPlayer;
        String imgLevelURLUserCreator;
        String imgLevelURLUserPlayer;
        int levelColorUserCreator;
        int levelColorUserPlayer;

        // Needs a logged-in user, and both that user and userOpponent must have a non-null level,
        // or the getters below throw NullPointerException.
        User user = LoginUtils.getInstance().getCurrentUser();

        // The current user's images go to the creator views when userCreatorGame is true and to
        // the player views otherwise; userOpponent fills the other side.
        if (userCreatorGame) {
            imgURLUserCreator = user.getIcon();
            imgLevelURLUserCreator = user.getLevel().getIcon();
            levelColorUserCreator = user.getLevel().getColorInt();
            imgURLUserPlayer = userOpponent.getIcon();
            imgLevelURLUserPlayer = userOpponent.getLevel().getIcon();
            levelColorUserPlayer = userOpponent.getLevel().getColorInt();
        } else {
            imgURLUserPlayer = user.getIcon();
            imgLevelURLUserPlayer = user.getLevel().getIcon();
            levelColorUserPlayer = user.getLevel().getColorInt();
            imgURLUserCreator = userOpponent.getIcon();
            imgLevelURLUserCreator = userOpponent.getLevel().getIcon();
            levelColorUserCreator = userOpponent.getLevel().getColorInt();
        }

        // Usuario Creador del reto
        PicassoUtils.getInstance().loadImgWithPlaceholder(gameChallenge.getImgUserCreator(), StringUtils.getStringNullSafe(imgURLUserCreator), R.drawable.ic_placeholder);
        DrawableUtils.tintBackground(gameChallenge.getContainerLevelImgUserCreator(), levelColorUserCreator);
        Glide.with(gameChallenge.getImgLevelUserCreator().getContext()).load(StringUtils.getStringNullSafe(imgLevelURLUserCreator)).asBitmap().centerCrop().into(gameChallenge.getImgLevelUserCreator());

        // Usuario que acepta el reto
        PicassoUtils.getInstance().loadImgWithPlaceholder(gameChallenge.getImgUserPlayer(), StringUtils.getStringNullSafe(imgURLUserPlayer), R.drawable.ic_placeholder);
        DrawableUtils.tintBackground(gameChallenge.getContainerLevelImgUserPlayer(), levelColorUserPlayer);
        Glide.with(gameChallenge.getImgLevelUserPlayer().getContext()).load(StringUtils.getStringNullSafe(imgLevelURLUserPlayer)).asBitmap().centerCrop().into(gameChallenge.getImgLevelUserPlayer());

    }

    @Override
    public void selectAnswer(boolean correct, Answer answer, boolean actionIsClick, boolean timeover) {
        // Marks the question as answered before any feedback is drawn.
        questionIsActive = false;
        int color;

        DecimalFormat df = new DecimalFormat("#,###");

        if (correct) {
            // Respuesta correcta
            color = mContext.getResources().getColor(R.color.colorOk);

            // Mensaje de respuesta
            gameImpl.getTextViewQuestionAnswerResult().setText(I18nUtils.getTranslatedResource(R.string.TR_CORRECTO));
            DrawableUtils.tintBackground(gameImpl.getTextViewQuestionAnswerResult(), color);
            // Only the creator side shows the points-difference label; on the player side, only
            // the right header changes color.
            if (userCreatorGame) {
                gameChallenge.getContainerTopLeft().setBackgroundColor(color);
                gameChallenge.getTextViewPointsUserCreator().setVisibility(View.INVISIBLE);
                gameImpl.getTextViewPointsDiff().setVisibility(View.VISIBLE);
                gameImpl.getTextViewPointsDiff().setTextColor(color);
                // The gain is formatted with df and the context's locale, so 1500 points shows
                // "+1,500" inside the TR_X_PUNTOS pattern.
                gameImpl.getTextViewPointsDiff().setText(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), "+" + df.format(answer.getPoints()) ));
            } else {
                gameChallenge.getContainerTopRight().setBackgroundColor(color);
            }

            // CORRECTO
            gameImpl.getContainerFreeTextInWrapper().setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(color, 10, 5));

            addPoints(answer.getPoints());
        } else {
            // Respuesta incorrecta
            color = mContext.getResources().getColor(R.color.colorError);

            // Mensaje de respuesta
            gameImpl.getTextViewQuestionAnswerResult().setText(I18nUtils.getTranslatedResource(R.string.TR_INCORRECTO));
            DrawableUtils.tintBackground(gameImpl.getTextViewQuestionAnswerResult(), color);
            if (userCreatorGame) {
                gameChallenge.getContainerTopLeft().setBackgroundColor(color);
                gameChallenge.getTextViewPointsUserCreator().setVisibility(View.INVISIBLE);
                gameImpl.getTextViewPointsDiff().setVisibility(View.VISIBLE);
                gameImpl.getTextViewPointsDiff().setTextColor(color);
                // The loss shows "-" followed by the absolute value without df grouping, so points
                // of 1500 and of -1500 both appear as "-1500".
                gameImpl.getTextViewPointsDiff().setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), "-" + Math.abs(answer.getPoints().intValue())));
            } else {
                gameChallenge.getContainerTopRight().setBackgroundColor(color);
            }

            // INCORRECTO
            gameImpl.getContainerFreeTextInWrapper().setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(color, 10, 5));

            // Math.abs makes the deduction independent of the sign stored in the answer: points of
            // -50 and of 50 both subtract 50.
            subtractPoints(Math.abs(answer.getPoints().intValue()));
        }

        // The correct text is revealed only for a free-text question answered wrongly by a click
        // before time ran out, and this line does not run when the current world's mode is
        // "ASSESSMENT".
        if (currentQuestion.isFreeText() && !correct && !timeover && actionIsClick && !World.getCurrent().getWorldMode().equals("ASSESSMENT")) {
            gameImpl.getTextViewFreeTextCorrect().setText(currentQuestion.getCorrectAnswer());
        }

        // These final steps run for both outcomes, after the score has already been updated.
        gameImpl.getEditTextFreeText().setTextColor(Color.WHITE);
        gameImpl.getTextViewFreeTextCount().setVisibility(View.INVISIBLE);
        gameImpl.getTextViewQuestionAnswerResult().setVisibility(View.VISIBLE);

        // Avanzamos a la siguiente pregunta
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs on mHandler after DELAY_AFTER_QUESTION, so the result stays visible
                        // until then; nothing in this class cancels the posted task.
                        nextQuestion();
                    }
                }, DELAY_AFTER_QUESTION
        );
    }
}
