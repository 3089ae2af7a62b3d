package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenmeren.commons.utils.LogUtils;

import java.util.Locale;

/**
 * Helper class to snap an view based on the given gravity
 */
class GravityDelegate {
    private final Context mContext;
    private boolean snapLastItem;
    private int gravity;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    private int lastPosition;
    private boolean snapping;
    /**
     * Updated only by mScrollListener, which is registered only when a listener exists. Without a
     * listener it stays false.
     */
    public boolean downScroll;
    private GravitySnapHelper.SnapListener listener;
    /**
     * Decided once in attachToRecyclerView from the default locale. It is only set for START and
     * END.
     */
    private boolean isRtlHorizontal;

    /**
     * Creates a new GravityDelegate with the gravity, last item snapping and listener properties
     *
     * @param gravity valid gravity value : {@link android.view.Gravity#START},{@link android.view.Gravity#END},
     *                {@link android.view.Gravity#BOTTOM},{@link android.view.Gravity#TOP}
     */
    public GravityDelegate(Context context, int gravity, boolean snapLastItem, @Nullable GravitySnapHelper.SnapListener listener) {
        // Exactly one of the four constants is accepted. Combinations such as START | TOP also
        // throw.
        if (gravity != Gravity.START && gravity != Gravity.END &&
                gravity != Gravity.BOTTOM && gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | " +
                    "END | BOTTOM | TOP constants");
        }

