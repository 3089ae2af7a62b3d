/*
 * Runs one single-player quiz round and hands its views to a game manager. onCreate works out from
 * the intent's Document extra and the current World whether the round is a plain game, a
 * documentation game, a documentation test or an assessment. It then either shows a pre-game
 * dialog, whose callback is launchingGame, or asks the server for a new game straight away.
 * Service replies reach onCallObtained, which builds a GameManagerIndividual on the handler
 * thread, feeds it the questions and wildcards and starts it. When the manager calls finishPlay,
 * the answers are sent back. The results reply opens a resume dialog whose close calls
 * closeDialog, which sets the activity result, broadcasts test data for documentation tests and
 * finishes.
 */
package com.zenmeren.wikiquiz.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.custom.dialogs.AssessmentGameResumeDialog;
import com.zenmeren.wikiquiz.custom.dialogs.DocumentationGameDialog;
import com.zenmeren.wikiquiz.custom.dialogs.IndividualGameResumeDialog;
import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentGame;
import com.zenmeren.wikiquiz.model.DocumentationGameResume;
import com.zenmeren.wikiquiz.model.IndividualGameResume;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.gamemanager.GameManager;
import com.zenmeren.wikiquiz.play.gamemanager.GameManagerIndividual;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.GameIndividual;
import com.zenmeren.wikiquiz.play.model.GameResult;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.assessmentinfo.AssessmentInfoParser;
import com.zenmeren.wikiquiz.webservices.services.assessmentinfo.AssessmentInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.assessmentinfo.AssessmentInfoResponse;
import com.zenmeren.wikiquiz.webservices.services.newdocumentationgame.NewDocumentationGameParser;
import com.zenmeren.wikiquiz.webservices.services.newdocumentationgame.NewDocumentationGameRequest;
import com.zenmeren.wikiquiz.webservices.services.newdocumentationgame.NewDocumentationGameResponse;
import com.zenmeren.wikiquiz.webservices.services.newindividualgame.NewIndividualGameParser;
import com.zenmeren.wikiquiz.webservices.services.newindividualgame.NewIndividualGameRequest;
import com.zenmeren.wikiquiz.webservices.services.newindividualgame.NewIndividualGameResponse;
import com.zenmeren.wikiquiz.webservices.services.senddocumentationgameresume.SendDocumentationGameResultsParser;
import com.zenmeren.wikiquiz.webservices.services.senddocumentationgameresume.SendDocumentationGameResultsRequest;
import com.zenmeren.wikiquiz.webservices.services.senddocumentationgameresume.SendDocumentationGameResultsResponse;
import com.zenmeren.wikiquiz.webservices.services.sendindividualgameresults.SendIndividualGameResultsParser;
import com.zenmeren.wikiquiz.webservices.services.sendindividualgameresults.SendIndividualGameResultsRequest;
import com.zenmeren.wikiquiz.webservices.services.sendindividualgameresults.SendIndividualGameResultsResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the game manager's view provider through GameIndividual, as the listener for every
 * service it launches through IServiceResponse, as the close target of its dialogs through
 * OnCloseDialog, and as the launcher the documentation dialog calls back. The mode flags are fixed
 * in onCreate before any view or service code reads them, and gameManager stays null until a
 * new-game reply with at least one question arrives.
 */
public class IndividualGameActivity extends WikiQuizActionBarActivity implements GameIndividual, IServiceResponse, OnCloseDialog, DocumentationGameDialog.LaunchGameCallback {

    /**
     * Taken from GameHelper in onCreate; when it is null the activity shows an error and never
     * launches a game. Its oid, name, color and icon feed the request, the loading overlay and the
     * individual resume.
     */
    private QuestionCategory currentQuestionCategory;
    private Theme currentTheme;
    private World currentWorld;
    /**
     * Created only inside the NEW_INDIVIDUAL or NEW_DOCUMENTATION_GAME success runnables, so
     * finishPlay must not be reached before one of them ran; the lifecycle and orientation methods
     * check it for null.
     */
    private GameManager gameManager;
    /**
     * Id returned by the new-game reply and sent back inside the GameResult built by finishPlay,
     * so results are matched to the game the server created.
     */
    private long gameId;

