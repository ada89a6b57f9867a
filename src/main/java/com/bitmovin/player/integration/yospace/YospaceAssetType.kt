/*
 * It is set per source in YospaceSourceConfiguration as one of three stream kinds.
 */
package com.bitmovin.player.integration.yospace

/**
 * The kind of stream a Yospace session serves.
 */
enum class YospaceAssetType {
    LINEAR,
    VOD,
    LINEAR_START_OVER
}
