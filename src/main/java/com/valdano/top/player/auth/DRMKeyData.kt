/*
 * Holds raw key data with its protection type and converts both to and from a string-keyed map,
 * storing the type as its string value.
 */
package com.valdano.top.player.auth

import com.valdano.top.player.cms.ContentEntryFileData

data class DRMKeyData(val rawData: String, val protectionType: ContentEntryFileData.ContentProtection) {
    fun toMap(): Map<String, Any> {
        return mapOf(
            "rawData" to rawData,
            "protectionType" to protectionType.value
        )
    }

    companion object {
        /**
         * Missing or non-string entries make rawData empty and the protection type UNKNOWN.
         */
        fun fromMap(data: Map<*, *>): DRMKeyData {
            return DRMKeyData(
                rawData = data["rawData"] as? String ?: "",
                protectionType = ContentEntryFileData.ContentProtection.findByValue(
                    data["protectionType"] as? String ?: ""
                ) ?: ContentEntryFileData.ContentProtection.UNKNOWN
            )
        }
    }
}
