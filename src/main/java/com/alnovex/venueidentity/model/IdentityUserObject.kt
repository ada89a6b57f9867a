/*
 * Gson maps each property by its own name except tenantDomain, whose hyphenated JSON key needs
 * SerializedName. The nested name, meta, groups and claims use the neighbouring model types, and
 * every field is nullable.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.SerializedName

/**
 * SCIM user record of the identity service.
 */
class IdentityUserObject {
    var id: String? = null
    var username: String? = null
    var password: String? = null
    var realm: String? = null
    @SerializedName("tenant-domain")
    var tenantDomain: String? = null
    var name: IdentityNameObject? = null
    var emails: List<String>? = null
    var groups: List<IdentityGroupObject>? = null
    var schemas: List<String>? = null
    var meta: IdentityMetaObject? = null
    var claims: List<IdentityClaimsObject>? = null
}
