/*
 * Both fields are nullable, so a reply may carry neither of them.
 */
package com.alnovex.initv2.model

/**
 * Reply of the sighting service; gcm holds the message to show, errorCode is set on a refusal.
 */
class EmkitSightingsResponse {
    var errorCode: String? = null
    var gcm: EmkitSightingsPayload? = null
}
