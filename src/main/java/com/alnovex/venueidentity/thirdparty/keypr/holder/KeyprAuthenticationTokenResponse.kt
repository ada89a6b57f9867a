/*
 * Gson model of the token exchange reply; expiresIn is parsed as a number here, unlike the String
 * in AuthorizeToken.
 */
package com.alnovex.venueidentity.thirdparty.keypr.holder

import com.google.gson.annotations.SerializedName

class KeyprAuthenticationTokenResponse {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("token_type")
    var tokenType: String? = null

    @SerializedName("expires_in")
    var expiresIn: Long? = null
}
