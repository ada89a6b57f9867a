/*
 * Given and family name that IdentityUserObject holds as its name.
 */
package com.alnovex.venueidentity.model

class IdentityNameObject {
    var givenName: String? = null
    var familyName: String? = null
}
