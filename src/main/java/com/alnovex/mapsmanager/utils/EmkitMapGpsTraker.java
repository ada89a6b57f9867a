/*
 * A lazily created singleton that holds the system LocationManager. getLocation returns the fix
 * the GPS provider last cached and falls back to the network provider's fix; it never requests
 * fresh updates.
 */
package com.alnovex.mapsmanager.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the device's last known position from the GPS or network provider, when location permission is granted.
 */
public class EmkitMapGpsTraker {

    private static EmkitMapGpsTraker instance;
    private final LocationManager locationManager;

    private EmkitMapGpsTraker(Context context) {
        // The application context is taken so the singleton does not keep alive the activity that
        // first asked for it.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronisation makes two first calls on different threads share one instance. Every context
     * after the first is ignored.
     */
    public static synchronized EmkitMapGpsTraker getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitMapGpsTraker(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The GPS fix wins whenever it exists, however old; with neither provider holding a
            // fix the result is null.
            return gps != null ? gps : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException noPermission) {
            return null;
        }
    }
}
