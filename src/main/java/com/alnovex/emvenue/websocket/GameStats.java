/*
 * Top-level object Gson builds from a stats payload; its liveStats field holds both sides.
 */
package com.alnovex.emvenue.websocket;

public class GameStats {

    private GameLiveStats liveStats;

    public GameLiveStats getLiveStats() {
        return liveStats;
    }

    public void setLiveStats(GameLiveStats liveStats) {
        this.liveStats = liveStats;
    }
}
