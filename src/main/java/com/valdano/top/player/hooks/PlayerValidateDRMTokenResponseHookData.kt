/*
 * Holds a DRM token validation response and converts it to and from a string-keyed map.
 */
package com.valdano.top.player.hooks

data class PlayerValidateDRMTokenResponseHookData(var jwt: String, var ttl: Double, var timestamp: Double) {

    fun toMap(): Map<String, Any?> {
        return mapOf(
            "jwt" to jwt,
            "ttl" to ttl,
            "timestamp" to timestamp
        )
    }

    companion object {
        fun fromMap(data: Map<*, *>): PlayerValidateDRMTokenResponseHookData {
            // Each field falls back when it is absent or of another type: an Int ttl of 5 fails
            // the Double cast and becomes 0.0, and a missing timestamp becomes the current epoch
            // milliseconds.
            val jwt = data["jwt"] as? String ?: ""
            val ttl = data["ttl"] as? Double ?: 0.0
            val timestamp = data["timestamp"] as? Double ?: System.currentTimeMillis().toDouble()
            return PlayerValidateDRMTokenResponseHookData(jwt, ttl, timestamp)
        }
    }
}
