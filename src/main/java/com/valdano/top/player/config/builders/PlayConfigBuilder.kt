/*
 * Collects the optional parts of a player configuration in nullable mutable fields and turns them
 * into one PlayConfig. Each with and disable method sets a single field and returns this same
 * builder through apply, so calls can be chained. For a given field the last call wins, so a
 * disable call and a with call for the same part overwrite each other. Analytics is the exception:
 * a separate flag is checked in build, ahead of the stored Comscore and Conviva settings.
 */
package com.valdano.top.player.config.builders

import com.valdano.top.player.config.AdsConfig
import com.valdano.top.player.config.AnalyticsConfig
import com.valdano.top.player.config.AuthConfig
import com.valdano.top.player.config.CmsConfig
import com.valdano.top.player.config.ComscoreAnalyticsConfig
import com.valdano.top.player.config.ConvivaAnalyticsConfig
import com.valdano.top.player.config.DebugConfig
import com.valdano.top.player.config.DrmConfig
import com.valdano.top.player.config.FeaturesConfig
import com.valdano.top.player.config.LifecycleConfig
import com.valdano.top.player.config.MediaConfig
import com.valdano.top.player.config.MonitorsConfig
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.config.PlaybackConfig
import com.valdano.top.player.config.UIConfig

/**
 * Builder pattern for creating [PlayConfig] instances with a fluent API.
 */
data class PlayConfigBuilder(
    private var features: FeaturesConfig? = null,
    private var analyticsDisabled: Boolean = false,
    private var comscore: ComscoreAnalyticsConfig? = null,
    private var conviva: ConvivaAnalyticsConfig? = null,
    private var ads: AdsConfig? = null,
    private var auth: AuthConfig? = null,
    private var cms: CmsConfig? = null,
    private var drm: DrmConfig? = null,
    private var media: MediaConfig? = null,
    private var playback: PlaybackConfig? = null,
    private var debug: DebugConfig? = null,
    private var metadata: Map<String, Any>? = null,
    private var ui: UIConfig? = null,
    private var lifecycle: LifecycleConfig? = null,
    private var monitors: MonitorsConfig? = null
) {
    /**
     * Same as calling the constructor with no arguments: every part is null and analytics is
     * enabled.
     */
    companion object {
        /**
         * Create a new builder instance.
         */
        fun create() = PlayConfigBuilder()
    }

    /**
     * Configure feature flags.
     */
    fun withFeatures(features: FeaturesConfig) = apply {
        this.features = features
    }

    /**
     * Configure Comscore analytics.
     */
    fun withComscore(comscore: ComscoreAnalyticsConfig) = apply {
        this.comscore = comscore
    }

    /**
     * Configure Conviva analytics.
     */
    fun withConviva(conviva: ConvivaAnalyticsConfig) = apply {
        this.conviva = conviva
    }

    /**
     * Disable all analytics.
     */
    fun disableAnalytics() = apply {
        // No method ever sets this flag back to false. Because build checks it first, any Comscore
        // or Conviva settings are ignored, even ones supplied after this call.
        this.analyticsDisabled = true
    }

    /**
     * Configure ads.
     */
    fun withAds(ads: AdsConfig) = apply {
        this.ads = ads
    }

    /**
     * Replaces any AdsConfig given to withAds, and a later withAds call replaces this one in turn.
     * disableAuth, disableDrm and disableLifecycle work the same way for their own fields.
     */
    fun disableAds() = apply {
        this.ads = AdsConfig(disabled = true)
    }

    /**
     * Configure authentication.
     */
    fun withAuth(auth: AuthConfig) = apply {
        this.auth = auth
    }

    fun disableAuth() = apply { this.auth = AuthConfig(disabled = true) }

    /**
     * Configure CMS integration.
     */
    fun withCms(cms: CmsConfig) = apply {
        this.cms = cms
    }

    /**
     * Configure DRM.
     */
    fun withDrm(drm: DrmConfig) = apply { this.drm = drm }

    fun disableDrm() = apply { this.drm = DrmConfig(disabled = true) }

    /**
     * Configure media.
     */
    fun withMedia(media: MediaConfig) = apply { this.media = media }

    /**
     * Configure playback defaults.
     */
    fun withPlayback(playback: PlaybackConfig) = apply { this.playback = playback }

    /**
     * Configure default metadata values.
     */
    fun withMetadata(metadata: Map<String, Any>) = apply {
        // Only the caller's map reference is kept here. build makes a separate mutable copy each
        // time it runs.
        this.metadata = metadata
    }

    /**
     * Configure lifecycle integration.
     */
    fun withLifecycle(lifecycle: LifecycleConfig) = apply {
        this.lifecycle = lifecycle
    }

    /**
     * Configure monitors.
     */
    fun withMonitors(monitors: MonitorsConfig) = apply { this.monitors = monitors }

    fun disableLifecycle() = apply { this.lifecycle = LifecycleConfig(disabled = true) }

    fun withUI(ui: UIConfig) = apply { this.ui = ui }

    fun withDebug(debug: DebugConfig) = apply { this.debug = debug }

    /**
     * Build the final [PlayConfig] instance.
     */
    fun build(): PlayConfig {
        // For example, withComscore(c).disableAnalytics() produces AnalyticsConfig(disabled =
        // true) and drops c. Without the flag, both stored values are passed on, and either one
        // may still be null.
        val analytics = if (analyticsDisabled) AnalyticsConfig(disabled = true) else AnalyticsConfig(comscore, conviva)

        // Parts that were never set reach PlayConfig as null, and a null metadata map stays null.
        // build leaves the builder's state unchanged, so calling it twice gives two configs with
        // the same values but separate metadata maps.
        return PlayConfig(
            featuresConfig = features,
            analyticsConfig = analytics,
            adsConfig = ads,
            authConfig = auth,
            cmsConfig = cms,
            drmConfig = drm,
            playbackConfig = playback,
            lifecycleConfig = lifecycle,
            monitorsConfig = monitors,
            mediaConfig = media,
            metadata = metadata?.toMutableMap(),
            uiConfig = ui,
            debugConfig = debug
        )
    }
}
