/*
 * Holds one analytics event as nullable strings: user, session, screen, category, type and value.
 */
package com.alnovex.chat.holder

class LogEvent {
    var emp2UserId: String? = null
    var eventCategory: String? = null
    var eventType: String? = null
    var eventValue: String? = null
    var screenReference: String? = null
    var sessionId: String? = null
}
