/*
 * Holds a DRM load time and an optional DRM type as immutable values.
 */
package com.bitmovin.analytics.data

data class DRMInformation(
    val loadTime: Long,
    val type: String?
)
