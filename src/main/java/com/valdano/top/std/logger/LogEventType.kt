/*
 * Names the log levels plus a configuration-change event, and aliases their base result type.
 */
package com.valdano.top.std.logger

import com.valdano.top.std.events.BaseEventResult

enum class LogEventType {
    Verbose,
    Debug,
    Info,
    Warning,
    Error,
    ConfigChanged
}

typealias LogEventBaseResult = BaseEventResult<LogEventType>
