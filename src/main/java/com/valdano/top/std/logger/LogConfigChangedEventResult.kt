package com.valdano.top.std.logger

import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the result of a log configuration change event.
 *
 * @property eventType The type of the log event.
 * @property data The log data associated with the event.
 */
data class LogConfigChangedEventResult(
    val eventType: LogEventType,
    val data: LogData
) : BaseEventResult<LogEventType>()
