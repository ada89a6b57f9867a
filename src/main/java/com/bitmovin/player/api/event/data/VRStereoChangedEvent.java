package com.bitmovin.player.api.event.data;

import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when the stereo mode has been changed.
 *
 */
public class VRStereoChangedEvent extends BitmovinPlayerEvent {

    @SerializedName("stereo")
    private boolean stereo;

    /**
     * True means stereo mode is now on; false means it is off.
     */
    public VRStereoChangedEvent(boolean stereo) {
        this.stereo = stereo;
    }

    /**
     * @return true if stereo mode is now in use
     */
    public boolean isStereo() {
        return stereo;
    }
}
