/*
 * Keeps a YouTube player, the view that hosts it and the last state recorded for it together in
 * one object. All three are plain settable fields, so the player and view stay null until set, and
 * the state reads UNKNOWN until setPlayerState is called.
 */
package com.lanmefen.grizzlies.model;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YtPlayerWrapper {
    private YouTubePlayer player;
    private YouTubePlayerView playerView;
    /**
     * Starts as UNKNOWN instead of null, so callers can compare states before any state has been
     * recorded.
     */
    private PlayerConstants.PlayerState playerState = PlayerConstants.PlayerState.UNKNOWN;

    public PlayerConstants.PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(PlayerConstants.PlayerState playerState) {
        this.playerState = playerState;
    }

    public YouTubePlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(YouTubePlayerView playerView) {
        this.playerView = playerView;
    }

    public YouTubePlayer getPlayer() {
        return player;
    }

    public void setPlayer(YouTubePlayer player) {
        this.player = player;
    }
}
