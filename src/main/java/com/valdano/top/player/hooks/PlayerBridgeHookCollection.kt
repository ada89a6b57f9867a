/*
 * Builds the player's seven named hooks over one BlockBridge and closes them as a group. Each
 * BridgeHook gets three things: a name string from PlayerHookName, the shared BridgeDispatcher,
 * and the companion of its result type as its HookEventResultParser. All hooks are created in
 * init, so they are ready once the collection is constructed. Only code in this module can
 * construct it, because the constructor is internal.
 */
package com.valdano.top.player.hooks

import com.valdano.nexus.BlockBridge
import com.valdano.top.std.hook.HookDispatchable
import com.valdano.top.std.hook.bridge.BridgeDispatcher
import com.valdano.top.std.hook.bridge.BridgeHook
import com.valdano.top.std.hook.collection.HookCollection
import java.io.Closeable

/**
 * As a data class, its equality, hashing and toString depend only on bridge, since the hooks are
 * body properties.
 */
data class PlayerBridgeHookCollection internal constructor(internal val bridge: BlockBridge): HookCollection,
    Closeable {

    val addPlatformMetadata: BridgeHook<PlayerAddPlatformMetadataHookResult>

    val authRefresh: BridgeHook<PlayerAuthRefreshHookResult>

    val checkAutoPlay: BridgeHook<PlayerCheckAutoPlayHookResult>

    val checkGDPRConsent: BridgeHook<PlayerCheckConsentHookResult>

    val validateContentResolution: BridgeHook<PlayerValidateContentResolutionHookResult>

    val validateDRMTokenRequest: BridgeHook<PlayerValidateDRMTokenRequestHookResult>

    val validateDRMTokenResponse: BridgeHook<PlayerValidateDRMTokenResponseHookResult>

    init {
        // One dispatcher over the bridge is shared by every hook
        val dispatcher: HookDispatchable = BridgeDispatcher(bridge)

        // Each hook pairs a PlayerHookName entry with that result type's companion parser, so a
        // name and its result class must be changed together.
        addPlatformMetadata = BridgeHook(
            PlayerHookName.ADD_PLATFORM_METADATA.value,
            dispatcher,
            PlayerAddPlatformMetadataHookResult.Companion
        )

        authRefresh = BridgeHook(
            PlayerHookName.AUTH_REFRESH.value,
            dispatcher,
            PlayerAuthRefreshHookResult.Companion
        )

        checkAutoPlay = BridgeHook(
            PlayerHookName.CHECK_AUTO_PLAY.value,
            dispatcher,
            PlayerCheckAutoPlayHookResult.Companion
        )

        checkGDPRConsent = BridgeHook(
            PlayerHookName.CHECK_GDPR_CONSENT.value,
            dispatcher,
            PlayerCheckConsentHookResult.Companion
        )

        validateContentResolution = BridgeHook(
            PlayerHookName.VALIDATE_CONTENT_RESOLUTION.value,
            dispatcher,
            PlayerValidateContentResolutionHookResult.Companion
        )

        validateDRMTokenRequest = BridgeHook(
            PlayerHookName.VALIDATE_DRM_TOKEN_REQUEST.value,
            dispatcher,
            PlayerValidateDRMTokenRequestHookResult.Companion
        )

        validateDRMTokenResponse = BridgeHook(
            PlayerHookName.VALIDATE_DRM_TOKEN_RESPONSE.value,
            dispatcher,
            PlayerValidateDRMTokenResponseHookResult.Companion
        )
    }

    /**
     * Closes only the hooks, in declaration order; the bridge itself is left open. If one close
     * throws, the hooks after it are not closed.
     */
    override fun close() {
        addPlatformMetadata.close()
        authRefresh.close()
        checkAutoPlay.close()
        checkGDPRConsent.close()
        validateContentResolution.close()
        validateDRMTokenRequest.close()
        validateDRMTokenResponse.close()
    }
}
