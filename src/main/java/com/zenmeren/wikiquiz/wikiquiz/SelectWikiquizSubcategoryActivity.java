/*
 * Shows the children of one parent category whose oid, name, colour, icon and select type arrive
 * in the intent. onCreate checks the oid, colours the toolbar and progress wheel, chooses the
 * title by type, builds the RecyclerView and adapter, then requests that parent's subcategories.
 * The reply is posted to the main thread, the progress container is hidden, and the list is
 * stored. refreshData, which onResume also runs, then feeds the list and the parent's details into
 * the adapter. Any result from a screen started here sets SELECT_SUBCATEGORY_SUCCESS and finishes.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IListable;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesParser;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.RightCategoriesRequest;
import com.zenmeren.wikiquiz.wikiquiz.adapters.WikiquizSubcategoryAdapter;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * refreshData is the IListable method, and it is also called from onResume and the service
 * callback.
 */
public class SelectWikiquizSubcategoryActivity extends WikiQuizActionBarActivity implements IListable, IServiceResponse {


    // region Data
    // -------------------------------------------------------------------------------------------------------------------------------------------
    public static final String PARENT_CATEGORY_OID = "PARENT_CATEGORY_OID";
    /**
     * Of these keys, only PARENT_CATEGORY_OID is required; a missing one closes the screen with an
     * error dialog. The others fall back to null or Integer.MIN_VALUE.
     */
    public static final String PARENT_CATEGORY_COLOR = "PARENT_CATEGORY_COLOR";
    public static final String PARENT_CATEGORY_IMAGE = "PARENT_CATEGORY_IMAGE";
    public static final String PARENT_CATEGORY_NAME = "PARENT_CATEGORY_NAME";

    public static final String SELECT_TYPE = "SELECT_TYPE";

    /**
     * These have the same values as the category screen's constants, so the type passed through
     * compares equal here.
     */
    public static final int TYPE_ADD_QUESTION = 6688;
    public static final int TYPE_RIGHT_QUESTION = 6699;

    /**
     * 7845 is the request code the category screen checks. 7812 is the result this screen always
     * sets in onActivityResult.
     */
    public static final int SELECT_SUBCATEGORY = 7845;
    public static final int SELECT_SUBCATEGORY_SUCCESS = 7812;


    // Data

    private List<QuestionCategory> categories;
    private WikiquizSubcategoryAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private Handler handler;

    private int typeSelect;
    /**
     * Long.MIN_VALUE marks a missing or unusable oid.
     */
    private long categoryId;
    private RelativeLayout containerProgress;
    private ProgressWheel progressView;

    private String categoryName;
    /**
     * Used as a colour int for the action bar, the progress wheel and the adapter. It is
     * Integer.MIN_VALUE when the extra is absent.
     */
    private int categoryColor;
    private String categoryImage;

