/*
 * ViewPager that ignores all touch input. Returning false from both the intercept and touch
 * handlers stops swipe paging, so pages change only through calls made in code.
 */
package com.zenmeren.wikiquiz.utils.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MenuViewPager extends ViewPager {

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {return false;}

    @Override public boolean onTouchEvent(MotionEvent event) {return false;}

    public MenuViewPager(@NonNull Context context) {
        super(context);
    }

    public MenuViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
