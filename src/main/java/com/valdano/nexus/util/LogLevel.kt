/*
 * Sends log output to the matching android.util.Log method for each severity, with None writing
 * nothing. log compares the level against minimumLogLevel by declaration order, builds the message
 * lazily, tags it with the caller's class name and passes throwables to the exception variant.
 */
package com.valdano.nexus.util

import android.util.Log

enum class LogLevel(private val logger: (tag: String, message: String) -> Int,
                    private val exceptionLogger: (tag: String, message: String, throwable: Throwable) -> Int
) {
    Verbose(
            logger = { tag: String, message: String -> Log.v(tag, message) },
            exceptionLogger = { tag: String, message: String, throwable: Throwable -> Log.v(tag, message, throwable) }
    ),
    Debug(
            logger = { tag: String, message: String -> Log.d(tag, message) },
            exceptionLogger = { tag: String, message: String, throwable: Throwable -> Log.d(tag, message, throwable) }
    ),
    Info(
            logger = { tag: String, message: String -> Log.i(tag, message) },
            exceptionLogger = { tag: String, message: String, throwable: Throwable -> Log.i(tag, message, throwable) }
    ),
    Warn(
            logger = { tag: String, message: String -> Log.w(tag, message) },
            exceptionLogger = { tag: String, message: String, throwable: Throwable -> Log.w(tag, message, throwable) }
    ),
    Error(
            logger = { tag: String, message: String -> Log.e(tag, message) },
            exceptionLogger = { tag: String, message: String, throwable: Throwable -> Log.e(tag, message, throwable) }
    ),
    None(
            logger = { _, _ -> 0 },
            exceptionLogger = { _, _, _ -> 0}
    );

    fun log(ctx: Any?, body: () -> Any?) {
        // Enum comparison follows declaration order, so with minimumLogLevel at Warn only Warn,
        // Error and None calls pass, and body is not evaluated for lower levels.
        if (this >= minimumLogLevel) {

            val value = body()

            // A null ctx tags the entry with the simple name of Void.
            val tag = ctx?.let { it::class.java.simpleName } ?: Void::class.java.simpleName
            // A throwable with no message is logged with an empty string; Unit or null results
            // write nothing.
            when (value) {
                is Throwable -> exceptionLogger(tag, value.message ?: "", value)
                is Unit, null -> Unit
                else -> logger(tag, value.toString())
            }
        }
    }
}
