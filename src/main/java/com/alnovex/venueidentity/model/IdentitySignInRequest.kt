/*
 * Outer level of the sign-in request, nesting IdentitySignInData under userRequest.
 */
package com.alnovex.venueidentity.model

public data class IdentitySignInRequest (
        val userRequest : IdentitySignInData
)
