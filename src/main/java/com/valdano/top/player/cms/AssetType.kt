/*
 * Pairs each asset kind with the lowercase string it carries in value.
 */
package com.valdano.top.player.cms

/**
 * The kind of asset an entry plays.
 */
enum class AssetType(val value: String) {
    VOD("vod"),
    LIVE("live")
}
