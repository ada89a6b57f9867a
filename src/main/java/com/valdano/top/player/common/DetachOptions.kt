package com.valdano.top.player.common

import com.valdano.top.std.blockcodable.BlockCodable

/**
 * Options applied when detaching
 */
data class DetachOptions(
    val exitFullscreenOnDetach: Boolean = false
) : BlockCodable
