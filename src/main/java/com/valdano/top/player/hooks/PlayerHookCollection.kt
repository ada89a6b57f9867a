/*
 * Wraps a bridge hook collection and exposes each of its seven hooks as a typed PlayerHook,
 * through which callers set or clear only the peripheral handler. Each getter casts the bridge
 * hook to the Hook type for its result class, and close clears the peripheral handler of all
 * seven.
 */
package com.valdano.top.player.hooks

import com.valdano.top.std.hook.Hook

public data class PlayerHookCollection(
  internal val collection: PlayerBridgeHookCollection,
) {

  /**
   * A new wrapper is built on every read and keeps no state, so the handler lives on the
   * underlying hook.
   */
  public val addPlatformMetadata: PlayerHook<PlayerAddPlatformMetadataHookResult>
    get() = PlayerHook(collection.addPlatformMetadata as Hook<PlayerAddPlatformMetadataHookResult>)

  public val authRefresh: PlayerHook<PlayerAuthRefreshHookResult>
    get() = PlayerHook(collection.authRefresh as Hook<PlayerAuthRefreshHookResult>)

  public val checkAutoPlay: PlayerHook<PlayerCheckAutoPlayHookResult>
    get() = PlayerHook(collection.checkAutoPlay as Hook<PlayerCheckAutoPlayHookResult>)

  public val checkGDPRConsent: PlayerHook<PlayerCheckConsentHookResult>
    get() = PlayerHook(collection.checkGDPRConsent as Hook<PlayerCheckConsentHookResult>)

  public val validateContentResolution: PlayerHook<PlayerValidateContentResolutionHookResult>
    get() = PlayerHook(collection.validateContentResolution as Hook<PlayerValidateContentResolutionHookResult>)

  public val validateDRMTokenRequest: PlayerHook<PlayerValidateDRMTokenRequestHookResult>
    get() = PlayerHook(collection.validateDRMTokenRequest as Hook<PlayerValidateDRMTokenRequestHookResult>)

  public val validateDRMTokenResponse: PlayerHook<PlayerValidateDRMTokenResponseHookResult>
    get() = PlayerHook(collection.validateDRMTokenResponse as Hook<PlayerValidateDRMTokenResponseHookResult>)

  /**
   * Clears the peripheral handlers of all player hooks.
   */
  public fun close() {
    // Clearing through a fresh wrapper still removes handlers set through earlier wrappers, since
    // both reach the same hook.
    addPlatformMetadata.clear()
    authRefresh.clear()
    checkAutoPlay.clear()
    checkGDPRConsent.clear()
    validateContentResolution.clear()
    validateDRMTokenRequest.clear()
    validateDRMTokenResponse.clear()
  }
}
