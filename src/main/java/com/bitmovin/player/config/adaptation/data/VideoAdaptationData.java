/*
 * Carries the id of the video quality the player suggests into the application's adaptation
 * callback, fixed at construction.
 */
package com.bitmovin.player.config.adaptation.data;

/**
 * The video quality the player suggests.
 */
public class VideoAdaptationData {
    private final String suggested;

    public VideoAdaptationData(String suggested) {
        this.suggested = suggested;
    }

    /**
     * @return the id of the suggested quality
     */
    public String getSuggested() {
        return suggested;
    }
}
