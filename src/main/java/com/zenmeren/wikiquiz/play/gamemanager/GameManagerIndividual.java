/*
 * Drives the single-player question screen on top of GameManager. configureQuestion paints the
 * header, progress counter, timer, category and running score before a question is shown.
 * selectAnswer closes the question, colors the result, adds or subtracts points and then schedules
 * nextQuestion on the shared Handler. Both methods use state inherited from GameManager (gameImpl,
 * questions, currentQuestion, points, mContext, mHandler), so currentQuestion must be set before
 * configureQuestion runs. With help-without-points or the "ASSESSMENT" world mode the result
 * feedback is hidden, but points still change.
 */
package com.zenmeren.wikiquiz.play.gamemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.GameIndividual;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.text.DecimalFormat;

/**
 * Clase que controla el flujo de un juego individual
 */

public class GameManagerIndividual extends GameManager {


    /**
     * The same object that is passed to super as gameImpl, kept under its narrower type to reach
     * the score and category views.
     */
    private GameIndividual gameIndividual;

    public GameManagerIndividual(Context context, Handler mHandler, GameIndividual gameIndividual, boolean isHotspot) {
        super(context, mHandler, gameIndividual,isHotspot);
        this.gameIndividual = gameIndividual;
        // The End view becomes a button whose taps go to this manager's click handling.
        this.gameIndividual.getTextViewEnd().setClickable(true);
        this.gameIndividual.getTextViewEnd().setOnClickListener(this);

    }

    /**
     * Individual play needs no extra setup here.
     */
    @Override
    public void initElementsOfGame() {

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void configureQuestion(int position, int colorPrimary, int colorPrimaryDark, boolean isQuestionHelpNoPointsActivated) {

        // position is zero-based and evaluated left to right, so the addition runs before
        // concatenation: position 0 of 10 questions shows "1/10".
        this.gameImpl.getTextViewProgressQuestion().setText(position + 1 + "/" + questions.size());
        // TIME_TO_QUESTION is in milliseconds: 20000 shows "20" seconds, and the progress starts
        // full at the same millisecond value.
        this.gameImpl.getProgressTime().setText(String.valueOf(TIME_TO_QUESTION / 1000));
        this.gameImpl.getProgressTime().setProgress(TIME_TO_QUESTION);

        this.gameImpl.getContainerTop().setBackgroundColor(colorPrimary);
        this.gameIndividual.getContainerPoints().setBackgroundColor(colorPrimaryDark);
        this.gameImpl.getProgressTime().setInnerBackgroundColor(colorPrimary);
        // The End button's background is a selector built from the primary color and the white
        // text color at alpha 150.
        this.gameIndividual.getTextViewEnd().setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(colorPrimary, DrawableUtils.generateAlphaColor(mContext.getResources().getColor(R.color.colorTextWhite), 150), 5, 300));

        // Only the first category is shown. An empty category list throws here, before the icon is
        // loaded.
        this.gameIndividual.getTextViewCategory().setText(currentQuestion.getQuestionCategories().get(0).getName());
        try {
            // An IllegalArgumentException from the icon load is only printed, so the rest of the
            // setup still runs.
            Glide.with(this.gameIndividual.getImageViewCategory().getContext()).load(currentQuestion.getQuestionCategories().get(0).getIcon()).asBitmap().into(this.gameIndividual.getImageViewCategory());
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }

        // The pattern groups thousands, for example 12345 becomes "12,345", with the separator
        // taken from the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");

        // The score label is left as it was while help-without-points is active or in assessment
        // mode.
        if(!isQuestionHelpNoPointsActivated && !World.getCurrent().getWorldMode().equals("ASSESSMENT")) {
            this.gameIndividual.getTextViewPoints().setText(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), decimalFormat.format(points)));
        }

        // Hides the points change left over from the previous answer.
        this.gameImpl.getTextViewPointsDiff().setVisibility(View.GONE);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void selectAnswer(boolean isAnswerCorrect, final Answer answer, boolean isFreeTextShowCorrect, boolean isQuestionHelpNoPointsActivated) {
        // Marks the question as closed before any view work.
        this.questionIsActive = false;

        DecimalFormat decimalFormat = new DecimalFormat("#,###");

        boolean isQuestionAssessment=World.getCurrent().getWorldMode().equals("ASSESSMENT");
        if (isAnswerCorrect) {
            int colorOk = mContext.getResources().getColor(R.color.colorOk);
            // Result text and colors appear only when neither help-without-points nor assessment
            // mode applies.
            if(!isQuestionHelpNoPointsActivated && !isQuestionAssessment) {
                this.gameImpl.getTextViewQuestionAnswerResult().setText(I18nUtils.getTranslatedResource(R.string.TR_CORRECTO));
                DrawableUtils.tintBackground(this.gameImpl.getTextViewQuestionAnswerResult(), colorOk);
                this.gameIndividual.getContainerPoints().setBackgroundColor(colorOk);
                this.gameImpl.getTextViewPointsDiff().setTextColor(colorOk);
                this.gameImpl.getContainerFreeTextInWrapper().setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(colorOk, 10, 5));
            }
            // Correct answers show a signed, grouped gain, for example 1500 points gives "+1,500".
            this.gameImpl.getTextViewPointsDiff().setText(String.format(mContext.getResources().getConfiguration().locale,
                    I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), "+" + decimalFormat.format(answer.getPoints())));
            // Points are added even when the feedback is hidden.
            addPoints(answer.getPoints());
        } else {
            int colorError = mContext.getResources().getColor(R.color.colorError);
            if(!isQuestionHelpNoPointsActivated && !isQuestionAssessment) {
                this.gameImpl.getTextViewQuestionAnswerResult().setText(I18nUtils.getTranslatedResource(R.string.TR_INCORRECTO));
                DrawableUtils.tintBackground(this.gameImpl.getTextViewQuestionAnswerResult(), colorError);
                this.gameIndividual.getContainerPoints().setBackgroundColor(colorError);
                this.gameImpl.getTextViewPointsDiff().setTextColor(colorError);
                this.gameImpl.getContainerFreeTextInWrapper().setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(colorError, 10, 5));
            }
            // abs makes the sign independent of how the answer stores its points: both -200 and
            // 200 show "-200", with no grouping and the default locale.
            this.gameImpl.getTextViewPointsDiff().setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), "-" + Math.abs(answer.getPoints())));
            subtractPoints(Math.abs(answer.getPoints()));
        }

        if(!isQuestionHelpNoPointsActivated && !isQuestionAssessment) {
            this.gameImpl.getTextViewPointsDiff().setVisibility(View.VISIBLE);
            this.gameImpl.getTextViewQuestionAnswerResult().setVisibility(View.VISIBLE);
        }

        this.gameImpl.getEditTextFreeText().setTextColor(Color.WHITE);
        this.gameImpl.getTextViewFreeTextCount().setVisibility(View.INVISIBLE);

        // The correct free-text answer is revealed only for a wrong free-text answer when showing
        // it is requested and neither help-without-points nor assessment mode applies.
        if (currentQuestion.isFreeText() && !isAnswerCorrect && !isQuestionHelpNoPointsActivated && isFreeTextShowCorrect && !isQuestionAssessment) {
            this.gameImpl.getTextViewFreeTextCorrect().setText(currentQuestion.getCorrectAnswer());
        }

        // After DELAY_AFTER_QUESTION milliseconds, nextQuestion runs on the handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextQuestion();
            }
        }, DELAY_AFTER_QUESTION);
    }
}
