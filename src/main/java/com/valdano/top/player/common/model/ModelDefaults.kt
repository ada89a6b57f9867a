/*
 * Builds the starting value for each ModelKeys entry and returns it in a new ConcurrentHashMap.
 * ConcurrentHashMap rejects null values, so slots with no real value yet use the Tombstone
 * sentinel instead of null. Those slots are the containers, the current ad break and creative, and
 * the playlist item. getTombstone exposes the sentinel so other code can compare against it. The
 * lists and maps are created anew on each call, so separate models never share them.
 */
package com.valdano.top.player.common.model

import com.valdano.top.player.captions.CCState
import com.valdano.top.player.captions.DefaultCCSettings
import com.valdano.top.player.common.ContentState
import com.valdano.top.player.common.MediaState
import com.valdano.top.player.common.PlayerState
import com.valdano.top.player.common.ViewState
import com.valdano.top.player.common.model.ModelKeys.*
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.lifecycle.PlayerLifecycleState
import com.valdano.top.player.utils.TimeRange

import java.util.concurrent.ConcurrentHashMap

/**
 * The sentinel is compared by value, so a genuine Int equal to it stored under one of these keys
 * would read as empty.
 */
private const val Tombstone: Int = -100_000
fun getTombstone(): Int = Tombstone

@Suppress("PROPERTY_NAME")
fun ModelDefaults(): ConcurrentHashMap<ModelKeys, Any> {

    // Numeric defaults are Double literals such as 0.0 and 1.0, so readers must cast these slots
    // to Double, not Float or Int.
    val defaults = mapOf<ModelKeys, Any>(
        ROOT_CONTAINER to Tombstone,
        SUB_CONTAINER to Tombstone,

        CURRENT_AD_BREAK to Tombstone,
        CURRENT_AD_CREATIVE to Tombstone,
        PLAYLIST_ITEM to Tombstone,

        AD_BREAKS to mutableListOf<Any>(),

        PLAYER_STATE to PlayerState.PENDING,
        VIEW_STATE to ViewState.PENDING,

        CONTENT_STATE to ContentState.PENDING,
        CONFIG to PlayConfig(),

        VOLUME to 1.0,
        MUTED to false,

        TIMELINE_TIME to 0.0,
        TIMELINE_MARKERS to mutableListOf<Float>(),

        MEDIA_STATE to MediaState.PENDING,
        MEDIA_TIME to 0.0,
        MEDIA_DURATION to 0.0,
        MEDIA_SEEKABLE_RANGE to TimeRange(0.0, 0.0),
        IS_MEDIA_LIVE to false,
        BUFFERED_RANGE to TimeRange(0.0, 0.0),

        LIFECYCLE_STATE to PlayerLifecycleState.Continue,
        CAPTION_STATE to CCState.PENDING,
        CAPTION_TRACKS to mutableListOf<Map<String, String>>(),
        CAPTION_CUES to mutableListOf<Any>(),
        CAPTION_SETTINGS to DefaultCCSettings(),

        ANALYTIC_MARKS to mutableMapOf<String, Any?>(),
        ANALYTIC_MEASURES to mutableMapOf<String, Any?>(),
    )

    // The immutable map is copied into a mutable, thread-safe one that callers can update
    // concurrently.
    return ConcurrentHashMap(defaults)
}
