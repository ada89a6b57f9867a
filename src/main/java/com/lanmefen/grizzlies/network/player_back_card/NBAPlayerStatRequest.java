/*
 * Request for one player's stats, built like the details request but on the stats sub-path, with
 * the body parsed as PlayerStatResponse.
 */
package com.lanmefen.grizzlies.network.player_back_card;

import com.lanmefen.grizzlies.model.player.PlayerStatResponse;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;

public class NBAPlayerStatRequest extends BaseNetworkRequest {
    private String playerId;

    public NBAPlayerStatRequest(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public String getURL() {
        // For id 123 this gives .../players/123/stats?context=MEM.
        return String.format("https://stats-api.example/api/v2/players/%s/stats?context=MEM", playerId);
    }

    @Override
    public Class getDataClass() {
        return PlayerStatResponse.class;
    }
}