    // Getters & setters

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_wikiquiz_subcategory;
    }

    // Constructor & init
    // ----------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is wired before the intent is read, so the up button and the error dialog
        // both have it.
        setToolbar((Toolbar) findViewById(R.id.toolbar), (AppBarLayout) findViewById(R.id.barlayout));
        super.setUpButton(true);
        // Created before the request and used by every posted callback. Handler() binds to the
        // main looper here.
        handler = new Handler();

        // Get the intent
        Intent intent = getIntent();

        // Obtain the important data
        if (intent.hasExtra(PARENT_CATEGORY_OID)) {
            categoryId = intent.getLongExtra(PARENT_CATEGORY_OID, Long.MIN_VALUE);
            // A missing type gives Integer.MIN_VALUE, which is not TYPE_ADD_QUESTION, so it gets
            // the correct-questions title and flow.
            typeSelect = intent.getIntExtra(SELECT_TYPE, Integer.MIN_VALUE);
            categoryName = intent.getStringExtra(PARENT_CATEGORY_NAME);
            categoryColor = intent.getIntExtra(PARENT_CATEGORY_COLOR, Integer.MIN_VALUE);
            categoryImage = intent.getStringExtra(PARENT_CATEGORY_IMAGE);
        } else {
            // hasExtra is false here, so this always returns Long.MIN_VALUE and leads into the
            // error branch below.
            categoryId = intent.getLongExtra(PARENT_CATEGORY_OID, Long.MIN_VALUE);
        }

        // An oid extra that really equals Long.MIN_VALUE is treated as missing too.
        if (categoryId == Long.MIN_VALUE) {
            this.showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            // The early return leaves the recycler and adapter null, so the refreshData that
            // onResume still calls does nothing.
            return;
        }

        super.setActionBarBackgroundColor(categoryColor);
        if (typeSelect == TYPE_ADD_QUESTION) {
            super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_FORMULAR_PREGUNTAS));
        } else {
            super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_CORREGIR_PREGUNTAS));
        }

        // Init elements
        containerProgress = (RelativeLayout) findViewById(R.id.container_progress);
        progressView = (ProgressWheel) findViewById(R.id.progress_view_loading);
        // The wheel takes the parent's colour so it matches the action bar set above.
        progressView.setBarColor(categoryColor);


        // Get the recycler
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_subcategory);

        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Create adapter
        mAdapter = new WikiquizSubcategoryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // The request goes out only after the recycler and adapter exist, because the callback's
        // refreshData uses them.
        launchGetCategoriesService(categoryId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches set SELECT_SUBCATEGORY_SUCCESS and finish, whatever the codes. Any return
        // here, cancel included, therefore closes this screen, and the category screen too if it
        // opened this one with SELECT_SUBCATEGORY.
        if (requestCode == 8855 && resultCode == 8866) {
            setResult(SELECT_SUBCATEGORY_SUCCESS);
            finish();
        } else {
            setResult(SELECT_SUBCATEGORY_SUCCESS);
            finish();
        }
    }


    private void launchGetCategoriesService(long parentCategoryId) {
        // The parent id asks for that category's children. There is no showProgress call; the
        // progress container from the layout is visible until the reply.
        launchService(new RightCategoriesRequest(LoginUtils.getInstance().getWorldToken(), parentCategoryId), new CategoriesParser(), this);
    }

    // Callbacks
    // ----------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCallObtained(String whatCall, final BaseResponse response) {

        try {
            // If the base class throws, the trace is printed and the reply is dropped, so the
            // progress container stays on screen.
            super.onCallObtained(whatCall, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The same order holds as on the category screen: maintenance first, then version error,
        // then success.
        if (response != null && response.isAppInMaintenance()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectWikiquizSubcategoryActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(SelectWikiquizSubcategoryActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectWikiquizSubcategoryActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(SelectWikiquizSubcategoryActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            switch (whatCall) {
                case "CATEGORIES_WIKI": {

                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cast relies on CategoriesParser having built a
                            // CategoriesResponse for the CATEGORIES_WIKI call.
                            CategoriesResponse categoriesResponse = (CategoriesResponse) response;

                            // Check list
                            if (categoriesResponse.getQuestionCategories().size() > 0) {
                                // INVISIBLE hides the progress container but keeps its layout
                                // space.
                                containerProgress.setVisibility(View.INVISIBLE);
                                SelectWikiquizSubcategoryActivity.this.categories = categoriesResponse.getQuestionCategories();

                                SelectWikiquizSubcategoryActivity.this.refreshData();
                            } else {
                                // On an empty list only the wheel is removed; its container stays.
                                // The dialog below then closes the screen.
                                progressView.setVisibility(View.GONE);
                                // Only isFinishing can be false here. It keeps the dialog off an
                                // activity that is already closing.
                                if (SelectWikiquizSubcategoryActivity.this != null && SelectWikiquizSubcategoryActivity.this instanceof Activity && !((Activity) SelectWikiquizSubcategoryActivity.this).isFinishing()) {
                                    InfoAlertManager.showInfoDialogWithCustomListener(
                                            SelectWikiquizSubcategoryActivity.this,
                                            I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_CATEGORIAS),
                                            I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    SelectWikiquizSubcategoryActivity.this.finish();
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
            // This covers a null response and an isSuccess that is false or null. The server's
            // error message is used when it is non-empty, and the generic categories error
            // otherwise.
            this.showInfoDialogCloseActivity(this, response != null && !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    public void onError(ServiceResponseError e) {
        // A null error or an empty message falls back to the translated categories-error text.
        if (e != null && !StringUtils.isEmpty(e.getMessage())) {
            this.showInfoDialogCloseActivity(this, e.getMessage());
        } else {
            this.showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }





    @Override
    public void onResume() {
        super.onResume();

        // This still runs after the early return in onCreate. The null check in refreshData keeps
        // that case from touching the views.
        refreshData();
    }


    // Instance Methods
    // ----------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void refreshData() {

        System.out.println("Refresh data");

        // mRecyclerView is null only when onCreate stopped at the missing-oid check.
        if (mRecyclerView == null) {
            return;
        }

        // Get the adapter (if needed)
        mAdapter = (WikiquizSubcategoryAdapter) mRecyclerView.getAdapter();
        if (mAdapter == null) {
            mAdapter = new WikiquizSubcategoryAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        // categories is null until a non-empty reply arrives, so the first refresh from onResume
        // sends only the parent details.
        if (categories != null) {
            mAdapter.setCategories(this.categories);
        }

        // The parent's name, colour, icon and action type are pushed again on every refresh. They
        // carry null or Integer.MIN_VALUE when their extras were missing.
        mAdapter.setCategoryName(categoryName);
        mAdapter.setCategoryColor(categoryColor);
        mAdapter.setCategoryIcon(categoryImage);
        mAdapter.setActionType(typeSelect);


        // Populate adapter
        mAdapter.populateAdapter();
        // notifyDataSetChanged runs after populateAdapter so the RecyclerView redraws with the new
        // entries.
        mAdapter.notifyDataSetChanged();
    }
}
