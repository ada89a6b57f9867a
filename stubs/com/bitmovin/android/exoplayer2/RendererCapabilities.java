// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

public interface RendererCapabilities {
    int FORMAT_HANDLED = 4;
    int FORMAT_UNSUPPORTED_TYPE = 0;

    int getTrackType();

    int supportsFormat(Format format) throws ExoPlaybackException;
}
