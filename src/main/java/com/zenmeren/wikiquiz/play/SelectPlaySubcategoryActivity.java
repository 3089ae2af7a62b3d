/*
 * Shows the children of one parent category in a two-column grid, tinted with the parent's colour
 * and icon, and forwards the choice mode to its adapter. onCreate reads the parent details from
 * the intent and aborts with an error dialog when no parent oid is supplied. Otherwise it builds
 * the grid and requests the children from the service with that oid. onCallObtained stores a
 * non-empty list and calls refreshData, which also runs on every onResume. When a screen opened
 * from here returns a recognised result code, this activity sets SELECT_SUBCATEGORY_SUCCESS and
 * finishes, and SelectPlayCategoryActivity then closes as well.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.play.adapters.PlaySubcategoryAdapter;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IListable;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesParser;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesRequest;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class SelectPlaySubcategoryActivity extends WikiQuizActionBarActivity implements IListable, IServiceResponse {
    /**
     * SelectPlayCategoryActivity finishes when it receives SELECT_SUBCATEGORY_SUCCESS for request
     * SELECT_SUBCATEGORY.
     */
    public static final int SELECT_SUBCATEGORY = 7845;
    public static final int SELECT_SUBCATEGORY_SUCCESS = 7812;

    /**
     * Same numbers as the type constants in SelectPlayCategoryActivity, whose typeSelect is passed
     * here under SELECT_TYPE.
     */
    public static final int TYPE_DUEL = 5577;
    public static final int TYPE_INDIVIDUAL_GAME = 5588;

    public static final String SELECT_TYPE = "SELECT_TYPE";
    public static final String PARENT_CATEGORY_OID = "PARENT_CATEGORY_OID";
    public static final String PARENT_CATEGORY_NAME = "PARENT_CATEGORY_NAME";
    public static final String PARENT_CATEGORY_COLOR = "PARENT_CATEGORY_COLOR";
    public static final String PARENT_CATEGORY_IMAGE = "PARENT_CATEGORY_IMAGE";

    private RecyclerView mRecyclerView;
    private PlaySubcategoryAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Null until the first non-empty CATEGORIES response; refreshData pushes it to the adapter
     * only once it is set.
     */
    private List<QuestionCategory> categories;
    /**
     * Long.MIN_VALUE marks a missing parent oid and stops onCreate before the views and the
     * request are set up.
     */
    private long categoryId;
    private int typeSelect;
    private String categoryName;
    /**
     * Used for the action bar, the progress wheel and the adapter. It is Integer.MIN_VALUE when
     * the extra is missing.
     */
    private int categoryColor;
    private String categoryImage;
    // Controlar el proceso de loading
    private RelativeLayout containerProgress;
    private ProgressWheel progressView;
    // Handler
    private Handler handler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_play_subcategory;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar((Toolbar) findViewById(R.id.toolbar), (AppBarLayout) findViewById(R.id.barlayout));
        super.setUpButton(true);
        this.handler = new Handler();
        Intent intent = getIntent();
        // The type, name, colour and image are read only when the parent oid key exists. Missing
        // extras fall back to MIN_VALUE sentinels and null strings.
        if (intent.hasExtra(PARENT_CATEGORY_OID)) {
            categoryId = intent.getLongExtra(PARENT_CATEGORY_OID, Long.MIN_VALUE);
            typeSelect = intent.getIntExtra(SELECT_TYPE, Integer.MIN_VALUE);
            categoryName = intent.getStringExtra(PARENT_CATEGORY_NAME);
            categoryColor = intent.getIntExtra(PARENT_CATEGORY_COLOR, Integer.MIN_VALUE);
            categoryImage = intent.getStringExtra(PARENT_CATEGORY_IMAGE);
        } else {
            // The key is absent on this branch, so this yields Long.MIN_VALUE and the check below
            // ends onCreate.
            categoryId = intent.getLongExtra(PARENT_CATEGORY_OID, Long.MIN_VALUE);
        }
        if (categoryId == Long.MIN_VALUE) {
            //Id vacio.
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            // Returning here leaves mRecyclerView null, which is why refreshData checks it when
            // onResume follows.
            return;
        }
        super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_UNA_CATEGORIA));
        super.setActionBarBackgroundColor(categoryColor);

        containerProgress = (RelativeLayout) findViewById(R.id.container_progress);
        progressView = (ProgressWheel) findViewById(R.id.progress_view_loading);
        progressView.setBarColor(categoryColor);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_subcategory);
        mRecyclerView.setHasFixedSize(true);
        // Two columns per row.
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PlaySubcategoryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });

        // No progress call is made here; containerProgress from the layout is hidden once a
        // non-empty list arrives.
        launchGetCategoriesService(categoryId);
    }

    /**
     * Recibir la subcategoria seleccionada para enviar claves de datos a la ventana anterior y cerrar ventanas intermedias.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches end the same way. SELECT_SUBCATEGORY_SUCCESS is set and the screen closes,
        // which the parent category screen handles in turn. This happens for the 8855/8866 pair
        // and for result 9876 or 8866 from any request.
        if (requestCode == 8855 && resultCode == 8866) {
            setResult(SELECT_SUBCATEGORY_SUCCESS);
            finish();
        } else if (resultCode == 9876 || resultCode == 8866) {
            setResult(SELECT_SUBCATEGORY_SUCCESS);
            finish();
        }
    }

    /**************************
     * Service lauchers
     **************************/
    private void launchGetCategoriesService(long category) {
        // Unlike the top-level request in SelectPlayCategoryActivity, this one is built with the
        // parent oid as well as the world token.
        CategoriesRequest request = new CategoriesRequest(LoginUtils.getInstance().getWorldToken(), category);
        launchService(request, new CategoriesParser(), this);
    }

    @Override
    public void onCallObtained(String callType, final BaseResponse response) {

        try {
            // If the base-class handling throws, the stack trace is printed and nothing below runs
            // for this response.
            super.onCallObtained(callType, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Maintenance and version-error responses each show their dialog through the handler and
        // leave the list and progress views unchanged.
        if (response != null && response.isAppInMaintenance()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectPlaySubcategoryActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(SelectPlaySubcategoryActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SelectPlaySubcategoryActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(SelectPlaySubcategoryActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            switch (callType) {
                case "CATEGORIES":
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CategoriesResponse catResponse = (CategoriesResponse) response;
                            // A non-empty list hides the whole progress container before
                            // refreshing. An empty one hides only the wheel and shows a
                            // no-categories dialog that finishes the activity on accept, unless it
                            // is already finishing.
                            if (catResponse.getQuestionCategories().size() > 0) {
                                containerProgress.setVisibility(View.INVISIBLE);
                                categories = catResponse.getQuestionCategories();
                                refreshData();
                            } else {
                                progressView.setVisibility(View.GONE);
                                if (SelectPlaySubcategoryActivity.this != null &&
                                        SelectPlaySubcategoryActivity.this instanceof Activity &&
                                        !((Activity) SelectPlaySubcategoryActivity.this).isFinishing()) {
                                    InfoAlertManager.showInfoDialogWithCustomListener(SelectPlaySubcategoryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_CATEGORIAS), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SelectPlaySubcategoryActivity.this.finish();
                                        }
                                    });
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }  else {
            // A null or unsuccessful response shows the server's message when it is non-empty,
            // otherwise the translated categories error.
            showInfoDialogCloseActivity(this, (response != null && !StringUtils.isEmpty(response.getErrorMessage())) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        // Transport errors use the same message choice: the error's own text if non-empty,
        // otherwise the translated default.
        if (error != null && !StringUtils.isEmpty(error.getMessage())) {
            showInfoDialogCloseActivity(this, error.getMessage());
        } else {
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including before the request returns; at that point the adapter
        // gets only the colour, icon and action type.
        this.refreshData();
    }

    @Override
    public void refreshData() {
        System.out.println("Refresh data");
        // Null when onCreate returned early for a missing parent oid.
        if (mRecyclerView != null) {
            // Reuses the adapter set in onCreate; a new one is made only if none is attached.
            mAdapter = (PlaySubcategoryAdapter) mRecyclerView.getAdapter();
            if (mAdapter == null) {
                mAdapter = new PlaySubcategoryAdapter(this);
                mRecyclerView.setAdapter(mAdapter);
            }
            if (categories != null) {
                mAdapter.setCategories(categories);
            }
            mAdapter.setCategoryColor(categoryColor);
            mAdapter.setCategoryIcon(categoryImage);
            // typeSelect goes to the adapter as its action type; this activity does not otherwise
            // read it.
            mAdapter.setActionType(typeSelect);
            mAdapter.populateAdapter();
            // Called after populateAdapter so the grid redraws with the newly prepared contents.
            mAdapter.notifyDataSetChanged();
        }
    }
}
