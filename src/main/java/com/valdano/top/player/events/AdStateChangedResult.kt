/*
 * Records an ad state transition, converting two state strings from a map into AdState values.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.AdState
import com.valdano.top.std.events.BaseEventResult

data class AdStateChangedResult(
    val previousState: AdState?,
    val currentState: AdState?
) : BaseEventResult<PlayerEventType>() {
	companion object {
		/**
		 * Each state becomes null if its entry is missing, is not a string, or has no match in
		 * AdState.findByValue, so this never throws.
		 */
		fun fromMap(map: Map<*, *>): AdStateChangedResult {
			return AdStateChangedResult(
				previousState = (map["previousState"] as? String)?.let { AdState.findByValue(it) },
				currentState = (map["currentState"] as? String)?.let { AdState.findByValue(it) }
			)
		}
	}
}
