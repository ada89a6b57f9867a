/*
 * Pairs two EmvenueLiveStatsData values, one for the home side and one for the away side; either
 * stays null until its setter runs.
 */
package com.alnovex.emvenue.holder;

public class EmvenueLiveStatsObject {
    private EmvenueLiveStatsData home;
    private EmvenueLiveStatsData away;

    public EmvenueLiveStatsData getHome() {
        return home;
    }

    public void setHome(EmvenueLiveStatsData home) {
        this.home = home;
    }

    public EmvenueLiveStatsData getAway() {
        return away;
    }

    public void setAway(EmvenueLiveStatsData away) {
        this.away = away;
    }
}
