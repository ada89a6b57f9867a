/*
 * Stateless static helpers: one classes a speed as walking or driving, and the other measures
 * geofences from a point and orders them by that distance.
 */
package com.galdador.emkit.geo.utils;

import android.location.Location;

import com.galdador.emkit.geo.holder.EmkitGeoFence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Distance and speed helpers for the geofence logic.
 */
public class EmkitGeoUtility {

    private static final float METERS_PER_SECOND_TO_MILES_PER_HOUR = 2.23694f;
    private static final float WALKING_LIMIT_MPH = 7f;

    /** Speed (m/s, as Location gives it) to a mode: up to 7 mph is walking. */
    public static EmkitGeoSpeedMode getSpeedFromLocationInMH(float metersPerSecond) {
        // Example: 3 m/s × 2.23694 ≈ 6.71 mph is walking, while 3.2 m/s ≈ 7.16 mph is driving;
        // exactly 7 mph still counts as walking.
        float milesPerHour = metersPerSecond * METERS_PER_SECOND_TO_MILES_PER_HOUR;
        return milesPerHour <= WALKING_LIMIT_MPH ? EmkitGeoSpeedMode.WALKING : EmkitGeoSpeedMode.DRIVING;
    }

    /** Sets each geofence's distance (meters) from the given point and returns them nearest first. */
    public static List<EmkitGeoFence> distance(List<EmkitGeoFence> geofences, double latitude, double longitude) {
        // Only the list is copied; the same geofence objects get their distance overwritten, so
        // the caller's list sees the new distances but keeps its own order.
        List<EmkitGeoFence> sorted = new ArrayList<>(geofences);
        float[] result = new float[1];
        for (EmkitGeoFence geofence : sorted) {
            // distanceBetween writes meters into result[0]. A missing or non-numeric coordinate
            // makes the parse throw, which ends the whole call.
            Location.distanceBetween(latitude, longitude,
                    Double.parseDouble(geofence.getLatitude()), Double.parseDouble(geofence.getLongitude()), result);
            geofence.setDistance(result[0]);
        }
        Collections.sort(sorted, new Comparator<EmkitGeoFence>() {
            @Override
            public int compare(EmkitGeoFence a, EmkitGeoFence b) {
                return Double.compare(a.getDistance(), b.getDistance());
            }
        });
        return sorted;
    }
}
