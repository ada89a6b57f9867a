/*
 * Declares what each logger exposes: settings that the manager can overwrite, one method per
 * level, and derived loggers. Messages a logger accepts go to a LogMessageListener, which
 * LogManagerImpl implements to forward them to its LogTarget list.
 */
package com.valdano.top.std.logger

/**
 * A logger for one context; its messages go to the shared log manager's targets.
 */
interface Logger {
    var context: String
    var contextDetail: String
    var categories: Map<String, Boolean>
    var allowedLevels: Map<LogMessage.Level, Boolean>
    var source: LogSource
    var enabled: Boolean
    var filters: List<String>

    /**
     * payload is typed as HashMap rather than Map, so callers pass a HashMap or null.
     */
    fun verbose(message: String, payload: HashMap<String, Any>? = null)
    fun debug(message: String, payload: HashMap<String, Any>? = null)
    fun info(message: String, payload: HashMap<String, Any>? = null)
    fun warning(message: String, payload: HashMap<String, Any>? = null)
    fun error(message: String, payload: HashMap<String, Any>? = null)

    /**
     * Every argument defaults to null, and LogManagerImpl passes null for each part that a config
     * change left out; categories arrive already merged over this logger's own.
     */
    fun updateConfig(
        allowedLevels: Map<LogMessage.Level, Boolean>? = null,
        categories: Map<String, Boolean>? = null,
        source: LogSource? = null
    )

    /**
     * A child logger whose messages are also filtered by [criteria].
     */
    fun filter(criteria: String): Logger

    /**
     * A child logger with [contextDetail] added to this one's.
     */
    fun child(contextDetail: String): Logger
}

/**
 * Where a logger's messages come from; a disabled source silences its loggers.
 */
class LogSource(val name: String, var enabled: Boolean = true)

/**
 * Receives the messages loggers let through.
 */
interface LogMessageListener {
    /**
     * LogManagerImpl is the listener its loggers get, and it forwards each message to every target
     * unless logging is disabled.
     */
    fun loggerPushed(message: LogMessage)
}

/**
 * A destination of log messages, each handled in order on its own queue.
 */
interface LogTarget {
    val id: String
    val serialQueue: java.util.concurrent.ExecutorService
    fun dispatch(message: LogMessage)
}
