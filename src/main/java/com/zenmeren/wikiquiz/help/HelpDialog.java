/*
 * Shows help screens as a horizontally paging carousel inside a near-fullscreen dialog, and plays
 * a page's main and background videos once that page is snapped into view. The constructor wires
 * up the recycler, adapter, dot indicator and pager snap helper. The first layout pass calls
 * onSnap(0,0), and later snaps arrive through SnapCallback. On each page change, onSnap saves the
 * playback offsets of the page being left, keyed by page position, then starts the new page's
 * videos from any saved offset. The video managers call back here to hide the spinner and, when a
 * video completes, to move to the next page.
 */
package com.zenmeren.wikiquiz.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.BaseDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.WorldHelpScreen;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.zenmeren.wikiquiz.utils.PrecacheLinearLayoutManager;
import com.zenmeren.wikiquiz.utils.SnapCallback;
import com.zenmeren.wikiquiz.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class HelpDialog extends BaseDialog implements HelpAdapter.HelpCallback,
        SnapCallback, HelpMultimediaManager.HelpDialogCallback {

    private HelpAdapter adapter;

    private ImageGalleryRecyclerView helpRecycler;
    private ImageView imgClose;
    private ScrollingPagerIndicator indicator;
    /**
     * Holder of the page that onSnap last handled; on the next page change its managers supply the
     * offsets that get saved.
     */
    private HelpAdapter.HelpViewHolder lastViewHolder;
    private View containerIndicator;

    /**
     * Page that onSnap last handled; null until the first snap, and used to ignore repeated snaps
     * on the same page.
     */
    private Integer lastPosition;
    /**
     * Page whose main video was last started, or null; while set, the next page change stores that
     * video's offset in mainVideoPositions.
     */
    private Integer lastMainTVMPosition;
    /**
     * Page whose background video was last started, set only when that page has no main
     * multimedia, or null.
     */
    private Integer lastBgTVMPosition;
    private Integer lastIndexPage;

    /**
     * The global layout listener fires on every layout pass, so this flag limits the first-page
     * setup to one run.
     */
    private boolean isFirstItem = true;

    private List<WorldHelpScreen> helpScreens;

    /**
     * Saved offsets keyed by page position; onSnap removes an entry when it restarts that page, so
     * each saved offset is resumed once.
     */
    HashMap<Integer,Integer> mainVideoPositions;
    HashMap<Integer,Integer> bgVideoPositions;

    private Point size;

    @SuppressLint("StringFormatInvalid")
    private HelpDialog (Context context, List<WorldHelpScreen> helpScreens) {
        super(context);
        progressView.setBarColor(Theme.getCurrent().getColor1Int());

        this.helpScreens = helpScreens;
        // With a null or empty list there is nothing to show, so the dialog is dismissed and
        // construction stops here.
        if(helpScreens == null || helpScreens.size() == 0) {
            dismiss();
            return;
        }

        mainVideoPositions = new HashMap<>();
        bgVideoPositions = new HashMap<>();

        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        // The window is made 10 pixels smaller than the display in each dimension; for example,
        // 1080x1920 gives 1070x1910.
        mAlertDialog.getWindow().setLayout(size.x-10, size.y-10);
        mAlertDialog.show();

        imgClose = (ImageView) this.rootView.findViewById(R.id.img_dialog_help_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback, when set, is told before the dialog dismisses itself.
                if(callback != null)
                    callback.closeDialog();

                dismiss();
            }
        });

        helpRecycler = (ImageGalleryRecyclerView) this.rootView.findViewById(R.id.recycler_dialog_help);
        // Keeps up to two off-screen page views that can be reused without rebinding.
        helpRecycler.setItemViewCacheSize(2);
        // onSnap looks up the laid-out child for the page, so the first page's media is started
        // from a layout pass, once views exist.
        helpRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isFirstItem){
                    onSnap(0,0);
                    isFirstItem = false;
                }
            }
        });
        // Snap events from the gallery recycler are delivered to onSnap.
        helpRecycler.setCallback(this);

        RecyclerView.ItemAnimator itemAnimator = helpRecycler.getItemAnimator();
        // Without change animations, the notifyDataSetChanged posted after each snap rebinds pages
        // in place with no cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        if(helpRecycler != null){
            // Touches are not split across child pages, so a second finger cannot drive another
            // page.
            helpRecycler.setMotionEventSplittingEnabled(false);
            helpRecycler.setHasFixedSize(true);
        }

        PrecacheLinearLayoutManager pllm = new PrecacheLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        pllm.setExtraLayoutSpace(300);
        helpRecycler.setLayoutManager(pllm);

        adapter = new HelpAdapter(mContext, helpScreens);
        // Must be set before setAdapter registers its observer; with stable IDs, views stay
        // matched to pages across the rebinds after each snap.
        adapter.setHasStableIds(true);
        adapter.populateAdapter();
        helpRecycler.setAdapter(adapter);

        helpRecycler.getLayoutManager().setItemPrefetchEnabled(true);

        indicator = (ScrollingPagerIndicator) this.rootView.findViewById(R.id.indicator);
        indicator.setSelectedDotColor(Color.DKGRAY);
        // Shows at most 21 dots at a time and follows the recycler's scroll.
        indicator.setVisibleDotCount(21);
        indicator.attachToRecyclerView(helpRecycler);
        indicator.setVisibility(View.VISIBLE);

        // Makes scrolling settle on one whole page at a time.
        final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(helpRecycler);
    }

    /**
     * With a null or empty list, the dialog returned here has already dismissed itself.
     */
    public static HelpDialog build(final Context context, List<WorldHelpScreen> helpScreens) {
        return new HelpDialog(context, helpScreens);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_help;
    }

    @Override
    public void jumpToNextPage(int position) {
        // Called with the page after the one whose video completed; a position past the end is
        // ignored, so with 5 screens a request for page 5 scrolls nowhere.
        if(position < helpScreens.size())
            helpRecycler.getLayoutManager().smoothScrollToPosition(helpRecycler, null, position);
    }

    @Override
    public void onSnap(int position, int offset) {
        // Always hides the spinner first; it is shown again below only if a video is loaded. Snaps
        // with no position, or onto the page already handled, stop after this.
        dismissSpinner();

        if(position == RecyclerView.NO_POSITION)
            return;

        if(lastPosition == null || lastPosition != position) {

            if(helpRecycler == null)
                return;
            // Nothing is loaded while the host activity is finishing.
            if(mContext instanceof Activity && ((Activity)mContext).isFinishing())
                return;
            // Saves the offset of the page being left; for example, leaving page 2 at offset 4000
            // stores {2: 4000}, and returning to page 2 later starts there.
            if(lastMainTVMPosition != null){
                mainVideoPositions.put(lastMainTVMPosition,
                        lastViewHolder.getHelpMultimediaManager().getCurrentPosition());
                lastMainTVMPosition = null;
            }
            if(lastBgTVMPosition != null){
                bgVideoPositions.put(lastBgTVMPosition,
                        lastViewHolder.getHelpMultimediaManagerBg().getCurrentPosition());
                lastBgTVMPosition = null;
            }

            WorldHelpScreen screen = adapter.getHelpScreen(position);

            // After a pager snap the child laid out at the snapped position is taken as the page.
            View myView = helpRecycler.getLayoutManager().findViewByPosition(position);
            HelpAdapter.HelpViewHolder viewHolder =
                    (HelpAdapter.HelpViewHolder) helpRecycler.findContainingViewHolder(myView);

            // Only types 3 and 4 carry a main video
            if(StringUtils.isJSONEmpty(screen.getMultimedia()) ||
                    screen.getType() != 3 &&
                            screen.getType() != 4){
                // A page without a main video hides its progress bar and container and releases
                // that manager's player.
                viewHolder.getProgressMainVideo().setVisibility(View.GONE);
                viewHolder.getContainerVideo().setVisibility(View.GONE);
                viewHolder.getHelpMultimediaManager().onDestroy();
            } else{
                showSpinner();
                viewHolder.getHelpMultimediaManager().setCallback(this);
                // Removing the entry makes the resume one-shot; if nothing was saved, the video
                // starts at 0.
                Integer videoPosition = mainVideoPositions.remove(position);

                // resize only switches the typeLine flag to false. Main videos always pass
                // pause=true, so when one completes, the manager asks this dialog for the next
                // page.
                if (screen.getResize()) {
                    viewHolder.getHelpMultimediaManager().loadMultimedia(screen.getMultimedia(), false,
                            true, false, videoPosition == null ? 0 : videoPosition, false, position);
                } else {
                    viewHolder.getHelpMultimediaManager().loadMultimedia(screen.getMultimedia(), true,
                            true, false, videoPosition == null ? 0 : videoPosition, false, position);
                }

                viewHolder.getHelpMultimediaManager().setProgressBar(viewHolder.getProgressMainVideo());
                viewHolder.getHelpMultimediaManager().showProgressBar(true);
                viewHolder.getContainerVideo().setVisibility(View.VISIBLE);
                lastMainTVMPosition = position;
            }

            // Background type 6 is the only background that plays a video here.
            if(screen.getBackgroundType() != 6){
                viewHolder.getProgressBgVideo().setVisibility(View.GONE);
                viewHolder.getHelpMultimediaManagerBg().onDestroy();
                viewHolder.getContainerBackgroundVideo().setVisibility(View.GONE);
            }else{
                showSpinner();
                viewHolder.getHelpMultimediaManagerBg().setCallback(this);

                Integer videoPosition = bgVideoPositions.remove(position);
                // When the page has no main multimedia, the background video takes over: it
                // advances the page on completion, shows its progress bar, and has its offset
                // tracked. The bg flag selects the background texture view.
                viewHolder.getHelpMultimediaManagerBg().loadMultimedia(screen.getMultimediaBackground(), true,
                        StringUtils.isJSONEmpty(screen.getMultimedia()), true, videoPosition == null ? 0 : videoPosition, true, position);
                viewHolder.getHelpMultimediaManagerBg().setProgressBar(viewHolder.getProgressBgVideo());
                viewHolder.getHelpMultimediaManagerBg().showProgressBar(StringUtils.isJSONEmpty(screen.getMultimedia()));
                viewHolder.getContainerBackgroundVideo().setVisibility(View.VISIBLE);

                if(StringUtils.isJSONEmpty(screen.getMultimedia()))
                    lastBgTVMPosition = position;
            }

            // Posted to this thread's looper, so the rebind runs after the current snap handling
            // returns.
            try{
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            // Recorded after loading, so the next page change saves its offsets from this holder.
            lastPosition = position;
            lastViewHolder = viewHolder;

        }
    }

    @Override
    public void dismissSpinner() {
        // Called at the start of each snap and by a manager once its video has initialised.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showSpinner() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Required by HelpAdapter.HelpCallback; headers have no effect in this dialog.
     */
    @Override
    public void showHeaders(boolean isHeadersActive) {

    }

    @Override
    public void startHeaderCounter(boolean isActive) {

    }
}
