/*
 * Runs one challenge match against another user. onCreate reads the match setup from GameHelper
 * and the cached Theme and World, binds the layout, and requests the questions. Meanwhile an intro
 * overlay shows the bet, both avatars and a radar chart in a WebView. A successful question reply
 * builds a GameManagerChallenge and enables Accept, which hides the overlay and starts play; the
 * manager is constructed with this activity, which implements GameChallenge by exposing its views
 * through getters. finishPlay sends the answers and wildcards, and the reply opens a resume dialog
 * whose dismissal finishes the activity, while failures close it or offer a retry.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.custom.dialogs.ChallengeGameResumeDialog;
import com.zenmeren.wikiquiz.custom.dialogs.utils.OnDismissDialog;
import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.gamemanager.GameManager;
import com.zenmeren.wikiquiz.play.gamemanager.GameManagerChallenge;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.GameChallenge;
import com.zenmeren.wikiquiz.play.model.ChallengeGameResume;
import com.zenmeren.wikiquiz.play.model.GameResult;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.WebviewUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenParser;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenRequest;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenResponse;
import com.zenmeren.wikiquiz.webservices.services.newchallengegame.NewChallengeParser;
import com.zenmeren.wikiquiz.webservices.services.newchallengegame.NewChallengeRequest;
import com.zenmeren.wikiquiz.webservices.services.newchallengegame.NewChallengeResponse;
import com.zenmeren.wikiquiz.webservices.services.sendchallengegameresult.SendChallengeGameResultsParser;
import com.zenmeren.wikiquiz.webservices.services.sendchallengegameresult.SendChallengeGameResultsRequest;
import com.zenmeren.wikiquiz.webservices.services.sendchallengegameresult.SendChallengeGameResultsResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UnknownFormatConversionException;

/**
 * Hosts the challenge screen. As IServiceResponse it receives the replies of the calls it
 * launches, as OnDismissDialog it learns when a resume dialog closes, and as GameChallenge it
 * supplies views and the end-of-game hook to the game manager.
 */
