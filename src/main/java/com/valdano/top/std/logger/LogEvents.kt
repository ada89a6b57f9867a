/*
 * Groups six event signals, one per LogEventType, and exposes them as named properties and as a
 * single collection. The signals are put in a map keyed by type and widened to a common result
 * type, so all six can be handed to EventCollection.create. Every collection method then delegates
 * to that inner collection, so iteration, binding and unbinding all go through it.
 */
package com.valdano.top.std.logger

import com.valdano.top.std.events.BaseEventResult
import com.valdano.top.std.events.EventActionable
import com.valdano.top.std.events.EventCollection
import com.valdano.top.std.events.EventSignal
import com.valdano.top.std.events.EventSignalCollection
import com.valdano.top.std.events.SignalBinding

class LogEvents : EventSignalCollection<LogEventType, BaseEventResult<LogEventType>> {

    /**
     * Each property is a separate signal tagged with its own type, which is the type
     * LogEventAction.bind matches against.
     */
    val verbose = EventSignal.create<LogEventType, LogEventResult>(LogEventType.Verbose)
    val debug = EventSignal.create<LogEventType, LogEventResult>(LogEventType.Debug)
    val info = EventSignal.create<LogEventType, LogEventResult>(LogEventType.Info)
    val warning = EventSignal.create<LogEventType, LogEventResult>(LogEventType.Warning)
    val error = EventSignal.create<LogEventType, LogEventResult>(LogEventType.Error)
    val configChanged = EventSignal.create<LogEventType, LogConfigChangedEventResult>(LogEventType.ConfigChanged)

    /**
     * The cast is unchecked because five signals carry LogEventResult and configChanged carries
     * LogConfigChangedEventResult. Generic types are erased at runtime, so nothing checks the
     * map's values.
     */
    @Suppress("UNCHECKED_CAST")
    private val eventMap: Map<LogEventType, EventSignal<LogEventType, BaseEventResult<LogEventType>>> = mapOf(
        LogEventType.Verbose to verbose,
        LogEventType.Debug to debug,
        LogEventType.Info to info,
        LogEventType.Warning to warning,
        LogEventType.Error to error,
        LogEventType.ConfigChanged to configChanged
    ) as Map<LogEventType, EventSignal<LogEventType, BaseEventResult<LogEventType>>>

    /**
     * With the six distinct keys above, events holds six signals, so length is 6.
     */
    private val events = this.eventMap.values.toList()
    override val length: Int = events.size
    /**
     * Property initializers run in declaration order, so this must stay below eventMap; placed
     * earlier, it would read eventMap before it is set.
     */
    private val defaultCollection = EventCollection.create(eventMap)

    /**
     * Returns whatever the inner collection returns, not this LogEvents instance.
     */
    override fun each(handler: (event: EventSignal<LogEventType, out BaseEventResult<LogEventType>>) -> Unit): EventSignalCollection<LogEventType, BaseEventResult<LogEventType>> {
        return defaultCollection.each(handler)
    }

    /**
     * Handlers are looked up by event type in the map.
     */
    override fun once(handler: Map<LogEventType, (event: BaseEventResult<LogEventType>) -> Unit>): SignalBinding {
        return defaultCollection.once(handler)
    }

    override fun listen(handler: Map<LogEventType, (event: BaseEventResult<LogEventType>) -> Unit>): SignalBinding {
        return defaultCollection.listen(handler)
    }

    /**
     * A single handler receives both the event type and the event, so it can tell the six signals
     * apart.
     */
    override fun once(handler: (type: LogEventType, event: BaseEventResult<LogEventType>) -> Unit): SignalBinding {
        return defaultCollection.once(handler)
    }

    override fun listen(handler: (type: LogEventType, event: BaseEventResult<LogEventType>) -> Unit): SignalBinding {
        return defaultCollection.listen(handler)
    }

    /**
     * Each action, such as a LogEventAction, is offered to the inner collection; a LogEventAction
     * binds only to the signal whose type matches its subclass.
     */
    override fun once(actions: List<EventActionable<LogEventType, BaseEventResult<LogEventType>>>): SignalBinding {
        return defaultCollection.once(actions)
    }

    override fun listen(actions: List<EventActionable<LogEventType, BaseEventResult<LogEventType>>>): SignalBinding {
        return defaultCollection.listen(actions)
    }

    /**
     * The binding passed in should be one returned by this collection's once or listen.
     */
    override fun unlisten(binding: SignalBinding): EventSignalCollection<LogEventType, BaseEventResult<LogEventType>> {
        return defaultCollection.unlisten(binding)
    }

    override fun unlistenAll(): EventSignalCollection<LogEventType, BaseEventResult<LogEventType>> {
        return defaultCollection.unlistenAll()
    }

    override fun removeAllListeners(): EventSignalCollection<LogEventType, BaseEventResult<LogEventType>> {
        return defaultCollection.removeAllListeners()
    }
}
