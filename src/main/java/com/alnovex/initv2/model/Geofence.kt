/*
 * A named circular area: a centre latitude and longitude plus a radius. All three are nullable
 * Doubles, which stay null when the JSON leaves them out.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Geofence {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("latitude")
    @Expose
    var latitude: Double? = null

    @SerializedName("longitude")
    @Expose
    var longitude: Double? = null

    @SerializedName("radius")
    @Expose
    var radius: Double? = null
}
