/*
 * Carries a single nullable place name, null until assigned.
 */
package com.alnovex.initv2.model

class LogVenueEventPlaces {

    var place_name: String? = null
}
