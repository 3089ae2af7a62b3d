/*
 * Shows the user's knowledge radar in a WebView and the matching categories in a RecyclerView,
 * tracking the drill-down in path. onCreate asks for the categories and for a chart token; each
 * chart token answer loads a radar URL built from the square size in radarHeight and the category
 * on top of path. Taps arrive through startNavigateCategories and startUpdateRadar, which push
 * onto path, while onBackPressed pops it; each change then swaps the list and calls refreshChart.
 * Updates from answers and callbacks are posted to mHandler, so they run on the main thread where
 * it was created.
 */
package com.zenmeren.wikiquiz.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.docs.sockets.RadarCallback;
import com.zenmeren.wikiquiz.knowledge.adapters.KnowledgeAdapter;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.WebviewUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;
import com.zenmeren.wikiquiz.webservices.services.categoriesinfo.CategoriesInfoParser;
import com.zenmeren.wikiquiz.webservices.services.categoriesinfo.CategoriesInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenParser;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenRequest;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's knowledge radar in full, with the list of categories under it. Tapping a category
 * with subcategories (in the list, or in the radar, which answers through the socket) opens it:
 * the radar is redrawn for that category and the list shows its subcategories. Back goes up one
 * level before closing the screen.
 */
public class MyKnowledgeActivity extends WikiQuizActionBarActivity implements IServiceResponse, RadarCallback {

    /**
     * Must exist before the socket callback is registered, because startNavigateCategories and
     * startUpdateRadar post to it.
     */
    private Handler mHandler;

    private WebView webViewKnowledge;
    /**
     * Side of the squared radar in pixels, set by refreshChart just before it asks for a token and
     * read when the token arrives.
     */
    private Integer radarHeight;

    private RecyclerView mRecyclerView;
    private KnowledgeAdapter mAdapter;

