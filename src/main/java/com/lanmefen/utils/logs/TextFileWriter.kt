/*
 * Appends newline-terminated lines to one file and empties the file whenever the next line would
 * push it past a byte limit. The limit is 5 MiB unless setMaxFileSize changes it, and both writing
 * methods lock on the instance.
 */
package com.lanmefen.utils.logs

import java.io.File

/**
 * Appends lines to a text file; once a line would take the file past the maximum size, the file
 * starts over.
 */
class TextFileWriter(path: String) {
    private val file = File(path)
    private var maxFileSize: Long = DEFAULT_MAX_FILE_SIZE

    fun setMaxFileSize(bytes: Long) {
        maxFileSize = bytes
    }

    @Synchronized
    fun addLine(line: String) {
        val text = line + "\n"
        file.parentFile?.mkdirs()
        // The line is measured in UTF-8 bytes, and a missing file has length 0. For example, with
        // a limit of 10, an 8-byte file and the line "abc" (4 bytes with the newline) give 12 >
        // 10, so the file is emptied and then holds only "abc\n".
        if (file.length() + text.toByteArray().size > maxFileSize) {
            file.writeText("")
        }
        file.appendText(text)
    }

    @Synchronized
    fun reset() {
        if (file.exists()) {
            file.writeText("")
        }
    }

    companion object {
        private const val DEFAULT_MAX_FILE_SIZE = 5L * 1024L * 1024L
    }
}
