package com.bitmovin.player.integration.yospace.config

import android.view.ViewGroup

/**
 * Settings of interactive ads: the view group they show in, the user and the ad configuration URL.
 */
data class TruexConfiguration @JvmOverloads constructor(
    val viewGroup: ViewGroup,
    val userId: String? = null,
    val vastConfigUrl: String? = null,
)
