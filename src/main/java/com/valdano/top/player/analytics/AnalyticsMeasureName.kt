/*
 * Names the derived measures, with a lookup from stored string to constant built once at companion
 * initialisation.
 */
package com.valdano.top.player.analytics

enum class AnalyticsMeasureName(val value: String) {

    CMS_RESOLUTION("cmsResolution"),
    TRANSACTION_SETUP("transactionSetup"),
    TRANSACTION_INITIALIZED("transactionInitialized"),
    CONTENT_RESOLUTION("contentResolution"),
    TOTAL_TIME_TO_FIRST_FRAME("totalTimeToFirstFrame"),
    TIME_WAITING_FOR_USER("timeWaitingForUser");

    companion object {
        private val types: MutableMap<String, AnalyticsMeasureName> = HashMap()

        init {
            for (type in values()) {
                types[type.value] = type
            }
        }

        /**
         * Exact match only; an unknown string returns null.
         */
        fun findByValue(value: String) = types[value]
    }
}
