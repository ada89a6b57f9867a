/*
 * Implemented by anything that can turn itself into a BridgeCommand.
 */
package com.valdano.top.player.bridge

/**
 * A command that can be sent over the bridge.
 */
interface BridgeCommandProducer {
    fun toBridgeCommand(): BridgeCommand
}
