package com.valdano.top.std.logger

/**
 * Log factory is used in cases where you want to pass along a logger instance
 * that has been preconfigured.
 */
class LogFactory(
    val options: LoggerOptions
) {
    /**
     * Returns a logger instance with the given context and preconfigured options
     */
    fun getLogger(context: String): Logger {
        // Every logger comes from the shared LogManagerImpl, so factories with different options
        // still share one manager.
        return LogManagerImpl.shared.getLogger(
            context = context,
            options = options
        )
    }
}
