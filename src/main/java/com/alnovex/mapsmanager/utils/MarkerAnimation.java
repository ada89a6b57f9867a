/*
 * A callback contract for animating a Google Maps Marker, given a target rotation value.
 */
package com.alnovex.mapsmanager.utils;

import com.google.android.gms.maps.model.Marker;

public interface MarkerAnimation {
	public void animateMarker(final Marker marker, final float toRotation);
}
