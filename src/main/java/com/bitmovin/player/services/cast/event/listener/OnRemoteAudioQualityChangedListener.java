/*
 * Callback type for the cast event system: it binds EventListener to
 * RemoteAudioQualityChangedEvent and adds one handler method.
 */
package com.bitmovin.player.services.cast.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.services.cast.event.data.RemoteAudioQualityChangedEvent;

/**
 * Listener for RemoteAudioQualityChangedEvent sent by the cast receiver.
 */
public interface OnRemoteAudioQualityChangedListener extends EventListener<RemoteAudioQualityChangedEvent> {
    void onRemoteAudioQualityChanged(RemoteAudioQualityChangedEvent event);
}
