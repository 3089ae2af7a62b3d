/*
 * Draws centered white text over a band filled from clipY to the bottom, then paints the area
 * above clipY in SRC_IN mode, which recolors only pixels already drawn there. The text is white
 * inside the band and colored above it, so moving clipY reads as a fill level rising through the
 * text.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Theme;

public class CustomTextView extends View {

	private final Paint pLeftBg, pText, pRightMask;
	private final Rect textBounds;
	private String mText;
	private final float textSize = 200;
	private int color;
	private int clipY;


	public CustomTextView(Context context, AttributeSet attrs){
		super(context, attrs);

		mText = "";
		// getHeight is 0 before layout, so clipY starts at 0 and the whole view stays filled until
		// changeHeight runs.
		clipY = getHeight();
		clipY = getHeight() ;
		reDraw();
		pLeftBg= new Paint();
		// color is still 0 here, so the current Theme's first color is used, or R.color.colorApp
		// when no theme is set.
		if(color == 0 && Theme.getCurrent() != null) {
			color = Theme.getCurrent().getColor1Int();
		}
		else if(color ==0){
			color = getResources().getColor(R.color.colorApp);
		}
		pLeftBg.setColor(color);

		pText = new Paint(Paint.ANTI_ALIAS_FLAG);
		pText.setColor(Color.WHITE);
		pText.setTextSize(textSize);
		textBounds = new Rect();

		pRightMask= new Paint();
		pRightMask.setColor(color);
		pRightMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// We need to disable hardware acceleration for this view to have PorterDuff to work correctly
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}

	public void setText(String text){
		mText = text;
		reDraw();
	}

	public void changeHeight(int newHeight){
		// newHeight is a fill percentage: on a 200 px view, 30 gives round(200 * 70 / 100) = 140,
		// so the bottom 60 px are filled.
		clipY = (int) ((Math.round((double)getHeight()* ((double) (100 - newHeight)/100))));
		reDraw();
	}

	public void setColor(int color){
		this.color = color;
	}

	protected void reDraw(){
		invalidate();
	}

	@Override
	public void onDraw(final Canvas canvas){
		super.onDraw(canvas);
		canvas.save();
		canvas.drawRect(0,clipY,getWidth(),getHeight(),pLeftBg);
		drawTextCentered(canvas, pText, mText, getWidth()/2, getHeight()/2);
		canvas.drawRect(0,0,getWidth(),clipY,pRightMask);
		canvas.restore();
	}

	/**
	 * Shifts by the exact center of the text bounds so the glyph box, not the baseline, sits at
	 * (cx, cy); with bounds top -140 and bottom 0, the baseline lands 70 px below cy.
	 */
	public void drawTextCentered(Canvas canvas, Paint paint, String text, float cx, float cy){
		paint.getTextBounds(text, 0, text.length(), textBounds);
		canvas.drawText(text, cx - textBounds.exactCenterX(), cy - textBounds.exactCenterY(), paint);
	}
}
