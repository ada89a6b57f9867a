package com.valdano.top.std.logger

import java.util.concurrent.Executors

/**
 * Represents a log target that dispatches log messages as events.
 *
 * @property id The unique identifier for the log target.
 * @property serialQueue The executor service for serial execution of log message dispatching.
 * @property logEvents The log events that the log target can dispatch.
 */
class EventLogTarget : LogTarget {
    override val id = "event"
    /**
     * A single named thread keeps events from this target in the order their messages were
     * dispatched, so listeners never see a later message before an earlier one.
     */
    override val serialQueue = Executors.newSingleThreadExecutor {
        Thread(it, "com.wm.logger.target.$id")
    }

    /**
     * This is read on the worker thread at run time, so a replacement assigned here applies to any
     * message still queued, not only to later dispatch calls.
     */
    var logEvents = LogEvents()

    /**
     * Dispatches a log message as an event.
     *
     * @param message The log message to be dispatched.
     */
    override fun dispatch(message: LogMessage) {
        // Dispatch returns at once; listeners run later on the worker thread, and an exception
        // thrown by one is held in the discarded Future rather than reaching the caller.
        serialQueue.submit {
            // Each level maps to its own event with the matching event type, wrapping the original
            // message unchanged.
            when (message.level) {
                LogMessage.Level.Verbose -> logEvents.verbose.dispatch(
                    LogEventResult(LogEventType.Verbose, message)
                )
                LogMessage.Level.Debug -> logEvents.debug.dispatch(
                    LogEventResult(
                        LogEventType.Debug,
                        message
                    )
                )
                LogMessage.Level.Info -> logEvents.info.dispatch(
                    LogEventResult(
                        LogEventType.Info,
                        message
                    )
                )
                LogMessage.Level.Warning -> logEvents.warning.dispatch(
                    LogEventResult(
                        LogEventType.Warning,
                        message
                    )
                )
                LogMessage.Level.Error -> logEvents.error.dispatch(
                    LogEventResult(
                        LogEventType.Error,
                        message
                    )
                )
            }
        }
    }
}
