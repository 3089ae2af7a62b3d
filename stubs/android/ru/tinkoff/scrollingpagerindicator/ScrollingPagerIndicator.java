/*
 * Stand-in for ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator; no served version fits
 * (see the README's Stand-ins; 1.2.1 is AndroidX). A View drawing one dot per page of a support
 * RecyclerView, the current page's dot in the selected colour. With more pages than
 * setVisibleDotCount(), only that many dots show, in a window that follows the current page; a
 * dot at an edge with more pages beyond it is drawn smaller.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {

    private static final int DEFAULT_VISIBLE_DOT_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int selectedDotSize;
    private final int spacing;
    private int dotColor = 0x66000000;
    private int selectedDotColor = 0xFF000000;
    private int visibleDotCount = DEFAULT_VISIBLE_DOT_COUNT;

    private int itemCount;
    private int selectedPosition;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateFromRecycler();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateFromRecycler();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int count) {
            updateFromRecycler();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int count) {
            updateFromRecycler();
        }
    };

    /**
     * This stub reads no XML attributes, so dot sizes, spacing and colours stay fixed, while the
     * library reads its spi_ attributes here.
     */
    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        selectedDotSize = Math.round(8 * density);
        spacing = Math.round(14 * density);
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    /**
     * Any count is accepted here, even or odd, unlike the library, which throws
     * IllegalArgumentException for an even count.
     */
    public void setVisibleDotCount(int visibleDotCount) {
        this.visibleDotCount = visibleDotCount;
        requestLayout();
        invalidate();
    }

    /**
     * Follows the recycler's adapter (page count) and scrolling (current page: the page the
     * recycler's left edge is in, rounded to the nearer one). Attaching again, to this or
     * another recycler, drops the previous one.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.recyclerView = recyclerView;
        adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.addOnScrollListener(scrollListener);
        updateFromRecycler();
    }

    private void updateFromRecycler() {
        int count = adapter != null ? adapter.getItemCount() : 0;
        int position = selectedPosition;

        View first = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getRight() > recyclerView.getPaddingLeft() && (first == null || child.getLeft() < first.getLeft())) {
                first = child;
            }
        }
        if (first != null && recyclerView.getChildAdapterPosition(first) != RecyclerView.NO_POSITION) {
            float scrolled = first.getWidth() > 0
                    ? (float) (recyclerView.getPaddingLeft() - first.getLeft()) / first.getWidth() : 0f;
            position = recyclerView.getChildAdapterPosition(first) + Math.round(Math.max(0f, scrolled));
        }
        position = Math.max(0, Math.min(position, count - 1));

        if (count != itemCount) {
            itemCount = count;
            selectedPosition = position;
            requestLayout();
            invalidate();
        } else if (position != selectedPosition) {
            selectedPosition = position;
            invalidate();
        }
    }

    private int shownDotCount() {
        return Math.min(itemCount, visibleDotCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = shownDotCount() * spacing + getPaddingLeft() + getPaddingRight();
        int height = selectedDotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shown = shownDotCount();
        if (shown == 0) {
            return;
        }
        // First page of the window: keeps the selected dot in the middle where possible.
        int firstPage = Math.max(0, Math.min(selectedPosition - shown / 2, itemCount - shown));

        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - shown * spacing) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < shown; i++) {
            int page = firstPage + i;
            float size;
            if (page == selectedPosition) {
                size = selectedDotSize;
                paint.setColor(selectedDotColor);
            } else {
                boolean moreBeyond = (i == 0 && page > 0) || (i == shown - 1 && page < itemCount - 1);
                size = moreBeyond ? dotSize / 2f : dotSize;
                paint.setColor(dotColor);
            }
            canvas.drawCircle(startX + i * spacing + spacing / 2f, cy, size / 2f, paint);
        }
    }
}
