/*
 * Mutable bean of nullable strings, all null until set; screen events fill only the category,
 * type, value and screen reference.
 */
package com.lanmefen.utils.analytics.model

/**
 * One analytics event as posted to the log event service.
 */
class LogEvent {
    var emp2UserId: String? = null
    var eventCategory: String? = null
    var eventType: String? = null
    var eventValue: String? = null
    var screenReference: String? = null
    var sessionId: String? = null
}
