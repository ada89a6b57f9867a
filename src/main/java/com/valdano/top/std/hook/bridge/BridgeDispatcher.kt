/*
 * Sends each hook event over the bridge on the "hook:event" channel as a plain map, the channel
 * BridgeHook listens on.
 */
package com.valdano.top.std.hook.bridge

import com.valdano.nexus.BlockBridge
import com.valdano.top.std.hook.HookDispatchable
import com.valdano.top.std.hook.events.HookEvent

public data class BridgeDispatcher(internal val bridge: BlockBridge) : HookDispatchable {
    override fun dispatch(hookEvent: HookEvent) {
        bridge.send("hook:event", hookEvent.toMap())
    }
}
