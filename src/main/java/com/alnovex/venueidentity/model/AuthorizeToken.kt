/*
 * Gson model of a token response: each property maps to the snake_case JSON key in its
 * SerializedName, and Expose marks it for a Gson set up to honor only exposed fields. Every field,
 * expiresIn included, is a nullable String.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * OAuth token set; once saved, expiresIn holds the absolute expiry in epoch milliseconds.
 */
class AuthorizeToken {
    @SerializedName("token_type")
    @Expose
    var tokenType: String? = null

    @SerializedName("access_token")
    @Expose
    var accessToken: String? = null

    @SerializedName("refresh_token")
    @Expose
    var refreshToken: String? = null

    @SerializedName("id_token")
    @Expose
    var idToken: String? = null

    @SerializedName("expires_in")
    @Expose
    var expiresIn: String? = null
}
