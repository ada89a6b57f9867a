/*
 * Result holding an event's fields in a map with non-null values.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class PlayerRawEventResult(
    val data: Map<String, Any>
): BaseEventResult<PlayerRawEventType>()
