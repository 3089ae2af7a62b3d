package com.zenmeren.commons.utils;

import android.location.Location;

public interface IGpsLocationUpdaterListener {
    public void onNewLocationObtained(Location location);

    /**
     * Cuando el máximo número de retries ha sido alcanzado. En ese momento se debería preguntar al
     * usuario si merece esperar más tiempo por una ubicación.
     */
    public void onLocationNotFound();

    /**
     * Called when no location provider could be chosen.
     */
    public void onGpsProvidersDisabled();
}
