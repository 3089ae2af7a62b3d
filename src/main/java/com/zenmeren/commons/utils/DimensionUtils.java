/*
 * Converts between dp and pixels using a context's display metrics, or the current application's
 * resources when no context is given.
 */
package com.zenmeren.commons.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zenmeren.commons.BaseApplication;

/**
 * Metodos de utilidad para conversion de dimensiones
 */
public class DimensionUtils {

	public static int getPixelsFromDPI(int dpi) {
		// The float result is truncated, e.g. 10 dp at density 1.33 gives 13.3 and returns 13.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, BaseApplication.getCurrent().getResources().getDisplayMetrics());
	}
	
	public static int getPixelsFromDPI(Context context, int dpi) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, context.getResources().getDisplayMetrics());
	}
	
	public static float getDPsFromPixels(Context context, float pixels) {
		
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// The density factor is densityDpi over 160, e.g. 30 px at 480 dpi is 30 / 3 = 10 dp.
		float dp = pixels / (metrics.densityDpi / 160f);
		return dp;
	}
}
