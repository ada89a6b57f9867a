// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.metadata.id3;

public final class PrivFrame extends Id3Frame {
    public final byte[] privateData;

    public PrivFrame(byte[] privateData) {
        super("PRIV");
        this.privateData = privateData;
    }
}
