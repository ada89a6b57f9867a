/*
 * Extension that wraps a loader array in a BufferAwareCompositeLoader.
 */
package com.bitmovin.player.source

import com.bitmovin.android.exoplayer2.source.SequenceableLoader

fun Array<out SequenceableLoader>.createBufferAwareLoader() = BufferAwareCompositeLoader(this)
