/*
 * Class and method are both open, so a subclass can change how builders are made. The default
 * wraps the context and renderers factory in a new SimpleExoPlayer.Builder.
 */
package com.bitmovin.player.util

import android.content.Context
import com.bitmovin.android.exoplayer2.RenderersFactory
import com.bitmovin.android.exoplayer2.SimpleExoPlayer

/**
 * Builds the media engine's players.
 */
open class PlayerBuilderFactory {
    open fun createPlayerBuilder(context: Context, renderersFactory: RenderersFactory): SimpleExoPlayer.Builder =
        SimpleExoPlayer.Builder(context, renderersFactory)
}