    /**
     * First-level categories from CATEGORIES_INFO, shown whenever path is empty.
     */
    private List<QuestionCategory> rootCategories = new ArrayList<>();
    /**
     * Categories opened from the first level, the last one being the one shown.
     */
    private ArrayList<QuestionCategory> path = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyKnowledgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_knowledge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_MI_CONOCIMIENTO));
        setActionBarBackgroundColor(currentTheme.getColor1Int());
        setUpButton(true);

        mHandler = new Handler();

        initGraphicalElements();

        // From here the socket sends radar taps to this activity, until onDestroy clears the
        // callback.
        WikiQuizApplication.getSocketHelper().setRadarCallback(this);

        // Both requests go out at once; the list waits for CATEGORIES_INFO and the radar for
        // CHART_TOKEN, in whichever order they arrive.
        launchGetCategoriesService();
        refreshChart();
    }

    private void initGraphicalElements() {
        findViewById(R.id.container_my_knowledge).setBackgroundColor(currentTheme.getColor4Int());

        webViewKnowledge = (WebView) findViewById(R.id.webview_my_knowledge);
        webViewKnowledge.setBackgroundColor(currentTheme.getColor4Int());
        WebSettings webViewSettings = webViewKnowledge.getSettings();
        // JavaScript runs the radar page, overview mode and wide viewport scale it to the view,
        // and LOAD_NO_CACHE fetches each radar fresh.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewKnowledge.setVerticalScrollBarEnabled(false);
        webViewKnowledge.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the chart pages of the web services base are loaded here
                return !url.startsWith(WikiQuizApplication.getInstance().getWebServicesBaseURL());
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_my_knowledge);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KnowledgeAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void launchGetCategoriesService() {
        // The progress indicator stays until an answer or an error arrives.
        showProgress();
        launchService(new CategoriesInfoRequest(LoginUtils.getInstance().getWorldToken(), null), new CategoriesInfoParser(), this);
    }

    /**
     * Squares the radar on its smaller side, then asks for a new chart token; the radar is loaded
     * when the token comes.
     */
    private void refreshChart() {
        // Posted to the view so its size is read after layout; read in onCreate it would still be
        // 0.
        webViewKnowledge.post(new Runnable() {
            @Override
            public void run() {
                int w = webViewKnowledge.getWidth();
                int h = webViewKnowledge.getHeight();
                // The smaller side wins: 1080 wide by 700 high gives a 700 by 700 radar.
                int min = w > h ? h : w;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webViewKnowledge.getLayoutParams();
                params.height = min;
                params.width = min;
                webViewKnowledge.setLayoutParams(params);
                radarHeight = min;
                // Each refresh asks for a new token, so each navigation step loads the radar
                // again.
                launchService(new ChartTokenRequest(), new ChartTokenParser(), MyKnowledgeActivity.this);
            }
        });
    }

    /**
     * The category whose radar and subcategories are shown, or null on the first level.
     */
    private Long getCurrentParentId() {
        return path.isEmpty() ? null : path.get(path.size() - 1).getOid();
    }

    private void showCategories(List<QuestionCategory> categories) {
        // populateAdapter rebuilds the list from the categories just set.
        mAdapter.setCategories(categories);
        mAdapter.populateAdapter();
    }

    @Override
    public void startNavigateCategories(final QuestionCategory category, final ArrayList<QuestionCategory> children) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A category without children is a leaf: path, list and radar stay as they are.
                if (children != null && children.size() > 0) {
                    path.add(category);
                    showCategories(children);
                    refreshChart();
                }
            }
        });
    }

    /**
     * A category tapped in the radar: the socket tells its id, which is looked for among the
     * categories shown.
     */
    @Override
    public void startUpdateRadar(final long categoryId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the current level is searched, so an id from another level finds nothing
                // and nothing changes.
                List<QuestionCategory> shown = path.isEmpty() ? rootCategories : path.get(path.size() - 1).getChildren();
                for (QuestionCategory category : shown) {
                    // getOid is checked for null before it is unboxed for the comparison with the
                    // primitive id.
                    if (category.getOid() != null && category.getOid() == categoryId) {
                        // Called inside a posted runnable, so the navigation is posted again and
                        // runs after this one.
                        startNavigateCategories(category, category.getChildren());
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // At the first level back closes the screen; deeper, the last category is popped and its
        // parent's children, or the roots, are shown with a new radar.
        if (path.isEmpty()) {
            super.onBackPressed();
        } else {
            path.remove(path.size() - 1);
            showCategories(path.isEmpty() ? rootCategories : path.get(path.size() - 1).getChildren());
            refreshChart();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so the socket stops calling into a destroyed activity.
        WikiQuizApplication.getSocketHelper().setRadarCallback(null);
        super.onDestroy();
    }

    @Override
    public void onCallObtained(String name, final BaseResponse response) {
        try {
            // If the base handling throws, the answer is dropped and the progress indicator stays.
            super.onCallObtained(name, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        dismissProgress();

        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[MyKnowledgeActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(MyKnowledgeActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[MyKnowledgeActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(MyKnowledgeActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            switch (name) {
                case "CATEGORIES_INFO":
                    final CategoriesResponse categoriesResponse = (CategoriesResponse) response;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // rootCategories is cleared and refilled in place; a null list leaves
                            // it empty.
                            rootCategories.clear();
                            if (categoriesResponse.getQuestionCategories() != null) {
                                rootCategories.addAll(categoriesResponse.getQuestionCategories());
                            }
                            // Inside a category the new roots are stored but not shown; going back
                            // shows them.
                            if (path.isEmpty()) {
                                showCategories(rootCategories);
                            }
                        }
                    });
                    break;
                case "CHART_TOKEN":
                    final ChartTokenResponse chartTokenResponse = (ChartTokenResponse) response;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Size and parent are read when the token arrives, not when it was
                            // asked for, so the radar matches the level shown at that moment.
                            String url = WebviewUtils.buildRadarUrl("full", radarHeight, getCurrentParentId(), null, null, null, chartTokenResponse.getChartToken());
                            webViewKnowledge.loadUrl(url);
                            webViewKnowledge.setInitialScale(1);
                            webViewKnowledge.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if ("CATEGORIES_INFO".equals(name)) {
            // Only a failed categories answer closes the screen; a failed chart token leaves the
            // current radar.
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        // Any service error, the chart token's included, shows the categories error and closes the
        // screen.
        dismissProgress();
        showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
    }
}
