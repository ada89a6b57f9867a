/*
 * Describes one downloadable text track using only the fields shared by every option entry.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.android.exoplayer2.offline.StreamKey;

/**
 * Class with info and actions available for a specific text track.
 */
@SuppressWarnings("WeakerAccess")
public class TextOfflineOptionEntry extends OfflineOptionEntry {

    TextOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
    }

    @Override
    protected TextOfflineOptionEntry clone() {
        return new TextOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(), getLanguage(), getStreamKey(), getState());
    }
}
