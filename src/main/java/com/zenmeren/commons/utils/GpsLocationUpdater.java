/*
 * Keeps a device position current by requesting updates from one Android location provider and
 * forwarding each fix to registered IGpsLocationUpdaterListener objects. Constructors choose the
 * provider by accuracy criteria and store its last known fix, then startUpdatesForLocation posts
 * the actual request on a Handler. A null fix, which the built-in listener sends when the provider
 * is disabled, goes back through updateWithNewLocation into a delayed restart. Those restarts
 * count retries that switch to a coarse provider and periodically report onLocationNotFound.
 * stopUpdatesForLocation cancels pending posts, unregisters the listener and zeroes both counters.
 */
package com.zenmeren.commons.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

public class GpsLocationUpdater {
    /**
     * Wait in milliseconds (30 seconds) before a retry re-issues the location request;
     * setTimeBetweenRetries replaces it per instance.
     */
    private static final Long DEFAULT_TIME_BETWEEN_RETRIES = 30000L;

    /**
     * Número de reintentos por defecto antes de pasar a un proveedor de baja precisión.
     */
    private static final int MAX_RETRIES = 5;

    /**
     * Número de reintentos por defecto después de los cuales se informa al Listener.
     */
    private static final int MAX_RETRIES_FOR_NOTIFICATION = 3;
    /**
     * Lista con todos los listener registrados
     */
    private final ArrayList<IGpsLocationUpdaterListener> locationListeners;
    /**
     * Most recent non-null fix, first seeded from the chosen provider's last known location in
     * each constructor.
     */
    private Location mLocation;
    private Context mContext;
    private LocationManager mLocationManager;
    /**
     * Null updates since the last downgrade or stop; reaching getMaxAllowedRetries switches to a
     * coarse provider and resets it.
     */
    private int iRetries = 0;
    /**
     * Null updates since the last onLocationNotFound notification or stop.
     */
    private int iRetriesToInform = 0;
    /**
     * Set by a null update so the next startUpdatesForLocation waits mTimeBetweenRetries; cleared
     * as soon as that delay is taken.
     */
    private boolean mBRetrying = false;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper and the
     * delayed requests run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Provider name in use; may be null when no enabled provider matched the criteria.
     */
    private String mProvider;
    /**
     * Default listener: fixes go to updateWithNewLocation, and a disabled provider is treated as a
     * missing fix, which starts the retry path.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            updateWithNewLocation(location);
        }

        @Override
        public void onProviderDisabled(final String provider) {
            updateWithNewLocation(null);
        }

        @Override
        public void onProviderEnabled(final String provider) {
            // do nothing
        }

        @Override
        public void onStatusChanged(final String provider, final int status,
                final Bundle extras) {
            // do nothing

        }
    };
    /**
     * Arguments of the last start that had a provider, reused when a null update restarts the
     * request; both are zero before any such start.
     */
    private int mLastMinTime;
    private int mLastMinDistance;
    private LocationListener mLocationListener;
    /**
     * true selects fine-accuracy criteria whenever a provider must be chosen; false uses coarse,
     * low-power criteria.
     */
    private boolean m_useBestProviderAlways = true;
    private Long mTimeBetweenRetries;
    /**
     * A null or non-positive value here or in the next field falls back to MAX_RETRIES or
     * MAX_RETRIES_FOR_NOTIFICATION through the getMaxAllowed methods.
     */
    private Integer miMaxRetries;
    private Integer miMaxRetriesForNotification;

    public GpsLocationUpdater(final Context context) {
        locationListeners = new ArrayList<>();
        mContext = context;
        mLocationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        mTimeBetweenRetries = DEFAULT_TIME_BETWEEN_RETRIES;
        getBestProvider();
        if (!StringUtils.isEmpty(mProvider)) {
            mLocation = mLocationManager.getLastKnownLocation(mProvider);
            if (mLocation != null) {
                // No listener can be registered yet, so this only stores and logs the fix.
                updateWithNewLocation(mLocation);
            }
        }
    }

    public GpsLocationUpdater(final Context context,
            final boolean useBestProvider) {
        locationListeners = new ArrayList<>();
        mContext = context;
        mLocationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        m_useBestProviderAlways = useBestProvider;
        mTimeBetweenRetries = DEFAULT_TIME_BETWEEN_RETRIES;
        if (m_useBestProviderAlways) {
            getBestProvider();
        } else {
            getBestProviderWithLowAccuracy();
        }

        if (!StringUtils.isEmpty(mProvider)) {
            mLocation = mLocationManager.getLastKnownLocation(mProvider);
            if (mLocation != null) {
                updateWithNewLocation(mLocation);
            }
        }
    }

