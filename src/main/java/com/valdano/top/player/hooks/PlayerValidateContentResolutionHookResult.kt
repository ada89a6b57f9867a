package com.valdano.top.player.hooks

import com.valdano.top.player.cms.ContentEntryData
import com.valdano.top.std.hook.events.HookEventResultParser

/**
 * Data structure for the result of the ValidateContentResolution Hook.
 *
 * If provided, this data should be used as part of the ValidateContentResolution Hook callback.
 */
public data class PlayerValidateContentResolutionHookResult(
  /**
   * The content entry data.
   */
  public val data: ContentEntryData
): PlayerHookResult {
  /**
   * Convert the object to a Map
   *
   * @return Map equivalent object
   */
  override fun toMap(): Map<String, Any?> {
    // The entry data is stored as its own nested map, so fromMap must read a Map under the same
    // key.
    return mapOf(
      PlayerValidateContentResolutionHookResultKey.DATA.value to data.toMap()
    )
  }

  /**
   * Keys for the PlayerValidateContentResolutionHookResult data structure.
   */
  public enum class PlayerValidateContentResolutionHookResultKey(public val value: String) {
    /**
     * Key: `data`
     */
    DATA("data")
  }

  /** @suppress */
  public companion object : HookEventResultParser {
    /**
     * Create a PlayerValidateContentResolutionHookResult object from the provided Map
     *
     * @param data The Map object which should have a structure matching the [PlayerValidateContentResolutionHookResult] data structure.
     */
    override fun fromMap(data: Map<*, *>): PlayerValidateContentResolutionHookResult? {
      // A missing key or a non-Map value makes the result null, since the required data field
      // cannot be built.
      val data = data[PlayerValidateContentResolutionHookResultKey.DATA.value] as? Map<*, *>

      // Only a nested map reaches ContentEntryData.fromMap; its handling of incomplete content is
      // left to that parser.
      data?.let {
        val parsed = ContentEntryData.fromMap(it)

        val result = PlayerValidateContentResolutionHookResult(
          data = parsed
        )

        return result
      }

      // Null signals that the input had no usable data entry.
      return null
    }
  }
}
