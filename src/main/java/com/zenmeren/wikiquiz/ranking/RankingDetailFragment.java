/*
 * Shows one ranking as a list of users or groups that loads page by page, for the ranking
 * RankingHelper has selected and the id given to newInstance. onCreateView builds the themed views
 * and asks for the first limit rows, and the service answers through onCallObtained or onError.
 * These methods post their UI work to mHandler, and refreshData fills the shared adapter, the
 * footer, the total and the user's position. Tapping the footer or the user's position asks for
 * more rows through retrieveNextElements, whose offset comes from the adapter count. goToPosition
 * keeps a pending scroll target while that request runs.
 */
package com.zenmeren.wikiquiz.ranking;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizBaseFragment;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.ranking.adapters.RankingDetailListAdapter;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.ranking.model.RankingInfo;
import com.zenmeren.wikiquiz.ranking.model.RankingUser;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingCategoryParser;
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingCategoryRequest;
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingCategoryResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Acts as its own IServiceResponse, so every ranking request it launches reports back to
 * onCallObtained or onError on this instance.
 */
public class RankingDetailFragment extends WikiQuizBaseFragment implements IServiceResponse {

    private String mTitle;
    /**
     * Set from the arguments, or -1 when there are none, and sent with every ranking request.
     */
    private Long mId;
    /**
     * Created along with the fragment, and used to post UI changes from the service callbacks and
     * dismissProgress.
     */
    private Handler mHandler = new Handler();
    private ListView lvRankingList;
    private ProgressWheel progressView;
    private RankingDetailListAdapter adapter;
    /**
     * The user's 1-based rank, copied from each response in refreshData and compared with position
     * + 1 by the group click rule.
     */
    private Long userPosition;
    /**
     * Integer.MIN_VALUE is the sentinel for "no pending scroll"; any other value is the rank to
     * scroll to once enough rows are loaded.
     */
    private int goToPosition = Integer.MIN_VALUE;
    /**
     * Page size, used for the first request, for each footer tap and to round up larger fetches.
     */
    private final int limit = 25;
    private Theme currentTheme;
    private List<RankingGroup> userRankingGroups;
    private TextView tvUserRankingLabel;
    private TextView tvUserRankingValue;
    private TextView tvTotalRanking;
    private TextView tvEmptyText;
    private RelativeLayout rlEmptyContainer;

