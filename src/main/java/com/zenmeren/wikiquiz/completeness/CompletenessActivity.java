/*
 * Displays the user's completion figures for the current world: a global progress bar showing the
 * answered and correct shares, counts of correct, wrong and pending questions, and per-category
 * progress rows supplied to CompletenessAdapter. onCreate builds the toolbar and views and then
 * requests the data. onResume requests it again, so the figures refresh whenever the screen
 * returns. Results arrive in onCallObtained, which hides the loading state and posts the view
 * updates to mHandler so that they run on the main thread. A failed call or an unsuccessful reply
 * shows a dialog that closes the activity.
 */
package com.zenmeren.wikiquiz.completeness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.custom.CustomProgressBar;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.completeness.CompletenessParser;
import com.zenmeren.wikiquiz.webservices.services.completeness.CompletenessRequest;
import com.zenmeren.wikiquiz.webservices.services.completeness.CompletenessResponse;

import java.util.ArrayList;

public class CompletenessActivity extends WikiQuizActionBarActivity implements IServiceResponse {
    /**
     * Created in onCreate on the main thread, so runnables posted to it run there; it must exist
     * before any reply arrives, which is why it is created before the first request.
     */
    private Handler mHandler;
    private Toolbar toolbar;
    private ImageView imgToolbarCategory;
    private TextView title;

    private RecyclerView mRecyclerView;
    private CompletenessAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ScrollView scrollview;
    private CustomProgressBar customProgressBar;
    private TextView progressText;
    private TextView correctAnswersNumber;
    private TextView correctAnswersTitle;
    private TextView errorAnswersNumber;
    private TextView errorAnswersTitle;
    private TextView pendingQuestionsNumber;
    private TextView pendingQuestionsTitle;

    /**
     * Working copy of the categories from the latest reply; each reply clears and refills it
     * before it is handed to the adapter, which copies it.
     */
    private ArrayList<CompletenessCategory> categories;

