/*
 * Mutable set of nullable fields with no logic of its own; IdentityAPIService.getAuthorizeToken
 * reads only userName and password from it.
 */
package com.alnovex.venueidentity.model

/**
 * Credentials and profile the host app passes in for sign-in and registration.
 */
class EmvUserData {
    var type: IdentityLoginType? = null
    var userName: String? = null
    var password: String? = null
    var emailAddress: String? = null
    var givenName: String? = null
    var lastName: String? = null
    var telephone: String? = null
    var postalCode: String? = null
    var dob: String? = null
    var externalId: String? = null
    var token: AuthorizeToken? = null
}
