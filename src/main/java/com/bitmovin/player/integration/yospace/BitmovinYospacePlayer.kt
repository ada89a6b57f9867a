/*
 * Extends BitmovinPlayer with an ad model built from ID3 metadata. The metadata listener feeds
 * onAdMetadata with the current time, which grows the adBreaks list and republishes it as an
 * AdTimeline snapshot; unloading a source clears all ad state. The Yospace overload of load must
 * be used, because metadata is ignored until it sets the source configuration. seek is filtered by
 * playerPolicy when one is set.
 */
package com.bitmovin.player.integration.yospace

import android.content.Context
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.api.event.listener.OnMetadataListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.integration.yospace.config.TruexConfiguration
import com.bitmovin.player.integration.yospace.config.YospaceConfiguration
import com.bitmovin.player.integration.yospace.config.YospaceSourceConfiguration
import com.bitmovin.player.api.event.data.AdBreakFinishedEvent
import com.bitmovin.player.api.event.data.AdBreakStartedEvent
import com.bitmovin.player.api.event.data.AdFinishedEvent
import com.bitmovin.player.api.event.data.AdStartedEvent
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener
import com.bitmovin.player.api.event.listener.OnAdBreakStartedListener
import com.bitmovin.player.api.event.listener.OnAdFinishedListener
import com.bitmovin.player.api.event.listener.OnAdStartedListener
import com.bitmovin.player.model.Metadata
import com.bitmovin.player.model.id3.TextInformationFrame

/**
 * A player for streams with server-side inserted ads. The stream marks its ads with ID3 frames
 * (YMID media id, YSEQ "ad:count" sequence, YTYP S/M/E start, middle and end, YDUR duration):
 * from them the player keeps the ad timeline and the active ad break and ad. Seeks go through the
 * player policy.
 */
