/*
 * Declares the typed listener for CastWaitingForDeviceEvent, handled by its single
 * onCastWaitingForDevice callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent;

/**
 * Listener for CastWaitingForDeviceEvent.
 */
public interface OnCastWaitingForDeviceListener extends EventListener<CastWaitingForDeviceEvent> {
    void onCastWaitingForDevice(CastWaitingForDeviceEvent event);
}
