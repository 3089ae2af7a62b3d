/*
 * Contract for one analytics backend. TrackerManager holds a list of these and forwards each
 * tracking, user, dimension and metric call to all of them, and finds one by its tracker name.
 */
package com.zenmeren.commons.tracker;

public interface ITrackerProvider {
    /**
     * TrackerManager passes null for value from its overloads that take none, and passes the label
     * as id.
     */
    void trackEvent(
            final String category,
            final String event,
            final String id,
            final Long value);

    void trackScreen(
            final String screenName,
            final String title);

    void setUserId(
            final String userId);

    void setDimension(
            final Integer index,
            final String dimension);

    void setMetric(
            final Integer index,
            final String metric);

    /**
     * Matched with name.equals(...) in TrackerManager, so a provider whose name is null is never
     * found by name.
     */
    String getTrackerName();

    void setTrackerName(String trackerName);
}
