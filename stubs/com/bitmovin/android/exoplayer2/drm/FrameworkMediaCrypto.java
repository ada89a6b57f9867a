// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {
    public final UUID uuid;
    public final byte[] sessionId;
    public final boolean forceAllowInsecureDecoderComponents;

    public FrameworkMediaCrypto(UUID uuid, byte[] sessionId, boolean forceAllowInsecureDecoderComponents) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.forceAllowInsecureDecoderComponents = forceAllowInsecureDecoderComponents;
    }
}
