/*
 * Immutable time interval in the same unit as its inputs, with map conversion for crossing the
 * bridge.
 */
package com.valdano.top.player.utils

data class TimeRange(val start: Double, val end: Double) {
    /**
     * Computed once when the range is built, so it stays in step with start and end.
     */
    val duration: Double = end - start

    /**
     * Both ends are inclusive, so the range 0 to 5 contains 5.
     */
    fun contains(time: Double): Boolean = time >= start && time <= end

    fun equals(range: TimeRange): Boolean = start == range.start && end == range.end

    fun toMap(): Map<String, Any> = mapOf("start" to start, "end" to end)

    companion object {
        // Takes a length instead of an end: start 10 and duration 5 give the range 10 to 15.
        fun create(start: Double, duration: Double): TimeRange {
            return TimeRange(start, duration + start)
        }

        fun createWithEnd(start: Double, end: Double): TimeRange {
            return TimeRange(start, end)
        }

        fun fromMap(data: Map<*,*>): TimeRange {
            // Throws if a key is missing or its value is not a Double, for example a boxed
            // Integer.
            val start = data["start"] as Double
            val end = data["end"] as Double
            return TimeRange(start, end)
        }
    }
}
