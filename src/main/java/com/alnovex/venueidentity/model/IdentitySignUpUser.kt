/*
 * Mutable sign-up user fields, each nullable and null by default.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.SerializedName

public class IdentitySignUpUser {

    /**
     * Gson maps this field to the hyphenated JSON key tenant-domain, which is not a valid Kotlin
     * name.
     */
    @SerializedName("tenant-domain")
    var tenantDomain: String? = null
    var username: String? = null
    var realm: String? = null
    var password: String? = null
    var claims: List<IdentityClaimsObject>? = null

}
