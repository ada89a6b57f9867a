package com.bitmovin.player.core.segment

import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.error.DeficiencyService
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Session service of the player, started with it and stopped on destroy.
 */
internal class SegmentController(
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val deficiencyService: DeficiencyService,
) : AbstractPlayback(), SegmentStore
