/*
 * One external user id, which Gson reads and writes under the JSON name Identity_GUID.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExternalUserIds {
    @SerializedName("Identity_GUID")
    @Expose
    var identityGUID: String? = null
}
