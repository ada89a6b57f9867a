/*
 * Callback type for the cast event system: it binds EventListener to
 * GetAvailableAudioQualitiesEvent and adds one handler method.
 */
package com.bitmovin.player.services.cast.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioQualitiesEvent;

/**
 * Listener for GetAvailableAudioQualitiesEvent sent by the cast receiver.
 */
public interface OnGetAvailableAudioQualitiesListener extends EventListener<GetAvailableAudioQualitiesEvent> {
    void onGetAvailableAudioQualities(GetAvailableAudioQualitiesEvent event);
}
