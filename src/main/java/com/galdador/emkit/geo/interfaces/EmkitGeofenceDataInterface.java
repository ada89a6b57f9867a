/*
 * Result of EmkitGeoApiService.getGeofenceList: onSuccess gets a non-null parsed list, and
 * onFailure carries no reason.
 */
package com.galdador.emkit.geo.interfaces;

import com.galdador.emkit.geo.holder.EmkitGeoFence;

import java.util.ArrayList;

/**
 * Answer of the geofence list request.
 */
public interface EmkitGeofenceDataInterface {

    void onSuccess(ArrayList<EmkitGeoFence> emkitGeoFenceTotalDetails);

    void onFailure();
}
