/*
 * Callback pair that hands over parsed team statistics on success, or signals failure with no
 * detail.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;

public interface MapTeamStatsNotifier {
    void mapTeamSuccess(MapTeamStatsResponse mapTeamStatsResponse);
    void mapTeamFailure();
}