    /**
     * Created in onCreate, so it is bound to that thread's looper; every success and maintenance
     * branch of onCallObtained posts its UI work through it, and the same handler is passed to the
     * game manager.
     */
    private Handler handler;
    /**
     * True only when the intent carried a Document with questions and the current world has
     * documentation mode on; it picks the documentation request, the documentation results request
     * and the empty loading title.
     */
    private boolean isDocumentGame;
    /**
     * Computed in onCreate from the world mode and computed again when individual results arrive,
     * where it decides between the individual and the assessment resume dialog.
     */
    private boolean isAssessment;
    /**
     * Implies isDocumentGame, because it needs the same conditions plus the document's test flag;
     * when true a DocumentationGameDialog runs before the game, score widgets are hidden and
     * closeDialog builds a result bundle.
     */
    private boolean isTest;
    /**
     * Copied from the category in launchingGame; a value of 0 makes launchNewIndividualGameService
     * use the request built without a category id.
     */
    private long categoryOid;
    /**
     * Latest documentation result from the COMPLETE_DOCUMENTATION_GAME reply; closeDialog reads
     * its end date and tries, and it stays null if that reply never arrived.
     */
    private DocumentationGameResume resume;
    /**
     * Best documentation result from the same reply; closeDialog copies its counts, qualification
     * and points into the DocumentGame placed in the result.
     */
    private DocumentationGameResume bestResume;
    /**
     * Parcelable read from the DOCUMENT extra; may be null, in which case both documentation flags
     * are false and no documentation path touches it.
     */
    private Document document;
    /**
     * Held so the retry button in the send-failure dialog can resend exactly the same answers; set
     * before each send and cleared after a successful reply.
     */
    private GameResult lastGameResult;
    private TextView tvCategory;
    private ImageView imgCategory;
    private TextView tvEnd;
    private RelativeLayout containerPoints;
    private LinearLayout containerTop;
    private RelativeLayout containerTitle;
    private LinearLayout containerQuestions;
    private CircularProgressBar progressTime;
    private RelativeLayout contentContainer;
    private TextView tvQuestionTitle;
    private TextView tvQuestionAnswerResult;
    /**
     * Filled in initGraphicalElements in the order answer 1 to 4, so index 0 is the first button;
     * the list is handed to the game manager by getAnswersButton.
     */
    private List<Button> answerButtons;
    private TextView tvOptionExtraTime;
    private TextView tvOptionSimply;
    private TextView tvOptionsSolve;
    private LinearLayout containerOptions;
    private LinearLayout containerOptionExtraTime;
    private LinearLayout containerOptionSimply;
    private LinearLayout containerOptionSolve;
    private RelativeLayout containerHeader;
    private TextView tvGamePoints;
    private TextView tvGamePointsDiff;
    private RelativeLayout containerProgressDialog;
    private ImageView progressImg;
    private TextView progressTitle;
    private TextView progressSubtitle;
    private ImageView progressInnerImg;
    private RelativeLayout containerProgressFinish;
    private ProgressWheel progressLoadingFinish;
    private RelativeScrollLayout containerQuestion;
    private ViewGroup containerQuestionTranslucent;
    private ViewGroup containerProgressQuestions;
    private ImageView imgProgressQuestionType;
    private ProgressWheel progressProgressQuestion;
    private TextView tvProgressQuestionProgress;
    private ImageView imgMultimediaArrow;
    private ViewGroup containerMultimedia;
    private ViewGroup containerMultimediaAudio;
    private ImageView imgMultimediaAudioFrequency;
    private ImageView imgMultimediaAudioControl;
    private View viewMultimediaAudioControlBackground;
    private ProgressBar progressMultimediaAudioFrequency;
    private ProgressBar progressMultimediaAudio;
    private SeekBar seekbarMultimediaAudio;
    private View viewMultimediaAudioFake;
    private ViewGroup containerMultimediaVideo;
    private SurfaceView svMultimediaVideo;
    private ViewGroup containerMultimediaImage;
    private ViewGroup containerMultimediaImageDetail;
    private ImageView imgMultimediaImage;
    private ZoomableImageView imgMultimediaImageDetail;
    private ImageView imgMultimediaImageDetailClose;
    private ProgressBar progressMultimediaImage;
    private ProgressBar progressMultimediaImageDetail;
    private ViewGroup containerMultimediaLoading;
    private ImageView imgMultimediaLoading;
    private ProgressWheel progressMultimediaLoading;
    private ViewGroup containerFreeText;
    private ViewGroup containerFreeTextIn;
    private ViewGroup containerFreeTextInWrapper;
    private TextView tvFreeTextTitle;
    private TextView tvFreeTextCorrect;
    private EditText etFreeText;
    private View viewEditTextFreeText;
    private TextView tvFreeTextCount;
    private Button btnFreeTextValidate;
    private ViewGroup containerImageAnswers;
    private ViewGroup containerImageAnswersIn;
    private ViewGroup containerImageAnswers1;
    private ViewGroup containerImageAnswers2;
    private ViewGroup containerImageAnswers3;
    private ViewGroup containerImageAnswers4;
    private ViewGroup containerImageAnswers1Simple;
    private ViewGroup containerImageAnswers2Simple;
    private ImageView imgAnswerImage1Center;
    private ImageView imgAnswerImage2Center;
    private ImageView imgAnswerImage3Center;
    private ImageView imgAnswerImage4Center;
    private ImageView imgAnswerImage1Crop;
    private ImageView imgAnswerImage2Crop;
    private ImageView imgAnswerImage3Crop;
    private ImageView imgAnswerImage4Crop;
    private ImageView imgAnswerImage1Response;
    private ImageView imgAnswerImage2Response;
    private ImageView imgAnswerImage3Response;
    private ImageView imgAnswerImage4Response;
    private ImageView imgAnswerImage1Show;
    private ImageView imgAnswerImage2Show;
    private ImageView imgAnswerImage3Show;
    private ImageView imgAnswerImage4Show;
    private ImageView imgAnswerImage1SimpleCrop;
    private ImageView imgAnswerImage2SimpleCrop;
    private ImageView imgAnswerImage1SimpleCenter;
    private ImageView imgAnswerImage2SimpleCenter;
    private ImageView imgAnswerImage1ResponseSimple;
    private ImageView imgAnswerImage2ResponseSimple;
    private ImageView imgAnswerImage1ShowSimple;
    private ImageView imgAnswerImage2ShowSimple;

    private ViewGroup containerHotspot;
    private ImageView imgHotspot;
    private PercentRelativeLayout hotspotPercentLayout;
    private PercentRelativeLayout hotspotPercentLayoutDetail;
    private ImageView imgHotspotShow;
    private ImageView imgHotspotZone1;
    private ImageView imgHotspotZone2;
    private ImageView imgHotspotZone3;
    private ImageView imgHotspotZone4;
    private ViewGroup containerHotspotDetail;
    private ImageView imgHotspotDetail;
    private ImageView imgHotspotDetailClose;
    private View layoutHotspotDetailClose;
    private ImageView imgHotspotZone1Detail;
    private ImageView imgHotspotZone2Detail;
    private ImageView imgHotspotZone3Detail;
    private ImageView imgHotspotZone4Detail;
    private View dividerLineTop;
    private View dividerLineMiddle;
    private View dividerLineBottom;
    private View dividerLineFirstLine;
    private View dividerLineSecondLine;
    private ImageView ivOptionExtraTime;
    private ImageView ivOptionSimplify;
    private ImageView ivOptionSolve;
    private View dividerLineHotspotBottomLine;
    private View dividerLineHotspotTopLine;
    private View viewMultimediaVideoFake;
    private SeekBar seekBarMultimediaVideo;
    private ProgressBar progressMultimediaVideo;
    private ImageView imgMultimediaVideoControl;
    /**
     * Question count of the current game, saved when the questions arrive and later passed to the
     * assessment resume dialog.
     */
    private int totalQuestions;

    /**
     * Extra key under which closeDialog places the DocumentGame built from the best resume.
     */
    public static final String DOC_GAME = "DOC_GAME";
    /**
     * Extra key for the tries count of the latest documentation resume, added only when that count
     * is non-null.
     */
    public static final String TRIES = "TRIES";
    /**
     * Result code set on every close; for documentation tests closeDialog replaces it with
     * RESULT_OK plus the result intent, since the later setResult call before finish is the one
     * delivered.
     */
    public static final int RESULT_FINISH_PLAY = 9876;
    /**
     * Intent extra key onCreate reads the Document from.
     */
    public static final String DOCUMENT = "DOCUMENT";

