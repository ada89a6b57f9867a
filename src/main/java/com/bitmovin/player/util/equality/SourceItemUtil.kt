/*
 * Internal Kotlin forms of three PlayerUtils helpers. Each passes its argument straight through
 * and returns the helper's result unchanged, so null or odd input behaves as it does in
 * PlayerUtils.
 */
package com.bitmovin.player.util.equality

import com.bitmovin.android.exoplayer2.offline.StreamKey
import com.bitmovin.player.config.media.SourceItem

/**
 * The stream keys an offline source item is limited to, null for an online item.
 */
internal fun SourceItem.getStreamKeys(): List<StreamKey>? = PlayerUtils.getStreamKeys(this)

internal fun Double.secondsToMs(): Long = PlayerUtils.secondsToMs(this)

internal fun getSubtitleMimeType(subtitleUrl: String?): String? = PlayerUtils.getSubtitleMimeType(subtitleUrl)
