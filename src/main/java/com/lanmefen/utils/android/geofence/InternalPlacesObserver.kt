/*
 * Callback contract for geofence transitions that carries the raw Play services Geofence objects.
 */
package com.lanmefen.utils.android.geofence

import com.google.android.gms.location.Geofence

interface InternalPlacesObserver {
    fun onTransition(transition: Int, places: List<Geofence>)
}
