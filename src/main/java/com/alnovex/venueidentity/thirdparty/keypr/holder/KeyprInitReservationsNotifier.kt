/*
 * Callback pair that reports a failed initial reservations fetch or its raw string result.
 */
package com.alnovex.venueidentity.thirdparty.keypr.holder

interface KeyprInitReservationsNotifier {
    fun onInitReservationsResultError()
    fun onInitReservationsResultSuccess(results: String?)
}
