package com.bitmovin.player.model.advertising

/**
 * The position is a string because it holds either a keyword (pre, post, middle) or a number of
 * seconds.
 */
interface AdBreakConfiguration : AdTagConfiguration {
    /**
     * The ID of the ad break.
     */
    val id: String?

    /**
     * The position of the ad break in the content. Possible values are:
     * pre, post, middle or a floating point number (positive only) of seconds after which to play the ad.
     */
    val position: String?

    /**
     * This option lets the ad be skipped. When set to a floating point number, the skip button becomes visible
     * after the time given in seconds. Set to -1 to hide skip button completely
     */
    val skippableAfter: Double?

    /**
     * Whether the ad is skippable. Null when no skippableAfter is set, false when skippableAfter is -1.
     */
    val skippable: Boolean? get() = skippableAfter?.let { it != -1.0 }

}
