/*
 * Shows the top-level question categories from the categories service and sends the user on
 * according to the select type passed in the intent. onCreate reads that type, builds the
 * RecyclerView and its adapter, and starts the request. The reply is posted to the main thread
 * through the handler, stored in categories, and pushed into the adapter by refreshData, which
 * onResume also runs. Picking a category with children opens the subcategory screen. Picking a
 * leaf opens the add-questions or right-questions screen. A SELECT_SUBCATEGORY_SUCCESS result for
 * request code SELECT_SUBCATEGORY closes this screen as well.
 */
package com.zenmeren.wikiquiz.wikiquiz;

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
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesParser;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.RightCategoriesRequest;
import com.zenmeren.wikiquiz.wikiquiz.adapters.WikiquizCategoryAdapter;
import com.zenmeren.wikiquiz.wikiquiz.utils.OnSelectedCategory;

import java.util.List;

public class SelectWikiquizCategoryActivity extends WikiQuizActionBarActivity implements IServiceResponse {

    // region Data
    // -------------------------------------------------------------------------------------------------------------------------------------------
    public static final String SELECT_CATEGORY_TYPE = "SELECT_CATEGORY_TYPE";
    /**
     * These are the values expected in the SELECT_CATEGORY_TYPE extra. Only TYPE_ADD_QUESTION is
     * ever compared, so any other value, TYPE_RIGHT_QUESTION included, takes the right-questions
     * path.
     */
    public static final int TYPE_ADD_QUESTION = 6688;
    public static final int TYPE_RIGHT_QUESTION = 6699;

    //----

    private RecyclerView mRecyclerView;
    /**
     * refreshData reads this back from the RecyclerView rather than trusting the field, and
     * recreates it if the view has none.
     */
    private WikiquizCategoryAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    //----

    private int typeSelect;

    /**
     * Stays null until a non-empty list arrives from the service, and refreshData skips
     * setCategories while it is null. Once set, later resumes reuse it without a new request.
     */
    private List<QuestionCategory> categories;

    // endregion Data

