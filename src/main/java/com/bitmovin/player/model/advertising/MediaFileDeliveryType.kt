package com.bitmovin.player.model.advertising

/**
 * Enum for the `delivery` parameter of a VAST media file.
 */
enum class MediaFileDeliveryType {
    /**
     * Mp4 or WebM files.
     */
    PROGRESSIVE,

    /**
     * Supported transfer protocols are RTSP or RTP and media file types FLV or MP4. Container types can be RTMP or MP4.
     */
    STREAMING;

    /**
     * Writes the lowercase name, for example "progressive", as used for the VAST delivery
     * attribute.
     */
    override fun toString(): String {
        return name.lowercase()
    }
}
