/*
 * Gson maps sub and email by name; the given_name and family_name keys are renamed to camelCase
 * properties.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.SerializedName

/**
 * Claims of the OpenID userinfo endpoint.
 */
class UserInfo {
    var sub: String? = null
    var email: String? = null
    @SerializedName("given_name")
    var givenName: String? = null
    @SerializedName("family_name")
    var familyName: String? = null
}
