/*
 * Turns an event signal into a function that attaches a handler and returns the binding, listening
 * persistently or once depending on the binding type.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult
import com.valdano.top.std.events.BindingType
import com.valdano.top.std.events.EventSignal
import com.valdano.top.std.events.SignalBinding

internal class PlayerActionBindHandler(
    private val type: BindingType,
    private val signal: EventSignal<PlayerEventType, BaseEventResult<PlayerEventType>>
) : ((BaseEventResult<PlayerEventType>) -> Unit) -> SignalBinding {
    override fun invoke(handler: (BaseEventResult<PlayerEventType>) -> Unit): SignalBinding {
        // Every binding type other than Listen falls through to a one-shot binding.
        if (type == BindingType.Listen) {
            return signal.listen(handler)
        }
        return signal.once(handler)
    }
}
