/*
 * Handlers get the input result and a callback to answer with a Result; clear removes one handler,
 * or every handler of one type.
 */
package com.valdano.top.std.hook

import com.valdano.top.std.hook.events.HookEventResult

/**
 * A named point where handlers are asked for a result of type [R].
 */
interface Hook<R : HookEventResult> {
    fun getName(): String

    fun set(handler: (R, (Result<R>) -> Unit) -> Unit, type: HookHandlerType = HookHandlerType.DEFAULT)

    fun clear(handler: (R, (Result<R>) -> Unit) -> Unit)

    fun clear(type: HookHandlerType)
}
