/*
 * Forwards every DRM session manager error to the DeficiencyService as code 4000 with the
 * exception's message, which may be null.
 */
package com.bitmovin.player.exoplayer.drm

import com.bitmovin.android.exoplayer2.drm.DefaultDrmSessionEventListener
import com.bitmovin.player.core.error.DeficiencyService

/**
 * Reports DRM session errors, such as a failed license request, as error 4000.
 */
internal class DrmSessionEventListener(private val deficiencyService: DeficiencyService) : DefaultDrmSessionEventListener {
    override fun onDrmSessionManagerError(error: Exception) {
        deficiencyService.reportError(4000, error, error.message)
    }
}
