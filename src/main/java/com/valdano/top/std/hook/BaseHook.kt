/*
 * Keeps a named hook's handlers and reports their lifecycle to a dispatcher. set registers a
 * handler under a type and gives it a generated id. Three maps tie each id to its handler and its
 * type, and each type to its ordered list. Every add and removal sends an ADDED or REMOVED
 * HookEvent. handle answers an EXECUTING event by running the handler named by its id and sending
 * an EXECUTED event with the outcome.
 */
package com.valdano.top.std.hook

import com.valdano.top.std.hook.events.HookError
import com.valdano.top.std.hook.events.HookEvent
import com.valdano.top.std.hook.events.HookEventError
import com.valdano.top.std.hook.events.HookEventResult
import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

open class BaseHook<R : HookEventResult>(
    private val name: String,
    private val dispatcher: HookDispatchable
) : Hook<R> {

    /**
     * Handlers per type, in order of add; set keeps a peripheral list to one entry.
     */
    private var handlerTypeToHandlers = mutableMapOf<HookHandlerType, MutableList<(R, (Result<R>) -> Unit) -> Unit>>()
    /**
     * Both id maps are keyed by the generated handler id, and the clear methods remove the same
     * keys from each so they stay in step.
     */
    private var handlerIdHandlerMap = mutableMapOf<String, ((R, (Result<R>) -> Unit) -> Unit)>()
    private var handlerIdTypeMap = mutableMapOf<String, HookHandlerType>()

    /**
     * Only ever incremented, so each id that set produces on this instance carries a distinct
     * number.
     */
    private var handlerCount = 0

    private val logger = TOPLog.getLogger("BaseHook")

    override fun getName() = name

    /**
     * Only EXECUTING events are acted on; every other type is just logged.
     */
    protected fun handle(event: HookEvent) {
        when (event.eventType) {
            HookEventType.EXECUTING -> {
                // The handler id should indicate which handler we should run
                val handler = handlerIdHandlerMap[event.handlerId] ?: return

                // We should tag this response with the handler type
                val handlerType = handlerIdTypeMap[event.handlerId] ?: return

                // Events with no data are dropped without a reply, as are events whose handler id
                // is unknown.
                val result = event.data ?: return

                // Handed to the handler so it can report its outcome; each call sends one EXECUTED
                // event tagged with the same id and handler type.
                val callback: (Result<R>) -> Unit = { res ->
                    var error: HookError? = null

                    val output = res.exceptionOrNull()?.let {
                        // Failures are reported as a hook event error
                        error = HookEventError(it.message)
                        // A failure yields null output plus an error carrying the exception
                        // message; a success yields the value with no error.
                        null
                    } ?: res.getOrNull()

                    dispatcher.dispatch(
                        HookEvent(
                            HookEventType.EXECUTED,
                            getName(),
                            event.handlerId,
                            handlerType,
                            null,
                            output,
                            error
                        )
                    )
                }
                // No EXECUTED event goes out unless the handler invokes callback.
                handler.invoke(result as R, callback)
            }
            else -> {
                // Ignore events w/ none or unknown type
                logger.debug("Hook ${getName()} : Ignoring hook event for type: ${event.eventType}")
            }
        }
    }

    override fun set(handler: ((R, (Result<R>) -> Unit) -> Unit), type: HookHandlerType) {
        // The fetched list is changed in place and stored back below, so a type seen for the first
        // time gets a fresh list.
        var handlers = handlerTypeToHandlers[type] ?: mutableListOf()

        // Assert the hook rules
        when (type) {
            HookHandlerType.PERIPHERAL -> {
                logger.info("Hook::${getName()} - Setting peripheral handler")
                if (handlers.size > 0) {
                    logger.warning("Hook::${getName()} - Only one peripheral handler may be set per-hook")
                    // Replaces the old handler: its list entry and ids are dropped and reported as removed.
                    handlers.remove(handlers.first())
                    // clear removes the whole type entry and its ids, sending REMOVED for each;
                    // the emptied list object is then reused and stored back holding only the new
                    // handler.
                    clear(type)
                }
            }
            else -> {
                logger.info("Hook::${getName()} - Adding default hook handler")
            }
        }

        // Keep track of which handlers are being executed
        val handlerId = "hook:${getName()}:handler-${handlerCount++}-${type.value}"
        // For a hook named boot, the first handler added with the default type gets the id
        // hook:boot:handler-0-default.
        handlers.add(handler)

        // handlers are placed in order of add
        handlerTypeToHandlers[type] = handlers

        // These entries let handle find both the handler and its type from an event's handlerId.
        handlerIdHandlerMap[handlerId] = handler
        handlerIdTypeMap[handlerId] = type

        // Report back to dispatcher that a hook was added
        dispatcher.dispatch(
            HookEvent(
                HookEventType.ADDED,
                getName(),
                handlerId,
                type,
                null,
                null,
                null
            )
        )
    }

    override fun clear(handler: (R, (Result<R>) -> Unit) -> Unit) {
        logger.info("Hook::${getName()} - Removing given handler from hook")
        // List.remove drops the first equal entry in each type's list.
        handlerTypeToHandlers.forEach { kvp ->
            kvp.value.remove(handler)
        }
        // Iterate over a snapshot since entries are removed inside the loop
        handlerIdHandlerMap.entries.toList().forEach { kvp ->
            if (handler == kvp.value) {
                // REMOVED is sent before the id is deleted, one event for each id bound to this
                // handler.
                dispatcher.dispatch(
                    HookEvent(
                        HookEventType.REMOVED,
                        getName(),
                        kvp.key,
                        handlerIdTypeMap[kvp.key],
                        null,
                        null,
                        null
                    )
                )
                handlerIdHandlerMap.remove(kvp.key)
                handlerIdTypeMap.remove(kvp.key)
            }
        }
    }

    override fun clear(type: HookHandlerType) {
        logger.info("Hook::${getName()} - Removing $type handlers for hook")
        // Drops the whole list for the type; the ids of that type are then reported and deleted
        // one by one.
        handlerTypeToHandlers.remove(type)
        // Iterate over a snapshot since entries are removed inside the loop
        handlerIdTypeMap.entries.toList().forEach { kvp ->
            if (kvp.value == type) {
                dispatcher.dispatch(
                    HookEvent(
                        HookEventType.REMOVED,
                        getName(),
                        kvp.key,
                        kvp.value,
                        null,
                        null,
                        null
                    )
                )
                handlerIdHandlerMap.remove(kvp.key)
                handlerIdTypeMap.remove(kvp.key)
            }
        }
    }
}
