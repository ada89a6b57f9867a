/*
 * Callback pair that reports a failed reservation-by-id lookup or its raw string result.
 */
package com.alnovex.venueidentity.thirdparty.keypr.holder

interface KeyprByReservationIdNotifier {
    fun onByReservationIdResultError()
    fun onByReservationIdResultSuccess(results: String?)
}
