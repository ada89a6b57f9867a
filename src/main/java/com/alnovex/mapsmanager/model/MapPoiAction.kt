/*
 * Describes one action attached to a POI, read from JSON by Gson, and sorts actions by ordinal.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MapPoiAction constructor(): Serializable ,Comparable<MapPoiAction> {
    @SerializedName("action_name")
    var actionName: String? = null

    @SerializedName("custom_icon_url")
    var customIconUrl: String? = null

    @SerializedName("custom_url")
    var customUrl: String? = null

    var ordinal: Int = 0

    var type: String? = null

    override fun compareTo(other: MapPoiAction):Int {
        // Sorts in ascending ordinal order: ordinals 1 and 3 give -2, so the first comes before
        // the second.
        return this.ordinal - other.ordinal
    }
}
