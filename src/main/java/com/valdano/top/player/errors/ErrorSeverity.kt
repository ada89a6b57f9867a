/*
 * Maps severity levels to lowercase strings; findByValue is case-sensitive, so "Error" returns
 * null.
 */
package com.valdano.top.player.errors

enum class ErrorSeverity(val level: String) {
    Error("error"),
    Warn("warn"),
    Fatal("fatal");

    companion object {
        private val types = values().associateBy { it.level }
        fun findByValue(value: String) = types[value]
    }
}
