/*
 * A listener for drawing a cluster of Clusterable items. One method supplies the MarkerOptions for
 * a cluster, and the other receives the Marker created from them.
 */
package com.alnovex.mapsmanager.utils;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public interface OnPaintingClusterListener<T extends Clusterable> {

	MarkerOptions onCreateClusterMarkerOptions(Cluster<T> cluster);

	void onMarkerCreated(Marker marker, Cluster<T> cluster);

}
