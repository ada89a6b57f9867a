/*
 * Date helpers over VzCalendar: format the current time for display, reformat a stored timestamp
 * with a full month name and lowercase am/pm, and compute the cutoff used to prune chat history.
 */
package com.alnovex.chat.utils

import com.lanmefen.utils.utils.VzCalendar
import java.util.Calendar

object EmkitChatUtility {

    fun getDeviceDateTime(): String {
            val deviceCal = VzCalendar()
            return deviceCal.toString("EEE, MMM d, h:mma")
        }

    fun getDateTimewithFullMonthname(eventDate: String?): String {
        val eventTimeFormat = "yyyy-MM-dd hh:mm:ss"

        val formattedDate = if (eventDate != null) {
            try {
                VzCalendar(eventTimeFormat, eventDate).toString("EEE, MMMM dd, yyyy, h:mmaa")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }

        // Replaces every AM or PM in the result, not only the marker; a null or unparsable date
        // yields an empty string before this step.
        return formattedDate.replace("AM", "am")
            .replace("PM", "pm")
    }

    fun convertDateToClearHistory(no_of_hours: Int): String {
        val calendar = VzCalendar()
        // A negative count moves the cutoff into the past, and the output format matches the
        // CALENDARTIME stamp written on insert.
        calendar.add(Calendar.HOUR, no_of_hours)
        return calendar.toString("yyyy-MM-dd hh:mm:ss aa")
    }

}
