/*
 * Started service that offers no binding. Every start command reruns the master's fetch-and-create
 * on the application context.
 */
package com.galdador.emkit.geo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galdador.emkit.geo.EmkitGeofenceMaster;

/**
 * Keeps geofence monitoring alive: on each start it has the master fetch and create the geofences.
 */
public class EmkitGeoFenceMonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EmkitGeofenceMaster.getInstance(getApplicationContext()).fetchAndCreateGeofences(getApplicationContext());
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
