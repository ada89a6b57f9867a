/*
 * A listener for drawing a single item. One method supplies that item's MarkerOptions, and the
 * other receives the Marker built for it.
 */
package com.alnovex.mapsmanager.utils;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public interface OnPaintingClusterableMarkerListener<T> {

	MarkerOptions onCreateMarkerOptions(T item);

	void onMarkerCreated(Marker marker,T item);

}
