/*
 * Parses and formats dates with SimpleDateFormat in Locale.US, so month and day names read the
 * same on every device.
 */
package com.lanmefen.grizzlies.utils.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date in this text in the given format (and time zone, the device's when null), or null. */
fun String.toDate(format: String, timeZone: String? = null): Date? {
    val parser = SimpleDateFormat(format, Locale.US)
    if (timeZone != null) {
        // An unknown zone id gives GMT rather than an error.
        parser.timeZone = TimeZone.getTimeZone(timeZone)
    }
    return try {
        // Text that does not start with the pattern returns null. Trailing text after a match is
        // ignored, and out-of-range fields roll over because the parser is lenient.
        parser.parse(this)
    } catch (e: ParseException) {
        null
    }
}

/** This date as text in the given format. */
fun Date.displayDate(format: String): String = SimpleDateFormat(format, Locale.US).format(this)

/** A copy of this calendar at the start of its day. */
fun Calendar?.useStartDay(): Calendar? = this?.let {
    (it.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}

/** True when this moment lies within start and end (both included); false without both. */
fun Calendar.isTodayInDateRange(start: Calendar?, end: Calendar?): Boolean =
    start != null && end != null && !before(start) && !after(end)
