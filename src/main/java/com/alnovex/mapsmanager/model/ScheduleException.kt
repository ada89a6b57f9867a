/*
 * Holds a date with start and end times as raw strings, null when absent; Gson fills the camelCase
 * properties from start_time and end_time.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ScheduleException constructor() : Serializable {
    var date: String? = null

    @SerializedName("start_time")
    var startTime: String? = null

    @SerializedName("end_time")
    var endTime: String? = null
}
