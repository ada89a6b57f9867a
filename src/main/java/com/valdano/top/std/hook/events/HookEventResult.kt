/*
 * Hook results and errors both encode to maps through HookCodable. A parser turns a map back into
 * a result and may return null.
 */
package com.valdano.top.std.hook.events

import com.valdano.top.std.hook.HookCodable

/**
 * The data a hook handler is given and answers with.
 */
interface HookEventResult : HookCodable

/**
 * Reads a hook's result from its map.
 */
interface HookEventResultParser {
    fun fromMap(data: Map<*, *>): HookEventResult?
}

/**
 * The error a hook handler answers with.
 */
interface HookError : HookCodable {
    val message: String?
}
