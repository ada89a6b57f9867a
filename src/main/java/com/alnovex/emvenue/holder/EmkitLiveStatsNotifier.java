/*
 * Receives GameStats updates, an EmvenueLiveStatsResponse of game details, or a failure message
 * string.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.websocket.GameStats;

public interface EmkitLiveStatsNotifier {
    void onStatsUpdate(GameStats gameStats);
    void onGameDetails(EmvenueLiveStatsResponse liveStatsResponse);
    void onFailure(String message);
}
