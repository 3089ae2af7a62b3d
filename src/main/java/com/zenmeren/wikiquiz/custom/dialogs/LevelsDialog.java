/*
 * Shows a themed dialog that loads the user's levels from a web service and lists them in a
 * RecyclerView. Building the dialog immediately shows a spinner and sends a LevelsRequest carrying
 * the world token, with this class as the response listener. The service reports back through
 * onCallObtained or onError. Every view change is posted to a Handler, so the updates run on the
 * thread that built the dialog, in the order they were posted. A maintenance or version-error
 * response opens a separate app-level dialog. A successful LEVELS response copies the levels into
 * the dialog's own list and refreshes the adapter, and any other outcome replaces the list with an
 * error text.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.levels.adapters.LevelsAdapter;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.level.LevelsParser;
import com.zenmeren.wikiquiz.webservices.services.level.LevelsRequest;
import com.zenmeren.wikiquiz.webservices.services.level.LevelsResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog to show all levels
 *
 */
public class LevelsDialog extends BaseDialog implements IServiceResponse {

    private Context mContext;
    /**
     * Bound to the Looper of the thread that runs the constructor, so that thread must have a
     * Looper; service callbacks post their view work here instead of touching views directly.
     */
    private Handler mHandler;
    private ImageView imgClose;
    private ViewGroup containerHeader;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvError;
    private RelativeLayout containerProgress;
    private ProgressWheel progressView;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LevelsAdapter mAdapter;
    /**
     * Owned by the dialog and refilled in place on each successful response, so the adapter is
     * always handed this same list instance.
     */
    private List<Level> levels;

    /**
     * The constructor is private, so this is the only way to get an instance; building one already
     * starts the levels request.
     */
    public static LevelsDialog build(Context context) {
        return new LevelsDialog(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_levels;
    }

    @SuppressLint("StringFormatInvalid")
    private LevelsDialog(Context context) {
        // rootView and callback, used below, are inherited from BaseDialog, so they must be ready
        // once this super call returns.
        super(context);

        this.mContext = context;
        mHandler = new Handler();
        levels = new ArrayList<>();

        // Dialog header
        containerHeader = (ViewGroup) rootView.findViewById(R.id.container_dialog_levels_header);
        containerHeader.setBackgroundColor(Theme.getCurrent().getColor1Int());

        // Close button
        imgClose = (ImageView) rootView.findViewById(R.id.img_dialog_help_close);
        DrawableUtils.tintBackground(imgClose, DrawableUtils.generateAlphaColor(Color.WHITE, 100));
        // Notifies the owner through the inherited callback, if one is set, before dismissing, so
        // the owner learns of the close even if it reacts to dismissal separately.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.closeDialog();
                }
                dismiss();
            }
        });

        // Header title
        tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_levels_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NIVELES));
        tvTitle.setTextColor(Theme.getCurrent().getTextColorInt());

        // Header subtitle
        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_dialog_levels_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_CONSULTA_LOS_NIVELES_QUE_PUEDES_CONSEGUIR));
        tvSubtitle.setTextColor(Theme.getCurrent().getTextColorInt());

        // Error text
        tvError = (TextView) rootView.findViewById(R.id.tv_dialog_levels_error);
        tvError.setTypeface(FontManager.getInstance().getRobotoRegular());
        tvError.setTextColor(Theme.getCurrent().getTextColorInt());
        tvError.setVisibility(View.GONE);

        // Progress
        containerProgress = (RelativeLayout) rootView.findViewById(R.id.container_dialog_levels_progress_loading);
        containerProgress.setBackgroundColor(Theme.getCurrent().getColor1Int());
        progressView = (ProgressWheel) rootView.findViewById(R.id.progress_dialog_levels);
        progressView.setBarColor(Color.WHITE);

        // Recycler view
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_levels);
        // The list's size does not depend on its content, so RecyclerView can skip re-measuring
        // itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Theme.getCurrent().getColor1Int());

        // Layout management
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Adapter
        mAdapter = new LevelsAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        // ---- Launch get levels service
        launchGetLevelsService();
    }

    /**
     * Launch get levels service call
     */
    private void launchGetLevelsService() {
        // The spinner is posted before the request is sent, so it is queued ahead of any
        // dismissLoading that a fast response might post.
        showLoading();
        launchService(new LevelsRequest(LoginUtils.getInstance().getWorldToken()), new LevelsParser(), this);
    }

    //--------------------------------------------------------------------------------------------
    //-- CALLBACKS
    //--------------------------------------------------------------------------------------------

    /* ---------- Services response ---------- */

    @Override
    public void onCallObtained(String requestName, final BaseResponse response) {
        // Posted first, so in the Handler queue it always runs before the maintenance dialog, the
        // list refresh or the error text queued below.
        dismissLoading();

        // The checks run in order of precedence: maintenance wins over a version error, and only a
        // response with neither flag reaches the success check.
        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                public void run() {
                    LogUtils.d("[LevelsDialog] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(mContext);
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                public void run() {
                    LogUtils.d("[LevelsDialog] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(mContext);
                }
            });
        } else {
            // Boolean.TRUE.equals counts a false or null success flag as failure, and a null
            // response also falls through to the error text.
            if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
                switch (requestName) {
                    // Only the "LEVELS" request name is handled. A successful response under any
                    // other name just stops the spinner and leaves the current list unchanged.
                    case "LEVELS":
                        final LevelsResponse levelsResponse = (LevelsResponse) response;
                        mHandler.post(new Runnable() {
                            public void run() {
                                // Clearing and then adding copies the response's levels into the
                                // dialog's list, so repeated responses replace the entries instead
                                // of appending duplicates.
                                levels.clear();
                                levels.addAll(levelsResponse.getLevels());
                                refreshData();
                            }
                        });
                        break;
                }
            } else {
                showError(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_NIVELES));
            }
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        // A transport-level failure gets the same user-facing message as an unsuccessful response.
        dismissLoading();
        showError(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_NIVELES));
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout space while the progress
     * container covers it.
     */
    private void showLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                containerProgress.setVisibility(View.VISIBLE);
                progressView.spin();
                mRecyclerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the list again even after a failure; showError, posted later on the same Handler, then
     * hides it again.
     */
    private void dismissLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                containerProgress.setVisibility(View.INVISIBLE);
                progressView.stopSpinning();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides both the spinner container and the list so that only the message stays visible. The
     * text is captured as a final value for the posted Runnable.
     */
    private void showError(final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                containerProgress.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(error);
            }
        });
    }

    /**
     * Re-reads the adapter from the RecyclerView and creates and attaches a new one if none is
     * set. It then passes it the levels, lets it rebuild its rows with populateAdapter, and
     * redraws with notifyDataSetChanged.
     */
    private void refreshData() {
        System.out.println("Refresh data");
        mAdapter = (LevelsAdapter) mRecyclerView.getAdapter();
        if (mAdapter == null) {
            mAdapter = new LevelsAdapter(mContext);
            mRecyclerView.setAdapter(mAdapter);
        }

        if (levels != null) {
            mAdapter.setLevels(levels);
        }
        mAdapter.populateAdapter();
        mAdapter.notifyDataSetChanged();
    }
}
