/*
 * Callback pair that hands over a list of place entries on success, or signals failure with no
 * detail.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapPlacesList;

import java.util.ArrayList;

public interface MapPlacesNotifier {
    void mapPlacesSuccess(ArrayList<MapPlacesList> mapPlacesList);
    void mapPlacesFailure();
}
