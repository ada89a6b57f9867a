/*
 * Carries the event type and log message passed to level handlers.
 */
package com.valdano.top.std.logger

import com.valdano.top.std.events.BaseEventResult

data class LogEventResult(
    val eventType: LogEventType,
    val message: LogMessage
) : BaseEventResult<LogEventType>()
