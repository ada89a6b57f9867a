/*
 * Holds one segment as a start and a duration, and converts it to and from a two-entry map keyed
 * start and duration.
 */
package com.valdano.top.player.cms

data class ContentEntrySegmentData(val start: Double, val duration: Double) {
    fun toMap(): Map<String, Any> = mapOf(
        ContentEntrySegmentDataKey.START.value to this.start,
        ContentEntrySegmentDataKey.DURATION.value to this.duration
    )

    enum class ContentEntrySegmentDataKey(open val value: String) {
        START("start"),
        DURATION("duration"),
    }

    companion object {
        /**
         * Uses hard casts, so a missing key or a non-Double value, such as the Int 5, makes the
         * call throw.
         */
        fun fromMap(data: Map<*, *>): ContentEntrySegmentData {
            val start = data[ContentEntrySegmentDataKey.START.value] as Double
            val duration = data[ContentEntrySegmentDataKey.DURATION.value] as Double

            return ContentEntrySegmentData(start, duration)
        }
    }

}
