/*
 * Extends RecyclerView to report, through a SnapCallback, which list item sits at the vertical
 * middle of the view, and to show or hide headers by scroll direction. onScrolled records the last
 * vertical delta and checks the middle item while dragging. onScrollStateChanged runs the snap
 * check when idle, then decides header visibility from that delta. fling shows headers again on an
 * upward fling unless the state change just toggled them; the two share this through the shown
 * flag.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zenmeren.wikiquiz.docs.adapters.AdvancedDocumentViewAdapter;

public class AdvancedDocumentListRecyclerView extends RecyclerView {

    public int position;
    private SnapCallback callback;
    /**
     * When true, the next idle tryScroll reports one final snap for globalPosition and clears the
     * flag; when false, tryScroll scans the children instead.
     */
    private boolean snapTime = false;
    private Float initPosition;
    private int lastSnap;
    private int numberVisibleViews;
    /**
     * Adapter position computed by tryScroll2; it keeps the value from the final loop pass, which
     * the snapTime branch of tryScroll reports.
     */
    private int globalPosition;
    /**
     * Vertical delta of the latest onScrolled call, cleared after each state change, so a change
     * with no movement falls in the lastDy <= 0 (upward) branch.
     */
    private int lastDy;
    private static final int VELOCITY = 1000;
    /**
     * Set when onScrollStateChanged has just shown or hidden headers, so the next fling does not
     * show them again; fling clears it.
     */
    private boolean shown;

    public AdvancedDocumentListRecyclerView(Context context) {
        super(context);
    }

    public AdvancedDocumentListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedDocumentListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(SnapCallback callback) {
        this.callback = callback;
    }

    public void setSnapTime(boolean snapTime) {
        this.snapTime = snapTime;
    }

    public void setLastSnap(int lastSnap) {
        this.lastSnap = lastSnap;
    }

    /**
     * A negative velocityY is an upward fling, which shows headers only if the preceding state
     * change left shown false. callback is used without a null check, so setCallback must come
     * first.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if(!shown) {
            if(velocityY < 0) {
                callback.showHeaders(true);
            }
        }
        shown = false;
        return super.fling(velocityX, velocityY);
    }


    public void tryScroll() {
        if (snapTime) {
            if (initPosition == null) {
                // Taken once from the first child's Y and never reset afterwards.
                initPosition = getLayoutManager().getChildAt(0).getY();
            }
            if (getAdapter() instanceof AdvancedDocumentViewAdapter) {
                if (getScrollState() == SCROLL_STATE_IDLE) {
                    // The second onSnap argument is 1 only when the reported item is the adapter's
                    // last; with 10 items, globalPosition 9 gives 1.
                    if (globalPosition == getAdapter().getItemCount() - 1) {
                        setSnapTime(false);
                        callback.onSnap(globalPosition, 1);
                    } else {
                        setSnapTime(false);
                        callback.onSnap(globalPosition, 0);
                    }
                }
            }
        }
        else {
            if (getAdapter() instanceof AdvancedDocumentViewAdapter) {
                tryScroll2();
            }
        }
    }

    /**
     * Child i maps to adapter position findFirstVisibleItemPosition() + i, and a child whose hit
     * rect contains (0, height/2) is reported unless it equals lastSnap. For example, first
     * visible 5, i 2 and view height 800 test position 7 against y 400.
     */
    private void tryScroll2() {
        if (getAdapter() instanceof AdvancedDocumentViewAdapter) {
            for (int i = 0; i < getNumberVisibleViews(); i++) {
                View v = getChildAt(i);
                Rect hitRect = new Rect();
                v.getHitRect(hitRect);

                globalPosition = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition() + i;
                if (hitRect.contains(0, (int) (getHeight()/2f)) && lastSnap != globalPosition) {
                    callback.onSnap(globalPosition, i);
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        lastDy = dy;
        if(getScrollState() == SCROLL_STATE_DRAGGING) {
            tryScroll2();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Reads getScrollState() rather than the state argument, so the snap check runs only once
        // scrolling has stopped.
        if(getScrollState() == SCROLL_STATE_IDLE && getAdapter() instanceof AdvancedDocumentViewAdapter) {
            tryScroll();
        }
        shown = false;
        if(lastDy <= 0 && getScrollState() == SCROLL_STATE_IDLE) { //Scrolling up
            callback.startHeaderCounter(true);
            callback.showHeaders(true);
            shown = true;
        }
        else if(lastDy > 0) { //Scrolling down
            callback.showHeaders(false);
            shown = true;
        }
        lastDy = 0;
    }

    /**
     * Counts only children whose visibility is VISIBLE; INVISIBLE and GONE children are skipped.
     */
    public int getNumberVisibleViews() {
        int visibleViews = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                visibleViews++;
            }
        }
        return visibleViews;
    }
}
