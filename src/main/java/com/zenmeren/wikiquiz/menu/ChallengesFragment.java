/*
 * Shows the user's challenges in a list built from two list requests, whose replies are handled
 * under CHALLENGES_PENDING and CHALLENGES_HISTORY. refreshData(boolean) raises a loading flag for
 * each and fires both requests. Each reply is posted to the main thread, stored, and its flag
 * cleared, and refreshData() rebuilds the adapter once neither flag is set, so a failed reply must
 * also clear its flag. A swipe or a local update broadcast first drops the cached replies so both
 * requests run again. Asking for a challenge's details shows a resume dialog, and a challenge with
 * a non-zero game result can be replayed from it through GameHelper.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.dialogs.ChallengeGameResumeDialog;
import com.zenmeren.wikiquiz.menu.adapters.ChallengesAdapter;
import com.zenmeren.wikiquiz.model.Game;
import com.zenmeren.wikiquiz.notifications.NotificationReceiver;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.challengeinfo.ChallengeInfoParser;
import com.zenmeren.wikiquiz.webservices.services.challengeinfo.ChallengeInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.challengeinfo.ChallengeInfoResponse;
import com.zenmeren.wikiquiz.webservices.services.challengeshistory.ChallengesHistoryParser;
import com.zenmeren.wikiquiz.webservices.services.challengeshistory.ChallengesHistoryRequest;
import com.zenmeren.wikiquiz.webservices.services.challengeshistory.ChallengesHistoryResponse;
import com.zenmeren.wikiquiz.webservices.services.changelanguage.ChangeLanguageParser;
import com.zenmeren.wikiquiz.webservices.services.changelanguage.ChangeLanguageRequest;
import com.zenmeren.wikiquiz.webservices.services.changelanguage.ChangeLanguageResponse;

import java.util.List;

/**
 * Receives service replies through onCallObtained and onError, and requests for a challenge's
 * details from ChallengesAdapter through launchGetInfoChallengeService.
 */
