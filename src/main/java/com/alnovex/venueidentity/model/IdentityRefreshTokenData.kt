/*
 * Holds a single refresh token string as an immutable value.
 */
package com.alnovex.venueidentity.model

public data class IdentityRefreshTokenData (
    val refreshToken : String
)
