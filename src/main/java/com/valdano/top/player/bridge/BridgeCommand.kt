package com.valdano.top.player.bridge

/**
 * data defaults to empty so commands without arguments still send a map, never null.
 */
data class BridgeCommand(val method: String, val data: Map<String, Any?> = emptyMap())
