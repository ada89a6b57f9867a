/*
 * Wraps an optional media JSON provider config under a single namespaced map key.
 */
package com.valdano.top.player.config

data class Providers(
    val mediaJson: MediaJSONProviderConfig? = null
) {
    /**
     * Returns null, not an empty map, when mediaJson is unset.
     */
    fun toMap(): Map<String, Any?>? = mediaJson?.let {
        mutableMapOf(
            "top.cms.provider.mediaJson" to it.toMap()
        )
    }

    companion object {
        /**
         * A null input gives null, and a present map without a map entry passes null to
         * MediaJSONProviderConfig.fromMap.
         */
        fun fromMap(data: Map<*, *>?): Providers? = data?.let {
            Providers(
                mediaJson = MediaJSONProviderConfig.fromMap(it["top.cms.provider.mediaJson"] as? Map<String, Any?>?)
            )
        }
    }
}
