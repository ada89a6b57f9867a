/*
 * Wraps GregorianCalendar so a date can be parsed from text with a SimpleDateFormat pattern (UTC
 * unless a zone is given) and formatted back, using the default locale both ways.
 */
package com.lanmefen.utils.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class VzCalendar :  GregorianCalendar {
    constructor() : super()
    constructor(formatString: String, dateString: String, zone: TimeZone) : this() {
        val format = SimpleDateFormat(formatString, Locale.getDefault())
        format.timeZone = zone
        // Unparseable text makes parse throw ParseException out of the constructor; the
        // current-time fallback applies only to a null result.
        setTime(format.parse(dateString) ?: Date())
    }
    constructor(formatString: String, dateString: String) : this(formatString, dateString, TimeZone.getTimeZone("UTC"))

    /**
     * No zone is set, so output uses the device's default time zone.
     */
    fun toString(formatString: String) : String {
        val format = SimpleDateFormat(formatString, Locale.getDefault())
        return format.format(time)
    }

    fun toString(formatString: String, zone: TimeZone) : String {
        val format = SimpleDateFormat(formatString, Locale.getDefault())
        format.timeZone = zone
        return format.format(time)
    }
}