    /**
     * Builds an explicit intent with no extras; the screen needs nothing from the caller because
     * all of its data comes from the service.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, CompletenessActivity.class);
        context.startActivity(i);
    }


    /* ACTIVITY LIFECYCLE */

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_completeness;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* SET OWN TOOLBAR */
        toolbar = (Toolbar) findViewById(R.id.toolbar_knowledge);
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbarlayout_completeness);

        // Inflated with attachToRoot false so the custom title view can be styled first and then
        // added to the toolbar explicitly.
        View toolbarLayout = getLayoutInflater().inflate(R.layout.toolbar_completeness, toolbar, false);
        TextView toolbarTitle = ((TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title));
        toolbarTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        toolbarTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_COMPLETITUD));

        toolbarTitle.setTextColor(currentTheme.getTextColorInt());
        findViewById(R.id.container_global_completeness).setBackgroundColor(currentTheme.getColor3Int());

        imgToolbarCategory = ((ImageView) toolbarLayout.findViewById(R.id.tv_toolbar_category));
        imgToolbarCategory.setImageDrawable(getResources().getDrawable(R.drawable.completeness_light));

        toolbar.addView(toolbarLayout);
        toolbar.setBackgroundColor(currentTheme.getColor1Int());
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setToolbar(toolbar, appBar);
        super.setUpButton(true);


        // Both must be set before initGraphicalElements and the service call, because the reply
        // handling uses mHandler and categories.
        mHandler = new Handler();
        categories = new ArrayList<>();
        /* INIT GRAPHICAL ELEMENTS */
        initGraphicalElements();
        /* LAUNCH WEBSERVICE CALL */
        launchGetCompletenessService();
    }

    private void initGraphicalElements() {
        /* FONT VIEWS */
        title = (TextView) findViewById(R.id.title);
        title.setText(I18nUtils.getTranslatedResource(R.string.TR_COMPLETITUD_ACTUAL).toUpperCase());
        title.setTypeface(FontManager.getInstance().getRobotoRegular());
        title.setTextColor(currentTheme.getTextColorInt());

        customProgressBar = (CustomProgressBar) findViewById(R.id.determinateBar);
        customProgressBar.setProgressDrawable(DrawableUtils.generateRoundProgressDrawable(90, getResources().getColor(R.color.colorGray),
                getResources().getColor(R.color.colorOk), getResources().getColor(R.color.colorError)));

        // The goal marker is set only when the world's target percentage is not 100; for example,
        // a target of 80 places the goal at 80.
        if (!World.getCurrent().getWorldCompletePercentage().equals(100)) {
            customProgressBar.setGoal(World.getCurrent().getWorldCompletePercentage().intValue());
        }
        progressText = (TextView) findViewById(R.id.container_fragment_play_completeness_progress_test);

        progressText.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        // A maximum of 100 lets the values computed in onCallObtained read directly as
        // percentages.
        customProgressBar.setMax(100);
        customProgressBar.setSecondaryProgress(0);

        // Stays hidden until a reply shows that the user's progress has reached the world target.
        imgToolbarCategory.setVisibility(View.GONE);

        correctAnswersNumber = (TextView) findViewById(R.id.correct_answers_number);
        errorAnswersNumber = (TextView) findViewById(R.id.error_answers_number);
        pendingQuestionsNumber = (TextView) findViewById(R.id.total_answers_number);
        correctAnswersTitle = (TextView) findViewById(R.id.correct_answers_title);
        errorAnswersTitle = (TextView) findViewById(R.id.error_answers_title);
        pendingQuestionsTitle = (TextView) findViewById(R.id.total_answers_title);


        scrollview = (ScrollView) findViewById(R.id.activity_completeness_scrollview);


        correctAnswersNumber.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        errorAnswersNumber.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        pendingQuestionsNumber.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        correctAnswersTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        errorAnswersTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        pendingQuestionsTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_completeness);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // Turns off nested scrolling so the list does not consume scroll gestures itself.
        mRecyclerView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new CompletenessAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

    }


    /**
     * Shows the progress indicator and hides the list until dismissLoading reveals it; the request
     * carries the world token from LoginUtils and reports back to this activity through
     * IServiceResponse.
     */
    private void launchGetCompletenessService() {
        showProgress();
        mRecyclerView.setVisibility(View.INVISIBLE);
        launchService(new CompletenessRequest(LoginUtils.getInstance().getWorldToken()), new CompletenessParser(), this);
    }


    @Override
    public void onCallObtained(String name, final BaseResponse response) {
        // If the base handling throws, the method returns early and the loading indicator stays on
        // screen.
        try {
            super.onCallObtained(name, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Runs before the response is inspected, so the loading indicator is removed on every path
        // past the base call, including maintenance and version errors.
        dismissLoading();

        // Maintenance is checked before version errors, and both are checked before success, so a
        // response flagged for maintenance never reaches the success branch.
        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[CompletenessActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(CompletenessActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                public void run() {
                    LogUtils.d("[CompletenessActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(CompletenessActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {

            // Only the "COMPLETENESS" reply is handled; a successful reply under any other name
            // changes nothing beyond hiding the loading indicator.
            switch (name) {
                case "COMPLETENESS":
                    final CompletenessResponse completenessResponse = (CompletenessResponse) response;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            categories.clear();
                            // A null category list leaves categories empty, so the adapter shows
                            // no rows.
                            if (completenessResponse.getCategories() != null) {
                                categories.addAll(completenessResponse.getCategories());
                            }

                            // The toolbar icon appears only when the reply's progress is at or
                            // above the world target; for example, progress 75 against a target of
                            // 80 keeps it hidden.
                            if (completenessResponse.getProgress() < World.getCurrent().getWorldCompletePercentage().intValue()) {
                                imgToolbarCategory.setVisibility(View.GONE);
                            } else {
                                imgToolbarCategory.setVisibility(View.VISIBLE);
                            }

                            correctAnswersNumber.setText(Long.toString(completenessResponse.getCorrectAnswers()));
                            errorAnswersNumber.setText(Long.toString(completenessResponse.getIncorrectAnswers()));

                            // The pending count is total questions minus answers, floored at zero:
                            // 50 questions with 20 answers give 30, while 50 questions with 55
                            // answers give 0.
                            int pendingQuestions = (completenessResponse.getTotalQuestions() - completenessResponse.getTotalAnswers()) > 0 ?
                                    (completenessResponse.getTotalQuestions() - completenessResponse.getTotalAnswers()) : 0;
                            pendingQuestionsNumber.setText(Integer.toString(pendingQuestions));

                            correctAnswersTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NUMERO_DE_PREGUNTAS_OK));
                            errorAnswersTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NUMERO_DE_PREGUNTAS_ERROR));
                            pendingQuestionsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NUMERO_DE_PREGUNTAS_PENDIENTES));

                            progressText.setText(completenessResponse.getProgress() + "%");

                            // Skipping this step when there are no questions avoids dividing by
                            // zero; the bars then keep their previous values.
                            if (completenessResponse.getTotalQuestions() != 0) {
                                // Integer percentages, truncated: 12 correct and 6 wrong out of 40
                                // questions give a secondary value of 18*100/40 = 45 and, on the
                                // next line, progress of 12*100/40 = 30. The secondary layer
                                // therefore covers everything answered, and the primary layer
                                // covers only the correct answers.
                                customProgressBar.setSecondaryProgress(((completenessResponse
                                        .getCorrectAnswers() + completenessResponse.getIncorrectAnswers()) * 100) / completenessResponse.getTotalQuestions());
                                customProgressBar.setProgress((completenessResponse.getCorrectAnswers() * 100) / completenessResponse.getTotalQuestions());

                            }
                            if (completenessResponse.getProgress() >= World.getCurrent().getWorldCompletePercentage().intValue()) {
                                toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
                            }
                            // setCategories copies the list and populateAdapter triggers the
                            // redraw; the rows show the new data only after both have run, in this
                            // order.
                            mAdapter.setCategories(categories);
                            mAdapter.populateAdapter();
                            // Returns the screen to the top after the new data is shown.
                            scrollview.scrollTo(0, 0);
                        }
                    });
                    break;
            }

        } else {
            // Covers a null response and a reply that is not marked as successful.
            CompletenessActivity.this.showInfoDialogCloseActivity(CompletenessActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_NIVELES));
        }
    }


    @Override
    public void onError(ServiceResponseError serviceResponseError) {
        dismissLoading();
        // Shows the same dialog as an unsuccessful reply, after the loading indicator has been
        // dismissed.
        CompletenessActivity.this.showInfoDialogCloseActivity(CompletenessActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_NIVELES));

    }

    /**
     * Posted so that the progress indicator and the list's visibility change on the main thread
     * even when this is called from a service callback.
     */
    public void dismissLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the request is made again here; later
        // resumes refresh the figures whenever the screen returns to the foreground.
        launchGetCompletenessService();

    }
}
