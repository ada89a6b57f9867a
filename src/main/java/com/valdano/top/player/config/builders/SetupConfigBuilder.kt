package com.valdano.top.player.config.builders

import android.view.ViewGroup
import com.valdano.top.player.config.AdsConfig
import com.valdano.top.player.config.AuthConfig
import com.valdano.top.player.config.CmsConfig
import com.valdano.top.player.config.ComscoreAnalyticsConfig
import com.valdano.top.player.config.ConvivaAnalyticsConfig
import com.valdano.top.player.config.DebugConfig
import com.valdano.top.player.config.DrmConfig
import com.valdano.top.player.config.FeaturesConfig
import com.valdano.top.player.config.LifecycleConfig
import com.valdano.top.player.config.MediaConfig
import com.valdano.top.player.config.PlaybackConfig
import com.valdano.top.player.config.PlayerConfig
import com.valdano.top.player.config.UIConfig

/**
 * Builder class for the implementation and execution of a [PlayerConfig] object creation.
 *
 * @see PlayerConfig
 * @see PlayConfigBuilder
 */
data class SetupConfigBuilder(
    var container: ViewGroup? = null,
    var playConfigBuilder: PlayConfigBuilder = PlayConfigBuilder()
) {
    /**
     * Entry point for a fresh builder; every setting starts at its default, with no container and
     * an empty play builder.
     */
    companion object {

        fun create() = SetupConfigBuilder()
    }

    /**
     * @param container the view the player is located
     */
    fun withContainer(container: ViewGroup): SetupConfigBuilder {
        // The container is the only value kept on this builder itself; every other setting is
        // forwarded to the nested play builder.
        this.container = container
        return this
    }

    /**
     * @param features the features configuration to be used for feature flags and overrides
     */
    fun withFeatures(features: FeaturesConfig): SetupConfigBuilder {
        // Forwards to the nested play builder and returns this builder, so chained calls stay on
        // the setup builder rather than switching to the play builder.
        this.playConfigBuilder.withFeatures(features)
        return this
    }

    /**
     * @param comscore the comscore configuration for analytics event
     */
    fun withComscore(comscore: ComscoreAnalyticsConfig): SetupConfigBuilder {
        this.playConfigBuilder.withComscore(comscore)
        return this
    }

    /**
     * @param conviva the conviva configuration for analytics event
     */
    fun withConviva(conviva: ConvivaAnalyticsConfig): SetupConfigBuilder {
        this.playConfigBuilder.withConviva(conviva)
        return this
    }

    /**
     * @param ads the ads configuration for advertisement
     */
    fun withAds(ads: AdsConfig): SetupConfigBuilder {
        this.playConfigBuilder.withAds(ads)
        return this
    }

    /**
     * @param auth the authentication configuration for tokenization
     */
    fun withAuth(auth: AuthConfig): SetupConfigBuilder {
        this.playConfigBuilder.withAuth(auth)
        return this
    }

    /**
     * @param cms the Content Management System configuration
     */
    fun withCms(cms: CmsConfig): SetupConfigBuilder {
        this.playConfigBuilder.withCms(cms)
        return this
    }

    /**
     * @param drm the Digital Rights Management configuration
     */
    fun withDrm(drm: DrmConfig): SetupConfigBuilder {
        this.playConfigBuilder.withDrm(drm)
        return this
    }

    /**
     * @param media the Media serialized configuration
     */
    fun withMedia(media: MediaConfig): SetupConfigBuilder {
        this.playConfigBuilder.withMedia(media)
        return this
    }

    /**
     * @param playback the playback configuration being used
     */
    fun withPlayback(playback: PlaybackConfig): SetupConfigBuilder {
        this.playConfigBuilder.withPlayback(playback)
        return this
    }

    /**
     * @param metadata the metadata configuration for play meta data
     */
    fun withMetadata(metadata: Map<String, Any>): SetupConfigBuilder {
        this.playConfigBuilder.withMetadata(metadata)
        return this
    }

    /**
     * @param lifecycle the [LifecycleConfig] for the overall player
     */
    fun withLifecycle(lifecycle: LifecycleConfig): SetupConfigBuilder {
        this.playConfigBuilder.withLifecycle(lifecycle)
        return this
    }

    /**
     * @param ui the User Interface configuration being used
     */
    fun withUI(ui: UIConfig): SetupConfigBuilder {
        this.playConfigBuilder.withUI(ui)
        return this
    }

    /**
     * @param debug the debug configuration being used for debugging
     */
    fun withDebug(debug: DebugConfig): SetupConfigBuilder {
        this.playConfigBuilder.withDebug(debug)
        return this
    }

    /**
     * The container may still be null here, because build never checks that withContainer was
     * called. Each call builds a new play config from the play builder's current state.
     */
    fun build(): PlayerConfig = PlayerConfig(
        container = container,
        config = this.playConfigBuilder.build()
    )

}
