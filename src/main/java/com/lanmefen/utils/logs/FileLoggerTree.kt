/*
 * A Timber tree that appends every non-verbose log line to filesDir/logs/app_logs.txt through a
 * TextFileWriter. It can cap the file size from text such as "10mb", clear the file, or offer it
 * as an email attachment. Logging, clearing and capping all go through the one writer created at
 * construction. sendLogs shares the same file through LanmefenFileProvider under the
 * "<packageName>.files.provider" authority.
 */
package com.lanmefen.utils.logs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.lanmefen.utils.LanmefenFileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import timber.log.Timber

class FileLoggerTree(context: Context) : Timber.DebugTree() {
    private val applicationId: String = context.packageName
    private var logsFile: File = File(context.filesDir, "/logs/app_logs.txt")
    private var textFileWriter: TextFileWriter

    init {
        textFileWriter = TextFileWriter(logsFile.path)
    }

    /**
     * The ACTION_SENDTO selector with a mailto: URI limits the chooser to email apps. The
     * ACTION_SEND intent carries the attachment, the addresses and the subject, and the chosen app
     * is granted read permission on the content URI.
     */
    fun sendLogs(context: Context, vararg emails: String) {
        Intent(Intent.ACTION_SENDTO).also { emailSelectorIntent ->
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            emailIntent.putExtra(
                Intent.EXTRA_STREAM,
                LanmefenFileProvider.getUriForFile(
                    context,
                    "$applicationId.files.provider",
                    logsFile
                )
            )
            emailSelectorIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emails)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contoso Logs by Email")
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            emailIntent.selector = emailSelectorIntent

            // If no activity can be started, for example when no email app is installed, the
            // exception is swallowed and nothing visible happens.
            try {
                context.startActivity(Intent.createChooser(emailIntent, "Send Logs"))
            } catch (ex: Exception) {
            }
        }
    }

    fun clear() {
        textFileWriter.reset()
    }

    /**
     * Suffixes are tested from largest to smallest, so "mb" is never caught by the bare "b" check.
     * For example, "10MB" matches MB, getDigits lowercases it and strips "mb" to leave 10, and the
     * cap becomes 10 * 1048576 = 10485760 bytes.
     */
    fun setMaxFileSize(size: String) {
        if (size.isBlank().not()) {
            val multiplier: Long
            val suffix: String
            when {
                size.contains(GB, true) -> {
                    suffix = GB
                    multiplier = 1024L * 1024L * 1024L
                }
                size.contains(MB, true) -> {
                    suffix = MB
                    multiplier = 1024L * 1024L
                }
                size.contains(KB, true) -> {
                    suffix = KB
                    multiplier = 1024L
                }
                size.contains(B, true) -> {
                    suffix = B
                    multiplier = 1L
                }
                else -> {
                    // Text with no known suffix is logged as invalid but is still tried as a plain
                    // byte count, so "2048" still sets a 2048-byte cap.
                    logInvalidSize()
                    suffix = ""
                    multiplier = 1L
                }
            }
            val digits = getDigits(size, suffix)
            // A number part that does not parse as a whole number, such as "1.5mb", only logs and
            // leaves the current cap unchanged.
            digits?.let { bytes ->
                textFileWriter.setMaxFileSize(bytes * multiplier)
            } ?: logInvalidSize()
        } else {
            logInvalidSize()
        }
    }

    private fun getDigits(size: String, sizePrefix: String): Long? {
        return size.lowercase().removeSuffix(sizePrefix).toLongOrNull()
    }

    private fun logInvalidSize() {
        Timber.e("the max file size is not a correct value. Using default size instead")
    }

    /**
     * Writes every non-verbose log line, with its timestamp, to the logs file.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE) return
        val time = Calendar.getInstance().time

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val dateString = sdf.format(time)

        // ASSERT and any other priority not listed here are written as I.
        val priorityText = when (priority) {
            Log.DEBUG -> "D"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.INFO -> "I"
            else -> "I"
        }
        // Each line has the form "<timestamp>/<packageName> E/<tag>: <message>", and the throwable
        // is not written.
        writeLog("$dateString/$applicationId $priorityText/$tag: $message")
    }

    private fun writeLog(message: String) {
        textFileWriter.addLine(message)
    }

    companion object {
        private const val GB = "gb"
        private const val MB = "mb"
        private const val KB = "kb"
        private const val B = "b"
    }
}
