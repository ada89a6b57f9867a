/*
 * Bundles optional logger settings, and a null field means createChildLogger takes that value from
 * the parent logger.
 */
package com.valdano.top.std.logger

class LoggerOptions(
    val context: String? = null,
    var source: LogSource? = null,
    val contextDetail: String? = null,
    val canBeEnabled: Boolean? = null,
    val categories: Map<String, Boolean>? = null,
    val allowedLevels: Map<LogMessage.Level, Boolean>? = null,
    val filters: List<String>? = null
)
