/*
 * Shows the signed-in user's question statistics for the current quiz world and offers buttons to
 * suggest new questions or review other people's. onCreateView records the current world and
 * theme, builds a PermissionManager for the current user, binds and styles every view in
 * initElements, and then shows a progress indicator. Each onResume draws the stored counters with
 * refreshData and requests fresh statistics. onCallObtained copies the response into the counters
 * on the main-thread Handler, redraws, and dismisses the progress indicator. The permission
 * manager decides each button's initial state, is checked again on every click, and hides the
 * whole review section when reviewing is not allowed.
 */
package com.zenmeren.wikiquiz.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.permisions.PermissionManager;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.wiki.statistics.StatisticsParser;
import com.zenmeren.wikiquiz.webservices.services.wiki.statistics.StatisticsRequest;
import com.zenmeren.wikiquiz.webservices.services.wiki.statistics.StatisticsResponse;
import com.zenmeren.wikiquiz.wikiquiz.views.RateSuggestedQuestion;

/**
 * Fragment that receives web-service results through the IServiceResponse callbacks onCallObtained
 * and onError, and takes its tab title from getName.
 */
public class WikiQuizFragment extends NameFragment implements IServiceResponse {

    /**
     * World and theme are read once in onCreateView, so later changes to the current world or
     * theme only show up when the view is created again.
     */
    private World currentWorld;
    private Theme currentTheme;

    /**
     * Built once per view creation from the current world and user. initElements, both click
     * listeners and refreshData all query it.
     */
    private PermissionManager mPermissionManager;

    /**
     * Views of the "suggest questions" half of the screen. They are bound and styled once in
     * initElements, and refreshData fills in their values.
     */
    private ViewGroup containerAddQuestions;
    private ViewGroup containerAddQuestionsAdd;
    private ViewGroup containerAddQuestionsSuggested;
    private ViewGroup containerAddQuestionsStatistics;
    private ViewGroup containerAddQuestionsRate;
    private ViewGroup containerAddQuestionsPoints;
    private TextView tvAddQuestionTitle;
    private TextView tvAddQuestionSuggestedTitle;
    private CircularProgressBar circularProgressBar;
    private TextView tvAddQuestionSuggestedRefused;
    private TextView tvAddQuestionSuggestedRefusedTitle;
    private TextView tvAddQuestionSuggestedPending;
    private TextView tvAddQuestionSuggestedPendingTitle;
    private TextView tvAddQuestionSuggestedAccepted;
    private TextView tvAddQuestionSuggestedAcceptedTitle;
    private TextView tvAddQuestionRateAverageTitle;
    private TextView tvAddQuestionRateAverage;
    private RateSuggestedQuestion rateSuggestedQuestion;
    private TextView tvAddQuestionPointsTitle;
    private TextView tvAddQuestionPoints;
    private Button btnAddQuestion;

    /**
     * Views of the "review questions" half. initElements hides the outer container when the user
     * cannot review.
     */
    private ViewGroup containerRightQuestions;
    private ViewGroup containerRightQuestionsRightQuestion;
    private TextView tvRightQuestionTitle;
    private TextView tvRightQuestionsPending;
    private Button btnRightQuestion;
    private ViewGroup containerRightQuestionsQuestions;
    private TextView tvRightQuestionQuestionsTitle;
    private TextView tvRightQuestionQuestions;
    private ViewGroup containerRightQuestionsPoints;
    private TextView tvRightQuestionsPointsTitle;
    private TextView tvRightQuestionsPoints;

