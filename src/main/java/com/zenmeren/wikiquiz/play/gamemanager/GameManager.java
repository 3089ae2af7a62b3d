package com.zenmeren.wikiquiz.play.gamemanager;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Property;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.model.HotspotPoint;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.Game;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.OnChangeOrientationListener;
import com.zenmeren.wikiquiz.play.multimedia.AudioManager;
import com.zenmeren.wikiquiz.play.multimedia.OnMultimediaManager;
import com.zenmeren.wikiquiz.play.multimedia.VideoManager;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.PointsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the mode-specific views and feedback through initElementsOfGame,
 * configureQuestion and selectAnswer. selectAnswer is called for each answered or timed-out
 * question, after its Answer has been added. The class is itself the click listener for the answer
 * buttons and the three wildcard containers, which the constructor registers.
 */
public abstract class GameManager implements View.OnClickListener {

    protected static final int ANIM_SHOW_ANSWERS = 500;
    /**
     * Fades from 30% to full opacity over 500 ms. showQuestion starts it on every visible answer
     * button and on the options container each time a question is shown. Its start offset is
     * DELAY_SHOW_ANSWERS as it stood when the constructor ran.
     */
    protected AlphaAnimation animationFadeIn;
    protected Context mContext;
    protected Handler mHandler;
    /**
     * Source of every view this class touches; all widget lookups go through its getters. Only the
     * three wildcard icon views are null-checked before use, so the other getters must return real
     * views.
     */
    protected Game gameImpl;

    //Config for world
    protected int POINT_CORRECT_ANSWER;
    /**
     * Keeps this default until setWorld copies the world's feedback delay; test and assessment
     * play replace it with 500 ms. This class never reads it, so only subclasses can make use of
     * it.
     */
    protected int DELAY_AFTER_QUESTION = 1000;
    /**
     * When false, a wrong pick or a timeout leaves the right answer unmarked. setWorld forces it
     * false for test and assessment play, and every selectAnswer call receives it.
     */
    protected boolean SHOW_CORRECT_ANSWER;
    /**
     * Starts as the world setting, but showImageHotspot overwrites it for each hotspot question:
     * it becomes true when that question has more than one answer. From that point the question's
     * own answer count decides, for simplify, solve and the zone feedback alike.
     */
    protected boolean SHOW_HOT_SPOTS;
    /**
     * Milliseconds the extra-time wildcard adds. questionExtraTime caps the grant so that the time
     * left plus the extra never exceeds TIME_TO_QUESTION.
     */
    protected int EXTRA_TIME_TO_QUESTION;
    /**
     * Full countdown for one question, in milliseconds. It is the progress bar's maximum, the
     * value the clock is reset to for each question and the response time recorded on a timeout.
     */
    protected int TIME_TO_QUESTION;
    /**
     * How long an image clip stays open, in ms, before the question starts; 4000 until setWorld
     * replaces it with the world's value.
     */
    protected int MULTIMEDIA_IMAGE_SHOW_TIME = 4000;

    //Config for game
    protected boolean questionIsActive;
    /**
     * True from initGame until finishGame. The delayed start of a question checks it, so a banner
     * that finishes after the game has ended does not start a countdown.
     */
    protected boolean gameIsActive;
    /**
     * Index into questions of the question on screen. nextQuestion increments it, and showQuestion
     * ends the game once it reaches questions.size().
     */
    protected int questionIndex;
    /**
     * Running score, changed only through the synchronized addPoints and subtractPoints. The
     * points computed for each answer are stored on that Answer, not added here.
     */
    protected int points;
    /**
     * Milliseconds left on the base countdown, as shown on the progress bar. It is set to
     * TIME_TO_QUESTION for each question and lowered by the timer only once any extra time has run
     * out.
     */
    private long time;
    /**
     * Milliseconds of granted extra time still left. While it is positive the timer drains it and
     * leaves time frozen. It can dip below zero at the end of the extra phase, which the timer
     * then treats as no extra time.
     */
    private long extraTime;
    /**
     * Only one question countdown exists at a time: initTimer cancels the previous one before
     * creating a new one, and stopTimer cancels it.
     */
    protected CountDownTimer questionTimer;
    /**
     * Non-null only while an image clip is shown for the first time. The image panel's scroll-up
     * handler relies on this to start the question only once.
     */
    protected CountDownTimer imageMultimediaTimer;
    /**
     * Number of answer buttons still open for the current question. showQuestion sets it to the
     * answer count, and the simplify wildcard lowers it until it reaches 2.
     */
    protected int activeButtons;
    /**
     * Count of wildcards spent in this game, per key. It is filled on each use and returned by
     * getUsedWildCards, and its keys match those of wildcards.
     */
    private Map<String, Integer> useWildcards;
    /**
     * Remaining wildcard stock by key, as passed to setWildcards. Each use writes the new count
     * back into this same map object, so the caller's map sees the reduced stock.
     */
    protected Map<String, Integer> wildcards;
    /**
     * Gate for onClick. showQuestion sets it to true and checkAnswer sets it to false, so once a
     * button answer has been judged, taps on buttons, wildcards or the end view do nothing until
     * the next question is shown.
     */
    private boolean questionShown;

    protected User userOpponent;
    protected Theme currentTheme;
    /**
     * Owned list of the game's questions. setGameQuestions replaces its contents instead of
     * keeping the caller's list.
     */
    protected List<Question> questions;
    /**
     * Set by showQuestion. It is null until the first question is shown, and finishGame and
     * changeOrientation read it without a null check.
     */
    protected Question currentQuestion;
    /**
     * Per-game use limits for the three wildcards, kept apart from the stock in wildcards. Each
     * use lowers its counter, and a container is closed when either the stock or this counter
     * reaches zero. The constructor sets all three to 1.
     */
    protected int CANT_OPTION_EXTRA_TIME;
    protected int CANT_OPTION_SIMPLY;
    protected int CANT_OPTION_RESOLVE;
    /**
     * Recorded answers, at most one per question id because addAnswer drops duplicates; getAnswers
     * returns this list.
     */
    protected List<Answer> answers;
    /**
     * Delay in ms before answers count as active and before a first-time countdown starts. The
     * constructor and showQuestion set it to 0, and the multimedia path sets it to 0 again.
     */
    protected int DELAY_SHOW_ANSWERS;
    protected boolean userCreatorGame;
    /**
     * Display size in pixels, read once in the constructor. The multimedia and hotspot sizing uses
     * these values and does not read the display again after a rotation.
     */
    private int screenWidth, screenHeight;
    /**
     * Height in pixels of the multimedia panel, which is also how far the question container
     * slides down when the panel opens. It is reset to three quarters of screenWidth for each
     * question and recomputed from the shape of an image clip.
     */
    private int multimediaHeight;
    /**
     * Shuffled list of the ordered answer indices for an image-answer question. Position s holds
     * the answer shown in slot s, so indexOf(k) finds the slot that shows answer k.
     */
    private List<Integer> indexImageAnswerList;
    /**
     * The video manager is reused across questions, while a new audio manager is built for each
     * audio question. Both are stopped when a question ends and are paused or destroyed with the
     * game.
     */
    private AudioManager mAudioManager;
    private VideoManager mVideoManager;
    /**
     * True until the first playback of the current clip completes or is scrolled away. Only that
     * first time shows the question and starts its countdown.
     */
    private boolean audioFirstPlay;
    private boolean videoFirstPlay;
    protected int opponentPoints;
    /**
     * Set only while a video panel is open and playing. changeOrientation forwards rotations to
     * it, which moves the video in and out of full screen.
     */
    private OnChangeOrientationListener changeOrientationCallback;
    /**
     * False while a clip is loading. The scroll-up handlers ignore the gesture until it turns
     * true, so a question cannot start before its media is ready.
     */
    private boolean multimediaLoaded;
    /**
     * Test play uses the world's documentation question time, hides the correct answer and marks
     * picks with neutral highlights.
     */
    private final boolean isTest;
    // Whether the current world is played in assessment mode
    private final boolean isAssessment;
    /**
     * Wall-clock time in ms at which the current answer window started; a response time is the
     * current time minus this value. initTimer sets it when asked to reset, and extra time moves
     * it later by the granted amount so that those milliseconds are not counted.
     */
    private long ellapsedTime;
    /**
     * Assessment tallies that getTypeAnswers returns in order. type1Answers counts correct
     * answers; the others are filled by countAssessmentAnswer or checkFreeText.
     */
    int type1Answers, type2Answers, type3Answers, type4Answers;
    /**
     * Cleared when a wildcard's stock or use limit runs out. initTimer reopens a wildcard
     * container for each new countdown only while its flag is still true.
     */
    private boolean extraTimeIsStillClickable = true;
    private boolean simplyIsStillClickable = true;
    private boolean solveIsStillClickable = true;

    /* Constructors */

    /**
     * Creates a new GameManager instance.
     */
    public GameManager(Context context, Handler handler, Game game, boolean isTest) {
        super();
        this.isTest = isTest;
        // World.getCurrent() must already be set. Assessment mode is read here once and stays
        // fixed for the lifetime of this instance.
        this.isAssessment = World.getCurrent().getWorldMode().equals("ASSESSMENT");
        this.mContext = context;
        this.mHandler = handler;
        this.gameImpl = game;
        this.currentTheme = Theme.getCurrent();
        this.gameIsActive = false;
        this.questionIsActive = false;
        this.questionIndex = 0;
        this.points = 0;
        this.time = 0;
        this.extraTime = 0;
        this.activeButtons = 0;

        this.useWildcards = new HashMap<>();
        this.questions = new ArrayList<Question>();
        this.CANT_OPTION_EXTRA_TIME = 1;
        this.CANT_OPTION_SIMPLY = 1;
        this.CANT_OPTION_RESOLVE = 1;
        this.answers = new ArrayList<Answer>();
        // Every answer button and all three wildcard containers report to onClick, which tells
        // them apart by view id.
        for (Button s : gameImpl.getAnswersButton()) {
            s.setOnClickListener(this);
        }
        gameImpl.getContainerExtraTime().setClickable(true);
        gameImpl.getContainerExtraTime().setOnClickListener(this);
        gameImpl.getContainerSimply().setClickable(true);
        gameImpl.getContainerSimply().setOnClickListener(this);
        gameImpl.getContainerSolve().setClickable(true);
        gameImpl.getContainerSolve().setOnClickListener(this);

        // Set icons
        ImageUtils.loadCustomIcon("QUIESTION_IMAGE_ZOOM", gameImpl.getImgHotspotShow());
        ImageUtils.loadCustomIcon("QUIESTION_IMAGE_ZOOM", gameImpl.getImgAnswerImage1SimpleShow());
        ImageUtils.loadCustomIcon("QUIESTION_IMAGE_ZOOM", gameImpl.getImgAnswerImage2SimpleShow());
        ImageUtils.loadCustomIcon("QUIESTION_IMAGE_ZOOM", gameImpl.getImgAnswerImage1Show());
        ImageUtils.loadCustomIcon("QUIESTION_IMAGE_ZOOM", gameImpl.getImgAnswerImage2Show());
        ImageUtils.loadCustomIcon("QUIESTION_IMAGE_ZOOM", gameImpl.getImgAnswerImage3Show());
        ImageUtils.loadCustomIcon("QUIESTION_IMAGE_ZOOM", gameImpl.getImgAnswerImage4Show());
        // Only the three wildcard icon views may be absent from a layout. The zoom icons above are
        // loaded with no null check.
        if(gameImpl.getIvOptionExtraTime()!=null){
            ImageUtils.loadCustomIcon("EXTRA_TIME", gameImpl.getIvOptionExtraTime());
        }
        if(gameImpl.getIvOptionSimplify()!=null) {
            ImageUtils.loadCustomIcon("SIMPLIFY", gameImpl.getIvOptionSimplify());
        }
        if(gameImpl.getIvOptionSolve()!=null) {
            ImageUtils.loadCustomIcon("RESOLVE", gameImpl.getIvOptionSolve());
        }
        // Hide hotspot zoom icon
        gameImpl.getImgHotspotShow().setVisibility(View.GONE);

        //Init multimedia
        Display display = ((WindowManager) gameImpl.getContainerQuestion().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        this.multimediaHeight = (int) (size.x * 0.75f);
        multimediaFullScreen(false, null);

        // Evaluates to 0 for every subclass. The fade-in's start offset below reads this value.
        this.DELAY_SHOW_ANSWERS = this instanceof GameManagerIndividual ? 0 : 0;

        animationFadeIn = new AlphaAnimation(0.3f, 1f);
        animationFadeIn.setDuration(500);
        animationFadeIn.setStartOffset(DELAY_SHOW_ANSWERS);
    }

    /**
     * Returns the four assessment tallies as a new list in the order type 1 to type 4. For
     * example, after one correct answer and one timeout on a four-option question it holds [1, 0,
     * 0, 1].
     */
    public ArrayList<Integer> getTypeAnswers() {
        ArrayList<Integer> lstTypeAnswers = new ArrayList<Integer>();
        lstTypeAnswers.add(type1Answers);
        lstTypeAnswers.add(type2Answers);
        lstTypeAnswers.add(type3Answers);
        lstTypeAnswers.add(type4Answers);
        return lstTypeAnswers;
    }

    /**
     * Copies the given questions into the owned list, so later changes to the caller's list do not
     * reach the game. If the list is empty, showQuestion goes straight to finishGame.
     */
    public final void setGameQuestions(List<Question> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
    }

    /**
     * Copies the world's scoring and timing settings. Test play then uses the documentation
     * question time, and test and assessment play both hide correct answers and use a 500 ms
     * feedback delay. Call this before initGame, because the first question resets the clock to
     * TIME_TO_QUESTION.
     */
    public final void setWorld(World world) {
        this.POINT_CORRECT_ANSWER = world.getQuestionPoints();
        this.SHOW_CORRECT_ANSWER = world.getQuestionShowAnswer();
        this.DELAY_AFTER_QUESTION = world.getWorldFeedbackDelay();
        this.EXTRA_TIME_TO_QUESTION = world.getQuestionExtraTime();
        this.SHOW_HOT_SPOTS = world.getShowHotSpots();
        this.MULTIMEDIA_IMAGE_SHOW_TIME = world.getMultimediaImageShowTime();
        this.TIME_TO_QUESTION = world.getQuestionResponseMaxTime();
        if (this.isTest) {
            this.TIME_TO_QUESTION = world.getDocumentationQuestionTime().intValue();
            this.SHOW_CORRECT_ANSWER = false;
            this.DELAY_AFTER_QUESTION = 500;
        }else{
            if (this.isAssessment) {
                this.SHOW_CORRECT_ANSWER = false;
                this.DELAY_AFTER_QUESTION = 500;
            }
        }

    }

    public final void setOpponent(User user) {
        this.userOpponent = user;
    }

    /**
     * Called from initGame after the wildcard containers are set up and before the first question
     * is shown.
     */
    public abstract void initElementsOfGame();

    /**
     * Called by showQuestion after currentQuestion, the clock and the answer containers have been
     * reset, and before the category colours and answers are applied. Anything it sets on those
     * views can therefore be overridden by the later steps of showQuestion.
     */
    public abstract void configureQuestion(int index, int cat_color_int, int cat_color_dark_int, boolean isTest);

    /**
     * Receives each recorded result: the correct flag, the Answer just added, whether correct
     * answers are shown, and the test flag. This class calls nextQuestion itself only when an
     * image fails to load, so moving on after an answer is left to this hook.
     */
    public abstract void selectAnswer(boolean correct, Answer answer, boolean showCorrectAnswer, boolean isTest);

    public final List<Answer> getAnswers() {
        return answers;
    }

    /** Public interface methods */

    public final void initGame() {
        // Order matters here. Buttons and wildcard containers are closed first, then the wildcard
        // labels and states are set from the map and the subclass prepares its views. Only after
        // that is gameIsActive set, so the first question's delayed start will run.
        enableAnswerButtons(false);
        stopTimer();
        initWildCards();
        initElementsOfGame();
        this.gameIsActive = true;
        showQuestion(this.questionIndex);
    }

    /**
     * Labels each wildcard as count x name. A wildcard with zero stock is dimmed and disabled, and
     * its still-clickable flag is cleared so initTimer keeps it closed. A key missing from a
     * non-empty map only shows 0 in the label; a null or empty map dims and disables all three.
     */
    private final void initWildCards() {
        if (wildcards != null && wildcards.size() > 0) {

            if (wildcards.containsKey("wildcard_time_extra")) {

                int cant = wildcards.get("wildcard_time_extra");
                this.gameImpl.getTextViewExtraTime().setText(cant + " x " + I18nUtils.getTranslatedResource(R.string.TR_TIEMPO_EXTRA));
                if(cant==0){
                    gameImpl.getContainerExtraTime().setAlpha(0.5f);
                    gameImpl.getContainerExtraTime().setClickable(false);
                    extraTimeIsStillClickable = false;
                }

            } else {
                this.gameImpl.getTextViewExtraTime().setText("0 x " + I18nUtils.getTranslatedResource(R.string.TR_TIEMPO_EXTRA));
            }

            if (wildcards.containsKey("wildcard_simplify")) {

                int cant = wildcards.get("wildcard_simplify");
                this.gameImpl.getTextViewSimply().setText(cant + " x " + I18nUtils.getTranslatedResource(R.string.TR_SIMPLIFICAR));
                if(cant==0){
                    gameImpl.getContainerSimply().setAlpha(0.5f);
                    gameImpl.getContainerSimply().setClickable(false);
                    simplyIsStillClickable = false;
                }

            } else {
                this.gameImpl.getTextViewSimply().setText("0 x " + I18nUtils.getTranslatedResource(R.string.TR_SIMPLIFICAR));
            }

            if (wildcards.containsKey("wildcard_resolve")) {

                int cant = wildcards.get("wildcard_resolve");
                this.gameImpl.getTextViewSolve().setText(cant + " x " + I18nUtils.getTranslatedResource(R.string.TR_RESOLVER));
                if(cant==0){
                    gameImpl.getContainerSolve().setAlpha(0.5f);
                    gameImpl.getContainerSolve().setClickable(false);
                    solveIsStillClickable = false;
                }

            } else {
                this.gameImpl.getTextViewSolve().setText("0 x " + I18nUtils.getTranslatedResource(R.string.TR_RESOLVER));
            }
        } else {
            this.gameImpl.getContainerExtraTime().setAlpha(0.5f);
            this.gameImpl.getContainerExtraTime().setClickable(false);
            this.gameImpl.getTextViewExtraTime().setText("0 x " + I18nUtils.getTranslatedResource(R.string.TR_TIEMPO_EXTRA));

            this.gameImpl.getContainerSimply().setAlpha(0.5f);
            this.gameImpl.getContainerSimply().setClickable(false);
            this.gameImpl.getTextViewSimply().setText("0 x " + I18nUtils.getTranslatedResource(R.string.TR_SIMPLIFICAR));

            this.gameImpl.getContainerSolve().setAlpha(0.5f);
            this.gameImpl.getContainerSolve().setClickable(false);
            this.gameImpl.getTextViewSolve().setText("0 x " + I18nUtils.getTranslatedResource(R.string.TR_RESOLVER));
        }
    }

    /**
     * Makes finishGame run only once, even though both the end view and showQuestion can reach it.
     */
    private boolean calledToFinish;

    /**
     * Synchronized, and guarded so that a second call returns at once. Both timers are stopped
     * before the media managers are released, and then the view layer is told to finish.
     * currentQuestion must already be set, because it is read for the hotspot case.
     */
    public synchronized void finishGame() {
        if (!this.calledToFinish) {
            this.calledToFinish = true;
            this.gameIsActive = false;
            this.stopTimer();

            if (imageMultimediaTimer != null) {
                imageMultimediaTimer.cancel();
            }

            // For a hotspot question with correct answers shown, the correct zone is revealed as
            // the game ends.
            if (this.currentQuestion.getQtype() == 7 && SHOW_CORRECT_ANSWER) {
                Drawable correctHotspot = mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);
                showHotspotZone(gameImpl.getImgHotspotZone1(), gameImpl.getImgHotspotZone1Detail(), currentQuestion.getCorrectAnswerHotspotPoints(), true, correctHotspot);
                if (this.isTest || this.isAssessment){
                    gameImpl.getImgHotspotZone1().setVisibility(View.GONE);
                    gameImpl.getImgHotspotZone1Detail().setVisibility(View.GONE);
                }
            }
            // Media is paused and then destroyed before finishPlay hands control back.
            onPause();
            onDestroy();
            gameImpl.finishPlay();
        }
    }

