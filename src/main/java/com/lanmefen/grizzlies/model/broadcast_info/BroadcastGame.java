/*
 * Links a game id to its watch data, so callers can find a game's broadcast by matching gameId;
 * both fields stay null until set.
 */
package com.lanmefen.grizzlies.model.broadcast_info;


/**
 * One game of the broadcast answer.
 */
public class BroadcastGame {
    private String gameId;
    private Watch watch;

    public BroadcastGame() {
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Watch getWatch() {
        return watch;
    }

    public void setWatch(Watch watch) {
        this.watch = watch;
    }

}
