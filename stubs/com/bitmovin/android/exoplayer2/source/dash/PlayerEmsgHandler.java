// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.extractor.TrackOutput;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.upstream.Allocator;

/** Handles the in-band event messages of a live DASH stream; the stand-in engine reads no samples, so none arrive. */
public final class PlayerEmsgHandler {

    public interface PlayerEmsgCallback {
        void onDashManifestRefreshRequested();

        void onDashManifestPublishTimeExpired(long expiredManifestPublishTimeUs);
    }

    public final class PlayerTrackEmsgHandler implements TrackOutput {
        private Format format;

        @Override public void format(Format format) { this.format = format; }

        @Override public void sampleMetadata(long timeUs, int flags, int size, int offset) {}

        public void release() {}
    }

    private final PlayerEmsgCallback playerEmsgCallback;
    private final Allocator allocator;
    private DashManifest manifest;
    private boolean released;

    public PlayerEmsgHandler(DashManifest manifest, PlayerEmsgCallback playerEmsgCallback, Allocator allocator) {
        this.manifest = manifest;
        this.playerEmsgCallback = playerEmsgCallback;
        this.allocator = allocator;
    }

    public void updateManifest(DashManifest newManifest) { this.manifest = newManifest; }

    public PlayerTrackEmsgHandler newPlayerTrackEmsgHandler() { return new PlayerTrackEmsgHandler(); }

    public void release() { released = true; }
}
