/*
 * Callback type for the cast event system: it binds EventListener to GetAvailableSubtitlesEvent
 * and adds one handler method.
 */
package com.bitmovin.player.services.cast.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.services.cast.event.data.GetAvailableSubtitlesEvent;

/**
 * Listener for GetAvailableSubtitlesEvent sent by the cast receiver.
 */
public interface OnGetAvailableSubtitlesListener extends EventListener<GetAvailableSubtitlesEvent> {
    void onGetAvailableSubtitles(GetAvailableSubtitlesEvent event);
}
