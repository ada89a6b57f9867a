/*
 * One claim as a uri and value pair, both nullable.
 */
package com.alnovex.venueidentity.model

class IdentityClaimsObject {
    var uri: String? = null
    var value: String? = null
}
