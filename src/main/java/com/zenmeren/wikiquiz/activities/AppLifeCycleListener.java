/*
 * Reacts to lifecycle start and stop events by reconnecting or closing the application's socket.
 * It records in a static flag whether the app is in the background.
 */
package com.zenmeren.wikiquiz.activities;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public class AppLifeCycleListener implements LifecycleObserver {

	private static boolean appIsInBg = false;
	
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        WikiQuizApplication.getSocketHelper().reconnect();
        appIsInBg =false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        WikiQuizApplication.getSocketHelper().closeSocket();
        appIsInBg = true;
    }

    /**
     * Returns the flag last set by these callbacks; it is false until the first stop event.
     */
    public static boolean isAppIsInBg() {
        return appIsInBg;
    }
    
}