        mContext = context;
        this.snapLastItem = snapLastItem;
        this.gravity = gravity;
        this.listener = listener;
    }

    /**
     * Prepares the provided RecyclerView for snapping and registers the scroll listener
     * when a snap listener was given.
     *
     * @param recyclerView The RecyclerView instance to which you want to add
     *                     this helper, or null to do nothing.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (recyclerView == null)
            return;

        // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set. Clearing it here lets the later super call install its own.
        recyclerView.setOnFlingListener(null);

        if (gravity == Gravity.START || gravity == Gravity.END)
            isRtlHorizontal = isRtl();

        // Without a listener, no scroll callbacks run, so onSnap is never delivered and downScroll
        // never changes.
        if (listener != null)
            recyclerView.addOnScrollListener(mScrollListener);
    }

    private boolean isRtl() {
        // The locale layout-direction API exists only from API 17, so older devices are treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT < 17)
            return false;

        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Calculated the distance needed to snap the target view to the appropriate position based on
     * the {@link #gravity} attribute.
     *
     * @param layoutManager The {@link RecyclerView.LayoutManager} associated with the attached
     *                      {@link RecyclerView}.
     * @param targetView    The view which needs to be aligned to become the current active view
     * @return the x and y distance in int[] that the recyclerView should scroll in order to
     * properly align the targetView
     */
    @NonNull
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, int velocity) {
        int[] out = new int[2];
        // START or TOP aligns the target's start edge. Any other gravity aligns its end edge.
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.START)
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            else
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP)
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            else
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
        } else {
            out[1] = 0;
        }

        // The start distance is measured on the vertical axis whatever the gravity. After a
        // downward scroll, a target less than 40 px past the top padding (or already above it) is
        // left where it is vertically.
        if (downScroll && distanceToStart(targetView, getVerticalHelper(layoutManager), false) < 40) {
            out[1] = 0;
        }

        // velocity is the vertical speed of the last fling. Above 5000, the vertical distance
        // instead uses the view at adapter position getPosition(target) + 1, when laid out. The
        // horizontal value is kept.
        if (velocity > 5000) {
            View next = layoutManager.findViewByPosition(layoutManager.getPosition(targetView) + 1);
            if (next != null)
                out[1] = distanceToStart(next, getVerticalHelper(layoutManager), false);
        }

        return out;
    }

    /**
     * Finds the view in the LayoutManager that is already on the closest view based on the
     * gravity
     * <p>
     * Note that  RecyclerView may be in the middle of a scroll event, hence may not return an
     * item.
     *
     * @param layoutManager The {@link RecyclerView.LayoutManager} currently in use in the
     *                      {@link RecyclerView}.
     * @return The child view that is currently closest to the View we are aligning, or null if
     * all
     * items are out of bounds.
     */
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager, int velocity) {
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, yield a snap
        // view. Any other layout manager gets null and no snap.
        View view = null;
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                view = findStartView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                view = findEndView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.START) {
                view = findStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {
                view = findEndView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }

        snapping = view != null;

        LogUtils.d("velocity " + velocity);

        // snapping stays true only when a view was found and the last fling reached 5000. Only
        // those snaps reach the listener.
        if (velocity < 5000) {
            snapping = false;

        }

        return view;
    }

    public void enableLastItemSnap(boolean enable) {
        snapLastItem = enable;
    }

    /**
     * Helper method to calculate the distance needed to move the targetView so it could be
     * place close to the start of the attached RecyclerView.
     *
     * @param targetView The targetView that wants to get close to the start of the
     *                   RecyclerView.
     * @param helper     The current helper.
     * @return The required distance to be able to place the targetView at the start of the
     * RecyclerView.
     */
    private int distanceToStart(View targetView, @NonNull OrientationHelper helper, boolean recursiveCall) {
        // In right-to-left horizontal mode, start and end swap whatever helper is passed.
        // recursiveCall stops the two methods from bouncing back and forth.
        if (isRtlHorizontal && !recursiveCall)
            return distanceToEnd(targetView, helper, true);

        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Helper method to calculate the distance needed to move the targetView so it could be
     * place close to the end of the attached RecyclerView.
     *
     * @param targetView The targetView that wants to get close to the end of the
     *                   RecyclerView.
     * @param helper     The current helper.
     * @return The required distance to be able to place the targetView at the end of the
     * RecyclerView.
     */
    private int distanceToEnd(View targetView, @NonNull OrientationHelper helper, boolean recursiveCall) {
        if (isRtlHorizontal && !recursiveCall)
            return distanceToStart(targetView, helper, true);

        return helper.getDecoratedEnd(targetView) -
                helper.getEndAfterPadding();
    }

    @Nullable
    private View findStartView(RecyclerView.LayoutManager layoutManager,
                               @NonNull OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            boolean reverse = ((LinearLayoutManager) layoutManager).getReverseLayout();
            //This is to avoid rarely case scenario where there are highly stacked views on the start
            //With this we check that the last view of layout manager (the last position with a view) is visible
            // in the screen (completely). Thus declare that we will not snap
            int position;
            // A reversed layout has its start at the highest visible position.
            if (reverse) {
                position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else {
                position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            //if horizontal, we should get a view every span view
            int tempPosition;
            // In a grid, the neighbouring row is a whole span count away rather than one position.
            if (layoutManager instanceof GridLayoutManager) {
                tempPosition = ((GridLayoutManager) layoutManager).getSpanCount();
            } else {
                tempPosition = 1;
            }

            if (position == RecyclerView.NO_POSITION)
                return null;

            View child = layoutManager.findViewByPosition(position);

            float percent = 0;

            // Fraction of the edge child still on screen. For example, a 200 px child whose end
            // sits at 120 gives 0.6, so it is mostly visible and becomes the target.
            if (isRtlHorizontal)
                percent = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / (float) helper.getDecoratedMeasurement(child);
            else
                percent = (float) helper.getDecoratedEnd(child) / (float) helper.getDecoratedMeasurement(child);

            boolean completelyVisible;
            if (!reverse)
                completelyVisible = (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1);
            else
                completelyVisible = (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0);


            // When the list end is fully visible, the edge child is returned only if last-item
            // snapping is on. Otherwise no snap happens.
            if (percent > 0.5f && !completelyVisible) {
                return child;
            } else if (snapLastItem && completelyVisible) {
                return child;
            } else if (completelyVisible) {
                return null;
            }

            // Less than half visible moves the target one row further in. findViewByPosition gives
            // null if that row is not laid out.
            if (reverse)
                return layoutManager.findViewByPosition(position - tempPosition);
            else
                return layoutManager.findViewByPosition(position + tempPosition);
        }
        return null;
    }

    @Nullable
    private View findEndView(RecyclerView.LayoutManager layoutManager,
                             @NonNull OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            boolean reverse = ((LinearLayoutManager) layoutManager).getReverseLayout();
            //This is to avoid rarely case scenario where there are highly stacked views on the start
            //With this we check that the first view of layout manager is visible
            // in the screen (completely). Thus declare that we will not snap
            int position;
            if (reverse) {
                position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else {
                position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            //if horizontal, we should get a view every span view
            int tempPosition;
            if (layoutManager instanceof GridLayoutManager) {
                tempPosition = ((GridLayoutManager) layoutManager).getSpanCount();
            } else {
                tempPosition = 1;
            }


            if (position == RecyclerView.NO_POSITION)
                return null;

            View child = layoutManager.findViewByPosition(position);

            float percent = 0;

            // Measures the visible share from the far edge. For example, a total space of 1000 and
            // a start of 900 on a 200 px child gives 0.5, which is not enough, so the row before
            // it is used.
            if (isRtlHorizontal)
                percent = (float) helper.getDecoratedEnd(child) / (float) helper.getDecoratedMeasurement(child);
            else
                percent = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / (float) helper.getDecoratedMeasurement(child);

            boolean completelyVisible;
            if (!reverse)
                completelyVisible = (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0);
            else
                completelyVisible = (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1);

            if (percent > 0.5f && !completelyVisible) {
                return child;
            } else if (snapLastItem && completelyVisible) {
                return child;
            } else if (completelyVisible) {
                return null;
            }

            if (reverse)
                return layoutManager.findViewByPosition(position + tempPosition);
            else
                return layoutManager.findViewByPosition(position - tempPosition);
        }
        return null;
    }


    /**
     * Created once for the first layout manager passed and reused after that. The cache is bound
     * to that manager.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null)
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);

        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null)
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);

        return horizontalHelper;
    }

    /**
     * Tracks the edge position for the gravity and keeps it in lastPosition between calls. Returns
     * -1 for non-linear layout managers.
     */
    private int getSnappedPosition(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            //This is the rare case scenario where there are highly stacked views
            //Keep track of what position was the view displayed and how tall it is
            //Use a simple calculation for a screen divided by two
            //We can't just use LinearLayoutManager.findFirstCompletelyVisibleItemPosition() since
            //User can skip views
            if ((gravity == Gravity.START || gravity == Gravity.TOP) &&
                    (lastPosition != ((LinearLayoutManager) layoutManager)
                            .findFirstVisibleItemPosition())) {
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int height = size.y;

                lastPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            } else if ((gravity == Gravity.END || gravity == Gravity.BOTTOM) &&
                    (lastPosition != ((LinearLayoutManager) layoutManager)
                            .findLastVisibleItemPosition())) {

                lastPosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }


            // An item at least half as tall as the RecyclerView counts as passed, and the next one
            // is reported. For example, with a 1000 px RecyclerView and a 600 px item, 500 <= 600,
            // so the position moves up by one. The increment persists in lastPosition.
            if (recyclerView.getHeight() / 2 <= ((LinearLayoutManager) layoutManager).findViewByPosition(lastPosition).getHeight())
                lastPosition++;

            return lastPosition;
        }
        return -1;
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A new settle phase means any earlier snap decision is stale. Only a snap view found
            // after settling is reported at idle.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING)
                snapping = false;

            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapping && listener != null) {
                int position = getSnappedPosition(recyclerView);

                // A zero offset means the last laid-out child's bottom meets the RecyclerView's
                // bottom. This end-of-list report takes priority over the tracked position.
                View v = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int endOffset = v.getBottom() - (recyclerView.getHeight() + recyclerView.getScrollY());

                if (endOffset == 0)
                    listener.onSnap(recyclerView.getAdapter().getItemCount() - 1, 1);
                else if (position != RecyclerView.NO_POSITION)
                    listener.onSnap(position, 0);

                snapping = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Reflects only the latest delta. A dy of 0, as in a purely horizontal scroll, counts
            // as not downward.
            if (dy > 0)
                downScroll = true;
            else
                downScroll = false;
        }
    };
}
