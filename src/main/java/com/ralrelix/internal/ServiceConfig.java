/*
 * Process-wide singleton holding the stores that the service's jobs share. init creates it once
 * and getInstance hands it out, both under the class lock.
 */
package com.ralrelix.internal;

import android.content.Context;

import com.ralrelix.internal.communication.CommunicationStore;

/**
 * The stores that the service's jobs work on, set up once per process.
 */
public class ServiceConfig {

    private static ServiceConfig instance;

    final Object locationStore = new Object();
    final Object visitStore = new Object();
    final CommunicationStore communicationStore = new CommunicationStore();
    final Object communicationSettings = new Object();
    final Object establishedLocationStore = new Object();
    final Object beaconStore = new Object();
    final Object placeStore = new Object();
    final Object placeEventStore = new Object();
    final Object contentStore = new Object();

    public static synchronized void init(Context context) {
        // Only the first init creates the instance; later calls change nothing.
        if (instance == null) {
            instance = new ServiceConfig();
        }
    }

    public static synchronized ServiceConfig getInstance() {
        // Null until init has run.
        return instance;
    }
}
