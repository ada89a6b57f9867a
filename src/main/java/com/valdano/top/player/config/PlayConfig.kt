/*
 * PlayConfig holds thirteen optional sections of player configuration and converts them to and
 * from a nested string-keyed map. fromMap looks up each section under its ConfigKey string and
 * hands any nested map to that section's own fromMap. toMap writes each non-null section back
 * under the same key. Because both directions read keys from the one enum, a map produced by toMap
 * can be read again by fromMap.
 */
package com.valdano.top.player.config

/**
 * 播放器完整配置
 */
data class PlayConfig(
    /** 功能开关配置 */
    var featuresConfig: FeaturesConfig? = null,
    /** 分析配置 */
    var analyticsConfig: AnalyticsConfig? = null,
    /** 广告配置 */
    var adsConfig: AdsConfig? = null,
    /** 认证配置 */
    var authConfig: AuthConfig? = null,
    /** CMS配置 */
    var cmsConfig: CmsConfig? = null,
    /** DRM配置 */
    var drmConfig: DrmConfig? = null,
    /** 播放配置 */
    var playbackConfig: PlaybackConfig? = null,
    /** 生命周期配置 */
    var lifecycleConfig: LifecycleConfig? = null,
    /** 监控配置 */
    var monitorsConfig: MonitorsConfig? = null,
    /** 媒体配置 */
    var mediaConfig: MediaConfig? = null,
    /** 元数据 */
    var metadata: MutableMap<String, Any>? = null,
    /** UI配置 */
    var uiConfig: UIConfig? = null,
    /** 调试配置 */
    var debugConfig: DebugConfig? = null
) {

    /** 配置键枚举 */
    enum class ConfigKey(val value: String) {
        /**
         * These strings are the key names used by both fromMap and toMap, so changing one changes
         * what is read and what is written.
         */
        FEATURES_CONFIG("features"),
        ADS_CONFIG("ads"),
        CMS_CONFIG("cms"),
        DRM_CONFIG("drm"),
        ANALYTICS_CONFIG("analytics"),
        AUTH_CONFIG("auth"),
        PLAYBACK_CONFIG("playback"),
        LIFECYCLE_CONFIG("lifecycle"),
        MONITORS_CONFIG("monitors"),
        MEDIA_CONFIG("media"),
        METADATA("metadata"),
        UI("ui"),
        DEBUG("debug")
    }

    companion object {
        /**
         * 从 Map 创建 PlayConfig
         */
        fun fromMap(data: Map<*, *>?): PlayConfig {
            // A null input gives a config with every section null, and toMap on it returns an
            // empty map.
            if (data == null) return PlayConfig()

            // A key that is missing, or whose value is not a Map (for example a string), leaves
            // that section null instead of throwing. Metadata is stored as the same map object
            // with no copy, so later changes through either reference are shared.
            return PlayConfig(
                featuresConfig = (data[ConfigKey.FEATURES_CONFIG.value] as? Map<*, *>)?.let { FeaturesConfig.fromMap(it) },
                analyticsConfig = (data[ConfigKey.ANALYTICS_CONFIG.value] as? Map<*, *>)?.let { AnalyticsConfig.fromMap(it) },
                adsConfig = (data[ConfigKey.ADS_CONFIG.value] as? Map<*, *>)?.let { AdsConfig.fromMap(it) },
                authConfig = (data[ConfigKey.AUTH_CONFIG.value] as? Map<*, *>)?.let { AuthConfig.fromMap(it) },
                cmsConfig = (data[ConfigKey.CMS_CONFIG.value] as? Map<*, *>)?.let { CmsConfig.fromMap(it) },
                drmConfig = (data[ConfigKey.DRM_CONFIG.value] as? Map<*, *>)?.let { DrmConfig.fromMap(it) },
                playbackConfig = (data[ConfigKey.PLAYBACK_CONFIG.value] as? Map<*, *>)?.let { PlaybackConfig.fromMap(it) },
                lifecycleConfig = (data[ConfigKey.LIFECYCLE_CONFIG.value] as? Map<*, *>)?.let { LifecycleConfig.fromMap(it) },
                monitorsConfig = (data[ConfigKey.MONITORS_CONFIG.value] as? Map<*, *>)?.let { MonitorsConfig.fromMap(it) },
                mediaConfig = (data[ConfigKey.MEDIA_CONFIG.value] as? Map<*, *>)?.let { MediaConfig.fromMap(it) },
                metadata = data[ConfigKey.METADATA.value] as? MutableMap<String, Any>,
                uiConfig = (data[ConfigKey.UI.value] as? Map<*, *>)?.let { UIConfig.fromMap(it) },
                debugConfig = (data[ConfigKey.DEBUG.value] as? Map<*, *>)?.let { DebugConfig.fromMap(it) }
            )
        }
    }

    /**
     * 转换为 Map
     */
    fun toMap(): Map<String, Any> {
        // A new map is built on each call, so callers get a fresh top-level map every time.
        val map = mutableMapOf<String, Any>()

        // Null sections are left out rather than written as null, so the result never holds null
        // values; with only playbackConfig set the result is a single "playback" entry.
        featuresConfig?.let { map[ConfigKey.FEATURES_CONFIG.value] = it.toMap() }
        analyticsConfig?.let { map[ConfigKey.ANALYTICS_CONFIG.value] = it.toMap() }
        adsConfig?.let { map[ConfigKey.ADS_CONFIG.value] = it.toMap() }
        authConfig?.let { map[ConfigKey.AUTH_CONFIG.value] = it.toMap() }
        cmsConfig?.let { map[ConfigKey.CMS_CONFIG.value] = it.toMap() }
        drmConfig?.let { map[ConfigKey.DRM_CONFIG.value] = it.toMap() }
        playbackConfig?.let { map[ConfigKey.PLAYBACK_CONFIG.value] = it.toMap() }
        lifecycleConfig?.let { map[ConfigKey.LIFECYCLE_CONFIG.value] = it.toMap() }
        monitorsConfig?.let { map[ConfigKey.MONITORS_CONFIG.value] = it.toMap() }
        mediaConfig?.let { map[ConfigKey.MEDIA_CONFIG.value] = it.toMap() }
        // Metadata goes in as the same map instance that this config holds, not as a converted
        // copy.
        metadata?.let { map[ConfigKey.METADATA.value] = it }
        uiConfig?.let { map[ConfigKey.UI.value] = it.toMap() }
        debugConfig?.let { map[ConfigKey.DEBUG.value] = it.toMap() }

        return map
    }
}
