/*
 * Implementers send each HookEvent out through the single dispatch method.
 */
package com.valdano.top.std.hook

import com.valdano.top.std.hook.events.HookEvent

/**
 * Sends hook events to the other side.
 */
interface HookDispatchable {
    fun dispatch(hookEvent: HookEvent)
}
