/*
 * Declares the audio quality operations shared by the local and remote selectors, plus one auto
 * entry that both pass to their base constructors.
 */
package com.bitmovin.player.quality.audio;

import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.core.Playback;

public interface AudioQualitySelection extends Playback {

    AudioQuality autoQuality = new AudioQuality("auto", "auto", 0, null);

    void saveQuality();

    AudioQuality getAudioQuality();

    AudioQuality[] getAvailableAudioQualities();

    AudioQuality getPlaybackAudioData();

    void setAudioQuality(String id);
}
