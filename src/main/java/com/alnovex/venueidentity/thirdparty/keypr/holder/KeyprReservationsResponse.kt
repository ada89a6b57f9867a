/*
 * Holds a reservations reply as a nullable links object and a nullable list of strings.
 */
package com.alnovex.venueidentity.thirdparty.keypr.holder

import java.util.ArrayList

class KeyprReservationsResponse {
    var links: KeyprReservationsResponseLinks? = null
    var data: ArrayList<String>? = null
}
