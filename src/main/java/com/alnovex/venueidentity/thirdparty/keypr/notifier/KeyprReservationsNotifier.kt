/*
 * Reports a failed reservations fetch, or its raw string result, which may be null.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier

interface KeyprReservationsNotifier {
    fun onReservationsResultError()
    fun onReservationsResultSuccess(results: String?)
}
