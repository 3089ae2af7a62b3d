/*
 * Holds the tracking setup: an analytics code, a frequency, event categories, screens and social
 * network and action lists. It answers lookups that map an Activity or Fragment class, or a code,
 * to a configured screen or event. Each lookup scans its list from the front and returns the first
 * match, or null when none matches, so a duplicate entry resolves to the earliest one.
 * TrackerManager calls screenForActivity and screenForFragment to choose which screen code to
 * send.
 */
package com.zenmeren.commons.tracker;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class TrackerConfiguration {

    // fields
    private String                     gaCode;
    private Integer                    frequency;
    /**
     * The lists start empty, so lookups on a configuration that was never filled return null
     * instead of failing.
     */
    private ArrayList<TrackerCategory> categories    = new ArrayList<>();
    private ArrayList<TrackerScreen>   screens       = new ArrayList<>();
    private ArrayList<String>          socialNetworks = new ArrayList<>();
    private ArrayList<String>          socialActions  = new ArrayList<>();

    /**
     * Compares the activity's canonical class name, such as "com.example.MainActivity", with each
     * event's activityClassName. It goes through categories in list order and events in order
     * within each category, and the first hit wins.
     */
    public TrackerCategoryEvent eventForActivity(Activity activity){
        String              activityName   = activity.getClass().getCanonicalName();
        TrackerCategoryEvent event          = null;

        // Es desplega tot trobant la categoria i event
        for (TrackerCategory category : this.categories){

            for (TrackerCategoryEvent evt : category.getEvents()){

                if (activityName.equals(evt.getActivityClassName())){
                    event = evt;
                    break;
                }
            }
            // The inner break only leaves the event loop. This check also stops the category loop,
            // so the first match is kept instead of being replaced by a later one.
            if (event != null){
                break;
            }
        }
        return event;
    }

    /**
     * The category code must match before that category's events are searched. With ("menu",
     * "open"), an event "open" under category "home" is ignored. equals is called on the stored
     * codes, so each stored category and event code must be non-null.
     */
    public TrackerCategoryEvent eventWithCategoryCodeAndEventCode(String categoryCode, String eventCode){
        TrackerCategoryEvent event = null;

        for (TrackerCategory category : this.categories){
            if (category.getCode().equals(categoryCode)){
                for (TrackerCategoryEvent evt : category.getEvents()){
                    if (evt.getCode().equals(eventCode)){
                        event = evt;
                        break;
                    }
                }
                if (event != null){
                    break;
                }
            }
        }
        return event;
    }

    /**
     * Ignores categories and returns the first event with this code. If "open" exists under both
     * "home" and "menu" and "home" comes first in the list, the "home" event is returned.
     */
    public TrackerCategoryEvent eventWithCode(String eventCode){
        TrackerCategoryEvent event = null;

        // Es desplega tot trobant la categoria i event
        for (TrackerCategory category : this.categories){

            for (TrackerCategoryEvent evt : category.getEvents()){

                if (evt.getCode().equals(eventCode)){
                    event = evt;
                    break;
                }
            }
            // Same early exit as in eventForActivity. Without it a later category could not change
            // the result, but the scan would go on.
            if (event != null){
                break;
            }
        }
        return event;
    }

    public TrackerScreen screenForActivity(Activity activity){
        TrackerScreen screen = null;
        String        activityName = activity.getClass().getCanonicalName();

        // Es desplega buscant la screen a partir de l'activity amb el seu path
        for (TrackerScreen srn : this.screens){

            if (activityName.equals(srn.getActivityClassName())){
                screen = srn;
                break;
            }
        }
        return screen;
    }

    /**
     * Fragments are matched against the same activityClassName field that activities use, so one
     * screen entry can name either kind of class by its canonical name.
     */
    public TrackerScreen screenForFragment(Fragment fragment){
        TrackerScreen screen       = null;
        String        fragmentName = fragment.getClass().getCanonicalName();

        // Es desplega buscant la screen a partir del fragment amb el seu path
        for (TrackerScreen srn : this.screens){

            if (fragmentName.equals(srn.getActivityClassName())){
                screen = srn;
                break;
            }
        }
        return screen;
    }

    /**
     * Calls equals on each screen's own code, so a screen with a null code throws before the scan
     * reaches a later screen.
     */
    public TrackerScreen screenWithCode(String screenCode){
        TrackerScreen screen = null;

        // Es desplega buscant la screen a partir del seu codi
        for (TrackerScreen srn : this.screens){

            if (srn.getCode().equals(screenCode)){
                screen = srn;
                break;
            }
        }
        return screen;
    }

    // Getters/Setters
    public String getGaCode() {
        return gaCode;
    }
    public void setGaCode(String gaCode) {
        this.gaCode = gaCode;
    }

    public Integer getFrequency() {
        return frequency;
    }
    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public ArrayList<TrackerCategory> getCategories() {
        return categories;
    }
    /**
     * The setters store the caller's list by reference, so later changes to that list are seen by
     * the lookups. setCategories does not re-link events to their categories; that is done by
     * TrackerCategory.addEvent and setEvents.
     */
    public void setCategories(ArrayList<TrackerCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<TrackerScreen> getScreens() {
        return screens;
    }
    public void setScreens(ArrayList<TrackerScreen> screens) {
        this.screens = screens;
    }

    public ArrayList<String> getSocialNetworks() {
        return socialNetworks;
    }
    public void setSocialNetworks(ArrayList<String> socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    public ArrayList<String> getSocialActions() {
        return socialActions;
    }
    public void setSocialActions(ArrayList<String> socialActions) {
        this.socialActions = socialActions;
    }
}
