package com.bitmovin.player.integration.yospace.config

import com.bitmovin.player.integration.yospace.YospaceAssetType

/**
 * The Yospace settings of one source: its asset type, and whether it may play without Yospace
 * when the session fails.
 */
data class YospaceSourceConfiguration @JvmOverloads constructor(
    val assetType: YospaceAssetType,
    val retryExcludingYospace: Boolean = false,
)
