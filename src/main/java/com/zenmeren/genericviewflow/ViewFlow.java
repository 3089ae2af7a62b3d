/*
 * Touch handling and scrolling share one state machine. onInterceptTouchEvent and onTouchEvent
 * move mTouchState between rest and scrolling and follow the finger with scrollBy, and each scroll
 * reaches the indicator through onScrollChanged. A release picks a target page in snapToScreen,
 * which stores it in mNextScreen and starts the Scroller. computeScroll then moves the view each
 * frame, and once the animation ends it commits mNextScreen to mCurrentScreen. setAdapter and data
 * changes rebuild every page at once in resetViews, and mFirstLayout makes the next layout scroll
 * back to mCurrentScreen.
 */
package com.zenmeren.genericviewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal paging view: shows the views of its adapter one page (the view's width) at a time.
 * The user drags between pages and a release snaps to the nearest page, or to the next one after a
 * fling. The attached FlowIndicator is told about every scroll and every page change.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Pixels per second, because the velocity tracker is read in units of 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * Marks that no snap animation is pending in mNextScreen.
	 */
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Scrolling means the current gesture drags the pages or catches a running animation.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private int mTouchSlop;
	private int mMaximumVelocity;
	private int mCurrentScreen;
	/**
	 * Target page of the running snap; it becomes mCurrentScreen only when the Scroller finishes.
	 */
	private int mNextScreen = INVALID_SCREEN;
	/**
	 * Forces the next onLayout to scroll to mCurrentScreen even if the bounds did not change.
	 */
	private boolean mFirstLayout = true;
	private Adapter mAdapter;
	private DataSetObserver mDataSetObserver;
	private FlowIndicator mIndicator;

	/**
	 * Receives the page shown after each switch.
	 */
	public static interface ViewSwitchListener {
		/**
		 * @param view     the view now shown
		 * @param position its position in the adapter
		 */
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context) {
		super(context);
		mScroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		// Both values are scaled to the screen density, so gestures feel alike on every display.
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Number of pages, that is the adapter's item count (0 without adapter).
	 */
	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/**
	 * Attaches the indicator and gives it this view.
	 */
	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each page is measured with this view's own specs, so it can take the full width of the
		// view.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				// Pages sit side by side from x = 0, so page n starts at n times the page width.
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		if (mFirstLayout || changed) {
			// Width 480 and mCurrentScreen 2 give scrollX 960, which restores the page after a
			// rebuild or a resize.
			scrollTo(mCurrentScreen * (r - l), 0);
			mFirstLayout = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		final int action = ev.getAction();
		// Once dragging has started, every further move is taken from the children without
		// checking again.
		if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
			return true;
		}
		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// A touch during a running snap is intercepted at once, so the user can catch the
			// moving page.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves within the touch slop stay with the child, so taps and clicks on a page still
			// work.
			if (Math.abs(x - mLastMotionX) > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
				mLastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return mTouchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				// The page stops where it is under the finger instead of finishing its snap.
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			mTouchState = TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mTouchState == TOUCH_STATE_REST && Math.abs(x - mLastMotionX) > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				// Dragging the finger left gives a positive delta and scrolls toward later pages.
				final int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				final int scrollX = getScrollX();
				final int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
				// Drags stop at the first and last pages
				final int newScrollX = Math.max(0, Math.min(maxScrollX, scrollX + deltaX));
				scrollBy(newScrollX - scrollX, 0);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				// A positive velocity means the finger moved right, which leads to the previous
				// page.
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				final int velocityX = (int) mVelocityTracker.getXVelocity();
				if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
					snapToScreen(mCurrentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
					snapToScreen(mCurrentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			releaseVelocityTracker();
			mTouchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture still ends on a whole page, never between two.
			snapToDestination();
			releaseVelocityTracker();
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return true;
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			// The tracker goes back to the system pool, and the next gesture gets a new one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// This also runs for animated and programmatic scrolls, because those go through
			// scrollTo.
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	private void snapToDestination() {
		final int screenWidth = getWidth();
		// Before the first layout the width is 0; returning here avoids a division by zero.
		if (screenWidth == 0) {
			return;
		}
		// Rounds to the nearest page: width 480 and scrollX 730 give (730 + 240) / 480 = 2.
		final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
		snapToScreen(whichScreen);
	}

	private void snapToScreen(int whichScreen) {
		// Clamps to a valid page; with no children this gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		final int newX = whichScreen * getWidth();
		final int delta = newX - getScrollX();
		// The duration is 2 ms per pixel, so a 480 px snap takes 960 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asks for another frame until the Scroller reports that it is finished.
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			final boolean switched = mNextScreen != mCurrentScreen;
			mCurrentScreen = mNextScreen;
			mNextScreen = INVALID_SCREEN;
			// A snap back to the same page does not count as a switch.
			if (switched) {
				notifyViewSwitched();
			}
		}
	}

	private void notifyViewSwitched() {
		// This can be null when mCurrentScreen has no child.
		final View view = getSelectedView();
		if (mIndicator != null) {
			mIndicator.onSwitched(view, mCurrentScreen);
		}
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Shows the adapter's views from the first page; the pages are rebuilt whenever the adapter's
	 * data changes.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null && mDataSetObserver != null) {
			// Unregistering stops the old adapter from rebuilding this view's pages.
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		mCurrentScreen = 0;
		if (mAdapter != null) {
			mDataSetObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					resetViews();
				}

				@Override
				public void onInvalidated() {
					resetViews();
				}
			};
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		resetViews();
	}

	private void resetViews() {
		removeAllViewsInLayout();
		final int count = getViewsCount();
		for (int i = 0; i < count; i++) {
			// No view is recycled: every adapter view is created and kept as a child.
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			// Layout requests are held back while adding, so only the single requestLayout below
			// runs.
			addViewInLayout(child, -1, params, true);
		}
		if (mCurrentScreen >= count) {
			// When data shrinks, the page is clamped, for example 2 items with page 4 give page 1,
			// and empty data gives 0.
			mCurrentScreen = Math.max(0, count - 1);
		}
		mFirstLayout = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return mCurrentScreen < getChildCount() ? getChildAt(mCurrentScreen) : null;
	}

	/**
	 * Jumps to the page at position without animation.
	 */
	@Override
	public void setSelection(int position) {
		if (getChildCount() == 0) {
			return;
		}
		// Clearing the pending snap keeps computeScroll from later overwriting the chosen page.
		mNextScreen = INVALID_SCREEN;
		mScroller.forceFinished(true);
		position = Math.max(0, Math.min(position, getChildCount() - 1));
		final boolean switched = position != mCurrentScreen;
		mCurrentScreen = position;
		// Before layout the width is 0, but mFirstLayout then scrolls to this page.
		scrollTo(mCurrentScreen * getWidth(), 0);
		if (switched) {
			notifyViewSwitched();
		}
	}
}
