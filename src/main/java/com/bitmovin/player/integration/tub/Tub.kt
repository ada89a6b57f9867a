package com.bitmovin.player.integration.tub

import android.content.Context
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.integration.comscore.ComScoreAnalytics
import com.bitmovin.player.integration.comscore.ComScoreConfiguration
import com.bitmovin.player.integration.comscore.ComScoreMetadata
import com.bitmovin.player.integration.comscore.ComScoreStreamingAnalytics
import com.bitmovin.player.integration.comscore.ComScoreUserConsent
import com.bitmovin.player.integration.tub.util.appendQueryParameters
import com.bitmovin.player.integration.tub.util.copy
import com.bitmovin.player.integration.yospace.BitmovinYospacePlayer
import com.bitmovin.player.integration.yospace.config.TruexConfiguration
import com.bitmovin.player.integration.yospace.config.YospaceSourceConfiguration
import kotlin.properties.Delegates

/**
 * Tub Player implementation class
 *
 */
class Tub @JvmOverloads constructor(
    private val tubConfiguration: TubConfiguration
) : BitmovinYospacePlayer(tubConfiguration.context, tubConfiguration.playerConfiguration, tubConfiguration.velnodexConfiguration) {

    private var comScoreStreamingAnalytics: ComScoreStreamingAnalytics? = null
    private val tubPlayerPolicy: TubPlayerPolicy = TubPlayerPolicy(this)
    internal val tubPreprocessHttpRequestCallback: TubPreprocessHttpRequestCallback = TubPreprocessHttpRequestCallback()

    /**
     * Each assignment is forwarded to the request callback, so a handler set or cleared after
     * construction also applies to requests.
     */
    var drmTokenHandler: DrmTokenHandler? by Delegates.observable<DrmTokenHandler?>(null) { _, _, newValue ->
        tubPreprocessHttpRequestCallback.drmTokenHandler = newValue
    }
    private var analyticsCollector: BitmovinPlayerCollector? = null

    init {
        BitLog.isEnabled = tubConfiguration.isDebug
        BitLog.d("Version 0.28.0")
        // The callback is only installed when a network configuration already exists; otherwise
        // requests are not preprocessed.
        tubConfiguration.playerConfiguration.networkConfiguration?.preprocessHttpRequestCallback =
            tubPreprocessHttpRequestCallback
        // The policy is installed before any load, so its ad rules already apply to the first
        // source.
        playerPolicy = tubPlayerPolicy

        tubConfiguration.analyticsConfig?.let {
            analyticsCollector = BitmovinPlayerCollector(it, tubConfiguration.context)
            analyticsCollector?.attachPlayer(this)
        }
    }

    override fun destroy() {
        // The collector is detached before the player is torn down, while the player can still
        // report to it.
        analyticsCollector?.detachPlayer()
        super.destroy()
    }

    /**
     * Loads a source.
     *
     *
     * Once onSourceLoaded is called, videos can be played
     * <br></br>
     *
     * @param sourceConfig             the SourceConfiguration object representing the source.
     * @param velnodexSourceConfig      the Ad-configuration for the VelnoDex Streams
     * @param truexConfig              the configuration for the TruexAds
     * @param tubAdPolicy              the Configuration of the AdPolicy
     * @param comscoreMetadata         the metadata attached to ComScore
     * @param comScoreConfig           the configuration for ComScore
     */
    fun load(
        sourceConfig: SourceConfiguration,
        velnodexSourceConfig: YospaceSourceConfiguration? = null,
        tubAdPolicy: TubAdPolicy? = null,
        comscoreMetadata: ComScoreMetadata? = null,
        comScoreConfig: ComScoreConfiguration? = null,
        truexConfig: TruexConfiguration? = null
    ) {
        val logText = StringBuilder("Tub load called:\n")

        // Adds the required QueryParameter yo.av=2 to the HLS source
        sourceConfig.firstSourceItem?.let { firstSourceItem ->
            firstSourceItem.hlsSource?.let { it ->
                it.url?.let { url ->
                    val queryParamsString = appendQueryParameters(url, Pair("yo.av", "2"))
                    // The item is replaced rather than edited, so the source list ends up with the
                    // rewritten item at the end.
                    val newSource = firstSourceItem.copy(queryParamsString)
                    sourceConfig.removeSourceItem(firstSourceItem)
                    sourceConfig.addSourceItem(newSource)
                    // Only the first source item's HLS URL gets the parameter; other items and
                    // non-HLS sources are left unchanged.
                    logText.append("source=${queryParamsString}")
                }
            }
        }

        truexConfig?.let {
            logText.append("vastUserId=${it.userId}\nvastConfigUrl=${it.vastConfigUrl}")
        }

        if (comScoreConfig != null && comscoreMetadata != null) {
            // A session that already exists only gets new metadata; a new session is created only
            // when there is none yet.
            comScoreStreamingAnalytics?.updateMetadata(comscoreMetadata)
                    ?: run {
                        // ComScore is started once per process; a configuration passed to later
                        // loads does not restart it.
                        if (!ComScoreAnalytics.isStarted) {
                            ComScoreAnalytics.start(comScoreConfig, tubConfiguration.context)
                            logText.append("\ncomScorePublisherId=${comScoreConfig.publisherId }")
                        }

                        comScoreStreamingAnalytics = ComScoreAnalytics.createComScoreStreamingAnalytics(this, comscoreMetadata)
                    }

            // An unknown consent sets no label, so any consent value set earlier stays in place.
            if (comScoreConfig.userConsent != ComScoreUserConsent.UNKNOWN) {
                setComScoreLabel("cs_ucfr", comScoreConfig.userConsent.value)
            }
        } else {
            // Loading without both the configuration and the metadata drops the streaming session,
            // so later label calls only reach the global ComScore labels.
            comScoreStreamingAnalytics = null
        }

        tubAdPolicy?.let {
            tubPlayerPolicy.skipWatchedAds = it.skipWatchedAds
            tubPlayerPolicy.trapDuration = it.trapDuration

            logText.append("\nskipWatchedAds=${it.skipWatchedAds}\ntrapDuration=${it.trapDuration }")
        }

        velnodexSourceConfig?.let {

            // The truex configuration is only used together with a Velnodex configuration; without
            // one it is only logged.
            super.load(sourceConfig, velnodexSourceConfig, truexConfig)
            logText.append("\nvelnodexAssetType=${velnodexSourceConfig.assetType.name}")

        } ?: run {
            super.load(sourceConfig)
        }

        BitLog.d(logText.toString())
    }

    /**
     * Unload source.
     */
    override fun unload() {
        BitLog.d("Source unloaded")
        super.unload()
    }

    /**
     * Seek to the specified timestamp in the currently playing media.
     *
     * For live media the position is converted into a time shift.
     *
     * @param time   the timestamp in seconds to seek to.
     */
    override fun seek(time: Double) {
        if (isLive) {
            // A live position is turned into a non-positive time shift measured from the live
            // edge.
            val timeshift = calculateTimeshiftFromPosition(time)
            BitLog.d("Seeking to $timeshift")
            timeShift(timeshift)
        } else {
            BitLog.d("Seeking to $time")
            super.seek(time)
        }
    }

    /**
     * Returns the currently valid seekable range.
     *
     * For VOD assets ("non Live"), standard behaviour is applied, e.g. 0..duration point.
     *
     * For LIVE assets, the seekrange is calculated into the past.
     *
     */
    val seekableRange: TimeRange
        get() = generateSeekableRange()

    private fun calculateTimeshiftFromPosition(time: Double): Double {
        return when {
            // Positions past the live edge snap to the edge (shift 0); positions before the window
            // snap to the largest shift.
            time > seekableRange.end -> {
                0.0
            }
            time < seekableRange.start -> {
                maxTimeShift
            }
            else -> {
                -1 * (seekableRange.end - time)
            }
        }
    }

    private fun generateSeekableRange(): TimeRange {
        return if (isLive) {
            // Removing the current time shift gives the live edge; for example, currentTime 500 at
            // shift -20 gives an edge of 520.
            val end = currentTime - timeShift
            // The maximum time shift is negative, so the start lies before the edge; for example,
            // 520 + (-60) gives 460.
            val start = end + maxTimeShift
            TimeRange(start, end)
        } else {
            // Video on demand always covers 0 to the media duration.
            TimeRange(0.0, duration)
        }
    }

    /**
     * Set ComScore label interface.
     *
     * @param label
     * @param value
     */
    fun setComScoreLabel(label: String, value: String) {
        // The label is set globally and on the current session, so it applies now and to sessions
        // created later.
        ComScoreAnalytics.setPersistentLabel(label, value)
        comScoreStreamingAnalytics?.setPersistentLabel(label, value)
    }

    /**
     * Set ComScore labels interface.
     *
     * @param labels
     */
    fun setComScoreLabels(labels: Map<String, String>) {
        ComScoreAnalytics.setPersistentLabels(labels)
        comScoreStreamingAnalytics?.setPersistentLabels(labels)
    }

    /**
     * Call this method in order to notify comScore that an user has granted us privacy compliance and ad tracing
     */
    @Deprecated(
        message = "Deprecated as of release 0.21.0",
        replaceWith = ReplaceWith("setComScoreLabel(\"label\", \"value\")")
    )
    fun comScoreUserConsentGranted() {
        setComScoreLabel("cs_ucfr", ComScoreUserConsent.GRANTED.value)
    }

    /**
     * Call this method in order to notify comScore that an user has denied us privacy compliance and ad tracing
     */
    @Deprecated(
        message = "Deprecated as of release 0.21.0",
        replaceWith = ReplaceWith("setComScoreLabel(\"label\", \"value\")")
    )
    fun comScoreUserConsentDenied() {
        setComScoreLabel("cs_ucfr", ComScoreUserConsent.DENIED.value)
    }

    companion object {

        /**
         * Use this method to start ComScore with specific configuration options.
         *
         * @param comScoreConfiguration The ComScore configuration data
         * @param context The application context
         */
        fun startComScore(comScoreConfiguration: ComScoreConfiguration, context: Context) {
            // This can be called before any load; load then sees ComScore as started and does not
            // start it again.
            ComScoreAnalytics.start(comScoreConfiguration, context)
        }
    }
}
