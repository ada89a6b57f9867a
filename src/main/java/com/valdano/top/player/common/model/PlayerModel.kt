/*
 * Holds the player's shared state as a concurrent map from ModelKeys to values and exposes it
 * through typed read-only properties. handleUpdates is the write path: each changed entry of a
 * ModelUpdatedResult is matched to a key, converted from its raw map, list, string or number form,
 * and stored according to its update mode. Optional values that were cleared are stored as the
 * tombstone sentinel, which the nullable getters turn back into null. The analytics, captions and
 * timeline sub-models receive this instance, and toMap reads the getters and sub-models back out
 * as a string-keyed snapshot.
 */
package com.valdano.top.player.common.model

import com.valdano.top.player.analytics.AnalyticsMark
import com.valdano.top.player.analytics.AnalyticsMeasure
import com.valdano.top.player.analytics.AnalyticsModel
import com.valdano.top.player.captions.CCCue
import com.valdano.top.player.captions.CCSettings
import com.valdano.top.player.captions.CCState
import com.valdano.top.player.captions.CCTrack
import com.valdano.top.player.captions.CaptionsModel
import com.valdano.top.player.common.ContentState
import com.valdano.top.player.common.MediaState
import com.valdano.top.player.common.PlayerState
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.common.ViewState
import com.valdano.top.player.common.ads.AdBreak
import com.valdano.top.player.common.ads.AdBreakMetadata
import com.valdano.top.player.common.ads.AdCreative
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.events.ModelUpdatedResult
import com.valdano.top.player.lifecycle.PlayerLifecycleState
import com.valdano.top.player.timeline.TimelineModel
import com.valdano.top.player.timeline.markers.Marker
import com.valdano.top.player.utils.TimeRange
import com.valdano.top.std.logger.TOPLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

  /**
   * Each getter reads one key on its own, so a caller reading several properties while updates
   * arrive may see values written by different updates.
   */
  class PlayerModel {
    private val logger = TOPLog.getLogger(this.javaClass.simpleName)

    // This is so we know items were removed explicitly.
    internal var data: ConcurrentHashMap<ModelKeys, Any> = ModelDefaults()
    
    /**
     * Returns null both when the key holds the tombstone and when it holds nothing, so callers
     * cannot tell those two cases apart from here.
     */
    val rootContainer: Any?
      get() = (data[ModelKeys.ROOT_CONTAINER].takeIf { it != tombstone })

    val subContainer: Any?
      get() = (data[ModelKeys.SUB_CONTAINER].takeIf { it != tombstone })

    // Ad breaks
    val currentAdBreak: AdBreak?
      get() = data[ModelKeys.CURRENT_AD_BREAK].takeIf { it != tombstone } as? AdBreak

    val currentAdCreative: AdCreative?
      get() = data[ModelKeys.CURRENT_AD_CREATIVE].takeIf { it != tombstone } as? AdCreative

    // Playlist
    val playlistItem: PlaylistItem?
      get() = data[ModelKeys.PLAYLIST_ITEM].takeIf { it != tombstone } as? PlaylistItem

    // Ad breaks
    val adBreaks: List<AdBreakMetadata>
      get() = data[ModelKeys.AD_BREAKS] as List<AdBreakMetadata>

    /**
     * Non-null getters cast without a fallback: they need data to already hold a value of the
     * right type for their key, or the cast throws.
     */
    val playerState: PlayerState
      get() = data[ModelKeys.PLAYER_STATE] as PlayerState
    
    val viewState: ViewState
      get() = data[ModelKeys.VIEW_STATE] as ViewState
    
    val config: PlayConfig
      get() = data[ModelKeys.CONFIG] as PlayConfig

    val contentState: ContentState
      get() = data[ModelKeys.CONTENT_STATE] as ContentState

    val volume: Double
      get() = data[ModelKeys.VOLUME] as Double

    val muted: Boolean
      get() = data[ModelKeys.MUTED] as Boolean

    // Media
    val mediaState: MediaState
      get() = data[ModelKeys.MEDIA_STATE] as MediaState

    val mediaTime: Double
      get() = data[ModelKeys.MEDIA_TIME] as Double

    val mediaDuration: Double
      get() = data[ModelKeys.MEDIA_DURATION] as Double

    @Deprecated(
      message = "mediaSeekableRange renamed in 2.0.2, will be removed in 2.1.0",
      replaceWith = ReplaceWith("contentSeekableRange"),
      level = DeprecationLevel.WARNING
    )
    /**
     * Alias that reads the same MEDIA_SEEKABLE_RANGE entry as contentSeekableRange.
     */
    val mediaSeekableRange: TimeRange
      get() = contentSeekableRange

    /**
     * Stored under MEDIA_SEEKABLE_RANGE; an update carrying null resets it to TimeRange(0.0, 0.0)
     * instead of clearing it.
     */
    val contentSeekableRange: TimeRange
      get() = data[ModelKeys.MEDIA_SEEKABLE_RANGE] as TimeRange

    @Deprecated(
      message = "isMediaLive renamed in 2.0.2, will be removed in 2.1.0",
      replaceWith = ReplaceWith("contentIsLive"),
      level = DeprecationLevel.WARNING
    )
    /**
     * Alias that reads the same IS_MEDIA_LIVE entry as contentIsLive.
     */
    val isMediaLive: Boolean
      get() = contentIsLive

    val contentIsLive: Boolean
      get() = data[ModelKeys.IS_MEDIA_LIVE] as Boolean

    @Deprecated(
      message = "bufferedRange renamed in 2.0.2, will be removed in 2.1.0",
      replaceWith = ReplaceWith("contentBufferedRange"),
      level = DeprecationLevel.WARNING
    )
    /**
     * Alias that reads the same BUFFERED_RANGE entry as contentBufferedRange.
     */
    val bufferedRange: TimeRange
      get() = contentBufferedRange

    /**
     * Like the seekable range, a null update resets this to TimeRange(0.0, 0.0).
     */
    val contentBufferedRange: TimeRange
      get() = data[ModelKeys.BUFFERED_RANGE] as TimeRange

    // Lifecycle
  val lifecycleState: PlayerLifecycleState
    get() = data[ModelKeys.LIFECYCLE_STATE] as PlayerLifecycleState

    // Captions
    val captionTracks: List<CCTrack>
      get() = captions.allTracks

    /**
     * The caption getters delegate to the captions sub-model and do not read data here.
     */
    val activeCaptionCues: List<CCCue>
      get() = captions.allActiveCues

    val captionsAvailable: Boolean
      get() = captions.available

    val captionsEnabled: Boolean
      get() = captions.enabled

    val captionState: CCState
      get() = captions.state

    val activeCaptionTrack: CCTrack
      get() = captions.activeTrack

    val captionSettings: CCSettings
      get() = captions.settings


    // Analytics
    val analytics = AnalyticsModel(this)

    /**
     * Each sub-model gets this instance while the class is still initializing; data is declared
     * earlier, so it is already assigned when these constructors run.
     */
    val captions = CaptionsModel(this)

    val timeline = TimelineModel(this)


    private val TAG = this::class.java.simpleName

  /**
   * Applies every changed entry in order, so a later entry for the same key wins. Errors are not
   * caught: a value of the wrong shape for its key makes a cast throw and stops the loop, leaving
   * the entries before it applied and the rest skipped.
   */
  fun handleUpdates(updatedResult: ModelUpdatedResult) {
    for (result in updatedResult.changed) {
      // Properties with no matching key are logged and skipped; they do not stop the remaining
      // entries.
      val modelKey = ModelKeys.findByValue(result.property)
      
      if (modelKey == null) {
        logger.warning("Unknown property: ${result.property}")
        continue
      }

      // An entry without a mode replaces the stored value.
      val mode = result.mode ?: ModelUpdateMode.OVERWRITE

      when (mode) {
        ModelUpdateMode.OVERWRITE -> {
          when(modelKey) {
            // Null stores the tombstone rather than removing the key, so the entry records an
            // explicit clear.
            ModelKeys.ROOT_CONTAINER -> data[ModelKeys.ROOT_CONTAINER] = result.currentValue ?: tombstone
            ModelKeys.SUB_CONTAINER -> data[ModelKeys.SUB_CONTAINER] = result.currentValue ?: tombstone
            ModelKeys.CURRENT_AD_BREAK -> {
              data[ModelKeys.CURRENT_AD_BREAK] = if (result.currentValue != null) {
                // The raw value must be a map here; fromMap builds the typed object that the
                // currentAdBreak getter casts back to.
                AdBreak.fromMap(result.currentValue as Map<*,*>)
              } else {
                tombstone
              }
            }
            ModelKeys.CURRENT_AD_CREATIVE -> {
              data[ModelKeys.CURRENT_AD_CREATIVE] = if (result.currentValue != null) {
                AdCreative.fromMap(result.currentValue as Map<*,*>)
              } else {
                tombstone
              }
            }
            ModelKeys.PLAYLIST_ITEM -> {
              data[ModelKeys.PLAYLIST_ITEM] = if (result.currentValue != null) {
                PlaylistItem.fromMap(result.currentValue as Map<*,*>)
              } else {
                tombstone
              }
            }
            ModelKeys.AD_BREAKS -> {
              data[ModelKeys.AD_BREAKS] = if (result.currentValue != null) {
                (result.currentValue as List<Map<*,*>>).map { AdBreakMetadata.fromMap(it) }
              } else {
                // Null resets to an empty mutable list, so adBreaks always has a list to cast.
                mutableListOf<AdBreakMetadata>()
              }
            }
            ModelKeys.PLAYER_STATE -> {
              // A value that is not a string is ignored and keeps the previous state; a string
              // with no match falls back to PENDING. For example 42.0 leaves the state unchanged,
              // while an unrecognized name stores PENDING.
              val newState = result.currentValue as? String
              if (newState != null) {
                data[ModelKeys.PLAYER_STATE] = PlayerState.findByValue(newState) ?: PlayerState.PENDING
              }
            }
            ModelKeys.VIEW_STATE -> {
              val newState = result.currentValue as? String
              if (newState != null) {
                data[ModelKeys.VIEW_STATE] = ViewState.findByValue(newState) ?: ViewState.PENDING
              }
            }
            // These keys have no null branch: a null or mistyped value makes the cast throw.
            ModelKeys.CONFIG -> data[ModelKeys.CONFIG] = PlayConfig.fromMap(result.currentValue as Map<*,*>)
            ModelKeys.VOLUME -> data[ModelKeys.VOLUME] = result.currentValue as Double
            ModelKeys.MUTED -> data[ModelKeys.MUTED] = result.currentValue as Boolean
            ModelKeys.TIMELINE_TIME -> data[ModelKeys.TIMELINE_TIME] = result.currentValue as Double
            ModelKeys.TIMELINE_MARKERS -> {
              // The list is cast without a null check, so a null marker list throws here.
              data[ModelKeys.TIMELINE_MARKERS] = (result.currentValue as List<Map<*,*>>).map { Marker.fromMap(it) }
            }
            ModelKeys.CONTENT_STATE -> {
              val newState = result.currentValue as? String
              if (newState != null) {
                data[ModelKeys.CONTENT_STATE] = ContentState.findByValue(newState) ?: ContentState.PENDING
              }
            }
            ModelKeys.MEDIA_STATE -> {
              val newState = result.currentValue as? String
              if (newState != null) {
                data[ModelKeys.MEDIA_STATE] = MediaState.findByValue(newState) ?: MediaState.PENDING
              }
            }
          ModelKeys.MEDIA_TIME -> data[ModelKeys.MEDIA_TIME] = result.currentValue as Double
          ModelKeys.MEDIA_DURATION -> data[ModelKeys.MEDIA_DURATION] = result.currentValue as Double
            ModelKeys.MEDIA_SEEKABLE_RANGE -> {
              data[ModelKeys.MEDIA_SEEKABLE_RANGE] = if (result.currentValue != null) {
                TimeRange.fromMap(result.currentValue as Map<*,*>)
              } else {
                TimeRange(0.0, 0.0)
              }
            }
            ModelKeys.IS_MEDIA_LIVE -> data[ModelKeys.IS_MEDIA_LIVE] = result.currentValue as Boolean
            ModelKeys.BUFFERED_RANGE -> {
              data[ModelKeys.BUFFERED_RANGE] = if (result.currentValue != null) {
                TimeRange.fromMap(result.currentValue as Map<*,*>)
              } else {
                TimeRange(0.0, 0.0)
              }
            }
            ModelKeys.LIFECYCLE_STATE -> {
              val newState = result.currentValue as? String
              if (newState != null) {
                // Unrecognized lifecycle names fall back to Continue, not to a pending value.
                data[ModelKeys.LIFECYCLE_STATE] = PlayerLifecycleState.findByValue(newState) ?: PlayerLifecycleState.Continue
              }
            }
            ModelKeys.CAPTION_STATE -> {
              val newState = result.currentValue as? String
              if (newState != null) {
                data[ModelKeys.CAPTION_STATE] = CCState.findByValue(newState) ?: CCState.PENDING
              }
            }
            ModelKeys.CAPTION_TRACKS -> {
              // For the caption keys a null value is ignored, so the previous tracks, cues or
              // settings are kept.
              if (result.currentValue != null) {
                data[ModelKeys.CAPTION_TRACKS] = (result.currentValue as List<Map<*,*>>).map { CCTrack.fromMap(it) }
              }
            }
            ModelKeys.CAPTION_CUES -> {
              if (result.currentValue != null) {
                data[ModelKeys.CAPTION_CUES] = (result.currentValue as List<Map<*,*>>).map { CCCue.fromMap(it) }
              }
            }
            ModelKeys.CAPTION_SETTINGS -> {
              if (result.currentValue != null) {
                data[ModelKeys.CAPTION_SETTINGS] = CCSettings.fromMap(result.currentValue as Map<*,*>)
              }
            }
            ModelKeys.ANALYTIC_MARKS -> {
              if (result.currentValue != null) {
                // The keys of the incoming map are kept as they are, and each value is converted
                // into an AnalyticsMark.
                data[ModelKeys.ANALYTIC_MARKS] = (result.currentValue as Map<*, *>).mapValues {
                  AnalyticsMark.fromMap(it.value as Map<*, *>)
                }
              }
            }
            ModelKeys.ANALYTIC_MEASURES -> {
              if (result.currentValue != null) {
                data[ModelKeys.ANALYTIC_MEASURES] = (result.currentValue as Map<*, *>).mapValues {
                  AnalyticsMeasure.fromMap(it.value as Map<*, *>)
                }
              }
            }
            else -> {

            }
          }
        }
        // Merges a partial map into the stored object in place; keys whose value does not
        // implement UpdatableModelValue are skipped without a warning.
        ModelUpdateMode.EXTEND -> {
          val value = data[modelKey]
          if (value is UpdatableModelValue) {
            value.updateFromPartialMap(result.currentValue as Map<*,*>)
          }
        }
        ModelUpdateMode.ARRAY_APPEND -> {
          // Only caption tracks and cues are converted from maps; for any other key a warning is
          // logged, but the raw value is still appended below.
          var currentValue = result.currentValue
          when(modelKey) {
            ModelKeys.CAPTION_TRACKS -> currentValue = CCTrack.fromMap(currentValue as Map<*,*>)
            ModelKeys.CAPTION_CUES -> currentValue = CCCue.fromMap(currentValue as Map<*,*>)
            else -> logger.warning("Unhandled ARRAY_APPEND model update request mode for $modelKey")
          }

          // When the stored value is not a list, the safe cast yields null and the element is
          // dropped silently.
          val mutableArray = data[modelKey] as? MutableList<Any?>
          mutableArray?.add(currentValue)
        }
        ModelUpdateMode.ARRAY_REMOVE_BY_POSITION -> {
          val mutableArray = data[modelKey] as? MutableList<Any>
          // The position arrives as a Double and is truncated toward zero: 2.0 removes the third
          // element and 1.9 removes the second. A position outside the list throws
          // IndexOutOfBoundsException.
          mutableArray?.removeAt((result.currentValue as Double).toInt())
        }
      }
    }
  }

  /**
   * Reads every value back through the getters and sub-models, so tombstoned entries come out as
   * null, state types as their value field and nested objects as their own maps. The timeline
   * entries come from the timeline sub-model and the caption and analytics entries from their
   * sub-models, not from data directly.
   */
  fun toMap(): Map<String, Any?> {
    return mapOf(
      ModelKeys.ROOT_CONTAINER.key to rootContainer,
      ModelKeys.SUB_CONTAINER.key to subContainer,
      ModelKeys.CURRENT_AD_BREAK.key to currentAdBreak?.toMap(),
      ModelKeys.CURRENT_AD_CREATIVE.key to currentAdCreative?.toMap(),
      ModelKeys.AD_BREAKS.key to adBreaks.map { it.toMap() },
      ModelKeys.PLAYER_STATE.key to playerState.value,
      ModelKeys.VIEW_STATE.key to viewState.value,
      ModelKeys.CONTENT_STATE.key to contentState.value,
      ModelKeys.CONFIG.key to config.toMap(),
      ModelKeys.PLAYLIST_ITEM.key to playlistItem?.toMap(),
      ModelKeys.VOLUME.key to volume,
      ModelKeys.MUTED.key to muted,
      ModelKeys.TIMELINE_TIME.key to timeline.currentTime,
      ModelKeys.TIMELINE_MARKERS.key to timeline.timelineMarkers.map { it.toMap() },
      ModelKeys.MEDIA_STATE.key to mediaState.value,
      ModelKeys.MEDIA_TIME.key to mediaTime,
      ModelKeys.MEDIA_DURATION.key to mediaDuration,
      ModelKeys.MEDIA_SEEKABLE_RANGE.key to contentSeekableRange.toMap(),
      ModelKeys.IS_MEDIA_LIVE.key to contentIsLive,
      ModelKeys.BUFFERED_RANGE.key to contentBufferedRange.toMap(),
      ModelKeys.LIFECYCLE_STATE.key to lifecycleState.value,
      ModelKeys.CAPTION_STATE.key to captionState.value,
      ModelKeys.CAPTION_TRACKS.key to captions.allTracks.map { it.toMap() },
      ModelKeys.CAPTION_CUES.key to captions.allActiveCues.map { it.toMap() },
      ModelKeys.CAPTION_SETTINGS.key to captionSettings.toMap(),
      ModelKeys.ANALYTIC_MARKS.key to analytics.allMarks.mapValues { (_, mark) -> mark.toMap() },
      ModelKeys.ANALYTIC_MEASURES.key to analytics.allMeasures.mapValues { (_, measure) -> measure.toMap() }
    )
  }
}
