/*
 * Wraps one typed callback per log event type so it can be attached to the matching event signal.
 * Each subclass holds a single handler. bind reads the signal's type, narrows this action to the
 * subclass for that type, and registers its handler with listen or once depending on the binding
 * type. When the action's subclass does not match the signal's type, or a cast fails, bind returns
 * null instead of a binding. ConfigChanged's handler receives LogConfigChangedEventResult, while
 * the other five receive LogEventResult.
 */
package com.valdano.top.std.logger

import com.valdano.top.std.events.BaseEventResult
import com.valdano.top.std.events.BindingType
import com.valdano.top.std.events.EventActionable
import com.valdano.top.std.events.EventSignal
import com.valdano.top.std.events.SignalBinding
import com.valdano.top.std.events.SignalHandler

/**
 * The when over eventSignal.type has no else branch, so it must cover every LogEventType value; a
 * new type needs a new branch here.
 */
sealed class LogEventAction : EventActionable<LogEventType, BaseEventResult<LogEventType>> {
    class Verbose(internal val handler: (event: LogEventResult) -> Unit) : LogEventAction()
    class Debug(internal val handler: (event: LogEventResult) -> Unit) : LogEventAction()
    class Info(internal val handler: (event: LogEventResult) -> Unit) : LogEventAction()
    class Warning(internal val handler: (event: LogEventResult) -> Unit) : LogEventAction()
    class Error(internal val handler: (event: LogEventResult) -> Unit) : LogEventAction()
    /**
     * Unlike the five level actions, this handler expects the config-change result, so it only
     * makes sense on the configChanged signal.
     */
    class ConfigChanged(internal val handler: (event: LogConfigChangedEventResult) -> Unit) : LogEventAction()

    @Suppress("UNCHECKED_CAST")
    override fun bind(
        eventSignal: EventSignal<LogEventType, out BaseEventResult<LogEventType>>,
        type: BindingType
    ): SignalBinding? {
        /**
         * A ClassCastException from any cast inside the when becomes a null result, so a failed
         * cast never escapes bind.
         */
        try {
            return when (eventSignal.type) {
                LogEventType.Verbose -> {
                    // The safe cast yields null for any other subclass; for example, an Info
                    // action bound to the verbose signal reaches the else branch and returns null.
                    val handler = (this as? Verbose)?.handler
                    if (handler != null) {
                        // Only Listen registers a lasting handler; every other BindingType value
                        // falls through to once.
                        if (type == BindingType.Listen) {
                            eventSignal.listen(handler as SignalHandler<LogEventBaseResult>)
                        } else {
                            eventSignal.once(handler as SignalHandler<LogEventBaseResult>)
                        }
                    } else null
                }

                LogEventType.Debug -> {
                    val handler = (this as? Debug)?.handler
                    if (handler != null) {
                        if (type == BindingType.Listen) {
                            eventSignal.listen(handler as SignalHandler<LogEventBaseResult>)
                        } else {
                            eventSignal.once(handler as SignalHandler<LogEventBaseResult>)
                        }
                    } else null
                }
                LogEventType.Info -> {
                    val handler = (this as? Info)?.handler
                    if (handler != null) {
                        if (type == BindingType.Listen) {
                            eventSignal.listen(handler as SignalHandler<LogEventBaseResult>)
                        } else {
                            eventSignal.once(handler as SignalHandler<LogEventBaseResult>)
                        }
                    } else null
                }
                LogEventType.Warning -> {
                    val handler = (this as? Warning)?.handler
                    if (handler != null) {
                        if (type == BindingType.Listen) {
                            eventSignal.listen(handler as SignalHandler<LogEventBaseResult>)
                        } else {
                            eventSignal.once(handler as SignalHandler<LogEventBaseResult>)
                        }
                    } else null
                }
                LogEventType.Error -> {
                    val handler = (this as? Error)?.handler
                    if (handler != null) {
                        if (type == BindingType.Listen) {
                            eventSignal.listen(handler as SignalHandler<LogEventBaseResult>)
                        } else {
                            eventSignal.once(handler as SignalHandler<LogEventBaseResult>)
                        }
                    } else null
                }
                // The handler is cast to the same handler type as the level branches even though
                // its parameter is the config-change result.
                LogEventType.ConfigChanged -> {
                    val handler = (this as? ConfigChanged)?.handler
                    if (handler != null) {
                        if (type == BindingType.Listen) {
                            eventSignal.listen(handler as SignalHandler<LogEventBaseResult>)
                        } else {
                            eventSignal.once(handler as SignalHandler<LogEventBaseResult>)
                        }
                    } else null
                }
            }
        } catch (e: ClassCastException) {
            // Failure is reported the same way as a type mismatch, as a null binding.
            return null
        }
    }
}
