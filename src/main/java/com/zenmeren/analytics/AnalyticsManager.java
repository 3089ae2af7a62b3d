package com.zenmeren.analytics;

import android.content.Context;

import com.zenmeren.commons.tracker.ITrackerProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Clase que gestiona todo el tema de analytics.
 */
public class AnalyticsManager implements ITrackerProvider {

    /**
     * Seconds between automatic dispatches of queued hits; the constructor applies it, so hits are
     * batched unless setFrequency(0) is called.
     */
    private static final int DEFAULT_FREQUENCY = 30;

    /**
     * Custom dimensions, metrics and hit params are held here and copied onto every later event
     * and screen hit until overwritten; nothing removes an entry.
     */
    private HashMap<Integer, String> dimensionValues = new HashMap<>();
    private HashMap<Integer, Integer> metricValues = new HashMap<>();
    private HashMap<String, String> hitParams = new HashMap<>();
    private GoogleAnalytics analytics;
    /**
     * Tracker de GA al que se envían los hits.
     */
    private Tracker tracker;


    private String trackerName;

    private int frequency;

    /**
     * Contexto necesario para inicializar el tracker de GA.
     */
    private Context cxt;

    public AnalyticsManager(Context cxt, String trackingId) {
        this.cxt = cxt;
        this.analytics = GoogleAnalytics.getInstance(cxt);
        // Dry run is off, so hits are really sent to GA, also from debug builds.
        analytics.setDryRun(false);
        this.tracker = analytics.newTracker(trackingId);
        // Goes through setFrequency so the stored frequency and the GA dispatch period start out
        // equal.
        setFrequency(DEFAULT_FREQUENCY);
    }

    public void enableLog() {
        // Uses the shared GoogleAnalytics singleton for the stored context, the same instance the
        // constructor got.
        GoogleAnalytics.getInstance(cxt).getLogger().setLogLevel(0);
    }

    /**
     * Método añadido para forzar en algún momento el envio de las métricas.
     * @param frequency El número en segundos que dura el ciclo. Utilizar 0 para llamada inmediata al GA.
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
        // A value of 0 is also checked after each hit to call dispatchLocalHits at once.
        analytics.setLocalDispatchPeriod(frequency);
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        tracker.enableAdvertisingIdCollection(enable);
    }

    /**
     * Método que envía un evento al GA.
     * @param category nombre de la categoría del evento
     * @param action acción asociada al evento
     * @param label descripción del evento que se ha producido.
     * @param value valor opcional del evento; se ignora si es null.
     */
    @Override
    public void trackEvent(String category, String action, String label, Long value) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label);
        if (value != null)
            eventBuilder.setValue(value);
        // Common info is added last, so a hit param using the same key as category, action or
        // label overrides it.
        fillHitBuilderWithCommonInfo(eventBuilder);
        tracker.send(eventBuilder.build());
        if (frequency == 0){
            analytics.dispatchLocalHits();
        }
    }

    @Override
    public void trackScreen(String screenName, String siteName) {
        HitBuilders.AppViewBuilder screenBuilder = new HitBuilders.AppViewBuilder();
        fillHitBuilderWithCommonInfo(screenBuilder);
        // The screen name is set on the tracker instead of the builder and cleared right after
        // sending, so it does not stick to later event hits.
        tracker.setScreenName(screenName);
        tracker.send(screenBuilder.build());
        tracker.setScreenName(null);
        if (frequency == 0){
            analytics.dispatchLocalHits();
        }
    }

    /**
     * The two overloads share the same body because AppViewBuilder and EventBuilder are separate
     * builder types here.
     */
    private void fillHitBuilderWithCommonInfo(HitBuilders.AppViewBuilder trackerBuilder) {
        for (Integer i : metricValues.keySet()) {
            // Unboxing a null stored value would throw a NullPointerException, but setMetric
            // always stores a parsed int.
            int value = metricValues.get(i);
            trackerBuilder.setCustomMetric(i, value);
        }
        for (Integer i : dimensionValues.keySet()) {
            String value = dimensionValues.get(i);
            trackerBuilder.setCustomDimension(i, value);
        }
        for (String key : hitParams.keySet()) {
            String value = hitParams.get(key);
            trackerBuilder.set(key, value);
        }
    }

    private void fillHitBuilderWithCommonInfo(HitBuilders.EventBuilder eventBuilder) {
        for (Integer i : metricValues.keySet()) {
            int value = metricValues.get(i);
            eventBuilder.setCustomMetric(i, value);
        }
        for (Integer i : dimensionValues.keySet()) {
            String value = dimensionValues.get(i);
            eventBuilder.setCustomDimension(i, value);
        }
        for (String key : hitParams.keySet()) {
            String value = hitParams.get(key);
            eventBuilder.set(key, value);
        }
    }

    /**
     * Método que envía al GA el identificador de usuario.
     * @param userId identificador del usuario.
     */
    @Override
    public void setUserId(String userId) {
        // Set on the tracker, not per hit, so every hit sent afterwards carries this user id until
        // it is replaced.
        tracker.set("&uid", userId);
    }

    /**
     * Añade en cada llamada una nueva dimensión. Requiere de que se le de de alta y que coincida su
     * identificador con el de este método indicado.
     * @param id id de la dimensión. Será según se de de alta en el GA.
     * @param value valor de la dimensión.
     */
    @Override
    public void setDimension(Integer id, String value) {
        dimensionValues.put(id, value);
    }

    /**
     * Añade en cada llamada una nueva métrica. Requiere de que se le de de alta y que coincida su
     * identificador con el de este método indicado.
     *
     * @param id    id de la métrica. Será según se de de alta en el GA.
     * @param value Valor de la métrica.
     */
    @Override
    public void setMetric(Integer id, String value) {
        // Parsed at once, so a non-numeric or null value throws NumberFormatException here and the
        // metric is not stored.
        metricValues.put(id, Integer.parseInt(value));

    }

    /**
     * @return nombre del tracker.
     */
    @Override
    public String getTrackerName() {
        return trackerName;
    }

    /**
     * @param trackerName nombre del tracker.
     */
    @Override
    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    /**
     * Indica el origen de la campaña. Se añade como hitParam.
     * @param source origen de la campaña.
     */
    public void setCampaignSource(String source) {
        // Stored as a hit param, so the campaign source goes out with every later hit and not only
        // the next one.
        addHitParam("&cs", source);
    }

    /**
     * Añade un parámetro que se envía con cada hit.
     *
     * @param key Parametro a añadir
     * @param value Valor del parametro
     */
    public void addHitParam(String key, String value) {
        hitParams.put(key, value);
    }

    //metodo que devuelve esta misma instancia
    //como ITrackerProvider.
    public ITrackerProvider getTrackerProvider() {
        // Returns this same instance, so its stored dimensions, metrics and params are shared with
        // the caller.
        return this;
    }
}