    /**
     * Layout whose ids must match every findViewById lookup in initGraphicalElements and onCreate.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_individual_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything below depends on the base setup having produced the layout, since views are
        // looked up right after.
        super.onCreate(savedInstanceState);

        // Shows the two notch spacer views on API 28 and up, or when height divided by width
        // exceeds about 1.889. A 2280x1080 portrait screen gives 2.11 and shows them, while
        // 1920x1080 gives 1.78 and leaves them hidden below API 28.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= 28 || ((float) metrics.heightPixels / (float) metrics.widthPixels) > 1.8888888f) {
            findViewById(R.id.notch_view_status_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.notch_view_clock).setVisibility(View.VISIBLE);
        }

        // Read before the World null check below; a missing current world leaves these flags false
        // so the error dialog is still reached.
        isAssessment = World.getCurrent() != null && World.getCurrent().getWorldMode().equals("ASSESSMENT");
        // May be null when the activity is started without a document, which is the plain category
        // or assessment case.
        document = getIntent().getParcelableExtra(DOCUMENT);

        if (document != null) {
            // Both flags require the document to have questions and the current world to be in
            // documentation mode, and isTest also needs the document's test flag, so isTest true
            // always means isDocumentGame true.
            isDocumentGame = document.getHasQuestions() && World.getCurrent() != null && World.getCurrent().getDocumentationGameMode();
            isTest = document.getHasQuestions() && document.getHasTest() && World.getCurrent() != null && World.getCurrent().getDocumentationGameMode();
        } else {
            isDocumentGame = false;
            isTest = false;
        }

        disableRotation();

        // Must exist before any service reply, because onCallObtained posts through it.
        handler = new Handler();

        currentWorld = World.getCurrent();
        currentTheme = Theme.getCurrent();

        // Bails out before initGraphicalElements, so no view fields are set and gameManager stays
        // null; the lifecycle methods tolerate that through their null checks.
        if (currentWorld == null || currentTheme == null) {
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        currentQuestionCategory = GameHelper.getInstance().getQuestionCategory();

        // Has to run after the mode flags above, because it hides the points, points difference,
        // options and end label for tests and assessments.
        initGraphicalElements();

        // Three entry paths. A test shows the documentation dialog, whose callback later calls
        // launchingGame and whose close goes to closeDialog. An assessment that is not a
        // documentation game first asks for the tries count. Every other case requests the game at
        // once.
        if (currentQuestionCategory != null) {
            if(isTest && document != null) {
                DocumentationGameDialog dialog = DocumentationGameDialog.build(this, document);
                dialog.setOnCloseDialog(this);
                dialog.setCallback(this);
                dialog.show();
            } else if(isAssessment && !isDocumentGame) {
                    launchGetAssessmentTries();
            } else {
                launchingGame();
            }

        } else
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
    }

    /**
     * Reached either directly from onCreate or through the documentation or assessment dialog
     * callback. It reveals the content area, shows the loading overlay tinted with the category
     * color and icon, tracks the start, and requests the game; the reply is handled in
     * onCallObtained.
     */
    @Override
    public void launchingGame() {
        contentContainer.setVisibility(View.VISIBLE);
        // Must be stored before the request is built, because launchNewIndividualGameService reads
        // the field rather than the category.
        categoryOid = currentQuestionCategory.getOid();

        // Documentation games get an empty overlay title, while other games show the category
        // name; the subtitle is the loading text in both cases.
        showIndividualGameProgressDialog(isDocumentGame ? "" : currentQuestionCategory.getName(), I18nUtils.getTranslatedResource(R.string.TR_CARGANDO_PREGUNTAS), currentQuestionCategory.getColorInt(), currentQuestionCategory.getIcon());

        TrackerManager.getInstance().trackEvent("PLAY", "NEW_PLAY", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));

