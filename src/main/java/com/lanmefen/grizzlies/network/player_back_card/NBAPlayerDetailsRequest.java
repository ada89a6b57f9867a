/*
 * Request for one player's details: it builds the players URL from the league player id with a
 * fixed MEM context and parses the body as PlayerDetails.
 */
package com.lanmefen.grizzlies.network.player_back_card;

import com.lanmefen.grizzlies.model.player.PlayerDetails;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;

public class NBAPlayerDetailsRequest extends BaseNetworkRequest {
    private String playerId;

    public NBAPlayerDetailsRequest(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public String getURL() {
        // For id 123 this gives .../players/123?context=MEM, with the id inserted unencoded.
        return String.format("https://stats-api.example/api/v2/players/%s?context=MEM", playerId);
    }

    @Override
    public Class getDataClass() {
        return PlayerDetails.class;
    }
}
