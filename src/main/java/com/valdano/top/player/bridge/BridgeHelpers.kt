/*
 * Extends BlockBridge to send each command as a method name plus argument map: bridge and player
 * commands go to "callMethod", video engine commands to "videoEngine::callMethod".
 */
package com.valdano.top.player.bridge

import android.util.Log
import com.valdano.nexus.BlockBridge

fun BlockBridge.call(command: BridgeCommand) = send(
    "callMethod",
    mapOf(
        "method" to command.method,
        "argMap" to command.data
    )
)
    
fun BlockBridge.call(command: PlayerCommand) = call(command.toBridgeCommand())

fun BlockBridge.call(command: VideoEngineCommand) {
    val bridgeCommand = command.toBridgeCommand()

    val data = mapOf(
        "method" to bridgeCommand.method,
        "argMap" to bridgeCommand.data
    )

    if (command == VideoEngineCommand.HandlePaused) {
        Log.d("AFGS", "Handle Pause")
    }

    send(
        "videoEngine::callMethod",
        data
    )
}

@JvmName("callWith")
fun call(bridge: BlockBridge, command: VideoEngineCommand) = bridge.call(command)
