/*
 * Callback pair that hands over loaded Maps data on success, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface LegacyLoadMapDataNotifier {
    void LoadMapSuccess(Maps response);
    void LoadMapDataFailure();
}
