package com.valdano.top.std.logger

/**
 * Implementations hand out loggers per context and apply configuration to them.
 */
interface LogManager {
    /**
     * Returns a logger instance with the given context
     *
     * @param context The context identifier for the logger
     * @param options Optional logger-specific options
     * @return A Logger instance
     */
    fun getLogger(
        context: String,
        options: LoggerOptions? = null
    ): Logger

    /**
     * Updates the logger configuration
     *
     * @param config The new configuration to apply
     */
    fun setConfig(config: LogConfig)

    /**
     * Applies the logger configuration
     *
     * @param allowedLevels Map of severities to allow or disallow
     * @param categories Map of what categories of logs to allow or disallow
     * @param sources Map of sources to allow or disallow
     * @param targets List of targets to apply to the logger
     */
    fun updateConfig(
        allowedLevels: Map<LogMessage.Level, Boolean>? = null,
        categories: Map<String, Boolean>? = null,
        sources: Map<String, Boolean>? = null,
        targets: List<LogTarget>? = null
    )

    /**
     * Enables or disables log capturing
     *
     * @param enabled Whether to enable or disable logging
     */
    fun setEnabled(enabled: Boolean)

    /**
     * Registers a filter with this log manager
     *
     * @param filter The filter to register
     */
    fun registerFilter(filter: String)
}
