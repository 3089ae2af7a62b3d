/*
 * Shows the rankings screen. Each resume requests the general ranking with the progress overlay
 * shown, and a swipe re-requests it without the overlay. Replies arrive in onCallObtained or
 * onError and are applied through mHandler.post. A successful general reply fills up to five
 * ranking boxes. It also fills the three-slot podium from the first ranking's top users. When the
 * current world plays in groups, a category request follows, and its top groups fill the podium
 * instead. Each box and podium view is looked up once in onCreateView and reused on every refresh.
 */
package com.zenmeren.wikiquiz.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.ranking.model.RankingInfo;
import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;
import com.zenmeren.wikiquiz.ranking.model.RankingUser;
import com.zenmeren.wikiquiz.ranking.views.SpecificRankingItem;
import com.zenmeren.wikiquiz.ranking.views.SpecificRankingItemTop;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingCategoryParser;
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingCategoryRequest;
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingCategoryResponse;
import com.zenmeren.wikiquiz.webservices.services.rankinggeneral.RankingGeneralParser;
import com.zenmeren.wikiquiz.webservices.services.rankinggeneral.RankingGeneralRequest;
import com.zenmeren.wikiquiz.webservices.services.rankinggeneral.RankingGeneralResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends NameFragment implements IServiceResponse {

    /**
     * Sent as the ranking id of every category (group) request.
     */
    private final static Long RANKING_ID = 1l;
    /**
     * Number of podium slots, and also the number of groups asked for in the group request, so a
     * group reply fits the three podium views.
     */
    private final static int TOP_QUANTITY = 3;

    private TextView m_tvEmptyText;
    private RelativeLayout m_progressContainer;
    private ProgressWheel m_progress;
    /**
     * Every UI change made from a service callback is posted through this handler rather than run
     * inside the callback.
     */
    private Handler mHandler = new Handler();

    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Parallel to specificRankings: index i of both lists is the same box, added in onCreateView
     * in the order container 1 to 5.
     */
    private List<ViewGroup> containers;

    private List<SpecificRankingItem> specificRankings;

    /**
     * Holds three views in the order top_2, top_1, top_3, so podium entry j (rank j + 1) goes to
     * the view at index j of this list; for example rank 1 goes to specific_ranking_top_2.
     */
    private List<SpecificRankingItemTop> specificRankingTopUsers;

    public boolean active;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ranking, container, false);

        m_tvEmptyText = (TextView) root.findViewById(R.id.frg_ranking_empty_msg);
        m_tvEmptyText.setTypeface(FontManager.getInstance().getRobotoRegular());
        m_tvEmptyText.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        m_tvEmptyText.setVisibility(View.GONE);

        final Theme theme = Theme.getCurrent();

        m_progressContainer = (RelativeLayout) root.findViewById(R.id.container_progress);
        m_progress = (ProgressWheel) root.findViewById(R.id.frg_ranking_progress);

        // Without a current theme the overlay and wheel keep their layout colours.
        if(theme != null) {
            m_progressContainer.setBackgroundColor(theme.getColor5Int());
            m_progress.setBarColor(Color.WHITE);
        }

        // The lists are rebuilt on each onCreateView, so a recreated view replaces every stale
        // view reference before data is loaded into it.
        containers = new ArrayList<>();

        specificRankings = new ArrayList<>();
        specificRankingTopUsers = new ArrayList<>();

        ViewGroup container1 = (ViewGroup) root.findViewById(R.id.container_fragment_ranking_container_1);

        // Theme colours are applied only when a current theme is set, as above; container
        // colours run from color5 down to color1, matching the colours refreshData assigns by
        // index.
        if (theme != null) container1.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor5Int()
                , 0, 0));
        containers.add(container1);
        specificRankings.add(new SpecificRankingItem(root.findViewById(R.id.specific_ranking_1)));
        // Order matters: refreshData and refreshGroupTop index this list by rank minus one, not by
        // view id.
        specificRankingTopUsers.add(new SpecificRankingItemTop(root.findViewById(R.id.specific_ranking_top_2), getContext()));
        specificRankingTopUsers.add(new SpecificRankingItemTop(root.findViewById(R.id.specific_ranking_top_1), getContext()));
        specificRankingTopUsers.add(new SpecificRankingItemTop(root.findViewById(R.id.specific_ranking_top_3), getContext()));

        ViewGroup container2 = (ViewGroup) root.findViewById(R.id.container_fragment_ranking_container_2);
        if (theme != null) container2.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor4Int()
                , 0, 0));
        containers.add(container2);
        specificRankings.add(new SpecificRankingItem(root.findViewById(R.id.specific_ranking_2)));

        ViewGroup container3 = (ViewGroup) root.findViewById(R.id.container_fragment_ranking_container_3);
        if (theme != null) container3.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor3Int()
                , 0, 0));
        containers.add(container3);
        specificRankings.add(new SpecificRankingItem(root.findViewById(R.id.specific_ranking_3)));

        ViewGroup container4 = (ViewGroup) root.findViewById(R.id.container_fragment_ranking_container_4);
        if (theme != null) container4.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor2Int()
                , 0, 0));
        containers.add(container4);
        specificRankings.add(new SpecificRankingItem(root.findViewById(R.id.specific_ranking_4)));

        ViewGroup container5 = (ViewGroup) root.findViewById(R.id.container_fragment_ranking_container_5);
        if (theme != null) container5.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor1Int()
                , 0, 0));
        containers.add(container5);
        specificRankings.add(new SpecificRankingItem(root.findViewById(R.id.specific_ranking_5)));

        mSwipeLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeLayout.setRefreshing(true);
                // The RANKING_GENERAL cache entry is cleared only when a network is reachable;
                // offline, the entry is left as it is.
                if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
                    WikiQuizApplication.getInstance().clearCacheResponse("RANKING_GENERAL");
                }
                // false keeps the overlay hidden, because the swipe spinner already shows
                // progress; refreshData, refreshGroupTop, a failed reply or onError switch it off.
                retrieveRankingGeneralInfo(false);
            }
        });
        if (theme != null) mSwipeLayout.setColorSchemeColors(theme.getColor1Int());

        return root;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the tab always reloads the rankings.
        retrieveRankingGeneralInfo(true);

        TrackerManager.getInstance().trackEvent("MENU_ACCESS", "RANKING", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the overlay when the fragment leaves the screen, even while a request is still
        // running.
        dismissProgressDialog();
    }

    /**
     * The null check covers a call made before onCreateView has assigned the overlay; the hide
     * itself is posted, so it runs after already queued UI work.
     */
    private void dismissProgressDialog() {
        if (m_progressContainer != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    m_progressContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Only starts the request; the result comes back in onCallObtained or onError on this
     * fragment.
     */
    private void retrieveRankingGeneralInfo(boolean showProgress) {
        if (showProgress) {
            m_progressContainer.setVisibility(View.VISIBLE);
        }
        final RankingGeneralRequest request = new RankingGeneralRequest(LoginUtils.getInstance().getWorldToken());
        LogUtils.d("[RankingFragment] worldtoken", LoginUtils.getInstance().getWorldToken());
        final RankingGeneralParser parser = new RankingGeneralParser();

        launchService(request, parser, this);
    }

    /**
     * Needs World.getCurrent() to be non-null; its only caller in onCallObtained checks this
     * first.
     */
    private void retrieveRankingGeneralGroup(int rankingGeneralGroupQuantity) {
        final RankingCategoryRequest request = new RankingCategoryRequest(LoginUtils.getInstance().getWorldToken(),
                RANKING_ID,
                World.getCurrent().getGroupRankCategoryId(),
                rankingGeneralGroupQuantity,
                0);
        final RankingCategoryParser parser = new RankingCategoryParser();

        launchService(request, parser, this);
    }

    /**
     * Fills at most min(list size, 5) boxes; for example, 7 rankings fill boxes 0 to 4, and 2
     * rankings fill boxes 0 and 1 and leave the other three unchanged.
     */
    private void refreshData(final ArrayList<RankingSpecific> rankingSpecificList) {

        Theme theme = Theme.getCurrent();

        for (int i = 0; i < rankingSpecificList.size() && i < specificRankings.size(); i++) {
            final RankingSpecific rankingSpecific = rankingSpecificList.get(i);

            // Box colours match those given to the containers in onCreateView: index 0 gets
            // color5, down to index 4 with color1; the loop bound means the default case is never
            // reached.
            if (theme != null) {
                switch(i) {
                    case 0:
                        rankingSpecific.setColor(theme.getColor5Int());
                        break;
                    case 1:
                        rankingSpecific.setColor(theme.getColor4Int());
                        break;
                    case 2:
                        rankingSpecific.setColor(theme.getColor3Int());
                        break;
                    case 3:
                        rankingSpecific.setColor(theme.getColor2Int());
                        break;
                    case 4:
                        rankingSpecific.setColor(theme.getColor1Int());
                        break;
                    default:
                        break;
                }
            } else {
                // Without a theme every ranking is drawn in gray.
                rankingSpecific.setColor(Color.GRAY);
            }

            specificRankings.get(i).loadData(rankingSpecific, i);
            // Each refresh replaces the box's click listener, so a tap opens the detail for the
            // ranking loaded last into that box.
            containers.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LaunchUtils.launchRankingDetailActivity(getActivity(), rankingSpecific);
                }
            });

            // Only the first ranking feeds the podium. If its top list is shorter than three, the
            // missing slots get null; for example, two users leave j = 2 with null. Users are
            // loaded only when playInGroups is explicitly false. When it is true, refreshGroupTop
            // fills the podium. When it is null, the podium is left as it was.
            if(i == 0) {
                for(int j = 0; j < TOP_QUANTITY; j++) {
                    RankingUser user = null;
                    if(j < rankingSpecific.getTop().size()) {
                        user = rankingSpecific.getTop().get(j);
                    }
                    if(World.getCurrent() != null && World.getCurrent().getPlayInGroups() != null && !World.getCurrent().getPlayInGroups()) {
                        specificRankingTopUsers.get(j).load(user, j + 1);
                    }
                }
            }
        }

        // Stops the swipe spinner even when the reply held no rankings.
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Expects no more than TOP_QUANTITY groups, the count requested, because group i is written to
     * podium view i with rank i + 1.
     */
    private void refreshGroupTop(final ArrayList<RankingGroup> topGroupList) {
        for(int i = 0; i < topGroupList.size(); i++) {
            final RankingGroup group = topGroupList.get(i);
            specificRankingTopUsers.get(i).loadGroup(group, i + 1);
        }
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onCallObtained(String callIdentificator, BaseResponse response) {
        // If the base handling throws, the reply is dropped before the overlay is hidden or any
        // branch below runs.
        try {
            super.onCallObtained(callIdentificator, response);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The overlay is hidden for every reply that gets past the base handling, whatever its
        // outcome.
        dismissProgressDialog();

        // Checks run in priority order: maintenance, then version error, then success. When
        // getContext() is null, both dialog branches are skipped and the reply goes on to the
        // success check.
        if (response != null && response.isAppInMaintenance()
                && getContext() != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("[RankingFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(getContext());
                }
            });
        } else if (response != null && response.isVersionError()
                && getContext() != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("[RankingFragment] received version_error: ",
                            Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(getContext());
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
                // Only the general and category identifiers are handled; any other successful
                // reply changes nothing here.
                switch (callIdentificator) {
                    case "RANKING_GENERAL":
                        final RankingGeneralResponse rankingGeneralResponse = (RankingGeneralResponse) response;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshData(rankingGeneralResponse.getRankingSpecifics());
                                // The group request is chained after the general data has been
                                // drawn, so the group podium overwrites the podium slots only
                                // after refreshData has run.
                                if (World.getCurrent() != null && World.getCurrent().getPlayInGroups() != null && World.getCurrent().getPlayInGroups()) {
                                    retrieveRankingGeneralGroup(TOP_QUANTITY);
                                }
                            }
                        });
                        break;
                    case "RANKING_CATEGORY":
                        final RankingCategoryResponse rankingCategoryResponse = (RankingCategoryResponse) response;
                        final RankingInfo rankingInfo = rankingCategoryResponse.getRankingInfo();
                        // A category reply without ranking info leaves the podium untouched.
                        if(rankingInfo != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshGroupTop(rankingInfo.getTopGroups());
                                }
                            });
                        }
                        break;
                }
            } else {
                // A failed reply also stops the swipe spinner.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(false);
                    }
                });
            }
        }

    @Override
    public void onError(ServiceResponseError error) {
        // Errors hide the overlay and stop the swipe spinner; no message is shown.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    private void showErrorDialog(final String error){
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null) {
                    DialogUtils.showDialog(getActivity(), error);
                }
            }
        });
    }


    /**
     * The translated rankings title is the name this fragment reports through NameFragment.
     */
    @Override
    public String getName() {
        return I18nUtils.getTranslatedResource(R.string.TR_RANKINGS);
    }

}
