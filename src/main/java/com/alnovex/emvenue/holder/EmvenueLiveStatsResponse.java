/*
 * Mutable holder for a live stats reply: a success flag, a liveStatsMessageTopic string, home and
 * away EmvenueLiveStatsTeam values with bench and starting lists, and the per-side statistics in
 * an EmvenueLiveStatsObject. EmkitLiveStatsNotifier and EmvenueLiveStatsNotifier both take this
 * type.
 */
package com.alnovex.emvenue.holder;

public class EmvenueLiveStatsResponse {
    /**
     * A primitive boolean, so an object built but never filled reads as unsuccessful.
     */
    private boolean success;
    private String liveStatsMessageTopic;
    private EmvenueLiveStatsTeam awayTeam;
    private EmvenueLiveStatsTeam homeTeam;
    /**
     * Nests home and away EmvenueLiveStatsData; null until setLiveStats is called.
     */
    private EmvenueLiveStatsObject liveStats;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLiveStatsMessageTopic() {
        return liveStatsMessageTopic;
    }

    public void setLiveStatsMessageTopic(String liveStatsMessageTopic) {
        this.liveStatsMessageTopic = liveStatsMessageTopic;
    }

    public EmvenueLiveStatsTeam getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(EmvenueLiveStatsTeam awayTeam) {
        this.awayTeam = awayTeam;
    }

    public EmvenueLiveStatsTeam getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(EmvenueLiveStatsTeam homeTeam) {
        this.homeTeam = homeTeam;
    }

    public EmvenueLiveStatsObject getLiveStats() {
        return liveStats;
    }

    public void setLiveStats(EmvenueLiveStatsObject liveStats) {
        this.liveStats = liveStats;
    }
}
