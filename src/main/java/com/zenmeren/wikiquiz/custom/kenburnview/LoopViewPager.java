package com.zenmeren.wikiquiz.custom.kenburnview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager over a fixed number of pages that never reaches an end: after the last page comes the
 * first again, in both directions. Pages come from the listener (a null page is left empty and
 * transparent), and the listener hears every selection and scroll with the page's real position
 * (0 .. count - 1).
 */
public class LoopViewPager extends ViewPager {

    /**
     * How many times the pages are repeated; the pager starts in the middle, so it can be
     * swiped about count * LOOPS / 2 pages either way.
     */
    private static final int LOOPS = 1000;

    public interface LoopViewPagerListener {
        /**
         * May return null; an empty view is put in its place.
         */
        View OnInstantiateItem(int position);

        void onPageSelected(int position);

        void onPageScroll(int position, float positionOffset, int positionOffsetPixels);

        /**
         * Called when a swipe has settled, with the page it settled on.
         */
        void onPageScrollChanged(int position);
    }

    private final int count;
    private final LoopViewPagerListener listener;

    public LoopViewPager(Context context, int count, LoopViewPagerListener listener) {
        super(context);
        this.count = count;
        this.listener = listener;
        setAdapter(new LoopPagerAdapter());
        // With 0 or 1 page nothing is repeated, and the pager stays on its only page.
        if (count > 1) {
            // With count 5 there are 5000 pages, and the start is page 2500: a multiple of count,
            // so real page 0.
            setCurrentItem(count * (LOOPS / 2), false);
        }
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LoopViewPager.this.listener.onPageScroll(getRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                LoopViewPager.this.listener.onPageSelected(getRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a settled state is reported, not the start of a drag or the settling
                // itself.
                if (state == SCROLL_STATE_IDLE) {
                    LoopViewPager.this.listener.onPageScrollChanged(getRealPosition(getCurrentItem()));
                }
            }
        });
    }

    /**
     * Moves to the given real page by the shortest way, e.g. from the last page forward to the
     * first. The listener hears the selection as for a swipe.
     */
    public void setRealCurrentItem(int position, boolean smoothScroll) {
        if (count == 0) {
            return;
        }
        int current = getCurrentItem();
        int diff = position - getRealPosition(current);
        // With count 5, going from real page 4 to page 0 gives a diff of -4. That wraps to +1, one
        // page forward.
        if (diff > count / 2) {
            diff -= count;
        } else if (diff < -(count / 2)) {
            diff += count;
        }
        setCurrentItem(current + diff, smoothScroll);
    }

    private int getRealPosition(int position) {
        // A count of 0 would divide by zero, so every position maps to 0 instead.
        return count == 0 ? 0 : position % count;
    }

    private class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count > 1 ? count * LOOPS : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also the key the pager keeps for it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = listener.OnInstantiateItem(getRealPosition(position));
            if (page == null) {
                page = new View(container.getContext());
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
