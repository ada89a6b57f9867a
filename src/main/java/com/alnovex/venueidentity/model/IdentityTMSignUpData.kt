/*
 * Plain nullable fields; IdentityNetwork.signUpWithTM posts the whole object as the request body
 * and reads a raw String back.
 */
package com.alnovex.venueidentity.model

/**
 * Registration with a ticketing-provider account: its access token and the user's profile.
 */
class IdentityTMSignUpData {
    var accessToken: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var password: String? = null
}
