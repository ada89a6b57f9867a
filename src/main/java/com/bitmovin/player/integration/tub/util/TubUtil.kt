/*
 * Helpers to extend URLs and request headers, copy a source item onto a new HLS URL and find the
 * ad break before or after a playback time. Example: with breaks at 10 and 30 seconds and time 30,
 * there is no upcoming break, and the previous one is the break at 30.
 */
package com.bitmovin.player.integration.tub.util

import android.net.Uri
import com.bitmovin.player.config.media.HLSSource
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.network.HttpRequest
import com.bitmovin.player.integration.yospace.AdBreak
import com.bitmovin.player.integration.yospace.AdTimeline

/**
 * The URL with the parameters added to its query.
 */
fun appendQueryParameters(url: String, vararg parameters: Pair<String, String>): String =
    Uri.parse(url).buildUpon().apply {
        // Names and values are encoded, and a parameter already present with the same name is
        // kept, not replaced.
        parameters.forEach { (name, value) -> appendQueryParameter(name, value) }
    }.build().toString()

/**
 * A copy of the source item that plays the HLS stream at the URL.
 */
fun SourceItem.copy(hlsUrl: String): SourceItem {
    val original = this
    // Only the fields copied below carry over to the item with the new HLSSource.
    return SourceItem(HLSSource(hlsUrl)).apply {
        title = original.title
        description = original.description
        setPosterImage(original.posterSource?.url, original.isPosterPersistent)
        original.subtitleTracks.forEach { addSubtitleTrack(it) }
        original.drmConfigurations.forEach { addDRMConfiguration(it) }
        thumbnailTrack = original.thumbnailTrack
        labelingConfiguration = original.labelingConfiguration
        vrConfiguration = original.vrConfiguration
        videoCodecPriority = original.videoCodecPriority
        audioCodecPriority = original.audioCodecPriority
    }
}

fun HttpRequest.addHeader(header: Pair<String, String>) {
    // A null headers map starts empty; a name already present gets the new value, since map plus
    // keeps the right side.
    headers = (headers ?: emptyMap()) + header
}

/**
 * The first ad break that starts after the time, null when none does.
 */
fun AdTimeline?.closestUpcomingAdBreak(time: Double): AdBreak? =
    this?.adBreaks?.filter { it.relativeStart > time }?.minByOrNull { it.relativeStart }

/**
 * The last ad break that starts at or before the time, null when none does.
 */
fun AdTimeline?.closestPreviousAdBreak(time: Double): AdBreak? =
    this?.adBreaks?.filter { it.relativeStart <= time }?.maxByOrNull { it.relativeStart }
