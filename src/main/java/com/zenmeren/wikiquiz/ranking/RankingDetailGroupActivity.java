/*
 * Shows one ranking restricted to a group: onCreate styles the screen from the ranking, category
 * and group held in RankingHelper, then retrieveRankingDetail sends a RankingGroupRequest with
 * this activity as the callback. onCallObtained and onError route the outcome through the shared
 * handler, either to refreshData, which fills the list adapter and the position header, or to
 * showErrorMessage, which swaps the list for the empty container and its text. RankingHelper's
 * current ranking must be set before launch, since onCreate dereferences it without a null check.
 * List taps either open a user profile or re-run the request.
 */
package com.zenmeren.wikiquiz.ranking;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.ranking.adapters.RankingDetailListAdapter;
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
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingCategoryResponse;
import com.zenmeren.wikiquiz.webservices.services.rankingcategory.RankingGroupRequest;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Custom GROUP ranking detail activity class.
 */
public class RankingDetailGroupActivity extends WikiQuizActionBarActivity implements IServiceResponse {

    /**
     * Handler nd widgets..
     */
    private Handler handler = new Handler();

    private TextView tvNameRanking;
    private ImageView imgRanking;
    private TextView tvTotalRanking;
    private TextView tvUserRankingLabel;
    private TextView tvUserRankingValue;
    private ListView lvRankingList;
    private RelativeLayout rlEmptyContainer;
    private TextView tvEmptyText;
    /**
     * Shown while a request is pending and hidden through dismissSelfProgress once any response
     * arrives.
     */
    private ProgressWheel progressView;



    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ranking_detail;
    }


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Set title depending on group selection */
        if (RankingHelper.getInstance().getCurrentRankingGroup() != null) {
            setToolbarTitle(RankingHelper.getInstance().getCurrentRankingGroup().getName());
        } else {
            setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_RANKING_DE_GRUPO));
        }

		// Paints the whole content area in the ranking's color; a null current ranking throws
		// here.
		findViewById(android.R.id.content).setBackgroundColor(RankingHelper.getInstance().getCurrentRanking().getColor());

        imgRanking = (ImageView) findViewById(R.id.frg_rkdetail_img_type);
        String customIconConstant = null;
        Integer defaultIcon = R.drawable.ico_rk_best;
        // Ranking oids "1" to "5" each select a custom icon constant and a bundled fallback; any
        // other oid leaves the constant null and keeps ico_rk_best as the fallback.
        switch (RankingHelper.getInstance().getCurrentRanking().getOid().toString()) {
            case "1":
                customIconConstant = "RANKING_TOP_BEST";
                defaultIcon = R.drawable.ico_rk_best;
                break;
            case "2":
                customIconConstant = "RANKING_TOP_CHALLENGE";
                defaultIcon = R.drawable.ico_rk_challenge;
                break;
            case "3":
                customIconConstant = "RANKING_TOP_WISE";
                defaultIcon = R.drawable.ico_rk_wise;
                break;
            case "4":
                customIconConstant = "RANKING_TOP_FASTEST";
                defaultIcon = R.drawable.ico_rk_fast;
                break;
            case "5":
                customIconConstant = "RANKING_TOP_ACCURACY";
                defaultIcon = R.drawable.ico_rk_accuracy;
                break;
        }
        // The loader gets the possibly null constant together with the drawable to use when no
        // custom icon applies.
        ImageUtils.loadCustomIcon(customIconConstant, imgRanking, defaultIcon);

        tvNameRanking = (TextView) findViewById(R.id.frg_rkdetail_title);
        tvNameRanking.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvNameRanking.setText(RankingHelper.getInstance().getCurrentRankingTitle());
        tvNameRanking.setTextColor(currentTheme.getTextColorInt());

        tvTotalRanking = (TextView) findViewById(R.id.frg_rkdetail_user_number);
        tvTotalRanking.setTypeface(FontManager.getInstance().getRobotoItalic());
        tvTotalRanking.setTextColor(currentTheme.getTextColorInt());

        tvUserRankingLabel = (TextView) findViewById(R.id.frg_rkdetail_user_position_label);
        tvUserRankingLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvUserRankingLabel.setTextColor(currentTheme.getTextColorInt());

        tvUserRankingValue = (TextView) findViewById(R.id.frg_rkdetail_user_position_value);
        tvUserRankingValue.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        // The position value takes the ranking color, while the other texts use the theme's text
        // color.
        tvUserRankingValue.setTextColor(RankingHelper.getInstance().getCurrentRanking().getColor());

        rlEmptyContainer = (RelativeLayout) findViewById(R.id.frg_rkdetail_empty_container);
        // The empty container starts visible with its message hidden; the message text is only
        // revealed once an empty result or an error decides what to say.
        rlEmptyContainer.setVisibility(View.VISIBLE);
        tvEmptyText = (TextView) findViewById(R.id.frg_rkdetail_empty_msg);
        tvEmptyText.setTypeface(FontManager.getInstance().getRobotoRegular());
        tvEmptyText.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        tvEmptyText.setVisibility(View.GONE);

        progressView = (ProgressWheel) findViewById(R.id.frg_rkdetail_progress);
        progressView.setBarColor(Color.WHITE);
        progressView.setVisibility(View.VISIBLE);
        lvRankingList = (ListView) findViewById(R.id.frg_rkdetail_ranking_list);
        // INVISIBLE rather than GONE keeps the list's space in the layout until refreshData finds
        // rows.
        lvRankingList.setVisibility(View.INVISIBLE);
        // Three stops of the same color make a solid divider in the ranking color, 2 px high.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{
					RankingHelper.getInstance().getCurrentRanking().getColor(),
                    RankingHelper.getInstance().getCurrentRanking().getColor(),
                    RankingHelper.getInstance().getCurrentRanking().getColor()
                });
        
        lvRankingList.setDivider(gd);
        lvRankingList.setDividerHeight(2);

        lvRankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
                // No adapter exists until the first successful refreshData, so taps before then
                // are ignored.
                RankingDetailListAdapter adapter = (RankingDetailListAdapter) lvRankingList.getAdapter();
                // si el adapter todavía es nulo, salir
                if (adapter == null) return;

                // - si clicamos en el control de refrescar, volvemos a repetir la llamada al ws
                if (position >= adapter.getCount() || id == 0) {
                    retrieveRankingDetail();
                    return;
                }

                // Opens a profile only when the adapter reports a user ranking and the first
                // profile customization entry of the current World allows showing opponent
                // profiles; otherwise the tap does nothing.
                if (adapter.isUsersRank() && World.getCurrent() != null
                        && World.getCurrent().getProfileCustomization() != null
                        && World.getCurrent().getProfileCustomization().size() > 0
                        && World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile()) {
                    // clicar en un usuario del ranking abre su perfil
                    TrackerManager.getInstance().trackEvent("PROFILE", "ACCESS", "RANKING");
                    // The cast relies on user rankings holding RankingUser items.
                    RankingUser user = (RankingUser) adapter.getItem(position);
                    LaunchUtils.launchProfileActivity(RankingDetailGroupActivity.this, user.getId());
                }
            }
        });

        // Initial load; the same method serves the retry taps.
        retrieveRankingDetail();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    // oculta el progressview en el hilo principal
    private void dismissSelfProgress() {
        // The hide is posted to the handler so callbacks can call this; the null check covers
        // calls made before onCreate assigns the view.
        if (progressView != null) {
            handler.post(new Runnable() {
                public void run() {
                    progressView.setVisibility(View.GONE);
                }
            });
        }
    }


    @SuppressLint("StringFormatInvalid") 
	private void refreshData(final RankingInfo model) {
        if (model != null) {
            try {
                tvTotalRanking.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_JUGADORES_PLACEHOLDER), String.valueOf(model.getTotal())));
                // A position of 0 means the user is not placed, so the label and value keep their
                // previous state and get no click listeners.
                if (model.getUserPosition() != 0) {
                    // The placeholder is filled with an empty string because the number is shown
                    // separately in tvUserRankingValue.
                    tvUserRankingLabel.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_TU_POSICION_X_PLACEHOLDER), ""));
                    tvUserRankingValue.setText(String.valueOf(model.getUserPosition()));
                    tvUserRankingValue.setVisibility(View.VISIBLE);
                    tvUserRankingValue.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.WHITE, DimensionUtils.getPixelsFromDPI(0), DimensionUtils.getPixelsFromDPI((int) getResources().getDimension(R.dimen.action_img))));
                    // un listener para nuestros controles
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the rank number itself as the list index, so position 7 scrolls
                            // to the row at index 7.
                            lvRankingList.smoothScrollToPosition(model.getUserPosition().intValue());
                        }
                    };
                    tvUserRankingLabel.setOnClickListener(clickListener);
                    tvUserRankingValue.setOnClickListener(clickListener);
                }
                // The adapter is created once and reused, so a retry repopulates the same adapter
                // instead of replacing it.
                RankingDetailListAdapter adapter = (RankingDetailListAdapter) lvRankingList.getAdapter();
                if (adapter == null) {
                    adapter = new RankingDetailListAdapter(this);
                    lvRankingList.setAdapter(adapter);
                }
                adapter.populateAdapter(model);
                adapter.notifyDataSetChanged();
                // The populated count, not the model's total, decides between showing the list and
                // showing the empty message.
                if (adapter.getCount() > 0) {
                    lvRankingList.setVisibility(View.VISIBLE);
                    rlEmptyContainer.setVisibility(View.GONE);
                }
                else {
                    lvRankingList.setVisibility(View.INVISIBLE);
                    progressView.setVisibility(View.GONE);
                    tvEmptyText.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
                    tvEmptyText.setVisibility(View.VISIBLE);
                    rlEmptyContainer.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // - especific WQ service call
    private void retrieveRankingDetail() 
    {
        // Shown first so the wheel also appears on retry taps, even when the group check below
        // fails at once.
        progressView.setVisibility(View.VISIBLE);
        
        // Needs a current group as well as a ranking; without a group no request is sent and the
        // group-ranking error text is shown instead.
        if (RankingHelper.getInstance().getCurrentRankingGroup() == null) {
            // Without a group no request is sent, so the wheel is hidden here directly.
            dismissSelfProgress();
            showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKING_DE_GRUPO));
            return;
        }
        // Ranking oid, category id and group id all come from RankingHelper at call time, so a
        // retry uses whatever selection is current then.
        launchService(new RankingGroupRequest(LoginUtils.getInstance().getWorldToken(), 
        		RankingHelper.getInstance().getCurrentRanking().getOid(),
    			RankingHelper.getInstance().getCurrentRankingCategoryId(),
    			RankingHelper.getInstance().getCurrentRankingGroup().getId()),
    			new RankingCategoryParser(), this);
    }


    /**
     * Posted to the handler so callbacks can call it; it does not touch the progress wheel, which
     * callers hide separately.
     */
    private void showErrorMessage(final String message) {
        handler.post(new Runnable() {
            public void run() {
                lvRankingList.setVisibility(View.INVISIBLE);
                rlEmptyContainer.setVisibility(View.VISIBLE);
                tvEmptyText.setText(message);
                tvEmptyText.setVisibility(View.VISIBLE);
            }
        });
    }

