/*
 * Builds a token request map whose requestId is the key's raw data, next to the key's own map
 * form.
 */
package com.valdano.top.player.bridge

import com.valdano.top.player.auth.DRMKeyData

data class DRMTokenRequestData(val keyData: DRMKeyData) {
    fun toMap(): Map<String, Any> {
        return mapOf(
            "requestId" to keyData.rawData,
            "keyData" to keyData.toMap()
        )
    }
}
