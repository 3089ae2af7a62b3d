/*
 * Runs a review round for pending quiz questions in one category. On start it checks the launching
 * extras, builds the toolbar and asks the server for pending questions. ReviewManager shows them
 * one at a time; picking an answer records whether it matched, and the validate button opens a
 * rating dialog. Closing that dialog sends the revision to the server. Each server reply arrives
 * in onCallObtained, which updates the user's totals, keeps a summary and moves on to the next
 * question. Once the questions run out, the last summary is shown before the screen closes.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.custom.dialogs.ReviewQuestionResumeDialog;
import com.zenmeren.wikiquiz.custom.dialogs.utils.OnDismissDialog;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.ReviewQuestionsResume;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.wiki.pendingquestions.PendingQuestionsParser;
import com.zenmeren.wikiquiz.webservices.services.wiki.pendingquestions.PendingQuestionsRequest;
import com.zenmeren.wikiquiz.webservices.services.wiki.pendingquestions.PendingQuestionsResponse;
import com.zenmeren.wikiquiz.webservices.services.wiki.sendcorrectquestions.SendCorrectQuestionParser;
import com.zenmeren.wikiquiz.webservices.services.wiki.sendcorrectquestions.SendCorrectQuestionRequest;
import com.zenmeren.wikiquiz.webservices.services.wiki.sendcorrectquestions.SendCorrectQuestionResponse;
import com.zenmeren.wikiquiz.wikiquiz.dialogs.RateQuestionDialog;
import com.zenmeren.wikiquiz.wikiquiz.model.QuestionRevision;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also its own service callback, so both the pending-questions request and the
 * revision sends report back to onCallObtained or onError.
 */
public class RightQuestionActivity extends WikiQuizActionBarActivity implements IServiceResponse {

    private Theme currentTheme;

    /**
     * Intent extra keys; a missing extra is read as MIN_VALUE and later rejects the launch.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";
    private long categoryId;
    public static final String CATEGORY_COLOR = "CATEGORY_COLOR";
    private int categoryColor;
    public static final String CATEGORY_ICON = "CATEGORY_ICON";
    private String categoryIcon;

    /**
     * Created only after a successful non-empty pending-questions reply, so it is null before
     * that.
     */
    private ReviewManager reviewManager;
    /**
     * Summary from the latest successful send; it is replaced on every send, and while null
     * finishReview closes without a dialog.
     */
    private ReviewQuestionsResume reviewQuestionsResume;

    private List<Button> answerButtons;
    private Button btnValidate;

    private TextView tvQuestionTitle;
    private TextView tvToolbarCategoryTitle;
    private ImageView imgToolbarCategoryIcon;
    private ViewGroup containerAnswers;
    private AppBarLayout barLayout;

    /**
     * Created in onCreate; response handling posts UI work through it so that work runs on the
     * thread that created the activity.
     */
    private Handler mHandler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_right_question;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentTheme = Theme.getCurrent();
        Intent intent = getIntent();

