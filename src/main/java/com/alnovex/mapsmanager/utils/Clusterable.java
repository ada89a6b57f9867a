/*
 * Extends the maps-utils ClusterItem so Cluster can read each item's position, and supplies
 * getZIndex once for every implementer.
 */
package com.alnovex.mapsmanager.utils;

import com.google.maps.android.clustering.ClusterItem;

/**
 * An item that can be grouped into a {@link Cluster} by its position; items are drawn without a z-index of their own.
 */
public interface Clusterable extends ClusterItem {

    @Override
    default Float getZIndex() {
        return null;
    }
}
