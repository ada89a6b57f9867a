/*
 * One logged venue event, with user, session, screen, coordinates kept as strings, and a list of
 * places.
 */
package com.alnovex.initv2.model

class LogVenueEvent {
    var appUserId: String? = null
    var eventCategory: String? = null
    var eventType: String? = null
    var eventValue: String? = null
    var screenReference: String? = null
    var sessionId: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var places: List<LogVenueEventPlaces>? = null
}
