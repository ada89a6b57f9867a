package com.valdano.top.std.logger

/**
 * Represents the logging configuration.
 *
 * @property enabled Indicates whether logging is enabled or not.
 * @property loggers List of loggers.
 * @property categories Map of logging categories and their enabled status.
 * @property allowedLevels Map of allowed logging levels and their enabled status.
 * @property filters List of logging filters.
 * @property sources Map of logging sources and their enabled status.
 */
class LogData(
    var enabled: Boolean = false,
    var loggers: MutableList<Logger> = mutableListOf(),
    var categories: MutableMap<String, Boolean> = mutableMapOf(),
    var allowedLevels: Map<LogMessage.Level, Boolean> =
        mapOf(
            LogMessage.Level.Info to true,
            LogMessage.Level.Warning to true,
            LogMessage.Level.Error to true
        ),
    var filters: MutableList<String> = mutableListOf(),
    var sources: MutableMap<String, Boolean> = mutableMapOf(),
) {
    /**
     * Each call builds a fresh instance, so its mutable lists and maps are never shared between
     * callers.
     */
    companion object {
        /**
         * Returns the default LogData object.
         *
         * @return The default LogData object.
         */
        fun getDefaultData(): LogData = LogData()
    }
}
