package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.cast.PlayerState;
import com.google.gson.annotations.SerializedName;

/**
 * Event for indicating that the player's state has changed
 */
public class PlayerStateEvent extends BitmovinPlayerEvent {
    /**
     * The annotation fixes the JSON key as playerState; renaming the field does not change the
     * serialized key.
     */
    @SerializedName("playerState")
    private PlayerState playerState;

    /**
     * Constructor
     *
     * @param playerState The player state
     */
    public PlayerStateEvent(PlayerState playerState) {
        // Null is accepted and stored as is.
        this.playerState = playerState;
    }

    /**
     * Get the player state
     *
     * @return The player state
     */
    public PlayerState getPlayerState() {
        return this.playerState;
    }
}
