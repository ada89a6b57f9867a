/*
 * Reads the marks and measures held in PlayerModel data under ModelKeys entries, and exposes a
 * per-play view of the measure durations.
 */
package com.valdano.top.player.analytics

import com.valdano.top.player.common.model.ModelKeys
import com.valdano.top.player.common.model.PlayerModel

class AnalyticsModel(val playerModel: PlayerModel) {

    /**
     * Looks up by the measure's value string; an absent measure yields 0.0.
     */
    internal fun getDurationForMeasure(measure: AnalyticsMeasureName) = allMeasures[measure.value]?.duration ?: 0.0

    val allMarks: Map<String, AnalyticsMark>
        get() {
            // The stored value must be a map keyed by name string; if the key is absent, this cast
            // throws instead of returning an empty map.
            return playerModel.data[ModelKeys.ANALYTIC_MARKS] as Map<String, AnalyticsMark>
        }

    val allMeasures: Map<String, AnalyticsMeasure>
        get() {
            return playerModel.data[ModelKeys.ANALYTIC_MEASURES] as Map<String, AnalyticsMeasure>
        }

    /**
     * A new wrapper is created on each access, but it holds only this model, so its values stay
     * current.
     */
    val currentPlay: AnalyticsCurrentPlayModel
        get() = AnalyticsCurrentPlayModel(this)
}
