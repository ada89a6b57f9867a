package com.bitmovin.player.ads

import com.bitmovin.player.model.advertising.AdTag
import com.bitmovin.player.model.advertising.AdTagType
import com.bitmovin.player.model.advertising.ima.ImaAdBreakConfiguration
import java.util.UUID

/**
 * The configuration of a scheduled ad: where it plays, its tag and the tags to fall back to.
 */
internal open class ScheduledAdTag(
    override val id: String,
    override val position: String,
    override val skippableAfter: Double?,
    override val tag: AdTag,
    override val fallbackTags: Array<AdTag>,
    override val replaceContentDuration: Double?,
) : ImaAdBreakConfiguration {
    /**
     * Built from an ad session: the tag is the session's current source, the other sources are the
     * fallbacks; a missing type counts as VAST.
     */
    constructor(adSession: AdSession, type: AdTagType?) : this(
        UUID.randomUUID().toString(),
        adSession.adItem.position,
        null,
        AdTag(adSession.adItem.sources[adSession.sourceIndex].tag, type ?: AdTagType.VAST),
        adSession.adItem.sources.filterIndexed { index, _ -> index != adSession.sourceIndex }
            .map { AdTag(it.tag, type ?: AdTagType.VAST) }.toTypedArray(),
        adSession.adItem.replaceContentDuration.takeIf { it > 0 },
    )
}
