/*
 * Groups tracking events under one category code. It keeps each event linked back to its category,
 * because TrackerManager.trackEvent reads the category code through that link.
 */
package com.zenmeren.commons.tracker;

import java.util.ArrayList;

public class TrackerCategory {

    private String                          code;
    private ArrayList<TrackerCategoryEvent> events = new ArrayList<>();

    /**
     * The back-link is set on the event so that TrackerManager.trackEvent does not skip it for
     * having no category.
     */
    public void addEvent(TrackerCategoryEvent event){
        this.events.add(event);
        event.setCategory(this);
    }

    // Getters/Setters
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<TrackerCategoryEvent> getEvents() {
        return events;
    }
    /**
     * Stores the given list itself, not a copy, then re-links every event in it so that events
     * loaded in bulk carry the back-link too.
     */
    public void setEvents(ArrayList<TrackerCategoryEvent> events) {
        this.events = events;
        for (TrackerCategoryEvent event : events)
            event.setCategory(this);
    }
}
