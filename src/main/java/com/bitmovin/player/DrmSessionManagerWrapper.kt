/*
 * Kotlin delegation forwards every DrmSessionManager call to the wrapped manager; overriding
 * release with an empty body is what keeps the session alive.
 */
package com.bitmovin.player

import com.bitmovin.android.exoplayer2.drm.DrmSessionManager
import com.bitmovin.android.exoplayer2.drm.ExoMediaCrypto

/**
 * A DRM session manager kept alive across sources: the player's release calls leave it running;
 * only the cache releases it.
 */
internal class DrmSessionManagerWrapper(
    private val drmSessionManager: DrmSessionManager<ExoMediaCrypto>
) : DrmSessionManager<ExoMediaCrypto> by drmSessionManager {
    override fun release() {}

    fun releaseWrapped() = drmSessionManager.release()
}
