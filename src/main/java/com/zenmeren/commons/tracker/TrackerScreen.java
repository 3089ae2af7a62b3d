package com.zenmeren.commons.tracker;

/**
 * One tracked screen: the code sent to the providers and the fully qualified name of the
 * Activity or Fragment class that shows it.
 */
public class TrackerScreen {

    private String code;
    /**
     * Null when the screen element has no activity attribute; code is null when its attribute is
     * missing.
     */
    private String activityClassName;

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
}
