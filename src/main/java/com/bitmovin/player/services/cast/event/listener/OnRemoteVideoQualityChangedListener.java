/*
 * Callback type for the cast event system: it binds EventListener to
 * RemoteVideoQualityChangedEvent and adds one handler method.
 */
package com.bitmovin.player.services.cast.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.services.cast.event.data.RemoteVideoQualityChangedEvent;

/**
 * Listener for RemoteVideoQualityChangedEvent sent by the cast receiver.
 */
public interface OnRemoteVideoQualityChangedListener extends EventListener<RemoteVideoQualityChangedEvent> {
    void onRemoteVideoQualityChanged(RemoteVideoQualityChangedEvent event);
}
