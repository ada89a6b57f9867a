/*
 * Describes one downloadable audio track by adding channel count and sample rate to the fields
 * shared by every option entry, and can rebuild itself for cloning.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.android.exoplayer2.offline.StreamKey;

/**
 * Class with info and actions available for a specific audio track.
 */
@SuppressWarnings("WeakerAccess")
public class AudioOfflineOptionEntry extends OfflineOptionEntry {

    private final int channelCount;
    private final int sampleRate;

    AudioOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int channelCount,
                            int sampleRate, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey,  state);
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    protected AudioOfflineOptionEntry clone() {
        return new AudioOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(), getLanguage(),
                getChannelCount(), getSampleRate(), getStreamKey(), getState());
    }
}
