/*
 * Callback pair that hands over elevator and escalator direction data, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.EmkitMapDirections;

public interface MapEscalatorsNotifier {
    void onMapEscalatorsSuccess(EmkitMapDirections directions);

    void onMapEscalatorsFailure();
}
