/*
 * A single shared instance that forwards each tracking call to every registered ITrackerProvider,
 * in the order they were added. It uses a TrackerConfiguration to turn Activities, Fragments and
 * configured events into screen codes and category and event codes. The configuration comes from
 * configureWithFile, which parses a stream, or from setConfiguration. It must be in place before
 * trackScreenWithActivity or trackScreenWithFragment is called. User ID, dimension and metric
 * calls are only forwarded and never stored, so a provider added later does not receive earlier
 * values.
 */
package com.zenmeren.commons.tracker;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.InputStream;
import java.util.ArrayList;

public class TrackerManager {
    // Variables
    private ArrayList<ITrackerProvider> m_alTrackerProviders;
    private TrackerConfiguration configuration;

    private static TrackerManager _INSTANCE;

    /**
     * Private, so instances come only from getInstance.
     */
    private TrackerManager(){
        TrackerManager._INSTANCE = this;

        this.m_alTrackerProviders = new ArrayList<>();
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static final TrackerManager getInstance(){

        if (TrackerManager._INSTANCE == null){
            TrackerManager._INSTANCE = new TrackerManager();
        }
        return TrackerManager._INSTANCE;
    }

    /**
     * Returns the first provider whose name equals the given name, or null. A null name throws,
     * because equals is called on it.
     */
    public ITrackerProvider getTrackerWithName(String name){
        ITrackerProvider tracker = null;

        for (ITrackerProvider trk : this.m_alTrackerProviders){
            if (name.equals(trk.getTrackerName())){
                tracker = trk;
                break;
            }
        }
        return tracker;
    }

    // region GETERS/SETTERS

    public void addTrackerProvider(ITrackerProvider provider){
        this.m_alTrackerProviders.add(provider);
    }

    /**
     * List.remove drops only the first equal entry, so a provider added twice stays registered
     * once.
     */
    public void removeTrackerProvider(ITrackerProvider provider){
        if (this.m_alTrackerProviders.contains(provider)){
            this.m_alTrackerProviders.remove(provider);
        }
    }

    /**
     * Replaces any earlier configuration with whatever the parser returns.
     */
    public void configureWithFile(InputStream inputStream){
        TrackerConfigurationFileParser parser = new TrackerConfigurationFileParser();

        this.configuration = parser.parseConfiguration(inputStream);
    }

    public TrackerConfiguration getConfiguration() {
        return configuration;
    }
    public void setConfiguration(TrackerConfiguration configuration) {
        this.configuration = configuration;
    }

    // endregion

    public void trackScreen(final String screenName){

        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.trackScreen(screenName, null);
        }
    }

    public void trackScreen(final String screenName, final String title){

        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.trackScreen(screenName, title);
        }
    }

    public void trackEvent(TrackerCategoryEvent event, String label){
        this.trackEvent(event, label, null);
    }

    /**
     * Does nothing for a null event or an event with no category. An event gets its category only
     * through TrackerCategory.addEvent or setEvents. For example, event "open" in category "menu"
     * with label "x" becomes provider.trackEvent("menu", "open", "x", value).
     */
    public void trackEvent(TrackerCategoryEvent event, String label, Long value){
        if ((event == null) || (event.getCategory() == null)){
            return;
        }
        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.trackEvent(event.getCategory().getCode(), event.getCode(), label, value);
        }
    }

    /**
     * Sends the raw strings without any configuration lookup; value is always null here.
     */
    public void trackEvent(
            final String category,
            final String event,
            final String id) {

        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.trackEvent(category, event, id, null);
        }
    }

    public void trackEventWithValue(
            final String category,
            final String event,
            final String id,
            final Long value) {

        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.trackEvent(category, event, id, value);
        }
    }


    /**
     * Needs a configuration to be set; with none, this.configuration is null and the call throws
     * NullPointerException. An Activity with no configured screen sends nothing. Providers receive
     * the screen code, not the class name.
     */
    public void trackScreenWithActivity(Activity activity){
        TrackerScreen screen = this.configuration.screenForActivity(activity);

        if (screen != null){
            for (ITrackerProvider provider : this.m_alTrackerProviders){
                provider.trackScreen(screen.getCode(), null);
            }
        }
    }

    public void trackScreenWithFragment(Fragment fragment){
        TrackerScreen screen = this.configuration.screenForFragment(fragment);

        if (screen != null){
            for (ITrackerProvider provider : this.m_alTrackerProviders){
                provider.trackScreen(screen.getCode(), null);
            }
        }
    }

    public void setUserId(String userId){

        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.setUserId(userId);
        }
    }

    /**
     * Index and value go to each provider unchanged; no range check is done here.
     */
    public void setDimension(Integer index, String dimension){

        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.setDimension(index, dimension);
        }
    }

    public void setMetric(Integer index, String metric){

        for (ITrackerProvider provider : this.m_alTrackerProviders){
            provider.setMetric(index, metric);
        }
    }
}
