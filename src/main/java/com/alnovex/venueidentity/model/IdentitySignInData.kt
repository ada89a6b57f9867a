/*
 * Middle level of the sign-in request, nesting an IdentitySignInUser under user.
 */
package com.alnovex.venueidentity.model

public data class IdentitySignInData (
        val user : IdentitySignInUser
)
