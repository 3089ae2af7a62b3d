/*
 * Shows the user's own level. onCreate titles and colors the action bar, sets up the RecyclerView
 * and requests MY_LEVEL data with the world token. onCallObtained hides the progress, then shows a
 * maintenance or update-app dialog, stores the categories, current level, progress and next level
 * from a successful MY_LEVEL response, or closes the screen with an error dialog. Stored values
 * reach the MyLevelAdapter through refreshData, which also runs on every onResume. UI work on the
 * response path is posted through mHandler, created in onCreate.
 */
package com.zenmeren.wikiquiz.levels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.levels.adapters.MyLevelAdapter;
import com.zenmeren.wikiquiz.levels.model.CategoryLevel;
import com.zenmeren.wikiquiz.levels.model.Level;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IListable;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.mylevel.MyLevelParser;
import com.zenmeren.wikiquiz.webservices.services.mylevel.MyLevelRequest;
import com.zenmeren.wikiquiz.webservices.services.mylevel.MyLevelResponse;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends WikiQuizActionBarActivity implements IListable, IServiceResponse {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Not assigned before initGraphicalElements, so the RecyclerView starts without an adapter
     * until refreshData attaches one.
     */
    private MyLevelAdapter mAdapter;

    private List<CategoryLevel> categories;
    /**
     * currentLevel and nextLevel keep their previous value when a response omits them, while
     * categories is reset on every successful MY_LEVEL result.
     */
    private Level currentLevel;
    /**
     * Copied from every successful MY_LEVEL response with no null check, unlike the level fields.
     */
    private double userProgress;
    private Level nextLevel;

    private Handler mHandler;

    public static void startActivity(Context context) {
        Intent activityIntent = new Intent(context, MyLevelActivity.class);
        context.startActivity(activityIntent);
    }

    @Override protected int getLayoutResource() {
        return R.layout.activity_my_level;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_MI_NIVEL));
        super.setActionBarBackgroundColor(currentTheme.getColor1Int());

        mHandler = new Handler();
        categories = new ArrayList<>();

        // Views come first because launchGetLevelsService hides mRecyclerView.
        initGraphicalElements();
        launchGetLevelsService();
    }

    private void initGraphicalElements() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_my_level);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void launchGetLevelsService() {
        // showProgress here and dismissProgress in dismissLoading bracket the request; the list
        // stays hidden in between.
        this.showProgress();
        this.mRecyclerView.setVisibility(View.INVISIBLE);
        this.launchService(new MyLevelRequest(LoginUtils.getInstance().getWorldToken()), new MyLevelParser(), this);
    }

    @Override public void onCallObtained(final String name, final BaseResponse response) {
        try {
            // An exception from the base handler ends processing before dismissLoading, so the
            // progress stays visible.
            super.onCallObtained(name, response);
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }

        dismissLoading();

        // Checks run in the order maintenance, version error, then success; a null or unsuccessful
        // response falls through to the closing error dialog.
        if(response!=null && response.isAppInMaintenance()) {

            mHandler.post(new Runnable() {
                @Override public void run() {
                    LogUtils.d("[MyLevelActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(MyLevelActivity.this);
                }
            });

        } else if(response!=null && response.isVersionError()) {

            mHandler.post(new Runnable() {
                @Override public void run() {
                    LogUtils.d("[MyLevelActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(MyLevelActivity.this);
                }
            });

        } else if(response!=null && Boolean.TRUE.equals(response.isSuccess())) {

            // Only MY_LEVEL is handled; any other name is ignored after the progress has been
            // dismissed.
            switch (name) {
                case "MY_LEVEL":
                    final MyLevelResponse myLevelResponse = (MyLevelResponse) response;
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            MyLevelActivity.this.categories.clear();

                            // Null guards keep the earlier values for missing level fields instead
                            // of clearing them; categories alone was cleared just above.
                            if(myLevelResponse.getCategories()!=null) {
                                MyLevelActivity.this.categories.addAll(myLevelResponse.getCategories());
                            }

                            if(myLevelResponse.getCurrentLevel()!=null) {
                                MyLevelActivity.this.currentLevel = myLevelResponse.getCurrentLevel();
                            }

                            MyLevelActivity.this.userProgress = myLevelResponse.getUserProgress();

                            if(myLevelResponse.getNextLevel()!=null) {
                                MyLevelActivity.this.nextLevel = myLevelResponse.getNextLevel();
                            }

                            // Runs inside the same posted Runnable, so the adapter gets the new
                            // values on the main thread.
                            MyLevelActivity.this.refreshData();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            this.showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_NIVELES));
        }
    }

    @Override public void onError(ServiceResponseError error) {
        dismissLoading();
        this.showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_NIVELES));
    }

    public void dismissLoading() {
        mHandler.post(new Runnable() {
            @Override public void run() {
                MyLevelActivity.this.dismissProgress();
                MyLevelActivity.this.mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override public void refreshData() {
        System.out.println("Refresh data");

        // Reuses the attached adapter; on the first call after onCreate none is attached, so a new
        // one is created and set.
        this.mAdapter = (MyLevelAdapter) this.mRecyclerView.getAdapter();

        if(this.mAdapter==null) {
            this.mAdapter = new MyLevelAdapter(this);
            this.mRecyclerView.setAdapter(this.mAdapter);
        }

        // Data is pushed only once currentLevel is known. Before the first response it is null, so
        // populateAdapter rebuilds from whatever the adapter already holds. nextLevel may still be
        // null here.
        if(this.categories!=null && this.currentLevel!=null) {
            mAdapter.setCategories(categories);
            mAdapter.setCurrentLevel(currentLevel);
            mAdapter.setUserProgress(userProgress);
            mAdapter.setNextLevel(nextLevel);
        }

        mAdapter.populateAdapter();
    }

    @Override public void onResume() {
        super.onResume();

        // Refreshes on each resume, which on first launch attaches the adapter before any response
        // arrives.
        this.refreshData();
    }
}
