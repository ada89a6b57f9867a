/*
 * Callback that reports a geofence list on success, or a failure with no details.
 */
package com.alnovex.emkitproximity.holder;

import java.util.ArrayList;

public interface EmkitGeofenceDataInterface
{
    void onSuccess(ArrayList<EmkitGeoFence> geofenceList);

    void onFailure();
}
