/*
 * Reports a failed initial reservations fetch, or its raw string result, which may be null.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier

interface KeyprInitReservationsNotifier {
    fun onInitReservationsResultError()
    fun onInitReservationsResultSuccess(results: String?)
}
