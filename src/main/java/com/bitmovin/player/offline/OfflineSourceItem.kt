package com.bitmovin.player.offline

import com.bitmovin.player.config.media.AdaptiveSource
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.ProgressiveSource
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.json.SourceItemAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.File

/**
 * Represents a [SourceItem] which can be downloaded.
 *
 * Contains offline relevant configurations in addition to source configuration, such as DRM settings
 * or the cache directory to save the downloaded content to.
 *
 * @property drmId Identifier for the downloaded content.
 * @property cacheDirectory Directory to which the content is saved.
 * @property trackStateFile Optional file which stores the state of the [SourceItem]'s additionally available
 * metadata tracks.
 */
@JsonAdapter(SourceItemAdapter::class)
open class OfflineSourceItem : SourceItem {

    /**
     * Null until content has been downloaded; fromSourceItem always leaves it null.
     */
    var drmId: ByteArray?
    var cacheDirectory: File
    var trackStateFile: File? = null
    var restrictToOffline = false

    constructor(
        url: String?,
        drmId: ByteArray?,
        cacheDirectory: File,
        trackStateFile: File?,
        restrictToOffline: Boolean
    ) : super(url) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    /**
     * The four constructors differ only in which kind of source they pass to the base class; the
     * offline fields are assigned identically in each.
     */
    internal constructor(
        adaptiveSource: AdaptiveSource?,
        drmId: ByteArray?,
        cacheDirectory: File,
        trackStateFile: File?,
        restrictToOffline: Boolean
    ) : super(adaptiveSource) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    internal constructor(
        progressiveSource: ProgressiveSource?,
        drmId: ByteArray?,
        cacheDirectory: File,
        trackStateFile: File?,
        restrictToOffline: Boolean
    ) : super(progressiveSource) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    internal constructor(
        progressiveSources: List<ProgressiveSource>?,
        drmId: ByteArray?,
        cacheDirectory: File,
        trackStateFile: File?,
        restrictToOffline: Boolean
    ) : super(progressiveSources) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    companion object {

        /**
         * Creates a new OfflineSourceItem through an existing source item.
         *
         * The sourceItem is solely used to read out configurations.
         *
         * @param sourceItem The source item from which to create an OfflineSourceItem.
         * @param cacheDirectory The cache directory where the downloaded item should be stored.
         * @return An OfflineSourceItem.
         */
        @JvmStatic
        fun fromSourceItem(sourceItem: SourceItem, cacheDirectory: File): OfflineSourceItem {
            val offlineSourceItem: OfflineSourceItem
            // A missing type is rejected before any copying, so a partially built item is never
            // returned.
            when (sourceItem.type ?: throw IllegalArgumentException("Provided SourceItem has no type.")) {
                MediaSourceType.DASH -> {
                    offlineSourceItem = OfflineSourceItem(
                        sourceItem.dashSource,
                        null,
                        cacheDirectory,
                        null,
                        false
                    )
                }
                MediaSourceType.HLS -> {
                    offlineSourceItem = OfflineSourceItem(
                        sourceItem.hlsSource,
                        null,
                        cacheDirectory,
                        null,
                        false
                    )
                }
                MediaSourceType.SMOOTH -> {
                    offlineSourceItem = OfflineSourceItem(
                        sourceItem.smoothSource,
                        null,
                        cacheDirectory,
                        null,
                        false
                    )
                }
                // Progressive sources are passed as the whole list, unlike the adaptive types,
                // which pass a single source.
                MediaSourceType.PROGRESSIVE -> {
                    offlineSourceItem = OfflineSourceItem(
                        sourceItem.progressiveSources,
                        null,
                        cacheDirectory,
                        null,
                        false
                    )
                }
                else -> throw IllegalArgumentException("Provided SourceItem has no type.")
            }
            // Only configuration is copied; the new item shares the subtitle tracks, DRM
            // configurations and other values by reference with sourceItem rather than cloning
            // them.
            offlineSourceItem.run {
                title = sourceItem.title
                description = sourceItem.description
                // The poster url may be null when sourceItem has no poster; the persistence flag
                // is copied either way.
                setPosterImage(sourceItem.posterSource?.url, sourceItem.isPosterPersistent)
                // Tracks and DRM configurations are appended one by one through the add methods
                // instead of assigning the lists, so any handling in those methods applies to each
                // entry.
                for (subtitleTrack in sourceItem.subtitleTracks) {
                    addSubtitleTrack(subtitleTrack)
                }
                for (drmConfiguration in sourceItem.drmConfigurations) {
                    addDRMConfiguration(drmConfiguration)
                }
                thumbnailTrack = sourceItem.thumbnailTrack
                labelingConfiguration = sourceItem.labelingConfiguration
                vrConfiguration = sourceItem.vrConfiguration
                videoCodecPriority = sourceItem.videoCodecPriority
                audioCodecPriority = sourceItem.audioCodecPriority
            }
            return offlineSourceItem
        }
    }
}