// ----------------------------------------
// -- success llamada al servicio wq  -----
    
	@Override
	public void onCallObtained(String service_uid, final BaseResponse response)
	{
		// If the base handling throws, the exception is printed and this response is dropped
		// without any UI change.
		try{super.onCallObtained(service_uid,  response);} catch(Exception e){e.printStackTrace();return;}
		
		// Hidden before branching, so the wheel goes away for every kind of response.
		dismissSelfProgress();

        // Checks run in order: maintenance wins over a version error, and both win over success,
        // so such responses never reach the ranking data.
        if (response != null && response.isAppInMaintenance()) {
            handler.post(new Runnable() {
                public void run() {
                    LogUtils.d("[RankingDetailFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(RankingDetailGroupActivity.this);
                }
            });
            
        } else if (response != null && response.isVersionError()) {
            handler.post(new Runnable() {
                public void run() {
                    LogUtils.d("[RankingDetailFragment] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(RankingDetailGroupActivity.this);
                }
            });
        }
		else if(response!=null && Boolean.TRUE.equals(response.isSuccess()))
		{	
			// Only the "RANKING_GROUP" uid maps to case 0; any other uid skips the switch and
			// changes nothing beyond the hidden wheel.
			int request_id = -1;
			if(service_uid.equals("RANKING_GROUP"))request_id=0;

			switch(request_id)
			{																
				case 0:						
					// -- refrescar ranking
					final RankingInfo rankingInfo = ((RankingCategoryResponse)response).getRankingInfo();
					// An empty or missing top list counts as no data, even if the model carries a
					// total or user position.
					if (rankingInfo!=null && rankingInfo.getTop() != null && rankingInfo.getTop().size() > 0) 
					{
		            	// refrescar info y terminar
		                handler.post(new Runnable() 
		                {
		                    public void run() 
		                    {
		                        refreshData(rankingInfo);
		                    }
		                });
					}
					else
					{
						// mostrar informacion para saber lo que ocurre...
						showErrorMessage( I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE));
					}
					break;
			}
		}
		else
		{
			// mostrar informacion para saber lo que ocurre...
			showErrorMessage(response == null || StringUtils.isEmpty(response.getErrorMessage()) ?  I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE) : response.getErrorMessage());			
		}	
	}
	
// error
	@Override
	public void onError(ServiceResponseError error)
	{
		// The service's own message is preferred; a null error or blank message gets the
		// group-ranking error text.
		if(error != null && !StringUtils.isEmpty(error.getMessage()))
			this.showErrorMessage(error.getMessage() );		
		else
			this.showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKING_DE_GRUPO ));			
	}
    
}
