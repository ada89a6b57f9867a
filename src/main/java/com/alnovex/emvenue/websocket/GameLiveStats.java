/*
 * Live stats for both sides, filled by Gson from the home and away fields of the liveStats object
 * in a stats payload.
 */
package com.alnovex.emvenue.websocket;

class GameLiveStats {

    private GameLiveStatsHome home;
    private GameLiveStatsAway away;

    public GameLiveStatsHome getHome() {
        return home;
    }

    public void setHome(GameLiveStatsHome home) {
        this.home = home;
    }

    public GameLiveStatsAway getAway() {
        return away;
    }

    public void setAway(GameLiveStatsAway away) {
        this.away = away;
    }

}
