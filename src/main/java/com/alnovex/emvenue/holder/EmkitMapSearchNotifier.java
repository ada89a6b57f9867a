/*
 * Single method that hands the implementer a poiID string and an integer radius.
 */
package com.alnovex.emvenue.holder;

public interface EmkitMapSearchNotifier {
    void searchPoiId(String poiID, int radius);
}
