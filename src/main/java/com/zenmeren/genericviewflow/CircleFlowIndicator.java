/*
 * Draws a row of circle dots for a paged view, one dot per item. With a ViewFlow attached, every
 * dot is drawn inactive and a single active dot slides along the row in proportion to the flow's
 * horizontal scroll. Without one, the dot at selectedItem is drawn active. When fadeOutTime is
 * positive, each scroll shows the view and restarts a background countdown. When the countdown
 * ends, a fade-out animation runs and the view is set to GONE.
 */
package com.zenmeren.genericviewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class CircleFlowIndicator extends View implements FlowIndicator,
		Animation.AnimationListener {
	private int itemsCount = 3;
	private int selectedItem = -1;

	public int getItemsCount() {
		return itemsCount;
	}

	public void setItemsCount(int itemsCount) {
		this.itemsCount = itemsCount;
	}

	public int getSelectedItem() {
		return selectedItem;
	}

	/**
	 * An index at or beyond itemsCount resets the selection to -1 without redrawing. Negative
	 * indexes are stored as given.
	 */
	public void setSelectedItem(int selectedItem) {
		if (selectedItem < itemsCount) {
			this.selectedItem = selectedItem;
			invalidate();
		} else
			this.selectedItem = -1;
	}

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	protected float radius = 4;
	protected float spacing = 4;
	protected int fadeOutTime = 0;
	protected final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected int currentScroll = 0;
	protected ViewFlow viewFlow;
	protected int flowWidth = 0;
	protected Animation animation;
	public Animation.AnimationListener animationListener = this;
	protected boolean mCentered = false;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);

		int activeType = styledAttrs.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL);
		int activeColor = styledAttrs.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);

		int inactiveType = styledAttrs.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE);
		int inactiveColor = styledAttrs.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);

		radius = styledAttrs.getDimension(R.styleable.CircleFlowIndicator_radius, 4);
		spacing = styledAttrs.getDimension(R.styleable.CircleFlowIndicator_spacing, 4);

		fadeOutTime = styledAttrs.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		mCentered = styledAttrs.getBoolean(R.styleable.CircleFlowIndicator_centered, false);

		initColors(activeColor, inactiveColor, activeType, inactiveType);

	}

	public CircleFlowIndicator(Context context) {
		super(context);
		initColors(0xFFFFFFFF, 0xFFFFFFFF, STYLE_FILL, STYLE_STROKE);
	}

	private void initColors(int activeColor, int inactiveColor, int activeType,
			int inactiveType) {

		// Any inactive type other than STYLE_FILL gives a stroke. Any active type other than
		// STYLE_STROKE gives a fill, so unknown attribute values fall back to the defaults.
		if (inactiveType != STYLE_FILL)
			mPaintInactive.setStyle(Paint.Style.STROKE);
		else
			mPaintInactive.setStyle(Paint.Style.FILL);

		mPaintInactive.setColor(inactiveColor);

		if (activeType != STYLE_STROKE)
			mPaintActive.setStyle(Paint.Style.FILL);
		else
			mPaintActive.setStyle(Paint.Style.STROKE);

		mPaintActive.setColor(activeColor);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (viewFlow != null) {
			// The count is re-read from the flow on every draw, so pages added later get dots
			// without calling setItemsCount.
			setItemsCount(viewFlow.getViewsCount());
		}

		float itemLength = radius * 2 + spacing;
		float cx = 0;
		int left = this.getPaddingLeft();

		for (int iLoop = 0; iLoop < getItemsCount(); iLoop++) {
			// selectedItem only matters when no flow is attached. Otherwise the active dot is
			// painted separately below, over the inactive row.
			if (viewFlow == null && iLoop == getSelectedItem()) {
				canvas.drawCircle(left + radius + (iLoop * itemLength) + cx,
						getPaddingTop() + radius, radius, mPaintActive);
			} else
				canvas.drawCircle(left + radius + (iLoop * itemLength) + cx,
						getPaddingTop() + radius, radius, mPaintInactive);
		}

		float cxa = 0;

		// The scroll is scaled from flow pixels to dot pixels, with one page width equal to one
		// itemLength. With radius 4, spacing 4 (itemLength 12), flowWidth 480 and currentScroll
		// 960, the result is 960*12/480 = 24, which puts the active dot over the third dot. While
		// flowWidth is 0 the division is skipped, and the dot stays on the first position.
		if (flowWidth != 0) {
			float colsA = (float) currentScroll
					* (2 * radius + spacing);
			cxa = (colsA / flowWidth);
		}

		if (viewFlow != null) {
			canvas.drawCircle(left + radius + cxa + cx, getPaddingTop()
					+ radius, radius, mPaintActive);
		}

	}

	public void setViewFlow(ViewFlow view) {
		resetTimer();
		viewFlow = view;
		// The view must not be null. Its width can still be 0 before layout; onScrolled reads it
		// again on every scroll.
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	public void onSwitched(View view, int position) {
	}

	/**
	 * Only the horizontal origin is used. A flow must have been set through setViewFlow, because
	 * its width is read here.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv) {
		setVisibility(View.VISIBLE);
		resetTimer();
		currentScroll = h;
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (viewFlow != null) {
			setItemsCount(viewFlow.getViewsCount());
		}

		// The width fits every circle, the gaps and one extra pixel. For 3 items, radius 4,
		// spacing 4 and no padding: 24 + 8 + 1 = 33. AT_MOST caps this value and EXACTLY
		// replaces it with the given size.
		result = (int) (getPaddingLeft() + getPaddingRight() + (getItemsCount() * 2 * radius)
				+ ((getItemsCount() - 1) * spacing) + 1);

		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}

		return result;

	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// The natural height is one circle diameter plus vertical padding and one pixel. AT_MOST
		// caps it and EXACTLY replaces it.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;

	}

	public void setFillColor(int color) {
		mPaintActive.setColor(color);
		invalidate();

	}

	public void setStrokeColor(int color) {
		mPaintInactive.setColor(color);
		invalidate();

	}

	/**
	 * With fadeOutTime at 0 or below, no timer starts and the indicator never fades. A running
	 * timer is rewound instead of replaced, so repeated scrolls keep extending one countdown.
	 */
	private void resetTimer() {
		if (fadeOutTime > 0) {
			if (timer != null && timer._run) {
				timer.resetTimer();
			} else {
				timer = new FadeTimer();
				timer.execute();
			}

		}
	}

	protected FadeTimer timer;

	/**
	 * doInBackground sleeps 1 ms per pass and counts passes until the count equals fadeOutTime.
	 * resetTimer sets the count back to 0, which restarts the wait. onPostExecute then starts the
	 * fade on the view, and animationListener (this view unless replaced) hides it when the fade
	 * ends.
	 */
	private class FadeTimer extends AsyncTask<Void, Void, Void> {
		private int timer = 0;
		private boolean _run = true;

		public void resetTimer() {
			timer = 0;
		}

		protected Void doInBackground(Void... params) {
			while (_run) {
				try {
					Thread.sleep(1);
					timer++;
					if (timer == fadeOutTime) {
						_run = false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			animation = AnimationUtils.loadAnimation(getContext(),
					android.R.anim.fade_out);
			animation.setAnimationListener(animationListener);
			startAnimation(animation);

		}
	}

	/**
	 * The view stays GONE until the next onScrolled makes it VISIBLE again.
	 */
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}

}
