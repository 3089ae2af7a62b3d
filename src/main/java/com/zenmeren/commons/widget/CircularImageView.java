package com.zenmeren.commons.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown as a circle: background and image are clipped to the largest circle that fits
 * the view, and a ring is drawn around it while the border is on (on by default, 2dp, white).
 */
public class CircularImageView extends ImageView {

	private static final float DEFAULT_BORDER_WIDTH_DP = 2f;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path circlePath = new Path();
	private boolean border = true;
	private float borderWidth;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts dp to pixels; for example, density 3 gives a 6px ring.
		borderWidth = DEFAULT_BORDER_WIDTH_DP * context.getResources().getDisplayMetrics().density;
		// STROKE makes drawCircle paint a ring rather than a filled disc.
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	/**
	 * Shows or hides the ring around the image.
	 */
	public void setBorder(boolean border) {
		this.border = border;
		invalidate();
	}

	/**
	 * Width of the ring in pixels; 0 draws none.
	 */
	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// The largest circle that fits: a 100x80 view gives center (50,40) and radius 40.
		float radius = Math.min(centerX, centerY);
		// Before layout the size is 0, and clipping to an empty circle would hide everything, so
		// draw unclipped.
		if (radius <= 0) {
			super.draw(canvas);
			return;
		}

		circlePath.reset();
		circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
		// The clip is restored so it doesn't affect drawing that follows.
		int saveCount = canvas.save();
		canvas.clipPath(circlePath);
		super.draw(canvas);
		canvas.restoreToCount(saveCount);

		if (border && borderWidth > 0) {
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its path, so pulling the radius in by half the width keeps
			// the ring inside the clip circle: radius 40 with a 4px stroke covers 36 to 40.
			canvas.drawCircle(centerX, centerY, radius - borderWidth / 2f, borderPaint);
		}
	}
}
