/*
 * Lets the player pick a question category before an individual game or a duel; the
 * SELECT_CATEGORY_TYPE extra chooses which. When the current World allows choosing, onCreate
 * requests the category list from the service, onCallObtained stores it in categories, and
 * refreshData hands it to the adapter. Otherwise a random category is set on GameHelper and the
 * next screen opens at once. Adapter taps and service callbacks are posted through one Handler
 * made in onCreate, so their work runs on the thread that created this activity. Results from
 * deeper screens come back through onActivityResult, which closes this screen and may report
 * success to its caller.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesParser;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesRequest;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;
import com.zenmeren.wikiquiz.wikiquiz.adapters.WikiquizCategoryAdapter;
import com.zenmeren.wikiquiz.wikiquiz.utils.OnSelectedCategory;

import java.util.List;

public class SelectPlayCategoryActivity extends WikiQuizActionBarActivity implements IServiceResponse {
    public static final int SELECT_CATEGORY_TO_DUEL = 5555;
    /**
     * Result passed to setResult when a duel flow completes through a screen opened from here. It
     * is set for the 8855/8866 pair and, in duel mode, for a successful subcategory pick.
     */
    public static final int SELECT_CATEGORY_TO_DUEL_SUCCESS = 5566;

    /**
     * Values of the SELECT_CATEGORY_TYPE extra. SelectPlaySubcategoryActivity declares the same
     * two numbers, and typeSelect is handed to it unchanged when a category has children.
     */
    public static final int TYPE_DUEL = 5577;
    public static final int TYPE_INDIVIDUAL_GAME = 5588;

    public static final String SELECT_CATEGORY_TYPE = "SELECT_CATEGORY_TYPE";
    public static final String PARENT_CATEGORY_OID = "PARENT_CATEGORY_OID";

    // Data for the A.R.V
    private RecyclerView mRecyclerView;
    private WikiquizCategoryAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Stays null until a successful CATEGORIES response arrives, so refreshData run from onResume
     * before then leaves the adapter's categories untouched.
     */
    private List<QuestionCategory> categories;
    /**
     * Compared only against TYPE_DUEL, so any other value follows the individual-game branches.
     */
    private int typeSelect;
    // Handler
    private Handler handler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_category;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When the extra is absent the screen behaves as an individual game. The Integer.MIN_VALUE
        // default applies only if the key exists but cannot be read as an int.
        if (intent.hasExtra(SELECT_CATEGORY_TYPE)) {
            typeSelect = intent.getIntExtra(SELECT_CATEGORY_TYPE, Integer.MIN_VALUE);
        } else {
            typeSelect = TYPE_INDIVIDUAL_GAME;
        }
        super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_UNA_CATEGORIA));
        this.handler = new Handler();
        // A null World is treated like one that forbids choosing, so the random-category path
        // runs.
        if (World.getCurrent() != null && World.getCurrent().getCanSelectCategory()) {
            launchGetCategoriesService();
        } else {
            // With no choice allowed, a category with oid 0 and the translated random-category
            // name is stored in GameHelper. Theme colours and icon are added only when a theme is
            // loaded.
            QuestionCategory randomCategory = new QuestionCategory();
            randomCategory.setOid(0L);
            randomCategory.setName(I18nUtils.getTranslatedResource(R.string.TR_CATEGORIA_ALEATORIA));
            if (currentTheme != null) {
                randomCategory.setColor(currentTheme.getColor1());
                randomCategory.setDarkColor(currentTheme.getColor3());
                randomCategory.setIcon(currentTheme.getRandomCategoryIcon());
            }
            GameHelper.getInstance().setQuestionCategory(randomCategory);
            // In duel mode this screen finishes right after opening the points screen, so it never
            // receives that screen's result. In individual mode it stays underneath the game.
            if (typeSelect == TYPE_DUEL) {
                LaunchUtils.launchSelectPointsToDuel(this);
                finish();
            } else {
                LaunchUtils.launchIndividualGame(this);
            }
        }
        // Runs on both branches, so mRecyclerView is set before onResume calls refreshData, which
        // uses it without a null check.
        initGraphicalElements();
    }

    /********************************************************
     ** A.R.V method
     *******************************************************/
    private void initGraphicalElements() {
        if (currentTheme != null) {
            findViewById(android.R.id.content).setBackgroundColor(currentTheme.getColor5Int());
        }
        // A.R.V
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_tokens);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new WikiquizCategoryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        System.out.println("Refresh data");
        // Reuses the adapter attached by initGraphicalElements and creates one only if the
        // RecyclerView has none, so repeated onResume calls keep a single adapter.
        mAdapter = (WikiquizCategoryAdapter) this.mRecyclerView.getAdapter();
        if (mAdapter == null) {
            mAdapter = new WikiquizCategoryAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        if (categories != null) {
            mAdapter.setCategories(categories);
        }
        mAdapter.setRandomCategory(true);
        // The listener is replaced on every refresh. Each callback posts its work to handler
        // instead of acting inside the adapter's call.
        mAdapter.setSelectedCategoryListener(new OnSelectedCategory() {
            @Override
            public void selectedCategory(final QuestionCategory category) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A leaf category starts play directly. A category with children opens
                        // SelectPlaySubcategoryActivity with its oid, name, colour, icon and the
                        // current typeSelect, and that screen's result comes back to
                        // onActivityResult.
                        if (!category.getHasChildren()) {
                            GameHelper.getInstance().setQuestionCategory(category);
                            if (typeSelect == TYPE_DUEL) {
                                LaunchUtils.launchSelectPointsToDuel(SelectPlayCategoryActivity.this);
                            } else {
                                LaunchUtils.launchIndividualGame(SelectPlayCategoryActivity.this);
                            }
                        } else {
                            LaunchUtils.launchSelectSubcategoryActivity(SelectPlayCategoryActivity.this, category.getOid(), category.getName(), category.getColorInt(), category.getIcon(), typeSelect);
                        }
                    }
                });
            }

            @Override
            public void selectedRandomCategory() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the same oid-0 random category as onCreate. Unlike that path,
                        // this screen is not finished in duel mode.
                        QuestionCategory randomCategory = new QuestionCategory();
                        randomCategory.setOid(0L);
                        randomCategory.setName(I18nUtils.getTranslatedResource(R.string.TR_CATEGORIA_ALEATORIA));
                        if (currentTheme != null) {
                            randomCategory.setColor(currentTheme.getColor1());
                            randomCategory.setDarkColor(currentTheme.getColor3());
                            randomCategory.setIcon(currentTheme.getRandomCategoryIcon());
                        }
                        GameHelper.getInstance().setQuestionCategory(randomCategory);
                        if (typeSelect == TYPE_DUEL) {
                            LaunchUtils.launchSelectPointsToDuel(SelectPlayCategoryActivity.this);
                        } else {
                            LaunchUtils.launchIndividualGame(SelectPlayCategoryActivity.this);
                        }
                    }
                });
            }
        });
        // Called last, after the categories and the listener are set.
        mAdapter.populateAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8855 with result 8866 closes this screen and reports duel success whatever
        // typeSelect is.
        if (requestCode == 8855 && resultCode == 8866) {
            setResult(SELECT_CATEGORY_TO_DUEL_SUCCESS);
            finish();
        } else if (requestCode == SelectPlaySubcategoryActivity.SELECT_SUBCATEGORY && resultCode == SelectPlaySubcategoryActivity.SELECT_SUBCATEGORY_SUCCESS) {
            if (typeSelect == TYPE_DUEL) {
                setResult(SELECT_CATEGORY_TO_DUEL_SUCCESS);
            }
            finish();
        } else if (resultCode == 9876) {
            finish();
        }
    }

    /********************************************************
    ** Service launchers
    *******************************************************/
    private void launchGetCategoriesService() {
        // The progress indicator is dismissed only in the CATEGORIES success runnable; the other
        // outcomes show a dialog instead.
        showProgress();
        CategoriesRequest request = new CategoriesRequest(LoginUtils.getInstance().getWorldToken());
        // Passing this as the IServiceResponse makes the outcome arrive through onCallObtained or
        // onError below.
        launchService(request, new CategoriesParser(), this);
    }

    @Override
    public void onCallObtained(String callType, final BaseResponse response) {

        // If the base-class handling throws, the stack trace is printed and the response is
        // dropped, so none of the branches below run.
        try {
            super.onCallObtained(callType, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Checks run in a fixed order: maintenance, then version error, then success. A response
        // flagged for maintenance never reaches the category handling.
        if (response != null && response.isAppInMaintenance()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectPlayCategoryActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(SelectPlayCategoryActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()){
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectPlayCategoryActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(SelectPlayCategoryActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            // Only the "CATEGORIES" call type is acted on; any other call type is ignored.
            switch (callType) {
                case "CATEGORIES":
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CategoriesResponse catResponse = (CategoriesResponse) response;
                            dismissProgress();
                            // A null or empty list shows a no-categories dialog whose accept
                            // button finishes this activity. The dialog is skipped if the activity
                            // is already finishing.
                            if (catResponse == null || catResponse.getQuestionCategories() == null || catResponse.getQuestionCategories().size() <= 0) {
                                if (SelectPlayCategoryActivity.this != null &&
                                        SelectPlayCategoryActivity.this instanceof Activity &&
                                        !((Activity) SelectPlayCategoryActivity.this).isFinishing()) {
                                    InfoAlertManager.showInfoDialogWithCustomListener(SelectPlayCategoryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_CATEGORIAS), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SelectPlayCategoryActivity.this.finish();
                                        }
                                    });
                                }
                            } else {
                                // Storing the list in the field before refreshData means later
                                // onResume calls keep showing it.
                                categories = catResponse.getQuestionCategories();
                                refreshData();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // A null or unsuccessful response shows the server's message when it is non-empty,
            // otherwise the translated categories error, through showInfoDialogCloseActivity.
            showInfoDialogCloseActivity(this, (response != null && !StringUtils.isEmpty(response.getErrorMessage())) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        // Transport errors use the same message choice as an unsuccessful response: the error's
        // own message if non-empty, otherwise the translated default.
        if (error != null && !StringUtils.isEmpty(error.getMessage())) {
            showInfoDialogCloseActivity(this, error.getMessage());
        } else {
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }
}
