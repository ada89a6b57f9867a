/*
 * Callback type for the cast event system: it binds EventListener to PlayerStateEvent and adds one
 * handler.
 */
package com.bitmovin.player.services.cast.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent;

/**
 * Listener for PlayerStateEvent sent by the cast receiver.
 */
public interface OnPlayerStateListener extends EventListener<PlayerStateEvent> {
    void onPlayerState(PlayerStateEvent event);
}
