/*
 * Turns vertical swipes over a RelativeLayout into scroll-up and scroll-down callbacks, reporting
 * only a change of direction. A touch down stores the start y. On release, a move longer than the
 * slop flips the stored direction when it runs against it, then notifies the listener. scrollUp()
 * and scrollDown() set the direction from outside without notifying.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zenmeren.commons.utils.LogUtils;

public class RelativeScrollLayout
    extends RelativeLayout {

    private float mTouchSlop = 5;
    private float mStartY = 0;

    private OnScrolled onScrolled;

    /**
     * Current direction; a callback fires only when a release flips it.
     */
    private boolean scrollUp = false;


    public RelativeScrollLayout(Context context) {
        super(context);
    }

    public RelativeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrolledListener(OnScrolled onScrolled){
        this.onScrolled = onScrolled;
    }

    public interface OnScrolled{
        void scrollUp();
        void scrollDown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            // Only the release is measured; the distance runs from mStartY, which the touch down
            // sets.
            case MotionEvent.ACTION_UP:
                final float x = event.getX();
                final float y = event.getY();

                float yDeltaTotal = y - mStartY;

                // Start 300, release 280: delta -20 exceeds the slop, so with scrollUp false it
                // turns true and scrollUp() is called.
                if (Math.abs(yDeltaTotal) > mTouchSlop) {
                    mStartY = y;
                    LogUtils.d("y: " + y + " yDeltaTotal: " + yDeltaTotal + " mStartY: " + mStartY + " ScrollUp: " + scrollUp);
                    if ((scrollUp && yDeltaTotal > 0)) {
                        scrollUp = !scrollUp;
                        callCallback(scrollUp);
                    } else if (!scrollUp && yDeltaTotal < 0) {
                        scrollUp = !scrollUp;
                        callCallback(scrollUp);
                    }
                }
                break;
        }

        // Consuming every event keeps later move and release events coming to this view after the
        // down.
        return true;
    }

    public void scrollDown(){
        scrollUp = false;
        mStartY = 0;
    }

    public void scrollUp(){
        scrollUp = true;
        mStartY = 0;
    }

    /**
     * Picks the callback from the field, which callers flip before calling; nothing happens
     * without a listener.
     */
    private void callCallback(Boolean scrollUp){
        if(onScrolled != null){
            if(this.scrollUp) {
                onScrolled.scrollUp();
            }else{
                onScrolled.scrollDown();
            }
        }
    }


}
