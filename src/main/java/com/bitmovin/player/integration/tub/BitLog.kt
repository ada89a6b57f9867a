package com.bitmovin.player.integration.tub

import android.util.Log

/**
 * Util class to get Stacktrace Information into Logs
 */
internal object BitLog {

    private val TAG = BitLog::class.java.simpleName

    /**
     * This is a single global switch; every player instance that is created overwrites it with its
     * own debug setting.
     */
    var isEnabled: Boolean = false

    /**
     * Returns the Classname, Methodname and Line number of the call. Example:
     *
     * [className:methodName:lineNumber]
     */
    private fun getStackTraceInfo(): String {
        // Index 0 is this method and index 1 is the logging method, so index 2 is the caller that
        // logged the message.
        val trace = Exception().stackTrace
        // With a stack this short there is no caller frame, and the prefix is left empty.
        if (trace.size > 2) {
            val traceElement = trace[2]
            // Keeps only the simple class name after the last dot, so "a.b.Foo" becomes "Foo".
            var className = traceElement.className.substring(traceElement.className.lastIndexOf(".") + 1).trim { it <= ' ' }
            // Nested and lambda classes such as "Foo$bar$1" are cut back to the outer name "Foo".
            if (className.contains("$")) {
                className = className.substring(0, className.indexOf("$"))
            }
            return "[" + className + ":" + traceElement.methodName + ":" + traceElement.lineNumber + "]"
        }
        return ""
    }

    /**
     * Prints a debug message with className, methodName and lineNumber
     *
     *
     */
    fun d(message: String) {
        // The stack trace is only built when logging is on, so disabled logging skips that cost.
        if (isEnabled) {
            val stackTraceInfo = getStackTraceInfo()
            Log.d(TAG, "$stackTraceInfo -> $message")
        }
    }

    /**
     * Prints a error message with className, methodName and lineNumber
     *
     *
     */
    fun e(message: String) {
        if (isEnabled) {
            val stackTraceInfo = getStackTraceInfo()
            Log.e(TAG, "$stackTraceInfo -> $message")
        }
    }

    /**
     * Prints a info message with className, methodName and lineNumber
     *
     *
     */
    fun i(message: String) {
        if (isEnabled) {
            val stackTraceInfo = getStackTraceInfo()
            Log.i(TAG, "$stackTraceInfo -> $message")
        }
    }

    /**
     * Prints a wtf message with className, methodName and lineNumber
     *
     *
     */
    fun wtf(message: String) {
        if (isEnabled) {
            val stackTraceInfo = getStackTraceInfo()
            Log.wtf(TAG, "$stackTraceInfo -> $message")
        }
    }

    /**
     * Prints a verbose message with className, methodName and lineNumber
     *
     *
     */
    fun v(message: String) {
        if (isEnabled) {
            val stackTraceInfo = getStackTraceInfo()
            Log.v(TAG, "$stackTraceInfo -> $message")
        }
    }
}
