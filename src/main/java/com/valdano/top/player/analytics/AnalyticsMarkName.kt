/*
 * Names the points in a transaction that are recorded as marks, and maps stored string values back
 * to constants. The lookup table is filled once when the companion object initialises.
 */
package com.valdano.top.player.analytics

enum class AnalyticsMarkName(val value: String) {

    TRANSACTION_INITIALIZING("transactionInitializing"),
    TRANSACTION_DETAILS_RESOLVED("transactionDetailsResolved"),
    TRANSACTION_INITIALIZED("transactionInitialized"),
    TRANSACTION_PREPARING("transactionPreparing"),
    TRANSACTION_TRANSFORMING("transactionTransforming"),
    TRANSACTION_WAITING("transactionWaiting"),
    TRANSACTION_USER_ACTION("transactionUserAction"),
    TRANSACTION_MEDIA_BEGINNING("transactionMediaBeginning"),
    MEDIAENGINE_STARTED("mediaEngineStarted");

    companion object {
        /**
         * Keyed by each constant's value string; if two constants shared a value, the later one
         * would overwrite the earlier.
         */
        private val types: MutableMap<String, AnalyticsMarkName> = HashMap()

        init {
            for (type in values()) {
                types[type.value] = type
            }
        }

        /**
         * Exact, case-sensitive match: "mediaEngineStarted" gives MEDIAENGINE_STARTED, while
         * "MediaEngineStarted" gives null.
         */
        fun findByValue(value: String) = types[value]
    }
}
