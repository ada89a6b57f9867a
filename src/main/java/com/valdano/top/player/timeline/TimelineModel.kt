package com.valdano.top.player.timeline

import com.valdano.top.player.common.model.ModelKeys
import com.valdano.top.player.common.model.PlayerModel
import com.valdano.top.player.timeline.markers.Marker
import com.valdano.top.player.timeline.markers.MarkerType

/**
 * Needed for the cast of the untyped model data to MutableList<Marker>, which is not checked at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
/**
 * Model class for managing the timeline of a media player. Provides methods to retrieve markers
 * based on their types and to collect marker start times. Reads its state from [PlayerModel].
 *
 * @property playerModel The [PlayerModel] instance associated with the timeline model.
 */
class TimelineModel(internal val playerModel: PlayerModel) {

  /**
   * timelineMarkers that are associated to this timeline
   */
  internal val timelineMarkers: MutableList<Marker>
    get() = playerModel.data[ModelKeys.TIMELINE_MARKERS] as? MutableList<Marker> ?: mutableListOf()

  /**
   * Current timeline playhead time
   */
  val currentTime: Double
    get() = playerModel.data[ModelKeys.TIMELINE_TIME] as? Double ?: 0.0

  /**
   * Retrieves markers of a specified type.
   *
   * @param type The [MarkerType] to filter markers by.
   * @return A list of markers that match the specified type.
   */
  fun getMarkersForType(type: MarkerType): List<Marker> {
    return timelineMarkers.filter { it.type == type }
  }

  /**
   * Retrieves markers categorized as ad breaks.
   *
   * @return A list of markers with type [MarkerType.AD_BREAK].
   */
  fun getMarkersForAdBreaks(): List<Marker> {
    return getMarkersForType(MarkerType.AD_BREAK)
  }

  /**
   * Retrieves markers categorized as media content.
   *
   * @return A list of markers with type [MarkerType.MEDIA].
   */
  fun getMarkersForMedia(): List<Marker> {
    return getMarkersForType(MarkerType.MEDIA)
  }

  /**
   * Collects the start times of the ad break markers.
   *
   * @return A list of start times, one per ad break marker.
   */
  fun adMidrollStartTimes(): List<Double> {
    // Markers of other types, such as media, are left out. It throws if an ad break marker's
    // range is null.
    return getMarkersForAdBreaks().map { it.range!!.start }
  }
}
