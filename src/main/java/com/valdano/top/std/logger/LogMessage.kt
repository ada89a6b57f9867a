/*
 * Holds one message with its level, taking the creation time as the timestamp unless one is given.
 * text and payload are read-only aliases, and Level.from turns strings into levels.
 */
package com.valdano.top.std.logger

import java.util.Date

/**
 * One log line: its text, the logger's context, when it was made, optional metadata and level.
 */
class LogMessage(
    val message: String,
    val context: String,
    val timestamp: Date = Date(),
    val metadata: Map<String, Any>? = null,
    val level: Level
) {
    /**
     * text and payload return message and metadata under other names.
     */
    val text: String get() = message
    val payload: Map<String, Any>? get() = metadata

    enum class Level {
        Verbose,
        Debug,
        Info,
        Warning,
        Error;

        /**
         * from tries an exact name match first, ignoring case, so "ERROR" gives Error and "WARN"
         * reaches Warning through the fallback, while "trace" gives Info.
         */
        companion object {
            /**
             * The level named by [value], ignoring case ("warn" is Warning); Info when unknown.
             */
            fun from(value: String): Level =
                values().firstOrNull { it.name.equals(value, ignoreCase = true) }
                    ?: if (value.equals("warn", ignoreCase = true)) Warning else Info
        }
    }

    /**
     * A Warning from context Player with message "stalled" prints "[Warning] Player: stalled".
     */
    override fun toString(): String = "[$level] $context: $message"
}
