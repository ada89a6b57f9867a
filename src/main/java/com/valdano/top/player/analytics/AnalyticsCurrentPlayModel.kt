/*
 * Exposes timing figures for the current play by reading named measures from AnalyticsModel on
 * each property access. Nothing is cached, so every read reflects the measures map as it is at
 * that moment. Each getter goes through getDurationForMeasure, which yields 0.0 for an absent
 * measure, so a zero can mean either not recorded yet or a genuine zero duration.
 */
package com.valdano.top.player.analytics

import com.valdano.top.player.analytics.AnalyticsMeasureName.CMS_RESOLUTION
import com.valdano.top.player.analytics.AnalyticsMeasureName.CONTENT_RESOLUTION
import com.valdano.top.player.analytics.AnalyticsMeasureName.TIME_WAITING_FOR_USER
import com.valdano.top.player.analytics.AnalyticsMeasureName.TOTAL_TIME_TO_FIRST_FRAME
import com.valdano.top.player.analytics.AnalyticsMeasureName.TRANSACTION_INITIALIZED
import com.valdano.top.player.analytics.AnalyticsMeasureName.TRANSACTION_SETUP

/**
 * Converts the general measures stored in [AnalyticsModel] to analytics
 * specific to the current play.
 */
class AnalyticsCurrentPlayModel(private val analyticsModel: AnalyticsModel) {

    val timeToCMSResolution: Double
        get() = analyticsModel.getDurationForMeasure(CMS_RESOLUTION)

    val timeToTransactionSetup: Double
        get() = analyticsModel.getDurationForMeasure(TRANSACTION_SETUP)

    /**
     * Looks up the measure named TRANSACTION_INITIALIZED in the measures map only, so a mark with
     * the same string value does not affect it.
     */
    val timeToTransactionInit: Double
        get() = analyticsModel.getDurationForMeasure(TRANSACTION_INITIALIZED)

    val timeWaitingForUser: Double
        get() = analyticsModel.getDurationForMeasure(TIME_WAITING_FOR_USER)

    val timeToContentResolution: Double
        get() = analyticsModel.getDurationForMeasure(CONTENT_RESOLUTION)

    val totalTimeToFirstFrame: Double
        get() = analyticsModel.getDurationForMeasure(TOTAL_TIME_TO_FIRST_FRAME)
}
