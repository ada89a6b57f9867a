/*
 * Gson model that pairs a category key with a string value taken from a boolean.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationCategory (
    @field:SerializedName("notificationCategoryKey")
    @field:Expose
    var notificationCategoryKey: String?, enable: Boolean
    ) {

    /**
     * Set once at construction, so enable true gives "1" and false gives "0". enable itself is not
     * stored, and later changes to this value are free of it.
     */
    @SerializedName("notificationCategoryValue")
    @Expose
    var notificationCategoryValue: String? = if(enable) "1" else "0"

}
