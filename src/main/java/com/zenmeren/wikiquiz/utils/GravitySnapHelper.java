package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearSnapHelper whose snap target and distance are decided by GravityDelegate. It passes
 * along the vertical velocity of the most recent fling.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    @NonNull
    private final GravityDelegate delegate;
    //Vertical velocity of the last fling, used by the delegate to decide how to snap
    private int lastVelocity;


    /**
     * Creates a new GravitySnapHelper with the gravity properties and sets the last item snapping to true
     *
     * @param gravity valid gravity value : {@link android.view.Gravity#START},{@link android.view.Gravity#END},
     *                {@link android.view.Gravity#BOTTOM},{@link android.view.Gravity#TOP}
     */
    public GravitySnapHelper(Context context, int gravity) {
        // Enables last-item snapping and registers no listener, so onSnap is never called.
        this(context, gravity, true);
    }

    /**
     * Creates a new GravitySnapHelper with the gravity properties
     *
     * @param gravity      valid gravity value : {@link android.view.Gravity#START},
     *                     {@link android.view.Gravity#END},
     *                     {@link android.view.Gravity#BOTTOM},{@link android.view.Gravity#TOP}
     * @param enableSnapLastItem true enable last item snapping
     */
    public GravitySnapHelper(Context context, int gravity, boolean enableSnapLastItem) {
        this(context, gravity, enableSnapLastItem, null);
    }

    /**
     * Creates a new GravitySnapHelper with the gravity and other properties and a snap listener
     *
     * @param gravity      valid gravity value : {@link android.view.Gravity#START},
     *                     {@link android.view.Gravity#END},
     *                     {@link android.view.Gravity#BOTTOM},{@link android.view.Gravity#TOP}
     * @param enableSnapLastItem true enable last item snapping
     * @param listener     A listener to know the last snapped position.
     */
    public GravitySnapHelper(Context context, int gravity, boolean enableSnapLastItem, @Nullable SnapListener listener) {
        delegate = new GravityDelegate(context, gravity, enableSnapLastItem, listener);
    }

    /**
     * Attaches the delegate to the RecyclerView before attaching this helper.
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // The delegate must run first because it clears any existing fling listener. The super
        // call throws IllegalStateException if one is still set. A null RecyclerView passes
        // through both calls.
        delegate.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView, lastVelocity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager, lastVelocity);
    }

    /**
     * This enables the last item snapping functionality.
     * When true (the default) it will snap to the last item.
     * If false the last item will not be snapped.
     *
     * @param enable false to disable last item snapping
     */
    public void enableLastItemSnap(boolean enable) {
        delegate.enableLastItemSnap(enable);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Stored before calling super, because super's fling handling calls findSnapView, which
        // reads this value. Horizontal speed is not kept, so the thresholds only see vertical
        // flings. The value stays until the next fling.
        lastVelocity = velocityY;
        return super.onFling(velocityX, velocityY);
    }

    /**
     * Called when scrolling goes idle after a snap from a fling of 5000 or faster. For type 1, the
     * position is the adapter's item count minus one.
     */
    public interface SnapListener {
        //Snap type 1 means the end of the list was reached, 0 a regular snap
        void onSnap(int snappedPosition, int snap_type);
    }
}
