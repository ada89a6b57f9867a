/*
 * Holds created, lastModified and location values as nullable Strings.
 */
package com.alnovex.venueidentity.model

class IdentityMetaObject {
    var created: String? = null
    var lastModified: String? = null
    var location: String? = null
}
