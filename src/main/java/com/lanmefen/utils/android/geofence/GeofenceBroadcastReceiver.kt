/*
 * Turns a geofencing broadcast into an observer callback. The event is read from the intent and
 * dropped if it reports an error. Otherwise its transition type and triggering geofences are
 * logged and handed to GeofenceClient.notifyObservers.
 */
package com.lanmefen.utils.android.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.lanmefen.utils.logs.Logger

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    /**
     * Receives geofence transitions and forwards them to the registered observers.
     *
     * @See [GeofenceStatusCodes]
     */
    override fun onReceive(context: Context, intent: Intent) {
        val event = GeofencingEvent.fromIntent(intent)
        // An event with an error carries no transition data, so the method returns before any
        // observer is notified.
        if (event.hasError()) {
            GeofenceStatusCodes.getStatusCodeString(event.errorCode)
            return
        }

        val geofenceTransition = event.geofenceTransition

        val triggeringGeofences = event.triggeringGeofences

        // Log the transition details and notify the observers.
        Logger.e("Geofence Transition: $geofenceTransition Places List: $triggeringGeofences")
        GeofenceClient.notifyObservers(event.geofenceTransition, triggeringGeofences)
    }
}
