package com.bitmovin.player.config.network

/**
 * Sorts HTTP requests by purpose. Each constant carries a slash-separated path that toString
 * returns, so MANIFEST_HLS_MASTER prints as "manifest/hls/master" rather than its constant name.
 */
enum class HttpRequestType(private val type: String) {

    DRM_LICENSE_WIDEVINE("drm/license/widevine"),
    MEDIA_THUMBNAILS("media/thumbnails"),

    MANIFEST_DASH("manifest/dash"),
    MANIFEST_HLS_MASTER("manifest/hls/master"),
    MANIFEST_HLS_VARIANT("manifest/hls/variant"),
    MANIFEST_SMOOTH("manifest/smooth"),

    MEDIA_AUDIO("media/audio"),
    MEDIA_SUBTITLES("media/subtitles"),
    MEDIA_VIDEO("media/video"),

    KEY_HLS_AES("key/hls/aes"),

    UNKNOWN("unknown");

    override fun toString(): String = type
}