    /**
     * The title and id go into the arguments bundle under the keys onCreate reads back; id is
     * unboxed by putLong, so it must not be null.
     */
    public static RankingDetailFragment newInstance(String title, Long id) {
        RankingDetailFragment detailFragment = new RankingDetailFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_FRAGMENT_TITLE", title);
        args.putLong("BUNDLE_FRAGMENT_ID", id);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.currentTheme = Theme.getCurrent();
        // Arguments are read only when they exist and a current theme is set; otherwise the title
        // is empty and the id is -1.
        if (args != null && currentTheme != null) {
            this.mTitle = args.getString("BUNDLE_FRAGMENT_TITLE");
            // -1 is also the result when the id key is absent from the bundle.
            this.mId = args.getLong("BUNDLE_FRAGMENT_ID", -1);
        } else {
            this.mTitle = "";
            this.mId = -1L;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_detail, container, false);

        Theme theme = Theme.getCurrent();
        // The whole view takes the current ranking's color, so a current ranking must be set
        // before the view is built.
        view.setBackgroundColor(RankingHelper.getInstance().getCurrentRanking().getColor());
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        appBarLayout.setVisibility(View.GONE);

        TextView tvTitle = (TextView) view.findViewById(R.id.frg_rkdetail_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
        tvTitle.setText(RankingHelper.getInstance().getCurrentRankingTitle());
        tvTitle.setTextColor(theme.getTextColorInt());

        ImageView rankingTypeImage = (ImageView) view.findViewById(R.id.frg_rkdetail_img_type);
        String icoType = null;
        int defaultRes = R.drawable.ico_rk_best;
        // Ranking oids "1" to "5" each pick a custom icon key and a bundled fallback; any other
        // oid leaves the key null and keeps the "best" drawable.
        switch (RankingHelper.getInstance().getCurrentRanking().getOid().toString()) {
            case "1" :
                icoType = "RANKING_TOP_BEST";
                defaultRes = R.drawable.ico_rk_best;
                break;
            case "2" :
                icoType = "RANKING_TOP_CHALLENGE";
                defaultRes = R.drawable.ico_rk_challenge;
                break;
            case "3" :
                icoType = "RANKING_TOP_WISE";
                defaultRes = R.drawable.ico_rk_wise;
                break;
            case "4" :
                icoType = "RANKING_TOP_FASTEST";
                defaultRes = R.drawable.ico_rk_fast;
                break;
            case "5" :
                icoType = "RANKING_TOP_ACCURACY";
                defaultRes = R.drawable.ico_rk_accuracy;
                break;
        }
        ImageUtils.loadCustomIcon(icoType, rankingTypeImage, defaultRes);

        tvTotalRanking = (TextView) view.findViewById(R.id.frg_rkdetail_user_number);
        tvTotalRanking.setTypeface(FontManager.getInstance().getRobotoItalic());
        tvTotalRanking.setTextColor(theme.getTextColorInt());

        tvUserRankingLabel = (TextView) view.findViewById(R.id.frg_rkdetail_user_position_label);
        tvUserRankingLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvUserRankingLabel.setTextColor(theme.getTextColorInt());

        tvUserRankingValue = (TextView) view.findViewById(R.id.frg_rkdetail_user_position_value);
        tvUserRankingValue.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvUserRankingValue.setTextColor(theme.getTextColorInt());
        // This ranking color replaces the theme text color set on the line above.
        tvUserRankingValue.setTextColor(RankingHelper.getInstance().getCurrentRanking().getColor());

        rlEmptyContainer = (RelativeLayout) view.findViewById(R.id.frg_rkdetail_empty_container);
        // The empty container starts visible, while the list stays invisible, until refreshData
        // decides whether rows arrived.
        rlEmptyContainer.setVisibility(View.VISIBLE);

        tvEmptyText = (TextView) view.findViewById(R.id.frg_rkdetail_empty_msg);
        tvEmptyText.setTextColor(theme.getTextColorInt());
        tvEmptyText.setTypeface(FontManager.getInstance().getRobotoRegular());
        tvEmptyText.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        tvEmptyText.setVisibility(View.GONE);

        progressView = (ProgressWheel) view.findViewById(R.id.frg_rkdetail_progress);
        progressView.setBarColor(Color.WHITE);
        progressView.setVisibility(View.VISIBLE);

        lvRankingList = (ListView) view.findViewById(R.id.frg_rkdetail_ranking_list);
        lvRankingList.setVisibility(View.INVISIBLE);
        // Three copies of the same color give the gradient a single solid color, used as a 2-pixel
        // divider between rows.
        int[] gradientColor = new int[] {
                RankingHelper.getInstance().getCurrentRanking().getColor(),
                RankingHelper.getInstance().getCurrentRanking().getColor(),
                RankingHelper.getInstance().getCurrentRanking().getColor()
        };
        GradientDrawable lineDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColor);
        lvRankingList.setDivider(lineDrawable);
        lvRankingList.setDividerHeight(2);
        lvRankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read from the list itself, since the adapter field stays null
                // until the first response is shown.
                RankingDetailListAdapter adapterInst = (RankingDetailListAdapter)lvRankingList.getAdapter();
                if (adapterInst != null) {
                    // A position at or past getCount is the footer row, and an item id of 0 is
                    // treated the same way.
                    if (position >= adapterInst.getCount() || id == 0) {
                        // Footer row: load the next page
                        retrieveNextElements(RankingDetailFragment.this.limit);
                    } else {
                        // A user ranking opens a profile only when the current world exists and
                        // its first profile customization allows viewing opponents. Otherwise the
                        // tap is handled as a group row.
                        if (adapterInst.isUsersRank() &&
                                World.getCurrent() != null &&
                                World.getCurrent().getProfileCustomization() != null &&
                                World.getCurrent().getProfileCustomization().size() > 0 &&
                                World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile()) {
                            TrackerManager.getInstance().trackEvent("PROFILE", "ACCESS", "RANKING");
                            RankingUser item = (RankingUser)adapterInst.getItem(position);
                            LaunchUtils.launchProfileActivity(getActivity(), item.getId());
                        } else {
                            try {
                                RankingGroup item = (RankingGroup)adapterInst.getItem(position);
                                // A group opens when the world does not play in groups, or allows
                                // inspecting other groups, or the tapped row is the user's own.
                                // For example, position 4 matches userPosition 5.
                                if ((World.getCurrent().getPlayInGroups() && World.getCurrent().getInspectOtherGroups()) ||
                                        !World.getCurrent().getPlayInGroups() ||
                                        (World.getCurrent().getPlayInGroups() && !World.getCurrent().getInspectOtherGroups() && ((position + 1) == userPosition))) {
                                    LaunchUtils.launchRankingDetailGroupActivity(getActivity(), RankingDetailFragment.this.mId, item);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                }
            }
        });

        // The first request always starts at offset 0, before the view is returned.
        retrieveRankingDetail(this.limit);

        return view;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_ranking_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner on pause so it is not left spinning when the fragment returns.
        dismissProgress();
    }

    @Override
    public void dismissProgress() {
        if (progressView != null) {
            // Posted through mHandler so service callbacks can call this too; the null check skips
            // the case where the view was never built.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns an empty string for a null or empty title, never null.
     */
    public String getFragmentTitle() {
        if (!StringUtils.isEmpty(mTitle)) {
            return mTitle;
        } else {
            return "";
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void refreshData(final RankingInfo rankingInfo) {
        if (rankingInfo != null) {
            try {
                // Stored even when it is 0, so the group click rule always compares against the
                // latest response.
                userPosition = rankingInfo.getUserPosition();
                // A position of 0 skips the label, the badge and the tap-to-scroll listener, so
                // earlier listeners are kept.
                if (rankingInfo.getUserPosition() != 0) {
                    // The placeholder is filled with an empty string, so the label shows only the
                    // text and the number goes into the value view.
                    tvUserRankingLabel.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_TU_POSICION_X_PLACEHOLDER), ""));
                    tvUserRankingValue.setText(String.valueOf(rankingInfo.getUserPosition()));
                    tvUserRankingValue.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.WHITE, DimensionUtils.getPixelsFromDPI(0), DimensionUtils.getPixelsFromDPI((int)this.getActivity().getResources().getDimension(R.dimen.action_img))));
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int adapterCount = 0;
                            if (adapter != null) {
                                adapterCount = adapter.getCount();
                            }

                            // This local shadows the field and takes the rank captured when the
                            // listener was built.
                            int userPosition = rankingInfo.getUserPosition().intValue();

                            // The list scrolls so the user's row sits two rows below the top,
                            // where possible. For example, rank 10 scrolls to index 8 and rank 1
                            // scrolls to index 0.
                            if (userPosition <= adapterCount) {
                                lvRankingList.smoothScrollToPositionFromTop((userPosition > 1 ? userPosition - 2 : userPosition -1), 0);
                            } else {
                                // Fetch enough whole pages to reach the user's position, then scroll there
                                int itemsToFetch = (((userPosition - adapterCount) / RankingDetailFragment.this.limit) + 1) * RankingDetailFragment.this.limit;
                                // Remembered so that refreshData can scroll once the larger page
                                // arrives. It stays set until a later refresh holds this
                                // position.
                                RankingDetailFragment.this.goToPosition = userPosition;
                                // Example: rank 60 with 26 rows loaded gives ((34 / 25) + 1) * 25
                                // = 50 rows, asked for from offset 25.
                                retrieveNextElements(itemsToFetch);
                            }
                        }
                    };

                    // The label and the number share one listener, so tapping either starts the
                    // same scroll or fetch.
                    tvUserRankingLabel.setOnClickListener(onClickListener);
                    tvUserRankingValue.setOnClickListener(onClickListener);
                }

                // One adapter is kept across pages, so each later response is added to the same
                // list.
                adapter = (RankingDetailListAdapter) lvRankingList.getAdapter();

                if (adapter == null) {
                    // Built once with the rank from the first response; later responses do not
                    // pass a new rank to the adapter.
                    adapter = new RankingDetailListAdapter(getActivity(), rankingInfo.getUserPosition());
                    lvRankingList.setAdapter(adapter);
                }

                adapter.setRankingColor(RankingHelper.getInstance().getCurrentRanking().getColor());
                // The footer is shown only when one or more whole pages of limit rows came back,
                // which is taken to mean more may follow. When the response has both users and
                // groups, or neither, the earlier footer setting is kept.
                if (rankingInfo.getTop() != null && (rankingInfo.getTopGroups() == null || rankingInfo.getTopGroups().size() == 0)) {
                    // Examples: 25 or 50 rows show the footer, and 24 rows or an empty list hide
                    // it.
                    adapter.setShowFooter(rankingInfo.getTop().size() > 0 && rankingInfo.getTop().size() % this.limit == 0);
                } else if (rankingInfo.getTopGroups() != null && (rankingInfo.getTop() == null || rankingInfo.getTop().size() == 0)) {
                    adapter.setShowFooter(rankingInfo.getTopGroups().size() > 0 && rankingInfo.getTopGroups().size() % this.limit == 0);
                }
                // The footer flag and color are set before the rows are given to the adapter and
                // the list is told to redraw.
                adapter.populateAdapter(rankingInfo);
                adapter.notifyDataSetChanged();

                if (!StringUtils.isEmpty(String.valueOf(rankingInfo.getTotal()))) {
                    // The adapter's kind picks the label, so the same total reads as a count of
                    // players or of groups.
                    if (adapter.isUsersRank()) {
                        tvTotalRanking.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_JUGADORES_PLACEHOLDER), String.valueOf(rankingInfo.getTotal())));
                    } else {
                        tvTotalRanking.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_GRUPOS_PLACEHOLDER), String.valueOf(rankingInfo.getTotal())));
                    }
                } else {
                    tvTotalRanking.setVisibility(View.GONE);
                }

                // With no rows, refreshData hides the spinner itself and shows the no-rankings
                // message in the empty container.
                if (adapter.getCount() > 0) {
                    lvRankingList.setVisibility(View.VISIBLE);
                    rlEmptyContainer.setVisibility(View.GONE);
                } else {
                    lvRankingList.setVisibility(View.INVISIBLE);
                    progressView.setVisibility(View.GONE);
                    tvEmptyText.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
                    tvEmptyText.setVisibility(View.VISIBLE);
                    rlEmptyContainer.setVisibility(View.VISIBLE);
                }

                // Integer.MIN_VALUE means no pending jump. As in the click handler, a position up to
                // the count is loaded.
                if (this.goToPosition != Integer.MIN_VALUE && goToPosition <= adapter.getCount()) {
                    // Uses the same two-row offset as the tap handler, once the larger page has
                    // brought the target within the loaded rows.
                    lvRankingList.smoothScrollToPositionFromTop((goToPosition > 1 ? goToPosition - 2 : goToPosition -1), 0);
                    this.goToPosition = Integer.MIN_VALUE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs progressView from onCreateView. The offset is the adapter count minus one, or 0 when
     * empty, so with 26 rows loaded the request starts at 25.
     */
    private void retrieveNextElements(int elements) {
        if (RankingHelper.getInstance().getCurrentRanking() != null) {
            progressView.setVisibility(View.VISIBLE);
            RankingCategoryRequest rankingCategoryRequest = new RankingCategoryRequest(
                    LoginUtils.getInstance().getWorldToken(),
                    RankingHelper.getInstance().getCurrentRanking().getOid(),
                    this.mId,
                    elements,
                    (this.adapter != null && this.adapter.getCount() > 0 ? this.adapter.getCount() - 1 : 0));
            // The answer comes back through this fragment's onCallObtained or onError.
            launchService(rankingCategoryRequest, new RankingCategoryParser(), this);
        }
    }

    /**
     * Does nothing if no ranking is selected, which leaves the spinner showing as set in
     * onCreateView.
     */
    private void retrieveRankingDetail(int elements) {
        if (RankingHelper.getInstance().getCurrentRanking() != null) {
            progressView.setVisibility(View.VISIBLE);
            RankingCategoryRequest rankingCategoryRequest = new RankingCategoryRequest(
                    LoginUtils.getInstance().getWorldToken(),
                    RankingHelper.getInstance().getCurrentRanking().getOid(),
                    this.mId,
                    elements,
                    0);
            launchService(rankingCategoryRequest, new RankingCategoryParser(), this);
        }
    }

    /**
     * Posted so it can be called from any callback, and it swaps the list for the message without
     * touching the spinner.
     */
    private void showErrorMessage(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                lvRankingList.setVisibility(View.INVISIBLE);
                rlEmptyContainer.setVisibility(View.VISIBLE);
                tvEmptyText.setText(text);
                tvEmptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCallObtained(String serviceName, final BaseResponse response) {
        try {
            super.onCallObtained(serviceName, response);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        dismissProgress();
        // Checked in order: maintenance, then version error, then success, and any other response
        // becomes an error message.
        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[RankingDetailFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(RankingDetailFragment.this.getContext());
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[RankingDetailFragment] received version_error: ", Boolean.toString(response.isVersionError()));
                    // The update dialog is shown only while the fragment still has a context.
                    if (RankingDetailFragment.this.getContext() != null) {
                        DialogUtils.showDialogUpdateApp(RankingDetailFragment.this.getContext());
                    }
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            switch (serviceName) {
                // Only the ranking category service is handled, and a success from any other
                // service name is ignored.
                case "RANKING_CATEGORY" :
                    final RankingInfo rankingInfo = ((RankingCategoryResponse)response).getRankingInfo();
                    if (rankingInfo != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshData(rankingInfo);
                            }
                        });
                    } else {
                        // A successful answer with no ranking info is shown as the no-information
                        // message instead of an empty list.
                        this.showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE));
                    }
            }
        } else {
            // The server's own error text is preferred, and the generic ranking error is used when
            // it is missing or empty.
            this.showErrorMessage(response != null && !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() :
                    I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKINGS));
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        dismissProgress();
        if (error != null && !StringUtils.isEmpty(error.getMessage())) {
            this.showErrorMessage(error.getMessage());
        } else {
            this.showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKINGS));
        }
    }
}
