/*
 * Creates the platform media DRM for a DRM system UUID when the media engine asks for one. Only an
 * UnsupportedDrmException is caught and reported; any other failure passes through unreported.
 */
package com.bitmovin.player

import com.bitmovin.android.exoplayer2.drm.ExoMediaDrm
import com.bitmovin.android.exoplayer2.drm.FrameworkMediaCrypto
import com.bitmovin.android.exoplayer2.drm.FrameworkMediaDrm
import com.bitmovin.android.exoplayer2.drm.UnsupportedDrmException
import com.bitmovin.player.config.drm.DRMConfiguration
import com.bitmovin.player.core.error.DeficiencyService
import java.util.UUID

/**
 * Opens the platform DRM for a DRM configuration; a DRM system the device does not support is
 * reported as error 4001 before it fails the source.
 */
internal class DrmLicenseEventListener(
    private val deficiencyService: DeficiencyService,
    private val drmConfiguration: DRMConfiguration,
) : ExoMediaDrm.Provider<FrameworkMediaCrypto> {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm<FrameworkMediaCrypto> = try {
        FrameworkMediaDrm.newInstance(uuid)
    } catch (e: UnsupportedDrmException) {
        // The message names the configured UUID, not the one passed in. Rethrowing keeps the
        // caller's failure path unchanged.
        deficiencyService.reportError(4001, e, "DRM system ${drmConfiguration.uuid} is not supported")
        throw e
    }
}
