/*
 * A linear layout manager that lays out extra pixels beyond the visible area, so RecyclerView
 * prepares off-screen items before they scroll in.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PrecacheLinearLayoutManager extends LinearLayoutManager {

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 600;
    private Context context;
    /**
     * -1 means no custom value has been set.
     */
    private int extraLayoutSpace = -1;

    public PrecacheLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public PrecacheLinearLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.context = context;
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PrecacheLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Only a positive value is used; the initial -1, or a value such as 0, falls back to 600.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }
}
