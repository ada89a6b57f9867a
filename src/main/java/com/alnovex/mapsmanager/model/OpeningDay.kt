/*
 * Serializable model of one day's opening and closing values, with the day stored as a number.
 */
package com.alnovex.mapsmanager.model

import java.io.Serializable

class OpeningDay constructor(): Serializable {
    var close: String? = null
    var day: Int? = null
    var open: String? = null
}
