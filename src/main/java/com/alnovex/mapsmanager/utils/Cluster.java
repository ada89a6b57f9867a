/*
 * Groups Clusterable items and places the group at the plain average of their latitudes and
 * longitudes.
 */
package com.alnovex.mapsmanager.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Items drawn as one marker at the centre of their positions.
 */
public class Cluster<T extends Clusterable> {

    /**
     * The list is kept by reference, not copied, so later changes by the caller show in getSize
     * and getPosition.
     */
    private final List<T> items;

    public Cluster(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    public LatLng getPosition() {
        double lat = 0, lng = 0;
        for (T item : items) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        // For items at (10, 20) and (12, 24) this gives (11, 22). With no items both sums are 0,
        // and the double divisions give NaN rather than an exception.
        return new LatLng(lat / items.size(), lng / items.size());
    }
}
