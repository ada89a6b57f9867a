/*
 * Callback pair that hands over the parsed beacon list on success, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.BeaconListData;

public interface GetBeaconListNotifier {
    void onBeaconListSuccess(BeaconListData response);
    void onBeaconListFailure();
}
