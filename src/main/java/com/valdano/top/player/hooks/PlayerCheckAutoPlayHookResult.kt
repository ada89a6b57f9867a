package com.valdano.top.player.hooks

import com.valdano.top.std.hook.events.HookEventResultParser

/**
 * Data structure for the result of the CheckAutoPlay Hook.
 *
 * If provided, this data should be used as part of the CheckAutoPlay Hook callback.
 */
public data class PlayerCheckAutoPlayHookResult(
  /**
   * Boolean: Designating whether autoplay is allowed
   */
  public val canAutoPlay: Boolean?,
  /**
   * Boolean: Designating whether muted autoplay is allowed
   */
  public val canAutoPlayMuted: Boolean?
): PlayerHookResult {
  /**
   * Convert the object to a Map
   *
   * @return Map equivalent object
   */
  override fun toMap(): Map<String, Any?> {
    // Null fields are left out of the map rather than stored as null, so a consumer sees the key
    // absent, not present with a null value.
    val result = mutableMapOf<String, Any>()

    // When canAutoPlay is null the key is omitted; both null yields an empty map.
    canAutoPlay?.let {
      result[PlayerCheckAutoPlayHookResultKey.CAN_AUTO_PLAY.value] = it
    }

    canAutoPlayMuted?.let {
      result[PlayerCheckAutoPlayHookResultKey.CAN_AUTO_PLAY_MUTED.value] = it
    }

    return result
  }

  /**
   * Keys for the PlayerCheckAutoPlayHookResult data structure.
   */
  public enum class PlayerCheckAutoPlayHookResultKey(public val value: String) {
    /**
     * `canAutoPlay`
     */
    CAN_AUTO_PLAY("canAutoPlay"),
    /**
     * `canAutoPlayMuted`
     */
    CAN_AUTO_PLAY_MUTED("canAutoPlayMuted"),
  }

  /** @suppress */
  public companion object : HookEventResultParser {
    /**
     * Create a PlayerCheckAutoPlayHookResult object from the provided Map
     *
     * @param data The Map object which should have a structure matching the [PlayerCheckAutoPlayHookResult] data structure.
     */
    override fun fromMap(data: Map<*, *>): PlayerCheckAutoPlayHookResult? {
      // A missing key or a non-Boolean value both become null through the safe cast; nothing here
      // throws on malformed input.
      val canAutoPlay = data[PlayerCheckAutoPlayHookResultKey.CAN_AUTO_PLAY.value] as? Boolean
      val canAutoPlayMuted = data[PlayerCheckAutoPlayHookResultKey.CAN_AUTO_PLAY_MUTED.value] as? Boolean

      // Always returns an object, never null, even for an empty map, so callers cannot tell an
      // empty map from one with wrong types.
      return PlayerCheckAutoPlayHookResult(
        canAutoPlay = canAutoPlay,
        canAutoPlayMuted = canAutoPlayMuted
      )
    }
  }
}
