package com.galdador.emkit.geo.interfaces;

/**
 * Listener of the geofence master.
 */
public interface EmkitGeofenceInterface {
}
