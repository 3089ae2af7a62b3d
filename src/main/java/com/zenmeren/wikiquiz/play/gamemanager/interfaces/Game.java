/*
 * Lists every view a game screen must expose, so a manager such as GameManagerIndividual can drive
 * the screen through these getters without knowing its layout. The views fall into groups:
 * containers, help icons, multimedia controls, image-answer slots, hotspot zones, free-text input,
 * answer buttons and divider lines. Extending RotationManaged means every game screen can also
 * lock and release rotation, and finishPlay closes the screen's play.
 */
package com.zenmeren.wikiquiz.play.gamemanager.interfaces;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Interfaz que debe implementar cada estructura de datos de un juego
 */

public interface Game extends RotationManaged {

    /**
     * Codes that tell a plain question apart from image, audio and video content. As interface
     * fields they are implicitly public static final.
     */
    int QUESTION_TYPE = 1, MULTIMEDIA_TYPE_IMAGE = 2, MULTIMEDIA_TYPE_AUDIO = 3, MULTIMEDIA_TYPE_VIDEO = 4;

    /**
     * Painted with the question's primary color by the individual manager.
     */
    ViewGroup getContainerTop();

    ViewGroup getContentContainer();

    ViewGroup getContainerProgressQuestion();

    ViewGroup getContainerExtraTime();

    ViewGroup getContainerHeader();

    ViewGroup getContainerOptions();

    ViewGroup getContainerAnswers();

    ViewGroup getContainerImageAnswers();

    ViewGroup getContainerImageAnswersIn();

    ViewGroup getContainerImageAnswers1();

    ViewGroup getContainerImageAnswers1Simple();

    ViewGroup getContainerImageAnswers2();

    ViewGroup getContainerImageAnswers2Simple();

    ViewGroup getContainerImageAnswers3();

    ViewGroup getContainerImageAnswers4();

    ViewGroup getContainerMultimediaAudio();

    ViewGroup getContainerMultimedia();

    ViewGroup getContainerMultimediaImage();

    ViewGroup getContainerMultimediaVideo();

    ViewGroup getContainerMultimediaLoading();

    ViewGroup getContainerFreeText();

    ViewGroup getContainerFreeTextIn();

    /**
     * Its background is replaced with the ok or error color after an answer.
     */
    ViewGroup getContainerFreeTextInWrapper();

    ViewGroup getContainerSolve();

    ViewGroup getContainerSimply();

    ViewGroup getContainerMultimediaImageDetail();

    ViewGroup getContainerHotspot();

    ViewGroup getContainerHotspotDetail();

    ViewGroup getContainerQuestionTranslucent();

    TextView getTextViewQuestionTitle();

    TextView getTextViewProgressQuestion();

    /**
     * Shows the correct or incorrect label after an answer.
     */
    TextView getTextViewQuestionAnswerResult();

    /**
     * Receives the expected answer when a wrong free-text answer is revealed.
     */
    TextView getTextViewFreeTextCorrect();

    TextView getTextViewExtraTime();

    TextView getTextViewSimply();

    TextView getTextViewSolve();

    /**
     * Shows the signed points change for the last answer; it is hidden again when the next
     * question is configured.
     */
    TextView getTextViewPointsDiff();

    TextView getTextViewFreeTextCount();

    /**
     * The individual manager makes this view clickable and listens to it.
     */
    TextView getTextViewEnd();

    /**
     * Icons for the extra-time, solve and simplify helps, which match questionExtraTime,
     * questionSolve and questionSimply in IGameManager.
     */
    ImageView getIvOptionExtraTime();

    ImageView getIvOptionSolve();

    ImageView getIvOptionSimplify();

    View getViewMultimediaAudioFake();

    ImageView getMultimediaAudioControl();

    View getViewMultimediaAudioControlBackground();

    ImageView getMultimediaAudioFrequency();

    SeekBar getSeekBarMultimediaAudio();

    ImageView getImageViewMultimediaArrow();

    SurfaceView getMultimediaVideo();

    ImageView getImageMultimediaLoading();

    View getViewMultimediaVideoFake();

    ImageView getMultimediaVideoControl();

    SeekBar getSeekBarMultimediaVideo();

    ImageView getMultimediaImage();

    ImageView getMultimediaImageDetailClose();

    ZoomableImageView getMultimediaImageDetail();

    ProgressWheel getMultimediaProgressLoading();

    ProgressWheel getProgressProgressQuestion();

    ProgressBar getProgressMultimediaImage();

    ProgressBar getProgressMultimediaAudio();

    ProgressBar getProgressMultimediaVideo();

    ProgressBar getProgressMultimediaAudioFrequency();

    ProgressBar getProgressMultimediaImageDetail();

    RelativeScrollLayout getContainerQuestion();

    /**
     * The question timer: its text is set in seconds and its progress in milliseconds.
     */
    CircularProgressBar getProgressTime();

    ImageView getImageProgressQuestionType();

    Button getButtonFreeTextValidate();

    /**
     * Four-slot image answers, each slot exposed in crop, center, show and response variants.
     */
    ImageView getImgAnswerImage1Crop();

    ImageView getImgAnswerImage2Crop();

    ImageView getImgAnswerImage3Crop();

    ImageView getImgAnswerImage4Crop();

    ImageView getImgAnswerImage1Center();

    ImageView getImgAnswerImage2Center();

    ImageView getImgAnswerImage3Center();

    ImageView getImgAnswerImage4Center();

    ImageView getImgAnswerImage1Show();

    ImageView getImgAnswerImage2Show();

    ImageView getImgAnswerImage3Show();

    ImageView getImgAnswerImage4Show();

    ImageView getImgAnswerImage1Response();

    ImageView getImgAnswerImage2Response();

    ImageView getImgAnswerImage3Response();

    ImageView getImgAnswerImage4Response();

    /**
     * The two-slot simple layout repeats the same four variants for slots 1 and 2.
     */
    ImageView getImgAnswerImage1SimpleCrop();

    ImageView getImgAnswerImage2SimpleCrop();

    ImageView getImgAnswerImage1SimpleCenter();

    ImageView getImgAnswerImage2SimpleCenter();

    ImageView getImgAnswerImage1SimpleShow();

    ImageView getImgAnswerImage2SimpleShow();

    ImageView getImgAnswerImage1SimpleResponse();

    ImageView getImgAnswerImage2SimpleResponse();

    View getHotspotPercentLayout();

    View getHotspotPercentLayoutDetail();

    ImageView getImgHotspot();

    ImageView getImgHotspotShow();

    /**
     * Hotspot zones 1–4 on the main image; the Detail getters below repeat them for the enlarged
     * view.
     */
    ImageView getImgHotspotZone1();

    ImageView getImgHotspotZone2();

    ImageView getImgHotspotZone3();

    ImageView getImgHotspotZone4();

    ImageView getImgHotspotDetail();

    ImageView getImgHotspotZone1Detail();

    ImageView getImgHotspotZone2Detail();

    ImageView getImgHotspotZone3Detail();

    ImageView getImgHotspotZone4Detail();

    ImageView getImgHotspotDetailClose();

    /**
     * Its text turns white once an answer is selected.
     */
    EditText getEditTextFreeText();

    View getViewFreeText();

    /**
     * The option buttons for multiple-choice answers.
     */
    List<Button> getAnswersButton();

    View getDividerLineTop();

    View getDividerLineFirstLine();

    View getDividerLineSecondLine();

    View getDividerLineMiddle();

    View getDividerLineBottom();

    View getDividerLineHotspotBottomLine();

    View getDividerLineHotspotTopLine();

    /**
     * Ends play on this screen.
     */
    void finishPlay();
}