    /**
     * Moves the index on without a range check. showQuestion decides whether the new index is
     * valid and ends the game when it is not.
     */
    public final void nextQuestion() {
        this.questionIndex++;
        showQuestion(this.questionIndex);
    }

    /**
     * Sets both clickable and enabled on all four buttons, hidden ones included. A GONE button
     * cannot be tapped either way.
     */
    protected final void enableAnswerButtons(boolean enable) {
        for (Button s : gameImpl.getAnswersButton()) {
            s.setClickable(enable);
            s.setEnabled(enable);
        }
    }

    /**
     * Toggles both the crop and the centred view of every slot, in the four-answer and the
     * two-answer layouts, because loadImageAnswer leaves only one view per slot visible.
     */
    protected final void enableImageAnswer(boolean enable) {
        gameImpl.getImgAnswerImage1Center().setClickable(enable);
        gameImpl.getImgAnswerImage1Crop().setClickable(enable);
        gameImpl.getImgAnswerImage2Center().setClickable(enable);
        gameImpl.getImgAnswerImage2Crop().setClickable(enable);
        gameImpl.getImgAnswerImage3Center().setClickable(enable);
        gameImpl.getImgAnswerImage3Crop().setClickable(enable);
        gameImpl.getImgAnswerImage4Center().setClickable(enable);
        gameImpl.getImgAnswerImage4Crop().setClickable(enable);

        gameImpl.getImgAnswerImage1SimpleCenter().setClickable(enable);
        gameImpl.getImgAnswerImage1SimpleCrop().setClickable(enable);
        gameImpl.getImgAnswerImage2SimpleCenter().setClickable(enable);
        gameImpl.getImgAnswerImage2SimpleCrop().setClickable(enable);
    }

