package com.valdano.top.player.common

/**
 * Data model for media playback JSON configuration
 */
data class MediaJSONPlayData(
    val mediaId: String,
    val serviceUrl: String? = null,
    val appId: String? = null,
    val host: String? = null,
    val mediaTypes: Array<AuthType>? = null,
    var platform: PlatformType? = null
) {
    /**
     * Keys for the media JSON play data
     */
    enum class MediaJSONPlayDataKey(val value: String) {
        MEDIA_ID("mediaId"),
        SERVICE_URL("serviceUrl"),
        APP_ID("appId"),
        HOST("host"),
        PLATFORM("platform"),
        MEDIA_TYPES("mediaTypes")
    }

    /**
     * Platform types for media playback
     */
    enum class PlatformType(val value: String) {
        PHONE("phone"),
        TABLET("tablet"),
        TV("tv")
    }

    /**
     * Authentication types for media playback
     */
    enum class AuthType(val value: String) {
        UNPROTECTED("unprotected"),
        WIDEVINE("widevine")
    }

    /**
     * Converts this object to a map
     * @return Map representation of this object
     */
    fun toMap(): Map<String, Any> {
        // A null platform is reported as "phone", so the map always has a platform key even when
        // none was set.
        val platform = this.platform?.value ?: PlatformType.PHONE.value
        val map = mutableMapOf<String, Any>(
            MediaJSONPlayDataKey.MEDIA_ID.value to mediaId,
            MediaJSONPlayDataKey.PLATFORM.value to platform
        )

        // Null optional fields are left out of the map entirely rather than stored as null, which
        // keeps the map's value type non-null.
        serviceUrl?.let { map[MediaJSONPlayDataKey.SERVICE_URL.value] = it }
        appId?.let { map[MediaJSONPlayDataKey.APP_ID.value] = it }
        host?.let { map[MediaJSONPlayDataKey.HOST.value] = it }
        // Media types are stored as a list of their AuthType string values.
        mediaTypes?.let { map[MediaJSONPlayDataKey.MEDIA_TYPES.value] = it.map { type -> type.value } }

        return map
    }
}
