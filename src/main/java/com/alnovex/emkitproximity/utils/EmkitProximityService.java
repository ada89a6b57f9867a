/*
 * Restarts the beacon receiver load on every start command. START_STICKY asks Android to recreate
 * the service after killing it, which runs that load again. The service cannot be bound.
 */
package com.alnovex.emkitproximity.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alnovex.emkitproximity.manager.ProximityController;

/**
 * Keeps proximity monitoring running: reloads the beacon receivers whenever it is started.
 */
public class EmkitProximityService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ProximityController.getInstance(this).getProximityReceivers();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
