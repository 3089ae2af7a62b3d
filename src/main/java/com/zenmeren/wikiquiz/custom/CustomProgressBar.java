/*
 * Extends ProgressBar to draw a goal marker on top of the normal bar. After the base drawing, a
 * top mark image and a bottom mark image are placed at the horizontal position the goal gives,
 * read as a percentage of the view width. Nothing extra is drawn while the goal is 0, and setting
 * the goal requests a redraw.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zenmeren.wikiquiz.R;

public class CustomProgressBar
        extends ProgressBar {


    private static final float xDeviation = 10;
    private static final float yDeviation = 2;



    float[] arrayLines;



    Paint progressPaint;
    private long goal;
    private int color;

    //constructores de la clase
    //constructor empleado al crear por c√≥digo
    public CustomProgressBar(Context context) {
        super(context);
    }
    //constructor usado por Android para inflar componentes XML
    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrayLines = new float[16];
        progressPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(goal != 0){
            // With a 200 px wide view and goal 50, the marks centre on x = 100.
            int width = (int) (getWidth() * goal / 100f);
            // Each mark is a fifth of the view height tall and 2*offset wide; height 50 gives step
            // 10 and offset 6, so the marks span x 94 to 106.
            int step = getHeight()/5;
            int offset = (int) (step / 1.5);

            Drawable drawable = getResources().getDrawable(R.drawable.complete_mark_top);
            drawable.setBounds(width - offset, 0, width + offset, step);
            drawable.draw(canvas);
            drawable = getResources().getDrawable(R.drawable.complete_mark_down);
            drawable.setBounds(width - offset, getHeight() - step, width + offset, getHeight());
            drawable.draw(canvas);
        }


    }

    public void setGoal(long goal) {
        this.goal = goal;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

}
