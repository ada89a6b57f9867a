/*
 * Formats an event's start, and sometimes its end, as a display string in the venue's time zone,
 * returns the raw start as a Date, and checks the event's source. getFormattedDate tries each case
 * in turn: no start time, missing-date flags, multiple days, then parsed times. It reads the dates
 * block again for each case. It and getGMTDate parse timestamps with the same literal-Z pattern
 * pinned to GMT.
 */
package unnamed

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Assumes dates and start data are present; getFormattedDate only calls this after seeing a
 * non-null start dateTime.
 */
private fun DiscoveryEventDetailsData.isStartDateMissing() : Boolean {
    return (this.dates()!!.eventStartData()!!.dateTBA() || this.dates()!!.eventStartData()!!.dateTBD())
}

fun DiscoveryEventDetailsData.getFormattedDate(): String {
    if (this.dates()?.eventStartData()?.dateTime() != null) {
        val venueTimezone =
            this.dates()?.timezone() ?: this.venueDataList()?.get(0)?.timezone()
        val timeZone = DateTimeZone.forID(venueTimezone)
        var endDate: DateTime? = null
        if(isStartDateMissing()) {
            return "TBA"
        } else if(this.dates()!!.spanMultipleDays()) {
            return "Multiple Dates and times"
        } else {
            // The trailing Z is matched as a literal, so the parsed instant's zone comes from
            // withZone(GMT), not from the string.
            val startDate = DateTimeFormat.forPattern(
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
            ).withZone(DateTimeZone.forID("GMT"))
                .parseDateTime(this.dates()!!.eventStartData()!!.dateTime())
            val localStartDate = startDate.withZone(timeZone)
            if(this.dates()?.eventEndData() != null) {
                endDate = DateTimeFormat.forPattern(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                ).withZone(DateTimeZone.forID("GMT"))
                    .parseDateTime(this.dates()!!.eventEndData()!!.dateTime()).withZone(
                        timeZone
                    )
            }
            // A start with a specific time and no end shows the time, e.g. 19:30 local prints as
            // 7:30PM and 19:00 as 7 PM; every other case shows days only.
            return when {
                (!this.dates()!!.eventStartData()!!.noSpecificTime()
                        && !this.dates()!!.eventStartData()!!.timeTBA()
                        && this.dates()?.eventEndData() == null) -> when {
                    // Minutes are checked on the local start time
                    localStartDate.minuteOfHour().get() != 0 -> {
                        DateTimeFormat.forPattern("EEE, MMM d, h:mma").print(localStartDate)
                    }
                    else -> {
                        DateTimeFormat.forPattern("EEE, MMM d, h a").print(localStartDate)
                    }
                }
                // A range appears only when the end is strictly after the start; an equal or
                // earlier end falls through to the single day.
                endDate?.isAfter(localStartDate) ?: false -> {
                    DateTimeFormat.forPattern("EEE, MMM d").print(localStartDate) + "-" + DateTimeFormat.forPattern("EEE, MMM d").print(
                        endDate
                    )
                }
                else -> DateTimeFormat.forPattern("EEE, MMM d").print(localStartDate)
            }
        }
    } else {
        return ""
    }
}

fun DiscoveryEventDetailsData.getGMTDate(): Date? {
    return if (this.dates()?.eventStartData()?.dateTime() != null) {
        DateTimeFormat.forPattern(
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        ).withZone(DateTimeZone.forID("GMT"))
            .parseDateTime(this.dates()!!.eventStartData()!!.dateTime()).toDate()
    } else {
        null
    }
}

fun DiscoveryEventDetailsData.isThirdPartyEvent(): Boolean {
    // Case-insensitive, and a null source gives false.
    return "tmr".equals(this.source(), ignoreCase = true)
}
