/*
 * Each intent is handled on the IntentService worker thread. The geofencing event is pulled from
 * the intent, and every triggering geofence is logged with the transition code, marked "(notify)"
 * when the intent's notificationCheck extra is true.
 */
package com.galdador.emkit.geo.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.lanmefen.utils.logs.Logger;

/**
 * Receives the geofence transitions that the master registered and logs them.
 */
public class EmkitGeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "GeofenceTransitions";

    public EmkitGeofenceTransitionsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // Logs an error and stops when the intent yields no event, the event reports an error, or
        // there is no geofence list to walk.
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            Logger.e(TAG, "Geofence event without geofences");
            return;
        }
        for (Geofence geofence : event.getTriggeringGeofences()) {
            Logger.i(TAG, "Transition " + event.getGeofenceTransition() + " for " + geofence.getRequestId()
                    + (intent.getBooleanExtra("notificationCheck", false) ? " (notify)" : ""));
        }
    }
}
