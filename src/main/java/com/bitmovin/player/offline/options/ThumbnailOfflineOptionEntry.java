/*
 * Describes the thumbnail track, which carries only an id, a stream key and a state.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.android.exoplayer2.offline.StreamKey;

/**
 * Class with info and actions available for a specific thumbnail track.
 */
@SuppressWarnings("WeakerAccess")
public class ThumbnailOfflineOptionEntry extends OfflineOptionEntry {

    ThumbnailOfflineOptionEntry(String id, StreamKey streamKey, OfflineOptionEntryState state) {
        // Bitrate is fixed at -1 and mime type, codecs and language at null, so callers of those
        // getters must expect these values.
        super(id, -1, null, null, null, streamKey, state);
    }

    @Override
    protected ThumbnailOfflineOptionEntry clone() {
        return new ThumbnailOfflineOptionEntry(getId(), getStreamKey(), getState());
    }
}
