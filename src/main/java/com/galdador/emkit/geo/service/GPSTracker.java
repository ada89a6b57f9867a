/*
 * Asks each enabled provider, GPS and then network, for updates at most once a minute or every ten
 * meters, delivered on the main looper whatever thread builds the tracker. The stored location
 * starts from the first last-known fix found. Each later fix replaces it and, when the geofence
 * list is non-empty, runs the master's custom monitoring with that fix. Until a fix exists,
 * latitude and longitude read 0.0.
 */
package com.galdador.emkit.geo.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.galdador.emkit.geo.EmkitGeofenceMaster;
import com.galdador.emkit.geo.holder.EmkitGeoFence;

import java.util.ArrayList;

/**
 * The user's location from the platform's location providers; each new fix runs the master's
 * geofence monitoring over the fetched geofences.
 */
public class GPSTracker implements LocationListener {

    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context mContext;
    /**
     * This is the caller's list, not a copy; its emptiness is checked on every fix, so entries
     * added after construction are seen.
     */
    private final ArrayList<EmkitGeoFence> mGeofences;
    private Location mLocation;
    private boolean mCanGetLocation;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context, ArrayList<EmkitGeoFence> geofences) {
        mContext = context;
        mGeofences = geofences;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first, so when both providers have a last-known fix the GPS one wins;
            // the network fix only fills an empty slot.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Set once any provider is enabled, before its registration is attempted; a
                    // SecurityException later resets it to false.
                    mCanGetLocation = true;
                    manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && mLocation == null) {
                        mLocation = last;
                    }
                }
            }
        } catch (SecurityException e) {
            mCanGetLocation = false;
        }
    }

    /**
     * False when no provider was enabled or permission was refused. Only the constructor sets it,
     * so turning a provider on later does not change it.
     */
    public boolean canGetLocation() {
        return mCanGetLocation;
    }

    public double getLatitude() {
        // A 0.0 without a fix looks the same as a real point on the equator or prime meridian, and
        // canGetLocation does not say whether a fix has arrived.
        return mLocation != null ? mLocation.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0.0;
    }

    /** Offers to open the location settings. */
    public void showSettingsAlert() {
        // The settings intent carries FLAG_ACTIVITY_NEW_TASK, so startActivity also works when
        // mContext is not an Activity.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        // The fix is stored first, so the getters see it even when there are no geofences to
        // monitor.
        if (!mGeofences.isEmpty()) {
            EmkitGeofenceMaster.getInstance(mContext).executeCustomGeofenceMonitoring(mContext, location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