@SuppressWarnings("deprecation")
public class ChallengeGameActivity extends WikiQuizActionBarActivity implements OnDismissDialog,
        IServiceResponse, GameChallenge {


    /**
     * Intent extra key read in onCreate with a default of false; when true, the intro overlay
     * shows a cancel icon that finishes the activity.
     */
    public static final String EXTRA_IS_REQUEST = "EXTRA_IS_REQUEST";

    /**
     * Copied from EXTRA_IS_REQUEST and only used to show or hide imgProgressCancel.
     */
    private boolean isChallengeRequest;

    private QuestionCategory currentQuestionCategory;
    private User userOpponent;
    private World currentWorld;
    private Theme currentTheme;
    /**
     * True when the current user starts the challenge: the request then carries the opponent and
     * bet, gameId comes from the server reply, and the intro subtitle uses the creator-side
     * string. False means an existing match is answered by its gameId.
     */
    private boolean isUserCreator;
    /**
     * Game to rematch, or Long.MIN_VALUE when this is not a rematch; any other value sends the
     * request to the rematch path whatever isUserCreator says.
     */
    private long replayGameId;
    /**
     * Server id of the match. It is read from GameHelper only when joining someone else's
     * challenge, then overwritten by each successful NEW_CHALLENGE reply, and finally sent with
     * the results from finishPlay.
     */
    private long gameId;
    /**
     * Oid of the chosen category; 0 makes a creator's request leave the category out.
     */
    private long categoryOid;
    /**
     * Bet shown in the intro overlay. betStars, taken from GameHelper.getBetType, fills a
     * three-star RatingBar and is sent in creator requests; betPoints is only displayed.
     */
    private int betStars, betPoints;

    /**
     * Created only when NEW_CHALLENGE succeeds with at least one question, so it is null before
     * that and stays null if onCreate returns early. Each lifecycle forward checks for null, and
     * Accept stays disabled until it exists.
     */
    private GameManager gameManager;


    /**
     * Created on the UI thread in onCreate before any service call, so runnables posted from
     * service callbacks run on the main thread. Stays null if onCreate returns early.
     */
    private Handler handler;

    private CircularImageView cimvAvatarUserCreator, cimvAvatarUserPlayer;
    private LinearLayout containerTopLeft, containerTopRight, containerQuestions;
    private RelativeLayout containerLevelImgUserCreator, containerLevelImgUserPlayer;
    private CircularImageView imgLevelUserCreator, imgLevelUserPlayer;
    private RelativeLayout containerTitle;
    private CircularProgressBar progressTime;
    private RelativeLayout containerHeader;
    private TextView tvPointsUserCreator, tvPointsUserPlayer, tvGamePointsDiff, tvQuestionTitle, tvQuestionAnswerResult;
    /**
     * The four text answer buttons in layout order, answer1 to answer4, handed to the manager
     * through getAnswersButton.
     */
    private List<Button> answerButtons;

    private RelativeScrollLayout containerQuestion;
    private LinearLayout containerOptions, containerOptionExtraTime, containerOptionSimply, containerOptionSolve;
    private LinearLayout containerTop;
    private RelativeLayout contentContainer;
    private View viewBackgroundImgUserCreator, viewBackgroundImgUserPlayer;
    private ImageView ivOptionExtraTime, ivOptionSimplify, ivOptionSolve;
    private TextView tvOptionExtraTime, tvOptionSimply, tvOptionsSolve;

    // Progress dialog
    private ViewGroup containerProgressDialog, containerProgressCenter;
    private RatingBar progressRatingBarPoints;
    private TextView tvProgressTitle, tvProgressSubtitle, progressTvPoints;
    private LinearLayout progressContainerPoints;
    private CircularImageView progressCimgUserCreator, progressCimgUserPlayer;
    private Button btnProgressAccept;
    private ImageView imgProgressCancel;
    private WebView webViewProgress;
    /**
     * Measured size of webViewProgress before it is squared. These boxed values are set in the
     * same posted runnable just before the chart token is requested, so the CHART_TOKEN handler
     * never reads them unset.
     */
    private Integer radarWidth, radarHeight;

    // Finish game
    private RelativeLayout containerProgressFinish;
    private ProgressWheel progressLoadingFinish;

    private ViewGroup containerQuestionTranslucent;

    // Progress questions
    private ViewGroup containerProgressQuestions;
    private ImageView imgProgressQuestionType;
    private ProgressWheel progressProgressQuestion;
    private TextView tvProgressQuestionProgress;

    private ImageView imgMultimediaArrow;

    // Loading multimedia
    private ViewGroup containerMultimediaLoading;
    private ImageView imgMultimediaLoading;
    private ProgressWheel progressMultimediaLoading;

    // Multimedia
    private ViewGroup containerMultimedia;

    // Image
    private ViewGroup containerMultimediaImage, containerMultimediaImageDetail;
    private ImageView imgMultimediaImage, imgMultimediaImageDetailClose;
    private ZoomableImageView imgMultimediaImageDetail;
    private ProgressBar progressMultimediaImage, progressMultimediaImageDetail;

    // Video
    private ViewGroup containerMultimediaVideo;
    private SurfaceView svMultimediaVideo;
    private ImageView imgMultimediaVideoControl;
    private ProgressBar progressMultimediaVideo;
    private SeekBar seekBarMultimediaVideo;
    private View viewMultimediaVideoFake;

    // Audio
    private ViewGroup containerMultimediaAudio;
    private ImageView imgMultimediaAudioFrequency, imgMultimediaAudioControl;
    private View viewMultimediaAudioControlBackground;
    private ProgressBar progressMultimediaAudioFrequency, progressMultimediaAudio;
    private SeekBar seekbarMultimediaAudio;
    private View viewMultimediaAudioFake;

    // Free text
    private ViewGroup containerFreeText, containerFreeTextIn, containerFreeTextInWrapper;
    private TextView tvFreeTextTitle, tvFreeTextCorrect, tvFreeTextCount;
    private EditText etFreeText;
    private View viewEditTextFreeText;
    private Button btnFreeTextValidate;

    // Image answers
    private ViewGroup containerImageAnswers, containerImageAnswersIn;
    private ViewGroup containerImageAnswers1, containerImageAnswers2, containerImageAnswers3, containerImageAnswers4;
    private ImageView imgAnswerImage1Center, imgAnswerImage1Crop, imgAnswerImage1Response, imgAnswerImage1Show;
    private ImageView imgAnswerImage2Center, imgAnswerImage2Crop, imgAnswerImage2Response, imgAnswerImage2Show;
    private ImageView imgAnswerImage3Center, imgAnswerImage3Crop, imgAnswerImage3Response, imgAnswerImage3Show;
    private ImageView imgAnswerImage4Center, imgAnswerImage4Crop, imgAnswerImage4Response, imgAnswerImage4Show;

    // Image answers simple
    private ViewGroup containerImageAnswers1Simple, containerImageAnswers2Simple;
    private ImageView imgAnswerImage1SimpleCenter, imgAnswerImage1SimpleCrop, imgAnswerImage1ResponseSimple, imgAnswerImage1ShowSimple;
    private ImageView imgAnswerImage2SimpleCenter, imgAnswerImage2SimpleCrop, imgAnswerImage2ResponseSimple, imgAnswerImage2ShowSimple;

    // Hotspot
    private ViewGroup containerHotspot, containerHotspotDetail;
    private ImageView imgHotspot, imgHotspotShow;
    private ImageView imgHotspotZone1, imgHotspotZone2, imgHotspotZone3, imgHotspotZone4;
    private ImageView imgHotspotDetail, imgHotspotDetailClose;
    private ImageView imgHotspotZone1Detail, imgHotspotZone2Detail, imgHotspotZone3Detail, imgHotspotZone4Detail;
    private PercentRelativeLayout hotspotPercentLayout, hotspotPercentLayoutDetail;

    // Dividers
    private View dividerLineTop, dividerLineMiddle, dividerLineBottom, dividerLineFirstLine, dividerLineSecondLine;
    private View dividerLineHotspotBottomLine, dividerLineHotspotTopLine;



    /*************************************************************************************************
     *
     * INIT VIEWS & LISTENERS
     *
     *************************************************************************************************/


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_challenge_game;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Height-to-width ratio of the display in pixels, used together with the API level to
        // decide whether the notch views are shown.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float proportion18 = (float) dm.heightPixels / dm.widthPixels;

        // Shows the notch views on API 28 and above, or on older devices whose ratio exceeds about
        // 1.889. For example, a 1080x2160 screen gives 2.0 and shows them, while 1080x1920 gives
        // about 1.78 and leaves them as laid out.
        if (Build.VERSION.SDK_INT >= 28 || proportion18 > 1.8888888F) {
            View notchViewStatusBar = findViewById(R.id.notch_view_status_bar);
            View notchViewClock = findViewById(R.id.notch_view_clock);

            // Make visible notch views
            notchViewStatusBar.setVisibility(View.VISIBLE);
            notchViewClock.setVisibility(View.VISIBLE);
        }

        disableRotation();

        // Get extras from intent
        isChallengeRequest = getIntent().getBooleanExtra(EXTRA_IS_REQUEST,false);
        // Get theme and world from cache
        currentTheme = Theme.getCurrent();
        currentWorld = World.getCurrent();

        // If theme or world are null force close play activity (this should never happen, but we must be sure)
        if(currentTheme == null || currentWorld == null) {
            // Ends with an error dialog and returns before views are bound or handler is created,
            // so no service is started and gameManager stays null.
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        // Singleton holding the match setup written by whoever launched this screen, including the
        // rematch values set in showChallengeGameResume.
        GameHelper gameHelper = GameHelper.getInstance();

        currentQuestionCategory = gameHelper.getQuestionCategory();
        userOpponent = gameHelper.getOpponent();
        // The value from getBetType is kept as the star count of the bet.
        betStars = gameHelper.getBetType();
        betPoints = gameHelper.getBetPoints();

        // If questionCategory is null finish activity and return (this should never happen, but we must be sure)
        if(currentQuestionCategory == null) {
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        } else {
            // Reached only with a non-null category, since the null case returns above.
            categoryOid = currentQuestionCategory.getOid();
        }

        isUserCreator = gameHelper.isUserCreator();
        replayGameId = gameHelper.getReplayGameId();
        // Also aborts when no opponent is set, since the intro overlay, the request and the chart
        // URL all read userOpponent.
        if(currentQuestionCategory == null || userOpponent == null) {
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        // A joining player answers an existing match, so its id comes from GameHelper; a creator's
        // id arrives later in the NEW_CHALLENGE reply.
        if(!isUserCreator) {
            gameId = gameHelper.getGameId();
        }

        // Views must be bound before launchNewChallengeGameService, which fills the intro overlay
        // right away.
        initGraphicalElements();

        // Instantiate Handler to runOnUiThread
        handler = new Handler();

        // Records the start of a challenge, with the current user id as the label.
        TrackerManager.getInstance().trackEvent("PLAY", "NEW_CHALLENGE",
                String.valueOf(LoginUtils.getInstance().getCurrentUserId()));

        // Shows the intro overlay and starts the question request; the chart token request follows
        // once the WebView has been laid out.
        launchNewChallengeGameService();
    }

    /**
     * Binds every view the screen uses and applies fonts, theme colours and translated texts. It
     * reads currentTheme, so onCreate calls it only after the theme null check has passed.
     */
    private void initGraphicalElements() {
        // Top left
        containerTopLeft = (LinearLayout) findViewById(R.id.container_play_top_left);
        containerTopRight = (LinearLayout) findViewById(R.id.container_play_top_right);
        tvPointsUserCreator = (TextView) findViewById(R.id.tv_play_challenge_points_user_creator);
        tvPointsUserCreator.setTypeface(FontManager.getInstance().getRobotoLightItalic());
        tvPointsUserPlayer = (TextView) findViewById(R.id.tv_play_challenge_points_user_player);
        tvPointsUserPlayer.setTypeface(FontManager.getInstance().getRobotoLightItalic());
        cimvAvatarUserCreator = (CircularImageView) findViewById(R.id.img_play_challenge_user_creator);
        cimvAvatarUserCreator.setBorder(true);
        cimvAvatarUserCreator.setBorderColor(DrawableUtils.generateAlphaColor(Color.WHITE, 80));

        containerLevelImgUserCreator = (RelativeLayout) findViewById(R.id.relative_play_challenge_level_user_creator);
        imgLevelUserCreator = (CircularImageView) findViewById(R.id.img_play_challenge_level_user_creator);
        imgLevelUserCreator.setBorder(true);
        imgLevelUserCreator.setBorderColor(getResources().getColor(android.R.color.transparent));


        cimvAvatarUserPlayer = (CircularImageView) findViewById(R.id.img_play_challenge_user_player);
        cimvAvatarUserPlayer.setBorder(true);
        cimvAvatarUserPlayer.setBorderColor(DrawableUtils.generateAlphaColor(Color.WHITE, 80));

        containerLevelImgUserPlayer = (RelativeLayout) findViewById(R.id.relative_play_challenge_level_user_player);
        imgLevelUserPlayer = (CircularImageView) findViewById(R.id.img_play_challenge_level_user_player);
        imgLevelUserPlayer.setBorder(true);
        imgLevelUserPlayer.setBorderColor(getResources().getColor(android.R.color.transparent));

        progressTime = (CircularProgressBar) findViewById(R.id.circular_progress_play_time);

        tvGamePointsDiff = (TextView) findViewById(R.id.tv_play_challenge_points_diff);
        tvGamePointsDiff.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        DrawableUtils.tintBackground(tvGamePointsDiff, getResources().getColor(R.color.colorTextWhite));


        // Questions
        tvQuestionTitle = (TextView) findViewById(R.id.tv_play_question_title);
        tvQuestionTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvQuestionAnswerResult = (TextView) findViewById(R.id.tv_play_answer_correction);
        tvQuestionAnswerResult.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        // Order matters: index 0 holds answer1, and so on through index 3 for answer4.
        answerButtons = new ArrayList<>();
        Button answer1 = (Button) findViewById(R.id.btn_play_answer1);
        answer1.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(answer1);
        Button answer2 = (Button) findViewById(R.id.btn_play_answer2);
        answer2.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(answer2);
        Button answer3 = (Button) findViewById(R.id.btn_play_answer3);
        answer3.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(answer3);
        Button answer4 = (Button) findViewById(R.id.btn_play_answer4);
        answer4.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(answer4);

        // Bottom
        containerOptionExtraTime = (LinearLayout) findViewById(R.id.container_play_option_extra_time);
        containerOptionSimply = (LinearLayout) findViewById(R.id.container_play_option_simply);
        containerOptionSolve = (LinearLayout) findViewById(R.id.container_play_option_solve);

        tvOptionExtraTime = (TextView) findViewById(R.id.tv_play_option_extra_time);
        tvOptionExtraTime.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvOptionExtraTime.setText(I18nUtils.getTranslatedResource(R.string.TR_TIEMPO_EXTRA));
        tvOptionSimply = (TextView) findViewById(R.id.tv_play_option_simply);
        tvOptionSimply.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvOptionSimply.setText(I18nUtils.getTranslatedResource(R.string.TR_SIMPLIFICAR));
        tvOptionsSolve = (TextView) findViewById(R.id.tv_play_option_solve);
        tvOptionsSolve.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvOptionsSolve.setText(I18nUtils.getTranslatedResource(R.string.TR_RESOLVER));

        ivOptionExtraTime = (ImageView) findViewById(R.id.iv_option_extra_tima);
        ivOptionSimplify = (ImageView) findViewById(R.id.iv_option_simplify);
        ivOptionSolve = (ImageView) findViewById(R.id.iv_option_solve);

        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        // Hidden until a NEW_CHALLENGE reply with questions makes it visible.
        contentContainer.setVisibility(View.GONE);
        containerTop = (LinearLayout) findViewById(R.id.container_play_top);
        containerTitle = (RelativeLayout) findViewById(R.id.container_play_title);
        containerQuestions = (LinearLayout) findViewById(R.id.container_play_questions);
        containerHeader= (RelativeLayout) findViewById(R.id.layout_play_header);
        containerOptions = (LinearLayout) findViewById(R.id.container_play_options);
        containerQuestion = (RelativeScrollLayout) findViewById(R.id.container_question);

        // Progress dialog
        containerProgressDialog = (ViewGroup) findViewById(R.id.relative_play_challenge_progress);

        containerProgressCenter = (ViewGroup) findViewById(R.id.container_progress_challenge_center);


        ((ViewGroup)findViewById(R.id.container_progress_challenge_header)).setBackgroundColor(currentTheme.getColor1Int());

        progressRatingBarPoints = (RatingBar) findViewById(R.id.ratingbar_progress_challenge_points);
        DrawableUtils.tintRatingBar(progressRatingBarPoints, currentTheme.getTextColorInt(),
                DrawableUtils.generateAlphaColor(currentTheme.getColor1Int(), 120));

        tvProgressTitle = (TextView) findViewById(R.id.tv_progress_challenge_title);
        tvProgressTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvProgressTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ATENCION));
        tvProgressTitle.setTextColor(currentTheme.getTextColorInt());

        tvProgressSubtitle = (TextView) findViewById(R.id.tv_progress_challenge_subtitle);
        tvProgressSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvProgressSubtitle.setTextColor(currentTheme.getTextColorInt());

        progressTvPoints = (TextView) findViewById(R.id.tv_progress_challenge_points);
        progressTvPoints.setTypeface(FontManager.getInstance().getRobotoItalic());
        progressTvPoints.setTextColor(currentTheme.getTextColorInt());

        progressContainerPoints = (LinearLayout) findViewById(R.id.container_progress_challenge_points);

        progressCimgUserCreator = (CircularImageView) findViewById(R.id.cimg_progress_challenge_user_creator);
        progressCimgUserCreator.setBorder(true);
        progressCimgUserCreator.setBorderColor(getResources().getColor(R.color.colorSelfUserGame));
        viewBackgroundImgUserPlayer = findViewById(R.id.view_play_challenge_user_creator_background);

        progressCimgUserPlayer = (CircularImageView) findViewById(R.id.cimg_progress_challenge_user_player);
        progressCimgUserPlayer.setBorder(true);
        progressCimgUserPlayer.setBorderColor(getResources().getColor(R.color.colorOpponentUserGame));
        viewBackgroundImgUserCreator = findViewById(R.id.view_play_challenge_user_player_background);

        btnProgressAccept = (Button) findViewById(R.id.btn_progress_challenge_accept);
        // Disabled until the NEW_CHALLENGE reply has built gameManager, because its click calls
        // gameManager.initGame.
        btnProgressAccept.setEnabled(false);
        btnProgressAccept.setTextColor(currentTheme.getTextColorInt());

        imgProgressCancel = (ImageView) findViewById(R.id.img_dialog_challenge_cancel);
        // Lets the user leave from the intro overlay; the icon is visible only for a challenge
        // request.
        imgProgressCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgProgressCancel.setVisibility(isChallengeRequest ? View.VISIBLE : View.GONE);

        webViewProgress = (WebView) findViewById(R.id.webview_progress_challenge);
        webViewProgress.setVisibility(View.VISIBLE);
        // The chart page is fetched fresh each time: cache and history are cleared and the cache
        // mode skips any cache. JavaScript is on, and overview mode with a wide viewport fits the
        // page to the view.
        webViewProgress.clearCache(true);
        webViewProgress.clearHistory();
        webViewProgress.getSettings().setJavaScriptEnabled(true);
        webViewProgress.getSettings().setLoadWithOverviewMode(true);
        webViewProgress.getSettings().setUseWideViewPort(true);
        webViewProgress.setScrollbarFadingEnabled(true);
        webViewProgress.getSettings().setAppCacheEnabled(false);
        webViewProgress.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webViewProgress.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs of the web services are loaded inside the web view
                if (!url.startsWith(WikiQuizApplication.getInstance().getWebServicesBaseURL())) {
                    // Returning true cancels the navigation and nothing else opens the link, so
                    // any other URL is simply ignored; returning false lets the WebView load it.
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Consume move events so the chart can't be scrolled
        webViewProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed; taps and other events still reach the page.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        //finish game
        containerProgressFinish = (RelativeLayout) findViewById(R.id.container_finish_progress);
        progressLoadingFinish = (ProgressWheel) findViewById(R.id.progress_view_loading);
        // Spinner of the finish overlay shown while the results are sent, tinted with the theme's
        // first colour.
        progressLoadingFinish.setBarColor(currentTheme.getColor1Int());

        containerQuestionTranslucent = (ViewGroup) findViewById(R.id.container_question_translucent);

        // Progress questions
        containerProgressQuestions = (ViewGroup) findViewById(R.id.container_progress_questions);
        imgProgressQuestionType = (ImageView) findViewById(R.id.img_progress_question_type);
        progressProgressQuestion = (ProgressWheel) findViewById(R.id.progress_progress_question);
        tvProgressQuestionProgress = (TextView) findViewById(R.id.tv_progress_question_progress);
        tvProgressQuestionProgress.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        imgMultimediaArrow = (ImageView) findViewById(R.id.img_play_question_arrow_multimedia);

        // Loading multimedia
        containerMultimediaLoading = (ViewGroup) findViewById(R.id.container_multimedia_loading);
        imgMultimediaLoading = (ImageView) findViewById(R.id.img_multimedia_loading);
        progressMultimediaLoading = (ProgressWheel) findViewById(R.id.progress_multimedia_loading);

        // Multimedia
        containerMultimedia = (ViewGroup) findViewById(R.id.container_multimedia);

        // Image
        containerMultimediaImage = (ViewGroup) findViewById(R.id.container_multimedia_image);
        imgMultimediaImage = (ImageView) findViewById(R.id.img_multimedia_image);
        progressMultimediaImage = (ProgressBar) findViewById(R.id.progress_multimedia_image);
        //detail
        containerMultimediaImageDetail = (ViewGroup) findViewById(R.id.container_multimedia_image_detail);
        imgMultimediaImageDetail = (ZoomableImageView) findViewById(R.id.img_multimedia_image_detail);
        progressMultimediaImageDetail = (ProgressBar) findViewById(R.id.progress_multimedia_image_detail);
        imgMultimediaImageDetailClose = (ImageView) findViewById(R.id.img_multimedia_image_detail_close);

        // Video
        containerMultimediaVideo = (ViewGroup) findViewById(R.id.container_surface);
        svMultimediaVideo = (SurfaceView) findViewById(R.id.video_player_multimedia_video);
        imgMultimediaVideoControl = (ImageView) findViewById(R.id.img_multimedia_video_control);
        progressMultimediaVideo = (ProgressBar) findViewById(R.id.progress_multimedia_video);
        seekBarMultimediaVideo = (SeekBar) findViewById(R.id.seekbar_multimedia_video);
        seekBarMultimediaVideo.setPadding(0,0,0,0);
        viewMultimediaVideoFake = findViewById(R.id.view_multimedia_fake_video);

        // Audio
        containerMultimediaAudio = (ViewGroup) findViewById(R.id.container_multimedia_audio);
        imgMultimediaAudioFrequency = (ImageView) findViewById(R.id.img_multimedia_audio_sound);
        imgMultimediaAudioControl = (ImageView) findViewById(R.id.img_multimedia_audio_control);
        progressMultimediaAudioFrequency = (ProgressBar) findViewById(R.id.progress_multimedia_audio_frequency);
        progressMultimediaAudio = (ProgressBar) findViewById(R.id.progress_multimedia_audio);
        seekbarMultimediaAudio = (SeekBar) findViewById(R.id.seekbar_multimedia_audio);
        seekbarMultimediaAudio.setPadding(0, 0, 0, 0);
        viewMultimediaAudioFake = findViewById(R.id.view_multimedia_fake);

        // Free text
        containerFreeText = (ViewGroup) findViewById(R.id.container_play_free_text);
        containerFreeTextIn = (ViewGroup) findViewById(R.id.container_play_free_text_in);
        containerFreeTextInWrapper = (ViewGroup) findViewById(R.id.container_play_free_text_in_wrapper);
        tvFreeTextTitle = (TextView) findViewById(R.id.tv_play_free_text_title);
        tvFreeTextTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvFreeTextTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ESCRIBE_LA_RESPUESTA));
        tvFreeTextCorrect = (TextView) findViewById(R.id.tv_play_free_text_correct);
        tvFreeTextCorrect.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        etFreeText = (EditText) findViewById(R.id.et_play_free_text);
        etFreeText.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        viewEditTextFreeText = findViewById(R.id.view_play_free_text);
        tvFreeTextCount = (TextView) findViewById(R.id.tv_play_free_text_count);
        tvFreeTextCount.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        btnFreeTextValidate = (Button) findViewById(R.id.btn_play_free_validate);
        btnFreeTextValidate.setText(I18nUtils.getTranslatedResource(R.string.TR_VALIDAR));

        // Image Answers
        containerImageAnswers = (ViewGroup) findViewById(R.id.container_play_image_answers);
        // Answers 1
        containerImageAnswers1 = (ViewGroup) findViewById(R.id.container_play_image_answer_1);
        imgAnswerImage1Center = (ImageView) findViewById(R.id.img_play_image_answer_1_center);
        imgAnswerImage1Crop = (ImageView) findViewById(R.id.img_play_image_answer_1_crop);
        imgAnswerImage1Response = (ImageView) findViewById(R.id.img_play_image_answer_response_1);
        imgAnswerImage1Show = (ImageView) findViewById(R.id.img_play_image_answer_show_1);
        // Answer 2
        containerImageAnswers2 = (ViewGroup) findViewById(R.id.container_play_image_answer_2);
        imgAnswerImage2Center = (ImageView) findViewById(R.id.img_play_image_answer_2_center);
        imgAnswerImage2Crop = (ImageView) findViewById(R.id.img_play_image_answer_2_crop);
        imgAnswerImage2Response = (ImageView) findViewById(R.id.img_play_image_answer_response_2);
        imgAnswerImage2Show = (ImageView) findViewById(R.id.img_play_image_answer_show_2);
        // Answer 3
        containerImageAnswers3 = (ViewGroup) findViewById(R.id.container_play_image_answer_3);
        imgAnswerImage3Center = (ImageView) findViewById(R.id.img_play_image_answer_3_center);
        imgAnswerImage3Crop = (ImageView) findViewById(R.id.img_play_image_answer_3_crop);
        imgAnswerImage3Response = (ImageView) findViewById(R.id.img_play_image_answer_response_3);
        imgAnswerImage3Show = (ImageView) findViewById(R.id.img_play_image_answer_show_3);
        // Answer 4
        containerImageAnswers4 = (ViewGroup) findViewById(R.id.container_play_image_answer_4);
        imgAnswerImage4Center = (ImageView) findViewById(R.id.img_play_image_answer_4_center);
        imgAnswerImage4Crop = (ImageView) findViewById(R.id.img_play_image_answer_4_crop);
        imgAnswerImage4Response = (ImageView) findViewById(R.id.img_play_image_answer_response_4);
        imgAnswerImage4Show = (ImageView) findViewById(R.id.img_play_image_answer_show_4);


        // Image Answers Simple
        // Answers 1 Simple
        containerImageAnswers1Simple = (ViewGroup) findViewById(R.id.container_play_image_answer_1_simple);
        imgAnswerImage1SimpleCenter = (ImageView) findViewById(R.id.img_play_image_answer_1_s_center);
        imgAnswerImage1SimpleCrop = (ImageView) findViewById(R.id.img_play_image_answer_1_s_crop);
        imgAnswerImage1ResponseSimple = (ImageView) findViewById(R.id.img_play_image_answer_response_1_s);
        imgAnswerImage1ShowSimple = (ImageView) findViewById(R.id.img_play_image_answer_show_1_s);
        // Answers 2 Simple
        containerImageAnswers2Simple = (ViewGroup) findViewById(R.id.container_play_image_answer_2_simple);
        imgAnswerImage2SimpleCenter = (ImageView) findViewById(R.id.img_play_image_answer_2_s_center);
        imgAnswerImage2SimpleCrop = (ImageView) findViewById(R.id.img_play_image_answer_2_s_crop);
        imgAnswerImage2ResponseSimple = (ImageView) findViewById(R.id.img_play_image_answer_response_2_s);
        imgAnswerImage2ShowSimple = (ImageView) findViewById(R.id.img_play_image_answer_show_2_s);


        // Hotspot
        containerHotspot = (ViewGroup) findViewById(R.id.container_play_hotspot);
        imgHotspot = (ImageView) findViewById(R.id.img_play_hotspot);
        hotspotPercentLayout = (PercentRelativeLayout) findViewById(R.id.percent_layout_hotspot);
        hotspotPercentLayoutDetail = (PercentRelativeLayout) findViewById(R.id.percent_layout_hotspot_detail);
        imgHotspotShow = (ImageView) findViewById(R.id.img_play_hotspot_show);
        imgHotspotZone1 = (ImageView) findViewById(R.id.img_play_hotspot_zone_1);
        imgHotspotZone2 = (ImageView) findViewById(R.id.img_play_hotspot_zone_2);
        imgHotspotZone3 = (ImageView) findViewById(R.id.img_play_hotspot_zone_3);
        imgHotspotZone4 = (ImageView) findViewById(R.id.img_play_hotspot_zone_4);
        // Hotspot detail
        containerHotspotDetail = (ViewGroup) findViewById(R.id.container_hotspot_image_detail);
        imgHotspotDetail = (ImageView) findViewById(R.id.img_play_hotspot_detail);
        imgHotspotDetailClose = (ImageView) findViewById(R.id.img_hotspot_image_detail_close);

        imgHotspotZone1Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_1);
        imgHotspotZone2Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_2);
        imgHotspotZone3Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_3);
        imgHotspotZone4Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_4);

        // Dividers
        dividerLineTop = findViewById(R.id.divider_line_top);
        dividerLineMiddle = findViewById(R.id.divider_line_middle);
        dividerLineBottom = findViewById(R.id.divider_line_bottom);
        dividerLineFirstLine = findViewById(R.id.divider_line_first_line);
        dividerLineSecondLine = findViewById(R.id.divider_line_second_line);
        dividerLineHotspotBottomLine = findViewById(R.id.divider_hotspot_line_bottom);
        dividerLineHotspotTopLine = findViewById(R.id.divider_hotspot_line_top);
    }



    /*************************************************************************************************
     *
     * ACTIVITY CALLBACKS
     *
     *************************************************************************************************/


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so it can't leave the match; other keys get the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finishPlay() {
        // GameChallenge end-of-game hook. It reads the answers and the used wildcards map from
        // gameManager, so it depends on the manager having been created by a successful
        // NEW_CHALLENGE reply.
        List<Answer> answers = gameManager.getAnswers();
        Map<String, Integer> wildcards = gameManager.getUsedWildCards();

        for(Answer a : answers) {
            LogUtils.d("Answer: " + a.toString());
        }
        // Shown before the request so the user sees progress while results are sent;
        // dismissFinishGameProgress hides it when a finished match's resume is shown.
        showFinishGameProgress();
        launchSendChallengeGameResultsService(new GameResult(answers, gameId, wildcards));
    }

    /**
     * These overrides expose the views bound in initGraphicalElements to the game manager, which
     * is constructed with this activity; each returns its stored field unchanged.
     */
    @Override
    public ViewGroup getContainerHeader() {
        return containerHeader;
    }

    @Override
    public CircularProgressBar getProgressTime() {
        return progressTime;
    }

    @Override
    public TextView getTextViewQuestionTitle() {
        return tvQuestionTitle;
    }

    @Override
    public TextView getTextViewQuestionAnswerResult() {
        return tvQuestionAnswerResult;
    }

    @Override
    public List<Button> getAnswersButton() {
        return answerButtons;
    }

    @Override
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    public ViewGroup getContainerTop() {
        return containerTop;
    }

    @Override
    public TextView getTextViewExtraTime() {
        return tvOptionExtraTime;
    }

    @Override
    public TextView getTextViewSimply() {
        return tvOptionSimply;
    }

    @Override
    public TextView getTextViewSolve() {
        return tvOptionsSolve;
    }

    @Override
    public ViewGroup getContainerExtraTime() {
        return containerOptionExtraTime;
    }

    @Override
    public ViewGroup getContainerSimply() {
        return containerOptionSimply;
    }

    @Override
    public ViewGroup getContainerSolve() {
        return containerOptionSolve;
    }

    @Override
    public TextView getTextViewPointsUserCreator() {
        return tvPointsUserCreator;
    }

    @Override
    public TextView getTextViewPointsUserPlayer() {
        return tvPointsUserPlayer;
    }

    @Override
    public TextView getTextViewGamePoints() {
        // Returns the creator's points view, the same one getTextViewPointsUserCreator returns;
        // the difference view is reached through getTextViewPointsDiff.
        return tvPointsUserCreator;
    }

    @Override
    public ViewGroup getContainerTopLeft() {
        return containerTopLeft;
    }

    @Override
    public ViewGroup getContainerTopRight() {
        return containerTopRight;
    }

    @Override
    public ViewGroup getContainerOptions() {
        return containerOptions;
    }

    @Override
    public ViewGroup getContainerAnswers() {
        return containerQuestions;
    }

    @Override
    public ViewGroup getContainerLevelImgUserCreator() {
        return containerLevelImgUserCreator;
    }

    @Override
    public ViewGroup getContainerLevelImgUserPlayer() {
        return containerLevelImgUserPlayer;
    }

    @Override
    public CircularImageView getImgUserCreator() {
        return cimvAvatarUserCreator;
    }

    @Override
    public CircularImageView getImgUserPlayer() {
        return cimvAvatarUserPlayer;
    }

    @Override
    public ImageView getImgLevelUserCreator() {
        return imgLevelUserCreator;
    }

    @Override
    public ImageView getImgLevelUserPlayer() {
        return imgLevelUserPlayer;
    }

    @Override
    public View getViewBackgroundImgUserCreator() {
        return viewBackgroundImgUserCreator;
    }

    @Override
    public View getViewBackgroundImgUserPlayer() {
        return viewBackgroundImgUserPlayer;
    }

    @Override
    public TextView getTextViewPointsDiff() {
        return tvGamePointsDiff;
    }

    @Override
    public RelativeScrollLayout getContainerQuestion() {
        return containerQuestion;
    }

    @Override
    public ViewGroup getContainerQuestionTranslucent() {
        return containerQuestionTranslucent;
    }

    @Override
    public ViewGroup getContainerProgressQuestion() {
        return containerProgressQuestions;
    }

    @Override
    public ProgressWheel getProgressProgressQuestion() {
        return progressProgressQuestion;
    }

    @Override
    public ImageView getImageProgressQuestionType() {
        return imgProgressQuestionType;
    }

    @Override
    public TextView getTextViewProgressQuestion() {
        return tvProgressQuestionProgress;
    }

    @Override
    public ImageView getImageViewMultimediaArrow() {
        return imgMultimediaArrow;
    }

    @Override
    public ViewGroup getContainerMultimediaLoading() {
        return containerMultimediaLoading;
    }

    @Override
    public ImageView getImageMultimediaLoading() {
        return imgMultimediaLoading;
    }

    @Override
    public ProgressWheel getMultimediaProgressLoading() {
        return progressMultimediaLoading;
    }

    @Override
    public ViewGroup getContainerMultimedia() {
        return containerMultimedia;
    }

    @Override
    public ViewGroup getContainerMultimediaImage() {
        return containerMultimediaImage;
    }

    @Override
    public ImageView getMultimediaImage() {
        return imgMultimediaImage;
    }

    @Override
    public ProgressBar getProgressMultimediaImage() {
        return progressMultimediaImage;
    }

    @Override
    public ViewGroup getContainerMultimediaImageDetail() {
        return containerMultimediaImageDetail;
    }

    @Override
    public ZoomableImageView getMultimediaImageDetail() {
        return imgMultimediaImageDetail;
    }

    @Override
    public ImageView getMultimediaImageDetailClose() {
        return imgMultimediaImageDetailClose;
    }

    @Override
    public ProgressBar getProgressMultimediaImageDetail() {
        return progressMultimediaImageDetail;
    }

    @Override
    public ImageView getMultimediaVideoControl() {
        return imgMultimediaVideoControl;
    }

    @Override
    public SeekBar getSeekBarMultimediaVideo() {
        return seekBarMultimediaVideo;
    }

    @Override
    public View getViewMultimediaVideoFake() {
        return viewMultimediaVideoFake;
    }

    @Override
    public ViewGroup getContainerMultimediaVideo() {
        return containerMultimediaVideo;
    }

    @Override
    public SurfaceView getMultimediaVideo() {
        return svMultimediaVideo;
    }

    @Override
    public ProgressBar getProgressMultimediaVideo() {
        return progressMultimediaVideo;
    }

    @Override
    public ViewGroup getContainerMultimediaAudio() {
        return containerMultimediaAudio;
    }

    @Override
    public ImageView getMultimediaAudioFrequency() {
        return imgMultimediaAudioFrequency;
    }

    @Override
    public ImageView getMultimediaAudioControl() {
        return imgMultimediaAudioControl;
    }

    @Override
    public View getViewMultimediaAudioControlBackground() {
        return viewMultimediaAudioControlBackground;
    }

    @Override
    public ProgressBar getProgressMultimediaAudioFrequency() {
        return progressMultimediaAudioFrequency;
    }

    @Override
    public ProgressBar getProgressMultimediaAudio() {
        return progressMultimediaAudio;
    }

    @Override
    public SeekBar getSeekBarMultimediaAudio() {
        return seekbarMultimediaAudio;
    }

    @Override
    public View getViewMultimediaAudioFake() {
        return viewMultimediaAudioFake;
    }

    @Override
    public ViewGroup getContainerFreeText() {
        return containerFreeText;
    }

    @Override
    public ViewGroup getContainerFreeTextIn() {
        return containerFreeTextIn;
    }

    @Override
    public ViewGroup getContainerFreeTextInWrapper() {
        return containerFreeTextInWrapper;
    }

    @Override
    public TextView getTextViewFreeTextCorrect() {
        return tvFreeTextCorrect;
    }

    @Override
    public EditText getEditTextFreeText() {
        return etFreeText;
    }

    @Override
    public View getViewFreeText() {
        return viewEditTextFreeText;
    }

    @Override
    public TextView getTextViewFreeTextCount() {
        return tvFreeTextCount;
    }

    @Override
    public Button getButtonFreeTextValidate() {
        return btnFreeTextValidate;
    }

    @Override
    public ViewGroup getContainerImageAnswers() {
        return containerImageAnswers;
    }

    @Override
    public ViewGroup getContainerImageAnswersIn() {
        return containerImageAnswersIn;
    }

    @Override
    public ViewGroup getContainerImageAnswers1() {
        return containerImageAnswers1;
    }

    @Override
    public ImageView getImgAnswerImage1Center() {
        return imgAnswerImage1Center;
    }

    @Override
    public ImageView getImgAnswerImage1Crop() {
        return imgAnswerImage1Crop;
    }

    @Override
    public ImageView getImgAnswerImage1Response() {
        return imgAnswerImage1Response;
    }

    @Override
    public ImageView getImgAnswerImage1Show() {
        return imgAnswerImage1Show;
    }

    @Override
    public ViewGroup getContainerImageAnswers2() {
        return containerImageAnswers2;
    }

    @Override
    public ImageView getImgAnswerImage2Center() {
        return imgAnswerImage2Center;
    }

    @Override
    public ImageView getImgAnswerImage2Crop() {
        return imgAnswerImage2Crop;
    }

    @Override
    public ImageView getImgAnswerImage2Response() {
        return imgAnswerImage2Response;
    }

    @Override
    public ImageView getImgAnswerImage2Show() {
        return imgAnswerImage2Show;
    }

    @Override
    public ViewGroup getContainerImageAnswers3() {
        return containerImageAnswers3;
    }

    @Override
    public ImageView getImgAnswerImage3Center() {
        return imgAnswerImage3Center;
    }

    @Override
    public ImageView getImgAnswerImage3Crop() {
        return imgAnswerImage3Crop;
    }

    @Override
    public ImageView getImgAnswerImage3Response() {
        return imgAnswerImage3Response;
    }

    @Override
    public ImageView getImgAnswerImage3Show() {
        return imgAnswerImage3Show;
    }

    @Override
    public ViewGroup getContainerImageAnswers4() {
        return containerImageAnswers4;
    }

    @Override
    public ImageView getImgAnswerImage4Center() {
        return imgAnswerImage4Center;
    }

    @Override
    public ImageView getImgAnswerImage4Crop() {
        return imgAnswerImage4Crop;
    }

    @Override
    public ImageView getImgAnswerImage4Response() {
        return imgAnswerImage4Response;
    }

    @Override
    public ImageView getImgAnswerImage4Show() {
        return imgAnswerImage4Show;
    }

    @Override
    public ViewGroup getContainerImageAnswers1Simple() {
        return containerImageAnswers1Simple;
    }

    @Override
    public ImageView getImgAnswerImage1SimpleCenter() {
        return imgAnswerImage1SimpleCenter;
    }

    @Override
    public ImageView getImgAnswerImage1SimpleCrop() {
        return imgAnswerImage1SimpleCrop;
    }

    @Override
    public ImageView getImgAnswerImage1SimpleResponse() {
        return imgAnswerImage1ResponseSimple;
    }

    @Override
    public ImageView getImgAnswerImage1SimpleShow() {
        return imgAnswerImage1ShowSimple;
    }

    @Override
    public ViewGroup getContainerImageAnswers2Simple() {
        return containerImageAnswers2Simple;
    }

    @Override
    public ImageView getImgAnswerImage2SimpleCenter() {
        return imgAnswerImage2SimpleCenter;
    }

    @Override
    public ImageView getImgAnswerImage2SimpleCrop() {
        return imgAnswerImage2SimpleCrop;
    }

    @Override
    public ImageView getImgAnswerImage2SimpleResponse() {
        return imgAnswerImage2ResponseSimple;
    }

    @Override
    public ImageView getImgAnswerImage2SimpleShow() {
        return imgAnswerImage2ShowSimple;
    }

    @Override
    public ViewGroup getContainerHotspot() {
        return containerHotspot;
    }

    @Override
    public ImageView getImgHotspot() {
        return imgHotspot;
    }

    @Override
    public ImageView getImgHotspotShow() {
        return imgHotspotShow;
    }

    @Override
    public ImageView getImgHotspotZone1() {
        return imgHotspotZone1;
    }

    @Override
    public ImageView getImgHotspotZone2() {
        return imgHotspotZone2;
    }

    @Override
    public ImageView getImgHotspotZone3() {
        return imgHotspotZone3;
    }

    @Override
    public ImageView getImgHotspotZone4() {
        return imgHotspotZone4;
    }

    @Override
    public ViewGroup getContainerHotspotDetail() {
        return containerHotspotDetail;
    }

    @Override
    public ImageView getImgHotspotDetail() {
        return imgHotspotDetail;
    }

    @Override
    public ImageView getImgHotspotDetailClose() {
        return imgHotspotDetailClose;
    }

    @Override
    public ImageView getImgHotspotZone1Detail() {
        return imgHotspotZone1Detail;
    }

    @Override
    public ImageView getImgHotspotZone2Detail() {
        return imgHotspotZone2Detail;
    }

    @Override
    public ImageView getImgHotspotZone3Detail() {
        return imgHotspotZone3Detail;
    }

    @Override
    public ImageView getImgHotspotZone4Detail() {
        return imgHotspotZone4Detail;
    }

    @Override
    public PercentRelativeLayout getHotspotPercentLayout() {
        return hotspotPercentLayout;
    }

    @Override
    public View getHotspotPercentLayoutDetail() {
        return hotspotPercentLayoutDetail;
    }

    @Override
    public View getDividerLineTop() {
        return dividerLineTop;
    }

    @Override
    public View getDividerLineMiddle() {
        return dividerLineMiddle;
    }

    @Override
    public View getDividerLineBottom() {
        return dividerLineBottom;
    }

    @Override
    public View getDividerLineFirstLine() {
        return dividerLineFirstLine;
    }

    @Override
    public View getDividerLineSecondLine() {
        return dividerLineSecondLine;
    }

    @Override
    public View getDividerLineHotspotTopLine() {
        return dividerLineHotspotTopLine;
    }

    @Override
    public View getDividerLineHotspotBottomLine() {
        return dividerLineHotspotBottomLine;
    }

    @Override
    public ImageView getIvOptionExtraTime() {
        return ivOptionExtraTime;
    }

    @Override
    public ImageView getIvOptionSimplify() {
        return ivOptionSimplify;
    }

    @Override
    public ImageView getIvOptionSolve() {
        return ivOptionSolve;
    }

    @Override
    public TextView getTextViewEnd() {
        return null;
    }



    @Override
    public void dismissDialog() {
        // callback from dismiss dialog handler
        LogUtils.d("Dialog dismiss in activity");

        // OnDismissDialog callback; both resume dialogs register this activity, so closing either
        // one ends the screen.
        finish();
    }


    /**
     * Fills and shows the intro overlay: formatted bet points, bet stars, both avatars, a subtitle
     * naming the opponent, and the Accept button. The radar chart is sized and requested only
     * after the WebView has been laid out. userCreator is the signed-in user passed by
     * launchNewChallengeGameService, and userPlayer is the opponent in both roles.
     */
    @SuppressLint("StringFormatInvalid")
    protected void showChallengeGameProgressDialog(int colorPrimaryInt, int colorPrimaryDarkInt, int points, int stars, User userCreator, final User userPlayer) {

        progressContainerPoints.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                currentTheme.getColor1Int(), 0, 300));

        // Groups thousands, so 12345 shows as 12,345 with an English locale's separator.
        DecimalFormat df = new DecimalFormat("#,###");
        try {
            // Formats with the device locale. If the translated template has a conversion
            // String.format can't read, the catch replaces the literal %s with the formatted
            // number instead.
            this.progressTvPoints.setText(String.format(getResources().getConfiguration().locale,
                    I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), df.format(points)));
        }
        catch (UnknownFormatConversionException e) {
            this.progressTvPoints.setText(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS).
                    replace("%s", df.format(points)));
        }

        // Three stars with a max of three, so progress equals the bet: betStars 2 fills two of
        // three.
        this.progressRatingBarPoints.setNumStars(3);
        this.progressRatingBarPoints.setMax(3);
        this.progressRatingBarPoints.setProgress(stars);

        // Each avatar URL goes through StringUtils.getStringNullSafe, with
        // R.drawable.ic_placeholder as the placeholder.
        PicassoUtils.getInstance().loadImgWithPlaceholder(
                progressCimgUserCreator, StringUtils.getStringNullSafe(userCreator.getIcon()), R.drawable.ic_placeholder);

        PicassoUtils.getInstance().loadImgWithPlaceholder(
                progressCimgUserPlayer, StringUtils.getStringNullSafe(userPlayer.getIcon()), R.drawable.ic_placeholder);

        // The creator sees one translated string and a joining player sees another. Both get the
        // opponent's username and use the same %s fallback as the points text.
        if (isUserCreator) {
            try {
                this.tvProgressSubtitle.setText(String.format(I18nUtils.
                        getTranslatedResourceForFormat(R.string.TR_PLACEHOLDER_HAS_RETADO), userPlayer.getUsername()));
            }
            catch (UnknownFormatConversionException e) {
                this.tvProgressSubtitle.setText(I18nUtils.
                        getTranslatedResourceForFormat(R.string.TR_PLACEHOLDER_HAS_RETADO).replace("%s", userPlayer.getUsername()));
            }
        } else {
            try {
                this.tvProgressSubtitle.setText(String.format(I18nUtils.
                        getTranslatedResourceForFormat(R.string.TR_PLACEHOLDER_TE_HA_RETADO), userPlayer.getUsername()));
            }
            catch (UnknownFormatConversionException e) {
                this.tvProgressSubtitle.setText(I18nUtils.
                        getTranslatedResourceForFormat(R.string.TR_PLACEHOLDER_TE_HA_RETADO).replace("%s", userPlayer.getUsername()));
            }
        }

        this.btnProgressAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        this.btnProgressAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        this.btnProgressAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        // Only reachable once a successful NEW_CHALLENGE reply has enabled the button; it hides
        // the overlay first and then starts the game.
        this.btnProgressAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissChallengeGameProgressDialog();
                gameManager.initGame();
            }
        });

        // Posted so it runs after layout, when getWidth and getHeight return the real size rather
        // than 0.
        webViewProgress.post(new Runnable() {
            @Override
            public void run() {
                int width = webViewProgress.getWidth();
                int height = webViewProgress.getHeight();
                ViewGroup.LayoutParams layoutParams = webViewProgress.getLayoutParams();

                // Squares the view on its shorter side: a 600x400 view gets width 400, and a
                // 400x600 one gets height 400.
                if (width>height) {
                    layoutParams.width = height;
                } else {
                    layoutParams.height = width;
                }
                webViewProgress.setLayoutParams(layoutParams);
                // Stores the sizes measured before squaring; the CHART_TOKEN handler takes their
                // minimum, 400 in both examples, as the radar diameter.
                radarWidth = width;
                radarHeight = height;

                // Requested here rather than in onCreate, so the sizes above are set before the
                // reply needs them.
                launchGetChartToken();
            }
        });

        // The overlay is shown at once, while the runnable above runs later.
        this.containerProgressDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the token request whose CHART_TOKEN reply builds and loads the radar URL.
     */
    private void launchGetChartToken() {
        showProgress();
        launchService(new ChartTokenRequest(), new ChartTokenParser(), this);
    }

    /**
     * Hides the intro overlay with INVISIBLE, which keeps its layout space, and clears any
     * animation on progressTime.
     */
    protected void dismissChallengeGameProgressDialog() {
        progressTime.clearAnimation();
        containerProgressDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * Overlay shown while results are sent; it is hidden again in showChallengeGameResume for a
     * finished match.
     */
    private void showFinishGameProgress() {
      containerProgressFinish.setVisibility(View.VISIBLE);
    }

    private void dismissFinishGameProgress() {
        containerProgressFinish.setVisibility(View.INVISIBLE);
    }
    /*************************************************************************************************
     *
     * SERVICES
     *
     *************************************************************************************************/

    private void launchNewChallengeGameService() {
        // Shows the intro overlay first, and its WebView runnable later triggers the chart token
        // request. Then the question request for this match is built and launched.
        showChallengeGameProgressDialog(
                currentQuestionCategory.getColorInt(),
                currentQuestionCategory.getDarkColorInt(),
                this.betPoints,
                this.betStars,
                LoginUtils.getInstance().getCurrentUser(),
                userOpponent);

        // Every request variant carries the world token of the signed-in user.
        String worldToken = LoginUtils.getInstance().getWorldToken();
        NewChallengeRequest newChallengeRequest;

        // Long.MIN_VALUE means a fresh match. A creator sends the opponent oid and betStars, and
        // adds categoryOid when it is not 0; a joiner sends gameId. Any other replayGameId sends
        // that id to the rematch path.
        if(replayGameId == Long.MIN_VALUE) {
            if (isUserCreator) {
                if(categoryOid == 0) {
                    newChallengeRequest = new NewChallengeRequest(worldToken, userOpponent.getOid(), betStars);
                } else {
                    newChallengeRequest = new NewChallengeRequest(worldToken, userOpponent.getOid(), betStars, categoryOid);
                }
            } else {
                // A joiner identifies the match by the gameId read in onCreate.
                newChallengeRequest = new NewChallengeRequest(worldToken, gameId);
            }
        } else {
            // The rematch path is set on the request after it is constructed, replacing its URL.
            newChallengeRequest = new NewChallengeRequest(worldToken, replayGameId);
            newChallengeRequest.setUrl(ServiceResources.Path.NEW_CHALLENGE_REMATCH);
        }



        // Set before launching so onError can tell a failed question request from other calls;
        // onCallObtained clears it when the NEW_CHALLENGE reply arrives.
        newChallengePending = true;
        launchService(newChallengeRequest, new NewChallengeParser(), this);
    }

    private void launchSendChallengeGameResultsService(GameResult gameResult) {
        // Stored first so that a failure, reported through either callback, can resend the same
        // result through showRetrySendResultsDialog. It is cleared only after a successful reply
        // has been shown.
        this.lastChallengeGameResult = gameResult;
        String worldToken = LoginUtils.getInstance().getWorldToken();
        SendChallengeGameResultsRequest sendChallengeGameResultsRequest = new SendChallengeGameResultsRequest(worldToken,
                gameResult.getAnswers(), gameResult.getGameId(), gameResult.getWildcards());
        launchService(sendChallengeGameResultsRequest, new SendChallengeGameResultsParser(), this);
    }


    /*************************************************************************************************
     *
     * SERVICE CALLBACKS
     *
     *************************************************************************************************/


    private GameResult lastChallengeGameResult;
    /**
     * lastChallengeGameResult is non-null from the moment results are sent until their success is
     * handled, and newChallengePending is true while the question request is outstanding; onError
     * uses both to choose its reaction.
     */
    private boolean newChallengePending;

    /**
     * Handles every service reply. The order of checks sets the priority: maintenance, then
     * version error, then success by call name, then failure by call name. Success work and the
     * maintenance and version dialogs go through handler, while failure dialogs are shown from
     * this callback directly.
     */
    @Override
    public void onCallObtained(final String callName, final BaseResponse serviceResponse) {
        // Cleared before anything else, so even a reply that ends early below no longer counts as
        // pending for onError.
        if ("NEW_CHALLENGE".equals(callName)) {
            newChallengePending = false;
        }
        try {
            // If the base handling throws, the reply is dropped after its stack trace is printed.
            super.onCallObtained(callName, serviceResponse);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (serviceResponse!=null && serviceResponse.isAppInMaintenance()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("[ChallengeGameActivity] appInMaintenance");
                            DialogUtils.showDialogAppInMainteinance(ChallengeGameActivity.this);
                        }
                    });
        }
        else if (serviceResponse!=null && serviceResponse.isVersionError()){
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("[ChallengeGameActivity] received version_error: ", Boolean.toString(serviceResponse.isVersionError()));
                            DialogUtils.showDialogUpdateApp(ChallengeGameActivity.this);
                        }
                    }
            );
        }
        else if(serviceResponse!=null && Boolean.TRUE.equals(serviceResponse.isSuccess())) {
            // isSuccess is compared with Boolean.TRUE, so a null success flag counts as failure.
            switch (callName) {
                case "NEW_CHALLENGE":
                    final NewChallengeResponse newChallengeResponse = (NewChallengeResponse) serviceResponse;
                    handler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // A null or empty question list ends the screen with the
                                    // not-enough-questions message instead of building a manager.
                                    if(newChallengeResponse != null && newChallengeResponse.getQuestions() != null && newChallengeResponse.getQuestions().size() > 0) {
                                        contentContainer.setVisibility(View.VISIBLE);
                                        // For a creator this is the first value gameId gets; for a
                                        // joiner it replaces the one read from GameHelper.
                                        gameId = newChallengeResponse.getGameId();

                                        // This activity is passed as both the first and the third
                                        // constructor argument, with the shared handler between
                                        // them.
                                        gameManager = new GameManagerChallenge(ChallengeGameActivity.this, handler, ChallengeGameActivity.this);
                                        gameManager.setGameQuestions(newChallengeResponse.getQuestions());
                                        gameManager.setWorld(currentWorld);
                                        gameManager.setOpponent(userOpponent);
                                        // Integer.MIN_VALUE marks a reply without opponent points,
                                        // and in that case the manager is not given any.
                                        if(newChallengeResponse.getOpponentPoints() != Integer.MIN_VALUE) { gameManager.setOpponentPoints(newChallengeResponse.getOpponentPoints()); LogUtils.d("Opponent Points: " + newChallengeResponse.getOpponentPoints()); }
                                        // Enabled only after questions, world and opponent are
                                        // set, so Accept can start the game.
                                        btnProgressAccept.setEnabled(true);
                                        // Wildcards are optional in the reply; when they are
                                        // absent, the manager is not given any.
                                        if(newChallengeResponse.getWildcards() != null) gameManager.setWildcards(newChallengeResponse.getWildcards());
                                    } else {
                                        showInfoDialogCloseActivity(
                                                ChallengeGameActivity.this,
                                                I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA));
                                    }
                                }
                            });
                    break;
                case "CHART_TOKEN":
                    handler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ChartTokenResponse chartTokenResponse = (ChartTokenResponse) serviceResponse;
                                    // The diameter is the smaller measured side; these boxed
                                    // values were set before the token request was started.
                                    int radarDiameter = radarWidth > radarHeight ? radarHeight:radarWidth;
                                    // Builds the chart URL for the opponent's oid with the
                                    // returned token; the remaining arguments are fixed values.
                                    final String url = WebviewUtils.buildRadarUrl("semi", radarDiameter,
                                            null, "white", userOpponent.getOid(), null,
                                            chartTokenResponse.getChartToken());
                                    LogUtils.d("CHART_URL: " + url);

                                    // The load is posted again, so it runs after any runnables
                                    // already queued on the handler.
                                    handler.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // After the load starts, the initial scale is set to
                                                // 1 and the view is switched to a software layer.
                                                webViewProgress.loadUrl(url);
                                                webViewProgress.setInitialScale(1);
                                                webViewProgress.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                            }
                                        });
                                }
                            });
                    break;
                case "SEND_CHALLENGE_GAME":
                    final SendChallengeGameResultsResponse sendChallengeGameResultsResponse = (SendChallengeGameResultsResponse) serviceResponse;


                    handler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The result is cleared after the resume is shown, so a later
                                    // onError no longer offers to resend it.
                                    showChallengeGameResume(sendChallengeGameResultsResponse.getChallengeGameResume());
                                    lastChallengeGameResult = null;
                                }
                            });
                    break;
            }
        } else {
            switch (callName) {
                case "NEW_CHALLENGE":
                    // Known error codes map to translated messages, any other text is shown as
                    // sent, and an empty message falls back to a generic one; each case goes
                    // through showInfoDialogCloseActivity.
                    if (!StringUtils.isEmpty(serviceResponse.getErrorMessage())) {
                        if (serviceResponse.getErrorMessage().equals("INSUFFICIENT_POINTS")) {
                            showInfoDialogCloseActivity(this,
                                    I18nUtils.getTranslatedResource(R.string.TR_PUNTOS_INSUFICIENTES));
                        } else if (serviceResponse.getErrorMessage().equals("OPPONENT_INSUFFICIENT_POINTS")) {
                            showInfoDialogCloseActivity(this,
                                    I18nUtils.getTranslatedResource(R.string.TR_PUNTOS_INSUFICIENTES_OPONENTE));
                        } else {
                            showInfoDialogCloseActivity(this, serviceResponse.getErrorMessage());
                        }
                    } else {
                        showInfoDialogCloseActivity(
                                this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                    }
                    break;
                case "SEND_CHALLENGE_GAME":
                    // Unlike question failures, a results failure keeps the match and offers a
                    // retry, with the server message or a generic one.
                    showRetrySendResultsDialog(!StringUtils.isEmpty(serviceResponse.getErrorMessage()) ? serviceResponse.getErrorMessage() :
                            I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                    break;
                default:
                    // Failing calls not named above, such as CHART_TOKEN, are only logged.
                    Log.e("ChallengeGameActivity", "onCallObtained");
                    break;
            }
        }
    }

    /** Shows the message with a retry that sends the stored lastChallengeGameResult again. */
    private void showRetrySendResultsDialog(String message) {
        // Retry calls launchSendChallengeGameResultsService with the stored result, which stores
        // it again, so repeated failures keep offering the same answers.
        showInfoDialogCloseActivityAndRetry(
                this, I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_ERROR),
                message,
                I18nUtils.getTranslatedResource(R.string.TR_REINTENTAR),
                I18nUtils.getTranslatedResource(R.string.TR_CANCELAR),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        launchSendChallengeGameResultsService(lastChallengeGameResult);
                    }
                });
    }

    @Override
    public void onError(ServiceResponseError serviceResponseError) {
        // Failure reported through onError instead of through a reply; the reaction depends on
        // which request is outstanding and runs on the handler.
        Log.e("ChallengeGameActivity", "onError");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A pending result send takes priority and offers a retry; otherwise a pending
                // question request closes the screen. Any other failure, such as the chart token,
                // shows nothing.
                if (lastChallengeGameResult != null) {
                    showRetrySendResultsDialog(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                } else if (newChallengePending) {
                    // Cleared so a second error for the same request doesn't show the dialog
                    // again.
                    newChallengePending = false;
                    showInfoDialogCloseActivity(ChallengeGameActivity.this,
                            I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                }
            }
        });
    }


    /*************************************************************************************************
     *
     * GAME RESUME
     *
     *************************************************************************************************/


    private void showChallengeGameResume(final ChallengeGameResume challengeGameResume) {
        // The challenge is pending because of the opponent has not yet completed the questions

        if(challengeGameResume.getGameResult() == 0) {
            // Result 0: the setup is cleared, and the opponent points are set to
            // Integer.MIN_VALUE, the same no-value mark used in NEW_CHALLENGE replies, before the
            // resume dialog is built.
            GameHelper.clear();
            challengeGameResume.setOpponentPoints(Integer.MIN_VALUE);
            final ChallengeGameResumeDialog dialogChallengeGameResume = ChallengeGameResumeDialog.newInstance(this, challengeGameResume);
            // Dismissal reaches dismissDialog and finishes the activity; this variant sets no
            // replay listener. If showing fails, only the stack trace is printed.
            dialogChallengeGameResume.setOnDismissDialog(ChallengeGameActivity.this);
            try {
                dialogChallengeGameResume.show(getSupportFragmentManager(), "CHALLENGE_GAME_RESUME_1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // A finished match: the rest runs on the handler and starts by hiding the finish
            // overlay.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissFinishGameProgress();
                    // The returned user and then its level each get linkIfExists followed by save,
                    // in that order.
                    challengeGameResume.getUser().linkIfExists();
                    challengeGameResume.getUser().save();
                    challengeGameResume.getUser().getLevel().linkIfExists();
                    challengeGameResume.getUser().getLevel().save();

                    // The setup is cleared before the dialog, so a replay must fill GameHelper
                    // again.
                    GameHelper.clear();

                    // Drops the cached results under these three keys, so later readers don't get
                    // results from before this match.
                    WikiQuizApplicationCache.getInstance().clearCacheResult("PROFILE_BASE");
                    WikiQuizApplicationCache.getInstance().clearCacheResult("CHALLENGES_HISTORY");
                    WikiQuizApplicationCache.getInstance().clearCacheResult("CHALLENGES_PENDING");

                    final ChallengeGameResumeDialog dialogChallengeGameResume = ChallengeGameResumeDialog.newInstance(ChallengeGameActivity.this, challengeGameResume);
                    dialogChallengeGameResume.setOnDismissDialog(ChallengeGameActivity.this);
                    // Replay prepares a rematch. GameHelper gets this game as replayGameId, the
                    // current user as creator, and the same bet, opponent and category, and then a
                    // new challenge screen is launched. Its onCreate reads these values, and
                    // unless the id equals Long.MIN_VALUE, it takes the rematch request path.
                    dialogChallengeGameResume.setOnReplayListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogChallengeGameResume.dismiss();
                            // Prepare a rematch against the same opponent
                            GameHelper gameHelper = GameHelper.getInstance();
                            gameHelper.setReplayGameId(challengeGameResume.getGameId());
                            gameHelper.setUserCreator(true);
                            gameHelper.setPoints(challengeGameResume.getBetStars(), challengeGameResume.getBetPoints());
                            gameHelper.setOpponent(challengeGameResume.getOpponent());
                            gameHelper.setQuestionCategory(challengeGameResume.getCategory());
                            LaunchUtils.launchChallengePlay(ChallengeGameActivity.this);
                        }
                    });
                    try {
                        GenericUtils.forceKeyboardClose(ChallengeGameActivity.this);
                        // GenericUtils.forceKeyboardClose runs inside the same try, so a throw
                        // from it also ends in finish.
                        dialogChallengeGameResume.show(getSupportFragmentManager(), "CHALLENGE_GAME_RESUME_2");
                    } catch (Exception e) {
                        // If the dialog can't be shown finish activity now
                        finish();
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        // Orientation is read from the current resources rather than from the config argument;
        // before gameManager exists, the change is only logged.
        super.onConfigurationChanged(config);
        // Es necesario que el manager se ocupe de realizar las acciones necesarias en cada caso

        switch(getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if(gameManager != null) {
                    gameManager.changeOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
                LogUtils.d("SCREEN_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if(gameManager != null) {
                    gameManager.changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
                }
                LogUtils.d("SCREEN_LANDSCAPE");
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls are forwarded only once a NEW_CHALLENGE reply has created the manager.
        if(gameManager != null) {
            gameManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager resumes after the base activity; nothing is forwarded before questions
        // arrive.
        if(gameManager != null) {
            gameManager.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after the base teardown; there is nothing to forward if the question request
        // never succeeded.
        if(gameManager != null) {
            gameManager.onDestroy();
        }
    }


}
