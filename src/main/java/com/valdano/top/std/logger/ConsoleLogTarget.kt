package com.valdano.top.std.logger

import android.util.Log
import java.util.concurrent.Executors

/**
 * Represents a log target that outputs messages to the console.
 *
 * @property id The unique identifier for the log target.
 * @property serialQueue The serial execution queue for the log target.
 */
class ConsoleLogTarget : LogTarget {
    override val id = "console"
    /**
     * One worker thread per target runs submitted messages in submission order, so console lines
     * never interleave or reorder; the thread is named after id, giving
     * "com.wm.logger.target.console".
     */
    override val serialQueue = Executors.newSingleThreadExecutor {
        Thread(it, "com.wm.logger.target.$id")
    }

    /**
     * Dispatches the log message to the console.
     *
     * @param message The log message to be dispatched.
     */
    override fun dispatch(message: LogMessage) {
        serialQueue.submit {
            // The payload is appended in braces only when non-null, e.g. text "saved" with payload
            // 3 prints "saved - {3}".
            val text =
                if (message.payload != null) "${message.text} - {${message.payload}}" else message.text
            when (message.level) {
                LogMessage.Level.Verbose -> Log.v(message.context, text)
                LogMessage.Level.Debug -> Log.d(message.context, text)
                LogMessage.Level.Info -> Log.i(message.context, text)
                LogMessage.Level.Warning -> Log.w(message.context, text)
                LogMessage.Level.Error -> Log.e(message.context, text)
            }
        }
    }
}
