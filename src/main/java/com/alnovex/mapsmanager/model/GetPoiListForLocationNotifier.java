/*
 * Callback pair for loading points of interest: success hands over the Maps result, failure passes
 * nothing.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.Maps;

public interface GetPoiListForLocationNotifier {
    void poiListSuccess(Maps maps);

    void poiListFailure();
}
