/*
 * Holds the consent string and the subject flag as strings, and converts them to and from a map,
 * leaving out any null field.
 */
package com.valdano.top.player.config

data class GDPRConsentDataOverridesConfig(
    val consentString: String? = null,
    val subjectToGDPR: String? = null,
) {

    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        consentString?.let {
            map["consentString"] = it
        }
        subjectToGDPR?.let {
            map["subjectToGDPR"] = it
        }

        return map
    }

    companion object {
        fun fromMap(data: Map<*, *>?): GDPRConsentDataOverridesConfig? {
            data ?: return null

            // A value of another type, such as Boolean true for subjectToGDPR, becomes null
            // through the safe cast instead of failing.
            val consentString = data["consentString"] as? String?
            val subjectToGDPR = data["subjectToGDPR"] as? String?

            return GDPRConsentDataOverridesConfig(
                consentString = consentString,
                subjectToGDPR = subjectToGDPR
            )
        }
    }
}
