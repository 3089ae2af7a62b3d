/*
 * Stand-in for com.google.android.flexbox.FlexboxLayoutManager (Flexbox); no served version fits
 * (see the README's Stand-ins; 3.x is AndroidX). A support RecyclerView.LayoutManager that places items
 * in rows, left to right, packed at the start of each row, starting a new row when the next item
 * does not fit the width (unless wrapping is set to something other than FlexWrap.WRAP). Rows
 * scroll vertically. All items are laid out at once, which suits the short lists (tags) it holds.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap = FlexWrap.WRAP;

    private int verticalScrollOffset;
    private int contentHeight;

    /** Only FlexDirection.ROW exists here, so the direction changes nothing. */
    public FlexboxLayoutManager(Context context, int flexDirection) {
    }

    /** Only FlexDirection.ROW exists here. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        if (this.flexWrap != flexWrap) {
            this.flexWrap = flexWrap;
            requestLayout();
        }
    }

    /** Only JustifyContent.FLEX_START exists here. */
    public void setJustifyContent(int justifyContent) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            contentHeight = 0;
            verticalScrollOffset = 0;
            return;
        }

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean wrap = flexWrap == FlexWrap.WRAP && right > left;

        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (wrap && x > left && x + width > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y - verticalScrollOffset, x + width, y + height - verticalScrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = y + lineHeight + getPaddingBottom();

        // Keeps the scroll position inside the new content, e.g. after items were removed.
        int offset = Math.max(0, Math.min(verticalScrollOffset, contentHeight - getHeight()));
        if (offset != verticalScrollOffset) {
            offsetChildrenVertical(verticalScrollOffset - offset);
            verticalScrollOffset = offset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int offset = Math.max(0, Math.min(verticalScrollOffset + dy, maxOffset));
        int consumed = offset - verticalScrollOffset;
        offsetChildrenVertical(-consumed);
        verticalScrollOffset = offset;
        return consumed;
    }
}
