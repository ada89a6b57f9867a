/*
 * Callback pair that hands over the parsed details of one map, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface MapDetailsNotifier {
    void mapDetailsSuccess(Maps mapDetails);
    void mapDetailsFailure();
}
