/*
 * Wraps one nullable identity GUID string as an immutable data value.
 */
package com.alnovex.initv2.new_model

data class IdentityGuid(
    val identityGUID: String?
)
