// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import com.bitmovin.android.exoplayer2.util.MimeTypes;

/** A renderer for one track type that accepts every format of that type and renders nothing. */
public class BaseRenderer implements Renderer {
    private final int trackType;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    @Override public int getTrackType() { return trackType; }

    /**
     * Unlike ExoPlayer, where BaseRenderer is abstract and subclasses decide support, this stub
     * handles any format whose MIME track type matches.
     */
    @Override public int supportsFormat(Format format) {
        return MimeTypes.getTrackType(format.sampleMimeType) == trackType ? FORMAT_HANDLED : FORMAT_UNSUPPORTED_TYPE;
    }
}
