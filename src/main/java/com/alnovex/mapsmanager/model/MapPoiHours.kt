/*
 * Gson model for a POI's opening hours, holding free text, daily periods, scheduled exceptions and
 * weekday lines.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MapPoiHours constructor() : Serializable {
    @SerializedName("free_text")
    var freeText: String? = null
    /**
     * Lists start empty, so fields that are absent from the JSON stay non-null.
     */
    var periods: List<OpeningDay> = ArrayList()

    @SerializedName("scheduled_exceptions")
    var scheduleExceptions: List<ScheduleException> = ArrayList()

    @SerializedName("weekday_text")
    var weekDayText: List<String> = ArrayList()
}
