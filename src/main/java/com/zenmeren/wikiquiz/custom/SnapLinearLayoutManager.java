/*
 * Extends a linear RecyclerView layout manager with two behaviours. Smooth scrolls land the target
 * item's start edge at the list's start, at a fixed speed per inch. While scrolling forward, it
 * registers extra item positions for prefetch beyond the single adjacent one the base class adds.
 * The number of extra positions is preloadItemCount minus one; it is validated in the constructor
 * and in setPreloadItemCount, and read during prefetch collection.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class SnapLinearLayoutManager extends LinearLayoutManager {

    /**
     * Created once from the orientation in effect during construction; it is used to measure the
     * edge of the last child against the end padding.
     */
    private OrientationHelper mOrientationHelper;
    /**
     * How many positions past the adjacent one are added to prefetch; 0 means only the base
     * behaviour.
     */
    private int mAdditionalAdjacentPrefetchItemCount;
    private Context context;

    {
        mAdditionalAdjacentPrefetchItemCount = 0;
    }

    public SnapLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int preloadItemCount) {
        super(context, orientation, reverseLayout);
        this.context = context;
        mOrientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());
        // A preloadItemCount of 1 adds nothing extra, 3 adds two extra positions, and 0 or less
        // throws.
        if (preloadItemCount < 1) {
            throw new IllegalArgumentException();
        }
        mAdditionalAdjacentPrefetchItemCount = preloadItemCount - 1;
    }

    public void setPreloadItemCount(int preloadItemCount) {

        if (preloadItemCount < 1) {
            throw new IllegalArgumentException();
        }
        mAdditionalAdjacentPrefetchItemCount = preloadItemCount - 1;

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for every request; the target position is its only state.
        LinearSmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        private static final float MILLISECONDS_PER_INCH = 50f;

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the layout manager's own direction calculation toward the target
            // position.
            return SnapLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Speed is milliseconds per pixel. At 420 dpi it is 50 / 420 ≈ 0.119 ms per pixel, so
            // a 1000 px scroll takes about 119 ms.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // Aligns the target's start edge with the parent's start, whichever side the target
            // comes from.
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state,
                                                 LayoutPrefetchRegistry layoutPrefetchRegistry) {
        // The base class already registers the immediately adjacent item; the code below only adds
        // more beyond it.
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        int delta = (getOrientation() == RecyclerView.HORIZONTAL) ? dx : dy;
        // Determine the view closest to the bound of the scroll direction (this will be the
        // reference view) and the direction (either 1 or -1) to offset from the current
        // adapter position.
        if (getChildCount() == 0 || delta == 0) {
            return;
        }
        final int direction = (delta > 0) ? 1 : -1;
        final View childClosestToStart = getChildClosest(direction);
        final int currentAdapterPosition = getPosition(childClosestToStart);
        final int topBottomMarginOffset = 0;

        // Calculate the pixel offset from the current position that will be used later to
        // determine the offset from RecyclerView padding to consider prefetched positions.
        if (direction > 0) {
            final int bottomPx = mOrientationHelper.getDecoratedEnd(childClosestToStart);
            final int endPadding = mOrientationHelper.getEndAfterPadding();
            int distanceToClosestIncomingPx = bottomPx - endPadding + topBottomMarginOffset;
            // Register the extra positions beyond the adjacent one, all with the same distance.
            for (int i = currentAdapterPosition + direction + 1;
                 i < mAdditionalAdjacentPrefetchItemCount + (currentAdapterPosition + direction + 1); i++) {
                if (i >= 0 && i < state.getItemCount()) {
                    layoutPrefetchRegistry.addPosition(i, Math.max(0, distanceToClosestIncomingPx));

                }
            }
        }

    }

    /**
     * Takes the scroll direction, despite the parameter name. With -1 it returns the first
     * attached child, and with any other value the last one.
     */
    private View getChildClosest(int delta) {
        final int start = 0;
        final int end = getChildCount() - 1;
        final int toTry = (delta == -1) ? start : end;

        return getChildAt(toTry);
    }
}
