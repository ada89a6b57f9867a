package com.valdano.top.player.hooks

import com.valdano.top.std.hook.events.HookEventResultParser

/**
 * Data structure for the result of the ValidateDRMTokenRequest Hook.
 *
 * If provided, this data should be used as part of the ValidateDRMTokenRequest Hook callback.
 */
public data class PlayerValidateDRMTokenRequestHookResult(
  /**
   * A string containing the DRM Asset ID.
   */
  public val assetId: String,
  /**
   * A string containing the DRM Company ID.
   */
  public val companyId: String
): PlayerHookResult {
  /**
   * Convert the object to a Map
   *
   * @return Map equivalent object
   */
  override fun toMap(): Map<String, Any?> {
    return mapOf(
      PlayerValidateDRMTokenRequestHookResultKey.ASSET_ID.value to assetId,
      PlayerValidateDRMTokenRequestHookResultKey.COMPANY_ID.value to companyId
    )
  }

  /**
   * Keys for the PlayerValidateDRMTokenRequestHookResult data structure.
   */
  public enum class PlayerValidateDRMTokenRequestHookResultKey(public val value: String) {
    /**
     * Key: `assetId`
     */
    ASSET_ID("assetId"),
    /**
     * Key: `companyId`
     */
    COMPANY_ID("companyId")
  }

  /** @suppress */
  public companion object : HookEventResultParser {
    /**
     * Create a PlayerValidateDRMTokenRequestHookResult object from the provided Map
     *
     * @param data The Map object which should have a structure matching the [PlayerValidateDRMTokenRequestHookResult] data structure.
     */
    override fun fromMap(data: Map<*, *>): PlayerValidateDRMTokenRequestHookResult {
      // A missing or non-String assetId becomes an empty string, so this parser never returns null
      // or throws.
      val assetId = data[PlayerValidateDRMTokenRequestHookResultKey.ASSET_ID.value] as? String ?: ""
      val companyId = data[PlayerValidateDRMTokenRequestHookResultKey.COMPANY_ID.value] as? String ?: ""

      // An empty map yields an object with both IDs empty, which looks the same as values that
      // were sent empty.
      val result = PlayerValidateDRMTokenRequestHookResult(
        assetId = assetId,
        companyId = companyId
      )

      return result
    }
  }
}
