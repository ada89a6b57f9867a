/*
 * Callback pair that hands over the list of map locations, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapsLocation;

public interface MapLocationsNotifier {
    void onSuccess(MapsLocation.MapsList mapsList);
    void onFailure();
}