        // without a category, take a random category icon from the current theme
        // otherwise, get category info
        if (!intent.hasExtra(CATEGORY_ID) && currentTheme != null) {
            // A launch without a category keeps categoryId and categoryColor at their field
            // default of 0, which passes the sentinel check below.
            categoryIcon = currentTheme.getRandomCategoryIcon();
        } else {
            // MIN_VALUE defaults mark an absent extra, so a partial launch, such as an id with no
            // color, fails validation.
            categoryId = intent.getLongExtra(CATEGORY_ID, Long.MIN_VALUE);
            categoryColor = intent.getIntExtra(CATEGORY_COLOR, Integer.MIN_VALUE);
            categoryIcon = intent.getStringExtra(CATEGORY_ICON);
        }
        // Example: CATEGORY_ID present but CATEGORY_COLOR absent gives categoryColor =
        // Integer.MIN_VALUE, so the error dialog closes the activity before any view or request is
        // set up.
        if (categoryId == Long.MIN_VALUE || categoryColor == Integer.MIN_VALUE || StringUtils.isEmpty(categoryIcon)) {
            showInfoDialogCloseActivity(this,
                    I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        } else {
            // The handler must exist before the request is launched, because every response path
            // posts through it.
            mHandler = new Handler();
            Toolbar tb = (Toolbar) findViewById(R.id.toolbar_right_question);
            barLayout = (AppBarLayout) findViewById(R.id.appbarlayout_right_question);

            // Inflated against the toolbar without attaching it, and then added explicitly, so the
            // layout params resolve against the toolbar.
            View toolbarView = getLayoutInflater().inflate(R.layout.toolbar_add_question, tb, false);
            tvToolbarCategoryTitle = (TextView) toolbarView.findViewById(R.id.tv_toolbar_title);
            tvToolbarCategoryTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
            tvToolbarCategoryTitle.setMaxLines(2);
            tvToolbarCategoryTitle.setEllipsize(TextUtils.TruncateAt.END);
            imgToolbarCategoryIcon = (ImageView) toolbarView.findViewById(R.id.tv_toolbar_category);
            // Cleared so the default title does not show beside the custom title view.
            tb.setTitle("");

            tb.addView(toolbarView);

            tb.setNavigationIcon(R.drawable.ic_toolbar_back);
            setToolbar(tb, barLayout);
            super.setUpButton(true);

            // Views must be bound first; otherwise a fast response would reach ReviewManager with
            // null buttons and text views.
            initGraphicalElements();
            launchGetPendingQuestionsService();
        }
    }

    /**
     * Inicializa los elementos gráficos del Activity
     */
    private void initGraphicalElements() {

        tvQuestionTitle = (TextView) findViewById(R.id.tv_right_question_title);
        tvQuestionTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        // Fixed order of four buttons; showQuestion fills them by index and hides the rest.
        answerButtons = new ArrayList<>();
        containerAnswers = (ViewGroup) findViewById(R.id.container_right_questions_answers);

        Button btn1 = (Button) findViewById(R.id.btn_play_answer1);
        btn1.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(btn1);

        Button btn2 = (Button) findViewById(R.id.btn_play_answer2);
        btn2.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(btn2);

        Button btn3 = (Button) findViewById(R.id.btn_play_answer3);
        btn3.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(btn3);

        Button btn4 = (Button) findViewById(R.id.btn_play_answer4);
        btn4.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        answerButtons.add(btn4);

        // Stays disabled until an answer is picked; its click listener is replaced for each
        // question.
        btnValidate = (Button) findViewById(R.id.btn_add_question_validate);
        btnValidate.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnValidate.setText(I18nUtils.getTranslatedResource(R.string.TR_VALORAR_PREGUNTA));

    }

    /**
     * Ejecución del servicio de obtención de preguntas para revisar
     */
    private void launchGetPendingQuestionsService() {
        // Fire the proper service
        showProgress();
        // Requests pending questions for categoryId with the world token; the reply comes back
        // under the name PENDING_QUESTIONS.
        launchService(new PendingQuestionsRequest(LoginUtils.getInstance().getWorldToken(),
                categoryId, 10), new PendingQuestionsParser(), this);
    }

    /**
     * Sends the accumulated revisions; the reply comes back as SEND_CORRECT_QUESTION. Because
     * nextQuestion clears the list, each send holds one revision.
     */
    private void launchSendQuestionReviewsService(List<QuestionRevision> revisions) {
        showProgress();
        launchService(new SendCorrectQuestionRequest(LoginUtils.getInstance().getWorldToken(),
                revisions), new SendCorrectQuestionParser(), this);
    }

