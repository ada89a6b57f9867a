/*
 * Builds the ClearKey license on the device: the JSON body of each key request is read for its
 * kids array, and the reply pairs every configured key with a key id. Provisioning is never
 * supported and always throws.
 */
package com.bitmovin.player.exoplayer.drm

import android.util.Base64
import com.bitmovin.android.exoplayer2.drm.ExoMediaDrm
import com.bitmovin.android.exoplayer2.drm.MediaDrmCallback
import com.bitmovin.player.config.drm.ClearKeyConfiguration
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Answers ClearKey license requests with the keys of the configuration, without a license server:
 * a JSON Web Key set whose key ids are those asked for, or the configured ones.
 */
internal class ClearKeyCallback(private val configuration: ClearKeyConfiguration) : MediaDrmCallback {
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray =
        throw UnsupportedOperationException("ClearKey needs no provisioning")

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        // When the body has no kids array, requestedKids is null and only configured kids can be
        // used.
        val requestedKids = JSONObject(String(request.data)).optJSONArray("kids")
        val keys = JSONArray()
        configuration.entries.forEachIndexed { index, entry ->
            val kid = entry.kid?.let { toBase64Url(it) } ?: requestedKids?.optString(index)
            keys.put(JSONObject().put("kty", "oct").put("k", toBase64Url(entry.key)).put("kid", kid))
        }
        return JSONObject().put("keys", keys).put("type", "temporary").toString().toByteArray()
    }

    /**
     * Keys and key ids are configured as hex strings; the license carries them Base64url encoded.
     */
    private fun toBase64Url(hex: String): String {
        // Each pair of hex digits becomes one byte, e.g. "0a1f" gives 0x0a, 0x1f; a non-hex digit
        // throws NumberFormatException.
        val bytes = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        // URL-safe alphabet, no padding and no line breaks, as JSON Web Key values use.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
