/*
 * Lists the seven player hook names with their string keys and maps a key back to its constant.
 */
package com.valdano.top.player.hooks

public enum class PlayerHookName(public val value: String) {
  CHECK_AUTO_PLAY("checkAutoPlay"),
  CHECK_GDPR_CONSENT("checkGDPRConsent"),
  ADD_PLATFORM_METADATA("addPlatformMetadata"),
  AUTH_REFRESH("authRefresh"),
  VALIDATE_CONTENT_RESOLUTION("validateContentResolution"),
  VALIDATE_DRM_TOKEN_REQUEST("validateDRMTokenRequest"),
  VALIDATE_DRM_TOKEN_RESPONSE("validateDRMTokenResponse");

  public companion object {
    /**
     * Keyed by value and built once, so findByValue returns null for an unknown key.
     */
    private val types = values().associateBy { it.value }

    public fun findByValue(value: String): PlayerHookName? {
      return types[value]
    }
  }
}
