package com.bitmovin.player.core.preferences

import android.content.SharedPreferences
import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Service of the player backed by shared preferences.
 */
internal class PreferenceStore(
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val storage: SharedPreferences,
) : AbstractPlayback(), CastEventSource