    @Override
    public void onCallObtained(final String requestName, final BaseResponse baseResponse) {
        // Call base behavior
        try {
            // If the base handling throws, the response is dropped and nothing further runs, not
            // even nextQuestion.
            super.onCallObtained(requestName, baseResponse);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Verificamos errores de aplicación
        if (baseResponse != null && baseResponse.isAppInMaintenance()) {
            // Mostramos mantenimiento
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[RightQuestionActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(RightQuestionActivity.this);
                }
            });
        } else if (baseResponse != null && baseResponse.isVersionError()) {
            // Mostramos update
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[RightQuestionActivity] received version_error: ",
                            Boolean.toString(baseResponse.isVersionError()));
                    DialogUtils.showDialogUpdateApp(RightQuestionActivity.this);
                }
            });
        } else {
            // Procesamos la respuesta del servicio
            if (baseResponse != null && Boolean.TRUE.equals(baseResponse.isSuccess())) {
                // The request name picks the response type; any other name is ignored.
                switch (requestName) {
                    case "PENDING_QUESTIONS":
                        final PendingQuestionsResponse pendingResponse =
                                (PendingQuestionsResponse) baseResponse;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty list ends the screen with a message, so ReviewManager
                                // is never built with no questions.
                                if (pendingResponse.getQuestions().size() > 0) {
                                    reviewManager = new ReviewManager(pendingResponse.getQuestions());
                                    // Inicializar el REVIEW
                                    reviewManager.initReview();
                                } else {
                                    showInfoDialogCloseActivity(RightQuestionActivity.this,
                                            I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA));
                                }
                            }
                        });
                        break;
                    case "SEND_CORRECT_QUESTION":
                        final SendCorrectQuestionResponse response =
                                (SendCorrectQuestionResponse) baseResponse;
                        // Every counter must differ from the MIN_VALUE sentinel; if any field is
                        // missing, the user is not updated and the activity closes with an error.
                        if (response.getTotalQuestionPoints() != Integer.MIN_VALUE &&
                                response.getTotalQuestionsAdded() != Integer.MIN_VALUE &&
                                response.getTotalQuestionReviews() != Integer.MIN_VALUE &&
                                response.getUserPoints() != Integer.MIN_VALUE &&
                                response.getCorrectQuestions() != Integer.MIN_VALUE &&
                                response.getIncorrectQuestions() != Integer.MIN_VALUE) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Overwrites the stored user's question totals with the server
                                    // values, then persists them.
                                    User user = LoginUtils.getInstance().getCurrentUser();
                                    user.setTotalQuestionPoints(response.getTotalQuestionPoints());
                                    user.setTotalQuestionsAdded(response.getTotalQuestionsAdded());
                                    user.setTotalQuestionReviews(response.getTotalQuestionReviews());
                                    user.linkIfExists();
                                    user.save();

                                    ReviewQuestionsResume resume = new ReviewQuestionsResume();
                                    // Example: 3 correct and 1 incorrect give a total of 4.
                                    resume.setTotalQuestions(response.getCorrectQuestions()
                                            + response.getIncorrectQuestions());
                                    resume.setCorrectQuestions(response.getCorrectQuestions());
                                    resume.setIncorrectQuestions(response.getIncorrectQuestions());
                                    // Drops the alpha byte and prints six hex digits, e.g.
                                    // 0xFF3366CC becomes "#3366CC"; the no-category launch color 0
                                    // gives "#000000".
                                    resume.setColorCategory(String.format("#%06X", 0xFFFFFF & categoryColor));
                                    resume.setIconCategory(categoryIcon);
                                    resume.setPoints(response.getUserPoints());
                                    reviewQuestionsResume = resume;

                                    // Clears the cached STATISTICS result so the next read
                                    // reflects the new totals.
                                    WikiQuizApplicationCache.getInstance().clearCacheResult("STATISTICS");
                                    // Advances only after the summary is stored, so finishing
                                    // after the last question can show it.
                                    reviewManager.nextQuestion();
                                }
                            });
                        } else {
                            // Runs directly rather than through mHandler, unlike the success path.
                            showInfoDialogCloseActivity(this,
                                    I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES));
                        }
                        break;
                }
            } else {
                // Also covers a null response and a response whose success flag is not TRUE.
                switch (requestName) {
                    case "PENDING_QUESTIONS":
                        // Mostramos mensaje error
                        showInfoDialogCloseActivity(this, (baseResponse != null
                                && !StringUtils.isEmpty(baseResponse.getErrorMessage())) ?
                                baseResponse.getErrorMessage() :
                                I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                        break;
                    case "SEND_CORRECT_QUESTION":
                        // Mostramos mensaje error
                        showInfoDialogCloseActivity(this, (baseResponse != null
                                && !StringUtils.isEmpty(baseResponse.getErrorMessage())) ?
                                baseResponse.getErrorMessage() :
                                I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES));
                        // Cargamos la siguiente pregunta (sin guardar resultados/correcciones)
                        reviewManager.nextQuestion();
                        break;
                }
            }
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        // Uses the server message when there is one; otherwise a generic message. Both paths close
        // the activity.
        if (error != null && !StringUtils.isEmpty(error.getMessage())) {
            showInfoDialogCloseActivity(this, error.getMessage());
        } else {
            LogUtils.e("RightQuestionActivity: onError");
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO));
        }
    }

    private void finishReview() {
        // Null when no send has succeeded yet, e.g. when every revision failed or every question
        // was passed.
        if (reviewQuestionsResume == null) {
            finish();
            return;
        }
        // The resume of the corrections sent closes the activity when dismissed.
        ReviewQuestionResumeDialog dialog = ReviewQuestionResumeDialog.newInstance(reviewQuestionsResume);
        // Finishing is deferred until the summary dialog is dismissed.
        dialog.setOnDismissDialog(new OnDismissDialog() {
            @Override
            public void dismissDialog() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "REVIEW_QUESTION_RESUME");
    }

    /**
     * Walks the question list by index, records one revision for the current question and hands it
     * to the activity for sending. Shared state: questionIndex, currentQuestion and the pending
     * currentQuestionRevision.
     */
    private class ReviewManager implements IReviewManager, View.OnClickListener {

        private final static int DELAY_AFTER_QUESTION = 1000;
        /**
         * Starts at 0; nextQuestion pre-increments it, so the question after index 0 is index 1.
         */
        private int questionIndex = 0;
        private int activeButtons = 0;
        private Question currentQuestion;
        /**
         * Set by an answer click and consumed (then nulled) when the rating dialog closes; null
         * means nothing to send.
         */
        private QuestionRevision currentQuestionRevision;

        private List<Question> questions;
        /**
         * Holds at most the current question's revision, since nextQuestion clears it before each
         * move.
         */
        private List<QuestionRevision> revisions;

        /**
         * Registers itself as the click handler of all four answer buttons once; later
         * clickability is toggled rather than re-registered.
         */
        private ReviewManager(List<Question> questions) {
            this.questions = questions;
            revisions = new ArrayList<>();
            for (Button answerButton : answerButtons) {
                answerButton.setOnClickListener(this);
            }
        }

        @Override
        public List<QuestionRevision> getQuestionRevisions() {
            return revisions;
        }


        /**
         * @see IReviewManager
         */
        @Override
        public void showQuestion(int index) {

            // Any index outside the list ends the review, which is how advancing past the last
            // question finishes it.
            if (index < 0 || index >= questions.size()) {
                finishReview();
                return;
            }
            currentQuestion = questions.get(index);
            // Re-enables all buttons first; the loop below then turns off the ones with no answer,
            // so this order matters.
            enableAnswerButtons(true);

            //Colores
            int color = currentQuestion.getQuestionCategories().get(0).getColorInt();
            // Assumes every question has at least one category; only the first one drives the
            // colors, title and icon.
            int darkcolor = currentQuestion.getQuestionCategories().get(0).getDarkColorInt();

            // Each question recolors the toolbar, so a mixed-category list changes colors per
            // question.
            barLayout.setBackgroundColor(color);
            setActionBarBackgroundColor(color);
            tvToolbarCategoryTitle.setText(currentQuestion.getQuestionCategories().get(0).getName());
            PicassoUtils.getInstance().loadImg(imgToolbarCategoryIcon,
                    currentQuestion.getQuestionCategories().get(0).getIcon());
            containerAnswers.setBackgroundColor(currentQuestion.getQuestionCategories().get(0).getColorInt());
            btnValidate.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(color, 10, 300));

            tvQuestionTitle.setText(currentQuestion.getTitle());
            // Answers come shuffled, so button position does not reveal the correct one; there
            // must be at most four of them.
            ArrayList<String> answers = currentQuestion.getArrayAnswersDisordered();

            // Disabled until an answer click sets a revision, so the rating dialog cannot open
            // without one.
            btnValidate.setEnabled(false);
            // Replaced on every question so the dialog reads the current question's review data.
            btnValidate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final RateQuestionDialog dialog = RateQuestionDialog.build(RightQuestionActivity.this);
                            // Passes the world's review points and the question's current rating
                            // and review count to the dialog.
                            dialog.setData(World.getCurrent().getQuestionReviewPoints(),
                                    currentQuestion.getReviewCalification(), currentQuestion.getTotalReviews());
                            dialog.setOnCloseDialog(new OnCloseDialog() {
                                @Override
                                public void closeDialog() {
                                    // The null check stops a second close from adding or resending
                                    // the same revision.
                                    if (currentQuestionRevision != null) {
                                        currentQuestionRevision.setReviewCalification(dialog.getRateQuestion());
                                        revisions.add(currentQuestionRevision);
                                        currentQuestionRevision = null;
                                        // The send's reply, success or failure, calls
                                        // nextQuestion, which is what advances the review.
                                        launchSendQuestionReviewsService(revisions);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            });

            // i carries over to the second loop: buttons 0..size-1 show answers, size..3 are
            // hidden. E.g. three answers leave only the fourth button hidden.
            int i = 0;
            for (; i < answers.size(); i++) {
                final Button button = answerButtons.get(i);
                button.setText(answers.get(i));
                button.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(darkcolor, 0, 5));
                button.setVisibility(View.VISIBLE);
                button.setSelected(false);
            }
            activeButtons = i;
            // Hidden buttons are also made unclickable, because enableAnswerButtons(true) above
            // turned them on.
            for (; i < 4; i++) {
                Button button = answerButtons.get(i);
                button.setVisibility(View.GONE);
                button.setClickable(false);
            }
        }

        @Override
        public void setReviewQuestions(ArrayList<Question> questions) {
            // Replaces the contents of the current list in place rather than swapping the
            // reference.
            this.questions.clear();
            this.questions.addAll(questions);
        }

        @Override
        public void initReview() {
            // Starts at questionIndex 0; an out-of-range index ends the review at once.
            showQuestion(questionIndex);
        }

        @Override
        public void finishReview() {
            RightQuestionActivity.this.finishReview();
        }

        @Override
        public void passQuestion() {
            // Skips without creating or sending a revision.
            nextQuestion();
        }


        @Override
        public void nextQuestion() {
            // Drops any earlier revision so the next send carries only the new question's one.
            revisions.clear();
            showQuestion(++questionIndex);
        }

        /**
         * Toggles clickability only; visibility and listeners stay as they are.
         */
        private void enableAnswerButtons(boolean enable) {
            for (Button btnAnswer : answerButtons) btnAnswer.setClickable(enable);
        }

        private void showCorrectAnswer() {
            for (Button button : answerButtons) {
                String buttonAnswer = button.getText().toString();
                // Matches by button text against the correct answer, so the button showing that
                // exact string is highlighted.
                if (currentQuestion.getCorrectAnswer().equals(buttonAnswer)) {
                    button.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                            getResources().getColor(R.color.colorOk), getResources().getColor(R.color.colorOk), 0, 5));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // One pick per question: answers lock, and validation becomes possible.
            btnValidate.setEnabled(true);
            enableAnswerButtons(false);
            // A new revision replaces any unsent one.
            currentQuestionRevision = new QuestionRevision();
            currentQuestionRevision.setQuestionId(currentQuestion.getOid());

            final Button button = (Button) v;
            String buttonAnswer = button.getText().toString();
            // A correct pick is marked OK; a wrong pick is marked as an error and the correct
            // button is also highlighted.
            if (currentQuestion.getCorrectAnswer().equals(buttonAnswer)) {
                button.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                        getResources().getColor(R.color.colorOk), 0, 5));
                currentQuestionRevision.setCorrect(true);
            } else {
                button.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                        getResources().getColor(R.color.colorError), 0, 5));
                showCorrectAnswer();
                currentQuestionRevision.setCorrect(false);
            }
        }
    }
}