    /**
     * Creación del GpsLocationUpdater
     *
     * @param context Contexto
     * @param useBestProvider true para buscar el proveedor con precisión fina, false para buscar
     * un proveedor de baja precisión (Coarse) y bajo consumo.
     * @param maxRetries el número de reintentos tras los cuales se pasa a un proveedor de baja
     * precisión.
     * @param maxRetriesForNotification el número de reintentos tras los cuales se informa al
     * cliente de que no se ha encontrado la posición.
     */
    public GpsLocationUpdater(final Context context, final boolean useBestProvider,
            final int maxRetries, final int maxRetriesForNotification) {
        locationListeners = new ArrayList<>();
        mContext = context;
        mLocationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        m_useBestProviderAlways = useBestProvider;
        mTimeBetweenRetries = DEFAULT_TIME_BETWEEN_RETRIES;
        miMaxRetries = maxRetries;
        miMaxRetriesForNotification = maxRetriesForNotification;

        if (m_useBestProviderAlways) {
            getBestProvider();
        } else {
            getBestProviderWithLowAccuracy();
        }

        if (!StringUtils.isEmpty(mProvider)) {
            mLocation = mLocationManager.getLastKnownLocation(mProvider);
            if (mLocation != null) {
                updateWithNewLocation(mLocation);
            }
        }
    }

    private void getBestProvider() {
        // Criterios de precisión fina.
        final var criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        // Passing true restricts the choice to enabled providers, so mProvider can end up null.
        mProvider = mLocationManager.getBestProvider(criteria, true);
    }

    private void getBestProviderWithLowAccuracy() {
        // Criterios de baja precisión y bajo consumo.
        final var criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        mProvider = mLocationManager.getBestProvider(criteria, true);
    }

    public String getProvider() {
        return mProvider;
    }

    /**
     * Takes effect on the next request; once retries reach the maximum, the coarse choice replaces
     * it.
     */
    public void setProvider(final String provider) {
        LogUtils.d("GpsLocationUpdater --> Using provider: " + provider);
        mProvider = provider;
    }

    public boolean enableGpsStatusListener(final GpsStatus.Listener listener) {
        return mLocationManager.addGpsStatusListener(listener);
    }

    public void disableGpsStatusListener(final GpsStatus.Listener listener) {
        mLocationManager.removeGpsStatusListener(listener);
    }

    /**
     * Guarda la nueva localización y avisa a los listeners. Si es null, se reintenta la búsqueda
     * y, tras varios reintentos, se informa de que no se ha encontrado.
     *
     * @param location New location
     */
    private void updateWithNewLocation(final Location location) {
        String where = "";
        if (location != null) {
            mLocation = location;
            where = "Lat: " + location.getLatitude() + " Long: "
                    + location.getLongitude();
            for (final IGpsLocationUpdaterListener listener : locationListeners) {
                listener.onNewLocationObtained(location);
            }
        } else {
            where = "No location found!";
            // Both counters grow before the restart so startUpdatesForLocation already sees the
            // limit: with defaults, the third null update fires onLocationNotFound and the fifth
            // switches to coarse accuracy.
            iRetries++;
            iRetriesToInform++;
            mBRetrying = true;
            // Re-requests with the last parameters; because mBRetrying was just set, the request
            // waits mTimeBetweenRetries.
            startUpdatesForLocation(mLastMinTime, mLastMinDistance);
            if (iRetriesToInform >= getMaxAllowedRetriesForNotification()) {
                iRetriesToInform = 0;
                for (final IGpsLocationUpdaterListener listener : locationListeners) {
                    listener.onLocationNotFound();
                }
            }
        }
        LogUtils.d("GpsLocationUpdater --> Actualizando con nueva location (" + iRetries
                + ") " + where);
    }

    public Location getLocation() {
        return mLocation;
    }

    public void stopUpdatesForLocation() {
        LogUtils.d("GpsLocationUpdater --> STOP RECEIVING UPDATES");
        // Drops any request still waiting in the handler, so a pending retry cannot register again
        // after stopping.
        handler.removeCallbacksAndMessages(null);
        // Removes whichever listener getLocationListener returns now, so a custom listener should
        // stay the same between start and stop.
        mLocationManager.removeUpdates(getLocationListener());
        iRetries = 0;
        iRetriesToInform = 0;
    }

