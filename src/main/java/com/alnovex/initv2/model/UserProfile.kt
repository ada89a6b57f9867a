/*
 * One profile property as a name and value pair, both strings, under JSON names propertyName and
 * propertyValue.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserProfile {
    @SerializedName("propertyName")
    @Expose
    var propertyName: String? = null

    @SerializedName("propertyValue")
    @Expose
    var propertyValue: String? = null
}
