/*
 * Declares the video quality operations shared by the local and remote selectors, plus one auto
 * entry that both pass to their base constructors.
 */
package com.bitmovin.player.quality.video;

import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.core.Playback;

public interface VideoQualitySelection extends Playback {
    VideoQuality autoQuality = new VideoQuality("auto", "auto", -1, null, -1, -1, -1);

    VideoQuality[] getAvailableVideoQualities();

    VideoQuality getPlaybackVideoData();

    VideoQuality getVideoQuality();

    void setVideoQuality(String id);
}
