/*
 * Describes one downloadable video track by adding width, height and frame rate to the fields
 * shared by every option entry.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.android.exoplayer2.offline.StreamKey;

/**
 * Class with info and actions available for a specific video track.
 */
@SuppressWarnings("WeakerAccess")
public class VideoOfflineOptionEntry extends OfflineOptionEntry {

    private final int width;
    private final int height;
    /**
     * Stored as a float, so fractional frame rates are kept as given.
     */
    private final float frameRate;

    VideoOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int width,
                            int height, float frameRate, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    protected VideoOfflineOptionEntry clone() {
        return new VideoOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(), getLanguage(),
                getWidth(), getHeight(), getFrameRate(), getStreamKey(), getState());
    }
}
