/*
 * Maps each pair of DRM system and license URL to one wrapped session manager, so sources with the
 * same pair reuse it. A null license URL is a key like any other.
 */
package com.bitmovin.player

import com.bitmovin.android.exoplayer2.drm.DrmSessionManager
import com.bitmovin.android.exoplayer2.drm.ExoMediaCrypto
import com.bitmovin.player.config.drm.DRMConfiguration

/**
 * Keeps the DRM session managers of sources whose DRM sessions stay alive across source changes,
 * one per DRM system and license URL.
 */
internal class DrmSessionManagerCache {
    private val managers = mutableMapOf<Pair<java.util.UUID, String?>, DrmSessionManagerWrapper>()

    /**
     * Callers get the wrapper, whose release does nothing, so they cannot end the shared session.
     */
    fun get(drmConfiguration: DRMConfiguration): DrmSessionManager<ExoMediaCrypto>? =
        managers[drmConfiguration.uuid to drmConfiguration.licenseUrl]

    fun put(drmConfiguration: DRMConfiguration, drmSessionManager: DrmSessionManagerWrapper) {
        managers[drmConfiguration.uuid to drmConfiguration.licenseUrl] = drmSessionManager
    }

    fun release() {
        // Only releaseWrapped ends a session; clearing the map afterwards makes later lookups
        // return null.
        managers.values.forEach { it.releaseWrapped() }
        managers.clear()
    }
}
