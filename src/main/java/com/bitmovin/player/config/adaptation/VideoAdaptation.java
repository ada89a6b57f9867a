package com.bitmovin.player.config.adaptation;

import com.bitmovin.player.config.adaptation.data.VideoAdaptationData;

/**
 * Lets the application change the video quality the player is about to choose.
 */
public interface VideoAdaptation {
    /**
     * @return the id of the quality to use, the suggested one to keep the player's choice
     */
    String onVideoAdaptation(VideoAdaptationData data);
}
