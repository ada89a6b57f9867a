/*
 * Fetches the matchup details for two teams, given as home and visiting team ids, parsed into
 * MatchupResponse with the default GET.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.matchup.MatchupResponse;

import java.util.Locale;

public class GameMatchupRequest extends BaseNetworkRequest {

    private String homeTeamId, visitTeamId;

    public GameMatchupRequest(String homeTeamId, String visitTeamId) {
        this.homeTeamId = homeTeamId;
        this.visitTeamId = visitTeamId;
    }

    @Override
    public String getURL() {
        // Ids A and B give .../teams/matchup/A/B/?context=MEM; a fixed locale keeps formatting
        // independent of the device.
        return String.format(Locale.ENGLISH, EndPoints.GAME_MATCHUP_DETAILS, homeTeamId, visitTeamId, "MEM");
    }

    @Override
    public Class getDataClass() {
        return MatchupResponse.class;
    }
}
