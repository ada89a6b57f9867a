/*
 * Gives the player a fixed set of four renderers, each a BaseRenderer built from its track type
 * alone.
 */
package com.bitmovin.player.exoplayer.renderer

import android.content.Context
import android.os.Handler
import com.bitmovin.android.exoplayer2.BaseRenderer
import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.Renderer
import com.bitmovin.android.exoplayer2.RenderersFactory
import com.bitmovin.android.exoplayer2.audio.AudioRendererEventListener
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager
import com.bitmovin.android.exoplayer2.drm.FrameworkMediaCrypto
import com.bitmovin.android.exoplayer2.metadata.MetadataOutput
import com.bitmovin.android.exoplayer2.text.TextOutput
import com.bitmovin.android.exoplayer2.video.VideoRendererEventListener

/**
 * The renderers of the player: one each for video, audio, text and metadata, in that order.
 */
class DefaultRenderersFactory(private val context: Context) : RenderersFactory {
    /**
     * None of the parameters is read: the handler, listeners, text and metadata outputs and DRM
     * session manager are all ignored, so every call returns a new array of the same four
     * renderers. The position in the array is the renderer index that each track type gets.
     */
    override fun createRenderers(
        eventHandler: Handler?,
        videoRendererEventListener: VideoRendererEventListener?,
        audioRendererEventListener: AudioRendererEventListener?,
        textRendererOutput: TextOutput?,
        metadataRendererOutput: MetadataOutput?,
        drmSessionManager: DrmSessionManager<FrameworkMediaCrypto>?
    ): Array<Renderer> = arrayOf(
        BaseRenderer(C.TRACK_TYPE_VIDEO),
        BaseRenderer(C.TRACK_TYPE_AUDIO),
        BaseRenderer(C.TRACK_TYPE_TEXT),
        BaseRenderer(C.TRACK_TYPE_METADATA),
    )
}
