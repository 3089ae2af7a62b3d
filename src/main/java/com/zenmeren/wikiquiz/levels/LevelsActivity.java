/*
 * Lists the game levels. onCreate sets the toolbar and theme color, builds the RecyclerView with a
 * LevelsAdapter, and requests levels with the world token. The answer arrives in onCallObtained,
 * which hides the spinner and then shows a maintenance or update-app dialog, loads a LEVELS result
 * into the shared levels list, or closes the screen with an error dialog. UI changes on that path
 * are posted through mHandler. refreshData pushes levels into the adapter, and onResume calls it
 * again once the list view exists.
 */
package com.zenmeren.wikiquiz.levels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.levels.adapters.LevelsAdapter;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IListable;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.level.LevelsParser;
import com.zenmeren.wikiquiz.webservices.services.level.LevelsRequest;
import com.zenmeren.wikiquiz.webservices.services.level.LevelsResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class LevelsActivity extends WikiQuizActionBarActivity implements IListable, IServiceResponse {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LevelsAdapter mAdapter;

    private RelativeLayout containerProgress;

    /**
     * Shared by the response handler and refreshData; it is cleared and refilled, never replaced
     * after onCreate.
     */
    private List<Level> levels;
    private Theme currentTheme;

    /**
     * Created in onCreate on the main thread, so the Runnables posted to it run there.
     */
    private Handler mHandler;

    public static void startActivity(Context context) {
        Intent activityIntent = new Intent(context, LevelsActivity.class);
        context.startActivity(activityIntent);
    }

    @Override protected int getLayoutResource() {
        return R.layout.activity_levels;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setToolbar(
                (Toolbar) findViewById(R.id.toolbar_levels),
                (AppBarLayout) findViewById(R.id.appbarlayout_levels)
        );

        super.setUpButton(true);
        super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_NIVELES));

        currentTheme = Theme.getCurrent();

        // Without a current theme the screen cannot be colored, so an error dialog that closes the
        // activity is shown and no views, list or request are set up.
        if (currentTheme == null) {
            this.showInfoDialogCloseActivity(
                    this,
                    I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS)
            );
            return;
        }

        super.setActionBarBackgroundColor(currentTheme.getColor1Int());

        mHandler = new Handler();

        this.levels = new ArrayList<>();

        // Views must exist before the request, because launchGetLevelsService toggles
        // containerProgress and mRecyclerView.
        initGraphicalElements();
        launchGetLevelsService();
    }

    private void initGraphicalElements() {
        containerProgress = (RelativeLayout) findViewById(R.id.container_levels_progress_loading);
        ((ProgressWheel) findViewById(R.id.progress_levels)).setBarColor(currentTheme.getColor1Int());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_levels);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new LevelsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void launchGetLevelsService() {
        // The spinner stays visible and the list hidden until dismissLoading swaps them back on
        // response or error.
        this.containerProgress.setVisibility(View.VISIBLE);
        this.mRecyclerView.setVisibility(View.INVISIBLE);
        this.launchService(new LevelsRequest(LoginUtils.getInstance().getWorldToken()), new LevelsParser(), this);
    }

    @Override public void onCallObtained(final String name, final BaseResponse response) {
        // If the base handling throws, the stack trace is printed and the response is dropped
        // before dismissLoading, leaving the spinner showing.
        try {
            super.onCallObtained(name, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Runs before branching, so the spinner is hidden for every outcome, error ones included.
        dismissLoading();

        // Order matters: maintenance is checked before version error and both before success, so a
        // response flagged for maintenance never reaches the list.
        if(response!=null && response.isAppInMaintenance()) {

            mHandler.post(new Runnable() {
                @Override public void run() {
                    LogUtils.d("[LevelsActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(LevelsActivity.this);
                }
            });

        } else if(response!=null && response.isVersionError()) {

            mHandler.post(new Runnable() {
                @Override public void run() {
                    LogUtils.d("[LevelsActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(LevelsActivity.this);
                }
            });

        } else if(response!=null && Boolean.TRUE.equals(response.isSuccess())) {

            // Boolean.TRUE.equals above treats a null success flag as failure. The name tells
            // which request answered; only LEVELS is handled and any other name is ignored.
            switch (name) {
                case "LEVELS":
                    final LevelsResponse levelsResponse = (LevelsResponse) response;
                    // The list is changed inside the posted Runnable, so the update and
                    // refreshData run together on the main thread.
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            LevelsActivity.this.levels.clear();
                            LevelsActivity.this.levels.addAll(levelsResponse.getLevels());
                            LevelsActivity.this.refreshData();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // A null or unsuccessful response closes the screen directly, without going through
            // mHandler.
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
                LevelsActivity.this.containerProgress.setVisibility(View.INVISIBLE);
                LevelsActivity.this.mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override public void refreshData() {
        System.out.println("Refresh data");
        // Reuses the adapter attached to the RecyclerView and attaches a new one only when none is
        // set.
        this.mAdapter = (LevelsAdapter) this.mRecyclerView.getAdapter();
        if(this.mAdapter==null) {
            this.mAdapter = new LevelsAdapter(this);
            this.mRecyclerView.setAdapter(this.mAdapter);
        }

        // Guarded against a null list; populateAdapter runs either way to rebuild the displayed
        // rows.
        if(levels!=null) {
            mAdapter.setLevels(levels);
        }

        mAdapter.populateAdapter();
        mAdapter.notifyDataSetChanged();
    }

    @Override public void onResume() {
        super.onResume();

        // mRecyclerView is null when onCreate returned early for a missing theme, so refreshing
        // waits until views exist. On the first resume the levels list is still empty until the
        // response arrives.
        if (this.mRecyclerView != null) {
            this.refreshData();
        }
    }
}