        // Plain games pass a null doc id since the individual request ignores it; documentation
        // games pass the document's id.
        if (!isDocumentGame)
            launchNewIndividualGameService(null);
        else
            launchNewIndividualGameService(document.getDocId());
    }

    /**
     * Looks up every view the game manager will use, applies fonts and translated labels, and
     * hides score and option widgets for tests and assessments. It must run after the mode flags
     * are set and before launchingGame, which touches contentContainer and the progress views.
     */
    private void initGraphicalElements() {

        tvEnd = (TextView) findViewById(R.id.tv_play_end);
        tvEnd.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvEnd.setText(I18nUtils.getTranslatedResource(R.string.TR_FIN).toUpperCase());

        // Assessments never show the end label.
        if (isAssessment) tvEnd.setVisibility(View.GONE);

        imgCategory = (ImageView) findViewById(R.id.img_play_category);

        tvCategory = (TextView) findViewById(R.id.tv_play_category);
        tvCategory.setTypeface(FontManager.getInstance().getRobotoRegular());

        tvGamePoints = (TextView) findViewById(R.id.tv_play_total_points);

        // INVISIBLE keeps the points text's space in the header, while the points difference below
        // is removed with GONE.
        if((isTest && document != null) || isAssessment) tvGamePoints.setVisibility(View.INVISIBLE);

        tvGamePoints.setTypeface(FontManager.getInstance().getRobotoItalic());

        tvGamePointsDiff = (TextView) findViewById(R.id.tv_play_points_diff);

        if((isTest && document != null) || isAssessment) tvGamePointsDiff.setVisibility(View.GONE);

        tvGamePointsDiff.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        DrawableUtils.tintBackground(tvGamePointsDiff, getResources().getColor(R.color.colorTextWhite));

        progressTime = (CircularProgressBar) findViewById(R.id.circular_progress_play_time);

        tvQuestionTitle = (TextView) findViewById(R.id.tv_play_question_title);
        tvQuestionTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvQuestionAnswerResult = (TextView) findViewById(R.id.tv_play_answer_correction);
        tvQuestionAnswerResult.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        // The four answer buttons are added in on-screen order so the manager can address them by
        // index.
        answerButtons = new ArrayList<>();
        Button btnAnswer1 = (Button) findViewById(R.id.btn_play_answer1);
        btnAnswer1.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        answerButtons.add(btnAnswer1);

        Button btnAnswer2 = (Button) findViewById(R.id.btn_play_answer2);
        btnAnswer2.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(btnAnswer2);

        Button btnAnswer3 = (Button) findViewById(R.id.btn_play_answer3);
        btnAnswer3.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(btnAnswer3);

        Button btnAnswer4 = (Button) findViewById(R.id.btn_play_answer4);

        btnAnswer4.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(btnAnswer4);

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
        // Stays hidden until launchingGame or a successful new-game reply makes it visible, so
        // dialogs shown first appear over an empty screen.
        contentContainer.setVisibility(View.GONE);
        containerPoints = (RelativeLayout) findViewById(R.id.container_play_points);
        containerTop = (LinearLayout) findViewById(R.id.container_play_top);
        containerTitle = (RelativeLayout) findViewById(R.id.container_play_title);
        containerQuestions = (LinearLayout) findViewById(R.id.container_play_questions);
        containerHeader = (RelativeLayout) findViewById(R.id.layout_play_header);

        containerOptions = (LinearLayout) findViewById(R.id.container_play_options);
        // Tests and assessments get no wildcard option bar, matching the hidden score widgets.
        if ((isTest && document != null) || isAssessment) containerOptions.setVisibility(View.GONE);

        containerProgressDialog = (RelativeLayout) findViewById(R.id.relative_container_play_progress);
        progressTitle = (TextView) findViewById(R.id.tv_progress_dialog_title);
        progressTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        progressSubtitle = (TextView) findViewById(R.id.tv_progress_dialog_info);
        progressSubtitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        // Subtitle stays hidden until one of the progress dialog methods shows it.
        progressSubtitle.setVisibility(View.GONE);
        progressImg = (ImageView) findViewById(R.id.img_circular_progress);
        progressInnerImg = (ImageView) findViewById(R.id.img_progress_dialog_category);

        containerProgressFinish = (RelativeLayout) findViewById(R.id.container_finish_progress);
        progressLoadingFinish = (ProgressWheel) findViewById(R.id.progress_view_loading);
        // currentTheme is known to be non-null here because onCreate returns earlier when it is
        // missing.
        progressLoadingFinish.setBarColor(currentTheme.getColor1Int());

        containerQuestion = (RelativeScrollLayout) findViewById(R.id.container_question);
        containerQuestionTranslucent = (ViewGroup) findViewById(R.id.container_question_translucent);

        containerProgressQuestions = (ViewGroup) findViewById(R.id.container_progress_questions);
        imgProgressQuestionType = (ImageView) findViewById(R.id.img_progress_question_type);
        progressProgressQuestion = (ProgressWheel) findViewById(R.id.progress_progress_question);
        tvProgressQuestionProgress = (TextView) findViewById(R.id.tv_progress_question_progress);
        tvProgressQuestionProgress.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        imgMultimediaArrow = (ImageView) findViewById(R.id.img_play_question_arrow_multimedia);

        containerMultimediaLoading = (ViewGroup) findViewById(R.id.container_multimedia_loading);
        imgMultimediaLoading = (ImageView) findViewById(R.id.img_multimedia_loading);
        progressMultimediaLoading = (ProgressWheel) findViewById(R.id.progress_multimedia_loading);

        containerMultimedia = (ViewGroup) findViewById(R.id.container_multimedia);

        containerMultimediaImage = (ViewGroup) findViewById(R.id.container_multimedia_image);
        imgMultimediaImage = (ImageView) findViewById(R.id.img_multimedia_image);
        progressMultimediaImage = (ProgressBar) findViewById(R.id.progress_multimedia_image);

        containerMultimediaImageDetail = (ViewGroup) findViewById(R.id.container_multimedia_image_detail);
        imgMultimediaImageDetail = (ZoomableImageView) findViewById(R.id.img_multimedia_image_detail);
        progressMultimediaImageDetail = (ProgressBar) findViewById(R.id.progress_multimedia_image_detail);
        imgMultimediaImageDetailClose = (ImageView) findViewById(R.id.img_multimedia_image_detail_close);
        imgMultimediaImageDetailClose.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.black), -1, 2, 300));

        containerMultimediaVideo = (ViewGroup) findViewById(R.id.container_surface);
        svMultimediaVideo = (SurfaceView) findViewById(R.id.video_player_multimedia_video);
        imgMultimediaVideoControl = (ImageView) findViewById(R.id.img_multimedia_video_control);
        progressMultimediaVideo = (ProgressBar) findViewById(R.id.progress_multimedia_video);
        seekBarMultimediaVideo = (SeekBar) findViewById(R.id.seekbar_multimedia_video);
        // Seek bars lose their default padding so the track lines up with the containers they sit
        // in.
        seekBarMultimediaVideo.setPadding(0, 0, 0, 0);
        viewMultimediaVideoFake = findViewById(R.id.view_multimedia_fake_video);

        containerMultimediaAudio = (ViewGroup) findViewById(R.id.container_multimedia_audio);
        imgMultimediaAudioFrequency = (ImageView) findViewById(R.id.img_multimedia_audio_sound);
        imgMultimediaAudioControl = (ImageView) findViewById(R.id.img_multimedia_audio_control);
        progressMultimediaAudioFrequency = (ProgressBar) findViewById(R.id.progress_multimedia_audio_frequency);
        progressMultimediaAudio = (ProgressBar) findViewById(R.id.progress_multimedia_audio);
        seekbarMultimediaAudio = (SeekBar) findViewById(R.id.seekbar_multimedia_audio);
        // Same zero padding as the video seek bar.
        seekbarMultimediaAudio.setPadding(0, 0, 0, 0);
        viewMultimediaAudioFake = findViewById(R.id.view_multimedia_fake);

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

        containerImageAnswers = (ViewGroup) findViewById(R.id.container_play_image_answers);

        containerImageAnswers1 = (ViewGroup) findViewById(R.id.container_play_image_answer_1);
        imgAnswerImage1Center = (ImageView) findViewById(R.id.img_play_image_answer_1_center);
        imgAnswerImage1Crop = (ImageView) findViewById(R.id.img_play_image_answer_1_crop);
        imgAnswerImage1Response = (ImageView) findViewById(R.id.img_play_image_answer_response_1);
        imgAnswerImage1Show = (ImageView) findViewById(R.id.img_play_image_answer_show_1);

        containerImageAnswers2 = (ViewGroup) findViewById(R.id.container_play_image_answer_2);
        imgAnswerImage2Center = (ImageView) findViewById(R.id.img_play_image_answer_2_center);
        imgAnswerImage2Crop = (ImageView) findViewById(R.id.img_play_image_answer_2_crop);
        imgAnswerImage2Response = (ImageView) findViewById(R.id.img_play_image_answer_response_2);
        imgAnswerImage2Show = (ImageView) findViewById(R.id.img_play_image_answer_show_2);

        containerImageAnswers3 = (ViewGroup) findViewById(R.id.container_play_image_answer_3);
        imgAnswerImage3Center = (ImageView) findViewById(R.id.img_play_image_answer_3_center);
        imgAnswerImage3Crop = (ImageView) findViewById(R.id.img_play_image_answer_3_crop);
        imgAnswerImage3Response = (ImageView) findViewById(R.id.img_play_image_answer_response_3);
        imgAnswerImage3Show = (ImageView) findViewById(R.id.img_play_image_answer_show_3);

        containerImageAnswers4 = (ViewGroup) findViewById(R.id.container_play_image_answer_4);
        imgAnswerImage4Center = (ImageView) findViewById(R.id.img_play_image_answer_4_center);
        imgAnswerImage4Crop = (ImageView) findViewById(R.id.img_play_image_answer_4_crop);
        imgAnswerImage4Response = (ImageView) findViewById(R.id.img_play_image_answer_response_4);
        imgAnswerImage4Show = (ImageView) findViewById(R.id.img_play_image_answer_show_4);

        containerImageAnswers1Simple = (ViewGroup) findViewById(R.id.container_play_image_answer_1_simple);
        imgAnswerImage1SimpleCenter = (ImageView) findViewById(R.id.img_play_image_answer_1_s_center);
        imgAnswerImage1SimpleCrop = (ImageView) findViewById(R.id.img_play_image_answer_1_s_crop);
        imgAnswerImage1ResponseSimple = (ImageView) findViewById(R.id.img_play_image_answer_response_1_s);
        imgAnswerImage1ShowSimple = (ImageView) findViewById(R.id.img_play_image_answer_show_1_s);

        containerImageAnswers2Simple = (ViewGroup) findViewById(R.id.container_play_image_answer_2_simple);
        imgAnswerImage2SimpleCenter = (ImageView) findViewById(R.id.img_play_image_answer_2_s_center);
        imgAnswerImage2SimpleCrop = (ImageView) findViewById(R.id.img_play_image_answer_2_s_crop);
        imgAnswerImage2ResponseSimple = (ImageView) findViewById(R.id.img_play_image_answer_response_2_s);
        imgAnswerImage2ShowSimple = (ImageView) findViewById(R.id.img_play_image_answer_show_2_s);

        containerHotspot = (ViewGroup) findViewById(R.id.container_play_hotspot);
        imgHotspot = (ImageView) findViewById(R.id.img_play_hotspot);
        hotspotPercentLayout = (PercentRelativeLayout) findViewById(R.id.percent_layout_hotspot);
        hotspotPercentLayoutDetail = (PercentRelativeLayout) findViewById(R.id.percent_layout_hotspot_detail);
        imgHotspotShow = (ImageView) findViewById(R.id.img_play_hotspot_show);
        imgHotspotZone1 = (ImageView) findViewById(R.id.img_play_hotspot_zone_1);
        imgHotspotZone2 = (ImageView) findViewById(R.id.img_play_hotspot_zone_2);
        imgHotspotZone3 = (ImageView) findViewById(R.id.img_play_hotspot_zone_3);
        imgHotspotZone4 = (ImageView) findViewById(R.id.img_play_hotspot_zone_4);

        containerHotspotDetail = (ViewGroup) findViewById(R.id.container_hotspot_image_detail);
        imgHotspotDetail = (ImageView) findViewById(R.id.img_play_hotspot_detail);
        imgHotspotDetailClose = (ImageView) findViewById(R.id.img_hotspot_image_detail_close);
        layoutHotspotDetailClose = findViewById(R.id.layout_hotspot_image_detail_close);
        layoutHotspotDetailClose.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.black), -1, 2, 300));
        imgHotspotZone1Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_1);
        imgHotspotZone2Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_2);
        imgHotspotZone3Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_3);
        imgHotspotZone4Detail = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_4);

        dividerLineTop = findViewById(R.id.divider_line_top);
        dividerLineMiddle = findViewById(R.id.divider_line_middle);
        dividerLineBottom = findViewById(R.id.divider_line_bottom);
        dividerLineFirstLine = findViewById(R.id.divider_line_first_line);
        dividerLineSecondLine = findViewById(R.id.divider_line_second_line);
        dividerLineHotspotBottomLine = findViewById(R.id.divider_hotspot_line_bottom);
        dividerLineHotspotTopLine = findViewById(R.id.divider_hotspot_line_top);
    }

    /**
     * The back key is swallowed so a running game cannot be left with it; every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Called through GameIndividual when the manager ends the round. It shows the finish spinner
     * and sends the manager's answers and used wildcards with the stored gameId; gameManager must
     * already exist, which holds once a game has started.
     */
    @Override
    public void finishPlay() {
        showFinishGameProgress();
        List<Answer> answers = gameManager.getAnswers();
        Map<String, Integer> usedWildCards = gameManager.getUsedWildCards();
        launchSendIndividualGameResultsService(new GameResult(answers, gameId, usedWildCards));
    }

    /**
     * The getters below only return views found in initGraphicalElements, so they give null if the
     * manager asks before that method ran.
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
    public TextView getTextViewCategory() {
        return tvCategory;
    }

    @Override
    public ImageView getImageViewCategory() {
        return imgCategory;
    }

    @Override
    public TextView getTextViewQuestionAnswerResult() {
        return tvQuestionAnswerResult;
    }

    @Override
    public TextView getTextViewPoints() {
        return tvGamePoints;
    }

    @Override
    public TextView getTextViewPointsDiff() {
        return tvGamePointsDiff;
    }

    @Override
    public List<Button> getAnswersButton() {
        return answerButtons;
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
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    public ViewGroup getContainerTop() {
        return containerTop;
    }

    @Override
    public ViewGroup getContainerPoints() {
        return containerPoints;
    }

    @Override
    public TextView getTextViewEnd() {
        return tvEnd;
    }

    @Override
    public RelativeScrollLayout getContainerQuestion() {
        return containerQuestion;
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
    public ViewGroup getContainerMultimediaVideo() {
        return containerMultimediaVideo;
    }

    @Override
    public ImageView getMultimediaVideoControl() {
        return imgMultimediaVideoControl;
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
    public SeekBar getSeekBarMultimediaVideo() {
        return seekBarMultimediaVideo;
    }

    @Override
    public View getViewMultimediaVideoFake() {
        return viewMultimediaVideoFake;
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
    public PercentRelativeLayout getHotspotPercentLayout() {
        return hotspotPercentLayout;
    }

    @Override
    public PercentRelativeLayout getHotspotPercentLayoutDetail() {
        return hotspotPercentLayoutDetail;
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

    /**
     * Close target for the documentation, assessment and resume dialogs. Documentation tests get
     * RESULT_OK with a bundle, and that bundle is also broadcast. Closing the documentation dialog
     * before any game leaves resume null, so the bundle holds only the DOC_ID added for the
     * broadcast.
     */
    @Override
    public void closeDialog() {
        setResult(RESULT_FINISH_PLAY);
        if (isTest) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // A DocumentGame is attached only when both resumes exist and the latest end date is
            // not the zero timestamp. If bestResume has 7 correct and 3 incorrect answers,
            // totalQuestions becomes 10 and answeredCorrectly 7, while the end date comes from the
            // latest resume.
            if (bestResume != null && resume != null && resume.getEndDate().getTime() != 0) {
                DocumentGame game = new DocumentGame();
                game.setTotalQuestions(bestResume.getCorrectAnswers() + bestResume.getIncorrectAnswers());
                game.setAnsweredCorrectly(bestResume.getCorrectAnswers());
                game.setQualification(bestResume.getQualification());
                game.setTotalPoints(bestResume.getTotalPoints());
                game.setEndDate(resume.getEndDate());
                bundle.putParcelable(DOC_GAME, game);
            }
            // Tries are copied only when the server returned a value, so readers must treat a
            // missing TRIES key as unknown.
            if (resume != null) {
                Long tries =  resume.getTries();
                if (tries != null){
                    bundle.putLong(TRIES, tries);
                }
            }
            // The bundle's entries are copied into the result intent here, so keys added to the
            // bundle afterwards, such as DOC_ID in updateAdvancedList, reach only the broadcast.
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            updateAdvancedList(bundle);
        }
        finish();
    }

    /**
     * Sends the same bundle plus DOC_ID as a local broadcast with action UPDATE_TEST_BARS,
     * reaching receivers registered in this process. It relies on document being non-null, which
     * holds because it is only called when isTest is true.
     */
    private void updateAdvancedList(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction("UPDATE_TEST_BARS");
        bundle.putLong("DOC_ID", document.getDocId());
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Shows the loading overlay with the ring image spinning around its own center, one full turn
     * every 1500 ms without end, and sets the title and subtitle; unlike the four-argument form it
     * keeps the current background and inner image.
     */
    protected void showIndividualGameProgressDialog(String title, String subtitle) {
        progressImg.setVisibility(View.VISIBLE);

        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1500);
        progressImg.startAnimation(rotate);
        progressTitle.setText(title);
        progressSubtitle.setText(subtitle);
        containerProgressDialog.setVisibility(View.VISIBLE);
        progressSubtitle.setVisibility(View.VISIBLE);
    }

    /**
     * Same spinning overlay, but the background is painted with the given color and the icon is
     * loaded into the inner image through the Picasso wrapper; launchingGame calls it with the
     * category's color and icon.
     */
    protected void showIndividualGameProgressDialog(String title, String subtitle, int color, String icon) {
        progressImg.setVisibility(View.VISIBLE);

        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1500);
        progressTitle.setText(title);
        progressSubtitle.setText(subtitle);

        progressImg.startAnimation(rotate);
        containerProgressDialog.setBackgroundColor(color);

        LogUtils.d("PROGRESS CATEGORY IMAGE: " + icon);

        PicassoUtils.getInstance().loadImg(progressInnerImg, icon);
        progressInnerImg.setVisibility(View.VISIBLE);

        containerProgressDialog.setVisibility(View.VISIBLE);
        progressSubtitle.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay with INVISIBLE, so its layout space is kept, and removes the subtitle; it
     * runs just before initGame in both new-game branches.
     */
    protected void dismissIndividualGameProgressDialog() {
        progressTime.clearAnimation();
        containerProgressDialog.setVisibility(View.INVISIBLE);
        progressSubtitle.setVisibility(View.GONE);
    }

    /**
     * Finish spinner shown by finishPlay while results are being sent, and hidden by the reply
     * handlers right before their resume dialog opens.
     */
    private void showFinishGameProgress() {
        containerProgressFinish.setVisibility(View.VISIBLE);
    }

    private void dismissFinishGameProgress() {
        containerProgressFinish.setVisibility(View.INVISIBLE);
    }

    /* Services */

    private void launchNewIndividualGameService(Long docId) {
        String accessToken = LoginUtils.getInstance().getWorldToken();
        if (!isDocumentGame)
            launchService(categoryOid == 0 ? new NewIndividualGameRequest(accessToken) : new NewIndividualGameRequest(accessToken, categoryOid), new NewIndividualGameParser(), this);
        else
            launchService(new NewDocumentationGameRequest(accessToken, docId), new NewDocumentationGameParser(), this);
    }

    private void launchSendIndividualGameResultsService(GameResult gameResult) {
        // Stored before sending so a failure can be retried with the same object from the error
        // dialog.
        lastGameResult = gameResult;
        String accessToken = LoginUtils.getInstance().getWorldToken();
        // Plain games send answers, game id, wildcards and the assessment flag; documentation
        // games send the same data keyed by the document's id instead of the flag.
        if (!isDocumentGame)
            launchService(new SendIndividualGameResultsRequest(accessToken, gameResult.getAnswers(), gameResult.getGameId(), gameResult.getWildcards(), isAssessment), new SendIndividualGameResultsParser(), this);
        else
            launchService(new SendDocumentationGameResultsRequest(document.getDocId(), accessToken, gameResult.getAnswers(), gameResult.getGameId(), gameResult.getWildcards()), new SendDocumentationGameResultsParser(), this);
    }

    /**
     * Asks for the assessment tries count; the reply decides in the ASSESSMENT_INFO branch whether
     * the assessment dialog appears or the activity closes.
     */
    private void launchGetAssessmentTries() {
        launchService(new AssessmentInfoRequest(), new AssessmentInfoParser(), this);
    }

    /**
     * Central reply handler for every request this activity starts. The base handling runs first
     * and an exception there stops processing. Maintenance and version errors take priority over
     * the reply's content, successful replies are dispatched by service name, and anything else
     * goes to the failure switch.
     */
    @Override
    public void onCallObtained(String serviceName, BaseResponse response) {
        try {
            super.onCallObtained(serviceName, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The maintenance and version checks run before the success check, so a reply flagged this
        // way never reaches the game logic even if it also reports success.
        if (response != null && response.isAppInMaintenance()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[IndividualGameActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(IndividualGameActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[IndividualGameActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(IndividualGameActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            // Every success branch posts its work to the handler, so view changes and dialogs run
            // on the thread that created the handler in onCreate.
            switch (serviceName) {
                case "NEW_INDIVIDUAL":
                    final NewIndividualGameResponse newIndividualGameResponse = (NewIndividualGameResponse) response;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or missing question list is treated like too few questions
                            // in the category, and the activity closes after the message.
                            if (newIndividualGameResponse != null && newIndividualGameResponse.getQuestions() != null && newIndividualGameResponse.getQuestions().size() > 0) {
                                contentContainer.setVisibility(View.VISIBLE);
                                gameId = newIndividualGameResponse.getGameId();
                                // The manager gets this activity twice, once as the context and
                                // once as the GameIndividual view provider, plus the shared
                                // handler; plain games pass false as the last flag.
                                gameManager = new GameManagerIndividual(IndividualGameActivity.this, handler, IndividualGameActivity.this, false);
                                gameManager.setGameQuestions(newIndividualGameResponse.getQuestions());
                                gameManager.setWorld(currentWorld);
                                // The overlay is dismissed before initGame so the first question
                                // is drawn without the loading screen over it.
                                dismissIndividualGameProgressDialog();
                                if(newIndividualGameResponse.getWildcards() != null){
                                    gameManager.setWildcards(newIndividualGameResponse.getWildcards());
                                }
                                // Saved for the assessment resume dialog, which reads it after the
                                // game ends.
                                totalQuestions = newIndividualGameResponse.getQuestions().size();
                                // Started last, after questions, world and optional wildcards are
                                // set, since the manager can only begin once it holds them.
                                gameManager.initGame();
                            } else {
                                showInfoDialogCloseActivity(IndividualGameActivity.this, I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA));
                            }
                        }
                    });

                    break;

                case "NEW_DOCUMENTATION_GAME":
                    final NewDocumentationGameResponse newDocumentationGameResponse = (NewDocumentationGameResponse) response;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newDocumentationGameResponse != null && newDocumentationGameResponse.getQuestions() != null && newDocumentationGameResponse.getQuestions().size() > 0) {
                                contentContainer.setVisibility(View.VISIBLE);
                                gameId = newDocumentationGameResponse.getGameId();
                                // Documentation games pass isTest as the last flag instead of the
                                // constant false used for plain games.
                                gameManager = new GameManagerIndividual(IndividualGameActivity.this, handler, IndividualGameActivity.this, isTest);
                                gameManager.setGameQuestions(newDocumentationGameResponse.getQuestions());
                                gameManager.setWorld(currentWorld);
                                dismissIndividualGameProgressDialog();
                                if(newDocumentationGameResponse.getWildcards() != null){
                                    gameManager.setWildcards(newDocumentationGameResponse.getWildcards());
                                }
                                totalQuestions = newDocumentationGameResponse.getQuestions().size();
                                gameManager.initGame();
                            } else {
                                showInfoDialogCloseActivity(IndividualGameActivity.this, I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA));
                            }
                        }
                    });

                    break;
                case "SEND_INDIVIDUAL_GAME":
                    final SendIndividualGameResultsResponse sendIndividualGameResultsResponse = (SendIndividualGameResultsResponse) response;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The returned user and its level are linked to any stored copy and
                            // saved, so the updated progress is persisted before the resume is
                            // shown.
                            User user = sendIndividualGameResultsResponse.getUser();
                            if(user != null) {
                                user.linkIfExists();
                                user.save();
                                if (user.getLevel() != null) {
                                    user.getLevel().linkIfExists();
                                    user.getLevel().save();
                                }
                            }
                            final IndividualGameResume individualGameResume = sendIndividualGameResultsResponse.getIndividualGameResume();
                            // The server resume lacks category styling, so the color, icon and
                            // name come from the category this game was launched with. With 8
                            // correct and 2 incorrect answers the total is set to 10, and it is
                            // left unset if either count is null.
                            if(individualGameResume != null) {
                                individualGameResume.setColorCategory(currentQuestionCategory.getColor());
                                individualGameResume.setIconCategory(currentQuestionCategory.getIcon());

                                if (individualGameResume.getCorrectAnswers() != null && individualGameResume.getIncorrectAnswers() != null) {
                                    individualGameResume.setTotalAnswers(individualGameResume.getCorrectAnswers().intValue() + individualGameResume.getIncorrectAnswers().intValue());
                                }
                                individualGameResume.setCategoryName(currentQuestionCategory.getName());
                            }

                            // The helper is cleared only after the category fields above were read
                            // from the activity's own copy; the cached profile result is dropped
                            // so the next profile load fetches fresh data.
                            GameHelper.clear();
                            WikiQuizApplicationCache.getInstance().clearCacheResult("PROFILE_BASE");
                            // The world mode is read again here instead of trusting the onCreate
                            // value, and it decides which resume dialog is built.
                            isAssessment = World.getCurrent().getWorldMode().equals("ASSESSMENT");
                            if (!isAssessment) {
                                IndividualGameResumeDialog dialog = IndividualGameResumeDialog.build(IndividualGameActivity.this);

                                if (individualGameResume != null) dialog.setResume(individualGameResume);

                                dialog.setOnCloseDialog(IndividualGameActivity.this);
                                dismissFinishGameProgress();
                                // If showing the dialog throws, the activity finishes without
                                // going through closeDialog, so no result code is set on that
                                // path.
                                try {
                                    dialog.show();
                                } catch (Exception e){
                                    finish();
                                    e.printStackTrace();
                                }
                            } else {
                                AssessmentGameResumeDialog dialog = AssessmentGameResumeDialog.build(IndividualGameActivity.this);

                                // The assessment dialog also gets the user, the manager's answer
                                // types and the stored question count, and it receives a resume
                                // only when the server sent one.
                                if (individualGameResume != null) dialog.setResume(individualGameResume, user, gameManager.getTypeAnswers(), totalQuestions);

                                dialog.setOnCloseDialog(IndividualGameActivity.this);
                                dismissFinishGameProgress();
                                try {
                                    dialog.show();
                                } catch (Exception e){
                                    finish();
                                    e.printStackTrace();
                                }
                            }
                            // Clearing the saved result after success means a later retry cannot
                            // resend the same answers.
                            lastGameResult = null;
                        }
                    });
                    break;
                case "COMPLETE_DOCUMENTATION_GAME":
                    final SendDocumentationGameResultsResponse sendDocumentationGameResultsResponse = (SendDocumentationGameResultsResponse) response;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            User user = sendDocumentationGameResultsResponse.getUser();
                            if(user != null) {
                                user.linkIfExists();
                                user.save();
                                if (user.getLevel() != null) {
                                    user.getLevel().linkIfExists();
                                    user.getLevel().save();
                                }
                            }
                            // Both resumes are kept in fields because closeDialog builds the test
                            // result from them after the dialog closes.
                            resume = sendDocumentationGameResultsResponse.getDocumentationGameResume();
                            bestResume = sendDocumentationGameResultsResponse.getDocumentationBestGameResume();
                            GameHelper.clear();
                            WikiQuizApplicationCache.getInstance().clearCacheResult("PROFILE_BASE");
                            // The documentation resume dialog gets the document and the latest
                            // resume and closes into closeDialog.
                            DocumentGameResumeDialog dialog = DocumentGameResumeDialog.build(IndividualGameActivity.this, document, resume);
                            dialog.setOnCloseDialog(IndividualGameActivity.this);
                            dismissFinishGameProgress();
                            dialog.show();
                            lastGameResult = null;
                        }
                    });
                    break;
                case "ASSESSMENT_INFO":
                    final AssessmentInfoResponse assessmentInfoResponse = (AssessmentInfoResponse) response;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Fewer than 2 tries allows playing. With 0 tries the dialog gets
                            // false, with 1 it gets true, and with 2 or more the activity finishes
                            // without a dialog. The dialog's callback is launchingGame.
                            int tries = assessmentInfoResponse.getTries();
                            if (tries < 2) {
                                AssessmentGameDialog dialog = AssessmentGameDialog.build(IndividualGameActivity.this, tries > 0);
                                dialog.setOnCloseDialog(IndividualGameActivity.this);
                                dialog.setCallback(IndividualGameActivity.this);
                                dialog.show();
                            } else {
                                finish();
                            }
                        }
                    });
                    break;

            }
        } else {
            // Failure handling by service. A failed new individual game shows the server message
            // when it has one and a generic one otherwise, and closes the activity.
            switch (serviceName) {
                case "NEW_INDIVIDUAL":
                    showInfoDialogCloseActivity(this, response != null && !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                    break;
                case "SEND_INDIVIDUAL_GAME":
                    // A failed results upload offers a retry that resends lastGameResult through
                    // the same path.
                    showInfoDialogCloseActivityAndRetry(this,
                            I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_ERROR),
                            I18nUtils.getTranslatedResource(R.string.TR_ERROR_ENVIANDO_LOS_DATOS_DEL_JUEGO),
                            I18nUtils.getTranslatedResource(R.string.TR_REINTENTAR),
                            I18nUtils.getTranslatedResource(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    launchSendIndividualGameResultsService(lastGameResult);
                                }
                            });
                    break;
                case "NEW_DOCUMENTATION_GAME":
                    // For a failed documentation game start, a dialog appears only when the
                    // document's tries count is 0; in every other case this branch shows nothing.
                    if(document != null && document.getTries() == 0){
                        showInfoDialogCloseActivity(this,
                                I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_ERROR),
                                I18nUtils.getTranslatedResource(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
                    }
                    break;
                // Every other failed service, including the assessment info and documentation
                // results calls, gets the generic unexpected-error dialog that closes the
                // activity.
                default:
                    Log.e("IndividualGameActivity", "onCallObtained");
                    showInfoDialogCloseActivity(this,
                            I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_ERROR),
                            I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO));
                    break;
            }
        }
    }

    /**
     * Transport-level errors show a closing dialog only when they carry a non-empty message; an
     * empty or null error leaves the screen as it is.
     */
    @Override
    public void onError(ServiceResponseError response) {
        if (response != null && !StringUtils.isEmpty(response.getMessage()))
            showInfoDialogCloseActivity(this, response.getMessage());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the orientation from the current resources and forwards it to the manager only
        // once a game exists; orientations other than landscape and portrait are ignored.
        int currentOrientation = getResources().getConfiguration().orientation;
        switch (currentOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (gameManager != null)
                    gameManager.changeOrientation(currentOrientation);
                LogUtils.d("SCREEN_LANDSCAPE");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (gameManager != null)
                    gameManager.changeOrientation(currentOrientation);
                LogUtils.d("SCREEN_PORTRAIT");
                break;
        }
    }


    /**
     * Pauses the manager with the activity; before a game starts there is no manager and only the
     * base pause runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gameManager != null) {
            gameManager.onPause();
        }
    }

    /**
     * Resumes the manager if a game was started, mirroring onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gameManager != null)
            gameManager.onResume();
    }

    /**
     * Lets the manager release its resources after the base teardown; it is skipped when onCreate
     * returned early or no game reply arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameManager != null)
            gameManager.onDestroy();
    }
}
