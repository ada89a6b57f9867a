/*
 * Wraps a measure in an AnalyticsEntry tagged "measure" for serialisation, and rebuilds measures
 * from maps only when the name matches a known AnalyticsMeasureName.
 */
package com.valdano.top.player.analytics

/**
 * General measurements derived from events.
 */
data class AnalyticsMeasure(val name: AnalyticsMeasureName, val startTime: Double, val duration: Double) {

    /**
     * Built once at construction from the constructor values.
     */
    private val entry = AnalyticsEntry("measure", name.value, startTime, duration)

    fun toMap() = entry.toMap()

    companion object {

        // Returns null for a missing or unknown name; entryType is ignored.
        fun fromMap(data: Map<*, *>): AnalyticsMeasure? =
            AnalyticsEntry.fromMap(data).let {
                AnalyticsMeasureName.findByValue(it.name)?.let { name ->
                    AnalyticsMeasure(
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
