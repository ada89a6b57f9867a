// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

/** A renderer of the stand-in engine: it has a track type and renders nothing. */
public interface Renderer extends RendererCapabilities {
    default RendererCapabilities getCapabilities() { return this; }
}
