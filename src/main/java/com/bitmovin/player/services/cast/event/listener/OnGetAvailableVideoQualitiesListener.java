/*
 * Callback type for the cast event system: it binds EventListener to
 * GetAvailableVideoQualitiesEvent and adds one handler method.
 */
package com.bitmovin.player.services.cast.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.services.cast.event.data.GetAvailableVideoQualitiesEvent;

/**
 * Listener for GetAvailableVideoQualitiesEvent sent by the cast receiver.
 */
public interface OnGetAvailableVideoQualitiesListener extends EventListener<GetAvailableVideoQualitiesEvent> {
    void onGetAvailableVideoQualities(GetAvailableVideoQualitiesEvent event);
}
