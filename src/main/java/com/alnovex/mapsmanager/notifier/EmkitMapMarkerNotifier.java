/*
 * Single callback that receives a text value when the map is clicked.
 */
package com.alnovex.mapsmanager.notifier;

public interface EmkitMapMarkerNotifier {
    void onMapOnClick(String text);
}
