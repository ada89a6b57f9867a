package com.alnovex.mapsmanager.holder;

/**
 * Model class to parse the tournament details and its associated parameters
 */
public class MapTeamStatsResponse {

    /**
     * Null when the parsed payload lacks this object.
     */
    MapTeamStatsInfo teamStatsInfo;

    public MapTeamStatsInfo getTeamStatsInfo() {
        return teamStatsInfo;
    }

    public void setTeamStatsInfo(MapTeamStatsInfo teamStatsInfo) {
        this.teamStatsInfo = teamStatsInfo;
    }
}
