/*
 * Represents an IMA ad break as a scheduled ad tag, adding the break's schedule time and the index
 * of the fallback tag in use. It can be built from an IMA break configuration, from bare id,
 * position and tag values with no fallbacks, or from an AdSession.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.model.advertising.Ad
import com.bitmovin.player.model.advertising.AdTag
import com.bitmovin.player.model.advertising.AdTagType
import com.bitmovin.player.model.advertising.ima.ImaAdBreak
import com.bitmovin.player.model.advertising.ima.ImaAdBreakConfiguration

/**
 * ads defaults to an empty list. scheduleTime and fallbackIndex are not passed to ScheduledAdTag;
 * they only seed the properties below.
 */
internal class ImaAdBreakImpl(
    id: String,
    scheduleTime: Double,
    replaceContentDuration: Double?,
    fallbackTags: Array<AdTag>,
    position: String,
    skippableAfter: Double?,
    tag: AdTag,
    fallbackIndex: Int?,
    override val ads: List<Ad> = ArrayList()
) : ScheduledAdTag(id, position, skippableAfter, tag, fallbackTags, replaceContentDuration), ImaAdBreak {
    constructor(imaAdBreakConfig: ImaAdBreakConfiguration, scheduleTime: Double, fallbackIndex: Int?): this(
        id = imaAdBreakConfig.id,
        scheduleTime = scheduleTime,
        replaceContentDuration = imaAdBreakConfig.replaceContentDuration,
        fallbackTags = imaAdBreakConfig.fallbackTags,
        position = imaAdBreakConfig.position,
        skippableAfter = imaAdBreakConfig.skippableAfter,
        tag = imaAdBreakConfig.tag,
        fallbackIndex = fallbackIndex
    )
    /**
     * A break with no fallback tags, no skip offset and no replaced content duration starts with a
     * null fallback index.
     */
    constructor(id: String, scheduleTime: Double, position: String, tag: AdTag): this(
        id = id,
        scheduleTime = scheduleTime,
        replaceContentDuration = null,
        fallbackTags = emptyArray(),
        position = position,
        skippableAfter = null,
        tag = tag,
        fallbackIndex = null
    )

    /**
     * The schedule time comes from the session's getAdPosition applied to the given time, and the
     * fallback index comes from computeFallbackIndex.
     */
    constructor(scheduledAdItem: AdSession, scheduleTime: Double, type: AdTagType?): this(
        ScheduledAdTag(
            scheduledAdItem,
            type
        ),
        scheduledAdItem.getAdPosition(scheduleTime),
        computeFallbackIndex(scheduledAdItem),
    )

    /**
     * Readable through the interface, but only this class can change it.
     */
    override var scheduleTime: Double = scheduleTime
        private set

    override var currentFallbackIndex: Int? = fallbackIndex
        private set

    companion object {
        /**
         * Source index 0 is the primary tag, so it maps to null. Otherwise the index shifts down
         * by one, so sourceIndex 2 gives fallback index 1.
         */
        private fun computeFallbackIndex(adSession: AdSession) = if (adSession.sourceIndex == 0) null else adSession.sourceIndex - 1
    }
}
