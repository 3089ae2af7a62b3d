package com.zenmeren.wikiquiz;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it (robolectric.properties names it): WikiQuizApplication whole, after telling Fresco's
 * SoLoader that this host has no native library folder (a device has one; Robolectric's ApplicationInfo leaves it null).
 */
public class HostApplication extends WikiQuizApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate(), so the test mode is in place before any of the app's
        // startup runs.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