    public void startUpdatesForLocation(final int minTime, final int minDistance) {
        LogUtils.d("GpsLocationUpdater --> START RECEIVING UPDATES");

        // No provider yet: resolve one now using the configured accuracy choice.
        if (mProvider == null) {
            LogUtils.d("GpsLocationUpdater --> Best provider FINE accuracy");
            if (m_useBestProviderAlways) {
                getBestProvider();
            } else {
                getBestProviderWithLowAccuracy();
            }
        } else if (iRetries >= getMaxAllowedRetries()) {
            LogUtils.d("GpsLocationUpdater --> Changing to COARSE accuracy");
            // Si se ha alcanzado el máximo de reintentos, se pone el provider en baja precisión
            getBestProviderWithLowAccuracy();
            // Se reinicia el contador de retries
            iRetries = 0;
        }
        if (mProvider != null) {
            mLastMinTime = minTime;
            mLastMinDistance = minDistance;
            // A first start posts with no delay; only a retry waits.
            var delay = 0L;
            if (mBRetrying) {
                // Espero un tiempo antes de volver a reintentar
                delay = mTimeBetweenRetries;
                mBRetrying = false;
            }
            LogUtils.d("GpsLocationUpdater --> Looking for location");
            // The request goes through the handler so the retry delay can apply, and it reads
            // mProvider when it runs, so it picks up later provider changes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // minDistance is widened to float for the API, and minTime passes through
                    // unchanged.
                    mLocationManager.requestLocationUpdates(mProvider, minTime,
                            1f * minDistance, getLocationListener());
                }
            }, delay);
        } else {
            // Even after re-resolving, no enabled provider matched, so listeners are told that
            // providers are off.
            LogUtils.d("GpsLocationUpdater --> NULL provider");
            for (final IGpsLocationUpdaterListener listener : locationListeners) {
                listener.onGpsProvidersDisabled();
            }
        }
    }

    /**
     *
     * @param maxRetries the number of retries after which a low accuracy provider is used
     *
     * @param maxRetriesForNotification the number of retries after which the client is told that
     * no location was found.
     */
    public void startUpdatesForLocation(final int minTime, final int minDistance,
            final int maxRetries, final int maxRetriesForNotification) {
        // The stored limits persist for later retries and for starts that use the two-argument
        // form.
        miMaxRetries = maxRetries;
        miMaxRetriesForNotification = maxRetriesForNotification;
        startUpdatesForLocation(minTime, minDistance);
    }

    /**
     * A custom listener replaces the built-in one entirely, so its updates bypass
     * updateWithNewLocation and no retry or IGpsLocationUpdaterListener callback happens.
     */
    public LocationListener getLocationListener() {
        if (mLocationListener != null) {
            return mLocationListener;
        }
        return locationListener;
    }

    public void setLocationListener(final LocationListener locationListener) {
        mLocationListener = locationListener;
    }

    /**
     * Duplicates are allowed and each copy is notified; removeGpsListener drops only the first
     * matching occurrence.
     */
    public void addGpsListener(final IGpsLocationUpdaterListener listener) {
        locationListeners.add(listener);
    }

    public void removeGpsListener(final IGpsLocationUpdaterListener listener) {
        locationListeners.remove(listener);
    }

    public Long getTimeBetweenRetries() {
        return mTimeBetweenRetries;
    }

    public void setTimeBetweenRetries(final Long timeBetweenRetries) {
        mTimeBetweenRetries = timeBetweenRetries;
    }

    /**
     * Checks whichever provider is selected, which need not be GPS; false when none is selected.
     */
    public boolean isGPSEnabled() {
        var enabled = false;
        if (!StringUtils.isEmpty(mProvider)) {
            enabled = mLocationManager.isProviderEnabled(mProvider);
        }
        return enabled;
    }

    public Integer getMaxRetries() {
        return miMaxRetries;
    }

    public void setMaxRetries(final Integer maxRetries) {
        miMaxRetries = maxRetries;
    }

    /**
     * For example, setMaxRetries(0) or null yields 5.
     */
    private int getMaxAllowedRetries() {
        return (miMaxRetries != null) && (miMaxRetries > 0) ? miMaxRetries : MAX_RETRIES;
    }

    public Integer getMaxRetriesUntilFail() {
        return miMaxRetriesForNotification;
    }

    public void setMaxRetriesUntilFail(final Integer maxRetriesUntilFail) {
        miMaxRetriesForNotification = maxRetriesUntilFail;
    }

    /**
     * Same fallback rule as getMaxAllowedRetries, defaulting to 3.
     */
    private int getMaxAllowedRetriesForNotification() {
        return (miMaxRetriesForNotification != null) && (miMaxRetriesForNotification > 0)
                ? miMaxRetriesForNotification : MAX_RETRIES_FOR_NOTIFICATION;
    }
}
