/*
 * Builds and drives the main play screen: a themed dashboard with points, ranking, level, a
 * knowledge radar or category list, and a completeness bar, plus Play and Challenge buttons.
 * Whether each button and section is shown or enabled depends on the current world's mode and on
 * the user's permissions. onCreateView wires the views once, and onResume then fires web service
 * requests through launchService, with this fragment as the listener. onCallObtained and onError
 * receive the replies, switch on the service name, and post UI updates through the shared handler.
 * Several fields carry state between these steps: radarHeight is set before the chart token
 * request, and launchPlayAssessmentGame separates a user tap from a background tries check. The
 * refresh broadcast receiver is registered only between onResume and onPause.
 */
package com.zenmeren.wikiquiz.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.CustomProgressBar;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;
import com.zenmeren.wikiquiz.knowledge.adapters.KnowledgeAdapter;
import com.zenmeren.wikiquiz.levels.MyLevelActivity;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.permisions.PermissionManager;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.NetworkUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.WebviewUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.assessmentinfo.AssessmentInfoParser;
import com.zenmeren.wikiquiz.webservices.services.assessmentinfo.AssessmentInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.assessmentinfo.AssessmentInfoResponse;
import com.zenmeren.wikiquiz.webservices.services.baseprofile.BaseProfileParser;
import com.zenmeren.wikiquiz.webservices.services.baseprofile.BaseProfileRequest;
import com.zenmeren.wikiquiz.webservices.services.baseprofile.BaseProfileResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;
import com.zenmeren.wikiquiz.webservices.services.categoriesinfo.CategoriesInfoParser;
import com.zenmeren.wikiquiz.webservices.services.categoriesinfo.CategoriesInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenParser;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenRequest;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenResponse;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements IServiceResponse so that every request started with this as listener comes back
 * through onCallObtained or onError. getResourceLayout and getName supply the layout and the
 * translated tab title that NameFragment asks for.
 */
public class PlayFragment extends NameFragment implements IServiceResponse {

    /**
     * Action for the local refresh broadcast. Any local broadcast with this action reloads the
     * base profile, but only while the fragment is resumed, because the receiver is registered in
     * onResume and removed in onPause.
     */
    public static final String BROADCAST_REFRESH_USER_DATA = "BROADCAST_REFRESH_USER_DATA";

    /**
     * Holds the category knowledge list. It is shown instead of the radar when the world has more
     * categories than the num_max_categories resource allows. onResume returns early while it is
     * null, which happens when onCreateView returned before reaching it.
     */
    private RecyclerView mRecyclerViewKnowledge;


    private CircularProgressBar cpivLevel;
    private CircularImageView ivLevel;
    private TextView tvLevelName, tvLevel;
    private TextView tvPoints, tvRanking;
    private TextView progressText;
    private RelativeLayout relativeLayoutPlay;
    private RecyclerView.LayoutManager mLayoutManagerKnowledge;
    private KnowledgeAdapter mAdapterKnowledge;
    /**
     * Created in onCreateView without a looper argument, so it binds to the thread that runs
     * onCreateView. Service callbacks post their view changes through it.
     */
    private Handler handler;
    private ViewGroup containerPoints, containerRanking, containerLevel, containerRadar, containerCategoriesProgress;
    /**
     * Groups digits by thousands with no decimals, for example 1234567 becomes "1,234,567"; the
     * separator follows the default locale the DecimalFormat was created with.
     */
    private DecimalFormat pointsFormat;


    private CustomProgressBar customProgressBar;

    /**
     * Set to true only when the user taps Play in assessment mode, and to false when onResume
     * checks tries in the background. The ASSESSMENT_INFO handler launches the game or shows a
     * tries dialog only while it is true.
     */
    private boolean launchPlayAssessmentGame;
    /**
     * Built in onCreateView from the current world and user. The button clicks, the post-layout
     * sizing and onResume all consult it, so it must exist before any of those run.
     */
    private PermissionManager permissions;


    /**
     * Exists only when the completeness section is shown. refreshData shows it once the user's
     * completed percentage reaches the world's target.
     */
    private View completenessLightBulb;

    private WebView webViewKnowledge;
    /**
     * Side of the square radar in pixels, set by the runnable in refreshChart just before the
     * chart token request. It is read when the CHART_TOKEN reply builds the radar URL, and stays
     * null until that runnable has run.
     */
    private Integer radarHeight;
    private ProgressWheel progressCategoriesView;
    /**
     * Any matching local broadcast triggers only a base profile reload. The PROFILE_BASE reply
     * then refreshes the chart and the texts.
     */
    private BroadcastReceiver broadcastRefreshData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            launchGetBasicProfile();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Creating it here, on the thread that builds the view, lets later callbacks post work
        // back onto that thread.
        handler = new Handler();

