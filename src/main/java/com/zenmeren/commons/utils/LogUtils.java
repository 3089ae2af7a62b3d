/*
 * Wraps android.util.Log so that every call uses one shared tag and can be silenced by one static
 * switch. Each d, v, w and e overload builds its text with a matching buildMessage overload, then
 * logs only while LOG_ENABLED is true. Overloads that take a message return early on null, and
 * Throwable overloads log the stack trace text from getStackTrace.
 */
package com.zenmeren.commons.utils;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
	
	/**
	 * Public and mutable, so any code can turn logging off for all later calls. Calls made while
	 * it is false are dropped, not queued.
	 */
	public static boolean LOG_ENABLED = true;
	public static String LOG_TAG = "APP_TAG";
	
	public static String buildMessage(Activity activity, String message) {
		// Uses the activity's local class name, not the simple name used by the Object overload.
		return "[" + activity.getLocalClassName() + "] " + message;
	}
	
	public static String buildMessage(Object object, String message) {
		// For an object of class Foo and the message "ok", this returns "[Foo] ok".
		return "[" + object.getClass().getSimpleName() + "] " + message;
	}
	
	public static String buildMessage(String message) {
		return message;
	}
	
	public static void d(Object object, String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.d(LOG_TAG, buildMessage(object, message));
	}
	
	public static void d(Activity activity, String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.d(LOG_TAG, buildMessage(activity, message));
	}
	
	public static void d(String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.d(LOG_TAG, buildMessage(message));
	}
	
	public static void v(Object object, String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.v(LOG_TAG, buildMessage(object, message));
	}
	
	public static void v(Activity activity, String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.v(LOG_TAG, buildMessage(activity, message));
	}
	
	public static void v(String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.v(LOG_TAG, buildMessage(message));
	}
	
	public static void w(Object object, String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.w(LOG_TAG, buildMessage(object, message));
	}
	
	public static void w(Activity activity, String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.w(LOG_TAG, buildMessage(activity, message));
	}
	
	public static void w(String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.w(LOG_TAG, buildMessage(message));
	}
	
	/**
	 * Has no null check. getStackTrace runs only inside the if, so a null throwable throws
	 * NullPointerException only while logging is enabled.
	 */
	public static void e(Activity activity, Throwable e) {
		if (LOG_ENABLED) Log.e(LOG_TAG, buildMessage(activity, getStackTrace(e)));
	}
	
	public static void e(Object object, Throwable e) {
		if (LOG_ENABLED) Log.e(LOG_TAG, buildMessage(object, getStackTrace(e)));
	}
	
	public static void e(Throwable e) {
		if (LOG_ENABLED) Log.e(LOG_TAG, buildMessage(getStackTrace(e)));
	}
	
	public static void e(String message) {
		if (message == null) return;
		if (LOG_ENABLED) Log.e(LOG_TAG, buildMessage(message));
	}
	
	/**
	 * Prints the full trace, including its causes, into an in-memory StringWriter and returns it
	 * as one multi-line string.
	 */
	public static String getStackTrace(Throwable t) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		t.printStackTrace(printWriter);
		return result.toString();
	}
	
}