open class BitmovinYospacePlayer(
    private val context: Context,
    playerConfiguration: PlayerConfiguration,
    val yospaceConfiguration: YospaceConfiguration,
) : BitmovinPlayer(context, playerConfiguration) {
    /**
     * Null lets seeks through unchanged.
     */
    var playerPolicy: BitmovinYospacePlayerPolicy? = null
    var yospaceSourceConfiguration: YospaceSourceConfiguration? = null
        private set
    var truexConfiguration: TruexConfiguration? = null
        private set
    var adTimeline: AdTimeline? = null
        private set
    var activeAdBreak: AdBreak? = null
        private set
    var activeAd: Ad? = null
        private set

    /**
     * Backing list of the breaks; adTimeline is a copy of it, rebuilt after each change.
     */
    private val adBreaks = mutableListOf<AdBreak>()

    private val metadataListener = OnMetadataListener { event ->
        if (yospaceSourceConfiguration == null || event.type != "ID3") return@OnMetadataListener
        onAdMetadata(event.metadata, currentTime)
    }

    private val sourceUnloadedListener = OnSourceUnloadedListener {
        // Emptying the list also restarts break ids, so the next source begins with break-0.
        adBreaks.clear()
        adTimeline = null
        activeAdBreak = null
        activeAd = null
    }

    init {
        addEventListener(metadataListener)
        addEventListener(sourceUnloadedListener)
    }

    fun load(
        sourceConfiguration: SourceConfiguration,
        yospaceSourceConfiguration: YospaceSourceConfiguration,
        truexConfiguration: TruexConfiguration? = null,
    ) {
        // Stored before loading so metadata of the new source is already accepted.
        this.yospaceSourceConfiguration = yospaceSourceConfiguration
        this.truexConfiguration = truexConfiguration
        load(sourceConfiguration)
    }

    /**
     * The viewer pressed the active ad: its click-through page opens.
     */
    fun clickThroughPressed() {
        // Nothing happens without an active ad or when it has no click-through URL.
        val url = activeAd?.clickThroughUrl ?: return
        // NEW_TASK lets an activity start from a context that is not itself an activity.
        context.startActivity(
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Seeks where the player policy allows.
     */
    override fun seek(time: Double) {
        // The time is truncated for the policy, e.g. 12.7 asks canSeekTo(12), and its answer
        // becomes the target.
        val target = playerPolicy?.canSeekTo(time.toLong())?.toDouble() ?: time
        super.seek(target)
    }

    /**
     * Seeks to the time without asking the player policy.
     */
    fun forceSeek(time: Double) {
        super.seek(time)
    }

    /**
     * Applies the ID3 ad frames the stream carries at the time: an ad starts with YTYP "S", and
     * the first one of its sequence starts a new ad break; YTYP "E" ends the ad, and the last one
     * of the sequence ends the ad break. The listeners hear of each start and end.
     */
    fun onAdMetadata(metadata: Metadata, time: Double) {
        // Text frames by id; when an id appears twice the later value wins.
        val frames = (0 until metadata.length()).mapNotNull { metadata[it] as? TextInformationFrame }
            .associate { it.id to it.value }
        // YSEQ must split into exactly two integers, e.g. "2:3" is index 2 of count 3; a missing
        // or malformed YSEQ makes the whole call do nothing, timeline refresh included.
        val (index, count) = frames["YSEQ"]?.split(":")?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 2 }
            ?.let { it[0] to it[1] } ?: return
        // A missing or non-numeric YDUR counts as 0 seconds.
        val duration = frames["YDUR"]?.toDoubleOrNull() ?: 0.0
        // Any other YTYP, such as M, changes nothing but the timeline refresh.
        when (frames["YTYP"]) {
            "S" -> {
                // A break opens only when none is active; its id counts the breaks so far, e.g.
                // break-0 for the first, and it starts with zero duration at the current time.
                val adBreak = activeAdBreak ?: AdBreak("break-${adBreaks.size}", time, 0.0, time, time).also {
                    adBreaks.add(it)
                    activeAdBreak = it
                    adTimeline = AdTimeline(adBreaks.toList())
                    emit(OnAdBreakStartedListener::class, AdBreakStartedEvent(it))
                }
                // Without YMID the id comes from the index, e.g. ad-2; both starts take the
                // current time.
                val ad = Ad(frames["YMID"] ?: "ad-$index", index, time, duration, time, time + duration)
                // Added to the shared ads list before the copy below, so the copy holds the ad
                // too.
                adBreak.ads.add(ad)
                activeAd = ad
                // AdBreak is immutable, so duration and absoluteEnd grow through a copy; e.g. a
                // break at 100 with ads of 15 and 20 seconds ends with duration 35 and absoluteEnd
                // 135.
                replaceActiveBreak(adBreak.copy(duration = adBreak.duration + duration, absoluteEnd = adBreak.absoluteEnd + duration))
                // index - 1 becomes the event's ad position, e.g. YSEQ 1 gives 0.
                emit(
                    OnAdStartedListener::class,
                    AdStartedEvent(null, ad.clickThroughUrl, index - 1, duration, time, null, -1.0, ad)
                )
            }
            "E" -> {
                // Carries the active ad, which is null if no S frame came before.
                emit(OnAdFinishedListener::class, AdFinishedEvent(activeAd))
                activeAd = null
                // The break closes when the index reaches the count, e.g. E with 3:3; it stays in
                // adBreaks and the timeline.
                if (index >= count) {
                    val adBreak = activeAdBreak
                    // Clearing it makes the next S frame open a new break.
                    activeAdBreak = null
                    emit(OnAdBreakFinishedListener::class, AdBreakFinishedEvent(adBreak))
                }
            }
        }
        // Rebuilt after every frame with a valid YSEQ, so readers always get a copy, not the list
        // itself.
        adTimeline = AdTimeline(adBreaks.toList())
    }

    private fun replaceActiveBreak(adBreak: AdBreak) {
        // Matched by id, since the replacement differs in duration and end; a break not found is
        // only made active.
        val position = adBreaks.indexOfFirst { it.id == adBreak.id }
        if (position >= 0) {
            adBreaks[position] = adBreak
        }
        activeAdBreak = adBreak
    }
}
