/*
 * A read-only holder for one matchup entry: a Leaders value, a TeamStatsMap of stats and a season
 * string, with only getters and no setters.
 */
package com.lanmefen.grizzlies.model.matchup;

import com.lanmefen.grizzlies.model.Leaders;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;

public class MatchupItem {

    private Leaders leaders;
    private TeamStatsMap stats;
    private String season;

    public Leaders getLeaders() {
        return leaders;
    }

    public TeamStatsMap getStats() {
        return stats;
    }

    public String getSeason() {
        return season;
    }
}
