package com.bitmovin.player.integration.tub

/**
 * Data class containing the adPolicy for the VelnoDex Streams.
 *
 * @param trapDuration     the duration time in seconds by which seeking is allowed into the ads.
 * @param skipWatchedAds   whether already seen Ads shall be skipped.
 */
data class TubAdPolicy(
    val trapDuration: Int,
    val skipWatchedAds: Boolean
)
