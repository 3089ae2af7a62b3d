/*
 * An ITrackerProvider that sends nothing to any backend: each tracking call formats its arguments
 * into one text line and passes it to LogUtils.d. The tracker name is the only state it keeps.
 */
package com.zenmeren.commons.tracker;

import com.zenmeren.commons.utils.LogUtils;

public class DummyTracker implements ITrackerProvider {

    /**
     * Stays null until setTrackerName is called. TrackerManager.getTrackerWithName compares
     * against this value.
     */
    private String trackerName;

    @Override
    public void trackEvent(
            final String category,
            final String event,
            final String id,
            final Long value) {
        // %s prints a null argument as the text "null". A call with no value, such as
        // TrackerManager's three-argument trackEvent, therefore logs "Value: null" without
        // failing.
        LogUtils.d(String.format("sendEvent Category:%s Event:%s Id: %s, Value: %s", category, event, id, value));
    }

    @Override
    public void trackScreen(final String screenName, final String title) {
        LogUtils.d(String.format("sendView %s. Title: %s", screenName, title));
    }

    @Override
    public void setUserId(String userId) {
        LogUtils.d(String.format("setUserId: %s", userId));
    }

    @Override
    public void setDimension(Integer index, String dimension) {
        LogUtils.d(String.format("setDimension: %s %s", index, dimension));
    }

    @Override
    public void setMetric(Integer index, String metric) {
        LogUtils.d(String.format("setMetric: %s %s", index, metric));
    }

    @Override
    public String getTrackerName() {
        return this.trackerName;
    }

    @Override
    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }
}
