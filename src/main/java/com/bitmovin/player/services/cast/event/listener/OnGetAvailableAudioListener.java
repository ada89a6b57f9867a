/*
 * Callback type for the cast event system: it binds EventListener to GetAvailableAudioEvent and
 * adds one handler method.
 */
package com.bitmovin.player.services.cast.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioEvent;

/**
 * Listener for GetAvailableAudioEvent sent by the cast receiver.
 */
public interface OnGetAvailableAudioListener extends EventListener<GetAvailableAudioEvent> {
    void onGetAvailableAudio(GetAvailableAudioEvent event);
}