    /**
     * Marks the button whose trimmed text equals the trimmed correct answer, and does nothing when
     * SHOW_CORRECT_ANSWER is false. The marked button is also re-enabled, while the others stay
     * disabled.
     */
    private final void showCorrectAnswer() {
        if (SHOW_CORRECT_ANSWER) {
            for (Button s : gameImpl.getAnswersButton()) {
                if (this.currentQuestion.getCorrectAnswer().trim().equals(s.getText().toString().trim())) {
                    s.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorOk), 0, 5));
                    s.setEnabled(true);
                }
            }
        }
    }

    /**
     * Extra time is granted only while the question is active and stock remains. Example with
     * TIME_TO_QUESTION 20000 and EXTRA_TIME_TO_QUESTION 10000: with 8000 ms left, extraTime
     * becomes 10000 and the start mark moves 10000 ms later. With 15000 ms left, 15000 + 10000
     * would exceed the cap, so only 5000 ms are granted and the start mark is reset to now.
     */
    @SuppressLint("NewApi")
    public final void questionExtraTime() {


        if (questionIsActive && wildcards.containsKey("wildcard_time_extra") && wildcards.get("wildcard_time_extra") > 0) {

            // The running countdown is stopped, which also dims all wildcards. initTimer then
            // builds a new countdown from time plus extra and reopens the containers whose flags
            // allow it.
            this.stopTimer();
            if ((this.getTime() + EXTRA_TIME_TO_QUESTION) > this.TIME_TO_QUESTION) {
                setExtraTime(this.TIME_TO_QUESTION - this.getTime());
                ellapsedTime = System.currentTimeMillis();
            } else {
                setExtraTime(EXTRA_TIME_TO_QUESTION);
                ellapsedTime += EXTRA_TIME_TO_QUESTION;
            }
            // No start delay and no reset of the start mark, so the response time keeps counting
            // from the original start, minus any shift applied above.
            initTimer(false, false);

            // The stock and the use count are updated together, and the label shows the new stock.
            int cant = wildcards.get("wildcard_time_extra") - 1;
            wildcards.put("wildcard_time_extra", cant);
            if (useWildcards.containsKey("wildcard_time_extra")) {
                useWildcards.put("wildcard_time_extra", useWildcards.get("wildcard_time_extra") + 1);
            } else {
                useWildcards.put("wildcard_time_extra", 1);
            }
            this.gameImpl.getTextViewExtraTime().setText(cant + " x " + I18nUtils.getTranslatedResource(R.string.TR_TIEMPO_EXTRA));

            // The container is closed when the stock runs out or the per-game limit is spent. With
            // the limit starting at 1, the first use already closes it and clears the flag that
            // initTimer checks.
            CANT_OPTION_EXTRA_TIME--;
            if (cant == 0 || CANT_OPTION_EXTRA_TIME <= 0) {
                gameImpl.getContainerExtraTime().setAlpha(0.5f);
                gameImpl.getContainerExtraTime().setClickable(false);
                extraTimeIsStillClickable = false;
            }
        }
    }

    /**
     * Questions that are not button types (5 and up) are handled first. A hotspot question with
     * visible zones loses wrong zones 3 and 4, an image question loses two wrong images, and free
     * text or a hotspot question without zones only shows a message. Button questions (types 1 to
     * 4) have wrong buttons disabled at random until two remain.
     */
    @SuppressLint("NewApi")
    public final void questionSimply() {
        if (currentQuestion.getQtype() != 1 && currentQuestion.getQtype() != 2 && currentQuestion.getQtype() != 4 && currentQuestion.getQtype() != 3) {
            // Zones 3 and 4 show answers 3 and 4, which are both wrong, so hiding them leaves the
            // correct zone and zone 2.
            if (currentQuestion.getQtype() == 7 && SHOW_HOT_SPOTS && this.currentQuestion.getArrayAnswersOrdered().size() > 2) {
                this.gameImpl.getImgHotspotZone3().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone3Detail().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone4().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone4Detail().setVisibility(View.GONE);
                useSimplyWildcard();
            }
            else if (currentQuestion.getQtype() == 6 && this.currentQuestion.getArrayAnswersOrdered().size() > 2) {
                List<ImageView> images = new ArrayList<ImageView>();
                images.add(gameImpl.getImgAnswerImage1Center());
                images.add(gameImpl.getImgAnswerImage1Crop());
                images.add(gameImpl.getImgAnswerImage2Center());
                images.add(gameImpl.getImgAnswerImage2Crop());
                images.add(gameImpl.getImgAnswerImage3Center());
                images.add(gameImpl.getImgAnswerImage3Crop());
                images.add(gameImpl.getImgAnswerImage4Center());
                images.add(gameImpl.getImgAnswerImage4Crop());

                List<ImageView> imagesBg = new ArrayList<ImageView>();
                imagesBg.add(gameImpl.getImgAnswerImage1Show());
                imagesBg.add(gameImpl.getImgAnswerImage2Show());
                imagesBg.add(gameImpl.getImgAnswerImage3Show());
                imagesBg.add(gameImpl.getImgAnswerImage4Show());

                // indexImageAnswerList.indexOf(k) gives the on-screen slot that shows ordered
                // answer k, where 0 is the correct one. Hiding answers 2 and 3 removes two wrong
                // options. Example: if the list is [3,0,2,1], answer 2 is at slot 2 and answer 3
                // is at slot 0. Slot s has two views in images (2s and 2s+1) and one in imagesBg.
                if(indexImageAnswerList.size()>2){
                    images.get(2 * indexImageAnswerList.indexOf(2)).setOnClickListener(null);
                    images.get(2 * indexImageAnswerList.indexOf(2)).setAlpha(0.5f);
                    images.get(2 * indexImageAnswerList.indexOf(2) + 1).setOnClickListener(null);
                    images.get(2 * indexImageAnswerList.indexOf(2) + 1).setAlpha(0.5f);
                    imagesBg.get(indexImageAnswerList.indexOf(2)).setVisibility(View.GONE);
                }
                if(indexImageAnswerList.size()>3){
                    images.get(2 * indexImageAnswerList.indexOf(3)).setOnClickListener(null);
                    images.get(2 * indexImageAnswerList.indexOf(3)).setAlpha(0.5f);
                    images.get(2 * indexImageAnswerList.indexOf(3) + 1).setOnClickListener(null);
                    images.get(2 * indexImageAnswerList.indexOf(3) + 1).setAlpha(0.5f);
                    imagesBg.get(indexImageAnswerList.indexOf(3)).setVisibility(View.GONE);
                }

                useSimplyWildcard();
            }else if (currentQuestion.getQtype() == 5 || currentQuestion.getQtype() == 7 && !SHOW_HOT_SPOTS) {
                Toast.makeText(mContext, I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN_EN_ESTE_TIPO_DE_PREGUNTAS), (Toast.LENGTH_SHORT)).show();
            }

        } else {

            // Needs more than two open buttons, so a two-answer question, or one already cut to
            // two, shows the message instead.
            if (questionIsActive && activeButtons>2 && wildcards.containsKey("wildcard_simplify") && wildcards.get("wildcard_simplify") > 0) {
                // Random slots are drawn until only two buttons remain. The correct answer and
                // already disabled buttons are skipped, so the loop ends with the correct answer
                // plus one wrong one. The loop relies on there always being enough clickable wrong
                // buttons, which activeButtons > 2 ensures while the clock runs, the only time the
                // container is clickable.
                while (activeButtons > 2) {
                    // Picks a slot from 0 to 3, because (int) (Math.random() * 4) never reaches 4.
                    // For example, with four answers and the correct one in slot 1, two of slots
                    // 0, 2 and 3 end up greyed out and unclickable.
                    int numBut = (int) (Math.random() * 4);
                    if (gameImpl.getAnswersButton().get(numBut).isShown() && gameImpl.getAnswersButton().get(numBut).isClickable() && !currentQuestion.getCorrectAnswer().equals(StringUtils.getStringNullSafe(gameImpl.getAnswersButton().get(numBut).getText().toString()))) {
                        gameImpl.getAnswersButton().get(numBut).setBackgroundColor(mContext.getResources().getColor(android.R.color.darker_gray));
                        gameImpl.getAnswersButton().get(numBut).setClickable(false);
                        activeButtons--;
                    }
                }
                useSimplyWildcard();
            }else{
                Toast.makeText(mContext, I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN), (Toast.LENGTH_SHORT)).show();
            }
        }
    }

    /**
     * Types 5 to 7 are resolved through their normal answer path with the correct answer as input,
     * so they score like a correct pick: hotspot zone 1, the correct image string, or the correct
     * free text. For button types the Answer is built right here.
     */
    @SuppressLint("NewApi")
    public final void questionSolve() {
        if (currentQuestion.getQtype() != 1 && currentQuestion.getQtype() != 2 && currentQuestion.getQtype() != 4 && currentQuestion.getQtype() != 3) {
            if (currentQuestion.getQtype() == 7) {
                checkAnswerHotspot(1);
                useSolveWildcard();
            } else if (currentQuestion.getQtype() == 6) {
                checkImageAnswerAnswer(currentQuestion.getCorrectAnswer());
                useSolveWildcard();
            } else if (currentQuestion.getQtype() == 5) {
                if (SHOW_CORRECT_ANSWER) {
                    // The field is filled only when correct answers are shown; the check below
                    // uses the correct text either way.
                    gameImpl.getEditTextFreeText().setText(currentQuestion.getCorrectAnswer());
                }
                checkFreeText(currentQuestion.getCorrectAnswer());
                useSolveWildcard();
            }
        } else if (questionIsActive && wildcards.containsKey("wildcard_resolve") && wildcards.get("wildcard_resolve") > 0) {

            // Buttons are closed and the clock is stopped before scoring, so the timer's onFinish
            // cannot record a second answer for this question.
            enableAnswerButtons(false);

            stopTimer();
            showCorrectAnswer();

            Answer answer = new Answer();
            answer.setQuestionId(currentQuestion.getOid());
            // The response time is measured from the start mark, exactly as for a normal pick.
            answer.setResponseTime(System.currentTimeMillis() - ellapsedTime);
            answer.setAnswerType(1);
            int cantOption = currentQuestion.getAnswersCount();
            if (currentQuestion.getQtype() == 7 && cantOption==1) {
                cantOption = 4;
            }
            // Normal play scores by correctness, option count, base points, time limit and
            // response time. Assessment play stores the two-argument score as a float, sets the
            // rounded value as the int points and counts the answer as correct.
            if (!this.isAssessment)
                answer.setPoints(PointsManager.calculatePoints((answer.getAnswerType() == 1), cantOption, this.POINT_CORRECT_ANSWER, this.TIME_TO_QUESTION, answer.getResponseTime()));
            else
            {
                float puntos = PointsManager.calculatePoints(cantOption, 1);

                answer.setAssessmentPoints(puntos);
                answer.setPoints(Math.round(puntos));
                type1Answers++;
            }

            // The Answer is added before selectAnswer is called, so the subclass already finds it
            // in getAnswers; the wildcard is spent last.
            addAnswer(answer);
            selectAnswer(true, answer, SHOW_CORRECT_ANSWER, isTest);
            useSolveWildcard();
        }
    }

    /**
     * Spends one simplify: the stock drops by one, the use count rises by one, the label is
     * refreshed, and the container is closed when the stock or the per-game limit reaches zero.
     * The key must be present in wildcards, because the value is unboxed as an int.
     */
    private void useSimplyWildcard() {
        int cant = wildcards.get("wildcard_simplify") - 1;
        wildcards.put("wildcard_simplify", cant);
        if (useWildcards.containsKey("wildcard_simplify")) {
            useWildcards.put("wildcard_simplify", useWildcards.get("wildcard_simplify") + 1);
        } else {
            useWildcards.put("wildcard_simplify", 1);
        }
        this.gameImpl.getTextViewSimply().setText(cant + " x " + I18nUtils.getTranslatedResource(R.string.TR_SIMPLIFICAR));
        CANT_OPTION_SIMPLY--;
        if (cant == 0 || CANT_OPTION_SIMPLY <= 0) {
            gameImpl.getContainerSimply().setAlpha(0.5f);
            gameImpl.getContainerSimply().setClickable(false);
            simplyIsStillClickable = false;
        }
    }

    /**
     * Does the same bookkeeping for resolve. It also disables the free-text validate button, so a
     * resolved free-text question cannot be submitted again.
     */
    private void useSolveWildcard() {
        this.gameImpl.getButtonFreeTextValidate().setEnabled(false);

        int cant = wildcards.get("wildcard_resolve") - 1;
        wildcards.put("wildcard_resolve", cant);
        if (useWildcards.containsKey("wildcard_resolve")) {
            useWildcards.put("wildcard_resolve", useWildcards.get("wildcard_resolve") + 1);
        } else {
            useWildcards.put("wildcard_resolve", 1);
        }
        this.gameImpl.getTextViewSolve().setText(cant + " x " + I18nUtils.getTranslatedResource(R.string.TR_RESOLVER));
        CANT_OPTION_RESOLVE--;
        if (cant == 0 || CANT_OPTION_RESOLVE <= 0) {
            gameImpl.getContainerSolve().setAlpha(0.5f);
            gameImpl.getContainerSolve().setClickable(false);
            solveIsStillClickable = false;
        }
    }

    /**
     * Synchronized together with subtractPoints, so score updates from different threads do not
     * overwrite each other.
     */
    public final synchronized void addPoints(int points) {
        this.points += points;
    }

    public final synchronized void subtractPoints(int points) {
        this.points -= points;
    }

    public final void setUserCreator(boolean isUserCreator) {
        this.userCreatorGame = isUserCreator;
    }

    public final void setOpponentPoints(int points) {
        this.opponentPoints = points;
    }

    /**
     * Keeps the caller's map itself, and each use writes the new count into it. Call this before
     * initGame, which reads the map to set up the wildcard containers.
     */
    public final void setWildcards(Map<String, Integer> wildCards) {
        this.wildcards = wildCards;
    }

    /**
     * The live map of uses per key; it stays empty until a wildcard is spent.
     */
    public Map<String, Integer> getUsedWildCards() {
        return useWildcards;
    }

    /**
     * Get current question time in milliseconds.
     */
    public final synchronized long getTime() {
        return time;
    }

    /**
     * Set current question time in milliseconds.
     */
    public final synchronized void setTime(long time) {
        // Every change to the base time also redraws the progress widget, using the current extra
        // time.
        this.time = time;
        updateTimerCounter(time, TIME_TO_QUESTION, this.getExtraTime());
    }

    /**
     * Get the current extra time in milliseconds.
     */
    public final synchronized long getExtraTime() {
        return extraTime;
    }

    /**
     * Set the current extra time in milliseconds.
     */
    public final synchronized void setExtraTime(long extraTime) {
        this.extraTime = extraTime;
    }

    /**
     * Length of the countdown that initTimer creates: the base time left plus the extra time, for
     * example 8000 + 10000 = 18000 ms.
     */
    public final synchronized long getTotalTime() {
        return this.time + this.extraTime;
    }

    /** Override methods */

    @Override
    public final void onClick(View v) {
        // Every click is ignored unless questionShown is true. Any id not listed below is taken to
        // be an answer button and cast to Button, so any other view using this listener must be a
        // Button.
        if (this.questionShown) {

            int id = v.getId();
            if (id == R.id.tv_play_end) {
                LogUtils.d("clickend");
                // The end view is unhooked before finishGame runs, so it cannot fire a second
                // time.
                this.gameImpl.getTextViewEnd().setClickable(false);
                this.gameImpl.getTextViewEnd().setOnClickListener(null);
                this.finishGame();
            } else if (id == R.id.container_play_option_extra_time) {
                this.questionExtraTime();
            } else if (id == R.id.container_play_option_simply) {
                this.questionSimply();
            } else if (id == R.id.container_play_option_solve) {
                this.questionSolve();
            } else {
                this.checkAnswer((Button) v);
            }
        }
    }

    /** Internal methods */

    private final void checkAnswer(Button answer) {
        // questionShown goes false first, so onClick drops any further taps. Then the buttons
        // close, the clock stops and any open media panel closes before the answer is judged.
        this.questionShown = false;
        this.enableAnswerButtons(false);
        this.stopTimer();
        this.finishGameQuestion();
        int answerType;
        String button_text = answer.getText().toString();

        // Matching is on the exact button text. Answer types 2 to 4 record which wrong option was
        // chosen.
        if (currentQuestion.getCorrectAnswer().equals(button_text)) {
            //Color
            if (!isTest && !isAssessment) {
                // Test and assessment play give no colour feedback on the pick.
                answer.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorOk), 0, 5));
            }
            answerType = 1;
        } else {
            if (!isTest && !isAssessment)
                answer.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorError), 0, 5));
            // After a wrong pick, the correct button is also marked, if correct answers are shown.
            showCorrectAnswer();
            if (currentQuestion.getAnswer2().equals(button_text)) {
                answerType = 2;
            } else if (currentQuestion.getAnswer3().equals(button_text)) {
                answerType = 3;
            } else if (currentQuestion.getAnswer4().equals(button_text)) {
                answerType = 4;
            } else {
                answerType = 1;
            }
        }

        // The pressed button is enabled again after the loop above disabled all four, while the
        // others stay disabled.
        answer.setEnabled(true);
        this.saveAnswer(answerType);
    }

    /**
     * Called when a button answer is checked: it removes the media scroll handler, closes the
     * panel and stops any audio or video.
     */
    private void finishGameQuestion() {
        gameImpl.getContainerQuestion().setOnScrolledListener(null);
        closeMultimedia(null, false);
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
        if (mVideoManager != null) {
            mVideoManager.stop();
        }
    }

    /**
     * Judges an image pick by the string the tapped view loaded, compared with the question's
     * correct answer and with answers 2 to 4. All zoom icons and response overlays are hidden
     * first, and then only the overlays that apply are shown.
     */
    private void checkImageAnswerAnswer(String answerText) {
        enableImageAnswer(false);
        stopTimer();
        int answerType;

        gameImpl.getImgAnswerImage1Show().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage2Show().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage1SimpleShow().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage2SimpleShow().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage3Show().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage4Show().setVisibility(View.GONE);

        gameImpl.getImgAnswerImage1Response().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage2Response().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage3Response().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage4Response().setVisibility(View.GONE);

        gameImpl.getImgAnswerImage1SimpleResponse().setVisibility(View.GONE);
        gameImpl.getImgAnswerImage2SimpleResponse().setVisibility(View.GONE);

        // Response overlays in slot order. Slots 0 and 1 use the four-answer overlays when those
        // slots are in the large layout and the simple overlays otherwise, matching
        // showImageAnswersQuestion. With three answers, for example, slot 0 is overlay 1, slot 1
        // is simple overlay 2 and slot 2 is overlay 3.
        List<String> answer = currentQuestion.getArrayAnswersOrdered();
        List<ImageView> images = new ArrayList<ImageView>();

        if (answer.size() > 2) {
            images.add(gameImpl.getImgAnswerImage1Response());
        } else {
            images.add(gameImpl.getImgAnswerImage1SimpleResponse());
        }
        if (answer.size() > 3) {
            images.add(gameImpl.getImgAnswerImage2Response());
        } else {
            images.add(gameImpl.getImgAnswerImage2SimpleResponse());
        }
        images.add(gameImpl.getImgAnswerImage3Response());
        images.add(gameImpl.getImgAnswerImage4Response());

        // Show correct answer
        if (currentQuestion.getCorrectAnswer().equals(answerText)) {
               // Ordered answer 0 is the correct one, so indexImageAnswerList.indexOf(0) is its
               // slot. Test and assessment play show the neutral selected frame instead of the
               // correct frame.
               if (!isTest && !isAssessment)
            images.get(indexImageAnswerList.indexOf(0)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
            else images.get(indexImageAnswerList.indexOf(0)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));

            images.get(indexImageAnswerList.indexOf(0)).setVisibility(View.VISIBLE);

            answerType = 1;
        } else {
            // On a wrong pick, the correct slot is framed only when correct answers are shown. The
            // picked slot is framed as incorrect, or with the neutral frame in test and assessment
            // play.
            if (SHOW_CORRECT_ANSWER) {
                if (!isTest && !isAssessment)
                    images.get(indexImageAnswerList.indexOf(0)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
                else images.get(indexImageAnswerList.indexOf(0)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                images.get(indexImageAnswerList.indexOf(0)).setVisibility(View.VISIBLE);
            }
            answerType = 1;
            if (currentQuestion.getAnswer2().equals(answerText)) {
                if (!isTest && !isAssessment)
                    images.get(indexImageAnswerList.indexOf(1)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                else images.get(indexImageAnswerList.indexOf(1)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                images.get(indexImageAnswerList.indexOf(1)).setVisibility(View.VISIBLE);
                answerType = 2;

            } else if (currentQuestion.getAnswer3().equals(answerText)) {
                if (!isTest && !isAssessment)
                    images.get(indexImageAnswerList.indexOf(2)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                else images.get(indexImageAnswerList.indexOf(2)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                images.get(indexImageAnswerList.indexOf(2)).setVisibility(View.VISIBLE);
                answerType = 3;

            } else if (currentQuestion.getAnswer4().equals(answerText)) {
                answerType = 4;
                if (!isTest && !isAssessment)
                    images.get(indexImageAnswerList.indexOf(3)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                else images.get(indexImageAnswerList.indexOf(3)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                images.get(indexImageAnswerList.indexOf(3)).setVisibility(View.VISIBLE);
            }
        }

        // Scoring, recording and reporting go through the same path that button and hotspot
        // answers use.
        saveAnswer(answerType);
    }

    /**
     * index is the zone that was picked, 1 being the correct zone, and it is also saved as the
     * answer type. All zone and image listeners are removed first so no second pick is possible,
     * and the zoom icon is hidden.
     */
    private void checkAnswerHotspot(int index) {
        gameImpl.getImgHotspotZone1().setOnClickListener(null);
        gameImpl.getImgHotspotZone1Detail().setOnClickListener(null);
        gameImpl.getImgHotspotZone2().setOnClickListener(null);
        gameImpl.getImgHotspotZone2Detail().setOnClickListener(null);
        gameImpl.getImgHotspotZone3().setOnClickListener(null);
        gameImpl.getImgHotspotZone3Detail().setOnClickListener(null);
        gameImpl.getImgHotspotZone4().setOnClickListener(null);
        gameImpl.getImgHotspotZone4Detail().setOnClickListener(null);
        gameImpl.getImgHotspot().setOnClickListener(null);
        gameImpl.getImgHotspotDetail().setOnClickListener(null);
        gameImpl.getImgHotspotShow().setVisibility(View.GONE);
        Drawable correctHotspot = mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);
        Drawable incorrectHotspot = mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect);
        Drawable selectedHotspot = mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected);
        // In normal play the correct zone is always revealed when it was the one picked; otherwise
        // it is revealed only when correct answers are shown.
        if (SHOW_CORRECT_ANSWER || (!isTest && !isAssessment && index==1)){
            showHotspotZone(gameImpl.getImgHotspotZone1(), gameImpl.getImgHotspotZone1Detail(), currentQuestion.getCorrectAnswerHotspotPoints(), true, correctHotspot);
        }
        // In normal play with visible zones, a wrong pick is framed as incorrect.
        if (SHOW_HOT_SPOTS && !isTest && !isAssessment) {
            switch (index) {
                case 2:
                    showHotspotZone(gameImpl.getImgHotspotZone2(), gameImpl.getImgHotspotZone2Detail(), currentQuestion.getAnswer2HotspotPoints(), true, incorrectHotspot);
                    break;
                case 3:
                    showHotspotZone(gameImpl.getImgHotspotZone3(), gameImpl.getImgHotspotZone3Detail(), currentQuestion.getAnswer3HotspotPoints(), true, incorrectHotspot);
                    break;
                case 4:
                    showHotspotZone(gameImpl.getImgHotspotZone4(), gameImpl.getImgHotspotZone4Detail(), currentQuestion.getAnswer4HotspotPoints(), true, incorrectHotspot);
                    break;
            }
        }

        // Test and assessment play replace that feedback: every zone is hidden, and zones are
        // shown again with the neutral selected frame according to the pick.
        if(this.isAssessment || this.isTest)
        {

                this.gameImpl.getImgHotspotZone1().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone1Detail().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone2().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone2Detail().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone3().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone3Detail().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone4().setVisibility(View.GONE);
                this.gameImpl.getImgHotspotZone4Detail().setVisibility(View.GONE);

                switch (index) {
                    case 1:

                        showHotspotZone(gameImpl.getImgHotspotZone1(), gameImpl.getImgHotspotZone1Detail(), currentQuestion.getCorrectAnswerHotspotPoints(), true, selectedHotspot);
                        showHotspotZone(gameImpl.getImgHotspotZone2(), gameImpl.getImgHotspotZone2Detail(), currentQuestion.getAnswer2HotspotPoints(), true, selectedHotspot);
                        break;
                    case 2:
                        showHotspotZone(gameImpl.getImgHotspotZone2(), gameImpl.getImgHotspotZone2Detail(), currentQuestion.getAnswer2HotspotPoints(), true, selectedHotspot);
                        break;
                    case 3:
                        showHotspotZone(gameImpl.getImgHotspotZone3(), gameImpl.getImgHotspotZone3Detail(), currentQuestion.getAnswer3HotspotPoints(), true, selectedHotspot);
                        break;
                    case 4:
                        showHotspotZone(gameImpl.getImgHotspotZone4(), gameImpl.getImgHotspotZone4Detail(), currentQuestion.getAnswer4HotspotPoints(), true, selectedHotspot);
                        break;
                }

        }

        saveAnswer(index);
    }

    /**
     * Compares the trimmed, lower-cased strings, so " Paris " matches "paris"; anything else is
     * answer type 2. Normal play scores free text as a four-option question. Assessment play uses
     * the two-argument score with 2 options and adds to type1Answers or type4Answers directly.
     */
    private void checkFreeText(String text) {
        this.stopTimer();
        int answerType;

        Answer answer = new Answer();
        answer.setQuestionId(this.currentQuestion.getOid());
        answer.setResponseTime(System.currentTimeMillis() - ellapsedTime);
        LogUtils.d("Response time: " + answer.getResponseTime());

        if (text.trim().toLowerCase().equals(currentQuestion.getCorrectAnswer().trim().toLowerCase())) {
            answerType = 1;
        } else {
            answerType = 2;
        }
        answer.setAnswerType(answerType);

        if (!this.isAssessment)
             answer.setPoints(PointsManager.calculatePoints((answerType == 1), 4, this.POINT_CORRECT_ANSWER, this.TIME_TO_QUESTION, answer.getResponseTime()));
        else
        {
            float puntos = PointsManager.calculatePoints(2, answerType);
            answer.setAssessmentPoints(puntos);
            answer.setPoints(Math.round(puntos));

            if (text.trim().toLowerCase().equals(currentQuestion.getCorrectAnswer().trim().toLowerCase())) {
                type1Answers++;
            } else {
                type4Answers++;
            }
        }

        addAnswer(answer);
        selectAnswer((answerType == 1), answer, SHOW_CORRECT_ANSWER, isTest);
    }

    /**
     * Scans the list for the question id. The first answer stored for a question wins, and later
     * ones with the same id are dropped without notice, although their callers still call
     * selectAnswer. Synchronized on this instance, like the score and time accessors.
     */
    private synchronized void addAnswer(Answer answer) {
        for (Answer a : answers) {
            if (a.getQuestionId().equals(answer.getQuestionId())) {
                return;
            }
        }
        answers.add(answer);
    }

    /**
     * Shared scoring path for button, image and hotspot answers. It stops the clock, measures the
     * response time from the start mark, scores and tallies the answer, then records and reports
     * it. answerType 1 means correct; 2 to 4 name the wrong option that was picked.
     */
    private void saveAnswer(int answerType) {
        this.stopTimer();

        Answer answer = new Answer();
        answer.setQuestionId(this.currentQuestion.getOid());
        answer.setResponseTime(System.currentTimeMillis() - ellapsedTime);
        LogUtils.d("Response time: " + answer.getResponseTime());
        answer.setAnswerType(answerType);
        int cantOption = currentQuestion.getAnswersCount();
        // A hotspot question with a single answer, and so no visible zones, is scored as if it had
        // four options, the same rule the solve and timeout paths use.
        if (currentQuestion.getQtype() == 7 && cantOption==1) {
            cantOption = 4;
        }
        if (!this.isAssessment)
            answer.setPoints(PointsManager.calculatePoints((answerType == 1), cantOption, this.POINT_CORRECT_ANSWER, this.TIME_TO_QUESTION, answer.getResponseTime()));
        else
        {
            // Assessment play keeps the float score and its rounded int, and tallies the answer by
            // type and option count.
            float puntos = PointsManager.calculatePoints(cantOption, answerType);
            answer.setAssessmentPoints(puntos);
            answer.setPoints(Math.round(puntos));
            countAssessmentAnswer(cantOption, answerType);
        }

        addAnswer(answer);
        selectAnswer((answerType == 1), answer, SHOW_CORRECT_ANSWER, isTest);
    }

    /**
     * Type 2 counts only when there were more than two options, and type 3 only when there were
     * exactly four. Every other answer that is not correct, timeouts (type 5) included, goes to
     * type4Answers. For example, picking wrong option 2 on a two-option question adds to
     * type4Answers.
     */
    private void countAssessmentAnswer(int cantAnswers, int answerType)
    {
        if(answerType == 1)
            type1Answers++;
        else
            if(answerType == 2 && cantAnswers > 2)
                type2Answers++;
            else
                if(answerType == 3 && cantAnswers == 4)
                    type3Answers++;
                else
                    type4Answers++;
    }

    /**
     * Reopens the wildcards whose flags allow it and closes simplify where it cannot work. Then,
     * after DELAY_SHOW_ANSWERS on a first start or at once otherwise, it builds and starts a new
     * countdown of getTotalTime ms that ticks every 41 ms, and opens the answer buttons.
     */
    protected final void initTimer(boolean firstTime, boolean resetTimer) {
        if (extraTimeIsStillClickable) {
            gameImpl.getContainerExtraTime().setAlpha(1.0f);
            gameImpl.getContainerExtraTime().setClickable(true);
        }
        if (simplyIsStillClickable) {
            gameImpl.getContainerSimply().setAlpha(1.0f);
            gameImpl.getContainerSimply().setClickable(true);
        }
        if (solveIsStillClickable) {
            gameImpl.getContainerSolve().setAlpha(1.0f);
            gameImpl.getContainerSolve().setClickable(true);
        }
        // Same reading of && before || as in questionSimply. Simplify also stays closed when there
        // are fewer than three ordered answers, because it has to leave two.
        if (currentQuestion.getQtype() == 5 || currentQuestion.getQtype() == 7 && !SHOW_HOT_SPOTS || currentQuestion.getArrayAnswersOrdered().size() < 3) {
            gameImpl.getContainerSimply().setAlpha(0.5f);
            gameImpl.getContainerSimply().setClickable(false);
        }
        long initTimerDelay = firstTime ? DELAY_SHOW_ANSWERS : 0;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTimerCounter(getTime(), TIME_TO_QUESTION, getExtraTime());

                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                // Any countdown left from an earlier call is cancelled first, so two timers never
                // report for the same question.
                questionTimer = new CountDownTimer(getTotalTime(), 41) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // While extra time remains, only extraTime is lowered: ts =
                        // millisUntilFinished - time + 1000. With time at 8000 and 17959 ms left,
                        // ts is 10959. time itself stays at 8000 until ts drops to zero, at about
                        // 7000 ms left.
                        if (getExtraTime() > 0) {
                            long ts = (millisUntilFinished - getTime()) + 1000;
                            setExtraTime(ts);
                        } else {
                            // Adding 1000 makes the shown seconds round up: with 9500 ms left the
                            // widget shows 10, and 0 appears only in onFinish. The first ticks
                            // after a full start would go above TIME_TO_QUESTION, so they are
                            // clamped; for example 19959 + 1000 becomes 20000.
                            long realTime = millisUntilFinished + 1000;
                            if (realTime > TIME_TO_QUESTION) {
                                setTime(TIME_TO_QUESTION);
                            } else {
                                setTime(realTime);
                            }
                        }
                        updateTimerCounter(getTime(), TIME_TO_QUESTION, getExtraTime());
                    }

                    @Override
                    public void onFinish() {
                        // Timeout: the widget drops to 0, the buttons close and the correct answer
                        // is marked when allowed. An Answer of type 5 is recorded with the full
                        // time limit as its response time. Free-text and single-answer hotspot
                        // questions count as four options. finishQuestion stops any media before
                        // selectAnswer reports the miss.
                        updateTimerCounter(0l, TIME_TO_QUESTION, getExtraTime());
                        enableAnswerButtons(false);
                        stopTimer();
                        if (SHOW_CORRECT_ANSWER) {
                            showCorrectAnswer();
                        }
                        Answer answer = new Answer();
                        answer.setQuestionId(currentQuestion.getOid());
                        answer.setResponseTime((long) TIME_TO_QUESTION);
                        answer.setAnswerType(5);
                        int cantOption = currentQuestion.getAnswersCount();
                        if (currentQuestion.getQtype() == 7 && cantOption==1 || currentQuestion.isFreeText()) {
                            cantOption = 4;
                        }
                        if (!isAssessment)
                            answer.setPoints(PointsManager.calculatePoints(false, cantOption, POINT_CORRECT_ANSWER, TIME_TO_QUESTION, answer.getResponseTime()));
                        else
                        {
                            float puntos = PointsManager.calculatePoints(cantOption, 5);
                            answer.setAssessmentPoints(puntos);
                            answer.setPoints(Math.round(puntos));
                            countAssessmentAnswer(cantOption, 5);
                        }
                        addAnswer(answer);
                        finishQuestion();
                        selectAnswer(false, answer, SHOW_CORRECT_ANSWER, isTest);
                    }
                }.start();
                // With resetTimer, the response-time clock starts when the countdown starts after
                // the delay, not when initTimer was called.
                if (resetTimer) {
                    ellapsedTime = System.currentTimeMillis();
                }
                // The buttons open only here, once the countdown is running.
                enableAnswerButtons(true);

            }
        }, initTimerDelay);

    }

    /**
     * Closes all three wildcards and cancels the countdown. Every answer path calls it, so
     * wildcards can be used only while a countdown runs, after initTimer has reopened them.
     */
    private final void stopTimer() {
        gameImpl.getContainerExtraTime().setAlpha(0.5f);
        gameImpl.getContainerExtraTime().setClickable(false);
        gameImpl.getContainerSimply().setAlpha(0.5f);
        gameImpl.getContainerSimply().setClickable(false);
        gameImpl.getContainerSolve().setAlpha(0.5f);
        gameImpl.getContainerSolve().setClickable(false);
        if (questionTimer != null) {
            questionTimer.cancel();
        }
    }

    /**
     * With time left and extra time, the secondary bar and the label show time + extra in whole
     * seconds; for example 8000 + 10959 shows 18. Without extra time, the main bar shows time
     * capped at max. At zero or below, the bar and the label show the raw value, which is 0 when
     * onFinish calls this.
     */
    private final void updateTimerCounter(long time, long max, long extra) {

        if (time > 0) {
            gameImpl.getProgressTime().setMax((int) max);
            if (extra > 0) {
                gameImpl.getProgressTime().setSecondaryProgress((int) (time + extra));
                gameImpl.getProgressTime().setText(Long.toString((time + extra) / 1000));
            } else {
                if (time > max) {
                    gameImpl.getProgressTime().setProgress((int) max);
                } else {
                    gameImpl.getProgressTime().setProgress((int) time);
                }
                gameImpl.getProgressTime().setSecondaryProgress(0);
                gameImpl.getProgressTime().setText(Integer.toString((int) time / 1000));
            }
        } else {
            gameImpl.getProgressTime().setProgress((int) time);

            gameImpl.getProgressTime().setMax((int) max);

            gameImpl.getProgressTime().setSecondaryProgress(0);
            gameImpl.getProgressTime().setText(Integer.toString((int) time));
        }
    }

    /**
     * Opens the panel by sliding the question container down by multimediaHeight and turning the
     * arrow to 0 degrees, over delay ms (300 when null).
     */
    protected void showMultimedia(Integer delay) {
        if (delay == null) {
            delay = 300;
        }
        gameImpl.getContainerQuestion().animate().translationY(multimediaHeight).setDuration(delay);
        gameImpl.getImageViewMultimediaArrow().animate().rotation(0f).setDuration(delay);
        gameImpl.getContainerQuestion().scrollDown();
    }

    /**
     * The reverse of showMultimedia: the container slides back to 0 and the arrow turns to 180
     * degrees.
     */
    protected void closeMultimedia(Integer delay, boolean fullscreen) {
        if (delay == null) {
            delay = 300;
        }
        gameImpl.getContainerQuestion().animate().translationY(0f).setDuration(delay);
        gameImpl.getImageViewMultimediaArrow().animate().rotation(180f).setDuration(delay);
        gameImpl.getContainerQuestion().scrollUp();

    }

    /**
     * Tints the arrow with the first category's colour and starts the loader for types 2, 3 and 4
     * (image, audio, video). Any other type loads nothing, and the question must have at least one
     * category.
     */
    protected void showMultimediaQuestion(Question q, boolean fun) {
        int colorInt = q.getQuestionCategories().get(0).getColorInt();
        int darkColorInt = q.getQuestionCategories().get(0).getDarkColorInt();
        gameImpl.getImageViewMultimediaArrow().setColorFilter(new PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN));
        switch (q.getQtype()) {
            case 2:
                loadMultimediaImage(q.getMultimedia(), colorInt, darkColorInt);
                break;
            case 3:
                loadMultimediaAudio(q.getMultimedia(), colorInt, darkColorInt);
                break;
            case 4:
                loadMultimediaVideo(q.getMultimedia(), colorInt, darkColorInt);
                break;
        }
    }

    /**
     * Covers the panel with a loading view and the question with a translucent cover, loads the
     * image, sizes the panel to it, opens it, and shows it for MULTIMEDIA_IMAGE_SHOW_TIME ms. The
     * question and its countdown start when that time runs out, or earlier if the user scrolls the
     * panel up. If loading fails, the game moves to the next question without recording an answer.
     */
    public void loadMultimediaImage(String url, int colorInt, final int darkColorInt) {
        this.multimediaLoaded = false;
        showMultimediaLoading(2, colorInt);
        showMultimediaLoadingQuestionTranslucent(colorInt);
        gameImpl.getContainerMultimediaImage().setVisibility(View.VISIBLE);
        gameImpl.getProgressMultimediaImage().setVisibility(View.VISIBLE);
        gameImpl.getProgressMultimediaImageDetail().setVisibility(View.VISIBLE);
        gameImpl.getContainerMultimediaVideo().setVisibility(View.GONE);
        gameImpl.getContainerMultimediaAudio().setVisibility(View.GONE);

        gameImpl.getImageViewMultimediaArrow().setVisibility(View.VISIBLE);
        gameImpl.getContainerProgressQuestion().setVisibility(View.GONE);


        // Before the image has loaded, scrolling up does nothing. During the first showing
        // imageMultimediaTimer is non-null, so the handler cancels it and starts the question with
        // the same steps as its onFinish. After that, scrolling up only closes the panel.
        gameImpl.getContainerQuestion().setOnScrolledListener(new RelativeScrollLayout.OnScrolled() {
            @Override
            public void scrollUp() {
                if (multimediaLoaded) {
                    closeMultimedia(null, false);
                    if (imageMultimediaTimer != null) {
                        imageMultimediaTimer.cancel();
                        imageMultimediaTimer = null;
                        gameImpl.getProgressMultimediaImage().setVisibility(View.GONE);
                        gameImpl.getProgressMultimediaImageDetail().setVisibility(View.GONE);
                        showQuestionText();
                        hideMultimediaLoadingQuestionTranslucent();
                        initTimer(false, true);
                        closeMultimedia(null, false);
                        gameImpl.getContainerMultimediaImageDetail().setVisibility(View.GONE);
                        gameImpl.disableRotation();
                    }
                }
            }

            @Override
            public void scrollDown() {
                showMultimedia(null);
            }
        });
        // Tapping the image opens the full-size detail view and allows rotation; its close button
        // turns rotation off again.
        gameImpl.getMultimediaImage().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameImpl.getContainerMultimediaImageDetail().setVisibility(View.VISIBLE);
                gameImpl.activateRotation();
            }
        });
        gameImpl.getMultimediaImageDetailClose().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameImpl.getContainerMultimediaImageDetail().setVisibility(View.GONE);
                gameImpl.disableRotation();
            }
        });

        WikiQuizApplication.getInstance().getImageLoader().loadImage(StringUtils.getStringNullSafe(url), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LogUtils.e("Error while load a image with Picasso.");
                // A failed load skips this question, and no Answer is recorded for it.
                nextQuestion();
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                if (bitmap != null) {

                    dismissMultimediaLoading();
                    gameImpl.getMultimediaImage().setImageBitmap(bitmap);
                    int menuHeight = gameImpl.getContainerHeader().getHeight();
                    int screenWidth = GameManager.this.screenWidth;
                    int screenHeight = GameManager.this.screenHeight;
                    int imageHeight = bitmap.getHeight();
                    int imageWidth = bitmap.getWidth();
                    // Landscape or square images fill the full width, so the panel height is
                    // screenWidth / ratio, for example 1080 / (800 / 600) = 810 px. Taller images
                    // are cropped to 80% of the screen below the header, for example (1920 - 200)
                    // * 0.8 = 1376 px.
                    float ratio = (float) imageWidth / (float) imageHeight;
                    if (imageWidth >= imageHeight || fitsIn(imageWidth, imageHeight)) {
                        gameImpl.getMultimediaImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
                        multimediaHeight = (int) (screenWidth / ratio);
                    } else {
                        gameImpl.getMultimediaImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        multimediaHeight = (int) ((screenHeight - menuHeight) * 0.8);
                        multimediaFullScreen(false, null);
                    }
                    multimediaFullScreen(false, null);


                    gameImpl.getMultimediaImageDetail().setImageBitmap(bitmap);
                    // The panel opens over one second, once it has its new height.
                    showMultimedia(1000);

                    // Set only after the image is in place, so scroll-up gestures during loading
                    // are ignored.
                    multimediaLoaded = true;

                    DrawableUtils.tintProgressBar(gameImpl.getProgressMultimediaImage(), Color.WHITE, darkColorInt);
                    DrawableUtils.tintProgressBar(gameImpl.getProgressMultimediaImageDetail(), Color.WHITE, darkColorInt);

                    // Both progress bars fill from 0 to MULTIMEDIA_IMAGE_SHOW_TIME, with a tick
                    // every 41 ms.
                    imageMultimediaTimer = new CountDownTimer(MULTIMEDIA_IMAGE_SHOW_TIME, 41) {

                        public void onTick(long millisUntilFinished) {
                            gameImpl.getProgressMultimediaImage().setMax(MULTIMEDIA_IMAGE_SHOW_TIME);
                            gameImpl.getProgressMultimediaImage().setProgress((int) (MULTIMEDIA_IMAGE_SHOW_TIME - millisUntilFinished));
                            gameImpl.getProgressMultimediaImageDetail().setMax(MULTIMEDIA_IMAGE_SHOW_TIME);
                            gameImpl.getProgressMultimediaImageDetail().setProgress((int) (MULTIMEDIA_IMAGE_SHOW_TIME - millisUntilFinished));
                        }

                        // When the showing time ends, the bars are hidden, the question text fades
                        // in, the countdown starts with a fresh start mark, and the panel and
                        // detail view close.
                        public void onFinish() {
                            gameImpl.getProgressMultimediaImage().setProgress(MULTIMEDIA_IMAGE_SHOW_TIME);
                            gameImpl.getProgressMultimediaImageDetail().setProgress(MULTIMEDIA_IMAGE_SHOW_TIME);
                            imageMultimediaTimer = null;
                            gameImpl.getProgressMultimediaImage().setVisibility(View.GONE);
                            gameImpl.getProgressMultimediaImageDetail().setVisibility(View.GONE);
                            showQuestionText();
                            hideMultimediaLoadingQuestionTranslucent();
                            initTimer(false, true);
                            closeMultimedia(null, false);
                            gameImpl.getContainerMultimediaImageDetail().setVisibility(View.GONE);
                            gameImpl.disableRotation();
                        }
                    }.start();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Opens the panel at once, so the loading cover is visible while the image loads.
        showMultimedia(null);
    }

    /**
     * Plays a video clip in the panel. The first time it completes, or is scrolled away after
     * starting, the question text appears, the countdown starts and the video becomes
     * user-controllable. One VideoManager is created on first use and reset for later videos, so
     * the callbacks registered on that first call stay in place.
     */
    public void loadMultimediaVideo(String url, int colorInt, final int darkColorInt) {
        this.videoFirstPlay = true;
        this.multimediaLoaded = false;
        showMultimedia(null);

        showMultimediaLoading(4, colorInt);
        showMultimediaLoadingQuestionTranslucent(colorInt);
        gameImpl.getContainerMultimediaVideo().setVisibility(View.VISIBLE);
        gameImpl.getContainerMultimediaImage().setVisibility(View.GONE);
        gameImpl.getProgressMultimediaImage().setVisibility(View.GONE);
        gameImpl.getProgressMultimediaImageDetail().setVisibility(View.GONE);
        gameImpl.getContainerMultimediaAudio().setVisibility(View.GONE);

        gameImpl.getImageViewMultimediaArrow().setVisibility(View.VISIBLE);
        gameImpl.getContainerProgressQuestion().setVisibility(View.GONE);

        // Landscape puts the video in full screen and portrait brings it back. The fake seek view
        // is visible only in portrait, and only when the video is controllable.
        final OnChangeOrientationListener changeOrientationListener = new OnChangeOrientationListener() {
            @Override
            public void changeOrientation(int orient) {
                multimediaFullScreen(orient == Configuration.ORIENTATION_LANDSCAPE, null);
                if (mVideoManager != null) {
                    if (orient == Configuration.ORIENTATION_PORTRAIT && mVideoManager.isControllable()) {
                        gameImpl.getViewMultimediaVideoFake().setVisibility(View.VISIBLE);
                    } else {
                        gameImpl.getViewMultimediaVideoFake().setVisibility(View.GONE);
                    }
                } else {
                    gameImpl.getViewMultimediaVideoFake().setVisibility(View.GONE);
                }
            }
        };
        RelativeScrollLayout.OnScrolled scrollListener = new RelativeScrollLayout.OnScrolled() {
            @Override
            public void scrollUp() {
                // Ignored until playback has started. Pauses the video, stops forwarding rotations
                // and leaves full screen, then closes the panel from the posted Runnable after the
                // layout change. Only the first time starts the question.
                if (multimediaLoaded) {
                    if (mVideoManager != null) {
                        mVideoManager.onPause();
                    }
                    changeOrientationCallback = null;
                    gameImpl.disableRotation();
                    multimediaFullScreen(false, new Runnable() {
                        @Override
                        public void run() {
                            closeMultimedia(null, false);
                        }
                    });
                    if (videoFirstPlay) {
                        hideMultimediaLoadingQuestionTranslucent();
                        showQuestionText();
                        initTimer(false, true);
                        mVideoManager.setControllable(true);
                    }
                    videoFirstPlay = false;
                }
            }

            @Override
            public void scrollDown() {
                // Reopening the panel enables rotation and forwarding again, so the video can go
                // full screen.
                showMultimedia(null);
                gameImpl.activateRotation();
                changeOrientationCallback = changeOrientationListener;
            }
        };
        gameImpl.getContainerQuestion().setOnScrolledListener(scrollListener);

        DrawableUtils.tintProgressBar(gameImpl.getProgressMultimediaVideo(), Color.WHITE, darkColorInt);
        // SeekBar.getThumb exists from API 16, so the thumb is tinted only on those versions.
        if (Build.VERSION.SDK_INT > 15) {
            gameImpl.getSeekBarMultimediaVideo().getThumb().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        }
        gameImpl.getProgressMultimediaVideo().setVisibility(View.VISIBLE);
        gameImpl.getSeekBarMultimediaVideo().setVisibility(View.GONE);
        gameImpl.getMultimediaVideoControl().setAlpha(0);

        if (mVideoManager == null) {
            mVideoManager = new VideoManager();
            mVideoManager.setProgressBar(gameImpl.getProgressMultimediaVideo());
            mVideoManager.setSeekBar(gameImpl.getSeekBarMultimediaVideo());
            mVideoManager.setSurfaceView(gameImpl.getMultimediaVideo());
            mVideoManager.setViewFakeSeekBar(gameImpl.getViewMultimediaVideoFake());
            mVideoManager.setImageControl(gameImpl.getMultimediaVideoControl());
            mVideoManager.setControllable(false);
            mVideoManager.setOnMultimediaManager(new OnMultimediaManager() {

                @Override
                public void load() {
                    LogUtils.d("MULTIMEDIA", "LOAD");
                }

                @Override
                public void error() {
                    LogUtils.d("MULTIMEDIA", "ERROR");
                }

                // Runs once the video is ready: it removes the loading cover, allows rotation,
                // starts playback and marks the clip as loaded so that scroll-up is accepted.
                @Override
                public void init() {
                    dismissMultimediaLoading();
                    gameImpl.activateRotation();
                    changeOrientationCallback = changeOrientationListener;
                    mVideoManager.play();
                    multimediaLoaded = true;


                }

                @Override
                public void complete() {
                    // Only the first completion shows the question and starts the countdown. It
                    // also stops forwarding rotations and leaves full screen before closing the
                    // panel.
                    if (videoFirstPlay) {
                        hideMultimediaLoadingQuestionTranslucent();
                        showQuestionText();
                        initTimer(false, true);
                        changeOrientationCallback = null;
                        gameImpl.disableRotation();
                        multimediaFullScreen(false, new Runnable() {
                            @Override
                            public void run() {
                                closeMultimedia(null, false);
                            }
                        });
                    }
                    videoFirstPlay = false;
                }

                @Override
                public void play() {
                }

                @Override
                public void pause() {
                }

                @Override
                public void savePosition(int position) {
                }

                @Override
                public void dismissProgressWheel(boolean dismiss) {

                }

                @Override
                public void fullScreen(boolean full) {

                }

                @Override
                public void finishPartialMediaReading(int time) {

                }

                @Override
                public void dismissPreview() {

                }
            });
        } else {
            // A reused manager is made non-controllable again and reset before it receives the new
            // URL.
            mVideoManager.setControllable(false);
            mVideoManager.reset();
        }
        mVideoManager.setUrlVideo(url);
        // An IllegalStateException from load is only printed; nothing else in this class reacts to
        // it.
        try {
            mVideoManager.load();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Plays an audio clip in the panel, in the same way as video but without full screen or
     * rotation. The first completion, or the first scroll-up after playback starts, shows the
     * question and starts its countdown.
     */
    public void loadMultimediaAudio(String urlAudio, final int colorInt, final int darkColorInt) {
        this.audioFirstPlay = true;
        this.multimediaLoaded = false;
        showMultimedia(null);
        showMultimediaLoading(3, colorInt);
        showMultimediaLoadingQuestionTranslucent(colorInt);
        gameImpl.getContainerMultimediaAudio().setVisibility(View.VISIBLE);
        gameImpl.getContainerMultimediaImage().setVisibility(View.GONE);
        gameImpl.getContainerMultimediaVideo().setVisibility(View.GONE);
        gameImpl.getProgressMultimediaImage().setVisibility(View.GONE);
        gameImpl.getProgressMultimediaImageDetail().setVisibility(View.GONE);
        gameImpl.getImageViewMultimediaArrow().setVisibility(View.VISIBLE);
        gameImpl.getContainerProgressQuestion().setVisibility(View.GONE);

        // Ignored until playback starts. Every scroll-up closes the panel, pauses the audio and
        // gives the user control of it; only the first one also starts the question.
        gameImpl.getContainerQuestion().setOnScrolledListener(new RelativeScrollLayout.OnScrolled() {
            @Override
            public void scrollUp() {
                if (multimediaLoaded) {
                    closeMultimedia(null, false);
                    if (mAudioManager != null) {
                        mAudioManager.onPause();
                        mAudioManager.setControllable(true);
                    }
                    if (audioFirstPlay) {
                        hideMultimediaLoadingQuestionTranslucent();
                        showQuestionText();
                        initTimer(false, true);
                        audioFirstPlay = false;
                    }
                }
            }

            @Override
            public void scrollDown() {
                showMultimedia(null);
            }
        });
        // Any previous AudioManager is destroyed before a new one is built for this clip.
        if (mAudioManager != null) {
            mAudioManager.onDestroy();
        }
        gameImpl.getContainerMultimediaAudio().setBackgroundColor(colorInt);
        gameImpl.getMultimediaAudioFrequency().setColorFilter(new PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN));

        DrawableUtils.tintProgressBar(gameImpl.getProgressMultimediaAudioFrequency(), Color.WHITE, darkColorInt);
        DrawableUtils.tintProgressBar(gameImpl.getProgressMultimediaAudio(), Color.WHITE, darkColorInt);
        // SeekBar.getThumb exists from API 16, so the thumb is tinted only on those versions.
        if (Build.VERSION.SDK_INT > 15) {
            gameImpl.getSeekBarMultimediaAudio().getThumb().setColorFilter(darkColorInt, PorterDuff.Mode.SRC_IN);
        }
        gameImpl.getMultimediaAudioControl().setAlpha(0);
        mAudioManager = new AudioManager();
        mAudioManager.setUrlAudio(urlAudio);
        mAudioManager.setProgressBar(gameImpl.getProgressMultimediaAudio());
        mAudioManager.setProgressBarFrequency(gameImpl.getProgressMultimediaAudioFrequency());
        mAudioManager.setSeekBar(gameImpl.getSeekBarMultimediaAudio());
        mAudioManager.setViewFakeSeekBar(gameImpl.getViewMultimediaAudioFake());
        mAudioManager.setControllable(false);
        mAudioManager.setControllableView(gameImpl.getMultimediaAudioFrequency());
        mAudioManager.setImageControl(gameImpl.getMultimediaAudioControl());
        mAudioManager.setBackgroundControl(gameImpl.getViewMultimediaAudioControlBackground());
        mAudioManager.setOnMultimediaManager(new OnMultimediaManager() {

            @Override
            public void load() {
                LogUtils.d("MULTIMEDIA", "LOAD");
            }

            @Override
            public void error() {
                LogUtils.d("MULTIMEDIA", "ERROR");
            }

            // Runs once the audio is ready: it removes the loading cover, starts playback and
            // marks the clip as loaded.
            @Override
            public void init() {
                dismissMultimediaLoading();
                mAudioManager.play();
                multimediaLoaded = true;
            }

            @Override
            public void complete() {
                // Only the first completion starts the question; later completions leave the panel
                // as it is.
                if (audioFirstPlay) {
                    hideMultimediaLoadingQuestionTranslucent();
                    showQuestionText();
                    initTimer(false, true);
                    audioFirstPlay = false;
                    closeMultimedia(null, false);
                }
            }

            @Override
            public void play() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void savePosition(int position) {
            }

            @Override
            public void dismissProgressWheel(boolean dismiss) {

            }

            @Override
            public void fullScreen(boolean full) {

            }

            @Override
            public void finishPartialMediaReading(int time) {

            }

            @Override
            public void dismissPreview() {

            }
        });
        try {
            mAudioManager.load();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the question with the category colour at alpha 150 out of 255, so the text shows
     * through dimmed while media loads.
     */
    private void showMultimediaLoadingQuestionTranslucent(int colorInt) {
        // Show question translucent block
        gameImpl.getContainerQuestionTranslucent().setBackgroundColor(DrawableUtils.generateAlphaColor(colorInt, 150));
        gameImpl.getContainerQuestionTranslucent().setVisibility(View.VISIBLE);

    }

    private void hideMultimediaLoadingQuestionTranslucent() {
        // Hide question translucent block
        gameImpl.getContainerQuestionTranslucent().setVisibility(View.GONE);
    }

    /**
     * Colours the loading cover, starts the spinner, and picks the icon key and fallback drawable
     * for type 2, 3 or 4. Any other type passes a null key together with the image fallback.
     */
    private void showMultimediaLoading(int type, int colorInt) {
        gameImpl.getContainerMultimediaLoading().setBackgroundColor(colorInt);
        gameImpl.getContainerMultimediaLoading().setVisibility(View.VISIBLE);
        gameImpl.getMultimediaProgressLoading().spin();
        int resourceImage = R.drawable.ic_multimedia_image;
        String imageToLoad = null;
        switch (type) {
            case 2:
                resourceImage = R.drawable.ic_multimedia_image;
                imageToLoad = "QUESTION_MULTIMEDIA_IMAGE";
                break;
            case 3:
                resourceImage = R.drawable.ic_multimedia_sonido;
                imageToLoad = "QUESTION_MULTIMEDIA_SOUND";
                break;
            case 4:
                resourceImage = R.drawable.ic_multimedia_video;
                imageToLoad = "QUESTION_MULTIMEDIA_VIDEO";
                break;
        }
        ImageUtils.loadCustomIcon(imageToLoad, gameImpl.getImageMultimediaLoading(), resourceImage);
    }

    /**
     * Hides the loading cover and stops its spinner; the clip loaders call it once their media is
     * ready.
     */
    private void dismissMultimediaLoading() {
        gameImpl.getContainerMultimediaLoading().setVisibility(View.GONE);
        gameImpl.getMultimediaProgressLoading().stopSpinning();
    }

    /**
     * Resets the screen for the question at index, or ends the game when index is out of range.
     * The reset runs in this order: media stopped, panel height restored, containers hidden, clock
     * set to the full time, currentQuestion set, configureQuestion called, then colours and
     * answers applied. The type-specific start waits for showProgressQuestion's one-second banner.
     */
    public void showQuestion(final int index) {
        gameImpl.disableRotation();
        if (this.mVideoManager != null) {
            mVideoManager.stop();
        }
        gameImpl.getContainerQuestion().setOnScrolledListener(null);
        gameImpl.getContainerHotspotDetail().setVisibility(View.GONE);
        this.DELAY_SHOW_ANSWERS = this instanceof GameManagerIndividual ? 0 : 0;
        if (index >= 0 && index < questions.size()) {
            multimediaHeight = (int) (screenWidth * 0.75f);
            multimediaFullScreen(false, null);
            gameImpl.getContentContainer().setVisibility(View.INVISIBLE);
            gameImpl.getContainerMultimediaImageDetail().setVisibility(View.GONE);
            gameImpl.getImageViewMultimediaArrow().setVisibility(View.GONE);
            //Hide all containers
            gameImpl.getContainerFreeText().setVisibility(View.GONE);
            gameImpl.getContainerImageAnswers().setVisibility(View.GONE);
            gameImpl.getContainerHotspot().setVisibility(View.GONE);
            gameImpl.getContainerAnswers().setVisibility(View.VISIBLE);
            // The clock goes back to the full time with no extra time and is drawn before any
            // countdown starts.
            this.setTime(TIME_TO_QUESTION);
            this.setExtraTime(0);
            updateTimerCounter(getTime(), TIME_TO_QUESTION, getExtraTime());
            this.currentQuestion = this.questions.get(index);
            // questionShown is set here, so from now on onClick accepts taps for this question.
            this.questionShown = true;

            // Load categories
            int cat_color_int = this.currentQuestion.getQuestionCategories().get(0).getColorInt();
            // The colours come from the first category, so every question needs at least one
            // category.
            int cat_color_dark_int = this.currentQuestion.getQuestionCategories().get(0).getDarkColorInt();

            // Config specific options
            configureQuestion(index, cat_color_int, cat_color_dark_int, isTest);

            // Apply category color
            gameImpl.getContainerProgressQuestion().setBackgroundColor(cat_color_int);
            gameImpl.getContainerFreeTextIn().setBackgroundColor(cat_color_int);
            gameImpl.getViewFreeText().setBackgroundColor(cat_color_int);
            gameImpl.getTextViewFreeTextCount().setTextColor(cat_color_int);

            gameImpl.getEditTextFreeText().setText("");
            gameImpl.getTextViewFreeTextCorrect().setText("");
            gameImpl.getContainerFreeTextInWrapper().setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.WHITE, 10, 5));
            gameImpl.getImgAnswerImage1Response().setVisibility(View.GONE);
            gameImpl.getImgAnswerImage2Response().setVisibility(View.GONE);
            gameImpl.getImgAnswerImage3Response().setVisibility(View.GONE);
            gameImpl.getImgAnswerImage4Response().setVisibility(View.GONE);

            gameImpl.getImgAnswerImage1SimpleResponse().setVisibility(View.GONE);
            gameImpl.getImgAnswerImage2SimpleResponse().setVisibility(View.GONE);

            // Image hotspot
            gameImpl.getContainerHotspot().setBackgroundColor(cat_color_dark_int);
            gameImpl.getImgHotspotZone1().setVisibility(View.GONE);
            gameImpl.getImgHotspotZone1Detail().setVisibility(View.GONE);
            gameImpl.getImgHotspotZone2().setVisibility(View.GONE);
            gameImpl.getImgHotspotZone2Detail().setVisibility(View.GONE);
            gameImpl.getImgHotspotZone3().setVisibility(View.GONE);
            gameImpl.getImgHotspotZone3Detail().setVisibility(View.GONE);
            gameImpl.getImgHotspotZone4().setVisibility(View.GONE);
            gameImpl.getImgHotspotZone4Detail().setVisibility(View.GONE);


            //Dividers
            gameImpl.getDividerLineTop().setBackgroundColor(DrawableUtils.generateAlphaColor(cat_color_int, 255));
            gameImpl.getDividerLineTop().setVisibility(View.GONE);
            gameImpl.getDividerLineBottom().setBackgroundColor(DrawableUtils.generateAlphaColor(cat_color_int, 255));
            gameImpl.getDividerLineBottom().setVisibility(View.GONE);
            gameImpl.getDividerLineMiddle().setBackgroundColor(DrawableUtils.generateAlphaColor(cat_color_int, 255));
            gameImpl.getDividerLineMiddle().setVisibility(View.GONE);
            gameImpl.getDividerLineFirstLine().setBackgroundColor(DrawableUtils.generateAlphaColor(cat_color_int, 255));
            gameImpl.getDividerLineFirstLine().setVisibility(View.GONE);
            gameImpl.getDividerLineSecondLine().setBackgroundColor(DrawableUtils.generateAlphaColor(cat_color_int, 255));
            gameImpl.getDividerLineSecondLine().setVisibility(View.GONE);
            gameImpl.getDividerLineHotspotTopLine().setBackgroundColor(DrawableUtils.generateAlphaColor(cat_color_int, 255));
            gameImpl.getDividerLineHotspotBottomLine().setBackgroundColor(DrawableUtils.generateAlphaColor(cat_color_int, 255));
            gameImpl.getDividerLineHotspotTopLine().setVisibility(View.GONE);
            gameImpl.getDividerLineHotspotBottomLine().setVisibility(View.GONE);

            //Question block
            gameImpl.getContainerAnswers().setBackgroundColor(cat_color_int);
            gameImpl.getTextViewQuestionTitle().setText(currentQuestion.getTitle());

            // Load answers
            List<String> answer = this.currentQuestion.getArrayAnswersDisordered();
            // The disordered answers fill the buttons from index 0. Text colour 0 makes the text
            // fully transparent until showQuestionText fades it in. With three answers, buttons 0
            // to 2 are filled, activeButtons becomes 3, and button 3 is hidden and unclickable. A
            // question can have at most four answers, one per button.
            int r = 0;
            for (int i = 0; i < answer.size(); i++) {
                Button button1 = gameImpl.getAnswersButton().get(i);
                button1.setTextColor(0);
                button1.setText(answer.get(i));
                button1.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(cat_color_dark_int, 0, 5));
                button1.startAnimation(animationFadeIn);
                button1.setVisibility(View.VISIBLE);
                button1.setEnabled(true);
                r++;
            }
            this.activeButtons = r;
            for (int i = r; i < 4; i++) {
                gameImpl.getAnswersButton().get(i).setVisibility(View.GONE);
                gameImpl.getAnswersButton().get(i).setClickable(false);
            }

            gameImpl.getTextViewQuestionAnswerResult().setVisibility(View.INVISIBLE);
            gameImpl.getContentContainer().setVisibility(View.VISIBLE);
            // The question counts as active only after DELAY_SHOW_ANSWERS. Extra time, and
            // simplify and solve on button questions, check this flag.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    questionIsActive = true;
                }
            }, this.DELAY_SHOW_ANSWERS);

            gameImpl.getContainerOptions().startAnimation(animationFadeIn);

            // Free-text questions replace the button block with the text field and its validate
            // button.
            if (this.currentQuestion.isFreeText()) {
                gameImpl.getContainerAnswers().setVisibility(View.GONE);
                gameImpl.getContainerFreeText().setVisibility(View.VISIBLE);
                gameImpl.getButtonFreeTextValidate().setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(cat_color_int, 10, 300));
            } else {
                gameImpl.getContainerAnswers().setVisibility(View.VISIBLE);
                gameImpl.getContainerFreeText().setVisibility(View.GONE);

            }

            if (this.currentQuestion.isImageAnswers()) {
                this.showImageAnswersQuestion();
            }

            if (this.currentQuestion.isImageHotspot()) {
                this.showImageHotspot();
            }

            // After the banner, the panel returns to its normal size. If the game is still active,
            // the question type decides how it starts: media types load their clip and start the
            // countdown later, while free text, image and hotspot questions start it at once.
            // Plain text questions fade in their answers and start it after DELAY_SHOW_ANSWERS.
            this.showProgressQuestion(cat_color_int, this.currentQuestion.getQtype(), new Runnable() {
                @Override
                public void run() {
                    multimediaFullScreen(false, new Runnable() {
                        @Override
                        public void run() {
                            if (gameIsActive) {
                               hideProgressQuestion();
                               if (currentQuestion.isMultimedia()) {
                                  // Media questions start their countdown only after the clip, so
                                  // no answer delay is used.
                                  DELAY_SHOW_ANSWERS = 0;
                                  showMultimediaQuestion(currentQuestion, true);
                               } else if (currentQuestion.isFreeText()) {
                                  closeMultimedia(null, false);
                                  showFreeTextQuestion();
                                  initTimer(false, true);
                               } else if (currentQuestion.isImageAnswers()) {
                                  closeMultimedia(null, false);
                                  initTimer(false, true);
                               } else if (currentQuestion.isImageHotspot()) {
                                   closeMultimedia(null, false);
                                   initTimer(false, true);
                               } else {
                                   closeMultimedia(null, false);
                                   showQuestionText();
                                   initTimer(true, true);
                               }
                            }
                        }
                    });
                }
            });
        } else {
            finishGame();
        }
    }

    /**
     * Opens the panel, shows the icon for the question type over a translucent cover in the
     * category colour, and runs doInMiddle on the handler one second later.
     */
    private void showProgressQuestion(int color, int qtype, Runnable doInMiddle) {
        showMultimedia(null);
        gameImpl.getContainerProgressQuestion().setVisibility(View.VISIBLE);
        int resourceImage = R.drawable.ic_qtype_question;
        String imageToLoad = "QUESTION_MULTIMEDIA_TEXT";
        switch (qtype) {
            case 2:
                resourceImage = R.drawable.ic_multimedia_image;
                imageToLoad = "QUESTION_MULTIMEDIA_IMAGE";
                break;
            case 3:
                resourceImage = R.drawable.ic_multimedia_sonido;
                imageToLoad = "QUESTION_MULTIMEDIA_SOUND";
                break;
            case 4:
                resourceImage = R.drawable.ic_multimedia_video;
                imageToLoad = "QUESTION_MULTIMEDIA_VIDEO";
                break;
            case 5:
                resourceImage = R.drawable.ic_qtype_free_text;
                imageToLoad = "QUESTION_MULTIMEDIA_ONLY_TEXT";
                break;
            case 6:
                resourceImage = R.drawable.ic_qtype_answer_images;
                imageToLoad = "QUESTION_MULTIMEDIA_ANSWER";
                break;
            case 7:
                resourceImage = R.drawable.ic_qtype_hotspot;
                imageToLoad = "QUESTION_MULTIMEDIA_HOTSPOT";
                break;
        }
        // Show progress view
        ImageUtils.loadCustomIcon(imageToLoad, gameImpl.getImageProgressQuestionType(), resourceImage);
        showMultimediaLoadingQuestionTranslucent(color);
        mHandler.postDelayed(doInMiddle, 1000);
    }

    private void hideProgressQuestion() {
        hideMultimediaLoadingQuestionTranslucent();
    }

    /**
     * Fades every button's text from transparent to white over 500 ms. ArgbEvaluator interpolates
     * each colour channel separately, whereas plain integer interpolation between 0 and the white
     * value would pass through unrelated colours. The Property reads the current text colour and
     * writes each animated value.
     */
    public void showQuestionText() {
        for (Button s : gameImpl.getAnswersButton()) {
            ObjectAnimator color = ObjectAnimator.ofInt(s, new Property<Button, Integer>(int.class, "textColor") {
                @Override
                public Integer get(Button object) {
                    return object.getCurrentTextColor();
                }

                @Override
                public void set(Button object, Integer value) {
                    object.setTextColor(value);
                }
            }, 0, mContext.getResources().getColor(R.color.colorTextWhite));
            color.setDuration(500);
            color.setEvaluator(new ArgbEvaluator());
            color.setInterpolator(new DecelerateInterpolator(2));
            color.setStartDelay(DELAY_SHOW_ANSWERS);
            color.start();
        }
    }

    /**
     * Enables the field and shows how many characters the correct answer has. Each edit shows how
     * many are still left, which goes negative once the input is longer; for example, 7 characters
     * typed for a 5-letter answer shows -2. Validate is enabled only for non-empty input and
     * submits once, disabling both the field and the button.
     */
    private void showFreeTextQuestion() {
        gameImpl.getEditTextFreeText().setEnabled(true);
        gameImpl.getEditTextFreeText().setTextColor(Color.BLACK);
        gameImpl.getTextViewFreeTextCount().setVisibility(View.VISIBLE);
        gameImpl.getButtonFreeTextValidate().setEnabled(false);
        gameImpl.getTextViewFreeTextCount().setText(String.valueOf(currentQuestion.getCorrectAnswer().length()));
        gameImpl.getEditTextFreeText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                int cant = gameImpl.getEditTextFreeText().getText().toString().length();
                gameImpl.getTextViewFreeTextCount().setText(String.valueOf(currentQuestion.getCorrectAnswer().length() - cant));
                gameImpl.getButtonFreeTextValidate().setEnabled(!(cant == 0));
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        gameImpl.getButtonFreeTextValidate().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameImpl.getButtonFreeTextValidate().setEnabled(false);
                gameImpl.getEditTextFreeText().setEnabled(false);
                checkFreeText(gameImpl.getEditTextFreeText().getText().toString());
            }
        });
    }

    /**
     * Show image answers
     */
    private void showImageAnswersQuestion() {
        // Slots are filled from a random order of the ordered answers. Slots 0 and 2 use the large
        // views 1 and 3 when there are more than two answers, slots 1 and 3 use views 2 and 4 when
        // there are more than three, and otherwise the simple views take slot 0 or 1. Example with
        // three answers and the order [2, 0, 1]: view 1 shows answer 2, view 3 shows answer 1 and
        // simple view 2 shows answer 0.
        int cat_color_int = this.currentQuestion.getQuestionCategories().get(0).getColorInt();
        enableImageAnswer(true);
        gameImpl.getContainerImageAnswers().setVisibility(View.VISIBLE);
        gameImpl.getContainerAnswers().setVisibility(View.GONE);
        gameImpl.getContainerImageAnswers().setBackgroundColor(this.currentQuestion.getQuestionCategories().get(0).getDarkColorInt());

        gameImpl.getImgAnswerImage1Show().setVisibility(View.VISIBLE);
        gameImpl.getImgAnswerImage2Show().setVisibility(View.VISIBLE);
        gameImpl.getImgAnswerImage3Show().setVisibility(View.VISIBLE);
        gameImpl.getImgAnswerImage4Show().setVisibility(View.VISIBLE);

        gameImpl.getImgAnswerImage1SimpleShow().setVisibility(View.VISIBLE);
        gameImpl.getImgAnswerImage2SimpleShow().setVisibility(View.VISIBLE);

        // Load answers
        List<String> answer = currentQuestion.getArrayAnswersOrdered();
        List<Integer> aspectRatioDisordered = currentQuestion.getImageAnswersAspectRatios();

        indexImageAnswerList = new ArrayList<Integer>();
        for (int i = 0; i < answer.size(); i++) {
            indexImageAnswerList.add(i);
        }

        // Shuffling moves the correct answer, index 0, to a random slot; the other methods find it
        // again through indexOf(0).
        Collections.shuffle(indexImageAnswerList);

        gameImpl.getDividerLineTop().setVisibility(View.VISIBLE);
        gameImpl.getDividerLineMiddle().setVisibility(View.VISIBLE);
        gameImpl.getDividerLineBottom().setVisibility(View.VISIBLE);
        if (answer.size() > 2) {

            gameImpl.getDividerLineFirstLine().setVisibility(View.VISIBLE);

            // An aspect-ratio entry of 0 selects the crop view; any other value selects the
            // centred view.
            this.loadImageAnswer(
                    gameImpl.getImgAnswerImage1Crop(),
                    gameImpl.getImgAnswerImage1Center(),
                    answer.get(indexImageAnswerList.get(0)),
                    aspectRatioDisordered.get(indexImageAnswerList.get(0)) == 0,
                    gameImpl.getImgAnswerImage1Show()
            );

            this.loadImageAnswer(
                    gameImpl.getImgAnswerImage3Crop(),
                    gameImpl.getImgAnswerImage3Center(),
                    answer.get(indexImageAnswerList.get(2)),
                    aspectRatioDisordered.get(indexImageAnswerList.get(2)) == 0,
                    gameImpl.getImgAnswerImage3Show()
            );

            gameImpl.getContainerImageAnswers1Simple().setVisibility(View.INVISIBLE);
            gameImpl.getContainerImageAnswers1().setVisibility(View.VISIBLE);
            gameImpl.getContainerImageAnswers3().setVisibility(View.VISIBLE);
        } else {

            this.loadImageAnswer(
                    gameImpl.getImgAnswerImage1SimpleCrop(),
                    gameImpl.getImgAnswerImage1SimpleCenter(),
                    answer.get(indexImageAnswerList.get(0)),
                    aspectRatioDisordered.get(indexImageAnswerList.get(0)) == 0,
                    gameImpl.getImgAnswerImage1SimpleShow()
            );

            gameImpl.getContainerImageAnswers1Simple().setVisibility(View.VISIBLE);
            gameImpl.getContainerImageAnswers1().setVisibility(View.INVISIBLE);
            gameImpl.getContainerImageAnswers3().setVisibility(View.INVISIBLE);
        }

        if (answer.size() > 3) {

            gameImpl.getDividerLineFirstLine().setVisibility(View.VISIBLE);
            gameImpl.getDividerLineSecondLine().setVisibility(View.VISIBLE);

            this.loadImageAnswer(
                    gameImpl.getImgAnswerImage2Crop(),
                    gameImpl.getImgAnswerImage2Center(),
                    answer.get(indexImageAnswerList.get(1)),
                    aspectRatioDisordered.get(indexImageAnswerList.get(1)) == 0,
                    gameImpl.getImgAnswerImage2Show()
            );

            this.loadImageAnswer(
                    gameImpl.getImgAnswerImage4Crop(),
                    gameImpl.getImgAnswerImage4Center(),
                    answer.get(indexImageAnswerList.get(3)),
                    aspectRatioDisordered.get(indexImageAnswerList.get(3)) == 0,
                    gameImpl.getImgAnswerImage4Show()
            );

            gameImpl.getContainerImageAnswers2Simple().setVisibility(View.INVISIBLE);
            gameImpl.getContainerImageAnswers2().setVisibility(View.VISIBLE);
            gameImpl.getContainerImageAnswers4().setVisibility(View.VISIBLE);
        } else {

            this.loadImageAnswer(
                    gameImpl.getImgAnswerImage2SimpleCrop(),
                    gameImpl.getImgAnswerImage2SimpleCenter(),
                    answer.get(indexImageAnswerList.get(1)),
                    aspectRatioDisordered.get(indexImageAnswerList.get(1)) == 0,
                    gameImpl.getImgAnswerImage2SimpleShow()
            );

            gameImpl.getContainerImageAnswers2Simple().setVisibility(View.VISIBLE);
            gameImpl.getContainerImageAnswers2().setVisibility(View.INVISIBLE);
            gameImpl.getContainerImageAnswers4().setVisibility(View.INVISIBLE);
        }

        gameImpl.getMultimediaImageDetailClose().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameImpl.getContainerMultimediaImageDetail().setVisibility(View.GONE);

                gameImpl.disableRotation();
            }
        });
    }

    /**
     * Converts dp values to pixels with rounding; for example, 3 dp at density 1.5 is (int) (4.5 +
     * 0.5) = 5 px. params must be a MarginLayoutParams, or the cast fails.
     */
    public void setViewMargins(Context context, ViewGroup.LayoutParams params, int startPixel, int topPixel, int endPixel, int bottomPixel, View v) {

        float scale = context.getResources().getDisplayMetrics().density;

        ((ViewGroup.MarginLayoutParams) params).setMargins((int) (startPixel * scale + 0.5f), (int) (topPixel * scale + 0.5f), (int) (endPixel * scale + 0.5f), (int) (bottomPixel * scale + 0.5f));

        v.setLayoutParams(params);
    }

    /**
     * True when the height does not exceed the width; for example, fitsIn(800, 600) is true and
     * fitsIn(600, 800) is false.
     */
    public boolean fitsIn(float width, float height) {
        return height <= width;
    }

    /**
     * Shows one answer image in either the crop view or the centred view and makes a tap on it
     * judge that answer. The panel height is reset for every image, so the last call sets it.
     */
    public void loadImageAnswer(final ImageView img_crop, final ImageView img_Center, final String url, final boolean canExpand, final ImageView action) {

        multimediaHeight = (int) (screenWidth * 0.75f);
        multimediaFullScreen(false, null);


        if (canExpand) {
            img_crop.setVisibility(View.VISIBLE);
            img_Center.setVisibility(View.GONE);
            PicassoUtils.getInstance().loadImgAnswer(img_crop, url, true);
            img_crop.setAlpha(1f);
            img_crop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkImageAnswerAnswer(url);
                }
            });
        } else {
            img_crop.setVisibility(View.GONE);
            img_Center.setVisibility(View.VISIBLE);
            PicassoUtils.getInstance().loadImgAnswer(img_Center, url, false);
            img_Center.setAlpha(1f);
            img_Center.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkImageAnswerAnswer(url);
                }
            });
        }

        // The zoom icon loads the same image into the detail view, opens the detail container and
        // allows rotation. The detail view stays hidden until the bitmap arrives.
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WikiQuizApplication.getInstance().getImageLoader().loadImage(StringUtils.getStringNullSafe(url), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        gameImpl.getMultimediaImageDetail().setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            gameImpl.getMultimediaImageDetail().setImageBitmap(bitmap);
                            gameImpl.getMultimediaImageDetail().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                gameImpl.getContainerMultimediaImageDetail().setVisibility(View.VISIBLE);
                gameImpl.activateRotation();
            }
        });

    }

    /**
     * Sets up a hotspot question. Zones are placed over the image from percentage boxes, each zone
     * and its detail copy answer with their own index, and the image is loaded into both views
     * while the percent layouts are resized to its shape. The zoom icon, the detail close button
     * and changeOrientation all call it again, which registers the listeners and loads the image
     * each time.
     */
    private void showImageHotspot() {
        gameImpl.getDividerLineHotspotTopLine().setVisibility(View.VISIBLE);
        gameImpl.getDividerLineHotspotBottomLine().setVisibility(View.VISIBLE);
        int cat_color_int = this.currentQuestion.getQuestionCategories().get(0).getColorInt();
        // Hotspot zones are shown only when the question has more than one answer. This overwrites
        // the world setting for the rest of the question.
        SHOW_HOT_SPOTS = this.currentQuestion.getAnswersCount() > 1;
        gameImpl.getContainerHotspot().setVisibility(View.VISIBLE);
        gameImpl.getImgHotspotShow().setVisibility(View.VISIBLE);
        gameImpl.getContainerAnswers().setVisibility(View.GONE);

        final Drawable unselectedHotspot = mContext.getResources().getDrawable(R.drawable.bg_select_hostpot);
        DrawableUtils.tintDrawable(unselectedHotspot, this.currentQuestion.getQuestionCategories().get(0).getColorInt());

        gameImpl.getDividerLineTop().setVisibility(View.VISIBLE);
        gameImpl.getDividerLineBottom().setVisibility(View.VISIBLE);

        showHotspotZone(gameImpl.getImgHotspotZone1(), gameImpl.getImgHotspotZone1Detail(), currentQuestion.getCorrectAnswerHotspotPoints(), SHOW_HOT_SPOTS, unselectedHotspot);
        showHotspotZone(gameImpl.getImgHotspotZone2(), gameImpl.getImgHotspotZone2Detail(), currentQuestion.getAnswer2HotspotPoints(), SHOW_HOT_SPOTS, unselectedHotspot);
        showHotspotZone(gameImpl.getImgHotspotZone3(), gameImpl.getImgHotspotZone3Detail(), currentQuestion.getAnswer3HotspotPoints(), SHOW_HOT_SPOTS, unselectedHotspot);
        showHotspotZone(gameImpl.getImgHotspotZone4(), gameImpl.getImgHotspotZone4Detail(), currentQuestion.getAnswer4HotspotPoints(), SHOW_HOT_SPOTS, unselectedHotspot);

        // Without zones, zone 1 loses its background, so it is invisible but can still be tapped
        // as the correct answer, while a tap anywhere else on the image counts as answer 2.
        if (!SHOW_HOT_SPOTS) {
            gameImpl.getImgHotspotZone1().setBackgroundResource(0);
            gameImpl.getImgHotspot().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAnswerHotspot(2);
                }
            });
            gameImpl.getImgHotspotDetail().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAnswerHotspot(2);
                }
            });
        }

        gameImpl.getImgHotspotZone1().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(1);
            }
        });
        gameImpl.getImgHotspotZone1Detail().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(1);
            }
        });

        gameImpl.getImgHotspotZone2().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(2);
            }
        });
        gameImpl.getImgHotspotZone2Detail().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(2);
            }
        });


        gameImpl.getImgHotspotZone3().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(3);
            }
        });
        gameImpl.getImgHotspotZone3Detail().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(3);
            }
        });


        gameImpl.getImgHotspotZone4().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(4);
            }
        });
        gameImpl.getImgHotspotZone4Detail().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerHotspot(4);
            }
        });


        WikiQuizApplication.getInstance().getImageLoader().loadImage(StringUtils.getStringNullSafe(currentQuestion.getMultimedia()), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                gameImpl.getImgHotspot().setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failed load skips this question, and no Answer is recorded for it.
                nextQuestion();
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap loadedImage) {
                if (loadedImage != null) {
                    gameImpl.getImgHotspot().setImageBitmap(loadedImage);
                    gameImpl.getImgHotspot().setVisibility(View.VISIBLE);
                    gameImpl.getImgHotspotShow().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gameImpl.getContainerHotspotDetail().setVisibility(View.VISIBLE);
                            if (currentQuestion.getQtype() == 7) {
                                showImageHotspot();
                            }
                        }
                    });
                    // One-element arrays let the posted Runnables set the layout params from
                    // inside anonymous classes, which can only capture effectively final locals.
                    final PercentRelativeLayout.LayoutParams[] params1 = new PercentRelativeLayout.LayoutParams[1];
                    final PercentRelativeLayout.LayoutParams[] params2 = new PercentRelativeLayout.LayoutParams[1];
                    // orient is 0 until changeOrientation sets it, and 0 is not
                    // ORIENTATION_LANDSCAPE, so the first layout takes this branch. Wide images
                    // fill the view width with height = width / ratio; for example, a 1000 px view
                    // and a 1600 x 1200 image give 750 px. Tall images fill the view height with
                    // width = height * ratio.
                    if (orient != Configuration.ORIENTATION_LANDSCAPE) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {


                        float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                        if (loadedImage.getWidth() >= loadedImage.getHeight()) {

                            int actualHeight = (int) ((float) gameImpl.getImgHotspot().getWidth() / ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, actualHeight);
                            params1[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot);
                        } else {
                            int actualWidth = (int) ((float) gameImpl.getImgHotspot().getHeight() * ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(actualWidth, LayoutParams.MATCH_PARENT);
                            params1[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot);
                        }
                                params1[0].addRule(RelativeLayout.CENTER_IN_PARENT);
                                gameImpl.getHotspotPercentLayout().setLayoutParams(params1[0]);
                                gameImpl.getHotspotPercentLayout().requestLayout();

                            }
                        });

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                             float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                        if (loadedImage.getWidth() >= loadedImage.getHeight()) {

                            int actualHeight = (int) ((float) gameImpl.getImgHotspotDetail().getWidth() / ratio);
                            params2[0] = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, actualHeight);
                            params2[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot_detail);
                            params2[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot_detail);
                        } else {
                            int actualWidht = (int) ((float) gameImpl.getImgHotspotDetail().getHeight() * ratio);
                            params2[0] = new PercentRelativeLayout.LayoutParams(actualWidht, LayoutParams.MATCH_PARENT);
                            params2[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot_detail);
                            params2[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot_detail);
                        }
                                params2[0].addRule(RelativeLayout.CENTER_IN_PARENT);

                                if (gameImpl.getHotspotPercentLayoutDetail() != null) {
                                    gameImpl.getHotspotPercentLayoutDetail().setLayoutParams(params2[0]);
                                    gameImpl.getHotspotPercentLayoutDetail().requestLayout();
                                }

                            }
                        });
                    } else {
                        // In landscape the main hotspot layout is sized by the same wide-or-tall
                        // rule as in portrait.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                        if (loadedImage.getWidth() >= loadedImage.getHeight()) {

                            int actualHeight = (int) ((float) gameImpl.getImgHotspot().getWidth() / ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, actualHeight);
                            params1[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot);
                        } else {
                            int actualWidht = (int) ((float) gameImpl.getImgHotspot().getHeight() * ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(actualWidht, LayoutParams.MATCH_PARENT);
                            params1[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot);
                        }

                                params1[0].addRule(RelativeLayout.CENTER_IN_PARENT);
                                gameImpl.getHotspotPercentLayout().setLayoutParams(params1[0]);
                                gameImpl.getHotspotPercentLayout().requestLayout();
                            }
                        });


                        // In landscape the detail layout is always sized from the detail view's
                        // height times the ratio, and centred.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                                int actualWidht = (int) ((float) gameImpl.getImgHotspotDetail().getHeight() * ratio);
                                params2[0] = new PercentRelativeLayout.LayoutParams(actualWidht, LayoutParams.MATCH_PARENT);
                                params2[0].addRule(RelativeLayout.CENTER_IN_PARENT);

                                gameImpl.getHotspotPercentLayoutDetail().setLayoutParams(params2[0]);
                                gameImpl.getHotspotPercentLayoutDetail().requestLayout();

                                gameImpl.getHotspotPercentLayoutDetail().setLayoutParams(params2[0]);
                                gameImpl.getHotspotPercentLayoutDetail().requestLayout();
                            }
                        });
                    }
                    gameImpl.getImgHotspotDetail().setImageBitmap(loadedImage);
                } else {
                    gameImpl.getImgHotspot().setVisibility(View.INVISIBLE);
                    nextQuestion();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Closing the detail view turns rotation off and rebuilds the question's zones and
        // listeners.
        gameImpl.getImgHotspotDetailClose().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameImpl.disableRotation();
                showImageHotspot();
                gameImpl.getContainerHotspotDetail().setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null point hides both views. Otherwise correct selects the given background frame and
     * false selects a transparent image, and the box is placed by percentages of the parent: a
     * point with width 25 and top-x 10 gives widthPercent 0.25 and leftMarginPercent 0.10. Both
     * views need percent layout params for the casts below.
     */
    private void showHotspotZone(ImageView zone, ImageView detail, HotspotPoint point, boolean correct, Drawable resource) {
        if (point != null) {
            if (correct) {
                zone.setBackgroundDrawable(resource);
                detail.setBackgroundDrawable(resource);
                zone.setVisibility(View.VISIBLE);
                detail.setVisibility(View.VISIBLE);
            } else {
                zone.setImageResource(R.drawable.ic_trans);
                detail.setImageResource(R.drawable.ic_trans);
                zone.setVisibility(View.VISIBLE);
                detail.setVisibility(View.VISIBLE);

            }
            PercentLayoutHelper.PercentLayoutParams lp = (PercentLayoutHelper.PercentLayoutParams) zone.getLayoutParams();
            lp.getPercentLayoutInfo().widthPercent = point.getWidth() / 100f;
            lp.getPercentLayoutInfo().heightPercent = point.getHeight() / 100f;
            lp.getPercentLayoutInfo().topMarginPercent = point.getTopY() / 100f;
            lp.getPercentLayoutInfo().leftMarginPercent = point.getTopX() / 100f;
            zone.requestLayout();

            PercentLayoutHelper.PercentLayoutParams lpDetail = (PercentLayoutHelper.PercentLayoutParams) detail.getLayoutParams();
            lpDetail.getPercentLayoutInfo().widthPercent = point.getWidth() / 100f;
            lpDetail.getPercentLayoutInfo().heightPercent = point.getHeight() / 100f;
            lpDetail.getPercentLayoutInfo().topMarginPercent = point.getTopY() / 100f;
            lpDetail.getPercentLayoutInfo().leftMarginPercent = point.getTopX() / 100f;
            detail.requestLayout();
        } else {
            zone.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the media state after a question: rotation off, panel closed, audio and video
     * stopped, image detail hidden and the scroll handler removed. The timer's onFinish calls it
     * before reporting a timeout.
     */
    public void finishQuestion() {
        gameImpl.disableRotation();
        closeMultimedia(null, false);
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
        if (this.mVideoManager != null) {
            mVideoManager.stop();
        }
        gameImpl.getContainerMultimediaImageDetail().setVisibility(View.GONE);
        gameImpl.getContainerQuestion().setOnScrolledListener(null);
    }

    /**
     * Lifecycle calls are forwarded to whichever media managers exist. finishGame calls onPause
     * and then onDestroy.
     */
    public void onPause() {
        if (mVideoManager != null) {
            mVideoManager.onPause();
        }
        if (mAudioManager != null) {
            mAudioManager.onPause();
        }
    }

    public void onResume() {
        if (mVideoManager != null) {
            mVideoManager.onResume();
        }
        if (mAudioManager != null) {
            mAudioManager.onResume();
        }
    }

    public void onDestroy() {
        if (mVideoManager != null) {
            mVideoManager.onDestroy();
        }
        if (mAudioManager != null) {
            mAudioManager.onDestroy();
        }
    }

    /**
     * Registers a one-shot layout listener, so the video's aspect ratio is recomputed after the
     * rotated layout has been measured; it removes itself on its first call. The rotation is also
     * forwarded to an open video panel, and a hotspot question stores the orientation and is
     * rebuilt with it. currentQuestion must be set.
     */
    public void changeOrientation(int orient) {

        gameImpl.getMultimediaVideo().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                gameImpl.getMultimediaVideo().getViewTreeObserver().removeGlobalOnLayoutListener(this);

                LogUtils.d("TREE_OBSERVER");
                if (mVideoManager != null) {
                    mVideoManager.handleAspectRatio();
                }
            }

        });
        if (changeOrientationCallback != null) {
            changeOrientationCallback.changeOrientation(orient);
        }
        if (currentQuestion.getQtype() == 7) {
            this.orient = orient;
            showImageHotspot();
        }
    }

    /**
     * Last orientation given to changeOrientation for a hotspot question. It is 0 until then, and
     * showImageHotspot uses it to choose how to size the image.
     */
    private int orient;

    /**
     * Both branches run as posts on the handler and post doInEnd after the layout change, so a
     * caller's follow-up steps run after it. Full screen hides the header and makes the panel
     * screenWidth high, as read at construction; otherwise the header comes back and the panel
     * uses multimediaHeight. In both cases the question container is moved down by the panel
     * height.
     */
    private void multimediaFullScreen(boolean fullscreen, final Runnable doInEnd) {
        if (fullscreen) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    gameImpl.getContainerHeader().setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_play_header);
                    gameImpl.getContainerMultimedia().setLayoutParams(layoutParams);
                    gameImpl.getContainerQuestion().animate().translationY(screenWidth).setDuration(10);
                    if (doInEnd != null) {
                        mHandler.post(doInEnd);
                    }
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    gameImpl.getContainerHeader().setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, multimediaHeight);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_play_header);
                    gameImpl.getContainerMultimedia().setLayoutParams(layoutParams);
                    gameImpl.getContainerQuestion().animate().translationY(multimediaHeight).setDuration(10);
                    if (doInEnd != null) {
                        mHandler.post(doInEnd);
                    }
                }
            });
        }

    }

    /**
     * Loads the hotspot image again and resizes both percent layouts for the given orientation,
     * like the loader in showImageHotspot but without placing zones or listeners again. If loading
     * fails, the game moves to the next question.
     */
    public void fixHotspotOrientation(final int orient) {
        WikiQuizApplication.getInstance().getImageLoader().loadImage(StringUtils.getStringNullSafe(currentQuestion.getMultimedia()), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                gameImpl.getImgHotspot().setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                nextQuestion();
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap loadedImage) {
                if (loadedImage != null) {
                    gameImpl.getImgHotspot().setImageBitmap(loadedImage);
                    gameImpl.getImgHotspot().setVisibility(View.VISIBLE);
                    gameImpl.getImgHotspotShow().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.d("click35");
                            gameImpl.getContainerHotspotDetail().setVisibility(View.VISIBLE);
                        }
                    });

                    // In portrait both layouts follow the wide-or-tall rule: wide images are sized
                    // from the view width, tall ones from the view height.
                    if (orient == Configuration.ORIENTATION_PORTRAIT) {
                        final PercentRelativeLayout.LayoutParams[] params1 = new PercentRelativeLayout.LayoutParams[1];
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                        if (loadedImage.getWidth() >= loadedImage.getHeight()) {

                            int actualHeight = (int) ((float) gameImpl.getImgHotspot().getWidth() / ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, actualHeight);
                            params1[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot);
                        } else {
                            int actualWidht = (int) ((float) gameImpl.getImgHotspot().getHeight() * ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(actualWidht, LayoutParams.MATCH_PARENT);
                            params1[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot);
                        }
                                params1[0].addRule(RelativeLayout.CENTER_IN_PARENT);
                                gameImpl.getHotspotPercentLayout().setLayoutParams(params1[0]);
                                gameImpl.getHotspotPercentLayout().requestLayout();

                            }
                        });

                        final PercentRelativeLayout.LayoutParams[] params2 = new PercentRelativeLayout.LayoutParams[1];
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                             float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                        if (loadedImage.getWidth() >= loadedImage.getHeight()) {

                            int actualHeight = (int) ((float) gameImpl.getImgHotspotDetail().getWidth() / ratio);
                            params2[0] = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, actualHeight);
                            params2[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot_detail);
                            params2[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot_detail);
                        } else {
                            int actualWidht = (int) ((float) gameImpl.getImgHotspotDetail().getHeight() * ratio);
                            params2[0] = new PercentRelativeLayout.LayoutParams(actualWidht, LayoutParams.MATCH_PARENT);
                            params2[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot_detail);
                            params2[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot_detail);
                        }
                                params2[0].addRule(RelativeLayout.CENTER_IN_PARENT);

                                gameImpl.getHotspotPercentLayoutDetail().setLayoutParams(params2[0]);
                                gameImpl.getHotspotPercentLayoutDetail().requestLayout();
                                gameImpl.getHotspotPercentLayoutDetail().setLayoutParams(params2[0]);
                                gameImpl.getHotspotPercentLayoutDetail().requestLayout();
                            }
                        });
                    } else {
                        // In landscape the detail layout gets the detail view's height times the
                        // ratio as its width in both cases; only the alignment rules differ.
                        final PercentRelativeLayout.LayoutParams[] params1 = new PercentRelativeLayout.LayoutParams[1];
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                             float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                        if (loadedImage.getWidth() >= loadedImage.getHeight()) {

                            int actualHeight = (int) ((float) gameImpl.getImgHotspot().getWidth() / ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, actualHeight);
                            params1[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot);
                        } else {
                            int actualWidht = (int) ((float) gameImpl.getImgHotspot().getHeight() * ratio);
                            params1[0] = new PercentRelativeLayout.LayoutParams(actualWidht, LayoutParams.MATCH_PARENT);
                            params1[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot);
                            params1[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot);
                        }

                                params1[0].addRule(RelativeLayout.CENTER_IN_PARENT);

                                gameImpl.getHotspotPercentLayout().setLayoutParams(params1[0]);
                                gameImpl.getHotspotPercentLayout().requestLayout();

                            }
                        });

                        final PercentRelativeLayout.LayoutParams[] params2 = new PercentRelativeLayout.LayoutParams[1];
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                             float ratio = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                        if (loadedImage.getWidth() >= loadedImage.getHeight()) {

                            int actualHeight = (int) ((float) gameImpl.getImgHotspotDetail().getHeight() * ratio);
                            params2[0] = new PercentRelativeLayout.LayoutParams(actualHeight, LayoutParams.MATCH_PARENT);
                            params2[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot_detail);
                            params2[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot_detail);
                        } else {
                            int actualWidht = (int) ((float) gameImpl.getImgHotspotDetail().getHeight() * ratio);
                            params2[0] = new PercentRelativeLayout.LayoutParams(actualWidht, LayoutParams.MATCH_PARENT);
                            params2[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot_detail);
                            params2[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot_detail);
                        }
                                params2[0].addRule(RelativeLayout.CENTER_IN_PARENT);

                                gameImpl.getHotspotPercentLayoutDetail().setLayoutParams(params2[0]);
                                gameImpl.getHotspotPercentLayoutDetail().requestLayout();
                                gameImpl.getHotspotPercentLayoutDetail().setLayoutParams(params2[0]);
                                gameImpl.getHotspotPercentLayoutDetail().requestLayout();
                            }
                        });
                    }
                    // The detail view gets the same bitmap once the layout updates have been
                    // posted.
                    gameImpl.getImgHotspotDetail().setImageBitmap(loadedImage);
                } else {
                    gameImpl.getImgHotspot().setVisibility(View.INVISIBLE);
                    nextQuestion();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }


}
