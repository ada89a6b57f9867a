package com.valdano.top.std.logger

/**
 * Logging Config.
 */
class LogConfig(
    var context: List<String>? = null,
    var categories: Map<String, Boolean>? = null,
    var targets: List<LogTarget>? = null,
    var allowedLevels: Map<LogMessage.Level, Boolean>? = null,
    var enabled: Boolean? = null,
    var sources: Map<String, Boolean>? = null,
)