public class ChallengesFragment extends NameFragment implements IServiceResponse,
                                                                ChallengesAdapter.IChallengesCallbackActions
{
    /* Variables para el flujo de los challenges */
    public static final String BROADCAST_UPDATE_CHALLENGES = "BROADCAST_UPDATE_CHALLENGES";
    private static final int PENDING_CHALLENGES = 0;
    private static final int HISTORY_CHALLENGES = 1;
    /**
     * Created in onCreateView and used by every reply callback to post its work, so stored lists,
     * flags and views are changed on the thread that built the view, which Android runs on the
     * main thread.
     */
    private Handler handler;
    private RecyclerView mRecyclerView;
    private ChallengesAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Last list received for each kind; null until its first successful reply, and refreshData()
     * then leaves the adapter's copy as it is.
     */
    private List<Game> pendingChallenges;
    private List<Game> historyChallenges;
    /**
     * These flags are set to true by refreshData(boolean) and cleared when the matching reply arrives,
     * so the list is built only after both services have answered.
     */
    private boolean loadingPendingChallenges;
    private boolean loadingHistoryChallenges;

    /**
     * Main design component
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The handler must exist before any request is launched, since every reply callback posts
        // through it; onResume, which starts the first load, runs after this.
        handler = new Handler();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_challenges);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(currentTheme.getColor3Int());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        /*
          Define swipe gesture
         */
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Cached replies are dropped so the requests are not answered from the cache;
                // refreshData(false) skips the full progress view because the swipe indicator is
                // already showing.
                mSwipeLayout.setRefreshing(true);
                WikiQuizApplication.getInstance().clearCacheResponse("CHALLENGES_PENDING");
                WikiQuizApplication.getInstance().clearCacheResponse("CHALLENGES_HISTORY");
                refreshData(false);
            }
        });
        mSwipeLayout.setColorSchemeColors(currentTheme.getColor1Int());
        return rootView;
    }

    @Override
    public int getResourceLayout()
    {
        return R.layout.fragment_challenges;
    }

    /**
     * showProgress is true when called from onResume and false from a swipe, whose own indicator
     * already shows; both flags are raised before either request is launched.
     */
    private void refreshData(boolean showProgress)
    {
        loadingPendingChallenges = true;
        loadingHistoryChallenges = true;

        if(showProgress)
            showProgress();

        launchGetPendingChallengesService();
        launchGetHistoryChallengesService();
    }

    /**
     * Stores the pending list, clears its flag and rebuilds the list if the history reply is also
     * in. It then counts the pending games the current user did not create and broadcasts that
     * count as BROADCAST_PENDING_CHALLENGES_CANT: three pending games, one created by the user,
     * give 2, and a null or empty list gives 0. The broadcast is skipped when the fragment has no
     * activity.
     */
    private synchronized void initDataPendingChallenge(List<Game> pendingChallenges)
    {
        this.pendingChallenges = pendingChallenges;
        loadingPendingChallenges = false;
        if(!loadingPendingChallenges && !loadingHistoryChallenges)
            refreshData();

        int totalGames = 0;
        if(pendingChallenges != null && pendingChallenges.size() > 0)
        {
            for(Game game: pendingChallenges)
            {
                if(game.getCreatorId() != LoginUtils.getInstance().getCurrentUserId())
                    totalGames++;
            }
        }

        Intent intent = new Intent();
        intent.setAction("BROADCAST_PENDING_CHALLENGES");
        intent.putExtra("BROADCAST_PENDING_CHALLENGES_CANT", totalGames);
        if(getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Called for a failed list reply; it clears only the failed request's flag, with pending
     * selecting the pending flag and false the history flag, so the list is still rebuilt from
     * whatever is stored once the other request ends.
     */
    private synchronized void endFailedLoading(boolean pending)
    {
        if(pending)
            loadingPendingChallenges = false;
        else
            loadingHistoryChallenges = false;
        if(!loadingPendingChallenges && !loadingHistoryChallenges)
            refreshData();
    }

    /**
     * History half of the round: stores the list and clears its flag, rebuilding the list if the
     * pending reply is also in; it sends no count broadcast.
     */
    private synchronized void initDataHistoryChallenge(List<Game> historyChallenges)
    {
        this.historyChallenges = historyChallenges;
        loadingHistoryChallenges = false;
        if(!loadingPendingChallenges && !loadingHistoryChallenges)
            refreshData();
    }

    /**
     * Rebuilds the list from the stored data: reuses the adapter already on the RecyclerView or
     * creates and attaches one on first use, hands over only the lists that are non-null,
     * repopulates it and stops both progress indicators. It launches no requests.
     */
    public void refreshData()
    {
        System.out.println("Refresh data");
        mAdapter = (ChallengesAdapter) mRecyclerView.getAdapter();
        if(mAdapter == null)
        {
            /*Creo el adapter */
            mAdapter = new ChallengesAdapter(getActivity(), this);
            mRecyclerView.setAdapter(mAdapter);
        }
        if(pendingChallenges != null)
            mAdapter.setPendingChallenges(pendingChallenges);
        if(historyChallenges != null)
            mAdapter.setHistoricChallenges(historyChallenges);
        //actualizo informacion del adapter
        mAdapter.populateAdapter();
        dismissProgress();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registered here and removed in onPause so update broadcasts are handled only while the
        // fragment is resumed; each resume also starts a new load round with the progress view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastChallenge, new IntentFilter(BROADCAST_UPDATE_CHALLENGES));
        refreshData(true);
        TrackerManager.getInstance().trackEvent("MENU_ACCESS", "INFO_CHALLENGES", "");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastChallenge);
    }
    /**
     * Receiver que escucha las notificaciones y actualiza la lista de retos
     */
    private NotificationReceiver broadcastChallenge = new NotificationReceiver()
    {
        // Unlike refreshData(boolean), this does not raise the loading flags, so when no round is
        // in progress each reply rebuilds the list as soon as it arrives instead of waiting for
        // the other.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            //limpio la cache
            WikiQuizApplication.getInstance().clearCacheResponse("CHALLENGES_PENDING");
            WikiQuizApplication.getInstance().clearCacheResponse("CHALLENGES_HISTORY");
            //Refresco informacion, lanzo los servicios
            launchGetPendingChallengesService();
            launchGetHistoryChallengesService();
        }
    };

    @Override
    public void dismissProgress()
    {
        // Also stops the swipe indicator, since refreshData() calls this after every rebuild,
        // whether the load began with a swipe or not.
        super.dismissProgress();
        mSwipeLayout.setRefreshing(false);
    }

    /* Launch Services */
    private void launchGetPendingChallengesService()
    {
        // Uses the logged-in user's world token; onCallObtained reads a successful
        // CHALLENGES_PENDING reply as a ChangeLanguageResponse.
        launchService(new ChangeLanguageRequest(LoginUtils.getInstance().getWorldToken()), new ChangeLanguageParser(), this);
    }

    private void launchGetHistoryChallengesService()
    {
        // Asks for one page of history, with offset and page size taken from the default_offset
        // and default_limit_history_challenge integer resources.
        launchService(new ChallengesHistoryRequest(LoginUtils.getInstance().getWorldToken(), getResources().getInteger(R.integer.default_offset),getResources().getInteger(R.integer.default_limit_history_challenge)), new ChallengesHistoryParser(), this);
    }

    @Override
    public void launchGetInfoChallengeService(final long challengeId)
    {
        // The translucent progress shown here is dismissed when the CHALLENGE_INFO reply arrives,
        // or by onError.
        showTranslucentProgress();
        launchService(new ChallengeInfoRequest(LoginUtils.getInstance().getWorldToken(), challengeId), new ChallengeInfoParser(), this);
    }

    @Override
    public void onCallObtained(String callName, final BaseResponse response)
    {
        try
        {
            // If the base handling throws, the reply is dropped here, so no flag is cleared and no
            // progress is dismissed for it.
            super.onCallObtained(callName, response);
        }catch(Exception ex)
        {
            ex.printStackTrace();
            return;
        }

        // Checks run in order: maintenance, version error, then success; a reply caught by one of
        // the first two goes no further, and a null reply falls to the failure branch. All UI work
        // is posted through handler so it runs on the main thread.
        if (response != null && response.isAppInMaintenance())
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtils.d("[ChallengesFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(getContext());
                }
            });
        }
        else if(response != null && response.isVersionError())
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtils.d("[ChallengesFragment] received version_error: ", Boolean.toString(response.isVersionError()));

                    if(getContext() != null)
                        DialogUtils.showDialogUpdateApp(getContext());
                }
            });
        }
        else if (response != null && Boolean.TRUE.equals(response.isSuccess()))
        {
            // A successful reply whose call name matches no case is ignored.
            switch (callName)
            {
                case "CHALLENGES_PENDING":
                    final ChangeLanguageResponse challengesPendingResponse = (ChangeLanguageResponse) response;
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            initDataPendingChallenge(challengesPendingResponse.getGames());
                        }
                    });
                    break;
                case "CHALLENGES_HISTORY":
                    final ChallengesHistoryResponse challengesHistoryResponse = (ChallengesHistoryResponse) response;
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            initDataHistoryChallenge(challengesHistoryResponse.getGames());
                        }
                    });
                    break;
                case "CHALLENGE_INFO":
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final ChallengeInfoResponse challengeInfoResponse = (ChallengeInfoResponse) response;

                            // A non-zero game result shows the dialog with a replay action; zero
                            // shows it without one, after the opponent points are overwritten
                            // below.
                            if(challengeInfoResponse.getChallengeGameResume().getGameResult() != 0)
                            {
                                if(getActivity() != null && getActivity() instanceof MenuActivity)
                                    ((MenuActivity) getActivity()).dismissProgressDialog();

                                final ChallengeGameResumeDialog dialog = ChallengeGameResumeDialog.newInstance(getContext(), challengeInfoResponse.getChallengeGameResume());
                                dialog.setOnReplayListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Replay loads GameHelper with the shown challenge's game
                                        // id, stars and points bet, opponent and category, marks
                                        // the user as creator, and only then launches the
                                        // challenge play screen.
                                        dialog.dismiss();

                                        GameHelper gameHelper = GameHelper.getInstance();
                                        gameHelper.setReplayGameId(challengeInfoResponse.getChallengeGameResume().getGameId());
                                        gameHelper.setUserCreator(true);
                                        gameHelper.setPoints(challengeInfoResponse.getChallengeGameResume().getBetStars(), challengeInfoResponse.getChallengeGameResume().getBetPoints());
                                        gameHelper.setOpponent(challengeInfoResponse.getChallengeGameResume().getOpponent());
                                        gameHelper.setQuestionCategory(challengeInfoResponse.getChallengeGameResume().getCategory());

                                        LaunchUtils.launchChallengePlay(getActivity());
                                    }
                                });

                                // When getFragmentManager() is null while the fragment is still
                                // added, the activity's support manager is used, which assumes an
                                // AppCompatActivity host; with no manager the dialog is not shown.
                                FragmentManager fragmentManager = getFragmentManager();
                                // fragment manager may be null
                                if(fragmentManager == null && ChallengesFragment.this.isAdded())
                                    fragmentManager = ((AppCompatActivity)getActivity()).getSupportFragmentManager();

                                if(fragmentManager != null)
                                {
                                    try
                                    {
                                        // show() throws IllegalStateException once the host's
                                        // state has been saved; it is caught so a late reply does
                                        // not crash, and the dialog is then not shown.
                                        GenericUtils.forceKeyboardClose(getActivity());
                                        dialog.show(fragmentManager, "CHALLENGE_GAME_RESUME_2");
                                    }
                                    catch (IllegalStateException ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                // Resets GameHelper so no replay state from an earlier challenge
                                // stays behind.
                                GameHelper.clear();
                                //si no está completado no han elegido preguntas
                                //por lo tanto no podemos mostrar el desglose
                                challengeInfoResponse.getChallengeGameResume().setOpponentPoints(Integer.MIN_VALUE);
                                ChallengeGameResumeDialog dialog = ChallengeGameResumeDialog.newInstance(getContext(), challengeInfoResponse.getChallengeGameResume());
                                try
                                {
                                    GenericUtils.forceKeyboardClose(getActivity());
                                    // Here getFragmentManager() is used without the fallback, and
                                    // any exception from show is printed and the dialog skipped.
                                    dialog.show(getFragmentManager(), "CHALLENGE_GAME_RESUME_1");
                                }catch(Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                            // Both branches end by stopping progress and rebuilding the list from
                            // the stored data.
                            dismissProgress();
                            refreshData();
                        }
                    });
                    break;
            }
        }
        else
        {
            // Only a failed challenge-info request shows an error to the user. Failed list
            // requests only end their loading state.
            if("CHALLENGE_INFO".equals(callName))
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dismissProgress();
                        if(getActivity() instanceof MenuActivity)
                            ((MenuActivity) getActivity()).showInfoDialog(getActivity(), I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                    }
                });
            }
            else if("CHALLENGES_PENDING".equals(callName) || "CHALLENGES_HISTORY".equals(callName))
            {
                // The flag change is posted like the success handlers, so the both-done check runs
                // on the same thread as them.
                final boolean pendingFailed = "CHALLENGES_PENDING".equals(callName);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        endFailedLoading(pendingFailed);
                    }
                });
            }
        }

    }

    /**
     * Closes the activity's progress dialog, swallowing any exception such as a missing host or
     * one that is not a MenuActivity, then posts the dismissal of the fragment's own progress;
     * loading flags are left as they are.
     */
    @Override
    public void onError(ServiceResponseError error)
    {
        try
        {
            ((MenuActivity) getActivity()).dismissProgressDialog();
        }catch (Exception ex)
        {

        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                dismissProgress();
            }
        });
    }

    @Override
    public String getName() {
        // Title of this fragment, translated through I18nUtils.
        return I18nUtils.getTranslatedResource(R.string.TR_RETOS);
    }
}