    /**
     * Counters copied from the statistics response. They start at zero, so the refreshData call in
     * the first onResume shows zeros until the service answers.
     */
    private int totalQuestionAdded;
    private int totalQuestionReviews;
    private int totalQuestionsAccepted;
    /**
     * The user's own suggestions still awaiting a decision. It feeds the accepted, pending and
     * rejected breakdown and the circular chart, unlike totalPendingQuestions.
     */
    private int totalQuestionsPending;
    private int totalQuestionsReject;
    private int totalQuestionAddedPoints;
    private int totalQuestionReviewedPoints;
    private double totalQuestionAddedAverage;
    /**
     * Number of questions waiting for the user to review them. It fills the review section's
     * placeholder text and decides whether the review button is enabled.
     */
    private int totalPendingQuestions;
    /**
     * Created in onCreateView on the main thread, so every Runnable posted to it in onCallObtained
     * runs on the main thread and can touch views.
     */
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_wikiquiz, container, false);

        currentWorld = World.getCurrent();
        currentTheme = Theme.getCurrent();

        // The permission manager must exist before initElements, which reads it to style and
        // enable the two buttons.
        mPermissionManager = new PermissionManager(currentWorld, LoginUtils.getInstance().getCurrentUser());
        mHandler = new Handler();

        initElements(view);

        // The progress indicator is dismissed only inside the successful STATISTICS branch of
        // onCallObtained.
        showProgress();
        return view;
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    public int getResourceLayout() {
        return R.layout.fragment_wikiquiz;
    }

    /**
     * Binds every view and applies theme colours, fonts and translated labels. It needs
     * currentTheme and mPermissionManager already set, and it runs before any statistics exist, so
     * it sets only static text.
     */
    private void initElements(View view) {
        view.setBackgroundColor(currentTheme.getColor3Int());

        containerAddQuestions = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question);

        containerAddQuestionsAdd = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_add);
        containerAddQuestionsAdd.setBackgroundColor(currentTheme.getColor3Int());

        containerAddQuestionsSuggested = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_suggested);
        containerAddQuestionsSuggested.setBackgroundColor(currentTheme.getColor4Int());
        containerAddQuestionsStatistics = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_statistics);
        containerAddQuestionsRate = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_rate);
        containerAddQuestionsRate.setBackgroundColor(currentTheme.getColor2Int());
        containerAddQuestionsPoints = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_points);
        containerAddQuestionsPoints.setBackgroundColor(currentTheme.getColor1Int());

        tvAddQuestionTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_add);
        tvAddQuestionTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvAddQuestionTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_GANA_PUNTOS_CREANDO_PREGUNTAS));
		tvAddQuestionTitle.setTextColor(currentTheme.getTextColorInt());

        tvAddQuestionSuggestedTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_question_title);
        tvAddQuestionSuggestedTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvAddQuestionSuggestedTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MIS_PREGUNTAS_SUGERIDAS));
		tvAddQuestionSuggestedTitle.setTextColor(currentTheme.getTextColorInt());

        circularProgressBar = (CircularProgressBar) view.findViewById(R.id.circular_progress_fragment_wikiquiz_add_question_resume);
        // These initial chart values are overwritten by refreshData, which onResume calls before
        // the fragment is shown.
        circularProgressBar.setProgress(18);
        circularProgressBar.setSecondaryProgress(21);
        circularProgressBar.setMax(25);
		circularProgressBar.setTextColor(currentTheme.getTextColorInt());

        tvAddQuestionSuggestedRefused = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused);
        tvAddQuestionSuggestedRefused.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        // getResources() throws IllegalStateException when the fragment is not attached, so each
        // resource-based background is applied only when isAdded() is true.
        if (isAdded())
            tvAddQuestionSuggestedRefused.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorError), 0, 300));

        tvAddQuestionSuggestedRefusedTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused_title);
        tvAddQuestionSuggestedRefusedTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvAddQuestionSuggestedRefusedTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RECHAZADAS));
        tvAddQuestionSuggestedRefusedTitle.setTextColor(currentTheme.getTextColorInt());

        tvAddQuestionSuggestedPending = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending);
        tvAddQuestionSuggestedPending.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        if (isAdded())
            tvAddQuestionSuggestedPending.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorTie), 0, 300));

        tvAddQuestionSuggestedPendingTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending_title);
        tvAddQuestionSuggestedPendingTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvAddQuestionSuggestedPendingTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_PENDIENTES));
		tvAddQuestionSuggestedPendingTitle.setTextColor(currentTheme.getTextColorInt());

        tvAddQuestionSuggestedAccepted = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted);
        tvAddQuestionSuggestedAccepted.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        if (isAdded())
            tvAddQuestionSuggestedAccepted.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorOk), 0, 300));

        tvAddQuestionSuggestedAcceptedTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted_title);
        tvAddQuestionSuggestedAcceptedTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvAddQuestionSuggestedAcceptedTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTADAS));
		tvAddQuestionSuggestedAcceptedTitle.setTextColor(currentTheme.getTextColorInt());

        tvAddQuestionRateAverageTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average_title);
        tvAddQuestionRateAverageTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
     	tvAddQuestionRateAverageTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_VALORACION_MEDIA));
     	tvAddQuestionRateAverageTitle.setTextColor(currentTheme.getTextColorInt());

        tvAddQuestionRateAverage = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average);
        tvAddQuestionRateAverage.setTypeface(FontManager.getInstance().getRobotoLight());
		tvAddQuestionRateAverage.setTextColor(currentTheme.getTextColorInt());

        // Wraps the inflated rating view. refreshData passes it totalQuestionAddedAverage.
        rateSuggestedQuestion = new RateSuggestedQuestion(view.findViewById(R.id.view_fragment_wikiquiz_add_question_rate), 10, -1, true);

        tvAddQuestionPointsTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_points_title);
        tvAddQuestionPointsTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvAddQuestionPointsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS));
		tvAddQuestionPointsTitle.setTextColor(currentTheme.getTextColorInt());

		tvAddQuestionPoints = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_points);
        tvAddQuestionPoints.setTypeface(FontManager.getInstance().getRobotoLight());
		tvAddQuestionPoints.setTextColor(currentTheme.getTextColorInt());

		btnAddQuestion = (Button) view.findViewById(R.id.btn_fragment_wikiquiz_add_question_add);
        btnAddQuestion.setTypeface(FontManager.getInstance().getRobotoRegular());
		btnAddQuestion.setText(I18nUtils.getTranslatedResource(R.string.TR_SUGERIR_PREGUNTA));
		btnAddQuestion.setTextColor(currentTheme.getTextColorInt());
        // Sets the suggest button's initial look. When suggesting is allowed it gets the theme's
        // colour and is enabled. Otherwise it is drawn grey with translucent text and disabled.
        // The text colour is set again in the allowed branch, so that branch alone decides the
        // final colour.
        if (mPermissionManager.canAddQuestions()) {
			btnAddQuestion.setTextColor(currentTheme.getTextColorInt());
			btnAddQuestion.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
            btnAddQuestion.setEnabled(true);
        } else {
            if (isAdded()) {
                btnAddQuestion.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                btnAddQuestion.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromSolidColors(getResources().getColor(R.color.colorGray), 10, 300));
            }
            btnAddQuestion.setEnabled(false);
        }

		// Permission is checked again at click time, because the button could still receive a
		// click if its state is stale.
		btnAddQuestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If suggesting is not allowed but the world can be played, the click does
				// nothing. The explanation dialog appears only when the world itself cannot be
				// played.
				if (mPermissionManager.canAddQuestions()) {
					// Logs the suggest action with the current user id as the label, then opens
					// category selection for the new question.
					TrackerManager.getInstance().trackEvent("WIKIQUIZ", "ADD_QUESTION", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
                    LaunchUtils.launchSelectCategoryAddQuestion(getActivity());
				}else if (!currentWorld.getCanPlay()){
	        		// The dialog needs a live Activity, so it is skipped when the fragment has no
	        		// activity or the activity is finishing.
	        		if(getActivity() != null && getActivity() instanceof Activity && !getActivity().isFinishing()){
	        			InfoAlertManager.showInfoDialog(getActivity(), mPermissionManager.getMessageCantAddOrRightQuestion(), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
	        		}
	        	}
			}
		});

        containerRightQuestions = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question);

        containerRightQuestionsRightQuestion = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question_right_question);
        containerRightQuestionsRightQuestion.setBackgroundColor(currentTheme.getColor5Int());

        tvRightQuestionTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_title);
        tvRightQuestionTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvRightQuestionTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_GANA_PUNTOS_VALORANDO_PREGUNTAS));
		tvRightQuestionTitle.setTextColor(currentTheme.getTextColorInt());

        tvRightQuestionsPending = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_pending);
        tvRightQuestionsPending.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvRightQuestionsPending.setTextColor(currentTheme.getTextColorInt());

        btnRightQuestion = (Button) view.findViewById(R.id.btn_fragment_wikiquiz_right_questions);
        btnRightQuestion.setTypeface(FontManager.getInstance().getRobotoRegular());
		btnRightQuestion.setText(I18nUtils.getTranslatedResource(R.string.TR_VALORAR_PREGUNTAS));
		btnRightQuestion.setTextColor(currentTheme.getTextColorInt());
        // Sets the review button's initial state from permission alone. refreshData later
        // overrides it and also requires totalPendingQuestions to be above zero.
        if (mPermissionManager.canRightQuestions()) {
			btnRightQuestion.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
            btnRightQuestion.setEnabled(true);
        } else {
            if (isAdded()) {
                btnRightQuestion.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                btnRightQuestion.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromSolidColors(getResources().getColor(R.color.colorGray), 10, 300));
            }
            btnRightQuestion.setEnabled(false);
        }
        btnRightQuestion.setVisibility(View.VISIBLE);
		// Same click-time pattern as the suggest button. Allowed users are tracked and sent to
		// category selection for reviewing. Others see the explanation dialog only when the world
		// cannot be played.
		btnRightQuestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPermissionManager.canRightQuestions()) {
					TrackerManager.getInstance().trackEvent("WIKIQUIZ", "RIGHT_QUESTION", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
                    LaunchUtils.launchSelectCategoryRightQuestion(getActivity());
				}else if (!currentWorld.getCanPlay()){
	        		if(getActivity() != null && getActivity() instanceof Activity && !getActivity().isFinishing()){
	        			InfoAlertManager.showInfoDialog(getActivity(), mPermissionManager.getMessageCantAddOrRightQuestion(), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
	        		}
	        	}
			}
		});

        containerRightQuestionsQuestions = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question_questions);
        containerRightQuestionsQuestions.setBackgroundColor(currentTheme.getColor4Int());

        tvRightQuestionQuestionsTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions_title);
        tvRightQuestionQuestionsTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvRightQuestionQuestionsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_PREGUNTAS_VALORADAS));
		tvRightQuestionQuestionsTitle.setTextColor(currentTheme.getTextColorInt());

        tvRightQuestionQuestions = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions);
        tvRightQuestionQuestions.setTypeface(FontManager.getInstance().getRobotoLight());
		tvRightQuestionQuestions.setTextColor(currentTheme.getTextColorInt());

        containerRightQuestionsPoints = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question_points);
        containerRightQuestionsPoints.setBackgroundColor(currentTheme.getColor3Int());

        tvRightQuestionsPointsTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_points_title);
        tvRightQuestionsPointsTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvRightQuestionsPointsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS));
		tvRightQuestionsPointsTitle.setTextColor(currentTheme.getTextColorInt());

		tvRightQuestionsPoints = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_points);
        tvRightQuestionsPoints.setTypeface(FontManager.getInstance().getRobotoLight());
		tvRightQuestionsPoints.setTextColor(currentTheme.getTextColorInt());
        
        // When the user cannot review, the suggest section is given MATCH_PARENT in both
        // directions and the review section is removed with GONE. The suggest section then fills
        // the screen. This replaces any layout params it had before, including weights.
        if (!mPermissionManager.canRightQuestions()){
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        	containerAddQuestions.setLayoutParams(params);
        	containerRightQuestions.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws with the current counters right away, then asks for fresh statistics. Returning to
     * this fragment therefore always triggers a new request.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws before the request goes out, so the screen never shows values older than the
        // last counters.
        refreshData();
        launchGetWikiStatisticsService();
        TrackerManager.getInstance().trackEvent("MENU_ACCESS", "WIKIQUIZ", "");
    }

    /**
     * Pushes every counter into the views. The chart's maximum is the sum of accepted, pending and
     * rejected. The primary arc is the accepted count and the secondary arc is accepted plus
     * pending, so whatever is left of the ring stands for rejected. Example: accepted 5, pending
     * 3, rejected 2 gives text "10", max 10, progress 5 and secondary progress 8. The last 2 units
     * show in the error colour.
     */
    public void refreshData() {
        circularProgressBar.setText(String.valueOf(totalQuestionsAccepted + totalQuestionsPending + totalQuestionsReject));
        circularProgressBar.setMax(totalQuestionsAccepted + totalQuestionsPending + totalQuestionsReject);
        circularProgressBar.setProgress(totalQuestionsAccepted);
        circularProgressBar.setSecondaryProgress(totalQuestionsAccepted + totalQuestionsPending);
        // With no suggestions at all, the whole ring would otherwise be drawn in the error colour.
        // The translucent white background avoids showing an empty history as all rejected.
        if ((totalQuestionsAccepted + totalQuestionsPending + totalQuestionsReject) == 0) {
            if (isAdded())
                circularProgressBar.setBackgroundProgressColor(circularProgressBar.getContext().getResources().getColor(R.color.colorTextWhiteTrans));
        } else {
            if (isAdded())
                circularProgressBar.setBackgroundProgressColor(circularProgressBar.getContext().getResources().getColor(R.color.colorError));
        }
        // The average rating is formatted with one decimal through a Context, so it is skipped
        // while detached. The rating view still receives the raw value on the next line.
        if (isAdded() && getContext() != null)
        	tvAddQuestionRateAverage.setText(StringUtils.formatNumber(getContext(), totalQuestionAddedAverage, 1));
        rateSuggestedQuestion.setProgress(totalQuestionAddedAverage);
		tvAddQuestionPoints.setText(String.valueOf(totalQuestionAddedPoints));
		tvRightQuestionQuestions.setText(String.valueOf(totalQuestionReviews));
		tvRightQuestionsPoints.setText(String.valueOf(totalQuestionReviewedPoints));
		tvAddQuestionSuggestedAccepted.setText(String.valueOf(totalQuestionsAccepted));
		tvAddQuestionSuggestedPending.setText(String.valueOf(totalQuestionsPending));
		tvAddQuestionSuggestedRefused.setText(String.valueOf(totalQuestionsReject));
		// Fills the translated placeholder with the count of questions awaiting the user's review.
		tvRightQuestionsPending.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER), totalPendingQuestions));

        // The review button is enabled only when there is something to review and the user may
        // review. Example: permission allowed but totalPendingQuestions 0 leaves it grey and
        // disabled. This also happens in onResume before the first response arrives.
        if (totalPendingQuestions > 0 && mPermissionManager.canRightQuestions()) {
            btnRightQuestion.setEnabled(true);
            btnRightQuestion.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),10, 300));
            btnRightQuestion.setTextColor(currentTheme.getTextColorInt());
        } else {
            btnRightQuestion.setEnabled(false);
            if (isAdded()) {
                btnRightQuestion.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                btnRightQuestion.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromSolidColors(getResources().getColor(R.color.colorGray), 10, 300));
            }
        }
    }

    /**
     * Requests statistics with the current world token. Passing this as the callback sends the
     * result to onCallObtained with the request type.
     */
    private void launchGetWikiStatisticsService() {
        launchService(new StatisticsRequest(LoginUtils.getInstance().getWorldToken()), new StatisticsParser(), this);
    }

    /**
     * Handles service results in priority order: maintenance, then version error, then success.
     * Every UI change is posted to mHandler so it runs on the main thread whatever thread delivers
     * the callback.
     */
    @Override
    public void onCallObtained(String requestType, BaseResponse response) {

        // If the base class handling throws, the stack trace is printed and the response is
        // ignored. Counters and progress indicator stay as they were.
        try {
		    super.onCallObtained(requestType, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Maintenance and version errors each show a dialog only while a Context is available, and
        // they take priority even over a successful response.
        if (response != null && response.isAppInMaintenance() && getContext() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[RankingFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(getContext());
                }
            });
        } else if (response != null && response.isVersionError() && getContext() != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("[RankingFragment] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(getContext());
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {

            // Only the "STATISTICS" request type updates the screen. Other types fall through
            // without effect.
            switch (requestType) {

                case "STATISTICS":
                    final StatisticsResponse statisticsResponse = (StatisticsResponse) response;
                    // All counters are assigned and refreshData runs inside a single main-thread
                    // Runnable, so the views are never drawn from a partly updated set of
                    // counters.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            
                            totalQuestionAdded = statisticsResponse.getTotalQuestionsAdded();
                            totalQuestionReviews = statisticsResponse.getTotalQuestionReviews();
                            totalQuestionsAccepted = statisticsResponse.getTotalQuestionAccepted();
                            totalQuestionsPending = statisticsResponse.getTotalQuestionPending();
                            totalQuestionsReject = statisticsResponse.getTotalQuestionReject();
                            totalQuestionAddedPoints = statisticsResponse.getTotalQuestionCreatedPoints();
                            totalQuestionReviewedPoints = statisticsResponse.getTotalQuestionReviewPoints();
                            totalQuestionAddedAverage = statisticsResponse.getTotalQuestionAddedAverage();
                            totalPendingQuestions = statisticsResponse.getTotalPendingQuestions();
                            // Redraws with the new values before hiding the progress indicator, so
                            // the user does not briefly see the old numbers uncovered.
                            refreshData();
                            dismissProgress();
                        }
                    });
                    break;
            }

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Uses the translated name as this fragment's title.
     */
    @Override
    public String getName() {
		return I18nUtils.getTranslatedResource(R.string.TR_WIKIQUIZ);
    }

	/**
	 * Service errors reported here leave the counters, buttons and progress indicator unchanged.
	 */
	@Override
	public void onError(ServiceResponseError error) {
	}
}
