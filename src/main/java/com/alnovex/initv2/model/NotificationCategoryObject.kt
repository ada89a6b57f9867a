/*
 * Gson maps the JSON field "enabled" onto isEnabled. A reply that leaves it out reads as off,
 * because the field starts false.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One notification category: key, display value and whether the user has it on.
 */
class NotificationCategoryObject {
    @SerializedName("key")
    @Expose
    var key: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null

    @SerializedName("enabled")
    @Expose
    var isEnabled: Boolean = false
}
