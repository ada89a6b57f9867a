/*
 * Holds one ad creative as mutable, nullable properties and converts it to and from a loosely
 * typed map keyed by property name. fromMap builds a fresh instance, and updateFromPartialMap
 * patches an existing one in place. Only keys that are present with non-null values change
 * anything, and toMap writes out only the properties that are set.
 */
package com.valdano.top.player.common.ads

import com.valdano.top.player.common.model.UpdatableModelValue

data class AdCreative(
    var id: String? = null,
    var clickThroughUrl: String? = null,
    var duration: Number? = null,
    var currentTime: Number? = null,
    var position: String? = null,
    var requiresUi: Boolean? = null,
    var sequence: Int? = null
) : UpdatableModelValue
{
    // These casts are unchecked, so a present value of the wrong type throws ClassCastException. A
    // key mapped to null keeps the old value rather than clearing it.
    override fun updateFromPartialMap(data: Map<*, *>) {
        (data["id"])?.let { id = it as String }
        (data["clickThroughUrl"])?.let { clickThroughUrl = it as String }
        (data["duration"])?.let { duration = it as Number }
        (data["currentTime"])?.let { currentTime = it as Number }
        (data["position"])?.let { position = it as String }
        (data["requiresUi"])?.let { requiresUi = it as Boolean }
        (data["sequence"])?.let { sequence = it as Int }
    }

    fun toMap(): Map<String, Any> {
        // Null properties are omitted, not stored as null, so a reader cannot tell an unset field
        // from a missing key.
        val withMap = mutableMapOf<String, Any>().apply {
            id?.let { set("id", it) }
            clickThroughUrl?.let { set("clickThroughUrl", it) }
            duration?.let { set("duration", it) }
            currentTime?.let { set("currentTime", it) }
            position?.let { set("position", it) }
            requiresUi?.let { set("requiresUi", it) }
            sequence?.let { set("sequence", it) }
        }

        return withMap
    }

    companion object {

        fun fromMap(data: Map<*, *>): AdCreative {
            // Safe casts turn a missing or wrongly typed entry into null instead of throwing.
            val id = (data["id"]) as? String
            val clickThroughUrl = (data["clickThroughUrl"]) as? String
            val duration = (data["duration"]) as? Number
            val currentTime = (data["currentTime"]) as? Number
            val position = (data["position"]) as? String
            val requiresUi = (data["requiresUi"]) as? Boolean
            // The cast needs a boxed Int, so a sequence held as Long, such as 2L, becomes null.
            val sequence = (data["sequence"]) as? Int
            return AdCreative(id, clickThroughUrl, duration, currentTime, position, requiresUi, sequence)
        }
    }
}
