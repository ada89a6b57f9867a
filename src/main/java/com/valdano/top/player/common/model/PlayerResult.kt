package com.valdano.top.player.common.model

import com.valdano.top.player.events.PlayerEventType
import com.valdano.top.std.events.BaseEventResult

/**
 * The result every player event signal dispatches.
 */
typealias PlayerResult = BaseEventResult<PlayerEventType>
