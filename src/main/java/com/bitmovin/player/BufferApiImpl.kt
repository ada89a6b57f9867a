/*
 * Forwards each buffer query and target change unchanged to the player it was built with, adding
 * no logic of its own; results and failures come from the player.
 */
package com.bitmovin.player

import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferLevel
import com.bitmovin.player.model.buffer.BufferType

/**
 * The buffer API of a BitmovinPlayer, routed through the player.
 */
internal class BufferApiImpl(private val player: BitmovinPlayer) : BufferApi {
    override fun getLevel(type: BufferType, media: MediaType): BufferLevel = player.bufferApiGetLevel(type, media)

    override fun setTargetLevel(type: BufferType, value: Double) = player.bufferApiSetTargetLevel(type, value)
}
