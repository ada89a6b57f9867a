/*
 * Top level of the answer, holding the game list; the list is stored and returned as given,
 * without copying, and stays null until set.
 */
package com.lanmefen.grizzlies.model.broadcast_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the team's games can be watched.
 */
public class BroadcastInfoResponse {
    private List<BroadcastGame> games;

    public BroadcastInfoResponse() {
    }

    public List<BroadcastGame> getGames() {
        return games;
    }

    public void setGames(List<BroadcastGame> games) {
        this.games = games;
    }

}
