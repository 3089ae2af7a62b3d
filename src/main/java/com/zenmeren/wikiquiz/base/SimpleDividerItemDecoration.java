/*
 * Paints a divider drawable under every visible RecyclerView child, spanning the list width inside
 * its horizontal padding. setEnabled swaps between the resource divider and a transparent one,
 * which then applies from the next draw.
 */
package com.zenmeren.wikiquiz.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmeren.wikiquiz.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private Context mContext;

    public SimpleDividerItemDecoration(Context context) {
        mContext = context;
        mDivider = mContext.getResources().getDrawable(R.drawable.line_divider);
    }

    /**
     * onDrawOver runs after the children are drawn, so the divider is painted on top of the item
     * content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void setEnabled(boolean showDivider) {
        if (showDivider) {
            mDivider = mContext.getResources().getDrawable(R.drawable.line_divider);
        } else {
            // Colour 0 is fully transparent, so no divider line is visible.
            mDivider = new ColorDrawable(0);
        }
    }
}
