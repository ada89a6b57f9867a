/*
 * Builds one game's details address from GAME_DETAILS, the game id and a fixed context parameter,
 * and has the answer parsed as GameDetails.
 */
package com.lanmefen.grizzlies.network.game;

import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * Details of one game (teams, score, status, tickets address).
 */
public class GameDetailsRequest extends BaseNetworkRequest {
    private final String gameId;

    public GameDetailsRequest(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String getURL() {
        // The id is appended as given, with no encoding; a null id would become the text "null"
        // inside the address.
        return EndPoints.GAME_DETAILS + gameId + "/?context=MEM";
    }

    @Override
    public Class getDataClass() {
        return GameDetails.class;
    }
}
