/*
 * Holds the username and password at the innermost sign-in level.
 */
package com.alnovex.venueidentity.model

public data class IdentitySignInUser (
    val username : String,
    val password : String
)
