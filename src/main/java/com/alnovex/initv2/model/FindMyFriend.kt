/*
 * Gson model whose two exposed fields map to the JSON keys geofences and FMF_relay_time_interval.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FindMyFriend {

    @SerializedName("geofences")
    @Expose
    var geofences: List<Geofence>? = null

    @SerializedName("FMF_relay_time_interval")
    @Expose
    var fmfRelayTimeInterval: String? = null
}
