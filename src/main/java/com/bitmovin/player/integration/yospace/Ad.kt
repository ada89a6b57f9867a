package com.bitmovin.player.integration.yospace

/**
 * One ad of a Yospace ad break; times are in seconds, relative to the content and absolute in the
 * stream.
 */
data class Ad(
    override val id: String,
    val sequence: Int,
    val relativeStart: Double,
    override val duration: Double,
    val absoluteStart: Double,
    val absoluteEnd: Double,
    override val clickThroughUrl: String? = null,
    val isTruex: Boolean = false,
    override val mediaFileUrl: String? = null,
) : com.bitmovin.player.model.advertising.Ad
