// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import android.os.Handler;
import com.bitmovin.android.exoplayer2.audio.AudioRendererEventListener;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.bitmovin.android.exoplayer2.metadata.MetadataOutput;
import com.bitmovin.android.exoplayer2.text.TextOutput;
import com.bitmovin.android.exoplayer2.video.VideoRendererEventListener;

public interface RenderersFactory {
    Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
            AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput,
            MetadataOutput metadataRendererOutput, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager);
}
