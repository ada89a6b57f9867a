/*
 * Holds a view group plus the width and height for companion ads.
 */
package com.bitmovin.player.config.advertising

import android.view.ViewGroup

data class CompanionAdContainer(val container: ViewGroup, val width: Int, val height: Int)
