/*
 * Callback contract for geofence transitions that carries this library's stored VzGeofence
 * records.
 */
package com.lanmefen.utils.android.geofence

interface PlacesObserver {
    fun onTransition(transition: Int, places: List<VzGeofence>)
}
