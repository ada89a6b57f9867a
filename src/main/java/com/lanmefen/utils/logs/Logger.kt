/*
 * A static facade over Timber. init() must run before enableLogs or disableLogs, because those use
 * the lateinit console tree. Every log method first sets a one-shot Timber tag, either the one
 * given or one derived from the calling class name, and then logs. The file tree exists only if a
 * context was available at init; otherwise every file operation does nothing.
 */
package com.lanmefen.utils.logs

import android.content.Context
import android.os.Build

import com.lanmefen.utils.LanmefenContextProvider

import java.util.regex.Pattern

import timber.log.Timber

object Logger {

    private const val TRACE_TAG = "TRACE_ANDROID"

    private var fileLogger: FileLoggerTree? = null

    private lateinit var debugTree: Timber.DebugTree

    @JvmStatic
    fun init() {
        LanmefenContextProvider.context?.let { fileLogger = FileLoggerTree(it) }
        debugTree = Timber.DebugTree()
    }

    @JvmStatic
    fun enableLogs() {
        Timber.plant(debugTree)
    }

    @JvmStatic
    fun disableLogs() {
        Timber.uproot(debugTree)
    }

    @JvmStatic
    fun enableFileLogs() {
        fileLogger?.let {
            Timber.plant(it)
        }
    }

    @JvmStatic
    fun disableFileLogs() {
        fileLogger?.let {
            Timber.uproot(it)
        }
    }

    @JvmStatic
    fun sendLogs(context: Context, vararg emails: String) {
        fileLogger?.sendLogs(context, *emails)
    }

    @JvmStatic
    fun setMaxFileSize(size: String) {
        fileLogger?.setMaxFileSize(size)
    }

    fun clearFile() {
        fileLogger?.clear()
    }

    @JvmStatic
    fun i(message: String) {
        // Passing null makes setTag derive the tag from a stack trace taken inside this call.
        setTag(null)
        Timber.i(message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        setTag(tag)
        Timber.i(message)
    }

    @JvmStatic
    fun e(message: String) {
        setTag(null)
        Timber.e(message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        setTag(tag)
        Timber.e(message)
    }

    @JvmStatic
    fun d(message: String) {
        setTag(null)
        Timber.d(message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        setTag(tag)
        Timber.d(message)
    }

    @JvmStatic
    fun v(message: String) {
        setTag(null)
        Timber.v(message)
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        setTag(tag)
        Timber.v(message)
    }

    @JvmStatic
    fun w(message: String) {
        setTag(null)
        Timber.w(message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        setTag(tag)
        Timber.w(message)
    }

    @JvmStatic
    fun t(value: String, screenName: String) {
        // The first argument here is the derived class-name tag, which becomes the trace's type
        // field, while the Timber tag itself is TRACE_TAG.
        t(tag, value, screenName)
    }


    @JvmStatic
    private fun t(type: String, value: String, screenName: String) {
        setTag(TRACE_TAG)
        val traceInfo = "$type - $value - $screenName"
        Timber.e(traceInfo)
    }

    /**
     * The getter, setTag and the public log method are frames 0 to 2, so frame 3 is the code that
     * called Logger.
     */
    private const val CALL_STACK_INDEX = 3
    private const val MAX_TAG_LENGTH = 23
    /**
     * Strips trailing anonymous-class suffixes, so "a.b.Main$1$2" becomes "a.b.Main" before the
     * package is cut, leaving "Main".
     */
    private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")

    private fun setTag(tag: String?) {
        Timber.tag(tag ?: this.tag)
    }

    private val tag: String
        get() {
            val stackTrace = Throwable().stackTrace
            // A trace with four or fewer frames has no caller frame to read, so tag lookup throws
            // instead of using a wrong class.
            if (stackTrace.size <= CALL_STACK_INDEX) {
                throw IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?"
                )
            }
            var tag = stackTrace[CALL_STACK_INDEX].className
            val m = ANONYMOUS_CLASS.matcher(tag)
            if (m.find()) {
                tag = m.replaceAll("")
            }
            tag = tag.substring(tag.lastIndexOf('.') + 1)
            // Tag length limit was removed in API 24.
            return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tag
            } else tag.substring(0, MAX_TAG_LENGTH)
        }
}
