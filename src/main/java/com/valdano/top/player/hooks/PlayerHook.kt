package com.valdano.top.player.hooks

import com.valdano.top.std.hook.Hook
import com.valdano.top.std.hook.HookHandlerType
import com.valdano.top.std.hook.events.HookEventResult

/**
 * Interface for managing a hook.
 *
 * Sets and clears the peripheral handler of the underlying hook.
 *
 * @property hook The base [Hook] object, as provided by the core library.
 */
public class PlayerHook<R: HookEventResult> (
  private val hook: Hook<R>
) {

  /**
   * Set the required Player Hook's handler
   *
   * @param handler Handler function to be executed, with a new value as well as a callback to return results.
   */
  public fun set(handler: (R?, (kotlin.Result<R>) -> Unit) -> Unit) {
    // Only the PERIPHERAL handler slot is set; other handler types on the same hook are left
    // untouched.
    hook.set(handler, HookHandlerType.PERIPHERAL)
  }

  /**
   * Clear the currently set Player Hook's handler
   */
  public fun clear() {
    // Clears just the PERIPHERAL handler, matching what set installs.
    hook.clear(HookHandlerType.PERIPHERAL)
  }
}