        View v = inflater.inflate(R.layout.fragment_play, container, false);

        try {


            // The permission manager captures the user and world as they are at view creation.
            // Clicks made later use this same instance.
            User user = LoginUtils.getInstance().getCurrentUser();
            permissions = new PermissionManager(World.getCurrent(), user);

            //// COMMON THINGS

            final Theme theme = Theme.getCurrent();
            World world = World.getCurrent();
            // Without a theme or world the fragment returns no view at all. Every field assigned
            // below stays null, so onResume returns at its null check.
            if (theme == null || world == null) {
                return null;
            }

                  /* Background Image */
            if (!StringUtils.isEmpty(theme.getScreenHomeBackgroundImage())) {
                ImageView iv_fragment_play_background = (ImageView) v.findViewById(R.id.img_fragment_play_background);
                PicassoUtils.getInstance().loadImg(iv_fragment_play_background, theme.getScreenHomeBackgroundImage());
            }

            /* Layout Containers */
            containerPoints = (ViewGroup) v.findViewById(R.id.container_fragment_play_points);
            containerRadar = (ViewGroup) v.findViewById(R.id.container_fragment_play_radar);
            containerLevel = (ViewGroup) v.findViewById(R.id.container_fragment_play_level);
            containerRanking = (ViewGroup) v.findViewById(R.id.container_fragment_play_ranking);

                /* Container Background Colors */
            containerPoints.setBackgroundColor(theme.getColor5Int());
            containerRadar.setBackgroundColor(theme.getColor4Int());
            containerLevel.setBackgroundColor(theme.getColor2Int());
            containerRanking.setBackgroundColor(theme.getColor3Int());

            // The ranking tile switches tabs only when the host activity is a MenuActivity; in any
            // other host the tap does nothing.
            containerRanking.setClickable(true);
            containerRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() instanceof MenuActivity) {
                        ((MenuActivity) getActivity()).changeToRankinTab();
                    }
                }
            });
            containerLevel.setClickable(true);
            containerLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyLevelActivity.startActivity(getActivity());
                }
            });

            containerRadar.setClickable(true);
            containerRadar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyKnowledgeActivity.startActivity(getActivity());
                }
            });

            /* PROGRESS */
            containerCategoriesProgress = (RelativeLayout) v.findViewById(R.id.container_fragment_play_progress_loading);
            containerCategoriesProgress.setBackgroundColor(theme.getColor4Int());
            containerCategoriesProgress.setVisibility(View.GONE);

            progressCategoriesView = (ProgressWheel) v.findViewById(R.id.progress_view_fragment_play);
            progressCategoriesView.setBarColor(Color.WHITE);

            //// BUTTONS ACTION
                /* Relative Layouts of Challenge and Play Buttons */
            final RelativeLayout relativeLayoutChallenge = (RelativeLayout) v.findViewById(R.id.relative_fragment_play_challenge);
            relativeLayoutChallenge.setClickable(true);
            relativeLayoutChallenge.setFocusable(false);
            relativeLayoutChallenge.setFocusableInTouchMode(false);
            relativeLayoutChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network check comes first: offline taps only show the connection dialog,
                    // and its button also calls dismissProgress so that no progress indicator is
                    // left showing.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        // When the permission allows a challenge, the tap is tracked with the
                        // current user id before the opponent selection screen opens.
                        boolean canPlay = permissions.canPlayChallenge();
                        if (canPlay) {
                            TrackerManager.getInstance().trackEvent("PLAY", "CHALLENGE", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
                            LaunchUtils.launchSelectOpponentToDuel(getActivity());

                        } else {
                            // The info dialog is posted to the handler, and the runnable checks
                            // that the activity still exists and is not finishing, because it may
                            // run after the fragment has left its activity.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && getActivity() instanceof Activity && !getActivity().isFinishing()) {
                                        InfoAlertManager.showInfoDialog(getActivity(), permissions.getMessageCantPlay(), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                                    }
                                }
                            });
                        }

                    } else {
                        final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(getContext(), I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                        networkDialog.setOnClickButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                networkDialog.dismiss();
                                dismissProgress();
                            }
                        });
                        networkDialog.show();
                    }
                }
            });

            relativeLayoutPlay = (RelativeLayout) v.findViewById(R.id.relative_fragment_play_play);
            relativeLayoutPlay.setClickable(true);
            relativeLayoutPlay.setFocusable(false);
            relativeLayoutPlay.setFocusableInTouchMode(false);
            relativeLayoutPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // In assessment mode the game is not launched here. The flag is set and
                        // the tries request is sent, and the ASSESSMENT_INFO reply decides between
                        // launching the game and showing a dialog.
                        if (World.getCurrent().getWorldMode().equals("ASSESSMENT") && permissions.canPlayIndividual()) {
                            launchPlayAssessmentGame = true;
                            launchGetAssessmentTries();
                        } else {
                            // In every other mode, or when individual play is not allowed, the tap
                            // goes straight to category selection or shows the permission's
                            // message.
                            boolean canPlay = permissions.canPlayIndividual();
                            if (canPlay) {
                                TrackerManager.getInstance().trackEvent("PLAY", "PLAY", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
                                LaunchUtils.launchSelectCategoryPlayActivity(getActivity());
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null && getActivity() instanceof Activity && !getActivity().isFinishing()) {
                                            InfoAlertManager.showInfoDialog(getActivity(), permissions.getMessageCantPlay(), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                                        }
                                    }
                                });
                            }

                        }
                    } else {
                        final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(getContext(), I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                        networkDialog.setOnClickButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                networkDialog.dismiss();
                                dismissProgress();
                            }
                        });
                        networkDialog.show();
                    }
                }
            });
            final ImageView iconPlay = (ImageView) v.findViewById(R.id.img_fragment_play_play);
            final ImageView iconChallenge = (ImageView) v.findViewById(R.id.img_fragment_play_challenge);

            final View separatorView = v.findViewById(R.id.fragment_play_separator_view);
            // Display metrics are read now so the post-layout runnable can size the separator from
            // the full screen width.
            final DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            final View buttonsRelativeLayout = v.findViewById(R.id.buttons_layout);


                    /*
                        Button sizes are computed once laid out;
                        Play Icon and Challenge Icon from Web using Glide
                    */
            relativeLayoutChallenge.post(new Runnable() {
                @Override
                public void run() {

                    // The margin is rounded from a dimension resource and is used only in the
                    // single-button branch below.
                    int margin = Math.round(getContext().getResources().getDimension(R.dimen.button_play_margin));

                    int size;

                    // Two-button case, also taken when no world is set: size is min((width - 150)
                    // / 2, height - 100). For a 1080x600 container this gives min(465, 500) = 465.
                    if (World.getCurrent() == null || (!World.getCurrent().getWorldMode().equals("ASSESSMENT") && permissions.btnChallengeIsVisible())) {
                        size = (buttonsRelativeLayout.getWidth() - 150) / 2;
                        size = size < (buttonsRelativeLayout.getHeight() - 100) ? size : (buttonsRelativeLayout.getHeight() - 100);
                    } else {
                        // Single-button case: size is min((width - 3*margin) / 2, height -
                        // 2*margin). With margin 30 and a 1080x600 container this gives min(495,
                        // 540) = 495.
                        size = (buttonsRelativeLayout.getWidth() - 3 * margin) / 2;
                        size = size < (buttonsRelativeLayout.getHeight() - 2 * margin) ? size : (buttonsRelativeLayout.getHeight() - 2 * margin);
                    }


                    // Both buttons become squares of the computed size, so they stay equal even
                    // when only one is visible.
                    relativeLayoutChallenge.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                    relativeLayoutPlay.setLayoutParams(new LinearLayout.LayoutParams(size, size));


                    // Both icons share one params object: half the button size, centered, with 10
                    // px above and below.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size / 2, size / 2);
                    lp.setMargins(0, 10, 0, 10);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    iconChallenge.setLayoutParams(lp);
                    iconPlay.setLayoutParams(lp);

                    // The separator width is a third of the screen width left over by the two
                    // buttons. With a 1080 px screen and size 465 it is (1080 - 930) / 3 = 50.
                    if (World.getCurrent() == null || permissions.btnChallengeIsVisible() && !World.getCurrent().getWorldMode().equals("ASSESSMENT")) {
                        ViewGroup.LayoutParams layoutParams = separatorView.getLayoutParams();
                        layoutParams.width = (dm.widthPixels - 2 * size) / 3;
                        separatorView.setLayoutParams(layoutParams);
                    }


                    // Each icon is loaded only after its own layout pass. A themed URL goes
                    // through Glide, with a transparent placeholder and the default icon on error;
                    // an empty URL uses the default drawable directly. Either way the icon is made
                    // visible afterwards.
                    iconPlay.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isEmpty(theme.getPlayIcon())) {
                                Glide.with(getContext()).load(theme.getPlayIcon()).asBitmap().placeholder(R.drawable.ic_trans).error(R.drawable.ic_play_default).fitCenter().into(iconPlay);
                            } else {
                                iconPlay.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_play_default));
                            }
                            iconPlay.setVisibility(View.VISIBLE);
                        }
                    });

                    iconChallenge.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isEmpty(theme.getFightIcon())) {
                                Glide.with(getContext()).load(theme.getFightIcon()).asBitmap().placeholder(R.drawable.ic_trans).error(R.drawable.ic_challenge_default).fitCenter().into(iconChallenge);
                            } else {
                                iconChallenge.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_challenge_default));
                            }
                            iconChallenge.setVisibility(View.VISIBLE);
                        }
                    });


                    // Challenge visibility is applied last, after sizing, from
                    // btnChallengeIsVisible. This is separate from canPlayChallenge, which only
                    // picks the background below.
                    relativeLayoutChallenge.setVisibility(!permissions.btnChallengeIsVisible() ? View.GONE : View.VISIBLE);
                }
            });

            // Play is revealed in a post, so it appears no earlier than the next layout-driven
            // pass, along with the sizing above.
            relativeLayoutPlay.post(new Runnable() {
                @Override
                public void run() {
                    relativeLayoutPlay.setVisibility(View.VISIBLE);
                }
            });


            // Allowed buttons get a two-colour selector from theme colour 1 and translucent white.
            // Disallowed buttons get a single selector from the disabled colour, but they stay
            // clickable and show the permission message when tapped.
            if (permissions.canPlayChallenge()) {
                relativeLayoutChallenge.setBackgroundDrawable(
                        DrawableUtils.buildSelectorShapeFromColors(
                                DrawableUtils.generateAlphaColor(theme.getColor1Int(), 200),
                                DrawableUtils.generateAlphaColor(Color.WHITE, 150), 10, 300));
            } else {
                relativeLayoutChallenge.setBackgroundDrawable(
                        DrawableUtils.buildSelectorShapeFromColors(
                                DrawableUtils.generateAlphaColor(getContext().getResources().getColor(R.color.colorDisabled), 200), 10, 300));

            }

            if (permissions.canPlayIndividual()) {
                relativeLayoutPlay.setBackgroundDrawable(
                        DrawableUtils.buildSelectorShapeFromColors(
                                DrawableUtils.generateAlphaColor(theme.getColor1Int(), 200),
                                DrawableUtils.generateAlphaColor(Color.WHITE, 150), 10, 300));
            } else {
                relativeLayoutPlay.setBackgroundDrawable(
                        DrawableUtils.buildSelectorShapeFromColors(
                                DrawableUtils.generateAlphaColor(getContext().getResources().getColor(R.color.colorDisabled), 200), 10, 300));
            }

            // Text Challenge
            TextView challengeTextView = (TextView) v.findViewById(R.id.tv_fragment_play_challenge);
            challengeTextView.setTypeface(FontManager.getInstance().getRobotoMedium());
            challengeTextView.setText(I18nUtils.getTranslatedResource(R.string.TR_RETAR));
            challengeTextView.setTextColor(theme.getTextColorInt());

            // Text Play
            TextView playTextView = (TextView) v.findViewById(R.id.tv_fragment_play_play);
            playTextView.setTypeface(FontManager.getInstance().getRobotoMedium());
            playTextView.setText(I18nUtils.getTranslatedResource(R.string.TR_JUGAR));
            playTextView.setTextColor(theme.getTextColorInt());




            /* Points, Ranking and Level Texts */
            pointsFormat = new DecimalFormat("#,###");

            //// POINTS
            TextView pointsTitle = (TextView) v.findViewById(R.id.tv_fragment_play_points_title);
            /* Points Texts */
            tvPoints = (TextView) v.findViewById(R.id.tv_fragment_play_points);
            /* Ranking Texts */
            tvRanking = (TextView) v.findViewById(R.id.tv_fragment_play_ranking);

            // Points and ranking appear only outside assessment mode; in assessment mode both
            // tiles are hidden and their texts are never styled.
            if (!world.getWorldMode().equals("ASSESSMENT")) {

                // Text Points
                pointsTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
                pointsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MIS_PUNTOS));
                pointsTitle.setTextColor(theme.getTextColorInt());

                tvPoints.setTypeface(FontManager.getInstance().getRobotoLight());
                tvPoints.setTextColor(theme.getTextColorInt());

                // Text Ranking
                TextView rankingTitle = (TextView) v.findViewById(R.id.tv_fragment_play_ranking_title);
                rankingTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
                rankingTitle.setTextColor(theme.getTextColorInt());

                // The ranking title switches to the group-ranking text when the world plays in
                // groups.
                if (!World.getCurrent().getPlayInGroups()) {
                    rankingTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_RANKING));
                } else {
                    rankingTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RANKING_GRUPO));
                }

                tvRanking.setTypeface(FontManager.getInstance().getRobotoLight());
                tvRanking.setTextColor(theme.getTextColorInt());

            } else {
                containerRanking.setVisibility(View.GONE);
                containerPoints.setVisibility(View.GONE);
            }


            ///LEVEL
            // Text level
            TextView levelTitle = (TextView) v.findViewById(R.id.tv_fragment_play_level_title);
            levelTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
            levelTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_NIVEL));
            levelTitle.setTextColor(theme.getTextColorInt());


            cpivLevel = (CircularProgressBar) v.findViewById(R.id.cpimg_fragment_play_level);
            ivLevel = (CircularImageView) v.findViewById(R.id.iv_fragment_play_level);
            tvLevelName = (TextView) v.findViewById(R.id.tv_fragment_play_level_name);
            tvLevelName.setTypeface(FontManager.getInstance().getRobotoRegular());
            tvLevelName.setTextColor(theme.getTextColorInt());
            tvLevel = (TextView) v.findViewById(R.id.tv_fragment_play_level);
            tvLevel.setTypeface(FontManager.getInstance().getRobotoRegular());
            tvLevel.setTextColor(theme.getColor2Int());


            //// KNOWLEDGE AND RADAR
            // Text title Knowledge Radar
            TextView knowledgeTitle = (TextView) v.findViewById(R.id.tv_fragment_play_knowledge_title);
            knowledgeTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
            knowledgeTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_CONOCIMIENTO));
            knowledgeTitle.setTextColor(theme.getTextColorInt());


            /* Radar Web */
            //KNOWLEDGE RADAR
            webViewKnowledge = (WebView) v.findViewById(R.id.webview_fragment_play_knowledge);

            // JavaScript is enabled for the radar page, and the cache is cleared and disabled, so
            // each load fetches the chart fresh.
            final WebSettings webViewSettings = webViewKnowledge.getSettings();

            // Disable cache at all

            webViewKnowledge.clearCache(true);
            webViewKnowledge.clearHistory();
            webViewKnowledge.setBackgroundColor(theme.getColor4Int());

            webViewSettings.setJavaScriptEnabled(true);
            webViewSettings.setLoadWithOverviewMode(true);
            webViewSettings.setUseWideViewPort(true);

            // Wide viewport plus overview mode fit the page to the view, and loadUrl later sets an
            // initial scale of 1.
            webViewKnowledge.setScrollbarFadingEnabled(true);
            webViewSettings.setAppCacheEnabled(false);
            webViewKnowledge.setVerticalScrollBarEnabled(false);
            webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Returning false leaves the touch to the WebView as well. ACTION_DOWN alone opens the
            // knowledge screen, so a drag also opens it.
            webViewKnowledge.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        MyKnowledgeActivity.startActivity(getActivity());
                    }
                    return false;
                }
            });

            webViewKnowledge.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only URLs from the web services base are loaded in the WebView
                    if (url.startsWith(WikiQuizApplication.getInstance().getWebServicesBaseURL())) {
                        return false;
                    } else {
                        // Returning true cancels the navigation. URLs outside the service base are
                        // dropped, because this client opens nothing else in their place.
                        return true;
                    }

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    //Called when the page starts loading
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    //Called when the page has finished loading
                }
            });


            //CATEGORIES KNOWLEDGE RECYCLER VIEW
            mRecyclerViewKnowledge = (RecyclerView) v.findViewById(R.id.recycler_fragment_play_radar);
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            mRecyclerViewKnowledge.setHasFixedSize(true);
            // The list shares theme colour 4 with the radar container and the loading overlay, so
            // switching between them keeps the same background.
            mRecyclerViewKnowledge.setBackgroundColor(theme.getColor4Int());
            // use a linear layout manager
            mLayoutManagerKnowledge = new LinearLayoutManager(getActivity());
            mRecyclerViewKnowledge.setLayoutManager(mLayoutManagerKnowledge);


            // COMPLETENESS
            View completenessContainer = v.findViewById(R.id.container_fragment_play_completeness);
            // Completeness is shown only when the world's target percentage is non-empty and not
            // 0. refreshData applies the same test, because customProgressBar, progressText and
            // completenessLightBulb are assigned only in the else branch.
            if (StringUtils.isJSONEmpty(World.getCurrent().getWorldCompletePercentage().toString()) || World.getCurrent().getWorldCompletePercentage().equals(0)) {
                completenessContainer.setVisibility(View.GONE);
            } else {
                completenessContainer.setVisibility(View.VISIBLE);
                completenessContainer.setBackgroundColor(theme.getColor3Int());
                // While completeness takes colour 3, the ranking tile moves to colour 5, the same
                // colour as the points tile.
                containerRanking.setBackgroundColor(theme.getColor5Int());
                // The completeness screen opens on tap only when the world's level completion flag
                // is empty or false.
                if (StringUtils.isJSONEmpty(World.getCurrent().getLevelCompletion().toString()) || !World.getCurrent().getLevelCompletion()) {
                    completenessContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CompletenessActivity.startActivity(getActivity());
                        }
                    });
                }
                TextView completenessTitle = (TextView) v.findViewById(R.id.container_fragment_play_completeness_title);
                completenessTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
                completenessTitle.setTextColor(theme.getTextColorInt());
                completenessTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_COMPLETITUD));

                customProgressBar = (CustomProgressBar) v.findViewById(R.id.determinateBar);

                customProgressBar.setProgressDrawable(DrawableUtils.generateRoundProgressDrawable(40, getContext().getResources().getColor(R.color.colorGray), theme.getColor1Int(), getContext().getResources().getColor(R.color.colorError)));

                ImageView imageViewBg = (ImageView) v.findViewById(R.id.img_bg);
                imageViewBg.setVisibility(View.GONE);
                // A goal is set on the bar only for targets below 100. For a target of 75 the bar
                // gets goal 75; for 100 it gets none.
                if (!World.getCurrent().getWorldCompletePercentage().equals(100)) {
                    customProgressBar.setGoal(World.getCurrent().getWorldCompletePercentage());
                }

                progressText = (TextView) v.findViewById(R.id.container_fragment_play_completeness_progress_test);
                progressText.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
                // A max of 100 means refreshData can pass the user's completed percentage straight
                // in as progress.
                customProgressBar.setMax(100);
                customProgressBar.setSecondaryProgress(0);

                completenessLightBulb = v.findViewById(R.id.container_fragment_play_completeness_lightbulb);
                completenessLightBulb.setVisibility(View.GONE);

            }


        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }


        return v;
    }


    /**
     * Shows progress and disables Play until a reply arrives. The ASSESSMENT_INFO reply, its
     * failure branch and onError all re-enable it.
     */
    private void launchGetAssessmentTries() {
        showProgress();
        relativeLayoutPlay.setEnabled(false);
        AssessmentInfoRequest assessmentInfoRequest = new AssessmentInfoRequest();
        launchService(assessmentInfoRequest, new AssessmentInfoParser(), this);
    }


    @Override
    public int getResourceLayout() {
        return R.layout.fragment_play;
    }

    /**
     * The guard skips all requests and registration when onCreateView did not reach the recycler
     * view. Otherwise it reloads the profile, checks assessment tries, and then picks the radar or
     * the category list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRecyclerViewKnowledge == null) {
            return;
        }
        launchGetBasicProfile();

        // ASSESSMENT MODE => Check tries and show button disabled
        if (World.getCurrent() != null && World.getCurrent().getWorldMode().equals("ASSESSMENT") && permissions.canPlayIndividual()) {
            launchPlayAssessmentGame = false;
            launchGetAssessmentTries();
        }

        // With at most num_max_categories categories the radar is used: the chart is sized and its
        // token requested, and the list is hidden. Above that the list is shown and filled from
        // CATEGORIES_INFO. The PROFILE_BASE reply calls refreshChart again, so in the radar case
        // the chart token is requested twice per resume.
        if (World.getCurrent() != null && World.getCurrent().getNumCategories() <= getContext().getResources().getInteger(R.integer.num_max_categories)) {
            refreshChart();
            refreshData();
            this.mRecyclerViewKnowledge.setVisibility(View.GONE);
        } else {
            refreshData();
            this.mRecyclerViewKnowledge.setVisibility(View.VISIBLE);
            launchGetCategoriesService();
        }


        // Registering here and unregistering in onPause keeps refresh broadcasts from reaching a
        // paused fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastRefreshData, new IntentFilter(BROADCAST_REFRESH_USER_DATA));

        TrackerManager.getInstance().trackEvent("MENU_ACCESS", "GENERAL", "");

    }


    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastRefreshData);

    }

    /**
     * Posting to the WebView waits for its measured size. The radar is then squared to the smaller
     * side, for example 900x600 becomes 600x600, and that side is stored in radarHeight before the
     * token request that reads it.
     */
    public void refreshChart() {
        this.webViewKnowledge.post(new Runnable() {
            @Override
            public void run() {
                int w = PlayFragment.this.webViewKnowledge.getWidth();
                int h = PlayFragment.this.webViewKnowledge.getHeight();
                int min = w > h ? h : w;
                LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) PlayFragment.this.webViewKnowledge.getLayoutParams());
                params.height = min;
                params.width = min;
                PlayFragment.this.webViewKnowledge.setLayoutParams(params);
                PlayFragment.this.radarHeight = min;
                launchGetChartToken();
            }
        });
    }

    /**
     * Shows progress, which is cleared by dismissProgress at the top of onCallObtained or in
     * onError.
     */
    private void launchGetChartToken() {
        showProgress();
        ChartTokenRequest chartTokenRequest = new ChartTokenRequest();
        launchService(chartTokenRequest, new ChartTokenParser(), this);
    }

    private final int MIN_MARGIN = 50;

    /**
     * Fills the texts from the locally stored current user, which the PROFILE_BASE reply saves
     * before calling this. With no current user nothing changes. Any exception is printed and
     * leaves the views as they were.
     */
    @SuppressLint("StringFormatInvalid")
    private void refreshData() {
        try {

            User user = LoginUtils.getInstance().getCurrentUser();
            if (user != null) {

                LogUtils.d("PLAY FRAGMENT -> Avatar: " + StringUtils.getStringNullSafe(user.getIcon()));

                // RANKING
                tvRanking.setText(Integer.toString(user.getRank()));

                // String.format only passes the grouped text through, since a grouped number
                // contains no format specifiers.
                tvPoints.setText(String.format(getContext().getResources().getConfiguration().locale, pointsFormat.format(user.getPoints())));

                // NIVEL
                if (user.getLevel() != null && !StringUtils.isEmpty(user.getLevel().getColor())) {
                    cpivLevel.setProgress((int) (100.0f * user.getLevel().getProgress()));
                    ivLevel.setBackgroundColor(user.getLevel().getColorInt());

                    Glide.with(getContext()).load(user.getLevel().getIcon()).asBitmap().into(ivLevel);
                } else {
                    // Hide circularProgresBar and circularImageView
                    cpivLevel.setVisibility(View.GONE);
                    ivLevel.setVisibility(View.GONE);
                }

                // The level name and rank are set whenever a level exists, even if it has no
                // colour; a null name shows as an empty string.
                if (user.getLevel() != null) {
                    tvLevelName.setText(StringUtils.getStringNullSafe(user.getLevel().getName()).toUpperCase());
                    tvLevel.setText(String.valueOf(user.getLevel().getLevelRank()));
                }

                // Same test as in onCreateView, so the completeness views touched here are the
                // ones that were created.
                if (!StringUtils.isJSONEmpty(World.getCurrent().getWorldCompletePercentage().toString()) && !World.getCurrent().getWorldCompletePercentage().equals(0)) {
                    customProgressBar.setProgress(user.getCompletedPercentage().intValue());
                    progressText.setText(user.getCompletedPercentage() + "%");

                    // The light bulb shows once the user meets or passes the target: 80 against a
                    // target of 75 shows it, 70 hides it.
                    if (user.getCompletedPercentage() < World.getCurrent().getWorldCompletePercentage()) {
                        completenessLightBulb.setVisibility(View.GONE);
                    } else if (user.getCompletedPercentage() >= World.getCurrent().getWorldCompletePercentage()) {
                        completenessLightBulb.setVisibility(View.VISIBLE);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The null checks cover a view that was never built; spin starts the wheel animation only
     * while the overlay is visible.
     */
    public void showCategoriesProgress() {

        if (containerCategoriesProgress != null && progressCategoriesView != null) {
            containerCategoriesProgress.setVisibility(View.VISIBLE);
            containerCategoriesProgress.setAlpha(1f);
            progressCategoriesView.spin();
        }

    }

    public void dismissCategoriesProgress() {
        if (containerCategoriesProgress != null && progressCategoriesView != null) {
            containerCategoriesProgress.setVisibility(View.GONE);
            progressCategoriesView.stopSpinning();

        }
    }

    /**
     * Requests the base profile for the current world token. Its reply is handled under
     * PROFILE_BASE in onCallObtained.
     */
    private void launchGetBasicProfile() {

        launchService(new BaseProfileRequest(LoginUtils.getInstance().getWorldToken()), new BaseProfileParser(), this);
    }

    private void launchGetCategoriesService() {
        showCategoriesProgress();
        // Shows the list spinner first. Every outcome hides it: the success case, the failure
        // branch and onError.
        launchService(new CategoriesInfoRequest(LoginUtils.getInstance().getWorldToken(), null), new CategoriesInfoParser(), this);
    }


    /**
     * Runs the base handling first; if that throws, the reply is dropped without dismissing
     * progress. Maintenance and version errors each post a dialog and stop there. Only a reply
     * whose isSuccess is Boolean.TRUE reaches the per-service switch; a null or false result goes
     * to the cleanup branch.
     */
    @Override
    public void onCallObtained(String serviceName, final BaseResponse response) {
        try {
            super.onCallObtained(serviceName, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        dismissProgress();
        if (response != null && response.isAppInMaintenance()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[PlayFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(getContext());
                }
            });
            return;
        } else if (response != null && response.isVersionError() && getContext() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[PlayFragment] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(getContext());
                }
            });
            return;
        }
        if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            switch (serviceName) {
                case "PROFILE_BASE":
                    // The user and its level are linked and saved before refreshData runs, because
                    // refreshData reads the current user from LoginUtils rather than from this
                    // reply.
                    final BaseProfileResponse baseProfileResponse = (BaseProfileResponse) response;
                    if (baseProfileResponse.getUser() != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                User user = baseProfileResponse.getUser();
                                user.linkIfExists();
                                user.save();

                                if (user.getLevel() != null) {
                                    user.getLevel().linkIfExists();
                                    user.getLevel().save();
                                }

                                refreshChart();
                                refreshData();

                            }
                        });
                    }

                    break;

                // The adapter already on the list is reused, or a new one is created and attached.
                // A null or empty category list leaves the adapter untouched.
                case "CATEGORIES_INFO":
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissCategoriesProgress();
                            CategoriesResponse categoriesResponse = (CategoriesResponse) response;
                            dismissProgress();
                            if (categoriesResponse != null && categoriesResponse.getQuestionCategories() != null && categoriesResponse.getQuestionCategories().size() > 0) {
                                List<QuestionCategory> categories = categoriesResponse.getQuestionCategories();
                                mAdapterKnowledge = (KnowledgeAdapter) mRecyclerViewKnowledge.getAdapter();
                                if (mAdapterKnowledge == null) {
                                    mAdapterKnowledge = new KnowledgeAdapter(getActivity(), null);
                                    mRecyclerViewKnowledge.setAdapter(mAdapterKnowledge);
                                }

                                if (categories != null) {
                                    mAdapterKnowledge.setCategories(categories);
                                }
                                mAdapterKnowledge.populateAdapter();
                            }


                        }
                    });

                    break;

                // The radar URL combines the compact mode, the stored radarHeight and the token.
                // It is built in one posted runnable and loaded in a second, nested post.
                case "CHART_TOKEN":
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ChartTokenResponse chartTokenResponse = (ChartTokenResponse) response;
                            final String url = WebviewUtils.buildRadarUrl("compact", radarHeight, null, null, null, null, chartTokenResponse.getChartToken());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    webViewKnowledge.loadUrl(url);
                                    // The initial scale and the software layer are applied right
                                    // after loadUrl, on each chart load.
                                    webViewKnowledge.setInitialScale(1);
                                    webViewKnowledge.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                }
                            });


                        }
                    });
                    break;

                // Fewer than 2 tries with the game not completed keeps Play's normal look;
                // otherwise Play is dimmed to 0.7 alpha. With the flag set, 1 try and not
                // completed launches category selection, 2 tries and not completed shows the
                // maximum-tries dialog, and a completed game shows the completed-activity dialog.
                case "ASSESSMENT_INFO":
                    final AssessmentInfoResponse assessmentInfoResponse = (AssessmentInfoResponse) response;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            int tries = assessmentInfoResponse.getTries();
                            boolean gameCompleted = assessmentInfoResponse.getGameCompleted();


                            if (tries < 2 && !gameCompleted) {
                                relativeLayoutPlay.setBackgroundDrawable(
                                        DrawableUtils.buildSelectorShapeFromColors(
                                                DrawableUtils.generateAlphaColor(Theme.getCurrent().getColor1Int(), 200),
                                                DrawableUtils.generateAlphaColor(Color.WHITE, 150), 10, 300));
                            } else {
                                relativeLayoutPlay.setAlpha(0.7f);
                            }

                            if (tries < 2 && !gameCompleted && launchPlayAssessmentGame) {
                                TrackerManager.getInstance().trackEvent("PLAY", "PLAY", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
                                LaunchUtils.launchSelectCategoryPlayActivity(getActivity());
                            } else if (launchPlayAssessmentGame && !gameCompleted) {
                                DialogUtils.showDialog(getActivity(), I18nUtils.getTranslatedResource(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
                            } else if (launchPlayAssessmentGame) {
                                DialogUtils.showDialog(getActivity(), I18nUtils.getTranslatedResource(R.string.TR_HAS_COMPLETADO_LA_ACTIVIDAD));
                            }

                            // Play is re-enabled in every case, undoing the disable in
                            // launchGetAssessmentTries.
                            if (relativeLayoutPlay != null) {
                                relativeLayoutPlay.setEnabled(true);
                            }
                        }
                    });
                    break;
            }
        } else {

            dismissProgress();

            switch (serviceName) {
                case "CATEGORIES_INFO":
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissCategoriesProgress();
                        }
                    });
                    break;
                case "ASSESSMENT_INFO":
                    if (relativeLayoutPlay != null) {
                        relativeLayoutPlay.setEnabled(true);
                    }
                    break;

            }
        }


    }

    /**
     * Transport errors carry no service name, so all pending states are reset together: progress,
     * the Play button and the category spinner.
     */
    @Override
    public void onError(ServiceResponseError error) {
        dismissProgress();
        if (relativeLayoutPlay != null) {
            relativeLayoutPlay.setEnabled(true);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissCategoriesProgress();
            }
        });
        if (error != null) {
            StringUtils.isEmpty(error.getMessage());
        }
    }

    /**
     * Uses the same translated Play text as the Play button label.
     */
    @Override
    public String getName() {
        return I18nUtils.getTranslatedResource(R.string.TR_JUGAR);
    }
}
