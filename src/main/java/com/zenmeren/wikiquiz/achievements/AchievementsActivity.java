/*
 * Shows the player's achievements in a vertical list. onCreate sets the screen title, builds the
 * list views and requests the achievements with the world token. While the request runs, a
 * progress container is shown and the list is hidden. The service answers through onCallObtained
 * or onError: both hide the spinner, then either fill the shared achievements list and pass it to
 * the adapter through refreshData, or show a maintenance, update or error dialog. UI changes are
 * posted to mHandler, which is created on the main thread in onCreate.
 */
package com.zenmeren.wikiquiz.achievements;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.achievements.adapters.AchievementsAdapter;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.model.WorldTab;
import com.zenmeren.wikiquiz.model.WorldTabTable;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IListable;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.getachievements.GetAchievementsParser;
import com.zenmeren.wikiquiz.webservices.services.getachievements.GetAchievementsRequest;
import com.zenmeren.wikiquiz.webservices.services.getachievements.GetAchievementsResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class AchievementsActivity extends WikiQuizActionBarActivity implements IListable, IServiceResponse {

    /**
     * Lista de logros
     */
    private List<Achievement> achievements;
    /**
     * Reassigned in refreshData from whatever adapter the RecyclerView currently holds.
     */
    private AchievementsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Bound to the looper of the thread running onCreate, the main thread, so every Runnable
     * posted from the service callbacks changes views there.
     */
    private Handler mHandler;
    /**
     * Spinner container, shown while the request is pending and hidden again by
     * dismissProgressLoading.
     */
    private RelativeLayout containerProgress;

    /**
     * {@inheritDoc}
     */

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_achievements;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the title from the stored world tab whose primary key is 8, and falls back to the
        // translated achievements string when no such row exists.
        WorldTab tab = (WorldTab) WorldTabTable.getCurrent().findOneByPk(8);
        if (tab != null) {
            super.setTitle(tab.getName());
        } else {
            super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_LOGROS));
        }
        super.setActionBarBackgroundColor(currentTheme.getColor1Int());
        mHandler = new Handler();
        // Must exist before onResume calls refreshData, which runs right after onCreate and binds
        // this list to the adapter while it is still empty.
        achievements = new ArrayList<>();
        // Views are looked up before the request starts, because launchGetAchievementsService
        // changes the visibility of containerProgress and mRecyclerView.
        initGraphicalElements();
        launchGetAchievementsService();
    }

    /**
     * Metodo que inicializa las vistas graficas
     */
    private void initGraphicalElements() {

        containerProgress = (RelativeLayout) findViewById(R.id.container_achievements_progress_loading);
        // Inicializacion del spinner de progreso
        ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.progress_achievements);
        progressWheel.setBarColor(currentTheme.getColor1Int());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_achievements);

        // Tells the RecyclerView that changes to its content do not change its own size.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Indicamos nuestro adaptador
        mAdapter = new AchievementsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Metodo que lanza el servicio de get achievements
     */
    private void launchGetAchievementsService() {
        containerProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        // This activity is passed as the listener, so the result comes back through onCallObtained
        // or onError.
        launchService(new GetAchievementsRequest(LoginUtils.getInstance().getWorldToken()), new GetAchievementsParser(), this);
    }

    @Override
    public void onCallObtained(String callName, final BaseResponse response) {
        // Hidden before anything else, so the spinner goes away on every outcome, including when
        // the superclass handling throws.
        dismissProgressLoading();
        try {
            // If the base handling throws, the trace is printed and the response is dropped, with
            // no dialog and no list update.
            super.onCallObtained(callName, response);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        // The checks run in a fixed order: maintenance first, then version error, then success.
        // Only a response that passes none of them reaches the error dialog.
        if ((response != null) && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("[AchievementsActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(AchievementsActivity.this);
                }
            });
        } else if ((response != null) && response.isVersionError()) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("[AchievementsActivity] received version_error: ",
                            Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(AchievementsActivity.this);
                }
            });
        } else if ((response != null) && Boolean.TRUE.equals(response.isSuccess())) {
            // Boolean.TRUE.equals lets only a true success value through. Among successful calls,
            // only GET_ACHIEVEMENTS is acted on and any other call name is ignored.
            switch (callName) {
                case "GET_ACHIEVEMENTS":
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            GetAchievementsResponse getAchievementsResponse = (GetAchievementsResponse) response;
                            // The list is cleared and refilled in place rather than replaced,
                            // because refreshData hands this same list object to the adapter.
                            achievements.clear();
                            achievements.addAll(getAchievementsResponse.getAchievements());
                            refreshData();
                        }
                    });
                    break;
            }
        } else {
            // Uses the server's message when the response has a non-empty one. Otherwise,
            // including when the response is null, it uses the translated error for failing to
            // fetch achievements.
            String errorMesage = (response != null) && !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() :
                    I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_LOGROS);
            showInfoDialogCloseActivity(AchievementsActivity.this, errorMesage);
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        dismissProgressLoading();
        // Same fallback as for a failed response: the error's own message if it has one, otherwise
        // the translated text.
        if ((error != null) && !StringUtils.isEmpty(error.getMessage())) {
            showInfoDialogCloseActivity(this, error.getMessage());
        } else {
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_LOGROS));
        }
    }

    /**
     * Metodo que oculta todos los spinners de la pantalla
     */
    private void dismissProgressLoading() {
        // Posted to the handler so that the visibility change runs on the main thread, whichever
        // thread delivered the callback.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                containerProgress.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refreshData() {
        System.out.println("Refresh data");
        // Reuses the adapter already attached to the list, and only creates and attaches a new one
        // if none is set.
        mAdapter = (AchievementsAdapter) mRecyclerView.getAdapter();
        if (mAdapter == null) {
            mAdapter = new AchievementsAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        if (achievements != null) {
            mAdapter.setAchievements(achievements);
        }
        // populateAdapter copies the stored list into the rows that are actually displayed.
        // notifyDataSetChanged must come after it so the RecyclerView rebinds against the new
        // contents.
        mAdapter.populateAdapter();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every time the screen comes back. Before the response arrives this shows
        // whatever the list holds, which is initially nothing.
        refreshData();
    }
}
