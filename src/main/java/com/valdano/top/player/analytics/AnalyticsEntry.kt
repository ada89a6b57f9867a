/*
 * Provides the flat record shared by marks and measures, and converts it to and from a
 * string-keyed map using the keys in AnalyticsEntryKey. Because toMap and fromMap use the same
 * keys, a round trip returns an equal entry.
 */
package com.valdano.top.player.analytics

import com.valdano.top.player.analytics.AnalyticsEntry.AnalyticsEntryKey.DURATION
import com.valdano.top.player.analytics.AnalyticsEntry.AnalyticsEntryKey.ENTRY_TYPE
import com.valdano.top.player.analytics.AnalyticsEntry.AnalyticsEntryKey.NAME
import com.valdano.top.player.analytics.AnalyticsEntry.AnalyticsEntryKey.START_TIME

data class AnalyticsEntry(
    val entryType: String,
    val name: String,
    val startTime: Double,
    val duration: Double
) {

    /**
     * These strings are the map keys used for serialisation, so renaming one changes the stored
     * format.
     */
    enum class AnalyticsEntryKey(val value: String) {
        ENTRY_TYPE("entryType"), NAME("name"), START_TIME("startTime"), DURATION("duration")
    }

    fun toMap(): Map<String, Any> = mapOf(
        ENTRY_TYPE.value to entryType,
        NAME.value to name,
        START_TIME.value to startTime,
        DURATION.value to duration
    )

    companion object {

        // Never throws on bad input: a missing or wrongly typed value becomes an empty string or
        // 0.0, and a number stored as Int rather than Double also becomes 0.0.
        fun fromMap(data: Map<*, *>) =
            AnalyticsEntry(
                (data[ENTRY_TYPE.value] as? String).orEmpty(),
                (data[NAME.value] as? String).orEmpty(),
                (data[START_TIME.value] as? Double) ?: 0.0,
                (data[DURATION.value] as? Double) ?: 0.0
            )
    }
}
