/*
 * Single-method listener that receives a location id string, for example from a selection.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface OrderingLocationListener {
    void orderingLocationListener(String locationId);
}
