/*
 * Implements the buffer API by handing every call unchanged to one BufferControl. Levels read and
 * targets set here are therefore those of that buffer control alone.
 */
package com.bitmovin.player

import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.buffer.BufferControl
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferLevel
import com.bitmovin.player.model.buffer.BufferType

/**
 * The buffer API of one player, answered by its buffer control.
 */
internal class BufferControlApi(private val bufferControl: BufferControl) : BufferApi {
    override fun getLevel(type: BufferType, media: MediaType): BufferLevel = bufferControl.getLevel(type, media)

    override fun setTargetLevel(type: BufferType, value: Double) = bufferControl.setTargetLevel(type, value)
}
