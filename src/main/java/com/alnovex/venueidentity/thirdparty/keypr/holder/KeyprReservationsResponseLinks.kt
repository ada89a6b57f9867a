/*
 * Holds nullable self, next and prev links as Strings.
 */
package com.alnovex.venueidentity.thirdparty.keypr.holder

class KeyprReservationsResponseLinks {
    var self: String? = null
    var next: String? = null
    var prev: String? = null
}
