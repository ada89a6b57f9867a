/*
 * Declares the storage contract for the identity library's auth token and user profile, with
 * getters that read single token fields or a combined header.
 */
package com.alnovex.venueidentity.persistence

import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.VzUserProfile

interface IdentityPersistence {
    fun getAuthToken(): AuthorizeToken?
    fun getAuthHeader(): String?
    fun getAccessToken(): String?
    fun getRefreshToken(): String?
    fun getJwt(): String?
    fun saveAuthToken(token: AuthorizeToken)
    fun deleteAuthToken()
    fun getUserProfile(): VzUserProfile?
    fun saveUserProfile(profile: VzUserProfile?)
}
