package com.bitmovin.player.model.buffer

import com.bitmovin.player.model.MediaType
import kotlin.jvm.JvmStatic

/**
 * BufferLevel information, i.e., how much buffered audio/video is ready for playback.
 *
 * @property level buffer level of the specified media type
 * @property targetLevel target buffer level of the specified media type
 * @property media the [MediaType] this buffer level is for
 * @property type the [BufferType] this buffer is used for
 */
class BufferLevel internal constructor(
    var level: Double = -1.0,
    var targetLevel: Double = -1.0,
    var media: MediaType,
    var type: BufferType,
) {

    /**
     * Both levels default to -1.0, which marks a level that has not been measured yet; a real
     * buffer level is never negative.
     */
    companion object {
        @JvmStatic
        fun createUnsetBufferLevel(media: MediaType, type: BufferType) =
            BufferLevel(
                media = media,
                type = type
            )
    }
}
