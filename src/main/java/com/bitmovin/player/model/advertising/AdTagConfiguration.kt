/*
 * It extends AdConfiguration, so every tag setup also carries replaceContentDuration.
 */
package com.bitmovin.player.model.advertising

/**
 * Configuration of an ad loaded from an ad tag, with tags to fall back to when it fails.
 */
interface AdTagConfiguration : AdConfiguration {
    val tag: AdTag

    val fallbackTags: Array<AdTag>
}
