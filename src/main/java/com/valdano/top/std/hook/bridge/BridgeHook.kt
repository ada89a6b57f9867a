/*
 * Connects a hook to the bridge: when constructed it listens on the "hook:event" channel and keeps
 * only messages whose "hook" field equals this hook's name. It decodes each kept message with the
 * given result parser and passes it to handle. The dispatcher must be a BridgeDispatcher, or the
 * cast in init throws. close detaches the listener.
 */
package com.valdano.top.std.hook.bridge

import com.valdano.top.std.hook.BaseHook
import com.valdano.top.std.hook.HookDispatchable
import com.valdano.top.std.hook.events.HookEvent
import com.valdano.top.std.hook.events.HookEventResult
import com.valdano.top.std.hook.events.HookEventResultParser
import java.io.Closeable

public data class BridgeHook<R : HookEventResult>(
    @get:JvmName("hookName") val name: String,
    val dispatcher: HookDispatchable,
    val resultParser: HookEventResultParser
) : BaseHook<R>(
    name = name,
    dispatcher = dispatcher
), Closeable {

    private var bridgeListener: Closeable? = null

    init {
        (dispatcher as BridgeDispatcher).let {
            // Only events addressed to this hook's name are handled
            bridgeListener = it.bridge.listen("hook:event"){ rawData ->
                val data = rawData as Map<*, *>
                val hook = data["hook"] as? String ?: ""

                if (hook == name) {
                    val hookEvent = HookEvent.fromMap(data, resultParser)
                    // Messages that fail decoding, such as an unknown type or a missing handlerId,
                    // are dropped without any signal.
                    if (hookEvent != null) {
                        this.handle(hookEvent)
                    }
                }
            }
        }
    }


    override fun close() {
        bridgeListener?.close()
        // Clearing the reference makes any later close call do nothing.
        bridgeListener = null
    }
}
