/*
 * Declares the typed listener for VRStereoChangedEvent, handled by its single onVRStereoChanged
 * callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.VRStereoChangedEvent;

/**
 * Listener for VRStereoChangedEvent.
 */
public interface OnVRStereoChangedListener extends EventListener<VRStereoChangedEvent> {
    void onVRStereoChanged(VRStereoChangedEvent event);
}
