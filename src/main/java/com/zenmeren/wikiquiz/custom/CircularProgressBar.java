/*
 * Draws a ring of up to three stacked progress arcs over a full background ring, with a centred
 * text and an optional smaller line below it. Every setter only stores its value and calls
 * invalidate(), so onDraw() reads the whole state again on each redraw. All sizes scale with the
 * smaller padded side of the view.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Anillo de progreso con hasta tres valores apilados (progreso, secundario y terciario, todos
 * desde arriba y en sentido horario) sobre un anillo de fondo, y un texto en el centro con sufijo
 * opcional y un segundo texto más pequeño debajo.
 * Se dibujan de atrás adelante: fondo, terciario, secundario y progreso, así que el secundario
 * sólo se ve en lo que supera al progreso.
 */
public class CircularProgressBar extends View {

    /**
     * Grosor del anillo respecto al diámetro
     */
    private static final float STROKE_RATIO = 0.08f;
    /**
     * Text sizes as fractions of the diameter: with a diameter of 200 the stroke is 16, the main
     * text 56 and the bottom text 24.
     */
    private static final float TEXT_RATIO = 0.28f;
    private static final float BOTTOM_TEXT_RATIO = 0.12f;

    /**
     * Value that fills the whole circle; if it is zero or negative, no progress arc is drawn.
     */
    private int max = 100;
    private int progress;
    private int secondaryProgress;
    private int terciaryProgress;

    private int progressColor = Color.WHITE;
    /**
     * ARGB values: white with a smaller alpha byte each layer down, so the lower layers show as
     * fainter white.
     */
    private int secondaryProgressColor = 0xAAFFFFFF;
    private int terciaryProgressColor = 0x77FFFFFF;
    private int backgroundProgressColor = 0x33FFFFFF;
    /**
     * Left transparent, the inner disc is skipped entirely.
     */
    private int innerBackgroundColor = Color.TRANSPARENT;

    private String text = "";
    private String suffixText = "";
    private String innerBottomText = "";
    private int textColor = Color.WHITE;
    private int innerBottomTextColor = Color.WHITE;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or with padding larger than the view, there is nothing to draw.
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float strokeWidth = diameter * STROKE_RATIO;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // The stroke is centred on the path, so the radius loses half a stroke to keep the ring
        // inside the diameter: 200 and 16 give a radius of 92, with the outer edge at 100.
        float radius = (diameter - strokeWidth) / 2f;

        if (Color.alpha(innerBackgroundColor) != 0) {
            fillPaint.setColor(innerBackgroundColor);
            // The disc ends where the stroke's inner edge begins: 92 - 8 = 84.
            canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2f, fillPaint);
        }

        ringBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        ringPaint.setStrokeWidth(strokeWidth);

        ringPaint.setColor(backgroundProgressColor);
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        // The order matters: each later arc covers the earlier ones, so a layer only shows where
        // it goes past the layers drawn after it.
        drawProgressArc(canvas, terciaryProgress, terciaryProgressColor);
        drawProgressArc(canvas, secondaryProgress, secondaryProgressColor);
        drawProgressArc(canvas, progress, progressColor);

        boolean hasBottomText = innerBottomText != null && innerBottomText.length() > 0;
        String centerText = (text != null ? text : "") + (suffixText != null ? suffixText : "");

        textPaint.setColor(textColor);
        textPaint.setTextSize(diameter * TEXT_RATIO);
        // ascent() is negative, so subtracting the mean of descent and ascent puts the middle of
        // the glyphs on centerY rather than the baseline.
        float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        if (hasBottomText) {
            // The main text moves up to leave room for the bottom line
            textY -= diameter * BOTTOM_TEXT_RATIO / 2f;
        }
        canvas.drawText(centerText, centerX, textY, textPaint);

        if (hasBottomText) {
            textPaint.setColor(innerBottomTextColor);
            textPaint.setTextSize(diameter * BOTTOM_TEXT_RATIO);
            // The bottom baseline sits 1.4 bottom-text sizes below the main one: at a diameter of
            // 200, 24 * 1.4 = 33.6 pixels lower.
            canvas.drawText(innerBottomText, centerX, textY + textPaint.getTextSize() * 1.4f, textPaint);
        }
    }

    private void drawProgressArc(Canvas canvas, int value, int color) {
        // Guards the division below, and a value of zero or less draws nothing.
        if (max <= 0 || value <= 0) {
            return;
        }
        // Values above max are clamped to a full turn: with max 100, a value of 25 sweeps 90
        // degrees and 150 sweeps 360.
        float sweep = 360f * Math.min(value, max) / max;
        ringPaint.setColor(color);
        // -90 degrees starts the arc at the top; a positive sweep runs clockwise.
        canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);
    }

    /**
     * None of the setters check ranges; onDraw() and drawProgressArc() handle out-of-range values
     * when drawing.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    public void setTerciaryProgress(int terciaryProgress) {
        this.terciaryProgress = terciaryProgress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setSecondaryProgressColor(int secondaryProgressColor) {
        this.secondaryProgressColor = secondaryProgressColor;
        invalidate();
    }

    public void setTerciaryProgressColor(int terciaryProgressColor) {
        this.terciaryProgressColor = terciaryProgressColor;
        invalidate();
    }

    public void setBackgroundProgressColor(int backgroundProgressColor) {
        this.backgroundProgressColor = backgroundProgressColor;
        invalidate();
    }

    public void setInnerBackgroundColor(int innerBackgroundColor) {
        this.innerBackgroundColor = innerBackgroundColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        invalidate();
    }

    public void setInnerBottomTextColor(int innerBottomTextColor) {
        this.innerBottomTextColor = innerBottomTextColor;
        invalidate();
    }
}
