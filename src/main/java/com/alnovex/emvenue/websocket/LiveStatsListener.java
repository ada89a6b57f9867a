package com.alnovex.emvenue.websocket;

/**
 * Gets each Gson-parsed stats update; malformed payloads are dropped before this.
 */
public interface LiveStatsListener {
    void onStatsUpdate(GameStats gameStats);
}