    // region Getters & setters
    // ---------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutResource() {
        // The layout must contain recycler_tokens, which initGraphicalElements casts to a
        // RecyclerView.
        return R.layout.activity_select_category;
    }

    // endregion Getters & setters

    // region Constructor & init
    // -------------------------------------------------------------------------------------------------------------------------------------------

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the intent
        Intent intent = getIntent();

        // Obtain the important data
        if (intent.hasExtra(SELECT_CATEGORY_TYPE)) {
            // The Integer.MIN_VALUE default is used only when the extra is present but is not an
            // int.
            typeSelect = intent.getIntExtra(SELECT_CATEGORY_TYPE, Integer.MIN_VALUE);
        } else {
            // onCreate does not return after this dialog, so the toolbar, views and request still
            // run. typeSelect then stays 0, which behaves as the right-questions type.
            this.showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        }

        super.setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_UNA_CATEGORIA));
        // Handler() binds to the looper of the thread running onCreate, which is the main thread.
        // It must exist before launchGetCategoriesService, because every callback posts through
        // it.
        this.handler = new Handler();

        // Init elements
        initGraphicalElements();

        // Load categories list
        launchGetCategoriesService();
    }

    private void initGraphicalElements() {

        // currentTheme comes from the base activity, and colour 5 fills the whole content view
        // behind the list.
        findViewById(android.R.id.content).setBackgroundColor(this.currentTheme.getColor5Int());

        // Get the recycler
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_tokens);

        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Create adapter
        mAdapter = new WikiquizCategoryAdapter(this);
        // An empty adapter is set now. The first onResume fills in its flags and listener, and the
        // category list is added later, once the reply arrives.
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs right after onCreate, before the reply is in. The first call therefore
        // sets only flags and the listener, with categories still null. It runs again each time a
        // launched screen returns.
        refreshData();
    }

    // endregion Constructor & init

    // region Instance Methods
    // --------------------------------------------------------------------------------------------------------------------------------------------

    public void refreshData() {

        System.out.println("Refresh data");

        // Get the adapter (if needed)
        mAdapter = (WikiquizCategoryAdapter) mRecyclerView.getAdapter();
        // Normally initGraphicalElements has already set the adapter. This null check only covers
        // a RecyclerView that has lost it.
        if (mAdapter == null) {
            mAdapter = new WikiquizCategoryAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        if (categories != null) {
            mAdapter.setCategories(this.categories);
        }

        // Set Adapter
        mAdapter.setPendingQuestions(typeSelect != TYPE_ADD_QUESTION);
        // The pending-questions flag above is true for every type except TYPE_ADD_QUESTION. The
        // random and progress entries are switched off on every refresh.
        mAdapter.setRandomCategory(false);
        mAdapter.setShowProgressCategory(false);

        // Add listener
        mAdapter.setSelectedCategoryListener(new OnSelectedCategory() {
            @Override
            public void selectedCategory(final QuestionCategory category) {

                // Posting puts the launch on the main looper's queue instead of running it inside
                // the adapter's click callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A category with children opens the subcategory screen, carrying its oid,
                        // name, colour, icon and typeSelect. A leaf with type 6688 opens
                        // add-questions with the name. A leaf with any other type opens
                        // right-questions without the name.
                        if (category.getHasChildren()) {
                            LaunchUtils.launchSelectSubcategoryWikiActivity(SelectWikiquizCategoryActivity.this, category.getOid(), category.getName(), category.getColorInt(), category.getIcon(), typeSelect);
                        } else {
                            if (typeSelect == TYPE_ADD_QUESTION) {
                                LaunchUtils.launchAddQuestions(SelectWikiquizCategoryActivity.this, category.getOid(), category.getName(), category.getColorInt(), category.getIcon());
                            } else {
                                LaunchUtils.launchRightQuestions(SelectWikiquizCategoryActivity.this, category.getOid(), category.getColorInt(), category.getIcon());
                            }
                        }
                    }
                });
            }

            @Override
            public void selectedRandomCategory() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This overload takes no category, unlike the leaf path above.
                        LaunchUtils.launchRightQuestions(SelectWikiquizCategoryActivity.this);
                    }
                });
            }
        });

        // Populate adapter
        mAdapter.populateAdapter();
    }

    // endregion Instance Methods

    // region helpers
    // -------------------------------------------------------------------------------------------------------------------------------------------

    private void launchGetCategoriesService() {
        // The progress indicator is dismissed only in the CATEGORIES_WIKI success branch of
        // onCallObtained.
        showProgress();
        // Only the world token is sent, with no parent id, which asks for the top level. The
        // result returns through onCallObtained or onError, because this activity is the
        // IServiceResponse.
        launchService(new RightCategoriesRequest(LoginUtils.getInstance().getWorldToken()), new CategoriesParser(), this);
    }

    // endregion helpers

    // region Callbacks
    // -------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCallObtained(String whatCall, final BaseResponse response) {

        try {
            // The base class handles the response first. If it throws, the trace is printed and
            // nothing else runs: no dialog and no list.
            super.onCallObtained(whatCall, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The checks run in order: maintenance, then version error, then success. A response
        // carrying both flags shows only the maintenance dialog.
        if (response != null && response.isAppInMaintenance()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectWikiquizCategoryActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(SelectWikiquizCategoryActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectWikiquizCategoryActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(SelectWikiquizCategoryActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {

            // Only the CATEGORIES_WIKI call name is handled. A successful reply under any other
            // name is ignored.
            switch (whatCall) {
                case "CATEGORIES_WIKI": {

                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cast relies on CategoriesParser having built a
                            // CategoriesResponse for this call.
                            CategoriesResponse categoriesResponse = (CategoriesResponse) response;

                            dismissProgress();

                            // Check list
                            if (categoriesResponse.getQuestionCategories().size() > 0) {

                                // The list is kept in the field so that refreshData, and every
                                // later onResume, can hand it to the adapter again.
                                SelectWikiquizCategoryActivity.this.categories = categoriesResponse.getQuestionCategories();
                                SelectWikiquizCategoryActivity.this.refreshData();
                            } else {
                                // this can never be null and is always an Activity, so only the
                                // isFinishing test can fail. It keeps the dialog off a closing
                                // activity.
                                if (SelectWikiquizCategoryActivity.this != null && SelectWikiquizCategoryActivity.this instanceof Activity && !((Activity) SelectWikiquizCategoryActivity.this).isFinishing()) {
                                    InfoAlertManager.showInfoDialogWithCustomListener(
                                            SelectWikiquizCategoryActivity.this,
                                            I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_CATEGORIAS),
                                            I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // With no categories there is nothing to pick, so
                                                    // accepting the dialog leaves the screen.
                                                    SelectWikiquizCategoryActivity.this.finish();
                                                }
                                            }
                                    );
                                }
                            }
                        }
                    });
                }
                break;

                default:
                    break;
            }
        } else {
            // This branch covers a null response and an isSuccess that is false or null, because
            // Boolean.TRUE.equals treats null as false. The server's message wins over the generic
            // text whenever it is non-empty.
            this.showInfoDialogCloseActivity(this, response != null && !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }

    }

    @Override
    public void onError(ServiceResponseError e) {
        // A null error or an empty message falls back to the generic categories-error text.
        if (e != null && !StringUtils.isEmpty(e.getMessage())) {
            this.showInfoDialogCloseActivity(this, e.getMessage());
        } else {
            this.showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success result under the subcategory request code closes this screen. Any other
        // result leaves it open for another pick.
        if (requestCode == SelectWikiquizSubcategoryActivity.SELECT_SUBCATEGORY && resultCode == SelectWikiquizSubcategoryActivity.SELECT_SUBCATEGORY_SUCCESS) {
            finish();
        }
    }

    // endregion Callbacks

}
