package com.zenmeren.commons.tracker;

/**
 * One event of a tracker category. Its code is the event (action) sent to the providers, and it
 * can name the Activity or Fragment class (fully qualified) it belongs to.
 */
public class TrackerCategoryEvent {

    /**
     * Copied from the code attribute; null when the attribute is missing.
     */
    private String          code;
    /**
     * Null when the event element has no activity attribute.
     */
    private String          activityClassName;
    /**
     * Back reference set when the event is added to a category.
     */
    private TrackerCategory category;

    // Getters/Setters
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public String getActivityClassName() {
        return activityClassName;
    }
    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    /**
     * Set by TrackerCategory.addEvent; null for an event that was never added to a category.
     */
    public TrackerCategory getCategory() {
        return category;
    }
    public void setCategory(TrackerCategory category) {
        this.category = category;
    }
}
