/*
 * Forwards lifecycle events to an AppLifeCycleListener. ON_START calls onMoveToForeground and
 * ON_STOP calls onMoveToBackground, while other events and any-event dispatches do nothing.
 */
package com.zenmeren.wikiquiz.activities;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AppLifeCycleListener_LifecycleAdapter implements GeneratedAdapter {
    final AppLifeCycleListener mReceiver;

    AppLifeCycleListener_LifecycleAdapter(AppLifeCycleListener receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Returns at once because the listener has no method that handles every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, the call goes through only if the logger approves it.
            // Without a logger, the method is always called.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }
}
