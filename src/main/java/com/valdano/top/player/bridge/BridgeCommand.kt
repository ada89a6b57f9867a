package com.valdano.top.player.bridge

/**
 * argMap defaults to empty so commands without arguments still send a map, never null.
 */
data class BridgeCommand(val method: String, val argMap: Map<String, Any> = emptyMap())
