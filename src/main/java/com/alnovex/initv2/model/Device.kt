/*
 * Two device identifiers that Gson reads and writes under the JSON names deviceKey and androidId.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Device {
    @SerializedName("deviceKey")
    @Expose
    var deviceKey: String? = null

    @SerializedName("androidId")
    @Expose
    var androidId: String? = null
}
