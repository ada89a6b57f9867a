/*
 * Wraps a mark in an AnalyticsEntry tagged "mark" for serialisation, and rebuilds marks from maps
 * only when the stored name matches a known AnalyticsMarkName.
 */
package com.valdano.top.player.analytics

/**
 * Measurements of events used to calculate a performance measure.
 */
data class AnalyticsMark(val name: AnalyticsMarkName, val startTime: Double, val duration: Double) {

    /**
     * Built once at construction, so toMap always reflects the constructor values.
     */
    private val entry = AnalyticsEntry("mark", name.value, startTime, duration)

    fun toMap() = entry.toMap()

    companion object {

        // Returns null for a missing or unknown name; the entryType key in the map is not checked.
        fun fromMap(data: Map<*, *>): AnalyticsMark? =
            AnalyticsEntry.fromMap(data).let {
                AnalyticsMarkName.findByValue(it.name)?.let { name ->
                    AnalyticsMark(
                        name,
                        it.startTime,
                        it.duration
                    )
                } ?: run {
                    null
                }
            }
    }
}
